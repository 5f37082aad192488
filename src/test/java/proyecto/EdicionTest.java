/*
 * Drives editing in the shared editor: opening tabs, saving, closing with and without answering
 * the save prompt, edit commands, find and replace, go to line, and new elements and renaming in
 * the project tree. Before each test the Edicion folder is deleted, rewritten with three small
 * sources and loaded, so every test starts from the same files. Tabs are closed after each test.
 * Commands go through ControlVentEditor by action command, through toolbar buttons, or straight to
 * the BuscarYRemplazar dialog. Prompts are answered by a thread from EntornoPrueba.opcion, joined
 * after the command.
 */
package proyecto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellEditor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import proyecto.arbol.ArbolFicheros;
import proyecto.arbol.Nodo;
import proyecto.arbol.PaqueteActivos;
import proyecto.editor.BuscarYRemplazar;
import proyecto.editor.ControlVentEditor;
import proyecto.editor.Editor;
import proyecto.editor.PanelEdicion;

/**
 * Edición: nuevo elemento (job 5), abrir fichero (7), editar (8), buscar y remplazar (9), ir a
 * línea (10), guardar (11) y cerrar pestañas (12).
 */
public class EdicionTest {

	private Editor iEditor;

	private PanelEdicion iPanel;

	private File iSrc;

