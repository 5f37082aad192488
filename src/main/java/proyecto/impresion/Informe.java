/*
 * JasperReports viewer subclass that keeps the filled JasperPrint and swaps the print button's
 * action for its own imprime. imprime sends the print to a printer on a new thread, and
 * imprime(DatosExportar) writes it to files on a ThreadImpresion. An error in either thread is
 * printed and shown in a dialog with the viewer's printing-error text.
 */
package proyecto.impresion;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import proyecto.paneles.DatosExportar;

class Informe extends net.sf.jasperreports.view.JRViewer {

  private static final long serialVersionUID = 1L;
	
  private JasperPrint print;
  
  /**
    * Construtor
    */
  public Informe() throws JRException {
     // The JasperPrint constructor with null already swaps the print listener, and the lines below
     // remove that listener and add an equivalent one.
     this(null);
     
     java.awt.event.ActionListener[] laListeners =
		  btnPrint.getActionListeners();
     
     // Every existing listener is removed first, so pressing print runs only imprime and not the
     // viewer's own print action.
     if (laListeners != null){
	  for (int i = 0; i <laListeners.length ; i++){
	      btnPrint.removeActionListener(laListeners[i]);
	  }
     }
     
     btnPrint.addActionListener(
          new java.awt.event.ActionListener() {
              public void actionPerformed(java.awt.event.ActionEvent evt) {
    	      	  imprime();
              }
          }
     );   	
  }

  /**
    * Construtor
    */

  public Informe(JasperPrint print)
        throws JRException {
    super(print);
    this.print = print;
    
    java.awt.event.ActionListener[] laListeners =
		  btnPrint.getActionListeners();
    
    // Every existing listener is removed first, so pressing print runs only imprime and not the
    // viewer's own print action.
    if (laListeners != null){
	  for (int i = 0; i <laListeners.length ; i++){
	      btnPrint.removeActionListener(laListeners[i]);
	  }
    }
    
    btnPrint.addActionListener(
         new java.awt.event.ActionListener() {
             public void actionPerformed(java.awt.event.ActionEvent evt) {
    	      	imprime();
             }
         }
    );
  }

  public JasperPrint getJasperPrint(){
     return print;
  }

  public void setToolbarVisible(boolean visible){
      this.tlbToolBar.setVisible(visible);
  }
  
  public boolean isToolbarVisible(){
      return this.tlbToolBar.isVisible();
  }
  
  public void imprime(){
      Thread thread =
      	       new Thread(
	             new Runnable() {
                        public void run() {
                               try {
			               boolean ibMostrarDialogoImpresion = false;
			               String os = System.getProperty("os.name");
			               // The printer dialog is shown only when os.name starts with Windows; on
			               // other systems printReport prints without asking.
			               if ( ( os != null ) && os.startsWith( "Windows" ) ) {
			                  // TODO poner con opcion para no sacar el diálogo de impresion
			                  ibMostrarDialogoImpresion = true;
			               }
            		               
		                       net.sf.jasperreports.engine.JasperPrintManager.printReport(print, ibMostrarDialogoImpresion );
                               } catch (Exception ex) {
                                     ex.printStackTrace();
                                     javax.swing.JOptionPane.showMessageDialog(
                                    	 null,
                                         java.util.ResourceBundle.getBundle("net/sf/jasperreports/view/viewer").getString("error.printing")
                                     );
                               }
                       }
                    });
      // Printing runs on its own thread so the caller, often the Swing event thread, is not
      // blocked, and this method returns before printing ends.
      thread.start();
  }
  
  
  
  public void imprime(DatosExportar aDatos){
      // Export runs on its own thread, so files may not exist yet when this returns.
      ThreadImpresion thread = new ThreadImpresion(aDatos);
      thread.start();
  }
  
  /**
  * CLASE INTERNA PARA IMPRIMIR
  */
  class ThreadImpresion extends Thread {
  
      //atributos
      DatosExportar iDatosExportar;
      	
      public ThreadImpresion(DatosExportar aDatos){
          iDatosExportar = aDatos;
      }
              
      /**
       * Each chosen format is written as route/name plus extension; several formats can be
       * exported in one run.
       */
      public void run() {
        try {
	  // Each format is checked on its own, and an exception stops the formats that come after it.
	  if ( iDatosExportar.isPDF() ) 
      	  	  net.sf.jasperreports.engine.JasperExportManager.exportReportToPdfFile(
					    print, 
					    (new StringBuilder(iDatosExportar.getRutaExportar().toString())).append(java.io.File.separator).append(iDatosExportar.getNombreExportar()).append(".pdf").toString()); // exporta a pdf
          if ( iDatosExportar.isHTML() )
      		  net.sf.jasperreports.engine.JasperExportManager.exportReportToHtmlFile(
					    print, 
					    (new StringBuilder(iDatosExportar.getRutaExportar().toString())).append(java.io.File.separator).append(iDatosExportar.getNombreExportar()).append(".html").toString()); //exporta a html
		
	  // The true argument makes the XML file embed the report's images.
	  if ( iDatosExportar.isXML() )
                  net.sf.jasperreports.engine.JasperExportManager.exportReportToXmlFile(
		  			    print,
					    (new StringBuilder(iDatosExportar.getRutaExportar().toString())).append(java.io.File.separator).append(iDatosExportar.getNombreExportar()).append(".xml").toString(),
					    true);

	  if ( iDatosExportar.isRTF() ) {
		 // RTF goes through a JRRtfExporter that is given the print and the output file name as
		 // parameters.
		 net.sf.jasperreports.engine.export.JRRtfExporter exporter = new net.sf.jasperreports.engine.export.JRRtfExporter();
		 exporter.setParameter( net.sf.jasperreports.engine.JRExporterParameter.JASPER_PRINT, print  );
                 // For example, route salida and name informe give salida/informe.rtf where the
                 // separator is a slash.
                 exporter.setParameter( net.sf.jasperreports.engine.JRExporterParameter.OUTPUT_FILE_NAME, (new StringBuilder(iDatosExportar.getRutaExportar().toString())).append(java.io.File.separator).append(iDatosExportar.getNombreExportar()).append(".rtf").toString() ) ;
                 exporter.exportReport();
          }
                     			  
        } catch (Exception ex) {
               ex.printStackTrace();
               // The message text comes from the JasperReports viewer bundle, under the same key
               // used by imprime.
               javax.swing.JOptionPane.showMessageDialog(
                    null,
                    java.util.ResourceBundle.getBundle("net/sf/jasperreports/view/viewer").getString("error.printing")
               );
        }
      }
      
  }
  
}
