package proyecto.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import proyecto.utilidades.OperacionesVentanas;

/**
 * Non-modal find/replace dialog bound to one Editor; one instance is shared through get(), so its
 * fields and options persist between openings.
 */
public class BuscarYRemplazar extends JDialog implements ActionListener {

	/**
	 * Genera warning al serializar sin una definición de serial
	 */
	private static final long serialVersionUID = -4418954002712814766L;

	// Campos de textos.
	JTextField fBuscar; /* campo de texto donde el usuario indica el patron a localizar */
	private JTextField fRemplazar; /* campo de texto donde se indica el patron a remplazar */

	// Botones
	private JButton bBuscarSig, bRemplazar, bRemplazarTodo, bActivarRemplazar, bCerrar;

	// Caja de Chequeo
	private JCheckBox cboxSensitivoMinMay, cboxPalabraEntera;

	// Boton de radio
	private JRadioButton bExprRegular, bComodines, rBLiteral;

	// Etiquetas Identificoras de los campo
	private JLabel lBuscar, lremplazar;

	// Flag que indica si la localización de la ventana ya se ha realizado.
	private boolean localizar;

	private Editor iEditor;

	// Unica ventana posible BuscarYRemplazar
	private static BuscarYRemplazar ventBus;

	/**
	 * Constructor del objeto BuscarYRemplazar
	 * 
	 * @param ventanEditor
	 *            Ventana padre el objeto construido
	 */
	public BuscarYRemplazar(Editor ventanEditor) {
		// Non-modal (false), so the user can keep editing the document while the dialog stays
		// open.
		super(ventanEditor, false);

		iEditor = ventanEditor;

		JPanel ppGrande = new JPanel();
		ppGrande.setLayout(new BoxLayout(ppGrande, BoxLayout.X_AXIS));

		JPanel ppIzquierda = new JPanel();
		ppIzquierda.setLayout(new BoxLayout(ppIzquierda, BoxLayout.Y_AXIS));

		JPanel ppBuscarYRemplazar = new JPanel();
		ppBuscarYRemplazar.setLayout(new BoxLayout(ppBuscarYRemplazar, BoxLayout.X_AXIS));

		JPanel ppEtiqueta = new JPanel();
		ppEtiqueta.setLayout(new BoxLayout(ppEtiqueta, BoxLayout.Y_AXIS));
		ppEtiqueta.add(getLBuscar());
		ppEtiqueta.add(getLRemplazar());
		ppBuscarYRemplazar.add(ppEtiqueta);

		JPanel ppTextField = new JPanel();
		ppTextField.setLayout(new BoxLayout(ppTextField, BoxLayout.Y_AXIS));
		ppTextField.add(getFieldBuscar());
		ppTextField.add(getFieldRemplazar());
		ppBuscarYRemplazar.add(ppTextField);

		ppIzquierda.add(ppBuscarYRemplazar);

		JPanel ppOpciones = new JPanel();
		ppOpciones.setLayout(new BoxLayout(ppOpciones, BoxLayout.X_AXIS));

		JPanel ppChexBox = new JPanel();
		ppChexBox.setLayout(new BoxLayout(ppChexBox, BoxLayout.Y_AXIS));
		ppChexBox.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Opciones:"));
		ppChexBox.add(getCaseSensitiveCheckBox());
		ppChexBox.add(getWholeWordCheckBox());
		ppChexBox.setAlignmentY(TOP_ALIGNMENT);
		ppOpciones.add(ppChexBox);

		JPanel ppRadioButton = new JPanel();
		ppRadioButton.setLayout(new BoxLayout(ppRadioButton, BoxLayout.Y_AXIS));
		ppRadioButton.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Usos:"));
		ppRadioButton.add(getLiteralButton());
		ppRadioButton.add(getBComodines());
		ppRadioButton.add(getBExpresionRegular());
		ppRadioButton.setAlignmentY(TOP_ALIGNMENT);

		// The group allows only one mode at a time; Literal starts selected, so a mode is always
		// chosen.
		ButtonGroup group = new ButtonGroup();
		group.add(getLiteralButton());
		group.add(getBComodines());
		group.add(getBExpresionRegular());

		ppOpciones.add(ppRadioButton);

		ppIzquierda.add(ppOpciones);
		ppIzquierda.setAlignmentY(TOP_ALIGNMENT);
		ppGrande.add(ppIzquierda);

		JPanel ppBotonenes = new JPanel();
		ppBotonenes.setLayout(new BoxLayout(ppBotonenes, BoxLayout.Y_AXIS));
		ppBotonenes.add(getBuscarSiguiente());
		ppBotonenes.add(getBActivarRemplazar());
		ppBotonenes.add(getBRemplazar());
		ppBotonenes.add(getBRemplazarTodo());
		ppBotonenes.add(getCloseButton());
		ppBotonenes.setAlignmentY(TOP_ALIGNMENT);
		ppGrande.add(ppBotonenes);

		setContentPane(ppGrande);

		// Seleccionamos el texto seleccionado del documento
		// como el texto que se va a buscar.
		fBuscar.setText(ventanEditor.getPanel().getETexto().getSelectedText());

	} // constructor

