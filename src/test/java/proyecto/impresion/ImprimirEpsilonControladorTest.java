package proyecto.impresion;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
		final boolean[] lbImpreso = { false };
		ImprimirEpsilon lVista = new ImprimirEpsilon();
		lVista.informe = new EpSilonInforme() {
			private static final long serialVersionUID = 1L;

			public void imprime() {
				lbImpreso[0] = true;
			}
		};
		StringBuilder lsTexto = new StringBuilder();
		for (int i = 1; i <= 150; i++) {
			lsTexto.append("\tlinea ").append(i).append('\n');
		}
		// Como PanelEdicion.imprimir
		ImprimirEpsilonControlador lControlador = new ImprimirEpsilonControlador(lVista);
		lControlador.addParametro("NOMBRE_FICHERO", "Largo.java");
		lControlador.addParametro("TEXTO", lsTexto.toString());
		lControlador.imprimir();

		assertTrue(lbImpreso[0]);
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
}
