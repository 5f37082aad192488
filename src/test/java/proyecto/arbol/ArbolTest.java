/*
 * Each test builds a new project folder under the test workspace with the folders a and b, A.java,
 * C.jj and notas.txt, and loads it into the editor. The test then drives the file tree through its
 * own methods, its context menu or a key event on the Swing event thread. It checks the files on
 * disk, the tree nodes found by display name, and the editor tab titles. A JOptionPane dialog
 * keeps the action that opened it from returning until the dialog closes, so any dialog is
 * answered by a helper thread (responder, Aviso, EntornoPrueba.pulsar) that starts before the
 * action and is joined after it. The tree panel is looked up again after every project reload.
 */
package proyecto.arbol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;

import proyecto.EntornoPrueba;
import proyecto.editor.ControlVentEditor;
import proyecto.editor.Editor;
import proyecto.paneles.SeleccionNProyectosDialogo;
import proyecto.paneles.SeleccionPaqueteDialogo;
import proyecto.utilidades.OperacionesFicheros;

/**
 * Nuevo proyecto (job 2), abrir proyecto (job 3), proyectos recientes (job 4) y trabajo en el
 * árbol (job 6), sobre un proyecto propio para cada prueba: src con las carpetas a y b (b/X.java)
 * y los ficheros A.java, C.jj y notas.txt.
 */
public class ArbolTest {

	/**
	 * Static, so it persists across the per-test instances JUnit creates; pre-incremented in
	 * cargarProyecto (first test uses Arbol1), and its current value also names the Nuevo, Abierto
	 * and Borrado folders, keeping each test's folders distinct in the shared workspace.
	 */
	private static int siContador;

	private Editor iEditor;

	private File iSrc;

	/**
	 * Tests reassign this through arbol() after anything that reloads the project tree, since the
	 * component found earlier may no longer be the one shown.
	 */
	private ArbolFicheros iArbol;

	@Before
	public void cargarProyecto() throws Exception {
		iEditor = EntornoPrueba.editor();
		String lsNombre = "Arbol" + (++siContador);
		iSrc = new File(EntornoPrueba.workspace, lsNombre + File.separator + "src");
		// The files are written before proyecto() loads the project so that the tree built on
		// loading already contains them.
		EntornoPrueba.escribir(new File(iSrc, "b" + File.separator + "X.java"), "class X {\n}\n");
		EntornoPrueba.escribir(new File(iSrc, "A.java"), "class A {\n}\n");
		EntornoPrueba.escribir(new File(iSrc, "C.jj"), "options {\n}\n");
		EntornoPrueba.escribir(new File(iSrc, "notas.txt"), "");
		// Folder a holds no file, so it is created directly; it stays empty unless a test creates
		// or pastes into it.
		new File(iSrc, "a").mkdirs();
		EntornoPrueba.proyecto(lsNombre);
		iArbol = arbol();
	}

	@After
	public void cerrar() throws Exception {
		// Tabs are closed after every test because pestanas() assertions compare the exact list of
		// open tab titles.
		EntornoPrueba.cerrarPestanas();
	}

	/**
	 * Proyecto1 vuelve a ser el primero y el activo, como lo esperan las demás clases.
	 */
	@AfterClass
	public static void restaurar() throws Exception {
		Editor.get().addProyecto(EntornoPrueba.proyecto1);
		// Loading touches Swing components, so it runs on the event thread through edt.
		edt(() -> Editor.get().getPanel().cargarProyectoArbol(EntornoPrueba.proyecto1));
	}

	private ArbolFicheros arbol() throws Exception {
		// The project-deletion test asserts null here once no project tree is shown.
		return (ArbolFicheros) EntornoPrueba.buscar(iEditor.getPanel(), ArbolFicheros.class);
	}

	private DefaultMutableTreeNode raiz() {
		return (DefaultMutableTreeNode) iArbol.getTree().getModel().getRoot();
	}

	/**
	 * El nodo de esa ruta bajo la raíz, p. ej. nodo("src", "b", "X.java"); null si no está.
	 */
	private DefaultMutableTreeNode nodo(String... asRuta) {
		DefaultMutableTreeNode lNodo = raiz();
		for (String lsNombre : asRuta) {
			DefaultMutableTreeNode lHijo = null;
			// Every child is scanned and the last one whose displayed text matches wins. With no
			// names the root itself is returned; nodo("src", "b", "X.java") goes root, src, b,
			// X.java.
			for (int i = 0; i < lNodo.getChildCount(); i++) {
				if (lsNombre.equals(lNodo.getChildAt(i).toString())) {
					lHijo = (DefaultMutableTreeNode) lNodo.getChildAt(i);
				}
			}
			if (lHijo == null) {
				return null;
			}
			lNodo = lHijo;
		}
		return lNodo;
	}

