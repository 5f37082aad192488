package proyecto.arbol;

import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Objeto de usuario de cada nodo del árbol, de cada pestaña del editor y de los datos de
 * compilación: el fichero o carpeta, su nombre visible y su nodo padre.
 */
public class Nodo implements Comparable<Nodo> {

	private File iDirectorio;

	private String iNombreDirectorio;

	/**
	 * true para una carpeta; ArbolFicheros lo lee directamente.
	 */
	boolean iBDirectorioOk;

	private DefaultMutableTreeNode iNodoPadre;

	public Nodo() {
	}

	/**
	 * Nodo de una carpeta.
	 */
	public Nodo(File aDirectorio, DefaultMutableTreeNode aPadre) {
		this(aDirectorio, true, aPadre);
	}

	public Nodo(File aDirectorio, boolean aDirectorioOk, DefaultMutableTreeNode aPadre) {
		iBDirectorioOk = aDirectorioOk;
		iNodoPadre = aPadre;
		setFileyNombre(aDirectorio);
	}

	public boolean getDirectorioOk() {
		return iBDirectorioOk;
	}

	public File getDirectorio() {
		return iDirectorio;
	}

	public String getNombreDirectorio() {
		return iNombreDirectorio;
	}

	public void setNombreDirectorio(String aNombre) {
		iNombreDirectorio = aNombre;
	}

	/**
	 * Nuevo fichero y nombre, tras renombrar.
	 */
	public void setFileyNombre(File aDirectorio) {
		iDirectorio = aDirectorio;
		iNombreDirectorio = aDirectorio.getName();
	}

	/**
	 * El nombre sin lo que sigue al último punto; una carpeta da su nombre entero.
	 */
	public String getNombreFicheroSinExtension() {
		int i = iNombreDirectorio.lastIndexOf('.');
		if (iBDirectorioOk || i <= 0) {
			return iNombreDirectorio;
		}
		return iNombreDirectorio.substring(0, i);
	}

	/**
	 * @return la extensión del fichero, o null si no tiene
	 */
	public String getExtension() {
		int i = iNombreDirectorio.lastIndexOf('.');
		if (iBDirectorioOk || i <= 0 || i == iNombreDirectorio.length() - 1) {
			return null;
		}
		return iNombreDirectorio.substring(i + 1);
	}

	public void setNodoPadre(DefaultMutableTreeNode aPadre) {
		iNodoPadre = aPadre;
	}

	/**
	 * Copia los datos de este nodo en aDestino.
	 */
	public void copia(Nodo aDestino) {
		aDestino.iDirectorio = iDirectorio;
		aDestino.iNombreDirectorio = iNombreDirectorio;
		aDestino.iBDirectorioOk = iBDirectorioOk;
		aDestino.iNodoPadre = iNodoPadre;
	}

	/**
	 * 0 para el mismo fichero.
	 */
	public int compareTo(Nodo aNodo) {
		return iDirectorio.compareTo(aNodo.getDirectorio());
	}

	/**
	 * El nombre con su extensión.
	 */
	@Override
	public String toString() {
		return iNombreDirectorio;
	}
}
