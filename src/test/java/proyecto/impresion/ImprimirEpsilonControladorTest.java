/*
 * Each test gives ImprimirEpsilonControlador a view whose EpSilonInforme subclass overrides
 * methods to record calls instead of sending anything to a printer. The first test adds a file
 * name and long text as parameters, calls imprimir, and reads every text element of the filled
 * JasperPrint. The second captures the parameter map to check the data source built for a
 * subreport. The third points the report at a missing resource and answers the resulting warning
 * from a helper thread.
 */
package proyecto.impresion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.Test;

import proyecto.EntornoPrueba;

/**
 * Imprimir (job 19): el informe que se rellena para la impresora, sin llegar a ella. La vista
 * lleva un EpSilonInforme cuyo imprime() solo anota la llamada.
 */
public class ImprimirEpsilonControladorTest {

	@Test
	public void imprimirRellenaElInformeConElNombreYTodoElTexto() throws Exception {
		// A one-element array lets the anonymous subclass record the call while the variable stays
		// effectively final.
		final boolean[] lbImpreso = { false };
		ImprimirEpsilon lVista = new ImprimirEpsilon();
		lVista.informe = new EpSilonInforme() {
			private static final long serialVersionUID = 1L;

			public void imprime() {
				lbImpreso[0] = true;
			}
		};
		StringBuilder lsTexto = new StringBuilder();
		// 150 tab-indented lines, long enough that the filled report must run over more than one
		// page.
		for (int i = 1; i <= 150; i++) {
			lsTexto.append("\tlinea ").append(i).append('\n');
		}
		// Como PanelEdicion.imprimir
		ImprimirEpsilonControlador lControlador = new ImprimirEpsilonControlador(lVista);
		lControlador.addParametro("NOMBRE_FICHERO", "Largo.java");
		lControlador.addParametro("TEXTO", lsTexto.toString());
		lControlador.imprimir();

		assertTrue(lbImpreso[0]);
		// The Informe component found inside the view holds the filled report.
		Informe lVisor = (Informe) EntornoPrueba.buscar(lVista.informe, Informe.class);
		assertNotNull("el informe no se ha rellenado", lVisor);
		JasperPrint lImpresion = lVisor.getJasperPrint();
		assertTrue("el texto sigue en otras p\u00e1ginas", lImpresion.getPages().size() > 1);
		StringBuilder lsImpreso = new StringBuilder();
		for (Object lPagina : lImpresion.getPages()) {
			for (Object lElemento : ((JRPrintPage) lPagina).getElements()) {
				if (lElemento instanceof JRPrintText) {
					lsImpreso.append(((JRPrintText) lElemento).getFullText()).append('\n');
				}
			}
		}
		String lsImpresoTexto = lsImpreso.toString();
		assertTrue(lsImpresoTexto.contains("Largo.java"));
		assertTrue(lsImpresoTexto.contains("linea 1\n"));
		assertTrue(lsImpresoTexto.contains("linea 150"));
	}

	@Test
	public void imprimirPasaLosDatosDeLosSubinformes() throws Exception {
		final Map<?, ?>[] lParametros = { null };
		ImprimirEpsilon lVista = new ImprimirEpsilon();
		lVista.informe = new EpSilonInforme() {
			private static final long serialVersionUID = 1L;

			public void setParametros(Map param) {
				// The map is recorded and then passed on so the report still gets its parameters.
				super.setParametros(lParametros[0] = param);
			}

			public void imprime() {
			}
		};
		ImprimirEpsilonControlador lControlador = new ImprimirEpsilonControlador(lVista);
		lControlador.addSubreportDataSource("LINEAS", new ArrayList<String>(Arrays.asList("una", "dos")));
		lControlador.imprimir();
		JRDataSource lDatos = (JRDataSource) lParametros[0].get("LINEAS");
		assertNotNull("el subinforme no recibe sus datos", lDatos);
		// The two strings give exactly two rows: next() is true twice, then false.
		assertTrue(lDatos.next() && lDatos.next() && !lDatos.next());
	}

	/**
	 * Sin el informe compilado no se imprime: un aviso lo dice (el botón se pulsa en la hebra de
	 * eventos, como Archivo > Imprimir).
	 */
	@Test
	public void informeQueNoSeCargaAvisaYNoSeImprime() throws Exception {
		ImprimirEpsilon lVista = new ImprimirEpsilon();
		lVista.informe = new EpSilonInforme() {
			private static final long serialVersionUID = 1L;

			public void setInforme(String asInforme) {
				// Whatever path is requested, a missing resource is loaded, so loading the report
				// fails.
				super.setInforme("/proyecto/informe/no_existe.jasper");
			}
		};
		final ImprimirEpsilonControlador lControlador = new ImprimirEpsilonControlador(lVista);
		final Object[] lAviso = { null };
		Thread lRespuesta = EntornoPrueba.responder(new EntornoPrueba.Respuesta() {
			public boolean responder(Dialog aDialogo) {
				// The helper stores the dialog's message and closes it; the join below waits for
				// it before the assertion.
				lAviso[0] = ((JOptionPane) EntornoPrueba.buscar(aDialogo, JOptionPane.class)).getMessage();
				aDialogo.dispose();
				return true;
			}
		});
		SwingUtilities.invokeAndWait(() -> lControlador.imprimir());
		lRespuesta.join();
		assertEquals("No se ha podido cargar el informe", lAviso[0]);
	}
}
