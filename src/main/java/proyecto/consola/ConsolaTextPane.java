/*
 * Shows console output in a read-only HTML pane and keeps a list of CompilacionDatos records. Each
 * record's place in that list is the number a console link points to. ConsolaOutStream adds
 * records through addCompilacion. LinkHtmlListener, installed by activarHyperLinkListener, maps a
 * clicked link back to its record and asks the editor to move the cursor there.
 * copiarConsolaTextPane carries the list and the text over to another pane.
 */
package proyecto.consola;

import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;

import javax.swing.JTextPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTMLEditorKit;

import org.apache.log4j.Logger;

import proyecto.editor.Editor;
import proyecto.utilidades.HojaEstilo;
import proyecto.utilidades.MenuPopupConsola;

/**
 * Consola de salida de datos que permite crear hyperlinks entre la salida de la consola 
 * y los diferentes ficheros
 *
 */
public class ConsolaTextPane extends JTextPane {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Used only for the wrapper markup built in copiarConsolaTextPane.
	 */
	private static final Font FUENTE_COMPILACION = new Font("Arial", Font.PLAIN, 12); //Fuente en la que vamos a escribir
	
	private static final Logger objLogger =Logger.getLogger(ConsolaTextPane.class);

	/**
	 * Each entry's posicion equals its index here, because addCompilacion sets it from the size
	 * before adding.
	 */
	private ArrayList<CompilacionDatos> icompilacionDatos;

	
	/**
	 * Constructor
	 */
	public ConsolaTextPane(){
		//Creo un documento para hacer formateo del texto
		HTMLEditorKit kit = new HTMLEditorKit();
		kit.setStyleSheet(HojaEstilo.get());
		this.setEditorKit(kit);
		this.setContentType("text/html");
		this.setEditable(false);
		
		icompilacionDatos = new ArrayList<CompilacionDatos>();
		
		addMouseListener(new MenuPopupConsola(this));

	}

	/* (non-Javadoc)
	 * @see javax.swing.JTextPane#getScrollableTracksViewportWidth()
	 * 
	 * Se ajusta al ancho del contenedor solo cuando el contenido cabe en el
	 */
	@Override
	public boolean getScrollableTracksViewportWidth() {
		Component parent = this.getParent();
		ComponentUI ui = getUI();
	     // The pane stretches to the viewport only while its preferred width fits in the parent;
	     // otherwise it keeps its width and the horizontal scroll bar applies.
	     return ui.getPreferredSize(this).width <= parent.getSize().width;
	}

	public void activarHyperLinkListener(ArrayList<CompilacionDatos> aCompilacionDatos){
		// Each call adds one more listener. The listener keeps the list it is given, not this
		// pane's field.
		this.addHyperlinkListener(new LinkHtmlListener(aCompilacionDatos));
	}
	
	
	
	public void copiarConsolaTextPane(ConsolaTextPane aConsola){
		// Both panes now share one list object, so records added through either pane are seen by
		// both.
		aConsola.setCompilacionDatos(this.getCompilacionDatos());
		aConsola.setContentType("text/html");
		try {
			// The document's text is wrapped in a body and a div with the pane's font name and
			// size, then set as HTML on the target pane.
			aConsola.setText("<html><body><DIV STYLE=\"font-family:" + FUENTE_COMPILACION.getFontName() + 
					"; font-size:" + FUENTE_COMPILACION.getSize() + "px; color: black\">" + 
					this.getDocument().getText(0,this.getDocument().getLength()) + "</div></body></html>");
			
			
			if(objLogger.isDebugEnabled()){
				StringBuilder lstrBuilder = new StringBuilder();
				
				lstrBuilder.append("\nTexto Consola :");
				lstrBuilder.append("  <html><body><DIV STYLE=\"font-family:" + FUENTE_COMPILACION.getFontName() + 
						"; font-size:" + FUENTE_COMPILACION.getSize() + "px; color: black\">" + 
						this.getDocument().getText(0,this.getDocument().getLength()) + "</div></body></html>");
				objLogger.debug(lstrBuilder.toString());
					
			
			}
			
		} catch (BadLocationException e) {
			if(objLogger.isDebugEnabled()){
				objLogger.debug(new StringBuilder().append(" CopiarConsolaTextPane ").append(e).toString());
			}
			
		}
		if(aConsola.getCompilacionDatos() != null){
			aConsola.activarHyperLinkListener(aConsola.getCompilacionDatos());
		}
	}
	
	public void copiar(){
		copy();
	}
	
	public void pegar(){
		paste();
	}
	
	public void cortar(){
		cut();
	}


	public void selecionarTodo() {
		selectAll();
	}

	public void limpiarTexto() {
		// Only the text is cleared. The record list keeps its entries, so later indexes continue
		// from its current size.
		this.setText("");
	}
	
	
	class LinkHtmlListener implements HyperlinkListener{
		
		ArrayList<CompilacionDatos> iCompilacionDatos;
			
		public LinkHtmlListener(ArrayList<CompilacionDatos> aCompilacionDatos){
			iCompilacionDatos =aCompilacionDatos;
		}
		
		@Override
		public void hyperlinkUpdate(HyperlinkEvent evt) {
				
			if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED){
				String lValor = evt.getDescription();

				if (lValor!=null){
					lValor = lValor.trim();
				}

				// For a description " 2", trimming gives "2". With three records, 3 > 2, and
				// record 2 is used only if its node's directory exists and its row is not -1.
				// Blank or non-numeric descriptions are ignored.
				if (lValor !=null  && lValor.matches("[0-9]+") && iCompilacionDatos.size()>new Integer(lValor) && iCompilacionDatos.get(new Integer(lValor)).esValido()){
					Editor.get().getPanel().moverCursorAError(iCompilacionDatos.get(new Integer(lValor)));
				}
			}

		}
	}

	/**
	 * Getters and setters
	 */
	
	public ArrayList<CompilacionDatos> getCompilacionDatos() {
		return icompilacionDatos;
	}


	public void setCompilacionDatos(ArrayList<CompilacionDatos> acompilacionDatos) {
		icompilacionDatos = acompilacionDatos;
	}

	public int addCompilacion(CompilacionDatos acompilacionDatos){
		// The first record gets position 0, the next 1, and so on; the returned value is what
		// ConsolaOutStream writes into the link.
		acompilacionDatos.setPosicion(icompilacionDatos.size());
		icompilacionDatos.add(acompilacionDatos);
		return acompilacionDatos.getPosicion();
	}
	
}
