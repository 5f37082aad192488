/*
 * Tests the per-file-type appearance map of PanelEdicion, which maps ItemDeLista keys built from
 * an extension to AtributosPreferenicas holding a font, a background and a foreground. The editor
 * and one project are prepared once for the whole class, abrir opens files in it, and tabs are
 * closed after each test. One test swaps the map and checks open panes, newly opened panes and a
 * PanelEdicion built afterwards. The other opens the Personalizar dialog while a helper thread
 * edits its size and cancels.
 */
package proyecto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import proyecto.arbol.ArbolFicheros;
import proyecto.editor.ControlVentEditor;
import proyecto.editor.Editor;
import proyecto.editor.JavaTextPane;
import proyecto.editor.PanelEdicion;
import proyecto.preferencias.AtributosPreferenicas;
import proyecto.preferencias.ItemDeLista;

/**
 * Personalizar (job 17): fuente y colores por tipo de fichero, aplicados a las pestañas y
 * guardados en colores.xml.
 */
public class PersonalizarTest {

	private static Editor iEditor;

	private static File iProyecto;

	@BeforeClass
	public static void prepararProyecto() throws Exception {
		iEditor = EntornoPrueba.editor();
		iProyecto = EntornoPrueba.proyecto("ProyectoPersonalizar");
	}

	@After
	public void cerrar() throws Exception {
		EntornoPrueba.cerrarPestanas();
	}

	/**
	 * Every file gets the same content "texto\n"; the pane returned right after opening is taken
	 * as that file's pane.
	 */
	private JavaTextPane abrir(String asRuta) throws Exception {
		File lFichero = EntornoPrueba.escribir(new File(iProyecto, asRuta), "texto\n");
		iEditor.abrirFichero(lFichero.getPath());
		return iEditor.getPanel().getETexto();
	}

	/**
	 * Font and colors are compared with equals, so equal values pass even when they are different
	 * objects.
	 */
	private static void assertAtributos(AtributosPreferenicas aEsperados, JavaTextPane aTexto) {
		assertEquals(aEsperados.getFuente(), aTexto.getFont());
		assertEquals(aEsperados.getColorBack(), aTexto.getBackground());
		assertEquals(aEsperados.getColorFore(), aTexto.getForeground());
	}

	@Test
	public void setImapaCambiaLasPestanasJavaCCYSeReleeDeColoresXml() throws Exception {
		PanelEdicion lPanel = iEditor.getPanel();
		HashMap<ItemDeLista, AtributosPreferenicas> lOriginal = lPanel.getImapa();
		ItemDeLista lJava = new ItemDeLista(ArbolFicheros.EXTENSION_JAVA, null);
		try {
			JavaTextPane lTextoJava = abrir("src/Clase.java");
			JavaTextPane lTextoJJ = abrir("src/Gramatica.jj");
			// The new map is a copy, so lOriginal stays untouched for the restore in finally; put
			// replaces any JavaCC entry whose key is equal.
			HashMap<ItemDeLista, AtributosPreferenicas> lNuevo = new HashMap<ItemDeLista, AtributosPreferenicas>(lOriginal);
			AtributosPreferenicas lAtributosJJ = new AtributosPreferenicas(new Font(Font.SERIF, Font.BOLD, 17),
					new Color(10, 20, 30), new Color(200, 210, 220));
			lNuevo.put(new ItemDeLista(ArbolFicheros.EXTENSION_JAVACC, "Ficheros JavaCC"), lAtributosJJ);
			// After the swap, the already open .jj pane must take the new attributes, the .java
			// pane must keep its original ones, and a .jj opened later must also get the new ones.
			lPanel.setImapa(lNuevo);

			assertAtributos(lAtributosJJ, lTextoJJ);
			assertAtributos(lOriginal.get(lJava), lTextoJava);
			assertAtributos(lAtributosJJ, abrir("src/Otra.jj"));

			// Un panel construido después lee colores.xml
			HashMap<ItemDeLista, AtributosPreferenicas> lLeido = new PanelEdicion(iEditor).getImapa();
			assertEquals(lNuevo.keySet(), lLeido.keySet());
			for (Map.Entry<ItemDeLista, AtributosPreferenicas> lEntrada : lNuevo.entrySet()) {
				AtributosPreferenicas lLeidos = lLeido.get(lEntrada.getKey());
				assertEquals(lEntrada.getValue().getFuente(), lLeidos.getFuente());
				assertEquals(lEntrada.getValue().getColorBack(), lLeidos.getColorBack());
				assertEquals(lEntrada.getValue().getColorFore(), lLeidos.getColorFore());
			}
		} finally {
			// Puts the original map back even when an assertion fails, so other tests on the
			// shared editor see the original attributes.
			lPanel.setImapa(lOriginal);
		}
	}

	@Test
	public void cancelarEnPersonalizarDejaElMapaSinCambios() throws Exception {
		PanelEdicion lPanel = iEditor.getPanel();
		HashMap<ItemDeLista, AtributosPreferenicas> lOriginal = lPanel.getImapa();
		// Fonts are copied aside before the dialog runs, so the final loop can detect an in-place
		// change to the original attributes, not only a replaced map.
		Map<ItemDeLista, Font> lFuentes = new HashMap<ItemDeLista, Font>();
		for (Map.Entry<ItemDeLista, AtributosPreferenicas> lEntrada : lOriginal.entrySet()) {
			lFuentes.put(lEntrada.getKey(), lEntrada.getValue().getFuente());
		}
		// Cambia el tamaño en el diálogo y pulsa Cancelar
		Thread lRespuesta = new Thread() {
			public void run() {
				try {
					// Polls up to 150 times at 100 ms, about 15 s, for a showing dialog titled
					// "Personalizar".
					for (int i = 0; i < 150; i++) {
						for (Window lVentana : Window.getWindows()) {
							if (lVentana instanceof Dialog && lVentana.isShowing()
									&& "Personalizar".equals(((Dialog) lVentana).getTitle())) {
								final JSpinner lTamano = (JSpinner) EntornoPrueba.buscar((Dialog) lVentana, JSpinner.class);
								// The size is set on the event thread with invokeAndWait, so 40 is
								// applied before Cancelar is pressed.
								SwingUtilities.invokeAndWait(new Runnable() {
									public void run() {
										lTamano.setValue(Integer.valueOf(40));
									}
								});
								// pulsar works on its own thread; join waits until it has clicked
								// Cancelar or given up.
								EntornoPrueba.pulsar("Cancelar").join();
								return;
							}
						}
						Thread.sleep(100);
					}
				} catch (Exception e) {
					return;
				}
			}
		};
		lRespuesta.start();
		// The helper thread is already running when the PERSONALIZAR command opens the dialog;
		// join then waits for the helper to finish.
		new ControlVentEditor(iEditor).actionPerformed(new ActionEvent(iEditor, 0, "PERSONALIZAR"));
		lRespuesta.join();

		// Cancel must keep the very same map instance, and every font must still equal the value
		// saved before the dialog opened.
		assertSame(lOriginal, lPanel.getImapa());
		for (Map.Entry<ItemDeLista, AtributosPreferenicas> lEntrada : lOriginal.entrySet()) {
			assertEquals(lFuentes.get(lEntrada.getKey()), lEntrada.getValue().getFuente());
		}
	}
}
