/*
 * Tests drive the context menus of the console and the editor through EntornoPrueba. Each test
 * gets the shared Editor, writes a file into the "Menus" project and opens it. It then
 * right-clicks the console or text pane with menuContextual and clicks the item whose text
 * matches. The @After closes every tab without saving, so each test starts with no open tabs while
 * still sharing the running window and the files already on disk.
 */
package proyecto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.MenuSelectionManager;

import org.junit.After;
import org.junit.Test;

import proyecto.consola.ConsolaTextPane;
import proyecto.consola.TabbInformacion;
import proyecto.editor.ControlVentPanel;
import proyecto.editor.Editor;

/**
 * Menús contextuales de la consola (job 14) y del editor: Sangrado Correcto (job 15).
 */
public class MenusContextualesTest {

	@After
	public void cerrar() throws Exception {
		EntornoPrueba.cerrarPestanas();
	}

	@Test
	public void laConsolaCopiaSeleccionaTodoYSeBorra() throws Exception {
		Editor lEditor = EntornoPrueba.editor();
		File lProyecto = EntornoPrueba.proyecto("Menus");
		File lFichero = EntornoPrueba.escribir(new File(lProyecto, "Consola.java"), "public class Consola {\n}\n");
		lEditor.abrirFichero(lFichero.getPath());
		// Runs the simple compile command straight through a new ControlVentPanel on the editor's
		// panel; the test expects its output in the console tab that is selected afterwards.
		new ControlVentPanel(lEditor.getPanel()).actionPerformed(new ActionEvent(lEditor, 0, "COMPILAR_SIMPLE"));
		// The console is the first TabbInformacion found under the panel; its selected tab is a
		// scroll pane whose view is the ConsolaTextPane.
		TabbInformacion lConsolas = (TabbInformacion) EntornoPrueba.buscar(lEditor.getPanel(), TabbInformacion.class);
		ConsolaTextPane lConsola = (ConsolaTextPane) ((JScrollPane) lConsolas.getSelectedComponent()).getViewport()
				.getView();
		String lsTexto = lConsola.getDocument().getText(0, lConsola.getDocument().getLength());
		assertTrue(lsTexto, lsTexto.contains("Compilation successfully"));

		// The text, with its trailing space, must match the item exactly, because boton compares
		// with equals.
		EntornoPrueba.menuContextual(lConsola, "Selecionar todo ").doClick();
		assertEquals(lsTexto, lConsola.getSelectedText());
		EntornoPrueba.menuContextual(lConsola, "Copiar").doClick();
		// Copy is checked against the system clipboard, so the whole selected console text must
		// come back unchanged.
		assertEquals(lsTexto, Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		EntornoPrueba.menuContextual(lConsola, "Borrar").doClick();
		assertEquals(0, lConsola.getDocument().getLength());
	}

	@Test
	public void sangradoCorrectoFormateaJavaYNoSeOfreceEnJavaCC() throws Exception {
		Editor lEditor = EntornoPrueba.editor();
		File lProyecto = EntornoPrueba.proyecto("Menus");
		File lJava = EntornoPrueba.escribir(new File(lProyecto, "Sangrado.java"),
				"public class Sangrado {\nint x;\nvoid f() {\nx = 1;\n}\n}\n");
		lEditor.abrirFichero(lJava.getPath());
		// Right-clicks the pane of the file just opened; for Java the "Sangrado Correcto" item is
		// expected to be visible.
		AbstractButton lSangrado = EntornoPrueba.menuContextual(lEditor.getPanel().getETexto(), "Sangrado Correcto");
		assertTrue(lSangrado.isVisible());
		lSangrado.doClick();
		String lsTexto = lEditor.getPanel().getETexto().getText();
		// With (?s) the dots span lines; the pattern needs "int x;" after a newline and at least
		// one space or tab, and "x = 1;" after at least two, so the method body ends up indented
		// deeper than the field.
		assertTrue(lsTexto, lsTexto.matches("(?s).*\n[ \t]+int x;.*\n[ \t]{2,}x = 1;.*"));

		File lGramatica = EntornoPrueba.escribir(new File(lProyecto, "Sangrado.jj"), "PARSER_BEGIN(Sangrado)\n");
		lEditor.abrirFichero(lGramatica.getPath());
		// For a .jj file the item is still found but is hidden; the popup stays open, so the next
		// line clears the menu selection to close it.
		assertFalse(EntornoPrueba.menuContextual(lEditor.getPanel().getETexto(), "Sangrado Correcto").isVisible());
		MenuSelectionManager.defaultManager().clearSelectedPath();
	}

	@Test
	public void sangradoCorrectoDeCodigoNoValidoNoCambiaLaPestana() throws Exception {
		Editor lEditor = EntornoPrueba.editor();
		String lsTexto = "public class Roto {\nint x = ;\n";
		lEditor.abrirFichero(EntornoPrueba.escribir(new File(EntornoPrueba.proyecto("Menus"), "Roto.java"), lsTexto)
				.getPath());
		// The answering thread starts before the click so it is already polling when the message
		// appears; it sets OK_OPTION on the visible JOptionPane and repeats until that dialog
		// closes, for 15 s at most.
		Thread lRespuesta = EntornoPrueba.opcion(JOptionPane.OK_OPTION, null);
		EntornoPrueba.menuContextual(lEditor.getPanel().getETexto(), "Sangrado Correcto").doClick();
		lRespuesta.join();
		// Identical text and isGuardado still true show the failed format changed neither the
		// content nor the saved state.
		assertEquals(lsTexto, lEditor.getPanel().getETexto().getText());
		assertTrue(lEditor.getPanel().getETexto().isGuardado());
	}
}
