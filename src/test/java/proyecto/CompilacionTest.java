/*
 * Compiles grammars and Java files through the editor's compile commands and checks the generated
 * files, the consoles and the error links. One editor and the ProyectoCompilacion project are set
 * up once for the class. Each test writes its source with abrir, which also opens it in a tab, and
 * sends COMPILAR_SIMPLE or COMPILAR to a new ControlVentPanel. It then reads the last tab of
 * TabbInformacion as that compilation's console. Tabs are closed after every test, and tests that
 * change user or compilation preferences restore them in a finally block.
 */
package proyecto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import proyecto.arbol.Nodo;
import proyecto.consola.CompilacionDatos;
import proyecto.consola.ConsolaOutStream;
import proyecto.consola.ConsolaTextPane;
import proyecto.consola.TabbInformacion;
import proyecto.editor.ControlVentEditor;
import proyecto.editor.ControlVentPanel;
import proyecto.editor.Editor;
import proyecto.editor.PanelEdicion;
import proyecto.herramientas.PreferenciasCompilacion;
import proyecto.utilidades.OperacionesTextPane;

/**
 * Compilar y ejecutar (job 13), opciones de JavaCC (job 16) y Guardar al Compilar (job 18), por
 * el botón COMPILAR_SIMPLE de la barra y el menú Herramientas.
 */
public class CompilacionTest {

	/**
	 * Format template in which %1$s is the parser name, so gramatica("Sumas") declares and names
	 * class Sumas. The grammar accepts numbers joined by '+' and skips spaces and line ends.
	 */
	private static final String GRAMATICA = "PARSER_BEGIN(%1$s)\npublic class %1$s {\n}\nPARSER_END(%1$s)\n\n"
			+ "SKIP : { \" \" | \"\\n\" | \"\\r\" }\nTOKEN : { < NUM : ([\"0\"-\"9\"])+ > }\n\n"
			+ "void Inicio() : {} { <NUM> ( \"+\" <NUM> )* <EOF> }\n";

	/** El main de los programas que se ejecutan: deja el fichero "ejecutado" en su classpath. */
	private static final String MAIN = "public static void main(String[] args) throws Exception {\n"
			+ "new java.io.File(System.getProperty(\"java.class.path\"), \"ejecutado\").createNewFile();\n}\n";

	/**
	 * Project folder, created once in prepararProyecto and shared by every test.
	 */
	private static File iProyecto;

	private static Editor iEditor;

	@BeforeClass
	public static void prepararProyecto() throws Exception {
		iEditor = EntornoPrueba.editor();
		iProyecto = EntornoPrueba.proyecto("ProyectoCompilacion");
	}

	/**
	 * Closing tabs after each test leaves ventanaActiva at -1, which
	 * compilarSinPestanaSoloAvisaEnLaBarraDeEstado asserts whatever order the tests run in.
	 */
	@After
	public void cerrar() throws Exception {
		EntornoPrueba.cerrarPestanas();
	}

	private static String gramatica(String asParser) {
		return String.format(GRAMATICA, asParser);
	}

	private void compilarSimple() {
		new ControlVentPanel(iEditor.getPanel()).actionPerformed(new ActionEvent(iEditor, 0, "COMPILAR_SIMPLE"));
	}

	private File abrir(String asRuta, String asTexto) throws Exception {
		File lFichero = EntornoPrueba.escribir(new File(iProyecto, asRuta), asTexto);
		iEditor.abrirFichero(lFichero.getPath());
		return lFichero;
	}

	private static TabbInformacion consolas() {
		return (TabbInformacion) EntornoPrueba.buscar(iEditor.getPanel(), TabbInformacion.class);
	}

	/**
	 * La consola de la última compilación.
	 */
	private static ConsolaTextPane ultimaConsola() {
		TabbInformacion lConsolas = consolas();
		// Each console tab holds a scroll pane whose view is the console. The last index is taken
		// as the newest compilation.
		return (ConsolaTextPane) ((JScrollPane) lConsolas.getComponentAt(lConsolas.getTabCount() - 1)).getViewport()
				.getView();
	}

