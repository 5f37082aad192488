/*
 * A dialog that asks for the directory where the system stores its projects and creates it if
 * needed. Examinar opens a directory chooser and writes a derived workspace path into a read-only
 * field, which enables Aceptar. Aceptar turns that text into iFWorkSpace and closes the dialog
 * once the directory exists or has been created, and the caller then reads it through
 * getWorkSpace. Cancelar ends the whole process, and the window's close button does nothing.
 */
package proyecto.paneles;

import java.awt.Dimension;
import java.io.File;

import javax.swing.JFileChooser;

import proyecto.utilidades.OperacionesVentanas;

/**
 * Implementa la selección del directorio donde se almacenarán
 * los proyectos procesados por el sistema.
 */
public class SeleccionarWorkSpace extends javax.swing.JDialog {
	
	/** identificador de serialización */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Stays null until Aceptar is pressed; it then holds the path typed into jTextField1, even
	 * when creating that directory fails.
	 */
	File iFWorkSpace;
    /** Creates new form SeleccionarWorkSpace */
    public SeleccionarWorkSpace(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents ();
       OperacionesVentanas. centraVentana(this);
        // Aceptar stays disabled until Examinar produces a non-empty directory name.
        this.jBAceptar.setEnabled(false);
        this.setTitle("Seleccionar WorkSpace");
        this.pack();
        // Applied after pack so the packed size does not override the minimum of 430 by 208.
        this.setMinimumSize(new Dimension(430, 208));
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints1;

        jTextField1 = new javax.swing.JTextField();
        jPanel1 = new javax.swing.JPanel();
        jBAceptar = new javax.swing.JButton();
        jBCancelar = new javax.swing.JButton();
        jEditorPane1 = new javax.swing.JTextPane();
        jLabel1 = new javax.swing.JLabel();
        jBExaminar = new javax.swing.JButton();

        getContentPane().setLayout(new java.awt.GridBagLayout());

        // The title-bar close button is ignored, so Aceptar and Cancelar are the only ways out.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // The field cannot be focused or edited; only jBExaminarActionPerformed writes to it.
        jTextField1.setFocusable(false);
        jTextField1.setEditable(false);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(4, 2, 2, 2);
        getContentPane().add(jTextField1, gridBagConstraints1);

        jBAceptar.setText("Aceptar");
        jBAceptar.setMnemonic('A');
        jBAceptar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBAceptarActionPerformed(evt);
            }
        });

        jPanel1.add(jBAceptar);

        jBCancelar.setText("Cancelar");
        jBCancelar.setMnemonic('C');
        jBCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBCancelarActionPerformed(evt);
            }
        });

        jPanel1.add(jBCancelar);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = 3;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new java.awt.Insets(4, 4, 4, 4);
        getContentPane().add(jPanel1, gridBagConstraints1);

        jEditorPane1.setContentType("text/html");
        jEditorPane1.setText("<html><h3>Seleccionar un espacio de Trabajo.</h3>EpSilon almacena los proyectos en un espacio de trabajo.<br>Elija un nombre de carpeta para el espacio de trabajo.</html>");
        jEditorPane1.setFocusable(false);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 3;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 0.1;
        gridBagConstraints1.insets = new java.awt.Insets(4, 4, 13, 4);
        getContentPane().add(jEditorPane1, gridBagConstraints1);

        jLabel1.setText("WorkSpace:");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new java.awt.Insets(4, 4, 4, 4);
        getContentPane().add(jLabel1, gridBagConstraints1);

        jBExaminar.setText("Examinar");
        jBExaminar.setMnemonic('E');
        jBExaminar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBExaminarActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.insets = new java.awt.Insets(4, 4, 4, 4);
        getContentPane().add(jBExaminar, gridBagConstraints1);

        pack();
    }// </editor-fold>//GEN-END:initComponents

	private void jBExaminarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBExaminarActionPerformed
		File lDirectorio = null;
		// The chooser opens at the process working directory and allows only directories.
		JFileChooser lChooser = new JFileChooser(".");
		lChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int liReturn = lChooser.showDialog(this, "Seleccionar");
		if (liReturn == JFileChooser.APPROVE_OPTION) {
			lDirectorio = lChooser.getSelectedFile();
			// A filesystem root has an empty name, which keeps Aceptar disabled.
			this.jTextField1.setText(lDirectorio.getName());
			if (this.jTextField1.getText().equals("")) {
				this.jBAceptar.setEnabled(false);
			} else {
				this.jBAceptar.setEnabled(true);
				System.out.print(("valor")+ lDirectorio.getParent());
				// A chosen directory /tmp/datos has a parent, so the field reads
				// /tmp/datos/Workspace on Unix. Without a parent, the name and Workspace are joined
				// with no separator.
				if(lDirectorio.getParent()==null){
					this.jTextField1.setText(lDirectorio.getName() +("Workspace"));	
				}else{
					this.jTextField1.setText(lDirectorio.getPath()+ File.separator + ("Workspace"));
				}
			}
		}
	}//GEN-LAST:event_jBExaminarActionPerformed

    private void jBAceptarActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBAceptarActionPerformed
    	// If the path, such as /tmp/datos/Workspace, exists the dialog closes; otherwise mkdirs
    	// creates it and any missing parent directories too. If that creation fails the dialog
    	// stays open and shows no message.
    	iFWorkSpace = new File(jTextField1.getText());
    	if(iFWorkSpace.exists()){
    		dispose();
    	}else
    		if (iFWorkSpace.mkdirs()){
    			dispose();
    		}
    }//GEN-LAST:event_jBAceptarActionPerformed
  
    
	private void jBCancelarActionPerformed (java.awt.event.ActionEvent evt) {
		// Terminates the whole JVM with status 0, not just this dialog.
		System.exit(0);
	}
      
   
    /**
     * @return Returns the workspace.
     */
    public File getWorkSpace () {
        return iFWorkSpace;
    }
    
    /**
     * @param aWorkSpace The workspace to set.
     */
    public void setWorkSpace (File aWorkSpace) {
        // Replaces the value that getWorkSpace returns; it does not update the text field.
        this.iFWorkSpace = aWorkSpace;
    }
    
    /**
     * @param args the command line arguments
     */
    public static void main (String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // A standalone run with a throwaway JFrame parent; Cancelar ends the program.
                new SeleccionarWorkSpace (new javax.swing.JFrame (), true).setVisible(true);
            }
        });
    }
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jBAceptar;
    private javax.swing.JButton jBCancelar;
    private javax.swing.JButton jBExaminar;
    private javax.swing.JTextPane jEditorPane1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTextField jTextField1;
    // End of variables declaration//GEN-END:variables


    
}
