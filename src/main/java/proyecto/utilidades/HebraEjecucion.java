package proyecto.utilidades;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Esta clase extiende de Thread y se encarga de lanzar una ventana de consola para
 * el programa de Java que es prensentado como argumento de entrada.
 */
public class HebraEjecucion extends Thread {
    // Datos miembro de la clase
    private static final Logger objLogger = Logger.getLogger(HebraEjecucion.class);

    File iFichero; //Representa fichero java a ejecutar

    /**
     * Contructor de la clase que da valor al objeto File que apunta al archivo
     * java a ejecutar en la consola.
     *
     * @param aArgumento Fichero java a ejecutar.
     */
    public HebraEjecucion(File aArgumento) {
        iFichero = aArgumento;
    }

    /**
     * Metodo run de la clase Thread. Se encarga de la ejecucion del programa en una
     * ventana de consola.
     */
    public void run() {
        StringBuffer comando = new StringBuffer();
        // The classpath is the file's folder and the class name is the file name without
        // extension, so the file must be compiled with no package.
        comando.append("java ").append("-classpath ").append(this.iFichero.getParent()).append(" ").append(OperacionesFicheros.getNombreSinExtension(this.iFichero));
        if (objLogger.isDebugEnabled()) {
            objLogger.debug(new StringBuilder("Compilacion Java: ").append(" cmd /c start ").append(comando.toString()).toString());
        }
        try {
            Runtime rt = Runtime.getRuntime();
            // "cmd /c start" opens a new console window, so this only runs on Windows. exec does
            // not wait, so the thread ends once the console is launched.
            rt.exec(new String[] { "cmd", "/c", "start", "java", "-classpath", this.iFichero.getParent(), OperacionesFicheros.getNombreSinExtension(this.iFichero) });
        } catch (IOException e) {
            // The error dialog is shown from this thread; Mensajes then takes the
            // non-dispatch-thread path.
            Mensajes.mensajeDetalles("Error al lanzar la consola.", e);
        }
    }
}
