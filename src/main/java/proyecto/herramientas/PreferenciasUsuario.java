package proyecto.herramientas;

import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.apache.log4j.Logger;

import proyecto.editor.Editor;
import proyecto.utilidades.Mensajes;

/**
 * Clase para las preferencia del usuario, por ej. guardar al compilar o
 * confirmar al salir del editor.
 */
public class PreferenciasUsuario {

	/**
	 * Objeto para manejar el log
	 */
	private static final Logger objLogger = Logger
			.getLogger(PreferenciasUsuario.class);

	/**
	 * Constructor por defecto...
	 */
	public PreferenciasUsuario(	) {
			// These are the defaults that XMLEncoder compares against, so changing them changes
			// which values are written.
			ibGuardarAlCompilar = true;
			ibsalirConfirmar = false;	
	}
	
	/**
	 * Constructor para establecer les parametro.
	 * @param abGuardarAlCompilar
	 * @param absalirConfirmar
	 */
	public PreferenciasUsuario(boolean abGuardarAlCompilar, boolean absalirConfirmar) {
		ibGuardarAlCompilar = abGuardarAlCompilar;
		ibsalirConfirmar=absalirConfirmar;
	}



	/**
	 * Booleano para indicar el comportamiento de aplicación ¿a la hora de
	 * compilar debemos guardar el fichero?
	 */
	private boolean ibGuardarAlCompilar;
	
	/**
	 * Booleano para la confirmacion al salir del editor.
	 */
	private boolean ibsalirConfirmar;
	
	/**
	 * Metodo para cambiar el valor...
	 * @param salirConfirmar
	 * 		boolean para la confirmacion al salir
	 */
	public void setSalirConfirmar (boolean salirConfirmar){
		ibsalirConfirmar = salirConfirmar;
	}
	
	/**
	 * Metodo para obtener el valor de salir con aviso.
	 * @return boolean
	 * 		Indicando el valor en ese momento...
	 */
	public boolean isSalirConfirmar(){
		return this.ibsalirConfirmar;
	}	
	/**
	 * Metodo para obtener el valor guardar al compilar
	 * @return boolean con el valor.
	 */
	public boolean isGuardarAlCompilar() {
		return ibGuardarAlCompilar;
	}

	/**
	 * Metodo para modificar o establecer la propiedad guardar al compilar el fichero.
	 * @param guardarAlCompilar Indica si se guarda el fichero al compilarlo.
	 */
	public void setGuardarAlCompilar(boolean guardarAlCompilar) {
		this.ibGuardarAlCompilar = guardarAlCompilar;
	}
	
	/**
	 * Metodo para guardar un objeto a fichero XML-usando en JavaBeans
	 */
	public void guardarObjetoAFichero() {
		XMLEncoder e;
		try {
			// Writes this bean to the path given by the editor, replacing any existing file; each
			// call rewrites the whole file.
			e = new XMLEncoder(
					new BufferedOutputStream(
							new FileOutputStream(Editor.get().getPrefUsuerXML())));
			// XMLEncoder stores only the properties that differ from a freshly built default
			// instance, so the no-argument constructor's values decide what is left out of the
			// file.
			e.writeObject(this);
			e.close();
		} catch (FileNotFoundException e1) {
			if(objLogger.isDebugEnabled()){
				objLogger.debug("Error en nuestro fichero  prefUsu.xml"+e1);
			}
			Mensajes.mensajeDetalles("No se han podido guardar las preferencias ", e1);
		}
	}

	/**
	 * Metodo toString()
	 */
	@Override
	public String toString() {
		return "Valor => ibGuardarAlCompilar " + ibGuardarAlCompilar+" ibsalirConfirmar "+ibsalirConfirmar;
	}
}