	/**
	 * Devuelve la unica ventana posible de BuscarYRemplazar
	 * 
	 * @param ventanEditor
	 *            venta padre
	 * @return ventana construida
	 */
	public static BuscarYRemplazar get(Editor ventanEditor) {
		// Only the first call builds the dialog, using that call's editor. Later calls reuse it
		// and only refresh the search text.
		if (ventBus == null) {
			synchronized (BuscarYRemplazar.class) {
				ventBus = new BuscarYRemplazar(ventanEditor);
				// Con esta orden
				// liberamos el foco de la tabla si lo tiene
				ventanEditor.getPanel().getETexto().requestFocus();
			}
		} else {
			// Overwrites any typed search text with the current selection; with no selection the
			// field is cleared.
			ventBus.fBuscar.setText(ventanEditor.getPanel().getETexto().getSelectedText());
		}
		return ventBus;
	}

	/**
	 * Muestra la ventana de Buscar o Remplazar dependiendo de
	 * 
	 * @param mostrarRemplazar
	 *            de valor true viene a ser la misma venta que Remplazar, si es false la misma que Buscar
	 */
	public void showDialog(boolean mostrarRemplazar) {
		// show/hide the Replace controls depending on the argument:
		getLRemplazar().setVisible(mostrarRemplazar);
		getFieldRemplazar().setVisible(mostrarRemplazar);
		getBRemplazar().setVisible(mostrarRemplazar);
		getBRemplazarTodo().setVisible(mostrarRemplazar);

		// set the title/default button
		if (mostrarRemplazar) {
			setTitle("Remplazar");
			getRootPane().setDefaultButton(getBRemplazar());
			// This button switches to the other mode, so its label names the mode not currently
			// shown.
			getBActivarRemplazar().setText("Buscar...");
			getBActivarRemplazar().setMnemonic('r');
			getBActivarRemplazar().setDisplayedMnemonicIndex(3);
		} else {
			setTitle("Buscar");
			getRootPane().setDefaultButton(getBuscarSiguiente());
			getBActivarRemplazar().setText("Remplazar...");
			getBActivarRemplazar().setMnemonic('R');
			getBActivarRemplazar().setDisplayedMnemonicIndex(0);
		}

		// Packs again because showing or hiding the replace row changes the preferred size.
		pack();

		// Centrar ventana en el editor.
		if (!localizar) {
			OperacionesVentanas.centraVentana(this);
			localizar = true;
		}

		setVisible(true);
		setResizable(false);
	}

	// Creadores de los componentes

	/**
	 * Propiedad lbuscar
	 * 
	 * @return lbuscar
	 */
	public JLabel getLBuscar() {
		if (lBuscar == null) {
			lBuscar = new JLabel();
			lBuscar.setText(" Buscar:");
			lBuscar.setDisplayedMnemonicIndex(3);
		}
		return lBuscar;
	}