	private void seleccionar(String... asRuta) throws Exception {
		// nodo must find the path or this throws a NullPointerException; seleccionar() with no
		// names selects the root, which the context-menu tests use.
		final TreePath lRuta = new TreePath(nodo(asRuta).getPath());
		edt(() -> iArbol.getTree().setSelectionPath(lRuta));
	}

	private String hijos(DefaultMutableTreeNode aNodo) {
		List<String> lNombres = new ArrayList<String>();
		for (int i = 0; i < aNodo.getChildCount(); i++) {
			lNombres.add(aNodo.getChildAt(i).toString());
		}
		// List.toString gives the "[a, b, A.java, C.jj]" form the assertions compare against, in
		// tree order.
		return lNombres.toString();
	}

	/**
	 * Los títulos de las pestañas del editor.
	 */
	private String pestanas() {
		JTabbedPane lPestanas = (JTabbedPane) EntornoPrueba.buscar(iEditor.getPanel(), JTabbedPane.class);
		List<String> lTitulos = new ArrayList<String>();
		for (int i = 0; i < lPestanas.getTabCount(); i++) {
			lTitulos.add(lPestanas.getTitleAt(i));
		}
		return lTitulos.toString();
	}

	private File fichero(DefaultMutableTreeNode aNodo) {
		// Assumes the node's user object is a Nodo; its getDirectorio is the file or folder on
		// disk that the assertions compare.
		return ((Nodo) aNodo.getUserObject()).getDirectorio();
	}

	interface Accion {
		void ejecutar() throws Exception;
	}

