/*
 * Feeds an array of objects to JasperReports as report rows, one element per row, and reads each
 * field through a public no-argument getter found by reflection. next advances the shared row
 * cursor, which starts at -1, so getFieldValue reads a row only after next has returned true.
 */
package proyecto.impresion;

import java.lang.reflect.Method;

import net.sf.jasperreports.engine.JRDataSource;

class DataSource  implements JRDataSource {

	
	int row = -1;
	Object[] datos;

   public DataSource(Object[] datos) {
      this.datos = datos;
   }


   public java.lang.Object getFieldValue(net.sf.jasperreports.engine.JRField jRField) throws net.sf.jasperreports.engine.JRException {
	   // A null element yields null for all of its fields.
	   if ( (datos==null) || (datos[row]==null) ) return null;
	   
	   String field  = jRField.getName();
	   // The field name is tried unchanged first, so field Nombre gives getNombre.
	   String lsMetodo = new StringBuffer("get").append(field).toString();
	   Class lc = datos[row].getClass();
	   Method lm = null;
	   try {
		  lm = lc.getMethod(lsMetodo,null);
		  return lm.invoke(datos[row],null);
	   }catch(Throwable lth){
	      try{
		 // Retries with the first letter upper-cased, e.g. field "nombre" gives getNombre; when
		 // this fails too, an empty field name included, the error fails the fill.
		 lsMetodo = new StringBuffer("get")
			     	 .append(Character.toUpperCase(field.charAt(0)))
				 .append(field.substring(1,field.length()))
	                         .toString();
	   	 lm = lc.getMethod(lsMetodo,null);
		 return lm.invoke(datos[row],null);
	      }catch(Throwable lth2){
	         throw new net.sf.jasperreports.engine.JRException(lth2);
	      }
	   }
   }


   public boolean next() throws net.sf.jasperreports.engine.JRException {
     
	  // With three elements, row goes 0, 1, 2, and the fourth call sees 2 >= 2 and returns false.
	  if ( (datos==null) || (row >= datos.length-1) ) return false;
	  row++;
	  return true; 

   }


}