	/**
	 * Proiedad lremplazar
	 * 
	 * @return lremplazar
	 */
	public JLabel getLRemplazar() {
		if (lremplazar == null) {
			lremplazar = new JLabel();
			lremplazar.setText(" Remplazar:");
			lremplazar.setDisplayedMnemonicIndex(3);
		}
		return lremplazar;
	}

	/**
	 * Propiedad fBuscar
	 * 
	 * @return fBuscar
	 */
	public JTextField getFieldBuscar() {
		if (fBuscar == null) {
			fBuscar = new JTextField();
			fBuscar.setFocusAccelerator('n');
			fBuscar.addActionListener(this);
		}
		return fBuscar;
	}

	/**
	 * Propiedad fRemplazar
	 * 
	 * @return fRemplazar
	 */
	public JTextField getFieldRemplazar() {
		if (fRemplazar == null) {
			fRemplazar = new JTextField();
			fRemplazar.setFocusAccelerator('p');
			fRemplazar.addActionListener(this);
		}
		return fRemplazar;
	}

	/**
	 * Propiedad bBuscarSig
	 * 
	 * @return bBuscarSig
	 */
	public JButton getBuscarSiguiente() {
		if (bBuscarSig == null) {
			bBuscarSig = new JButton();
			bBuscarSig.setText("Buscar Siguiente");
			bBuscarSig.setMnemonic('S');
			bBuscarSig.setDisplayedMnemonicIndex(0);
			bBuscarSig.setDefaultCapable(true);
			bBuscarSig.addActionListener(this);
		}
		return bBuscarSig;
	}

	/**
	 * Propiedad bRemplazar
	 * 
	 * @return bRemplazar
	 */
	public JButton getBRemplazar() {
		if (bRemplazar == null) {
			bRemplazar = new JButton();
			bRemplazar.setText("Remplazar");
			bRemplazar.setMnemonic('R');
			bRemplazar.setDisplayedMnemonicIndex(0);
			bRemplazar.setDefaultCapable(true);
			bRemplazar.addActionListener(this);
		}
		return bRemplazar;
	}

	/**
	 * Propidad bRemplazarTodo
	 * 
	 * @return bRemplazarTodo
	 */
	public JButton getBRemplazarTodo() {
		if (bRemplazarTodo == null) {
			bRemplazarTodo = new JButton();
			bRemplazarTodo.setText("Remplazar Todo");
			bRemplazarTodo.setMnemonic('T');
			bRemplazarTodo.setDisplayedMnemonicIndex(8);
			bRemplazarTodo.addActionListener(this);
		}
		return bRemplazarTodo;
	}

	/**
	 * Propiedad bActivarRemplazar
	 * 
	 * @return bActivarRemplazar
	 */
	public JButton getBActivarRemplazar() {
		if (bActivarRemplazar == null) {
			bActivarRemplazar = new JButton();
			bActivarRemplazar.addActionListener(this);
		}
		return bActivarRemplazar;
	}

	/**
	 * Propiedad bCerrar
	 * 
	 * @return bCerrar
	 */
	public JButton getCloseButton() {
		if (bCerrar == null) {
			bCerrar = new JButton();
			bCerrar.setText("Cerrar");
			bCerrar.setMnemonic('c');
			bCerrar.setDisplayedMnemonicIndex(4);
			bCerrar.addActionListener(this);
		}
		return bCerrar;
	}

	/**
	 * Propiedad cboxSensitivoMinMay
	 * 
	 * @return cboxSensitivoMinMay
	 */
	public JCheckBox getCaseSensitiveCheckBox() {
		if (cboxSensitivoMinMay == null) {
			cboxSensitivoMinMay = new JCheckBox();
			cboxSensitivoMinMay.setText("Sensible May/Min");
			cboxSensitivoMinMay.setMnemonic('C');
			cboxSensitivoMinMay.setDisplayedMnemonicIndex(0);
			cboxSensitivoMinMay.addActionListener(this);
		}
		return cboxSensitivoMinMay;
	}