	/**
	 * Ejecuta la acción en la hebra de eventos, como la lanza el usuario.
	 */
	static void edt(final Accion aAccion) throws Exception {
		// A one-element array carries a checked exception out of the Runnable, which cannot throw
		// one, so it is rethrown on the test thread and fails the test there.
		final Exception[] lError = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				aAccion.ejecutar();
			} catch (Exception e) {
				lError[0] = e;
			}
		});
		if (lError[0] != null) {
			throw lError[0];
		}
	}

	/**
	 * Ejecuta la acción respondiendo al diálogo de entrada o de confirmación que abre.
	 */
	static void responder(Object aValor, String asTexto, Accion aAccion) throws Exception {
		// The answering thread must start before the action, because edt waits for the action and
		// the action waits for its dialog; the join keeps the next step from running while the
		// helper still watches for a dialog.
		Thread lRespuesta = EntornoPrueba.opcion(aValor, asTexto);
		edt(aAccion);
		lRespuesta.join();
	}

	/**
	 * Desde otra hebra, espera el aviso "Atención" de Mensajes y lo cierra.
	 */
	static class Aviso extends Thread {
		/**
		 * Written by this thread and read by the test only after join(), which makes the write
		 * visible.
		 */
		boolean ibVisto;

		Aviso() {
			// Starts itself on construction so it is already polling when the action that shows
			// the warning runs.
			start();
		}

		public void run() {
			// At most 100 polls 100 ms apart, about ten seconds, then it gives up with ibVisto
			// still false; it stops after the poll that closes the warning.
			for (int i = 0; i < 100 && !ibVisto; i++) {
				for (Window lVentana : Window.getWindows()) {
					if (lVentana instanceof Dialog && lVentana.isShowing()
							&& "Atenci\u00f3n".equals(((Dialog) lVentana).getTitle())) {
						lVentana.dispose();
						ibVisto = true;
					}
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					// An interrupt ends the polling and leaves ibVisto as it was.
					return;
				}
			}
		}
	}

	private void renombrar(String asNombre) throws Exception {
		// The name is typed without extension; the rename test shows the original extension is
		// kept.
		responder(JOptionPane.OK_OPTION, asNombre, () -> iArbol.renombrarPath());
	}

	private void eliminar(int aiRespuesta) throws Exception {
		responder(aiRespuesta, null, () -> iArbol.eliminarPath());
	}

	private void abrir(String... asRuta) throws Exception {
		seleccionar(asRuta);
		edt(() -> iArbol.abrirFichero());
	}

	/**
	 * El comando del menú Archivo, respondiendo con ese nombre al diálogo que lo pide.
	 */
	private void accion(String asNombre, final String asComando) throws Exception {
		// A fresh controller receives the same ActionEvent a menu would send; "PROYECTO" is the
		// new-project command used below.
		responder(JOptionPane.OK_OPTION, asNombre,
				() -> new ControlVentEditor(iEditor).actionPerformed(new ActionEvent(iEditor, 0, asComando)));
	}

	@Test
	public void elArbolMuestraCarpetasAntesQueFicherosYSoloJavaYJavaCC() {
		assertEquals("[src]", hijos(raiz()));
		// notas.txt is missing because only .java and .jj files are shown, and folders come before
		// files.
		assertEquals("[a, b, A.java, C.jj]", hijos(nodo("src")));
	}

	@Test
	public void nuevaCarpetaYFicherosJavaYJavaCCBajoLaCarpetaSeleccionada() throws Exception {
		seleccionar("src", "a");
		// All three creations run in one event-thread call and each one uses the selected folder a
		// as its parent.
		edt(() -> {
			iArbol.setCarpeta("nueva");
			iArbol.setFichero("Nuevo.java");
			iArbol.setFichero("Gram.jj");
		});
		File lA = new File(iSrc, "a");
		assertTrue(new File(lA, "nueva").isDirectory());
		assertTrue(new File(lA, "Nuevo.java").isFile());
		assertTrue(new File(lA, "Gram.jj").isFile());
		assertEquals(new File(lA, "nueva"), fichero(nodo("src", "a", "nueva")));
		assertEquals(new File(lA, "Nuevo.java"), fichero(nodo("src", "a", "Nuevo.java")));
		assertEquals(new File(lA, "Gram.jj"), fichero(nodo("src", "a", "Gram.jj")));
	}

	@Test
	public void renombrarConservaLaExtensionYLasPestanasLoSiguen() throws Exception {
		// Both files are opened so the tab titles can show that the rename reaches the open tab
		// and leaves the other tab alone.
		abrir("src", "A.java");
		abrir("src", "b", "X.java");
		seleccionar("src", "A.java");
		renombrar("Renombrado");
		File lNuevo = new File(iSrc, "Renombrado.java");
		assertTrue(lNuevo.isFile());
		assertFalse(new File(iSrc, "A.java").exists());
		assertEquals(lNuevo, fichero(nodo("src", "Renombrado.java")));
		assertEquals("[Renombrado.java, X.java]", pestanas());
		// The tab is now addressed by the new path and keeps the old text.
		assertEquals("class A {\n}\n", iEditor.getPanel().devolverTexto(lNuevo.toString()));

		// una carpeta renombrada: sus nodos y las pestañas de sus ficheros pasan a la nueva ruta
		seleccionar("src", "b");
		// Renaming the folder moves X.java, whose tab is still open, so its text is now found
		// under the b2 path.
		renombrar("b2");
		File lX = new File(iSrc, "b2" + File.separator + "X.java");
		assertTrue(lX.isFile());
		assertEquals(lX, fichero(nodo("src", "b2", "X.java")));
		assertEquals("class X {\n}\n", iEditor.getPanel().devolverTexto(lX.toString()));
	}

	/**
	 * Renombrar con el nombre de otro fichero de la carpeta no lo sustituye.
	 */
	@Test
	public void renombrarConUnNombreOcupadoNoSustituyeElOtroFichero() throws Exception {
		EntornoPrueba.escribir(new File(iSrc, "B.java"), "class B {\n}\n");
		// B.java is written after the tree was built, so the project is reloaded to show it and
		// the panel looked up again.
		edt(() -> iEditor.getPanel().cargarProyectoArbol(iSrc.getParentFile()));
		iArbol = arbol();
		seleccionar("src", "A.java");
		renombrar("B");
		assertEquals("class A {\n}\n", EntornoPrueba.leer(new File(iSrc, "A.java")));
		assertEquals("class B {\n}\n", EntornoPrueba.leer(new File(iSrc, "B.java")));
		assertEquals("[a, b, A.java, B.java, C.jj]", hijos(nodo("src")));
	}

	/**
	 * Renombrar en el propio árbol (triple clic) sobre una carpeta que ya existe: falla y el nodo
	 * conserva su nombre.
	 */
	@Test
	public void renombrarEnElArbolQueFallaDejaElNombre() throws Exception {
		final TreeCellEditor lEditor = iArbol.getTree().getCellEditor();
		edt(() -> {
			((JTextField) lEditor.getTreeCellEditorComponent(iArbol.getTree(), nodo("src", "a"), true, false, true, 0))
					.setText("b");
			// Committing the edit and then reading its value drives the rename attempt; the
			// assertions check that a is left on disk and in the tree.
			lEditor.stopCellEditing();
			lEditor.getCellEditorValue();
		});
		assertTrue(new File(iSrc, "a").isDirectory());
		assertEquals("[a, b, A.java, C.jj]", hijos(nodo("src")));
	}

	@Test
	public void unNombreNoValidoSeRechazaConUnAviso() throws Exception {
		seleccionar("src", "C.jj");
		// The poller must be running before the rename because the warning opens after the input
		// dialog is answered.
		Aviso lAviso = new Aviso();
		renombrar("a.b");
		lAviso.join();
		assertTrue(lAviso.ibVisto);
		assertTrue(new File(iSrc, "C.jj").isFile());
		assertEquals(new File(iSrc, "C.jj"), fichero(nodo("src", "C.jj")));
		// The validator rejects the empty name and accepts letters, digits, underscore and dollar;
		// "a.b" above is refused.
		assertFalse(OperacionesFicheros.validadorFileName(""));
		assertTrue(OperacionesFicheros.validadorFileName("Nombre_1$"));
	}

	@Test
	public void copiarYPegarUnFicheroYUnaCarpeta() throws Exception {
		seleccionar("src", "A.java");
		edt(() -> iArbol.copiarFichero());
		// en su propia carpeta ya existe: no se pega
		seleccionar("src");
		// Pasting into src, which already holds A.java, changes nothing.
		edt(() -> iArbol.pegarFichero());
		assertEquals("[a, b, A.java, C.jj]", hijos(nodo("src")));
		seleccionar("src", "a");
		edt(() -> iArbol.pegarFichero());
		// A copy leaves the original in src and creates a new node under a.
		assertEquals("class A {\n}\n", EntornoPrueba.leer(new File(iSrc, "a" + File.separator + "A.java")));
		assertTrue(new File(iSrc, "A.java").isFile());
		assertNotNull(nodo("src", "a", "A.java"));

		seleccionar("src", "b");
		edt(() -> iArbol.copiarCarpeta());
		seleccionar("src", "a");
		// Copying a folder brings its contents, so b/X.java appears under a with the source folder
		// kept.
		edt(() -> iArbol.pegarFichero());
		assertTrue(new File(iSrc, "a" + File.separator + "b" + File.separator + "X.java").isFile());
		assertTrue(new File(iSrc, "b" + File.separator + "X.java").isFile());
		assertNotNull(nodo("src", "a", "b", "X.java"));
		// la carpeta pegada va delante de los ficheros
		assertEquals("[b, A.java]", hijos(nodo("src", "a")));
	}

	/**
	 * Pegar pega lo último que se copió o cortó.
	 */
	@Test
	public void pegarPegaLoUltimoCopiadoOCortado() throws Exception {
		seleccionar("src", "b");
		edt(() -> iArbol.copiarCarpeta());
		seleccionar("src", "A.java");
		edt(() -> iArbol.copiarFichero());
		seleccionar("src", "a");
		// The later file copy replaced the folder copy, so only A.java is pasted and no b folder
		// appears under a.
		edt(() -> iArbol.pegarFichero());
		assertTrue(new File(iSrc, "a" + File.separator + "A.java").isFile());
		assertFalse(new File(iSrc, "a" + File.separator + "b").exists());

		// copiar tras cortar no mueve el fichero copiado
		seleccionar("src", "C.jj");
		// Cut followed by copy: the copy replaces the cut, so the paste copies X.java and C.jj
		// stays in src.
		edt(() -> iArbol.cortarFcihero());
		seleccionar("src", "b", "X.java");
		edt(() -> iArbol.copiarFichero());
		seleccionar("src", "a");
		edt(() -> iArbol.pegarFichero());
		assertTrue(new File(iSrc, "b" + File.separator + "X.java").isFile());
		assertNotNull(nodo("src", "C.jj"));
	}

	/**
	 * Abiertos el menú de la raíz y el de una carpeta, Pegar sigue en el de la raíz y pega una
	 * sola vez.
	 */
	@Test
	public void pegarDelMenuDeLaRaizPegaUnaVez() throws Exception {
		seleccionar();
		// Nothing has been copied yet, so Pegar is disabled on the root menu.
		assertFalse(EntornoPrueba.menuContextual(iArbol.getTree(), "Pegar").isEnabled());
		seleccionar("src", "a");
		assertNotNull(EntornoPrueba.menuContextual(iArbol.getTree(), "Pegar"));
		seleccionar("src", "A.java");
		EntornoPrueba.menuContextual(iArbol.getTree(), "Copiar").doClick();
		seleccionar();
		AbstractButton lPegar = EntornoPrueba.menuContextual(iArbol.getTree(), "Pegar");
		assertTrue(lPegar.isEnabled());
		iEditor.getPanel().setTextoBarraEstado("");
		lPegar.doClick();
		// Pasting from the root menu writes into the project folder, the parent of src.
		assertEquals("class A {\n}\n", EntornoPrueba.leer(new File(iSrc.getParentFile(), "A.java")));
		assertEquals("", iEditor.getPanel().getbarraEstado().getTextAreaOpciones());
		// After the single paste Pegar is disabled again, so a second click would do nothing.
		assertFalse(lPegar.isEnabled());
	}

	/**
	 * La tecla Supr en el árbol borra el fichero y no el texto seleccionado en la pestaña (Editar
	 * > Suprimir tiene la misma tecla).
	 */
	@Test
	public void suprEnElArbolNoBorraElTextoSeleccionado() throws Exception {
		abrir("src", "b", "X.java");
		// All text in the open tab is selected so a Delete that reached the editor would erase it.
		edt(() -> iEditor.getPanel().getETexto().selectAll());
		seleccionar("src", "C.jj");
		// The Delete key goes straight to the tree and its confirmation is answered Yes.
		responder(JOptionPane.YES_OPTION, null, () -> iArbol.getTree().dispatchEvent(new KeyEvent(iArbol.getTree(),
				KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED)));
		assertFalse(new File(iSrc, "C.jj").exists());
		assertEquals("class X {\n}\n", iEditor.getPanel().getETexto().getText());
		// The tab text is unchanged and still marked as saved.
		assertTrue(iEditor.getPanel().getETexto().isGuardado());
	}

	@Test
	public void cortarYPegarMueveElFichero() throws Exception {
		seleccionar("src", "C.jj");
		edt(() -> iArbol.cortarFcihero());
		seleccionar("src", "a");
		edt(() -> iArbol.pegarFichero());
		assertTrue(new File(iSrc, "a" + File.separator + "C.jj").isFile());
		assertFalse(new File(iSrc, "C.jj").exists());
		assertEquals("[a, b, A.java]", hijos(nodo("src")));
		assertNotNull(nodo("src", "a", "C.jj"));
	}

	@Test
	public void eliminarBorraFicheroYCarpetaDelDiscoDelArbolYSusPestanas() throws Exception {
		abrir("src", "A.java");
		abrir("src", "b", "X.java");
		seleccionar("src", "C.jj");
		// Answering No leaves the file in place.
		eliminar(JOptionPane.NO_OPTION);
		assertTrue(new File(iSrc, "C.jj").isFile());

		seleccionar("src", "A.java");
		eliminar(JOptionPane.YES_OPTION);
		assertFalse(new File(iSrc, "A.java").exists());
		// Deleting A.java closes its tab and leaves the tab of X.java.
		assertEquals("[X.java]", pestanas());
		seleccionar("src", "b");
		// Deleting folder b also closes the tab of X.java inside it.
		eliminar(JOptionPane.YES_OPTION);
		assertFalse(new File(iSrc, "b").exists());
		assertEquals("[a, C.jj]", hijos(nodo("src")));
		assertEquals("[]", pestanas());
	}

	@Test
	public void nuevoProyectoCreaSuCarpetaYMuestraSuArbol() throws Exception {
		File lProyecto = new File(EntornoPrueba.workspace, "Nuevo" + siContador);
		// The dialog is answered with the folder name, which gets created directly under the
		// workspace.
		accion(lProyecto.getName(), "PROYECTO");
		assertTrue(lProyecto.isDirectory());
		assertEquals(lProyecto, iEditor.getPrimerProyecto());
		iArbol = arbol();
		assertEquals(lProyecto, fichero(raiz()));

		// un nombre ya usado o no válido se rechaza con un aviso
		for (String lsNombre : new String[] { lProyecto.getName(), "a.b" }) {
			Aviso lAviso = new Aviso();
			accion(lsNombre, "PROYECTO");
			lAviso.join();
			assertTrue(lsNombre, lAviso.ibVisto);
		}
		assertFalse(new File(EntornoPrueba.workspace, "a.b").exists());
		iArbol = arbol();
		assertEquals(lProyecto, fichero(raiz()));
	}

	@Test
	public void abrirProyectoGuardaLasPestanasYMuestraSuArbol() throws Exception {
		abrir("src", "A.java");
		// The edit leaves the tab unsaved, so opening another project asks about saving.
		edt(() -> iEditor.getPanel().getETexto().getDocument().insertString(0, "// cambio\n", null));
		final File lOtro = new File(EntornoPrueba.workspace, "Abierto" + siContador);
		lOtro.mkdirs();
		Thread lRespuesta = EntornoPrueba.pulsar("Guardar Todo");
		edt(() -> iEditor.getPanel().cargarProyectoArbol(lOtro));
		lRespuesta.join();
		assertEquals("// cambio\nclass A {\n}\n", EntornoPrueba.leer(new File(iSrc, "A.java")));
		// After the switch no tab is active (-1) and the written text is on disk.
		assertEquals(-1, iEditor.getPanel().ventanaActiva());
		iArbol = arbol();
		assertEquals(lOtro, fichero(raiz()));
		assertEquals(lOtro.getName(), iEditor.getPanel().getProyectoActivo());
	}

	/**
	 * La fila elegida en la lista de proyectos y en la de Examinar se ve seleccionada.
	 */
	@Test
	public void laFilaElegidaSeVeSeleccionada() throws Exception {
		File[] lProyectos = { iSrc.getParentFile() };
		// The second dialog is built with the first as its owner; both lists get the same single
		// project.
		SeleccionPaqueteDialogo lDialogo = new SeleccionPaqueteDialogo(iEditor, false, lProyectos);
		for (JList lLista : new JList[] { lDialogo.getJListListaPaquetes(),
				new SeleccionNProyectosDialogo(lDialogo, false, lProyectos).getJListListaPaquetes() }) {
			lLista.setSelectedIndex(0);
			// The row is rendered as selected and focused; the assertions need it opaque and
			// painted with the list's selection background.
			Component lFila = lLista.getCellRenderer().getListCellRendererComponent(lLista, lProyectos[0], 0,
					lLista.isSelectedIndex(0), true);
			assertTrue(lFila.isOpaque());
			assertEquals(lLista.getSelectionBackground(), lFila.getBackground());
		}
		lDialogo.dispose();
	}

	@Test
	public void unProyectoRecienteCargaSuArbol() throws Exception {
		// The first stored project must differ from the one shown, so clicking the first recent
		// item visibly switches the tree.
		File lReciente = iEditor.getPrimerProyecto();
		assertNotEquals(lReciente, fichero(raiz()));
		final JMenuItem lItem = iEditor.subMenuProyectosRecientes().getItem(0);
		assertEquals(lReciente.getName(), lItem.getText());
		edt(() -> lItem.doClick());
		iArbol = arbol();
		assertEquals(lReciente, fichero(raiz()));
	}

	@Test
	public void eliminarElProyectoConOSinSuCarpeta() throws Exception {
		File lProyecto = iSrc.getParentFile();
		abrir("src", "A.java");
		seleccionar();
		// Answering only Aceptar removes the project from the list and closes its tree and tabs,
		// but keeps its folder.
		Thread lRespuesta = EntornoPrueba.pulsar("Aceptar");
		EntornoPrueba.menuContextual(iArbol.getTree(), "Suprimir").doClick();
		lRespuesta.join();
		assertTrue(lProyecto.isDirectory());
		assertFalse(iEditor.getProyectos().contains(lProyecto));
		assertNull(arbol());
		assertEquals("se cierran sus pesta\u00f1as", "[]", pestanas());

		final File lOtro = EntornoPrueba.proyecto("Borrado" + siContador);
		iArbol = arbol();
		seleccionar();
		// Two clicks in order: first the checkbox to delete the contents, then Aceptar; each
		// pulsar is joined before the next starts.
		lRespuesta = new Thread() {
			public void run() {
				try {
					EntornoPrueba.pulsar("Suprimir tambi\u00e9n el contenido bajo '" + lOtro + "'").join();
					EntornoPrueba.pulsar("Aceptar").join();
				} catch (InterruptedException e) {
				}
			}
		};
		lRespuesta.start();
		edt(() -> iArbol.eliminarPath());
		lRespuesta.join();
		// With the checkbox ticked, the project folder itself is gone from disk.
		assertFalse(lOtro.exists());
		assertFalse(iEditor.getProyectos().contains(lOtro));
		assertNull(arbol());
	}
}
