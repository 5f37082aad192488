/*
 * Shows an export dialog where the user ticks one or more formats (PDF, RTF, HTML, XML) and picks
 * a target directory with a chooser, then hands the choice back as a DatosExportar. The Accept
 * button starts disabled and is switched on or off by validaciones, which is called by each format
 * box's item listener, by the browse action and by a mouse listener on Examinar. Pressing Accept
 * stores a new DatosExportar in iDatosExportar and disposes the dialog. Cancel or closing the
 * window disposes it without storing anything. Callers read the result through getDatosExportar
 * after the dialog closes and get null if nothing was accepted.
 */
package proyecto.paneles;

import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.JFileChooser;

import org.apache.log4j.Logger;

import proyecto.imagenes.IconFactory;
import proyecto.utilidades.OperacionesVentanas;

public class ExportacionesPanel extends java.awt.Dialog implements MouseListener{
    private static final long serialVersionUID = 40607922550317935L;
    private static final Logger objLogger=Logger.getLogger(ExportacionesPanel.class);
    
    /** Se guarda el directorio elegio desde la ventana JFileChooser*/
    private File iFDirectorioSeleccionado;
    /**
     * Result of the dialog; stays null until Accept is pressed, so it is still null after Cancel
     * or a window close on a fresh dialog.
     */
    private  DatosExportar iDatosExportar;
    // Variables declaration - do not modify
    private javax.swing.JButton jAceptar;
    private javax.swing.JButton jCancelar;
    private javax.swing.JCheckBox jCheckBoxHTML;
    private javax.swing.JCheckBox jCheckBoxPDF;
    private javax.swing.JCheckBox jCheckBoxRTF;
    private javax.swing.JCheckBox jCheckBoxXML;
    private javax.swing.JButton jExaminar;
    private javax.swing.JLabel jLabelHTML;
    private javax.swing.JLabel jLabelXML;
    private javax.swing.JLabel jLabelPDF;
    private javax.swing.JLabel jLabelRTF;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanelBotonera;
    private javax.swing.JPanel jPanelCheck;
    /**
     * Read-only path display; validaciones treats its text as the sign that a directory was
     * chosen, with an empty string meaning none.
     */
    private javax.swing.JTextField jTextField1;
    // End of variables declaration
    
    /** Creates new form ExportacionesPanel */
    public ExportacionesPanel(java.awt.Frame parent, boolean modal) {
        // With modal true, setVisible(true) on this AWT Dialog blocks the caller until the dialog
        // is disposed, which is when getDatosExportar can be read.
        super(parent, modal);
        // Must run before anything below touches the widgets, since every component field is null
        // until initComponents creates it.
        initComponents();
    	
    	// Accept starts disabled because no directory or format is chosen yet; it is re-evaluated
    	// whenever a format box changes and after each browse.
    	jAceptar.setEnabled(false);
        
        
        //Ajustar el tamaño de la ventana
        pack();
        // Overrides the size just computed by pack with a fixed 650 by 409.
        setSize(650, 409);

        //se centra la ventana
        OperacionesVentanas.centraVentanaHija(this);

        //Listeners de raton para habilitar el boton Aceptar
        jExaminar.addMouseListener(this);
        // Ticking or unticking any format re-evaluates Accept: with a path shown, ticking PDF
        // enables it, and unticking the last ticked box disables it again.
        jCheckBoxHTML.addItemListener(e -> jAceptar.setEnabled(validaciones()));
        jCheckBoxPDF.addItemListener(e -> jAceptar.setEnabled(validaciones()));
        jCheckBoxRTF.addItemListener(e -> jAceptar.setEnabled(validaciones()));
        jCheckBoxXML.addItemListener(e -> jAceptar.setEnabled(validaciones()));
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        jPanelCheck = new javax.swing.JPanel();
        jCheckBoxPDF = new javax.swing.JCheckBox();
        jCheckBoxRTF = new javax.swing.JCheckBox();
        jCheckBoxHTML = new javax.swing.JCheckBox();
        jCheckBoxXML = new javax.swing.JCheckBox();
        jLabelHTML = new javax.swing.JLabel();
        jLabelPDF = new javax.swing.JLabel();
        jLabelRTF = new javax.swing.JLabel();
        jLabelXML = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jExaminar = new javax.swing.JButton();
        jPanelBotonera = new javax.swing.JPanel();
        jAceptar = new javax.swing.JButton();
        jCancelar = new javax.swing.JButton();
        
        setTitle("Exportaciones");
        // The window's close button goes through closeDialog, which leaves iDatosExportar unset,
        // the same as Cancel.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });
        
        // Outer grid: row 0 holds the options panel across two columns, row 1 the path field and
        // the Examinar button, row 2 the button bar across both columns.
        jPanel1.setMinimumSize(new java.awt.Dimension(215, 224));
        jPanel1.setPreferredSize(new java.awt.Dimension(215, 224));
        jPanel1.setLayout(new java.awt.GridBagLayout());
        
        // Inner grid of two rows: labels sit in columns 0 and 2 with their check box to the right
        // in columns 1 and 3; PDF and RTF are on row 0, HTML and XML on row 1.
        jPanelCheck.setBorder(javax.swing.BorderFactory.createTitledBorder("Opciones"));
        jPanelCheck.setLayout(new java.awt.GridBagLayout());
        
        jCheckBoxPDF.setToolTipText("Exportación a PDF");
        jCheckBoxPDF.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxPDF.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // A fresh GridBagConstraints is made for each component so that settings such as fill or
        // insets from one component do not carry over to the next.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanelCheck.add(jCheckBoxPDF, gridBagConstraints);
        
        jCheckBoxRTF.setToolTipText("Exportación a RTF");
        jCheckBoxRTF.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxRTF.setMargin(new java.awt.Insets(0, 0, 0, 0));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanelCheck.add(jCheckBoxRTF, gridBagConstraints);
        
        jCheckBoxHTML.setToolTipText("Exportación a HTML");
        jCheckBoxHTML.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxHTML.setMargin(new java.awt.Insets(0, 0, 0, 0));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanelCheck.add(jCheckBoxHTML, gridBagConstraints);
        
        jCheckBoxXML.setToolTipText("Exportación a XML");
        jCheckBoxXML.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxXML.setMargin(new java.awt.Insets(0, 0, 0, 0));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanelCheck.add(jCheckBoxXML, gridBagConstraints);
        
        // Each label shows an icon looked up by file name through IconFactory next to its format
        // name.
        jLabelHTML.setIcon(IconFactory.getImage("html.png"));
        jLabelHTML.setText("HTML");
        jLabelHTML.setToolTipText("Exportación a HTML");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 4);
        jPanelCheck.add(jLabelHTML, gridBagConstraints);
        