	/**
	 * Propiedad cboxPalabraEntera
	 * 
	 * @return cboxPalabraEntera
	 */
	public JCheckBox getWholeWordCheckBox() {
		if (cboxPalabraEntera == null) {
			cboxPalabraEntera = new JCheckBox();
			cboxPalabraEntera.setText("Palabra Enteras");
			cboxPalabraEntera.setMnemonic('P');
			cboxPalabraEntera.setDisplayedMnemonicIndex(0);
			cboxPalabraEntera.addActionListener(this);
		}
		return cboxPalabraEntera;
	}

	/**
	 * Propiedad rBLiteral
	 * 
	 * @return rBLiteral
	 */
	public JRadioButton getLiteralButton() {
		if (rBLiteral == null) {
			rBLiteral = new JRadioButton();
			rBLiteral.setText("Literal");
			rBLiteral.setMnemonic('L');
			rBLiteral.setSelected(true);
			rBLiteral.setDisplayedMnemonicIndex(0);
			rBLiteral.addActionListener(this);
		}
		return rBLiteral;
	}

	/**
	 * Propraedad bComodines
	 * 
	 * @return bComodines
	 */
	public JRadioButton getBComodines() {
		if (bComodines == null) {
			bComodines = new JRadioButton();
			bComodines.setText("Comodines");
			bComodines.setToolTipText("<html>Los comodines son <br>" +
					"?: Sustituye a un carcter cualquiera<br>" + "*: Repetici\u00f3n de un caracter 0 o m\u00e1s veces</html>.");
			bComodines.setMnemonic('i');
			bComodines.setDisplayedMnemonicIndex(5);
			bComodines.addActionListener(this);
		}
		return bComodines;
	}

	/**
	 * Propiedad dExprRegular
	 * 
	 * @return bExprRegular
	 */
	public JRadioButton getBExpresionRegular() {
		if (bExprRegular == null) {
			bExprRegular = new JRadioButton();
			bExprRegular.setText("Expresion Regular");
			bExprRegular.setMnemonic('x');
			bExprRegular.setDisplayedMnemonicIndex(1);
			bExprRegular.addActionListener(this);
		}
		return bExprRegular;
	}

