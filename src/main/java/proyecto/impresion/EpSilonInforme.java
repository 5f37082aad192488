/*
 * Swing panel that wraps the Informe viewer and fills a compiled report, loaded from the class
 * path, with caller data. Callers set the report path and a parameter map, and may add subreport
 * data sources and a resource bundle; then they call cargaDatos, which replaces the viewer with
 * one showing the filled report. imprime and getNumeroPaginas then work on that viewer.
 * setParametros must come before setParametrosSubreport and cargaDatos, because both put entries
 * into that map.
 */
package proyecto.impresion;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.UIManager;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;

import proyecto.paneles.DatosExportar;
import proyecto.utilidades.Mensajes;

public class EpSilonInforme extends JPanel
{
  private static final long serialVersionUID = -6146558688551604175L;
  /**
   * VARIABLE INDICA EL REPORTE Y LOS DATOS SRC
   */
   private Informe report;
   private String isInforme;
   private Map parametros;
    
   protected ResourceBundle rb;

  /**
   * constructor
   */
  public EpSilonInforme()
  {
     try {
	setLayout(new java.awt.BorderLayout());
        // An empty viewer is shown until data is loaded.
        report = new Informe();
        add(report, java.awt.BorderLayout.CENTER); 
     } catch(Exception e ) {
        System.out.println(e);
     }
  }
  
  public void setToolbarVisible(boolean visible){
      if(report != null )
      	report.setToolbarVisible(visible);
  }
  
  public boolean isToolbarVisible(){
      return report.isToolbarVisible();
  }
  
  public void setResouceBundle(ResourceBundle traducciones){
     rb = traducciones;
  }
     
  public void setInforme(String asInforme){
     isInforme = asInforme;
  }
  
  public String getInforme(){
     return isInforme;
  }
  
  public void setParametros(Map param){
    parametros = param;
  }  
  
  /**
   * Pairs param[i] with datosSubreports[i], and each of those must be an Object[] that becomes
   * that subreport's data source.
   */
  public void setParametrosSubreport(String[] param, Object[] datosSubreports){
     for (int i=0 ; i < param.length; i++){
    	 JRDataSource datasource = new DataSource((Object[])datosSubreports[i]);
    	 parametros.put(param[i], datasource);
     }
  }
  
  public void cargaDatos(Object[] datos){
    JRDataSource datasource = new DataSource(datos);
    cargaDatos(datos, datasource);
  }
  
  /**
   * The Properties map report field names to getter names for RelacionDatasource.
   */
  public void cargaDatos(Object[] datos, Properties relacion){
	JRDataSource datasource = new RelacionDatasource(datos, relacion);
	cargaDatos(datos, datasource);
  }
  
  /**
   * Does nothing when no report path is set; on a failure the error is shown and the report is left
   * with no viewer, so nothing is printed.
   */
  private void cargaDatos(Object[] datos, JRDataSource datasource){
     if (isInforme!=null) {
	if (report != null){
	    remove(report);   
	}
	   
	String lsLookEsiap = UIManager.getLookAndFeel().getClass().getName();
	try {
        	
        	// The report is filled and the viewer built under the cross-platform look and feel,
        	// and the previous one is restored afterwards.
        	cambiaLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        	
	        JasperReport jasperReport;
        	try (InputStream is =
	      	       EpSilonInforme.class.getResourceAsStream(isInforme)) {
	           jasperReport = (JasperReport) JRLoader.loadObject(is);
	        }
	        // Once loaded, the default bundle stays in rb and is reused on later fills.
	        if (rb == null)
	        {
	           try (InputStream stream=
		      EpSilonInforme.class.getResourceAsStream("/proyecto/informe/informe.properties")) {
	              rb = new PropertyResourceBundle(stream);
	           }
	        }
	        // Under this JasperReports parameter, text keys in the report resolve through rb.
	        parametros.put( "REPORT_RESOURCE_BUNDLE", rb);      		
	      	
        	JasperPrint print = JasperFillManager.fillReport(jasperReport, parametros, datasource);
           	report = new Informe(print);
	        add(report, java.awt.BorderLayout.CENTER);
	        // This runs while the cross-platform look and feel is still set, so the refreshed UI
	        // delegates take that look.
	        updateUI();
	        cambiaLookAndFeel(lsLookEsiap);
	        
           
	   } catch(Exception e ) {
	        // With no viewer, getNumeroPaginas returns 0.
	        report = null;
	        cambiaLookAndFeel(lsLookEsiap);
	        Mensajes.mensajeDetalles("No se ha podido cargar el informe", e);
	   }       
      
     }
  	
  }

  /**
   * A failure is printed and ignored, which leaves the current look and feel in place.
   */
  protected void cambiaLookAndFeel(String asLookAndFeel){
	  try {
		UIManager.setLookAndFeel(asLookAndFeel);
	  } catch (Throwable le){
		  System.out.println(le);
	  }
  }
  
  public void imprime(){
      if(report != null)
  	report.imprime();
  }
  
  public void imprime(DatosExportar aDatos){
      if(report != null)
  	report.imprime(aDatos);
  }
  
    /**
     * Counts the pages of the filled print, giving 0 before any successful cargaDatos.
     */
    public int getNumeroPaginas(){
        if(report != null && report.getJasperPrint() != null)
            return report.getJasperPrint().getPages().size();
        return 0;
    }
  
}
