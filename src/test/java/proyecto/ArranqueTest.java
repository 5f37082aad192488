/*
 * Checks start-up, the first-run workspace dialog and the About dialog on the shared editor from
 * EntornoPrueba. Dialogs are answered by a thread from EntornoPrueba.responder, whose callback
 * receives a dialog and returns whether it acted on it. Each test joins that thread before its
 * assertions, so they see what the answer did.
 */
package proyecto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import proyecto.arbol.ArbolFicheros;
import proyecto.editor.ControlVentEditor;
import proyecto.editor.Editor;
import proyecto.paneles.SeleccionarWorkSpace;

/**
 * Arranque (job 1) y Acerca de (job 21).
 */
public class ArranqueTest {

	@Test
	public void arrancaConElPrimerProyectoYLasOpcionesDeCompilacion() throws Exception {
		Editor lEditor = EntornoPrueba.editor();
		assertEquals("EpSilon", lEditor.getTitle());
		assertEquals(4, lEditor.getJMenuBar().getMenuCount());
		assertNotNull(lEditor.getPreferenciasCompilacion());
		// The tree is found by component type inside the editor panel; its root name shows which
		// project was loaded first.
		JTree lArbol = ((ArbolFicheros) EntornoPrueba.buscar(lEditor.getPanel(), ArbolFicheros.class)).getTree();
		DefaultMutableTreeNode lRaiz = (DefaultMutableTreeNode) lArbol.getModel().getRoot();
		assertEquals("Proyecto1", lRaiz.toString());
		assertEquals("Proyecto1", lEditor.getPanel().getProyectoActivo());
	}

	/**
	 * El workspace de un primer arranque: Examinar elige una carpeta y propone su subcarpeta
	 * Workspace, que Aceptar crea.
	 */
	@Test
	public void elWorkspaceSeCreaEnLaCarpetaElegida() throws Exception {
		// A fresh temporary folder, so its Workspace subfolder cannot exist before Aceptar is
		// pressed.
		final File lCarpeta = Files.createTempDirectory("elegida").toFile();
		final SeleccionarWorkSpace lDialogo = new SeleccionarWorkSpace(EntornoPrueba.editor(), false);
		Thread lRespuesta = EntornoPrueba.responder(new EntornoPrueba.Respuesta() {
			public boolean responder(Dialog aDialogo) {
				final JFileChooser lSelector = (JFileChooser) EntornoPrueba.buscar(aDialogo, JFileChooser.class);
				if (lSelector != null) {
					// The selection is queued with invokeLater so the chooser is changed on the
					// event thread.
					SwingUtilities.invokeLater(() -> {
						lSelector.setSelectedFile(lCarpeta);
						lSelector.approveSelection();
					});
				}
				// Returning false for a dialog without a file chooser marks it as not the one this
				// callback handles.
				return lSelector != null;
			}
		});
		// Examinar is clicked on the event thread; join then waits for the responder before the
		// text field is read.
		SwingUtilities.invokeAndWait(() -> EntornoPrueba.boton(lDialogo, "Examinar").doClick());
		lRespuesta.join();
		File lWorkspace = new File(lCarpeta, "Workspace");
		assertEquals(lWorkspace.getPath(), ((JTextField) EntornoPrueba.buscar(lDialogo, JTextField.class)).getText());
		SwingUtilities.invokeAndWait(() -> EntornoPrueba.boton(lDialogo, "Aceptar").doClick());
		assertEquals(lWorkspace, lDialogo.getWorkSpace());
		assertTrue(lWorkspace.isDirectory());
	}

	@Test
	public void acercaDeAbreSuDialogo() throws Exception {
		Editor lEditor = EntornoPrueba.editor();
		// A one-element array lets the anonymous callback set a flag that the test reads after
		// join.
		final boolean[] lAbierto = { false };
		Thread lRespuesta = EntornoPrueba.responder(new EntornoPrueba.Respuesta() {
			public boolean responder(Dialog aDialogo) {
				if ("Acerca de...".equals(aDialogo.getTitle())) {
					lAbierto[0] = true;
					aDialogo.dispose();
					return true;
				}
				return false;
			}
		});
		// The command reaches a new ControlVentEditor directly instead of going through the menu.
		new ControlVentEditor(lEditor).actionPerformed(new ActionEvent(lEditor, 0, "ACERCA"));
		lRespuesta.join();
		assertTrue(lAbierto[0]);
	}
}