	/**
	 * Maneja los eventos de las acciones en los botones.
	 * 
	 * @param e
	 *            Objeto ActionEvent que se produce cuando cualquier botón Buscar algo.
	 * 
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Buttons, check boxes, radio buttons and both text fields all report here; check boxes
		// and radio buttons match no branch and do nothing.
		Object source = e.getSource();

		// Maneja el boton de
		// Buscar Siguiente...
		if (source == getBuscarSiguiente()) {
			iEditor.getPanel().getETexto().requestFocus();
			buscarSig();
		}
		// Maneja el boton
		// Remplazar...
		else if (source == getBRemplazar()) {
			iEditor.getPanel().getETexto().requestFocus();
			remplazar();
			buscarSig();
		}
		// Maneja el boton
		// Remplazar Todo...
		else if (source == getBRemplazarTodo()) {
			iEditor.getPanel().getETexto().requestFocus();
			remplazarTodo();
		} // bRemplazarTodo
		// Maneja el boton
		// Cerrar...
		else if (source == getCloseButton()) {
			iEditor.getPanel().getETexto().requestFocus();
			setVisible(false);
		}
		// Maneja el boton
		// de Remplazar/De Buscar la ventana...
		else if (source == getBActivarRemplazar()) {
			iEditor.getPanel().getETexto().requestFocus();
			// Toggles mode based on whether the replace controls are currently visible.
			showDialog(!getBRemplazar().isVisible());
		}
		// Si se presiona la tecla de retorno, el sistema
		// clicara al boton indicado por defecto según el caso.
		else if (source instanceof JTextField) {
			iEditor.getPanel().getETexto().requestFocus();
			getRootPane().getDefaultButton().doClick();
		}
	} // actionPerformed

	/**
	 * Devuelve el objeto Patrón para utilizarlo en el proceso de búsqueda.
	 * 
	 * @return p Un patrón correctamente configurado para usarlo en el proceso de búsqueda.
	 */
	private Pattern getPatron() {
		String pattern = getFieldBuscar().getText();
		// DOTALL lets '.' (and wildcard expansions) span line breaks.
		int flags = Pattern.DOTALL;

		// En el caso de que no se esté usando una expresión
		// regular, deberemos convertir todo el texto para
		// "escaparlo" correctamente.
		// Se usa, por tanto, esta variable para construir la
		// expresión como vayamos necesitando posteriormente.
		String newpattern = "";

		// Si no se está usando expresión regular.
		if (!getBExpresionRegular().isSelected()) {
			// Hay que escapar la expresión correctamente.
			for (int i = 0; i < pattern.length(); i++) {
				// Prefixes each regex metacharacter with a backslash, e.g. "a.b" becomes "a\.b".
				if ("\\[]^$&|().*+?{}".indexOf(pattern.charAt(i)) >= 0) {
					newpattern += '\\';
				}
				newpattern += pattern.charAt(i);
			}

			// Wildcards are turned back into regex after escaping, so this works on the escaped
			// forms "\*" and "\?".
			if (getBComodines().isSelected()) {
				// make the wildcards work:
				newpattern = newpattern.replaceAll("\\\\\\*", ".*?");
				// An escaped "?" becomes ".", matching any single character.
				newpattern = newpattern.replaceAll("\\\\\\?", ".");
			}

			pattern = newpattern;
		}

		// Sensitivo a mayúsculas y minúsculas.
		if (!getCaseSensitiveCheckBox().isSelected()) {
			// Case-insensitive unless the check box is ticked.
			flags = flags | Pattern.CASE_INSENSITIVE;
		}

		// Debe ser una palabra completa.
		if (getWholeWordCheckBox().isSelected()) {
			// Word boundaries wrap the whole expression, e.g. "cat" becomes "\bcat\b".
			pattern = "\\b" + pattern + "\\b";
		}

		// Convertir el patrón en Objeto.
		return Pattern.compile(pattern, flags);
	} // getPattern

	/**
	 * Localiza el valor indicado por el usuario en el campo de texto del programa edidor.
	 * 
	 */
	public void buscarSig() {
		// Needs an open tab (ventanaActiva() >= 0) and a non-empty search text.
		if (iEditor.getPanel().ventanaActiva() < 0 || getFieldBuscar().getText().length() == 0) {
			iEditor.getPanel().setTextoBarraEstado("Introduzca un texto a buscar");
			return;
		}

		Pattern p = getPatron();

		JTextPane textPane = iEditor.getPanel().getETexto();

		// Obtener el texto del área de texto.
		// Deberemos eliminar también los retornos de carro (\r)
		// del final de las línes del texto devuelto.
		String text = textPane.getText().replaceAll("\\r", "");

		// Match!
		Matcher m = p.matcher(text);

		// Buscar desde el final de la selección y, si no hay, desde el principio.
		int index = textPane.getSelectionEnd();

		// Searches from the end of the selection, so the current match is skipped; the second find
		// is the fallback when nothing follows.
		if (m.find(index) || m.find()) {
			textPane.setSelectionStart(m.start());
			textPane.setSelectionEnd(m.end());
		} else {
			iEditor.getPanel().setTextoBarraEstado("Palabra no encotrada");
		}
	} // buscarSig

