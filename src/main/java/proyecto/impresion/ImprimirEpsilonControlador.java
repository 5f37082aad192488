package proyecto.impresion;

import java.util.ArrayList;
import java.util.Properties;

import javax.swing.text.Document;

import proyecto.paneles.DatosExportar;

/**
 * Collects parameters and row data, then fills and prints the fixed epsilon report through the
 * view's panel.
 */
public class ImprimirEpsilonControlador
{

	private Properties parametros = new Properties(); //datos a los que se va a hacer referencia dentro de los informes y subinformes
	private ArrayList laNombre = new ArrayList(); //contiene los nombres de las etiquetas para los subreports
	private ArrayList laValor = new ArrayList(); //lleva registro de cada valor del subreport por cada uno de los campos que tenga el informe.
	private ArrayList aoReportDataMaestro = new ArrayList(); //conjunto de datos registros un subinforme por columnas
	private String sPathMaestro = "";
	
	private ImprimirEpsilon iVista;
		
	public ImprimirEpsilonControlador(ImprimirEpsilon aVista){
		iVista = aVista;
	}
	
	public void setPathMaestro(String asPath){
	}
	
	public void addParametro(String nombre,String valor){
		// Null or empty values become a single space, so the report never receives an empty text
		// parameter.
		if (valor == null || valor.isEmpty())
			valor = " ";
		parametros.put(nombre,valor);
	}
	
	public void addParametro(String nombre, Document valor){
		parametros.put(nombre,valor);
	}
	
	public void addSubreportDataSource( String nombre, ArrayList valor ) {
		laNombre.add(nombre);
		// Subreport names and their data are recorded here in parallel lists; imprimir passes
		// them on to the report as data sources.
		laValor.add(valor.toArray(new Object[valor.size()]));
	}
	
	public void setReportDataSource(ArrayList alDataSource){
		// Copies the list, so later changes to the caller's list do not affect it.
		aoReportDataMaestro = new ArrayList(alDataSource);
	}
	
	public void inicializa(Object[] aoArgs){
		
	}
	
	public void guardar() throws Exception
	{
	}
	
	public void imprimir() {
		// A single null row makes the report print one page from parameters alone; DataSource
		// returns null for every field of that row. The null stays in the list for later calls.
		if (aoReportDataMaestro.isEmpty()) {
			aoReportDataMaestro.add( null );
		}
		iVista.informe.setParametros(parametros);
		iVista.informe.setParametrosSubreport((String[]) laNombre.toArray(new String[laNombre.size()]), laValor.toArray());
    	iVista.informe.setInforme("/proyecto/informe/epsilon.jasper");
		iVista.informe.cargaDatos( aoReportDataMaestro.toArray( new Object[ aoReportDataMaestro.size()]));
		iVista.informe.imprime();
	}
	
	public void imprimir(DatosExportar datos) {
		if (aoReportDataMaestro.isEmpty()) {
			aoReportDataMaestro.add( null );
		}
		iVista.informe.setParametros(parametros);
		iVista.informe.setParametrosSubreport((String[]) laNombre.toArray(new String[laNombre.size()]), laValor.toArray());
    	iVista.informe.setInforme("/proyecto/informe/epsilon.jasper");
		iVista.informe.cargaDatos( aoReportDataMaestro.toArray( new Object[ aoReportDataMaestro.size()]));
		iVista.informe.imprime(datos);
	}
	
}
