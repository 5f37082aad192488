/*
 * Shows a modal confirmation dialog for removing the editor's active project, letting the user
 * choose whether the project's folder under the workspace is deleted too. The constructor reads
 * the project name and workspace path once and stores them in fields. initComponents builds the
 * labels and radio-button text from those fields and wires the buttons. On Aceptar,
 * jBAceptarActionPerformed asks the editor to drop the project, optionally deletes the folder,
 * clears the project tree and status bar on success, and closes the dialog in every case.
 */
package proyecto.paneles;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import proyecto.editor.Editor;
import proyecto.imagenes.IconFactory;
import proyecto.utilidades.Mensajes;
import proyecto.utilidades.OperacionesFicheros;
import proyecto.utilidades.OperacionesVentanas;

/**
 * Clase que implementa una ventana para eliminar el contenido de un proyecto
 * 
 */
public class VentanaEliminarProyecto extends javax.swing.JDialog{

	private static final long serialVersionUID = -1L;

	/**
	 * Atributos de la clase
	 */
	private String isProyecto;
	/**
	 * Workspace path as text; joined with isProyecto and File.separator to form both the path
	 * shown in the dialog and the folder deleted on Aceptar.
	 */
	private String isWorkSpace;
	private ButtonGroup grupoBotones;
	private JButton  jBAceptar;
	private JButton  jBCancelar;
	private JLabel jLabelIcono;
	private JLabel jLabelPregunta;
	private JPanel  jPanel1;
	private JPanel  jPanel2;
	private JRadioButton jRadioButton2NoSup;
	private JRadioButton jRadioButtonSup;
	
	/**
	 * Constructores de la clase
	 * @param parent
	 * @param modal
	 */
	public VentanaEliminarProyecto(final Frame parent,final boolean modal) {
		
		super(parent,modal);
		// Read before initComponents because the question label and the radio-button text embed
		// these values; the same name is later passed to setBorrarProyecto.
		isProyecto =Editor.get().getPanel().getProyectoActivo();
		isWorkSpace = Editor.get().getWorkspace().toString();

		initComponents();
		OperacionesVentanas.centraVentana(this);
		// Overrides the setSelected(true) on jRadioButtonSup made in initComponents, so the dialog
		// opens with "do not delete content" chosen and the button group deselects the other
		// option.
		jRadioButton2NoSup.setSelected(true);
		pack();
		// Set after pack so the packed size is computed first, then the window cannot be shrunk
		// below 476 by 182.
		setMinimumSize(new Dimension(476, 182));
	}

	/**
	 * Metodo que inicializa los componentes 
	 */
	private void initComponents() {
        
        grupoBotones = new ButtonGroup();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jBAceptar = new JButton();
        jBCancelar = new JButton();
        jRadioButtonSup = new JRadioButton();
        jRadioButton2NoSup = new JRadioButton();
        jLabelPregunta = new JLabel();
        jLabelIcono = new JLabel();

        // Closing the window only disposes it, so no deletion happens unless Aceptar is pressed.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Confirmación supresión del proyecto");

        jPanel1.setLayout(new GridBagLayout());

        jBAceptar.setMnemonic('A');
        jBAceptar.setText("Aceptar");
        jBAceptar.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent evt) {
                jBAceptarActionPerformed(evt);
            }
        });
        jPanel2.add(jBAceptar);

        jBCancelar.setMnemonic('C');
        jBCancelar.setText("Cancelar");
        jBCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent evt) {
                jBCancelarActionPerformed(evt);
            }
        });
        jPanel2.add(jBCancelar);

        // Layout is a two-column grid: the icon sits in column 0, row 0, and column 1 holds, from
        // top to bottom, the question (row 0), the two options (rows 1 and 2) and the button panel
        // (row 3, right-aligned).
        GridBagConstraints gridBagConstraints;
		gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 0, 2, 2);
        jPanel1.add(jPanel2, gridBagConstraints);

        // The shared ButtonGroup keeps the two options mutually exclusive, so exactly one of the
        // two branches in jBAceptarActionPerformed runs.
        grupoBotones.add(jRadioButtonSup);
        jRadioButtonSup.setMnemonic('S');
        jRadioButtonSup.setSelected(true);
        // This path is built the same way as the File deleted on Aceptar, so the text shows the
        // exact folder that would be removed.
        jRadioButtonSup.setText("Suprimir también el contenido bajo '"+isWorkSpace+File.separator+isProyecto+"'");
        jRadioButtonSup.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButtonSup.setMargin(new Insets(0, 0, 0, 0));
		gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel1.add(jRadioButtonSup, gridBagConstraints);

        grupoBotones.add(jRadioButton2NoSup);
        jRadioButton2NoSup.setMnemonic('n');
        jRadioButton2NoSup.setText("No suprimir contenido");
        jRadioButton2NoSup.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButton2NoSup.setMargin(new Insets(0, 0, 0, 0));
        jRadioButton2NoSup.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent evt) {
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel1.add(jRadioButton2NoSup, gridBagConstraints);

        jLabelPregunta.setText("¿Está seguro de que desea suprimir el proyecto '"+isProyecto+"'?");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel1.add(jLabelPregunta, gridBagConstraints);

        jLabelIcono.setIcon(IconFactory.getImage("pregunta.gif"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        jPanel1.add(jLabelIcono, gridBagConstraints);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        pack();
    }

	/**
	 * Método que captura el evento de Cancelar
	 * @param evt
	 */
	private void jBCancelarActionPerformed(final ActionEvent evt) {
		
		System.out.print("Tamaño Ventana eliminar : "+this.getSize());
		dispose();
	  
	}

	/**
	 * Método que captura el evento de aceptar
	 * @param evt ActionEvent 
	 */
	private void jBAceptarActionPerformed(final ActionEvent evt) {                                         
   
		// Keeping the content only removes the project from the editor; on success the tree is
		// cleared and the status bar hidden.
		if (jRadioButton2NoSup.isSelected()) { //Borra el proyecto
			if (Editor.get().setBorrarProyecto(isProyecto)) {
				Editor.get().getPanel().anularArbol();
				Editor.get().getPanel().getbarraEstado().setVisible(false);
			} else {
				Mensajes.mensajeError("No se ha sido posible borrar el proyecto");
			}
		} else { //borra el proyecto y el contenido
			// The folder is deleted only if setBorrarProyecto returns true; once the project is
			// removed the tree is cleared, and a failed folder deletion only shows the message.
			if (Editor.get().setBorrarProyecto(isProyecto)) {
				Editor.get().getPanel().anularArbol();
				Editor.get().getPanel().getbarraEstado().setVisible(false);
				if (!OperacionesFicheros.deleteDirectorio(new File(isWorkSpace+ File.separator +isProyecto))) {
					Mensajes.mensajeError("No se ha sido posible borrar el proyecto");
				}
			} else {
				Mensajes.mensajeError("No se ha sido posible borrar el proyecto");
			}
			
		}
		// Runs after both success and failure, so after an error the user must reopen the dialog
		// to try again.
		dispose();
	}
	
	/**
	 * Punto de entrada para mostrar la ventana
	 * @param args
	 */
	public static void main(final String args[]) {
			// Builds the dialog on the event dispatch thread with a new frame as parent; the
			// constructor still reads the project and workspace through Editor.get(), so this
			// entry point depends on that call returning a usable editor.
			EventQueue.invokeLater(new Runnable() {
					public void run() {
							new VentanaEliminarProyecto(new JFrame(), true).setVisible(true);
					}
			});
    }
}
