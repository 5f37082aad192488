/*
 * Shows a modal dialog where the user names a new Java file, JavaCC file or folder, picks its
 * parent folder and picks its type, then hands the result back as a PaqueteActivos through
 * getPaqueteNuevo. Examinar opens SeleccionPaqueteDialogo over the iPaquetes array and stores the
 * chosen folder in ipaqueteNodoSelecionado. Caret moves in the name field call construirFile,
 * which rebuilds the path shown in the read-only field. Aceptar runs validaciones, then builds the
 * File from construirFile and rejects it if it already exists. The caller must read
 * getPaqueteNuevo after the dialog closes; it stays null on Cancelar, on window close or when no
 * Aceptar succeeded.
 */
package proyecto.paneles;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import proyecto.arbol.PaqueteActivos;
import proyecto.herramientas.JTextFieldLimit;
import proyecto.imagenes.IconFactory;
import proyecto.utilidades.Mensajes;
import proyecto.utilidades.OperacionesVentanas;

/**
 * Ventana para la creacion de un fichero .java, .jj o de una carpeta
 *
 */
public class NuevoVentana extends JDialog{

	private static final long serialVersionUID = 1L;

	/**
	 * Marks the blank first entry of the type combo.
	 */
	private static final int ELEMENTO_VACIO = -1;

	/**
	 * Type codes used both as combo entries and as arguments to getTipoExtension.
	 */
	private static final int JAVACC_EXTENSION = 1;
	private static final int JAVA_EXTENSION = 2;
	private static final int CARPETA_EXTENSION = 3;

	/**
	 * Maps a type code to the suffix added to the name, for example 2 gives ".java" and 1 gives
	 * ".jj". Folders (3) and any other code, such as -1, give an empty string. The code is also
	 * printed to standard output.
	 */
	public static String getTipoExtension(int aiExtension) {
		String lsExtension = "";
		if (JAVA_EXTENSION == aiExtension) {
			lsExtension = ".java";
		}
		if (JAVACC_EXTENSION == aiExtension) {
			lsExtension = ".jj";
		}
		if (CARPETA_EXTENSION == aiExtension) {
			lsExtension = "";
		}
		System.out.print("la Extension que se de salida es: " + lsExtension
				+ " " + aiExtension);
		return lsExtension;
	}

	/**
	 * Paquetes del proyecto. Se utilizan para generar la lista del
	 * SeleccionPaqueteDialogo
	 */
	PaqueteActivos[] iPaquetes;

	/**
	 * Parent folder chosen through Examinar; it is null until then, or again after a selection
	 * that returns null. construirFile uses it as the path prefix, and validaciones requires it.
	 */
	private PaqueteActivos ipaqueteNodoSelecionado;

	/**
	 * Result read by the caller; it is set only when Aceptar finds a new path that does not exist
	 * yet.
	 */
	private PaqueteActivos iPaqueteNuevo;

	private JButton jButtonAceptar;
	private JButton jButtonCancelar;

	private JButton jButtonExaminar;

	private JComboBox jComboBoxListaTipos;

	private JLabel jLabel1;
	private JLabel jLabel1Tipo;

	private JLabel jLabelNombre;

	private JPanel jPaneRelleno;

	private JPanel jPanel1;

	private JPanel jPanelBotonera;

	private JPanel jPanelOpciones;

	private JTextField jTextFieldFieldNombreFichero;
	/**
	 * Read-only, disabled display of the chosen folder plus the typed name; it is hidden while the
	 * folder dialog is open.
	 */
	private JTextField jTextFieldRutaCompleta;

	/** Constructor
	 */
	public NuevoVentana(java.awt.Frame parent, boolean modal,
			ArrayList<PaqueteActivos> aPaquetes) {
		super(parent, modal);
		// initComponents must run first, because the lines after it use the fields it creates.
		initComponents();

		// Replaces the name field's document with a JTextFieldLimit configured with no length
		// limit, in its file-name mode.
		jTextFieldFieldNombreFichero.setDocument(new JTextFieldLimit(
				JTextFieldLimit.SIN_LIMITE_DE_CARACTERES,
				JTextFieldLimit.MODO_RECONOCEDOR_FICHEROS));

		
		/* Paquetes del proyecto. Se utilizan para generar la lista del
		 * SeleccionPaqueteDialogo */
		iPaquetes = aPaquetes == null ? null : aPaquetes
				.toArray(new PaqueteActivos[aPaquetes.size()]);

		pack();
		// The minimum size is set after pack, so it only raises the packed size if that size is
		// smaller than 455x236.
		setMinimumSize(new Dimension(455, 236));
		setResizable(false);
		OperacionesVentanas.centraVentanaHija(this);

	}

