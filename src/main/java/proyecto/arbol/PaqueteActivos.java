package proyecto.arbol;

import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Carpeta de un proyecto con su nodo del árbol. Iguales por la carpeta, ordenadas por su ruta.
 */
public class PaqueteActivos implements Comparable<PaqueteActivos> {

	private DefaultMutableTreeNode iNodo;

	private File iFicheroPadre;

	public PaqueteActivos(DefaultMutableTreeNode aNodo, File aCarpeta) {
		iNodo = aNodo;
		iFicheroPadre = aCarpeta;
	}

	public DefaultMutableTreeNode getNodo() {
		return iNodo;
	}

	public File getficheroPadre() {
		return iFicheroPadre;
	}

	public int compareTo(PaqueteActivos aPaquete) {
		return iFicheroPadre.compareTo(aPaquete.getficheroPadre());
	}

	@Override
	public boolean equals(Object aObjeto) {
		return aObjeto instanceof PaqueteActivos
				&& iFicheroPadre.equals(((PaqueteActivos) aObjeto).getficheroPadre());
	}

	@Override
	public int hashCode() {
		return iFicheroPadre.hashCode();
	}

	/**
	 * La ruta completa de la carpeta.
	 */
	@Override
	public String toString() {
		return iFicheroPadre.toString();
	}
}
