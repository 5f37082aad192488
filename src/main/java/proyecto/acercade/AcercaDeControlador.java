/*
 * Controller paired with an AcercaDePanel; it declares action, component and hyperlink listener
 * methods, but all of them, inicializa and guardar have empty bodies, so it only keeps the panel
 * and hands it back through getVista.
 */
package proyecto.acercade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class AcercaDeControlador implements ActionListener, ComponentListener, HyperlinkListener
{


  AcercaDePanel iVista;

  public AcercaDeControlador(AcercaDePanel aVista)
  {
    iVista = aVista;
    // inicializa is called once at construction with a null argument, which its empty body never
    // reads.
    inicializa(null);
  }

  public void inicializa(Object[] o)
  {
  }

  public AcercaDePanel getVista()
  {
    return iVista;
  }

  public void guardar() throws Exception
  {

  }

  public void actionPerformed(ActionEvent ae)
  {
  }

  public void componentShown(ComponentEvent ev)
  {
  }

  public void componentResized(ComponentEvent ev)
  {
  }

  public void componentHidden(ComponentEvent ev)
  {
  }

  public void componentMoved(ComponentEvent ev)
  {
  }

  public void hyperlinkUpdate(HyperlinkEvent event)
  {
  }
}
