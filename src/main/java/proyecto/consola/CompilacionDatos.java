package proyecto.consola;

import proyecto.arbol.Nodo;

/**
 * Salvar los datos de la salida de consola para poder
 * acceder desde la consola y moverse hasta el fichero
 *
 */
public class CompilacionDatos {

	/**
	 * fila starts at -1 so that esValido() rejects an object made with the no-argument constructor
	 * until a row is set.
	 */
	private int fila=-1; 
	
	private int columna;
	
	private Nodo ficheroCompiladoDatos;
	
	
	private int posicion;
	
	public CompilacionDatos(){
		
	}
	
	public CompilacionDatos (int aFila,int aColumna, Nodo aficheroCompiladoDatos){
		fila=aFila;
		columna =aColumna;
		// Keeps a fresh Nodo filled by copia, so later changes to the caller's node are not seen
		// here.
		crearCopia(aficheroCompiladoDatos);
	}

	
	/**
	 * Guarda una copia del nodo recibido en lugar de la referencia original
	 * @param aficheroCompiladoDatos nodo a copiar
	 */
	private void crearCopia(Nodo aficheroCompiladoDatos) {
		ficheroCompiladoDatos= new Nodo();
		aficheroCompiladoDatos.copia(ficheroCompiladoDatos);
	}

	public int getColumna() {
		return columna;
	}

	public void setColumna(int columna) {
		this.columna = columna;
	}

	public Nodo getficheroCompiladoDatos() {
		return ficheroCompiladoDatos;
	}

	public void setficheroCompiladoDatos(Nodo ficheroCompiladoDatos) {
		this.ficheroCompiladoDatos = ficheroCompiladoDatos;
	}

	public int getFila() {
		return fila;
	}

	public void setFila(int fila) {
		this.fila = fila;
	}
	
	/**
	 * Valid only when the node has a directory that exists on disk and a row was set; 0 counts as
	 * set, only -1 fails.
	 */
	public boolean esValido(){
		if (ficheroCompiladoDatos != null && ficheroCompiladoDatos.getDirectorio() != null && ficheroCompiladoDatos.getDirectorio().exists() && fila !=-1){
			return true;
		}
		return false;
	}
	
	@Override
	public String toString(){
		// An object that is not valid prints as the empty string instead of failing on a null
		// directory.
		if (!esValido()){
			return "";
		}
		return this.ficheroCompiladoDatos.getDirectorio().toString();
	}

	public int getPosicion() {
		return posicion;
	}

	public void setPosicion(int posicion) {
		this.posicion = posicion;
	}	

}