	private static String textoPlano(ConsolaTextPane aConsola) throws Exception {
		// Plain document text without the HTML that getText returns; used in contains checks and
		// as the failure message.
		return aConsola.getDocument().getText(0, aConsola.getDocument().getLength());
	}

	@Test
	public void compilarGramaticaGuardaLaPestanaYGeneraElParserEnSuCarpeta() throws Exception {
		// Kept so the finally block can put back the user's Guardar al Compilar setting.
		boolean lbGuardar = iEditor.getPreferenciasUsuario().isGuardarAlCompilar();
		iEditor.getPreferenciasUsuario().setGuardarAlCompilar(true);
		try {
			// The file is written empty and the grammar goes only into the editor, so the file on
			// disk holds the grammar only if the tab is saved before compiling.
			File lGramatica = abrir("src/sumas/Sumas.jj", "");
			iEditor.getPanel().getETexto().setText(gramatica("Sumas"));
			int liConsolas = consolas().getTabCount();
			compilarSimple();
			assertEquals("la pesta\u00f1a se guarda antes de compilar", gramatica("Sumas"), EntornoPrueba.leer(lGramatica));
			File lCarpeta = lGramatica.getParentFile();
			// The parser, its token manager, Token and ParseException are expected beside the .jj
			// file.
			for (String lsGenerado : new String[] { "Sumas.java", "SumasTokenManager.java", "Token.java",
					"ParseException.java" }) {
				assertTrue(lsGenerado, new File(lCarpeta, lsGenerado).isFile());
			}
			assertEquals(liConsolas + 1, consolas().getTabCount());
			assertEquals("Sumas.jj", consolas().getTitleAt(consolas().getSelectedIndex()));
			assertTrue(iEditor.isDisplayable());
			// Reference comparison with the streams kept in Editor shows that compiling left
			// System.out and System.err as they were at start-up.
			assertTrue("la salida est\u00e1ndar vuelve a su sitio", System.out == Editor.iSalidaStandarOut
					&& System.err == Editor.iSalidaStandarErr);
		} finally {
			iEditor.getPreferenciasUsuario().setGuardarAlCompilar(lbGuardar);
		}
	}

	/**
	 * Compilar (no Compilar simple) compila el fichero y lanza el programa con cmd (en las
	 * pruebas src/test/stubs/cmd, que lo ejecuta sin ventana); la carpeta lleva un espacio.
	 */
	private void compilarYEjecutar(File aFichero) throws Exception {
		new ControlVentPanel(iEditor.getPanel()).actionPerformed(new ActionEvent(iEditor, 0, "COMPILAR"));
		// The launched main creates this file in its classpath; the test looks for it beside the
		// source file, so its presence shows the program ran.
		File lEjecutado = new File(aFichero.getParentFile(), "ejecutado");
		// Polls up to 100 times at 100 ms, about ten seconds, because the program runs outside the
		// test thread. The console text becomes the failure message.
		for (int i = 0; i < 100 && !lEjecutado.exists(); i++) {
			Thread.sleep(100);
		}
		assertTrue(textoPlano(ultimaConsola()), lEjecutado.exists());
	}

	@Test
	public void compilarGramaticaCompilaYEjecutaElParser() throws Exception {
		// The main is inserted right after the class opening line, so the generated parser has an
		// entry point; the folder name contains a space.
		File lGramatica = abrir("src/ejecutar parser/Ejecutar.jj", gramatica("Ejecutar").replace(
				"public class Ejecutar {\n", "public class Ejecutar {\n" + MAIN));
		compilarYEjecutar(lGramatica);
		assertTrue(new File(lGramatica.getParentFile(), "Ejecutar.class").isFile());
		assertTrue(textoPlano(ultimaConsola()).contains("Compilation successfully"));
	}

