/*
 * Modal dialog for the JavaCC compile options: one checkbox per boolean option and three numeric
 * fields, filled from a fresh PreferenciasCompilacion(true) when it is built, not from the
 * editor's current options. initComponents must run before cargarDatos, because cargarDatos writes
 * to every control field. On Aceptar, aceptar builds a new PreferenciasCompilacion from the
 * controls, gives it to the Editor, writes it with XMLEncoder to the path from getCompilacionXML
 * and disposes the dialog. Cancelar, and closing the window, only dispose it, so the editor keeps
 * the options it had.
 */
package proyecto.herramientas;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import proyecto.editor.Editor;
import proyecto.utilidades.Mensajes;
import proyecto.utilidades.OperacionesVentanas;

/**
 * Ventana modal para las opciones de compilacion de JavaCC. Al aceptar, las
 * opciones se pasan al editor y se guardan en su fichero compilacion.xml;
 * cancelar o cerrar la ventana no cambia nada.
 */
public class OpcionesCompilacion extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Maximo de digitos de los campos numericos.
	 */
	private static final int DIGITOS = 3;

	/**
	 * Editor que abrio la ventana, recibe las preferencias al aceptar.
	 */
	private final Editor ieditor;

	/**
	 * Each boolean option appears in four places: its field, its crearCheck call in
	 * initComponents, a getter in cargarDatos and a setter in aceptar. Adding or removing an
	 * option means changing all four.
	 */
	private JCheckBox ijCheckStatic;
	private JCheckBox ijCheckDebugParser;
	private JCheckBox ijCheckDebugLookahead;
	private JCheckBox ijCheckDebugTokenManager;
	private JCheckBox ijCheckErrorReporting;
	private JCheckBox ijCheckJavaUnicodeEscape;
	private JCheckBox ijCheckUnicodeInput;
	private JCheckBox ijCheckIgnoreCase;
	private JCheckBox ijCheckUserTokenManager;
	private JCheckBox ijCheckUserCharStream;
	private JCheckBox ijCheckBuildParser;
	private JCheckBox ijCheckBuildTokenManager;
	private JCheckBox ijCheckTokenManagerUsesParser;
	private JCheckBox ijCheckSanityCheck;
	private JCheckBox ijCheckForceLaCheck;
	private JCheckBox ijCheckCommonTokenAction;
	private JCheckBox ijCheckCacheTokens;
	private JCheckBox ijCheckKeepLineColumn;
	private JCheckBox ijCheckOptimizeTokenManager;

	/**
	 * The three numeric options follow the same pattern, using crearNumero, getter/setter pairs
	 * and leerNumero.
	 */
	private JTextField ijTextLookahead;
	private JTextField ijTextChoiceAmbiguityCheck;
	private JTextField ijTextOtherAmbiguityCheck;

	/**
	 * Constructor de la ventana; empieza con los valores por defecto.
	 * 
	 * @param aPadre
	 *            ventana del editor (debe ser un Editor).
	 * @param modal
	 *            true para ventana modal.
	 */
	public OpcionesCompilacion(final Frame aPadre, final boolean modal) {
		super(aPadre, modal);
		// The cast throws ClassCastException if the parent frame is not an Editor. aceptar needs
		// this reference to pass on the options and to find the XML path.
		ieditor = (Editor) aPadre;
		initComponents();
		// This must come after initComponents, because every control field is still null until
		// then.
		cargarDatos(new PreferenciasCompilacion(true));
		// pack sizes the dialog from the controls' preferred sizes, after they have been created
		// and filled. setResizable(false) then keeps that size.
		pack();
		setResizable(false);
		OperacionesVentanas.centraVentanaHija(this);
	}

	/**
	 * Crea los controles de la ventana.
	 */
	private void initComponents() {
		setTitle("Opciones de compilación JavaCC");
		// Closing from the title bar has the same effect as Cancelar: aceptar is not called, so
		// nothing is stored.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		// Zero rows means the grid grows as needed in two columns. The 19 checkboxes fill 10 rows,
		// left to right, and the last row has one empty cell.
		final JPanel lpanelCheck = new JPanel(new GridLayout(0, 2, 8, 2));
		lpanelCheck.setBorder(BorderFactory.createTitledBorder("Opciones"));
		ijCheckStatic = crearCheck(lpanelCheck, "STATIC");
		ijCheckDebugParser = crearCheck(lpanelCheck, "DEBUG_PARSER");
		ijCheckDebugLookahead = crearCheck(lpanelCheck, "DEBUG_LOOKAHEAD");
		ijCheckDebugTokenManager = crearCheck(lpanelCheck, "DEBUG_TOKEN_MANAGER");
		ijCheckErrorReporting = crearCheck(lpanelCheck, "ERROR_REPORTING");
		ijCheckJavaUnicodeEscape = crearCheck(lpanelCheck, "JAVA_UNICODE_ESCAPE");
		ijCheckUnicodeInput = crearCheck(lpanelCheck, "UNICODE_INPUT");
		ijCheckIgnoreCase = crearCheck(lpanelCheck, "IGNORE_CASE");
		ijCheckUserTokenManager = crearCheck(lpanelCheck, "USER_TOKEN_MANAGER");
		ijCheckUserCharStream = crearCheck(lpanelCheck, "USER_CHAR_STREAM");
		ijCheckBuildParser = crearCheck(lpanelCheck, "BUILD_PARSER");
		ijCheckBuildTokenManager = crearCheck(lpanelCheck, "BUILD_TOKEN_MANAGER");
		ijCheckTokenManagerUsesParser = crearCheck(lpanelCheck, "TOKEN_MANAGER_USES_PARSER");
		ijCheckSanityCheck = crearCheck(lpanelCheck, "SANITY_CHECK");
		ijCheckForceLaCheck = crearCheck(lpanelCheck, "FORCE_LA_CHECK");
		ijCheckCommonTokenAction = crearCheck(lpanelCheck, "COMMON_TOKEN_ACTION");
		ijCheckCacheTokens = crearCheck(lpanelCheck, "CACHE_TOKENS");
		ijCheckKeepLineColumn = crearCheck(lpanelCheck, "KEEP_LINE_COLUMN");
		ijCheckOptimizeTokenManager = crearCheck(lpanelCheck, "OPTIMIZE_TOKEN_MANAGER");

		// Each crearNumero call adds a label and a field, which fill one row of this two-column
		// grid, so the panel has 3 rows.
		final JPanel lpanelNumeros = new JPanel(new GridLayout(0, 2, 8, 2));
		lpanelNumeros.setBorder(BorderFactory.createTitledBorder("Valores numéricos"));
		ijTextLookahead = crearNumero(lpanelNumeros, "LOOKAHEAD");
		ijTextChoiceAmbiguityCheck = crearNumero(lpanelNumeros, "CHOICE_AMBIGUITY_CHECK");
		ijTextOtherAmbiguityCheck = crearNumero(lpanelNumeros, "OTHER_AMBIGUITY_CHECK");

		final JButton ljAceptar = new JButton("Aceptar");
		ljAceptar.setMnemonic('A');
		ljAceptar.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent aevt) {
				// Aceptar is the only way the controls are read and the options saved.
				aceptar();
			}
		});
		final JButton ljCancelar = new JButton("Cancelar");
		ljCancelar.setMnemonic('C');
		ljCancelar.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent aevt) {
				// Cancelar closes the dialog without reading any control.
				dispose();
			}
		});
		final JPanel lpanelBotonera = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		lpanelBotonera.add(ljAceptar);
		lpanelBotonera.add(ljCancelar);
		// Pressing Enter anywhere in the dialog triggers Aceptar.
		getRootPane().setDefaultButton(ljAceptar);

		final JPanel lpanelSur = new JPanel(new BorderLayout());
		lpanelSur.add(lpanelNumeros, BorderLayout.CENTER);
		lpanelSur.add(lpanelBotonera, BorderLayout.SOUTH);

		final JPanel lpanel = new JPanel(new BorderLayout(4, 4));
		lpanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		lpanel.add(lpanelCheck, BorderLayout.CENTER);
		lpanel.add(lpanelSur, BorderLayout.SOUTH);
		setContentPane(lpanel);
	}

	/**
	 * Crea una casilla con el nombre de la opcion y la anade al panel.
	 */
	private JCheckBox crearCheck(final JPanel apanel, final String asOpcion) {
		// The checkbox text is the JavaCC option name itself. Because the grid fills in call
		// order, the order of the crearCheck calls sets each box's position.
		final JCheckBox lcheck = new JCheckBox(asOpcion);
		apanel.add(lcheck);
		return lcheck;
	}

	/**
	 * Crea una etiqueta y un campo solo de digitos y los anade al panel.
	 */
	private JTextField crearNumero(final JPanel apanel, final String asOpcion) {
		// The column count of 4 only sets the field's preferred width. What text the field accepts
		// is decided by the JTextFieldLimit document built with DIGITOS.
		final JTextField ltexto = new JTextField(new JTextFieldLimit(DIGITOS), "", 4);
		final JLabel letiqueta = new JLabel(asOpcion);
		letiqueta.setLabelFor(ltexto);
		apanel.add(letiqueta);
		apanel.add(ltexto);
		return ltexto;
	}

	/**
	 * Rellena los controles con las preferencias dadas.
	 * 
	 * @param aprefs
	 *            preferencias de compilacion a mostrar.
	 */
	public void cargarDatos(final PreferenciasCompilacion aprefs) {
		ijCheckStatic.setSelected(aprefs.isStatic());
		ijCheckDebugParser.setSelected(aprefs.isDebugParser());
		ijCheckDebugLookahead.setSelected(aprefs.isDebugLookahead());
		ijCheckDebugTokenManager.setSelected(aprefs.isDebugTokenManager());
		ijCheckErrorReporting.setSelected(aprefs.isErrorReporting());
		ijCheckJavaUnicodeEscape.setSelected(aprefs.isJavaUnicodeEscape());
		ijCheckUnicodeInput.setSelected(aprefs.isUnicodeInput());
		ijCheckIgnoreCase.setSelected(aprefs.isIgnoreCase());
		ijCheckUserTokenManager.setSelected(aprefs.isUserTokenManager());
		ijCheckUserCharStream.setSelected(aprefs.isUserCharStream());
		ijCheckBuildParser.setSelected(aprefs.isBuildParser());
		ijCheckBuildTokenManager.setSelected(aprefs.isBuildTokenManager());
		ijCheckTokenManagerUsesParser.setSelected(aprefs.isTokenManagerUsesParser());
		ijCheckSanityCheck.setSelected(aprefs.isSanityCheck());
		ijCheckForceLaCheck.setSelected(aprefs.isForceLaCheck());
		ijCheckCommonTokenAction.setSelected(aprefs.isCommonTokenAction());
		ijCheckCacheTokens.setSelected(aprefs.isCacheTokens());
		ijCheckKeepLineColumn.setSelected(aprefs.isKeepLineColumn());
		ijCheckOptimizeTokenManager.setSelected(aprefs.isOptimizeTokenManager());
		ijTextLookahead.setText(String.valueOf(aprefs.getLookahed()));
		ijTextChoiceAmbiguityCheck.setText(String.valueOf(aprefs.getChoiceAmbiguityCheck()));
		ijTextOtherAmbiguityCheck.setText(String.valueOf(aprefs.getOtherAmbiguityCheck()));
	}

	/**
	 * Valor de un campo numerico, o el valor por defecto si esta vacio.
	 */
	private int leerNumero(final JTextField atexto, final int aiDefecto) {
		// trim makes a field holding only spaces count as empty. For example, " 5 " gives 5 and ""
		// gives aiDefecto. Any other non-numeric text makes parseInt throw NumberFormatException,
		// which is not caught here, so aceptar stops before anything is stored.
		final String ls = atexto.getText().trim();
		return ls.length() == 0 ? aiDefecto : Integer.parseInt(ls);
	}

	/**
	 * Crea las preferencias a partir de los controles, las pasa al editor, las
	 * guarda en compilacion.xml y cierra la ventana.
	 */
	private void aceptar() {
		// Starting from defaults gives leerNumero a fallback for each numeric field. For example,
		// an empty LOOKAHEAD field keeps whatever getLookahed returns on this new object.
		final PreferenciasCompilacion lprefs = new PreferenciasCompilacion(true);
		lprefs.setStatic(ijCheckStatic.isSelected());
		lprefs.setDebugParser(ijCheckDebugParser.isSelected());
		lprefs.setDebugLookahead(ijCheckDebugLookahead.isSelected());
		lprefs.setDebugTokenManager(ijCheckDebugTokenManager.isSelected());
		lprefs.setErrorReporting(ijCheckErrorReporting.isSelected());
		lprefs.setJavaUnicodeEscape(ijCheckJavaUnicodeEscape.isSelected());
		lprefs.setUnicodeInput(ijCheckUnicodeInput.isSelected());
		lprefs.setIgnoreCase(ijCheckIgnoreCase.isSelected());
		lprefs.setUserTokenManager(ijCheckUserTokenManager.isSelected());
		lprefs.setUserCharStream(ijCheckUserCharStream.isSelected());
		lprefs.setBuildParser(ijCheckBuildParser.isSelected());
		lprefs.setBuildTokenManager(ijCheckBuildTokenManager.isSelected());
		lprefs.setTokenManagerUsesParser(ijCheckTokenManagerUsesParser.isSelected());
		lprefs.setSanityCheck(ijCheckSanityCheck.isSelected());
		lprefs.setForceLaCheck(ijCheckForceLaCheck.isSelected());
		lprefs.setCommonTokenAction(ijCheckCommonTokenAction.isSelected());
		lprefs.setCacheTokens(ijCheckCacheTokens.isSelected());
		lprefs.setKeepLineColumn(ijCheckKeepLineColumn.isSelected());
		lprefs.setOptimizeTokenManager(ijCheckOptimizeTokenManager.isSelected());
		// Empty fields keep the defaults set by PreferenciasCompilacion(true).
		lprefs.setLookahed(leerNumero(ijTextLookahead, lprefs.getLookahed()));
		lprefs.setChoiceAmbiguityCheck(leerNumero(ijTextChoiceAmbiguityCheck,
				lprefs.getChoiceAmbiguityCheck()));
		lprefs.setOtherAmbiguityCheck(leerNumero(ijTextOtherAmbiguityCheck,
				lprefs.getOtherAmbiguityCheck()));

		// The editor gets the new options before the file is written. If writing fails, the
		// options still apply in the running editor while compilacion.xml keeps its previous
		// content.
		ieditor.setPreferenciasCompilacion(lprefs);
		try {
			// XMLEncoder stores lprefs through its JavaBean properties. It records only the values
			// that differ from those of an object made by the class's public no-argument
			// constructor.
			final XMLEncoder le = new XMLEncoder(new BufferedOutputStream(
					new FileOutputStream(ieditor.getCompilacionXML())));
			le.writeObject(lprefs);
			// close flushes the buffered stream and ends the XML document. Without it, the file
			// could be left incomplete.
			le.close();
		} catch (FileNotFoundException e) {
			Mensajes.mensajeDetalles(
					"No se pudieron guardar las opciones de compilación", e);
		}
		// The dialog closes whether or not the file was saved.
		dispose();
	}
}
