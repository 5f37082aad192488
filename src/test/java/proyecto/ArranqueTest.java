package proyecto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import proyecto.arbol.ArbolFicheros;
import proyecto.editor.ControlVentEditor;
import proyecto.editor.Editor;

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
		JTree lArbol = ((ArbolFicheros) EntornoPrueba.buscar(lEditor.getPanel(), ArbolFicheros.class)).getTree();
		DefaultMutableTreeNode lRaiz = (DefaultMutableTreeNode) lArbol.getModel().getRoot();
		assertEquals("Proyecto1", lRaiz.toString());
		assertEquals("Proyecto1", lEditor.getPanel().getProyectoActivo());
	}

	@Test
	public void acercaDeAbreSuDialogo() throws Exception {
		Editor lEditor = EntornoPrueba.editor();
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
		new ControlVentEditor(lEditor).actionPerformed(new ActionEvent(lEditor, 0, "ACERCA"));
		lRespuesta.join();
		assertTrue(lAbierto[0]);
	}
}