	/**
	 * Generar los componentes visuales
	 */
	private void initComponents() {
		
		// Builds a blue banner with an icon in the north, an options grid in the centre and the
		// buttons in the south. Grid row 0 holds the name label, the name field and Examinar, row
		// 1 holds the path field across two columns, and row 2 holds the type label and the combo.
		jPanel1 = new JPanel();
		jPanelBotonera = new JPanel();
		jButtonAceptar = new JButton();
		jButtonCancelar = new JButton();
		jPanelOpciones = new JPanel();
		jLabelNombre = new JLabel();
		jButtonExaminar = new JButton();
		jComboBoxListaTipos = new JComboBox();
		// The combo holds Integer codes, so the renderer turns each code into an icon and a label.
		jComboBoxListaTipos.setRenderer(new DesplegableRenderer());

		jLabel1Tipo = new JLabel();
		jTextFieldRutaCompleta = new JTextField();
		jTextFieldFieldNombreFichero = new JTextField();
		jPaneRelleno = new JPanel();
		jLabel1 = new JLabel();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Nuevo");
		// This runs after the constructor's super call, so the dialog is modal whatever value the
		// caller passes. Because of that, setVisible blocks until the dialog closes, and the
		// caller can read getPaqueteNuevo right after it.
		setModal(true);

		jPanel1.setLayout(new BorderLayout());

		jButtonAceptar.setText("Aceptar");
		jButtonAceptar.setToolTipText("Aceptar");
		jButtonAceptar.setMnemonic('A');
		jButtonAceptar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonAceptarActionPerformed(evt);
			}
		});

		jPanelBotonera.add(jButtonAceptar);

		jButtonCancelar.setText("Cancelar");
		jButtonCancelar.setToolTipText("Cancelar");
		jButtonCancelar.setMnemonic('C');
		jButtonCancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonCancelarActionPerformed(evt);
			}
		});

		jPanelBotonera.add(jButtonCancelar);

		jPanel1.add(jPanelBotonera, BorderLayout.SOUTH);

		jPanelOpciones.setLayout(new GridBagLayout());

		jLabelNombre.setText("Nombre:");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);
		jPanelOpciones.add(jLabelNombre, gridBagConstraints);

		jButtonExaminar.setText("Examirar...");
		jButtonExaminar.setMnemonic('E');
		jButtonExaminar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonExaminarActionPerformed(evt);
			}

		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(2, 0, 2, 5);
		jPanelOpciones.add(jButtonExaminar, gridBagConstraints);

		// This order makes index 0 the "no type chosen" entry and gives index n the type code n.
		// validaciones and construirFile both depend on this.
		jComboBoxListaTipos.setModel(new DefaultComboBoxModel(new Object[] {
				Integer.valueOf(ELEMENTO_VACIO), Integer.valueOf(JAVACC_EXTENSION),
				Integer.valueOf(JAVA_EXTENSION), Integer.valueOf(CARPETA_EXTENSION) }));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(6, 2, 2, 2);
		jPanelOpciones.add(jComboBoxListaTipos, gridBagConstraints);

		jLabel1Tipo.setText("Tipo:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(6, 2, 2, 2);
		jPanelOpciones.add(jLabel1Tipo, gridBagConstraints);

		jTextFieldRutaCompleta.setEditable(false);
		jTextFieldRutaCompleta.setForeground(new Color(51, 0, 255));
		jTextFieldRutaCompleta.setEnabled(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(2, 2, 2, 5);
		jPanelOpciones.add(jTextFieldRutaCompleta, gridBagConstraints);

		// Each caret move rebuilds the path. The tooltip gets the value with the extension, and
		// the field text gets it without. Changing only the combo does not refresh either one.
		jTextFieldFieldNombreFichero.addCaretListener(new CaretListener() {

			public void caretUpdate(CaretEvent e) {
				jTextFieldRutaCompleta.setToolTipText(construirFile());
			}

		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		// Only the name field has horizontal weight, so it takes any extra width.
		gridBagConstraints.weightx = 1;
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);
		jPanelOpciones.add(jTextFieldFieldNombreFichero, gridBagConstraints);

		jPanel1.add(jPanelOpciones, BorderLayout.CENTER);

		jPaneRelleno.setLayout(new BorderLayout());

		jPaneRelleno.setBackground(new Color(0, 83, 166));
		jPaneRelleno.setMinimumSize(new Dimension(100, 100));
		jPaneRelleno.setPreferredSize(new Dimension(233, 80));

		jLabel1.setIcon(IconFactory.getImage("file_manager.png"));

		jPaneRelleno.add(jLabel1, BorderLayout.WEST);

		jPanel1.add(jPaneRelleno, BorderLayout.NORTH);

		getContentPane().add(jPanel1, BorderLayout.CENTER);

		pack();
	}

	/** Construye el fichero o la carpeta a crear
	 * @return ruta completa del elemento a crear
	 */
	private String construirFile() {
		// The path field shows the folder and name without the extension, while the returned value
		// includes it. For folder "/p/src", name "Foo" and index 2, the field shows "/p/src/Foo"
		// and the method returns "/p/src/Foo.java". The separator is File.separator.
		StringBuffer texto = new StringBuffer();

		// Before a folder is chosen, the path is just the typed name.
		if (ipaqueteNodoSelecionado != null) {
			texto.append(ipaqueteNodoSelecionado.toString() + File.separator);
		}
		texto.append(jTextFieldFieldNombreFichero.getText());
		jTextFieldRutaCompleta.setText(texto.toString());

		// Index 0 is the blank entry, so no extension is added while no type is chosen.
		if (jComboBoxListaTipos.getSelectedIndex() != 0) {
			texto.append(getTipoExtension(jComboBoxListaTipos
					.getSelectedIndex()));
		}
		return texto.toString();
	}

	/**
	 * Crea el fichero o carpeta segun proceda
	 */
	private void jButtonAceptarActionPerformed(ActionEvent evt) {
		File lFicheroNuevo = null;
		// construirFile runs only after validation passes, so the folder and type are both set
		// when the path is built.
		if (validaciones()) {
			lFicheroNuevo = new File(construirFile());
			// An existing file or folder at the full path keeps the dialog open with a warning,
			// and iPaqueteNuevo stays unchanged.
			if (lFicheroNuevo.exists()) {
				Mensajes.mensajeAtencion("El elemento Existe en el proyecto ");
			} else {
				// validaciones has already confirmed that ipaqueteNodoSelecionado is not null, so
				// getNodo cannot be called on null here.
				iPaqueteNuevo = new PaqueteActivos(
						ipaqueteNodoSelecionado.getNodo(), lFicheroNuevo);
				dispose();
			}
		}
	}

	/** Valida los datos introducidos en la ventana NuevoVentana
	 * @return true si los datos son validos
	 */
	private boolean validaciones() {
		System.out.print("\nHacer Validad NuevaVenana");
		// Checks run in order: name, then folder, then type. Only the first failure is reported.
		// Only an exactly empty name is rejected here.
		if (jTextFieldFieldNombreFichero.getText().equals("")) {
			Mensajes.mensajeError("Debemos introducir un Nombre. ");
			return false;
		}

		if (ipaqueteNodoSelecionado == null) {
			Mensajes.mensajeError("Debemos introducir una carpeta fuente.  ");
			return false;
		}

		System.out.print(jComboBoxListaTipos.getSelectedIndex());
		if (jComboBoxListaTipos.getSelectedIndex() == 0) {
			Mensajes.mensajeError("Debemos seleccionar el tipo a crear.  ");
			return false;
		}
		return true;

	}

	/**
	 * Muestra el dialogo SeleccionPaqueteDialogo para seleccionar la carpeta
	 * fuente del nuevo elemento.
	 */
	private void jButtonExaminarActionPerformed(ActionEvent evt) {
		// The path field is hidden while the folder dialog is open. It reappears only when a
		// folder comes back, so a null selection leaves it hidden and also clears any earlier
		// choice.
		jTextFieldRutaCompleta.setVisible(false);
		SeleccionPaqueteDialogo paquete = new SeleccionPaqueteDialogo(this,
				true, iPaquetes);
		paquete.setVisible(true);
		ipaqueteNodoSelecionado = paquete.getPaqueteSelecionado();
		if (ipaqueteNodoSelecionado != null) {
			jTextFieldRutaCompleta.setVisible(true);
			jTextFieldRutaCompleta.setText(paquete.getPaqueteSelecionado()
					+ File.separator + jTextFieldFieldNombreFichero.getText());
		}
	}

	/**
	 * Closing without Aceptar leaves iPaqueteNuevo as it was, which is null unless setPaqueteNuevo
	 * was called.
	 */
	private void jButtonCancelarActionPerformed(ActionEvent evt) {
		dispose();
		System.out.println(getSize());
	}

	/**
	 * Clase para presentar los tipos en el desplegable y asi diferenciar los
	 * que son carpetas y otros ficheros
	 * 
	 */
	private class DesplegableRenderer extends JLabel implements
			ListCellRenderer {

		private static final long serialVersionUID = 1L;

		public DesplegableRenderer() {

		}

		/**
		 * The combo holds Integer values, and each int constant is autoboxed, so Integer.equals
		 * compares the codes. The blank -1 entry falls through to an empty label with no icon.
		 */
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {

			if (value.equals(JAVA_EXTENSION)) {
				setIcon(IconFactory.getImage("arbolFicherojava.png"));
				setText("Fichero Java");

			} else if (value.equals(JAVACC_EXTENSION)) {
				setIcon(IconFactory.getImage("arbolFicherojj.png"));
				setText("Fichero JavaCC");

			}
			else if (value.equals(CARPETA_EXTENSION)) {
				setIcon(IconFactory.getImage("arbolCarpeta.png"));
				setText("Carpeta");
			} else {
				setIcon(null);
				setText("");

			}
			return this;
		}

	}

	/**
	 * Returns null until Aceptar succeeds or setPaqueteNuevo is called.
	 */
	public PaqueteActivos getPaqueteNuevo() {

		return iPaqueteNuevo;
	}

	public void setPaqueteNuevo(PaqueteActivos paqueteNuevo) {
		iPaqueteNuevo = paqueteNuevo;
	}

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String args[]) {
		java.awt.EventQueue.invokeLater(new Runnable() {
		
				public void run() {
			
			}
			});
	}

}
