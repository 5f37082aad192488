/*
 * Mouse listener for the ArbolFicheros tree that opens a right-click context menu chosen by the
 * last selected node. Directory nodes other than the root get the folder menu, the root gets the
 * root menu, and every other node gets the file menu. The press, release and click handlers all
 * run the same dispatch, and a menu is shown only when the event is the platform's popup trigger.
 * Each menu is built lazily once and cached, and its items call ArbolFicheros operations. The
 * folder menu and the root menu each have their own Pegar item: the copy and cut actions enable
 * both, and a paste from either disables both.
 */
package proyecto.arbol;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;

import proyecto.editor.Editor;
import proyecto.paneles.VentanaEliminarProyecto;
import proyecto.utilidades.Mensajes;
import proyecto.utilidades.OperacionesFicheros;

public class MenuPopupArbol extends MouseAdapter
{


  /**
   * Taken from the ArbolFicheros at construction; every handler reads its selection.
   */
  private JTree tree;

  private JMenuItem itemAbrirFichero;
  private JMenuItem itemCopiarFichero;
  private JMenuItem itemPegarCarpeta;
  private JMenuItem itemPegarRaiz;
  private JMenuItem itemRenombrarFichero;
  private JMenuItem itemSuprCarpeta;
  private JMenuItem itemCortarFichero;
  private JMenuItem itemSupr;
  private JMenuItem itemRenombrarCarpeta;
  private JMenuItem menuItemCarpeta;
  private JMenuItem menuItemJava;
  private JMenuItem menuItemJavaCC;
  private JMenuItem itemActualizar;
  private JMenuItem itemCopiarCarpeta;

  /**
   * Each cache stays null until its getPopupMenu method first builds the menu, and it is reused
   * from then on.
   */
  private JPopupMenu cachedMenuCarpeta = null;
  private JPopupMenu cachedMenuCarpetaRaiz = null;
  private JPopupMenu cachedMenuFichero = null;


  private ArbolFicheros iArbol;

  public MenuPopupArbol(ArbolFicheros aArbol)
  {
    iArbol = aArbol;
    tree = iArbol.getTree();
    itemPegarCarpeta = crearItemPegar();
    itemPegarRaiz = crearItemPegar();
  }