        jLabelPDF.setIcon(IconFactory.getImage("pdf.png"));
        jLabelPDF.setText("PDF");
        jLabelPDF.setToolTipText("Exportación a PDF");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 4);
        jPanelCheck.add(jLabelPDF, gridBagConstraints);
        
        jLabelRTF.setIcon(IconFactory.getImage("rtf.png"));
        jLabelRTF.setText("RTF");
        jLabelRTF.setToolTipText("Exportación a RTF");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 4);
        jPanelCheck.add(jLabelRTF, gridBagConstraints);
        
        jLabelXML.setIcon(IconFactory.getImage("xml.png"));
        jLabelXML.setText("XML");
        jLabelXML.setToolTipText("Exportación a XML");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 4);
        jPanelCheck.add(jLabelXML, gridBagConstraints);
        
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // Only the options panel has vertical weight, so extra height goes to it, while the text
        // field below shares the horizontal weight.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 2, 3, 4);
        jPanel1.add(jPanelCheck, gridBagConstraints);
        
        // The path can only be set through the chooser, so the text always comes from
        // iFDirectorioSeleccionado or is cleared.
        jTextField1.setEditable(false);
        jTextField1.setToolTipText("Ruta a exportar");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 2, 3, 4);
        jPanel1.add(jTextField1, gridBagConstraints);
        
        // Alt+E triggers Examinar, like Alt+A for Accept and Alt+C for Cancel below.
        jExaminar.setMnemonic('E');
        jExaminar.setText("Examinar");
        jExaminar.setToolTipText("Seleccionar el directorio a exportar");
        jExaminar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jExaminarActionPerformed(evt);
            }
        });
        
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(3, 2, 3, 4);
        jPanel1.add(jExaminar, gridBagConstraints);
        
        jAceptar.setMnemonic('A');
        jAceptar.setText("Aceptar");
        jAceptar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jAceptarActionPerformed(evt);
            }
        });
        
        jPanelBotonera.add(jAceptar);
        
        jCancelar.setMnemonic('C');
        jCancelar.setText("Cancelar");
        jCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCancelarActionPerformed(evt);
            }
        });
        
        jPanelBotonera.add(jCancelar);
        
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 2, 3, 4);
        jPanel1.add(jPanelBotonera, gridBagConstraints);
        
        // Dialog uses BorderLayout by default, so the whole form fills the centre.
        add(jPanel1, java.awt.BorderLayout.CENTER);
        
        // Packs once here; the constructor packs again and then fixes the size.
        pack();
    }
    
    /**
     * Disposes without building a DatosExportar, so any earlier result in iDatosExportar is left
     * as it was and a fresh dialog returns null. It then prints the dialog size to standard
     * output.
     */
    private void jCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
        System.out.print("Exportaciones Panel "+this.getSize());
    }
    
    /**
     * The first browse starts in the working directory ("."); later browses start in the last
     * approved directory. On approval the path field shows that directory, creating it first if it
     * does not exist. On cancel or error the field is cleared but iFDirectorioSeleccionado is
     * kept, which only affects where the next chooser opens. Accept is re-evaluated at the end.
     */
    private void jExaminarActionPerformed(java.awt.event.ActionEvent evt) {
        JFileChooser selección_archivo;
        if(this.iFDirectorioSeleccionado==null){
            selección_archivo = new JFileChooser(".");
        }else{
            selección_archivo = new JFileChooser(this.iFDirectorioSeleccionado);
        }
        //Indico que target elegiremos fichero o directorio
        selección_archivo.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // A null parent means the chooser is not owned by this dialog. The return value is
        // APPROVE_OPTION, CANCEL_OPTION or ERROR_OPTION, and anything but approval goes to the
        // else branch.
        int estado = selección_archivo.showOpenDialog(null);
        
        if( estado == JFileChooser.APPROVE_OPTION ){
            iFDirectorioSeleccionado=selección_archivo.getSelectedFile();
            // A name typed in the chooser may not exist yet; mkdirs creates it along with any
            // missing parents.
            if(!iFDirectorioSeleccionado.exists()){
                iFDirectorioSeleccionado.mkdirs();
                if (objLogger.isDebugEnabled()) {
                    objLogger.debug("Directorio para Exportación no existe=> Se Crea: "+iFDirectorioSeleccionado);
                }
            }
            jTextField1.setText(iFDirectorioSeleccionado.toString());
            jTextField1.setToolTipText(iFDirectorioSeleccionado.toString());
        }else{
            jTextField1.setText("");
            jTextField1.setToolTipText("");
        }
        // Aceptar
        if(validaciones()){
            jAceptar.setEnabled(true);
        }else{
            jAceptar.setEnabled(false);
        }
    }
    
    /**
     * True only when the path text is non-empty and at least one format box is ticked. For
     * example, text "/out" with only XML ticked gives true, while empty text gives false whatever
     * is ticked. This reads the widgets directly, mirroring DatosExportar.isValido.
     */
    private boolean validaciones() {
        // Si se escribio el carpeta de exportación
        // Si se eligio por lo menos un formato de exportar exportar
        if (!jTextField1.getText().equals("") && 
                (jCheckBoxHTML.isSelected() || jCheckBoxPDF.isSelected() || jCheckBoxRTF.isSelected() || jCheckBoxXML.isSelected())) {
            return true;
        }
        return false;
    }
    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {
        // Hides and then releases the window's resources, leaving iDatosExportar unset.
        setVisible(false);
        dispose();
    }
    
    /**
     * Accept is only enabled when validaciones holds, and non-empty path text only comes from a
     * non-null iFDirectorioSeleccionado, so the result built here passes isValido. The flags are
     * passed in the constructor's RTF, PDF, XML, HTML order. The export name stays null.
     */
    private void jAceptarActionPerformed(java.awt.event.ActionEvent evt) {
        setDatosExportar(new DatosExportar(jCheckBoxRTF.isSelected(), jCheckBoxPDF.isSelected(), jCheckBoxXML.isSelected(), jCheckBoxHTML.isSelected(), iFDirectorioSeleccionado));
        if (objLogger.isDebugEnabled()) {
            objLogger.debug("Datos A Exportar "+getDatosExportar().toString());
        }
        dispose();
    }
    
    /**
     * Invoked when the mouse button has been clicked (pressed
     * and released) on a component.
     */
    public void mouseClicked(java.awt.event.MouseEvent e) {
        // Aceptar
        if(validaciones()){
            // Reached when Examinar is clicked through the mouse listener; this repeats the Accept
            // check that the browse action also performs.
            jAceptar.setEnabled(true);
        }else{
            jAceptar.setEnabled(false);
        }
    }
    
    /**
     * Invoked when a mouse button has been pressed on a component.
     */
    public void mousePressed(java.awt.event.MouseEvent e) {
    }
    
    /**
     * Invoked when a mouse button has been released on a component.
     */
    public void mouseReleased(java.awt.event.MouseEvent e) {
    }
    
    /**
     * Invoked when the mouse enters a component.
     */
    public void mouseEntered(java.awt.event.MouseEvent e) {
    }
    
    /**
     * Invoked when the mouse exits a component.
     */
    public void mouseExited(java.awt.event.MouseEvent e) {
    }

    /**
     * Null until Accept is pressed; callers read it once the modal dialog has closed.
     */
    public DatosExportar getDatosExportar() {
        return iDatosExportar;
    }

    public void setDatosExportar(DatosExportar iDatosExportar) {
        this.iDatosExportar = iDatosExportar;
    }

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Stand-alone entry point: creates and shows a modal dialog on the event dispatch thread,
        // owned by a new Frame that is never shown.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new ExportacionesPanel(new java.awt.Frame(), true).setVisible(true);
            }
        });
    }
    
}
