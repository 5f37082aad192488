/*
 * Unchecked exception whose message starts with a newline and a tab.
 */
package proyecto.editor;

@SuppressWarnings("serial")
public class EpSilonExcepciones extends RuntimeException {
	private static final long serialVersionUID = 5777514551701754330L;

	public EpSilonExcepciones(){
		super();
	}
	public EpSilonExcepciones(String msg){
		super("\n\t" + msg);
	}
}
