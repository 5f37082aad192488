/*
 * Row source like DataSource, except that each field's getter name is looked up in a Properties
 * map from field name to method name instead of being derived from the field.
 */
package proyecto.impresion;

import java.lang.reflect.Method;
import java.util.Properties;

class RelacionDatasource extends DataSource
{
	Properties relacion;
	
	public RelacionDatasource(Object[] datos, Properties relacion){
		super(datos);
		this.relacion = relacion;
	}
	
	public java.lang.Object getFieldValue(net.sf.jasperreports.engine.JRField jRField) throws net.sf.jasperreports.engine.JRException {
		if ( (datos==null) || (datos[row]==null) ) return null;
		
		String field  = jRField.getName();
		String getter = (String)relacion.get(field);
		Class lc = datos[row].getClass();
		Method lm = null;
		try {
			lm = lc.getMethod(getter,null);
			return lm.invoke(datos[row],null);
		} catch(Throwable lth) {
			// Any failure, a field with no entry included, is printed, and the field gets null
			// rather than failing the fill.
			System.out.println(lth);
		}
		return null;
	}
}
