/*
 * Tests what the editor writes for its next start and the exit dialog for unsaved tabs. User
 * preferences go to prefUsu.xml and are read back by getPreferecuasUsuarioXML. The project list
 * goes to workspace.xml and is read back by getProyectoXML. GuardadoFinalPanel decides from the
 * button pressed whether to save and whether to exit. @Before snapshots the workspace.xml text,
 * the project list and the compile preferences, and @After puts them back and resets user
 * preferences to defaults, so tests leave the shared editor as they found it.
 */
package proyecto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import proyecto.editor.Editor;
import proyecto.editor.GuardadoFinalPanel;
import proyecto.herramientas.PreferenciasCompilacion;
import proyecto.herramientas.PreferenciasUsuario;

/**
 * Preferencias (job 18) y Salir (job 22): prefUsu.xml y workspace.xml, lo que lee el próximo
 * arranque, y el diálogo de las pestañas sin guardar al salir.
 */
public class PreferenciasUsuarioTest {

	private Editor iEditor;

	private File iProyecto;

	/**
	 * Path and text of workspace.xml are captured before each test and written back after it.
	 */
	private File iWorkSpaceXML;

	private String isWorkSpaceXML;

	private ArrayList<File> iProyectos;

	private PreferenciasCompilacion iCompilacion;

	@Before
	public void cargarProyecto() throws Exception {
		iEditor = EntornoPrueba.editor();
		iProyecto = EntornoPrueba.proyecto("Preferencias");
		iWorkSpaceXML = new File(iEditor.getWorkSpaceXML());
		isWorkSpaceXML = EntornoPrueba.leer(iWorkSpaceXML);
		iProyectos = new ArrayList<File>(iEditor.getProyectos());
		iCompilacion = iEditor.getPreferenciasCompilacion();
	}

	/**
	 * Vuelven las preferencias por defecto, el workspace.xml y la lista de proyectos de antes.
	 */
	@After
	public void restaurar() throws Exception {
		EntornoPrueba.cerrarPestanas();
		// Defaults are saved to prefUsu.xml and then read back; the first test shows that reading
		// also resets the menu check boxes.
		iEditor.setPreferenciasUsuario(new PreferenciasUsuario());
		iEditor.getPreferenciasUsuario().guardarObjetoAFichero();
		iEditor.getPreferecuasUsuarioXML();
		EntornoPrueba.escribir(iWorkSpaceXML, isWorkSpaceXML);
		iEditor.setProyectosActivas(iProyectos);
		iEditor.setPreferenciasCompilacion(iCompilacion);
	}

	@Test
	public void lasPreferenciasSeGuardanEnPrefUsuYSeLeenAlArrancar() throws Exception {
		// The Preferences submenu is reached by position: the third component of the third menu,
		// whose first two components are the check boxes; reordering the menus breaks these casts.
		JMenu lPreferencias = (JMenu) iEditor.getJMenuBar().getMenu(2).getMenuComponent(2);
		JCheckBox lSalir = (JCheckBox) lPreferencias.getMenuComponent(0);
		JCheckBox lGuardar = (JCheckBox) lPreferencias.getMenuComponent(1);
		// doClick toggles each box, and the resulting states are recorded whatever the starting
		// values were.
		lSalir.doClick();
		lGuardar.doClick();
		boolean lbSalir = lSalir.isSelected();
		boolean lbGuardar = lGuardar.isSelected();
		// This is the only save before the values are read back, so the test relies on it to write
		// the preferences too.
		iEditor.guardarWorkSpaceXML();

		// el próximo arranque lee prefUsu.xml, no lo que haya en memoria
		iEditor.setPreferenciasUsuario(new PreferenciasUsuario(!lbGuardar, !lbSalir));
		lSalir.setSelected(!lbSalir);
		lGuardar.setSelected(!lbGuardar);
		iEditor.getPreferecuasUsuarioXML();
		assertEquals(lbSalir, lSalir.isSelected());
		assertEquals(lbGuardar, lGuardar.isSelected());
		assertEquals(lbSalir, iEditor.getPreferenciasUsuario().isSalirConfirmar());
		assertEquals(lbGuardar, iEditor.getPreferenciasUsuario().isGuardarAlCompilar());
	}