	/**
	 * Proyecto "Edicion" recién creado en cada prueba: src/Uno.java, src/Dos.java y
	 * src/paq/Tres.java.
	 */
	@Before
	public void prepararProyecto() throws Exception {
		iEditor = EntornoPrueba.editor();
		iPanel = iEditor.getPanel();
		File lProyecto = new File(EntornoPrueba.workspace, "Edicion");
		if (lProyecto.exists()) {
			// The paths are sorted in reverse order, which puts children before their parent
			// folder, so each folder is empty by the time it is deleted.
			Files.walk(lProyecto.toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
		iSrc = new File(lProyecto, "src");
		EntornoPrueba.escribir(new File(iSrc, "Uno.java"), "uno\ndos\ntres\ncuatro\n");
		EntornoPrueba.escribir(new File(iSrc, "Dos.java"), "class Dos {}\n");
		EntornoPrueba.escribir(new File(iSrc, "paq/Tres.java"), "class Tres {}\n");
		// The project is loaded only after its three files exist.
		EntornoPrueba.proyecto("Edicion");
	}

	@After
	public void cerrar() throws Exception {
		EntornoPrueba.cerrarPestanas();
	}

	private void orden(String asComando) {
		new ControlVentEditor(iEditor).actionPerformed(new ActionEvent(iEditor, 0, asComando));
	}

	/**
	 * Lanza la orden respondiendo al JOptionPane que abre.
	 */
	private void ordenRespondida(String asComando, Object aValor, String asEntrada) throws Exception {
		// The answering thread starts before the command so it is already running when the prompt
		// opens; join waits until it has answered.
		Thread lRespuesta = EntornoPrueba.opcion(aValor, asEntrada);
		orden(asComando);
		lRespuesta.join();
	}

	private File abrir(String asRuta) throws Exception {
		File lFichero = new File(iSrc, asRuta);
		iEditor.abrirFichero(lFichero.getPath());
		return lFichero;
	}

	private JTextComponent texto() {
		return iPanel.getETexto();
	}

	private JTabbedPane pestanas() {
		// The tab pane is found as the nearest JTabbedPane ancestor of the current text component.
		return (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, iPanel.getETexto());
	}

	private Icon icono() {
		// The tab icon changes with the saved state, so the tests compare icon objects by
		// identity.
		return pestanas().getIconAt(iPanel.ventanaActiva());
	}

	private void escribir(String asTexto) throws Exception {
		// Inserting at offset 0 prepends the text; "cero\n" before "uno\n..." gives
		// "cero\nuno\n...". The panel counts it as an unsaved edit.
		texto().getDocument().insertString(0, asTexto, null);
	}

	/**
	 * Pulsa el botón de la barra de herramientas con esa orden.
	 */
	private void botonBarra(String asComando) {
		JToolBar lBarra = (JToolBar) EntornoPrueba.buscar(iPanel, JToolBar.class);
		for (Component lBoton : lBarra.getComponents()) {
			// Each toolbar component before the match is cast to JButton.
			if (asComando.equals(((JButton) lBoton).getActionCommand())) {
				((JButton) lBoton).doClick();
				return;
			}
		}
		// Fails the test plainly when no button carries the command.
		throw new AssertionError("Sin bot\u00f3n " + asComando);
	}

	private ArbolFicheros arbol() {
		return (ArbolFicheros) EntornoPrueba.buscar(iPanel, ArbolFicheros.class);
	}

	private DefaultMutableTreeNode nodo(File aFichero) {
		// Breadth-first walk of the whole tree that compares each node's Nodo folder with the
		// file. Returns null if none matches.
		Enumeration<?> lNodos = ((DefaultMutableTreeNode) arbol().getTree().getModel().getRoot())
				.breadthFirstEnumeration();
		while (lNodos.hasMoreElements()) {
			DefaultMutableTreeNode lNodo = (DefaultMutableTreeNode) lNodos.nextElement();
			if (((Nodo) lNodo.getUserObject()).getDirectorio().equals(aFichero)) {
				return lNodo;
			}
		}
		return null;
	}

	/**
	 * El diálogo único de búsqueda, con el modo (texto del botón de radio), las opciones y los
	 * textos dados.
	 */
	private BuscarYRemplazar buscador(String asModo, boolean abMayusculas, boolean abPalabra, String asBuscar,
			String asRemplazar) {
		// get hands back the editor's single search dialog. A BuscarYRemplazar kept from one call
		// therefore sees the options set by later calls, as the tests below rely on.
		BuscarYRemplazar lDialogo = BuscarYRemplazar.get(iEditor);
		EntornoPrueba.boton(lDialogo, asModo).setSelected(true);
		EntornoPrueba.boton(lDialogo, "Sensible May/Min").setSelected(abMayusculas);
		EntornoPrueba.boton(lDialogo, "Palabra Enteras").setSelected(abPalabra);
		lDialogo.getFieldBuscar().setText(asBuscar);
		lDialogo.getFieldRemplazar().setText(asRemplazar);
		return lDialogo;
	}

	private void seleccionar(int aiDesde, int aiHasta) {
		texto().select(aiDesde, aiHasta);
	}

	private String seleccion() {
		// Selection as "start-end", e.g. "5-9" for the second word of "Hola hola HOLA holas".
		return texto().getSelectionStart() + "-" + texto().getSelectionEnd();
	}

	@Test
	public void abrirFicheroAbreUnaSolaPestanaGuardada() throws Exception {
		File lUno = abrir("Uno.java");
		abrir("Dos.java");
		abrir("Uno.java");
		// Opening Uno.java again selects its existing tab instead of adding a third.
		assertEquals(2, pestanas().getTabCount());
		assertEquals(lUno, iPanel.getFicheroTabRun());
		assertEquals("Uno.java", pestanas().getTitleAt(iPanel.ventanaActiva()));
		assertEquals("uno\ndos\ntres\ncuatro\n", iPanel.devolverTexto());
		assertFalse(iPanel.hayDatosAGuardar());

		// A missing file adds no tab and leaves a status message starting with "Error Abriendo".
		abrir("NoExiste.java");
		assertEquals(2, pestanas().getTabCount());
		assertTrue(iPanel.getbarraEstado().getTextAreaOpciones().startsWith("Error Abriendo"));
	}

	@Test
	public void guardarEscribeElFicheroYLoMarcaGuardado() throws Exception {
		File lUno = abrir("Uno.java");
		Icon lGuardado = icono();
		escribir("cero\n");
		assertTrue(iPanel.hayDatosAGuardar());
		Icon lSinGuardar = icono();
		assertNotSame(lGuardado, lSinGuardar);

		orden("GUARDAR");
		assertEquals("cero\nuno\ndos\ntres\ncuatro\n", EntornoPrueba.leer(lUno));
		assertFalse(iPanel.hayDatosAGuardar());
		assertNotSame(lSinGuardar, icono());

		escribir("-");
		// Saving again through the toolbar button must write the file the same way.
		botonBarra("GUARDARBOTON");
		assertEquals("-cero\nuno\ndos\ntres\ncuatro\n", EntornoPrueba.leer(lUno));
		assertFalse(iPanel.hayDatosAGuardar());
	}

	@Test
	public void guardarTodoDelMenuYDeLaBarraEscribeCadaPestana() throws Exception {
		File lUno = abrir("Uno.java");
		escribir("1");
		File lDos = abrir("Dos.java");
		escribir("2");
		assertEquals(2, iPanel.getNombreTabSinGuardar().length);

		EntornoPrueba.boton(iEditor.getJMenuBar().getMenu(0).getPopupMenu(), "Guardar Todo").doClick();
		assertEquals("1uno\ndos\ntres\ncuatro\n", EntornoPrueba.leer(lUno));
		assertEquals("2class Dos {}\n", EntornoPrueba.leer(lDos));
		assertFalse(iPanel.hayDatosAGuardar());

		// Tab 0 is edited and tab 1 selected, so save-all must also write a tab that is not
		// active, making Uno.java "31uno...".
		pestanas().setSelectedIndex(0);
		escribir("3");
		pestanas().setSelectedIndex(1);
		botonBarra("GUARDARBOTONTODO");
		assertEquals("31uno\ndos\ntres\ncuatro\n", EntornoPrueba.leer(lUno));
		assertFalse(iPanel.hayDatosAGuardar());
	}

	@Test
	public void cerrarCierraLaPestanaActivaYCerrarTodoLasDemas() throws Exception {
		abrir("Uno.java");
		abrir("Dos.java");
		abrir("paq/Tres.java");
		JTabbedPane lPestanas = pestanas();
		orden("CERRAR");
		assertEquals(2, lPestanas.getTabCount());
		// With a path, devolverTexto returns null once that file has no tab.
		assertNull(iPanel.devolverTexto(new File(iSrc, "paq/Tres.java").getPath()));
		orden("CERRARTODO");
		assertEquals(-1, iPanel.ventanaActiva());
		assertNull(iPanel.getFicheroTabRun());
	}

	@Test
	public void cerrarSinGuardarPreguntaSiNoYCancelar() throws Exception {
		File lUno = abrir("Uno.java");
		escribir("X");
		// CANCEL keeps the tab and its change, NO closes everything without writing, and YES
		// writes before closing.
		ordenRespondida("CERRAR", JOptionPane.CANCEL_OPTION, null);
		assertEquals(lUno, iPanel.getFicheroTabRun());
		assertTrue(iPanel.hayDatosAGuardar());

		ordenRespondida("CERRARTODO", JOptionPane.NO_OPTION, null);
		assertEquals(-1, iPanel.ventanaActiva());
		assertEquals("uno\ndos\ntres\ncuatro\n", EntornoPrueba.leer(lUno));

		abrir("Uno.java");
		escribir("Y");
		ordenRespondida("CERRAR", JOptionPane.YES_OPTION, null);
		assertEquals(-1, iPanel.ventanaActiva());
		assertEquals("Yuno\ndos\ntres\ncuatro\n", EntornoPrueba.leer(lUno));
	}

	@Test
	public void ordenesDeEdicionDeshacenRehacenCortanPeganYBorran() throws Exception {
		abrir("Dos.java");
		orden("DESHACER");
		assertEquals("class Dos {}\n", iPanel.devolverTexto());
		escribir("X");
		orden("DESHACER");
		assertEquals("class Dos {}\n", iPanel.devolverTexto());
		orden("REHACER");
		assertEquals("Xclass Dos {}\n", iPanel.devolverTexto());

		// "Xclass Dos {}" loses its X, and caret 5 sits after "class", so pasting gives "classX
		// Dos {}". Deleting 5-10 then removes "X Dos", leaving "class {}".
		seleccionar(0, 1);
		orden("CORTAR");
		texto().setCaretPosition(5);
		orden("PEGAR");
		assertEquals("classX Dos {}\n", iPanel.devolverTexto());
		seleccionar(5, 10);
		orden("SUPR");
		assertEquals("class {}\n", iPanel.devolverTexto());
		orden("SELECIONARTODO");
		orden("COPIAR");
		assertEquals("class {}\n", texto().getSelectedText());
		texto().setCaretPosition(0);
		orden("PEGAR");
		assertEquals("class {}\nclass {}\n", iPanel.devolverTexto());
		// Pegar in the second menu must have Ctrl+V as its accelerator.
		assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK), ((JMenuItem) EntornoPrueba.boton(
				iEditor.getJMenuBar().getMenu(1).getPopupMenu(), "Pegar")).getAccelerator());
	}