	/**
	 * Localiza el valor indicado por el usuario en el campo de texto del programa editor. Este método no hace uso de
	 * BuscarYRemplazar
	 * 
	 * @param aTextPane
	 *            Panel de texto donde se realizará la búsqueda.
	 * @param aRegex
	 *            Expresion regular de la cadena a buscar
	 * @return Encontrado valor y sino la cadena vacia
	 * 
	 */
	public static String buscarCadena(JTextPane aTextPane, String aRegex) {
		// Static helper that does the same search with a caller-given regex, without using the
		// dialog's options.
		String lCadena = "";

		// Construcción del Pattern: el punto también coincide con los saltos de línea.
		int flags = Pattern.DOTALL;
		Pattern p = Pattern.compile(aRegex, flags);

		// Obtener el texto del área de texto.
		// Deberemos eliminar también los retornos de carro (\r)
		String text = aTextPane.getText().replaceAll("\\r", "");

		// Buscar...
		Matcher m = p.matcher(text);

		// Localizar la coicidencia.
		int index = aTextPane.getSelectionEnd();

		// Only a match at or after the selection end is returned; every other case returns "".
		if (m.find(index)) {
			lCadena = text.substring(m.start(), m.end());
		} else {
			if (m.find()) {
				lCadena = "";
			} else {
				lCadena = "";
			}
		}
		return lCadena;
	}

	/**
	 * Reemplaza el texto seleccionado, si coincide con el patrón de búsqueda, por el valor del campo Remplazar
	 * 
	 */
	public void remplazar() {

		// Same guard as buscarSig: an open tab and a non-empty search text.
		if (iEditor.getPanel().ventanaActiva() < 0 || getFieldBuscar().getText().length() == 0) {
			iEditor.getPanel().setTextoBarraEstado("Introduzca un texto a buscar");
			return;
		}

		Pattern p = getPatron();
		JTextPane textPane = iEditor.getPanel().getETexto();

		// Get the selected text.
		// If there's no selected text,
		// then there's nothing to match.
		String text = textPane.getSelectedText();
		// With no selection there is nothing to test, so nothing is replaced.
		if (text == null) {
			return;
		}

		// Try to match what is selected.
		Matcher m = p.matcher(text);

		// matches() requires the whole selection to match, not just a part of it.
		if (m.matches()) {
			// It matches!

			if (getBExpresionRegular().isSelected()) {
				// Use replaceFirst() to make use of groups
				// and such.
				textPane.replaceSelection(m.replaceFirst(getFieldRemplazar().getText()));
			} else {
				// Just replace it, no need to do a regex replace.
				textPane.replaceSelection(getFieldRemplazar().getText());
			}
		} // if
	} // remplazar

	/**
	 * Remplaza todas las ocurrencias del patrón de búsqueda con el texto de remplazo en el documento.
	 * 
	 */
	public void remplazarTodo() {

		// Same guard as buscarSig: an open tab and a non-empty search text.
		if (iEditor.getPanel().ventanaActiva() < 0 || getFieldBuscar().getText().length() == 0) {
			iEditor.getPanel().setTextoBarraEstado("Introduzca un texto a buscar");
			return;
		}

		Pattern p = getPatron();
		JTextPane textPane = iEditor.getPanel().getETexto();

		// Obtener el texto del documento:
		String text = textPane.getText();

		// Generate the matcher:
		Matcher m = p.matcher(text);
		// Matcher.replaceAll treats '$' and '\' in the replacement as group references and
		// escapes.
		String replacement = getFieldRemplazar().getText();

		// Escapar el remplazo si no se está utilizando
		// expresiones regulares. Si se utilizan, el usuario
		// debe escaparlo manualmente.
		// Debemos escapar el dolar y barray diagonal
		if (!getBExpresionRegular().isSelected()) {
			String newreplacement = "";
			for (int i = 0; i < replacement.length(); i++) {
				// Escapes them so the text is inserted literally, e.g. "$5" becomes "\$5". In
				// regex mode "$1" keeps referring to group 1.
				if (replacement.charAt(i) == '$' || replacement.charAt(i) == '\\') {
					newreplacement = newreplacement + "\\";
				}

				newreplacement = newreplacement + replacement.charAt(i);
			}

			replacement = newreplacement;
		}

		// Remplazarlo todo:
		textPane.setText(m.replaceAll(replacement));
	} // remplazarTodo
} // BuscarYRemplazar