	@Test
	public void guardarWorkSpaceXMLListaLosProyectosQueLeeElArranque() throws Exception {
		ArrayList<File> lProyectos = new ArrayList<File>(iEditor.getProyectos());
		assertTrue(lProyectos.contains(iProyecto));
		iEditor.guardarWorkSpaceXML();
		assertTrue(EntornoPrueba.leer(iWorkSpaceXML).contains("<proyecto>Preferencias</proyecto>"));

		// The list is emptied and then reloaded from workspace.xml with a null argument; the
		// expected list is the earlier one minus any directory that no longer exists on disk.
		iEditor.setProyectosActivas(new ArrayList<File>());
		iEditor.getProyectoXML(null);
		for (Iterator<File> lIterador = lProyectos.iterator(); lIterador.hasNext();) {
			if (!lIterador.next().exists()) {
				lIterador.remove();
			}
		}
		assertEquals(lProyectos, iEditor.getProyectos());
		// The workspace read back must be the temporary directory created by EntornoPrueba.
		assertEquals(EntornoPrueba.workspace, iEditor.getWorkspace());
	}

	/**
	 * Pulsa ese botón del diálogo de salida con pestañas sin guardar.
	 * @return si la aplicación debe salir
	 */
	private boolean salir(String asBoton) throws Exception {
		// The answering thread starts before setVisible, so it is polling when the dialog shows;
		// the result is the dialog's exit decision.
		GuardadoFinalPanel lDialogo = new GuardadoFinalPanel(iEditor, false, GuardadoFinalPanel.GUARDAR_MODO_SALIR);
		Thread lRespuesta = EntornoPrueba.pulsar(asBoton);
		lDialogo.setVisible(true);
		lRespuesta.join();
		return lDialogo.isSalirAplicacion();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void salirConPestanasSinGuardarGuardaTodasNingunaOCancela() throws Exception {
		File lFichero = EntornoPrueba.escribir(new File(iProyecto, "Salida.java"), "class Salida {\n}\n");
		iEditor.abrirFichero(lFichero.getPath());
		// Inserting text leaves both tabs with unsaved changes, so both appear in the exit dialog.
		iEditor.getPanel().getETexto().getDocument().insertString(0, "// cambio\n", null);
		File lNotas = EntornoPrueba.escribir(new File(iProyecto, "notas.txt"), "");
		iEditor.abrirFichero(lNotas.getPath());
		iEditor.getPanel().getETexto().getDocument().insertString(0, "nota", null);

		// Cada fila muestra su fichero, y la seleccionada con los colores de selección
		JList<Object> lLista = (JList<Object>) EntornoPrueba.buscar(new GuardadoFinalPanel(iEditor, false,
				GuardadoFinalPanel.GUARDAR_MODO_SALIR).getContentPane(), JList.class);
		// Each row is rendered as selected, so it must show its file text, the list's selection
		// background and be opaque, or that background would not paint.
		for (int i = 0; i < lLista.getModel().getSize(); i++) {
			JLabel lFila = (JLabel) lLista.getCellRenderer().getListCellRendererComponent(lLista,
					lLista.getModel().getElementAt(i), i, true, false);
			assertEquals(lLista.getModel().getElementAt(i).toString(), lFila.getText());
			assertEquals(lLista.getSelectionBackground(), lFila.getBackground());
			assertTrue(lFila.isOpaque());
		}
		assertTrue(salir("Salir"));
		assertEquals("class Salida {\n}\n", EntornoPrueba.leer(lFichero));
		assertTrue(salir("Guardar Todo"));
		assertEquals("// cambio\nclass Salida {\n}\n", EntornoPrueba.leer(lFichero));
		assertFalse(salir("Cancelar"));
	}
}
