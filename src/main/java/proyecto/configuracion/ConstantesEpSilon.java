package proyecto.configuracion;

import java.io.File;

/**
 * Rutas y nombres de los ficheros de configuración de EpSilon.
 */
public class ConstantesEpSilon {

	/**
	 * Carpeta del classpath donde se guarda workspace.xml; es la carpeta del paquete de esta
	 * clase, por eso la aplicación se ejecuta desde target/classes.
	 */
	public static final String DIRECTORIO_CLASSPATH = "/proyecto/configuracion/";

	public static final String CONFIGURACION_WORKSPACE = "workspace.xml";

	/**
	 * Carpeta de metadatos dentro del workspace; no se muestra como proyecto.
	 */
	public static final String DIRECTORIO_METADATOS = ".metadata";

	/** Rutas relativas al workspace */
	public static final String CONFIGURACION_COMPILACION = DIRECTORIO_METADATOS + File.separator + "compilacion.xml";

	public static final String CONFIGURACION_PREF_USU = DIRECTORIO_METADATOS + File.separator + "prefUsu.xml";

	public static final String CONFIGURACION_COLORES = DIRECTORIO_METADATOS + File.separator + "colores.xml";
}