  /**
   * A Pegar item, created disabled. An IOException from the paste is only printed. Pegar is
   * disabled afterwards in either case, so each copy or cut allows one paste.
   */
  private JMenuItem crearItemPegar()
  {
    JMenuItem item = new JMenuItem("Pegar");
    item.setEnabled(false);
    item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK));
    item.addActionListener(new ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        try
        {
          iArbol.pegarFichero();
        }
        catch (IOException ex)
        {
          ex.printStackTrace();
        }
        habilitarPegar(false);
      }
    }
    );
    return item;
  }

  private void habilitarPegar(boolean abHabilitar)
  {
    itemPegarCarpeta.setEnabled(abHabilitar);
    itemPegarRaiz.setEnabled(abHabilitar);
  }


  /**
   * Only the right button is considered. The selected node's user object must be a Nodo, or the
   * cast throws ClassCastException.
   */
  public void mousePressed(MouseEvent ev)
  {



    if (ev.getButton() == MouseEvent.BUTTON3)
    {
      // With an empty selection no menu is shown; getLastSelectedPathComponent would otherwise
      // return null here.
      if (!tree.isSelectionEmpty())
      {
        DefaultMutableTreeNode nodo = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();


        // A node whose Nodo reports getDirectorioOk true gets a folder menu, and the root gets its
        // own variant.
        if (((Nodo) nodo.getUserObject()).getDirectorioOk())
        {
          if (!(nodo.isRoot()))
          {
            activarPopupCarpeta(ev);
          }
          else
          {
            activarPopupCarpetaRaiz(ev);
          }
        }
        else
        {
          if (!(((Nodo) nodo.getUserObject()).getDirectorioOk()))
          {
            activarPopupFichero(ev);
          }

        }

      }
    }
  }

  /**
   * Repeats the press dispatch because platforms differ in whether the popup trigger comes on
   * press or on release, and activarPopup only acts on the trigger event.
   */
  public void mouseReleased(MouseEvent ev)
  {
    if (ev.getButton() == MouseEvent.BUTTON3)
    {
      if (!tree.isSelectionEmpty())
      {
        DefaultMutableTreeNode nodo = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
        if (((Nodo) nodo.getUserObject()).getDirectorioOk())
        {
          if (!(nodo.isRoot()))
          {
            activarPopupCarpeta(ev);
          }
          else
          {
            activarPopupCarpetaRaiz(ev);
          }
        }
        else
        {
          if (!(((Nodo) nodo.getUserObject()).getDirectorioOk()))
          {
            activarPopupFichero(ev);
          }

        }

      }
    }
  }

  /**
   * A double click with any button opens the selected file before the right-button check runs.
   */
  public void mouseClicked(MouseEvent ev)
  {
    if (ev.getClickCount() == 2)
    {
      iArbol.abrirFichero();
    }


    // The dispatch is repeated for clicks, but a menu is still shown only if this click event is a
    // popup trigger.
    if (ev.getButton() == MouseEvent.BUTTON3)
    {

      if (!tree.isSelectionEmpty())
      {
        DefaultMutableTreeNode nodo = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();

        if (((Nodo) nodo.getUserObject()).getDirectorioOk())
        {
          if (!(nodo.isRoot()))
          {
            activarPopupCarpeta(ev);
          }
          else
          {
            activarPopupCarpetaRaiz(ev);
          }
        }
        else
        {
          if (!(((Nodo) nodo.getUserObject()).getDirectorioOk()))
          {
            activarPopupFichero(ev);
          }
        }
      }
    }
  }

  /**
   * pack sizes the menu to its items before show places it at the click point, in coordinates of
   * the component that fired the event.
   */
  private void activarPopupCarpeta(MouseEvent ev)
  {
    if (ev.isPopupTrigger())
    {
      JPopupMenu menu = getPopupMenuCarpeta();
      menu.pack();
      menu.show((Component) ev.getSource(), ev.getX(), ev.getY());
    }
  }


  private void activarPopupCarpetaRaiz(MouseEvent ev)
  {
    if (ev.isPopupTrigger())
    {
      JPopupMenu menu = getPopupMenuCarpetaRaiz();
      menu.pack();
      menu.show((Component) ev.getSource(), ev.getX(), ev.getY());
    }
  }

  private void activarPopupFichero(MouseEvent ev)
  {
    if (ev.isPopupTrigger())
    {
      JPopupMenu menu = getPopupMenuFichero();
      menu.pack();
      menu.show((Component) ev.getSource(), ev.getX(), ev.getY());
    }
  }

  /**
   * Builds the file menu on first use: Abrir, Copiar, Cortar, Renombrar and Suprimir, with
   * separators between the groups.
   */
  private JPopupMenu getPopupMenuFichero()
  {

    JPopupMenu menu = cachedMenuFichero;
    if (menu == null)
    {
      menu = new JPopupMenu();

      itemAbrirFichero = new JMenuItem("Abrir");
      itemAbrirFichero.addActionListener(new ActionListener()
      {


        public void actionPerformed(ActionEvent e)
        {
          iArbol.abrirFichero();
        }
      }
      );
      menu.add(itemAbrirFichero);
      menu.addSeparator();
      itemCopiarFichero = new JMenuItem("Copiar");
      itemCopiarFichero.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
      itemCopiarFichero.addActionListener(new ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          iArbol.copiarFichero();
          habilitarPegar(true);
        }
      }
      );
      menu.add(itemCopiarFichero);
      itemCortarFichero = new JMenuItem("Cortar");
      itemCortarFichero.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK));
      itemCortarFichero.addActionListener(new ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          iArbol.cortarFcihero();
          habilitarPegar(true);
        }
      }
      );
      menu.add(itemCortarFichero);
      menu.addSeparator();
      itemRenombrarFichero = new JMenuItem("Renombrar");
      itemRenombrarFichero.addActionListener(new ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          iArbol.renombrarPath();
        }
      }
      );
      menu.add(itemRenombrarFichero);

      itemSupr = new JMenuItem("Suprimir");
      itemSupr.setMnemonic('p');
      itemSupr.setDisplayedMnemonicIndex(2);
      // The Delete key, with no modifier, is bound to Suprimir.
      itemSupr.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
      itemSupr.addActionListener(new ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          iArbol.eliminarPath();
        }
      }
      );
      menu.add(itemSupr);
    }

    // Stores the menu whether it was just built or reused, so the build block runs only once.
    cachedMenuFichero = menu;
    return menu;
  }

  /**
   * Builds the folder menu on first use: a Nuevo submenu (Carpeta, Fichero Java, Fichero JavaCC),
   * then Copiar, Pegar, Renombrar, Suprimir and Actualizar.
   */
  private JPopupMenu getPopupMenuCarpeta()
  {
    JPopupMenu menu = cachedMenuCarpeta;
    if (menu == null)
    {
      menu = new JPopupMenu();

      JMenu submenu = new JMenu("Nuevo");
      menuItemCarpeta = new JMenuItem("Carpeta");
      menuItemCarpeta.addActionListener(new ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          // showInputDialog returns null on Cancel, and then nothing happens. A typed name is
          // checked by validadorFileName, and a rejected one only produces a warning.
          String nombre = JOptionPane.showInputDialog("Nombre de la carpeta");
          if (nombre != null)
          {
            if (OperacionesFicheros.validadorFileName(nombre))
            {
              iArbol.setCarpeta(nombre);
            }
            else
            {
              Mensajes.mensajeAtencion("Nombre del la carpeta no valido");

            }
          }
        }
      }
      );
      submenu.add(menuItemCarpeta);
      submenu.addSeparator();
      menuItemJava = new JMenuItem("Fichero Java");
      menuItemJava.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_J, ActionEvent.ALT_MASK));
      menuItemJava.addActionListener(new ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          String nombre = JOptionPane.showInputDialog("Nombre Fichero Java");
          if (nombre != null)
          {
            if (OperacionesFicheros.validadorFileName(nombre))
            {
              // The extension is appended after validation, so only the bare name is checked. For
              // example, "Parser" creates "Parser.java".
              iArbol.setFichero(nombre + ".java");
            }
            else
            {
              Mensajes.mensajeAtencion("Nombre del fichero no valido");
            }
          }
        }
      }
      );
      submenu.add(menuItemJava);
      menuItemJavaCC = new JMenuItem("Fichero JavaCC");
      menuItemJavaCC.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.ALT_MASK));
      menuItemJavaCC.addActionListener(new ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          String nombre = JOptionPane.showInputDialog("Nombre Fichero JavaCC");
          if (nombre != null)
          {
            if (OperacionesFicheros.validadorFileName(nombre))
            {
              // Same flow as the Java item, but the ".jj" suffix is appended, so "Gram" becomes
              // "Gram.jj".
              iArbol.setFichero(nombre + ".jj");
            }
            else
            {
              Mensajes.mensajeAtencion("Nombre del fichero no valido");
            }
          }
        }


      }
      );
      submenu.add(menuItemJavaCC);
      menu.add(submenu);
      menu.addSeparator();
      itemCopiarCarpeta = new JMenuItem("Copiar");
      itemCopiarCarpeta.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
      itemCopiarCarpeta.addActionListener(new ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          iArbol.copiarCarpeta();
          habilitarPegar(true);
        }
      }
      );
      menu.add(itemCopiarCarpeta);
      menu.add(itemPegarCarpeta);
      itemRenombrarCarpeta = new JMenuItem("Renombrar");
      itemRenombrarCarpeta.addActionListener(new ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          iArbol.renombrarPath();
        }
      }
      );
      menu.add(itemRenombrarCarpeta);
      menu.addSeparator();
      itemSuprCarpeta = new JMenuItem("Suprimir");
      itemSuprCarpeta.setMnemonic('p');
      itemSuprCarpeta.setDisplayedMnemonicIndex(2);
      itemSuprCarpeta.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
      itemSuprCarpeta.addActionListener(new ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          // Non-root folders are deleted through the same eliminarPath used for files.
          iArbol.eliminarPath();
        }
      }
      );
      menu.add(itemSuprCarpeta);
      itemActualizar = new JMenuItem("Actualizar");
      itemActualizar.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
      itemActualizar.addActionListener(new ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          // F5 or Actualizar reloads the tree through ArbolFicheros.
          iArbol.refrescarArbol();
        }
      }
      );
      menu.add(itemActualizar);
    }
    cachedMenuCarpeta = menu;
    return menu;
  }

  /**
   * Builds the root menu on first use. It matches the folder menu but has no Copiar, and its
   * Suprimir opens a project-deletion dialog instead of calling eliminarPath.
   */
  private JPopupMenu getPopupMenuCarpetaRaiz()
  {
    JPopupMenu menu = cachedMenuCarpetaRaiz;
    if (menu == null)
    {
      menu = new JPopupMenu();

      JMenu submenu = new JMenu("Nuevo");
      menuItemCarpeta = new JMenuItem("Carpeta");
      menuItemCarpeta.addActionListener(new ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          String nombre = JOptionPane.showInputDialog("Nombre de la carpeta");
          if (nombre != null)
          {
            if (nombre != null && OperacionesFicheros.validadorFileName(nombre))
            {
              iArbol.setCarpeta(nombre);
            }
            else
            {
              Mensajes.mensajeAtencion("Nombre del la carpeta no valido");
            }
          }
        }
      }
      );
      submenu.add(menuItemCarpeta);
      submenu.addSeparator();
      menuItemJava = new JMenuItem("Fichero Java");
      menuItemJava.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_J, ActionEvent.ALT_MASK));
      menuItemJava.addActionListener(new ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          String nombre = JOptionPane.showInputDialog("Nombre Fichero Java");
          if (nombre != null)
          {
            if (nombre != null && OperacionesFicheros.validadorFileName(nombre))
            {
              iArbol.setFichero(nombre + ".java");
            }
            else
            {
              Mensajes.mensajeAtencion("Nombre del fichero no valido");
            }
          }
        }
      }
      );
      submenu.add(menuItemJava);
      menuItemJavaCC = new JMenuItem("Fichero JavaCC");
      menuItemJavaCC.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.ALT_MASK));
      menuItemJavaCC.addActionListener(new ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          String nombre = JOptionPane.showInputDialog("Nombre Fichero Java");
          if (nombre != null)
          {
            if (nombre != null && OperacionesFicheros.validadorFileName(nombre))
            {
              iArbol.setFichero(nombre + ".jj");
            }
            else
            {
              Mensajes.mensajeAtencion("Nombre del fichero no valido");
            }
          }
        }
      }
      );
      submenu.add(menuItemJavaCC);
      menu.add(submenu);
      menu.addSeparator();
      menu.add(itemPegarRaiz);
      itemRenombrarCarpeta = new JMenuItem("Renombrar");
      itemRenombrarCarpeta.addActionListener(new ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          iArbol.renombrarPath();
        }
      }
      );
      menu.add(itemRenombrarCarpeta);
      menu.addSeparator();
      itemSuprCarpeta = new JMenuItem("Suprimir");
      itemSuprCarpeta.setMnemonic('p');
      itemSuprCarpeta.setDisplayedMnemonicIndex(2);
      itemSuprCarpeta.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
      itemSuprCarpeta.addActionListener(new ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          System.out.print("Hacer suprimir nodo principal");
          // Opens a modal VentanaEliminarProyecto owned by Editor.get(). Because it is modal,
          // setVisible blocks until that dialog closes.
          VentanaEliminarProyecto ventanaElimina = new VentanaEliminarProyecto(Editor.get(), true);
          ventanaElimina.setVisible(true);
        }
      }
      );
      menu.add(itemSuprCarpeta);
      itemActualizar = new JMenuItem("Actualizar");
      itemActualizar.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
      itemActualizar.addActionListener(new ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          iArbol.refrescarArbol();
        }
      }
      );
      menu.add(itemActualizar);
    }
    // Caches the root menu so later right-clicks on the root reuse it.
    cachedMenuCarpetaRaiz = menu;
    return menu;
  }
}