	@Test
	public void buscarSiguienteBuscaLaSeleccionYVuelveAlPrincipio() throws Exception {
		abrir("Uno.java");
		texto().setText("Hola hola HOLA holas");
		// With an empty search field, BUSCARSIG searches for the selection, ignoring case. "Hola"
		// at 0-4 finds 5-9, and "hola" at 15-19, inside "holas", finds nothing later and wraps to
		// 0-4.
		buscador("Literal", false, false, "", "");
		seleccionar(0, 4);
		orden("BUSCARSIG");
		assertEquals("5-9", seleccion());
		seleccionar(15, 19);
		orden("BUSCARSIG");
		assertEquals("0-4", seleccion());

		// With no selection and an empty field, only the status message changes and the caret
		// stays at 3.
		texto().setCaretPosition(3);
		orden("BUSCARSIG");
		assertEquals("Introduzca un texto a buscar", iPanel.getbarraEstado().getTextAreaOpciones());
		assertEquals("3-3", seleccion());
	}

	@Test
	public void buscarSiguienteConMayusculasPalabraEnteraYSinResultado() throws Exception {
		abrir("Uno.java");
		texto().setText("Hola hola HOLA holas");
		// Case-sensitive "hola" from offset 0 skips "Hola" and finds 5-9, then the start of
		// "holas" at 15-19.
		BuscarYRemplazar lBuscar = buscador("Literal", true, false, "hola", "");
		texto().setCaretPosition(0);
		lBuscar.buscarSig();
		assertEquals("5-9", seleccion());
		lBuscar.buscarSig();
		assertEquals("15-19", seleccion());

		// Whole words, ignoring case, from 5-9: "HOLA" at 10-14 matches, "holas" is skipped and
		// the search wraps to 0-4.
		buscador("Literal", false, true, "hola", "");
		seleccionar(5, 9);
		lBuscar.buscarSig();
		assertEquals("10-14", seleccion());
		lBuscar.buscarSig();
		assertEquals("0-4", seleccion());

		// No match keeps the previous selection 0-4.
		buscador("Literal", false, false, "adios", "").buscarSig();
		assertEquals("Palabra no encotrada", iPanel.getbarraEstado().getTextAreaOpciones());
		assertEquals("0-4", seleccion());
	}

