package proyecto.utilidades;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import proyecto.editor.EpSilonExcepciones;
import proyecto.herramientas.JTextFieldLimit;

/**
 * Operaciones sobre ficheros y carpetas.
 */
public class OperacionesFicheros {

	/**
	 * Un nombre no vacío de letras, dígitos, '$' y '_'.
	 */
	public static boolean validadorFileName(String asNombre) {
		return asNombre != null && !asNombre.isEmpty()
				&& asNombre.matches(JTextFieldLimit.MODO_RECONOCEDOR_FICHEROS);
	}

	public static void guardarFichero(File aFichero, String asTexto) throws EpSilonExcepciones, IOException {
		FileWriter out = new FileWriter(aFichero);
		out.write(asTexto);
		out.close();
	}

	public static void copy(File aOrigen, File aDestino) throws IOException {
		Files.copy(aOrigen.toPath(), aDestino.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Copia la carpeta con todo lo que contiene.
	 */
	public static void copyDirectorio(File aOrigen, File aDestino) throws IOException {
		aDestino.mkdirs();
		for (File lHijo : aOrigen.listFiles()) {
			File lDestino = new File(aDestino, lHijo.getName());
			if (lHijo.isDirectory()) {
				copyDirectorio(lHijo, lDestino);
			} else {
				copy(lHijo, lDestino);
			}
		}
	}

	/**
	 * Borra un fichero, o una carpeta con todo lo que contiene.
	 * @return true si ya no existe
	 */
	public static boolean deleteDirectorio(File aFichero) {
		File[] lHijos = aFichero.listFiles();
		if (lHijos != null) {
			for (File lHijo : lHijos) {
				deleteDirectorio(lHijo);
			}
		}
		aFichero.delete();
		return !aFichero.exists();
	}

	/**
	 * "Gram" para Gram.jj.
	 */
	public static String getNombreSinExtension(File aFichero) {
		String lsNombre = aFichero.getName();
		int i = lsNombre.lastIndexOf('.');
		return i > 0 ? lsNombre.substring(0, i) : lsNombre;
	}

	/**
	 * @return lo que sigue al último punto, o "" si no lo hay o no hay fichero
	 */
	public static String getExtension(File aFichero) {
		if (aFichero == null) {
			return "";
		}
		String lsNombre = aFichero.getName();
		int i = lsNombre.lastIndexOf('.');
		return i >= 0 ? lsNombre.substring(i + 1) : "";
	}
}
