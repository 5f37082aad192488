package proyecto.consola;

import java.io.File;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import proyecto.imagenes.IconFactory;

public class TabbInformacion extends JTabbedPane {

	//Generado automaticamente
	private static final long serialVersionUID = 1L;
	

	/**
	 * Constructor
	 */
	public TabbInformacion(){
		super(JTabbedPane.BOTTOM);
		// Client property read by the Substance look and feel to show a close button on each tab.
		putClientProperty("substancelaf.tabbedpanehasclosebuttons", Boolean.TRUE);
		
		
	}
	
	/**
	 * Crea una consola relacionandola con un tap . En caso de crear una nueva consola
	 * 
	 * @param aFichero
	 * @return la consola creada
	 */
	public ConsolaTextPane addTabConsola(File aFichero){
		
				
		ConsolaTextPane lpanelConsola= new ConsolaTextPane();
		
		addTab(aFichero.getName(), IconFactory.getImage("consola.gif"), new JScrollPane(lpanelConsola,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS));
		// The tab just added is selected, so the newest console is the one on view.
		setSelectedIndex(getTabCount() - 1);
		
		return lpanelConsola;
	}
	

	/**
	 * Asocia una consola existente con un fichero y la asocia con una fichero
	 * @param aPanelConsola
	 * @param aFichero
	 */
	public void addTabConsola(ConsolaTextPane aPanelConsola,File aFichero){
		
		addTab(aFichero.getName(), IconFactory.getImage("consola.gif"), new JScrollPane(aPanelConsola,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS));
		setSelectedIndex(getTabCount() - 1);
		// Only this overload sets a tooltip, using the full path from File.toString(); the other
		// shows just the name.
		setToolTipTextAt(getSelectedIndex(), aFichero.toString());
	}
}