	@Test
	public void remplazarTodoLiteralComodinesYExpresionRegular() throws Exception {
		abrir("Uno.java");
		texto().setText("Hola hola holas a.b axb");
		// Only the lowercase whole word "hola" is replaced, and "$1" goes in as written rather
		// than as a group reference.
		buscador("Literal", true, true, "hola", "$1").remplazarTodo();
		assertEquals("Hola $1 holas a.b axb", iPanel.devolverTexto());
		// In literal mode '.' matches only itself, so "axb" is left alone.
		buscador("Literal", false, false, "a.b", "-").remplazarTodo();
		assertEquals("Hola $1 holas - axb", iPanel.devolverTexto());
		// With case on, "h*s" starts at the lowercase h and matches "holas", so "Hola" is kept.
		buscador("Comodines", true, false, "h*s", "Z").remplazarTodo();
		assertEquals("Hola $1 Z - axb", iPanel.devolverTexto());
		// '?' matches one character, so "axb" becomes "?"; the '?' in the replacement is inserted
		// as a plain character.
		buscador("Comodines", false, false, "a?b", "?").remplazarTodo();
		assertEquals("Hola $1 Z - ?", iPanel.devolverTexto());
		// The groups swap the "Ho" of "Hola" into "oH", matched regardless of case.
		buscador("Expresion Regular", false, false, "(h)(o)", "$2$1").remplazarTodo();
		assertEquals("oHla $1 Z - ?", iPanel.devolverTexto());
		// '*' also spans the space, so "Z -" becomes "Z-".
		buscador("Comodines", true, false, "Z *-", "Z-").remplazarTodo();
		assertEquals("oHla $1 Z- ?", iPanel.devolverTexto());
		assertTrue(iPanel.hayDatosAGuardar());

		// An empty search text changes nothing and asks for text in the status bar.
		buscador("Literal", false, false, "", "nada").remplazarTodo();
		assertEquals("oHla $1 Z- ?", iPanel.devolverTexto());
		assertEquals("Introduzca un texto a buscar", iPanel.getbarraEstado().getTextAreaOpciones());
	}