	@Test
	public void compilarJavaLoEjecuta() throws Exception {
		compilarYEjecutar(abrir("src/ejecutar java/Programa.java", "public class Programa {\n" + MAIN + "}\n"));
	}

	@Test
	public void errorDeGramaticaEnlazaConSuLineaYColumna() throws Exception {
		String lsLinea5 = "void Inicio() : {} { \"a\" ) }";
		File lGramatica = abrir("src/errores/Errores.jj",
				"PARSER_BEGIN(Errores)\npublic class Errores {\n}\nPARSER_END(Errores)\n" + lsLinea5 + "\n");
		compilarSimple();
		ConsolaTextPane lConsola = ultimaConsola();
		ArrayList<CompilacionDatos> lDatos = lConsola.getCompilacionDatos();
		assertFalse(textoPlano(lConsola), lDatos.isEmpty());
		assertEquals(5, lDatos.get(0).getFila());
		assertEquals(lsLinea5.lastIndexOf(')') + 1, lDatos.get(0).getColumna());
		assertTrue(textoPlano(lConsola), textoPlano(lConsola).contains("\"\" at line 5, column"));
		// The console HTML holds an anchor for the error. Its href is replayed below as a
		// hyperlink activation.
		Matcher lEnlace = Pattern.compile("(?i)<a href=\"([^\"]*)\"").matcher(lConsola.getText());
		assertTrue(lConsola.getText(), lEnlace.find());

		// Con la pestaña cerrada, pulsar el enlace la abre con el cursor en el error
		EntornoPrueba.cerrarPestanas();
		// An ACTIVATED event with a null URL and the href as description stands for a click on the
		// link.
		lConsola.fireHyperlinkUpdate(new HyperlinkEvent(lConsola, HyperlinkEvent.EventType.ACTIVATED, null, lEnlace
				.group(1)));
		PanelEdicion lPanel = iEditor.getPanel();
		assertEquals(lGramatica, lPanel.getFicheroTabRun());
		assertEquals(5, OperacionesTextPane.getLineDelCaret(lPanel.getETexto()));
		assertEquals(lsLinea5.lastIndexOf(')') + 1, OperacionesTextPane.getColumnaCursor(lPanel.getETexto()));
	}

	/**
	 * Sin '.' tras "at line" ni ':' tras "Line" la salida queda sin enlace; los números de "Line"
	 * se leen enteros.
	 */
	@Test
	public void salidaSinFinDelMensajeQuedaSinEnlace() throws Exception {
		// This console is built outside the editor and fed through ConsolaOutStream. The
		// PrintStream flushes on every println, so each line reaches the console at once.
		ConsolaTextPane lConsola = new ConsolaTextPane();
		PrintStream lSalida = new PrintStream(new ConsolaOutStream(lConsola, new Nodo(iProyecto, null)), true);
		lSalida.println("Aviso at line 3");
		lSalida.println("Error: Line 4, Column 7");
		lSalida.println("Error: Line 5, Column 22: token");
		assertTrue(textoPlano(lConsola), textoPlano(lConsola).contains("Aviso at line 3"));
		// Only the last line yields data. The first lacks the '.' after "at line" and the second
		// lacks the ':' after its column, and 22 is kept with both digits.
		assertEquals(1, lConsola.getCompilacionDatos().size());
		assertEquals(5, lConsola.getCompilacionDatos().get(0).getFila());
		assertEquals(22, lConsola.getCompilacionDatos().get(0).getColumna());
	}

