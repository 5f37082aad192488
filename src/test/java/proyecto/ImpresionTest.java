package proyecto;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Test;

import proyecto.editor.Editor;
import proyecto.paneles.DatosExportar;
import proyecto.utilidades.OperacionesFicheros;

/**
 * Exportar (job 20): el informe de la pestaña en PDF, HTML, XML y RTF. La impresión (job 19)
 * rellena el mismo informe: proyecto.impresion.ImprimirEpsilonControladorTest.
 */
public class ImpresionTest {

	@After
	public void cerrar() throws Exception {
		EntornoPrueba.cerrarPestanas();
	}

	@Test
	public void exportarEscribeLosCuatroFormatosConElTextoDeLaPestana() throws Exception {
		Editor lEditor = EntornoPrueba.editor();
		File lProyecto = EntornoPrueba.proyecto("ProyectoImpresion");
		File lFichero = EntornoPrueba.escribir(new File(lProyecto, "src/Listado.java"),
				"public class Listado {\n\tString marcaExportada;\n}\n");
		lEditor.abrirFichero(lFichero.getPath());
		File lCarpeta = new File(lProyecto, "exportado");
		lCarpeta.mkdirs();

		// Como ControlVentEditor EXPORTAR tras aceptar ExportacionesPanel
		DatosExportar lDatos = new DatosExportar(true, true, true, true, lCarpeta);
		lDatos.setNombreExportar(OperacionesFicheros.getNombreSinExtension(lEditor.getPanel().getFicheroTabRun()));
		lEditor.getPanel().exportar(lDatos);

		String[] lExtensiones = { ".pdf", ".html", ".xml", ".rtf" };
		long lFin = System.currentTimeMillis() + 20000;
		boolean lbTodos = false;
		while (!lbTodos && System.currentTimeMillis() < lFin) {
			Thread.sleep(200);
			lbTodos = true;
			for (String lsExtension : lExtensiones) {
				lbTodos &= new File(lCarpeta, "Listado" + lsExtension).length() > 0;
			}
		}
		for (String lsExtension : lExtensiones) {
			assertTrue("Listado" + lsExtension, new File(lCarpeta, "Listado" + lsExtension).length() > 0);
		}
		// El XML y el HTML se escriben antes que el RTF: ya están completos
		String lsXml = EntornoPrueba.leer(new File(lCarpeta, "Listado.xml"));
		assertTrue(lsXml.contains("marcaExportada"));
		assertTrue(lsXml.contains("Listado.java"));
		assertTrue(EntornoPrueba.leer(new File(lCarpeta, "Listado.html")).contains("marcaExportada"));
	}
}
