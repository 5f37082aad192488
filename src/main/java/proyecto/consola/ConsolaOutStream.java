/*
 * Collects bytes written to it and, on flush, appends them to the console pane's HTML document as
 * text, turning the first "at line ... ." or "Line ... :" fragment into a link. While building the
 * link it parses the row and column from that fragment and registers a CompilacionDatos with the
 * pane. In the "at line" case the link carries the index returned by addCompilacion, which the
 * pane's hyperlink listener later uses to find that record. After each flush the caret goes to the
 * end and the buffer is emptied.
 */
package proyecto.consola;

import java.awt.Color;
import java.io.ByteArrayOutputStream;

import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTMLDocument;

import org.apache.log4j.Logger;

import proyecto.arbol.Nodo;

/**
 * Clase ConsolaOutStream
 * ConsolaOutStream -crea indicadores que me permiten crear hyperlinks entre la salida de consola y el editor
 *
 */
public  class ConsolaOutStream  extends ByteArrayOutputStream
{
   
	private static final Logger objLogger =Logger.getLogger(ConsolaOutStream.class);

	private ConsolaTextPane textPane;
	
	private HTMLDocument document;
	
	private SimpleAttributeSet attributos;
	
	
	/**
	 * Given to every CompilacionDatos built here; each one stores its own copy of it.
	 */
	private Nodo iFileFicheroACompilar;
	
	/**
	 * Only an exact match with Color.RED wraps the whole output in a red div.
	 */
	private Color iColor;
		
	public ConsolaOutStream(ConsolaTextPane textPane, Nodo aFicheroaCompilacion){
		this(textPane,textPane.getForeground(),aFicheroaCompilacion);
	}

   
    public ConsolaOutStream (ConsolaTextPane textPane,Color textoColor, Nodo aFicheroaCompilacion){
        this.textPane = textPane;
        document = (HTMLDocument)textPane.getDocument();
        this.iFileFicheroACompilar = aFicheroaCompilacion;
        iColor=textoColor;
        attributos = new SimpleAttributeSet();
        // Every insertion into the document uses these attributes.
        StyleConstants.setForeground(attributos, textoColor);
    }


    @Override
    public synchronized void flush ()
    {
        // An empty buffer writes nothing, so a flush with nothing written is harmless.
        if(!this.toString().equals("")){
            StringBuffer lValor=null;
            // The output becomes HTML in the console: its own '&', '<' and '>' are escaped first.
            String lsTexto = this.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replaceAll("\n","<br>");

            if (iColor.equals(Color.RED)){
            	lValor= new StringBuffer("<div style=\"color: red;\" align=\"left\">").append(lsTexto).append("</div>");
            }else{
            	lValor=new StringBuffer(lsTexto);
            }
            
            
            int atLine = lValor.indexOf("at line");
            int atLine2 = lValor.indexOf("Line");

            // An index of 0 does not count as found, so a message starting right at "at line" gets
            // no link.
            // Without a '.' after "at line", or a ':' after "Line", the output gets no link.
            if (atLine > 0 && lValor.indexOf(".", atLine) > 0){
                int fin = atLine + lValor.substring(atLine).indexOf(".");
                // The opening div goes after the '.', beyond fin, so the indexes atLine and fin
                // stay valid for the replace below; the matching close is appended at the end.
                lValor.insert(fin + 1, "<div style=\"color: red;\" align=\"left\">");
                String[] valores = lValor.substring(atLine, fin).split("[^0-9]+");
                // The link text is read before replace runs; the href becomes " 0" for the first
                // record, and the listener trims the space.
                lValor.replace(atLine, fin,"<A HREF=\" "+this.textPane.addCompilacion(getLineaYColumna(valores))+"\">"+" "+ lValor.substring(atLine, fin)+"</A>");

                lValor.append("</div>");
            }else if (atLine2 > 0 && lValor.indexOf(":", atLine2) > 0){
                int fin = atLine2 + lValor.substring(atLine2).indexOf(":");
                lValor.insert(fin + 1, "<div style=\"color: red;\" align=\"left\">");
                String[] valores = lValor.substring(atLine2, fin).split("[^0-9]+");
                lValor.replace(atLine2, fin, "<A HREF> " + lValor.substring(atLine2, fin) + "</A>");


                this.textPane.addCompilacion(getLineaYColumna(valores));

                lValor.append("</div>");
                
            }
            
          
            try{
                document.insertString(document.getLength(), lValor.toString(), attributos);
                
            }catch (BadLocationException e){
                if (objLogger.isDebugEnabled()) objLogger.debug(new StringBuilder().append(" flush-->ConsolaOut ").append(e).toString());
            }

            this.textPane.getCaret().setDot(Integer.MAX_VALUE);

            // Clears the buffer so the same bytes are not written again on the next flush.
            this.reset();
        }
    

    }

    
  
    /**
     * Takes the first two positive numbers in the array as row and column, and stops once both are
     * found. A "0" is skipped, and a second number that never appears leaves the column at 0.
     */
    public CompilacionDatos getLineaYColumna(String [] aValor){
        
    	CompilacionDatos compilacionDatos = null;
    	
    	int fila =-1;
    	int columna =0;
    	
        if (aValor != null){
        	
        	boolean lbOk = false;
            
            for (int i=0; i < aValor.length && !lbOk ; i++){
                
            	String lvalor= aValor[i];
              
            	if (lvalor.matches("[0-9]+") && Integer.valueOf(lvalor)>0){
            		
                	if (fila ==-1){
                		fila=Integer.parseInt(lvalor);
                	} else{
                		columna= Integer.parseInt(lvalor);
                		lbOk =true;
                	}
            	}
            }
        }
        if (fila !=-1){
        	compilacionDatos = new CompilacionDatos (fila,columna, iFileFicheroACompilar);
        }else{
        	// With no positive number, or a null array, the record gets row 0 and column 0.
        	compilacionDatos = new CompilacionDatos (0,0, iFileFicheroACompilar);
        }
        
        return compilacionDatos;
    }
}