	@Test
	public void irALineaLlevaElCursorYLoMuestraEnLaBarra() throws Exception {
		abrir("Uno.java");
		ordenRespondida("IR_A", JOptionPane.OK_OPTION, "3");
		assertEquals(8, texto().getCaretPosition());
		assertTrue(iPanel.getbarraEstado().getTextAreacursor().matches("\\D*3\\D+1\\D*"));

		Thread lRespuesta = EntornoPrueba.opcion(JOptionPane.OK_OPTION, "tres");
		// A click count of 2 on the status bar opens the same prompt; "tres" is not a number, so
		// the caret stays at 8.
		iPanel.getbarraEstado().mouseClicked(new MouseEvent(iPanel.getbarraEstado(), MouseEvent.MOUSE_CLICKED, 0, 0, 1,
				1, 2, false));
		lRespuesta.join();
		assertEquals(8, texto().getCaretPosition());
		assertEquals("N\u00famero de l\u00ednea no v\u00e1lido", iPanel.getbarraEstado().getTextAreaOpciones());
	}

	@Test
	public void nuevoElementoCreaElFicheroYLoAbre() throws Exception {
		DefaultMutableTreeNode lSrc = nodo(iSrc);
		File lNuevo = new File(iSrc, "Nuevo.jj");
		// With the src node as parent, setNuevoElemento creates the file, opens it in a tab and
		// puts its node under src.
		assertTrue(arbol().setNuevoElemento(new PaqueteActivos(lSrc, lNuevo)));
		assertTrue(lNuevo.isFile());
		assertEquals(lNuevo, iPanel.getFicheroTabRun());
		assertEquals(lSrc, nodo(lNuevo).getParent());
	}

	@Test
	public void nuevaCarpetaSinAbrirNadaYElementoExistenteRechazado() throws Exception {
		DefaultMutableTreeNode lSrc = nodo(iSrc);
		File lCarpeta = new File(iSrc, "nueva");
		assertTrue(arbol().setNuevoElemento(new PaqueteActivos(lSrc, lCarpeta)));
		assertTrue(lCarpeta.isDirectory());
		assertEquals(lSrc, nodo(lCarpeta).getParent());
		// A new folder opens no tab and appears in getListaPaquetesActualizada.
		assertEquals(-1, iPanel.ventanaActiva());
		assertTrue(arbol().getListaPaquetesActualizada().contains(new PaqueteActivos(null, lCarpeta)));

		// An existing name is refused and that file keeps its content.
		assertFalse(arbol().setNuevoElemento(new PaqueteActivos(lSrc, new File(iSrc, "Uno.java"))));
		assertEquals("uno\ndos\ntres\ncuatro\n", EntornoPrueba.leer(new File(iSrc, "Uno.java")));

		// With the tree cleared, NUEVO only reports in the status bar; finally reloads the project
		// from src's parent folder.
		iPanel.anularArbol();
		try {
			orden("NUEVO");
			assertEquals("Debe abrir un proyecto", iPanel.getbarraEstado().getTextAreaOpciones());
		} finally {
			iPanel.cargarProyectoArbol(iSrc.getParentFile());
		}
	}

	/**
	 * Renombrar una carpeta en el árbol (edición en la celda, triple click) lleva sus pestañas a
	 * la nueva ruta.
	 */
	@Test
	public void renombrarCarpetaLlevaSusPestanasALaNuevaRuta() throws Exception {
		File lUno = abrir("Uno.java");
		abrir("paq/Tres.java");
		TreeCellEditor lEditorCelda = (TreeCellEditor) arbol().getTree().getCellEditor();
		// The cell editor component is requested directly for the selected, collapsed, non-leaf
		// paq node, in place of the triple click.
		JTextField lCampo = (JTextField) lEditorCelda.getTreeCellEditorComponent(arbol().getTree(),
				nodo(new File(iSrc, "paq")), true, false, false, 0);
		lCampo.setText("paq2");
		// stopCellEditing must return true for the rename to paq2 to be committed.
		assertTrue(lEditorCelda.stopCellEditing());
		lEditorCelda.getCellEditorValue();

		File lTres = new File(iSrc, "paq2/Tres.java");
		assertTrue(lTres.isFile());
		assertEquals(lTres, iPanel.getFicheroTabRun());
		// The tab tooltip holds the file's full path, now under paq2.
		assertEquals(lTres.toString(), pestanas().getToolTipTextAt(iPanel.ventanaActiva()));
		escribir("X");
		orden("GUARDAR");
		assertEquals("Xclass Tres {}\n", EntornoPrueba.leer(lTres));
		// Uno.java lies outside the renamed folder, so its tab stays open.
		assertNotNull(iPanel.devolverTexto(lUno.getPath()));
	}
}
