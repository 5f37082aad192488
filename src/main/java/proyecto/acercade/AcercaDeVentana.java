/*
 * Modal or modeless dialog that shows an AcercaDePanel and centres itself over a parent window.
 * The constructor builds and packs the dialog, then fixes its size. abreVentana centres the
 * parent, places the dialog over it and shows it. Closing the window hides and disposes it.
 */
package proyecto.acercade;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;

import proyecto.utilidades.OperacionesVentanas;

public class AcercaDeVentana extends JDialog
{


	private static final long serialVersionUID = 1L;
	AcercaDeControlador iadvControlador;
  Window iwVentanaPadre;


  public AcercaDeVentana(Window awVentanaPadre, boolean modal)
  {
    super(awVentanaPadre);
    iwVentanaPadre = awVentanaPadre;
    AcercaDePanel adp = new AcercaDePanel();
    this.setTitle("Acerca de...");
    getContentPane().add(adp, BorderLayout.CENTER);
    this.setModal(modal);
    initComponents();

    pack();
    this.setBackground(Color.white);
    this.setResizable(false);
    // This runs after pack, so the packed size, which comes from the panel's 700x550 preference,
    // is replaced by a fixed 525x365.
    this.setSize(525, 365);
  }

  /**
   * The parent passed to the constructor must be non-null, because its bounds are read here.
   */
  public void abreVentana()
  {
    OperacionesVentanas.centraVentana(iwVentanaPadre);
    Rectangle bounds = iwVentanaPadre.getBounds();
    Dimension size = this.getSize();
    // For example, with parent bounds x=100, y=50, 800x600 and a 525x365 dialog: x =
    // 100+(800-525)/2 = 237.5, which becomes 237, and y = 50+(600-365)/2 = 167.5, which becomes
    // 167.
    this.setLocation((int) (bounds.getX() + (bounds.getWidth() - size.getWidth()) / 2), (int) (bounds.getY() + (bounds.getHeight() - size.getHeight()) / 2));
    // When the dialog is modal, this call blocks until the dialog is closed.
    this.setVisible(true);
  }



  private void initComponents()
  {

    addWindowListener(new WindowAdapter()
    {

      public void windowClosing(WindowEvent evt)
      {
        closeDialog(evt);
      }
    }
    );
  }


  private void closeDialog(WindowEvent evt)
  {
    this.setVisible(false);
    this.dispose();
  }


  /**
   * A fresh, never-shown JFrame is used as the parent, so the dialog is placed relative to that
   * frame's default bounds.
   */
  public static void main(String[] args)
  {

    AcercaDeVentana ladvAcercaDeVentana = new AcercaDeVentana(new JFrame(), true);
    ladvAcercaDeVentana.abreVentana();
  }
}