	@Test
	public void opcionStaticDesactivadaLlegaAlParserYSeLeeDeCompilacionXml() throws Exception {
		File lXml = new File(iEditor.getCompilacionXML());
		// The current compilacion.xml is kept as bytes, or null if absent. The finally block can
		// then restore the file, or delete the one the test creates.
		byte[] lXmlAntes = lXml.exists() ? Files.readAllBytes(lXml.toPath()) : null;
		PreferenciasCompilacion lAntes = iEditor.getPreferenciasCompilacion();
		ArrayList<File> lProyectos = new ArrayList<File>(iEditor.getProyectos());
		iEditor.setPreferenciasCompilacion(new PreferenciasCompilacion(true));
		try {
			// The presses run in a thread started before the command, so they can act on the
			// options dialog while the command is still running.
			Thread lRespuesta = new Thread() {
				public void run() {
					try {
						EntornoPrueba.pulsar("STATIC").join();
						EntornoPrueba.pulsar("Aceptar").join();
					} catch (InterruptedException e) {
						return;
					}
				}
			};
			lRespuesta.start();
			new ControlVentEditor(iEditor).actionPerformed(new ActionEvent(iEditor, 0, "OPCIONES"));
			lRespuesta.join();
			// Starting from new PreferenciasCompilacion(true), a single press of STATIC turns the
			// option off.
			assertFalse(iEditor.getPreferenciasCompilacion().isStatic());

			File lGramatica = abrir("src/nostatic/Dinamico.jj", gramatica("Dinamico"));
			compilarSimple();
			String lsParser = EntornoPrueba.leer(new File(lGramatica.getParentFile(), "Dinamico.java"));
			// The generated Inicio method carries no static modifier.
			assertTrue(lsParser.contains("final public void Inicio()"));
			assertFalse(lsParser.contains("static final public void Inicio()"));

			// Al arrancar de nuevo se lee compilacion.xml
			iEditor.setPreferenciasCompilacion(new PreferenciasCompilacion(true));
			// The preferences object was just replaced, so getProyectoXML(null) must bring back
			// static off and build parser on from compilacion.xml.
			iEditor.getProyectoXML(null);
			assertNotNull(iEditor.getPreferenciasCompilacion());
			assertFalse(iEditor.getPreferenciasCompilacion().isStatic());
			assertTrue(iEditor.getPreferenciasCompilacion().isBuildParser());
		} finally {
			// The project list copied at the start and the original compilation preferences are
			// put back whether or not the test passed.
			iEditor.setProyectosActivas(lProyectos);
			iEditor.setPreferenciasCompilacion(lAntes);
			if (lXmlAntes == null) {
				lXml.delete();
			} else {
				Files.write(lXml.toPath(), lXmlAntes);
			}
		}
	}

	@Test
	public void ficheroJavaCompilaAClaseYSuErrorQuedaEnLaConsola() throws Exception {
		File lBien = abrir("src/java/Bien.java", "public class Bien {\n}\n");
		compilarSimple();
		// Bien.class appears beside its source after a simple compile.
		assertTrue(new File(lBien.getParentFile(), "Bien.class").isFile());

		abrir("src/java/Mal.java", "public class Mal {\n\tjava.util.List<String> x = ;\n}\n");
		compilarSimple();
		// The failing compilation's console is titled after the file and selected.
		assertEquals("Mal.java", consolas().getTitleAt(consolas().getSelectedIndex()));
		String lsConsola = textoPlano(ultimaConsola());
		assertTrue(lsConsola, lsConsola.contains("Mal.java:2") && lsConsola.contains("List<String> x = ;"));
		assertFalse(new File(lBien.getParentFile(), "Mal.class").exists());
	}

	@Test
	public void compilarSinPestanaSoloAvisaEnLaBarraDeEstado() throws Exception {
		// -1 means no tab is open, so there is nothing to compile.
		assertEquals(-1, iEditor.getPanel().ventanaActiva());
		int liConsolas = consolas().getTabCount();
		compilarSimple();
		assertEquals("No hay ning\u00fan fichero que compilar", iEditor.getPanel().getbarraEstado()
				.getTextAreaOpciones());
		// With nothing to compile, no console tab is added.
		assertEquals(liConsolas, consolas().getTabCount());
	}
}
