/*
 * Shows modal Swing dialogs whose button labels and titles are read once from a resource bundle,
 * with built-in Spanish texts used when the bundle or any key is missing. Callers give a message
 * type, which JOptionPane turns into the icon, and a button-set code, which cargarConstantes turns
 * into the label array passed to showOptionDialog. The label and title arrays are shared static
 * state, filled on the first call to cargarConstantes and guarded by variableCargada, so later
 * locale changes have no effect. The convenience methods load the texts before reading a title,
 * then delegate to muestraMensaje, which returns the index of the pressed button.
 */
package proyecto.utilidades;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Gestiona los mensajes que ha de mostrar el programa al usuario.
 * <p>
 * Esta clase es en su mayor parte una interfaz del objecto JOptionPane.
 * Pero se utiliza su método estático showOptionDialog (que es el que especifica todas sus instancias)
 * y no su showMesageDialog.
 * </p>
 */
public class Mensajes {
	// Variables Constantes
	
	
	/** Opciones para los tipos de botones */ 
	
	public static final int SI_NO = 1;
	/**
	 * Button-set codes run from 1 to 7, and cargarConstantes maps each one to a label array below.
	 * Any other code gets the single Aceptar button.
	 */
	public static final int SI_NO_CANCELAR = 2;
	public static final int ACEPTAR_CANCELAR = 3;
	public static final int ACEPTAR = 4;
	public static final int REINTENTAR_CANCELAR = 5;
	public static final int ABORTAR_REINTENTAR_IGNORAR = 6;
	public static final int ACEPTAR_DETALLES = 7;

	/** Constantes para las etiquetas de los botones */ 
	protected static final String[] SI_NO_TXT = new String[2];
	/**
	 * Each array's length is the number of buttons shown, and its index order matches the value
	 * showOptionDialog returns. For example, index 1 of ACEPTAR_DETALLES_TXT is the details button
	 * that mensajeDetalles tests for.
	 */
	protected static final String[] SI_NO_CANCELAR_TXT = new String[3];
	protected static final String[] ACEPTAR_CANCELAR_TXT = new String[2];
	protected static final String[] ACEPTAR_TXT = new String[1];
	protected static final String[] REINTENTAR_CANCELAR_TXT = new String[2];
	protected static final String[] ABORTAR_REINTENTAR_IGNORAR_TXT = new String[3];
	protected static final String[] ACEPTAR_DETALLES_TXT = new String[2];

	/**
	 * Titles are one-element arrays so the final fields can be filled when the texts load.
	 * MENSAJE_SALIR_APLICACION holds four lines loaded at the same time.
	 */
	protected static final String[] TITULO_ERROR = new String[1];
	protected static final String[] TITULO_INFORMACION = new String[1];
	protected static final String[] TITULO_PREGUNTA = new String[1];
	protected static final String[] TITULO_ATENCION = new String[1];
	protected static final String[] MENSAJE_SALIR_APLICACION = new String[4];
	
	/** Tipos de mensaje: cada uno se corresponde con un icono de JOptionPane */
	
	public final static int STOP = JOptionPane.ERROR_MESSAGE;
	/**
	 * These values go straight to JOptionPane as the message type, which picks the icon.
	 */
	public final static int INFORMACION = JOptionPane.INFORMATION_MESSAGE;
	public final static int ALERTA = JOptionPane.WARNING_MESSAGE;
	public final static int PREGUNTA = JOptionPane.QUESTION_MESSAGE;
	public final static int SIMPLE = JOptionPane.PLAIN_MESSAGE;
	
	/** Indica si ya se han cargado los textos de los mensajes. */ 
  	protected static boolean  variableCargada=false;

  	/*** 
  	 * Constructor de la clase
  	 */
	public Mensajes() {
		
	}
	
	/**
	 * Fills every label and title array on the first call only, then returns the label array for
	 * the code aiBoton. The bundle is looked up under the default locale at that moment. If
	 * getBundle or any getString throws MissingResourceException, the catch block overwrites all
	 * arrays with fallback texts. So a bundle that lacks just one key, such as DETALLES, shows the
	 * whole fallback set, not a mix. Codes such as 0 or 8 reach the default branch and get
	 * ACEPTAR_TXT.
	 */
	protected static String[] cargarConstantes(int aiBoton) {
		String[] lsBoton;
		
			if (!variableCargada) {
				// The bundle name is this class's full name with dots turned into '/', the
				// resource path separator.
				String lsFicheroIdioma=Mensajes.class.getName(); 
				lsFicheroIdioma=lsFicheroIdioma.replace('.', '/');
			    try {
				    	//Se identifica el fichero en el que se encuentra la clave  
				    	ResourceBundle lrecurso = ResourceBundle.getBundle(lsFicheroIdioma); 

						SI_NO_TXT[0]=lrecurso.getString("SI");
						SI_NO_TXT[1]=lrecurso.getString("NO");
						
						SI_NO_CANCELAR_TXT[0]=lrecurso.getString("SI");
						SI_NO_CANCELAR_TXT[1]=lrecurso.getString("NO"); 
						SI_NO_CANCELAR_TXT[2]=lrecurso.getString("CANCELAR");
						
						ACEPTAR_CANCELAR_TXT[0]=lrecurso.getString("ACEPTAR"); 
						ACEPTAR_CANCELAR_TXT[1]=lrecurso.getString("CANCELAR");
						
						ACEPTAR_TXT[0]=lrecurso.getString("ACEPTAR");
						
						REINTENTAR_CANCELAR_TXT[0] = lrecurso.getString("REINTENTAR");
						REINTENTAR_CANCELAR_TXT[1] = lrecurso.getString("CANCELAR");
						
						ABORTAR_REINTENTAR_IGNORAR_TXT[0] = lrecurso.getString("ABORTAR");
						ABORTAR_REINTENTAR_IGNORAR_TXT[1] = lrecurso.getString("REINTENTAR");
						ABORTAR_REINTENTAR_IGNORAR_TXT[2] = lrecurso.getString("IGNORAR");
						
						ACEPTAR_DETALLES_TXT[0] = lrecurso.getString("ACEPTAR");
						ACEPTAR_DETALLES_TXT[1] = lrecurso.getString("DETALLES");
						
						TITULO_ERROR[0] = lrecurso.getString("TITULO_ERROR");	
						TITULO_INFORMACION[0] = lrecurso.getString("TITULO_INFORMACION");		
						TITULO_PREGUNTA[0] = lrecurso.getString("TITULO_PREGUNTA");
						TITULO_ATENCION[0] = lrecurso.getString("TITULO_ATENCION");	
					
						MENSAJE_SALIR_APLICACION[0] = lrecurso.getString("ERROR_GRAVE");
						MENSAJE_SALIR_APLICACION[1] = lrecurso.getString("FUNCIONAMIENTO_INCORRECTO");
						MENSAJE_SALIR_APLICACION[2] = lrecurso.getString("RECOMENDAR_SALIR");
						MENSAJE_SALIR_APLICACION[3] = lrecurso.getString("FINALIZAR_APLICACION");
					 
				    }
					catch (MissingResourceException mre)
			        {
						// Fallback labels are padded with spaces to fourteen characters each, for
						// example "   Cancelar   " is 3+8+3, so the buttons come out about the
						// same width.
						SI_NO_TXT[0]="      Si      ";
						SI_NO_TXT[1]="      No      ";
						
						SI_NO_CANCELAR_TXT[0]="      Si      ";
						SI_NO_CANCELAR_TXT[1]="      No      "; 
						SI_NO_CANCELAR_TXT[2]="   Cancelar   ";
						
						ACEPTAR_CANCELAR_TXT[0]="    Aceptar   "; 
						ACEPTAR_CANCELAR_TXT[1]="   Cancelar   ";
						
						ACEPTAR_TXT[0]="    Aceptar   ";
						
						REINTENTAR_CANCELAR_TXT[0]="  Reintentar  ";
						REINTENTAR_CANCELAR_TXT[1]="   Cancelar   ";
						
						ABORTAR_REINTENTAR_IGNORAR_TXT[0]="   Abortar    ";
						ABORTAR_REINTENTAR_IGNORAR_TXT[1]="  Reintentar  ";
						ABORTAR_REINTENTAR_IGNORAR_TXT[2]="   Ignorar    ";
						
						ACEPTAR_DETALLES_TXT[0] ="    Aceptar   ";
						ACEPTAR_DETALLES_TXT[1] =" Detalles >>  ";
						
						TITULO_ERROR[0]="Error";	
						TITULO_INFORMACION[0]="Información";		
						TITULO_PREGUNTA[0]="Pregunta";
						TITULO_ATENCION[0]="Atención";	
					
						
						MENSAJE_SALIR_APLICACION[0]= "Se ha producido un error grave."; 
						MENSAJE_SALIR_APLICACION[1]= "Es posible que la aplicación deje de funcionar correctamente.";
						MENSAJE_SALIR_APLICACION[2]= "Se recomienda finalizar la aplicación.";  
						MENSAJE_SALIR_APLICACION[3]= "¿Desea finalizar la aplicación?";  

			        }
			    // Set after either branch, so a failed bundle lookup is not tried again on later
			    // calls.
			    variableCargada=true;  
			    
			}
			switch (aiBoton) {
		        case SI_NO:
		        	lsBoton=SI_NO_TXT;
		          break;
		        case SI_NO_CANCELAR:
		        	lsBoton=SI_NO_CANCELAR_TXT;
		          break;
		        case ACEPTAR_CANCELAR:
		        	lsBoton=ACEPTAR_CANCELAR_TXT;
		          break;
		        case ACEPTAR:
		        	lsBoton=ACEPTAR_TXT;
		          break;
		        case REINTENTAR_CANCELAR:
		        	lsBoton=REINTENTAR_CANCELAR_TXT;
		          break;
		        case ABORTAR_REINTENTAR_IGNORAR:
		        	lsBoton=ABORTAR_REINTENTAR_IGNORAR_TXT;
		          break;
		        case ACEPTAR_DETALLES:
		        	lsBoton=ACEPTAR_DETALLES_TXT;
		          break;
		          
		        default:
		        	lsBoton=ACEPTAR_TXT;
		          break;
		      }
		     	    
		    return lsBoton;  	
	  	
		}

	/** Visualiza un mensaje */
	
	public static int muestraMensaje(String asTitulo, String asMensaje){
		// Shows one Aceptar button. It returns 0 when that button is pressed, or -1 when the
		// dialog is closed.
		return (muestraMensaje(asTitulo,asMensaje, INFORMACION, ACEPTAR));
	}
	
	public static int muestraMensaje(String asTitulo, String asMensaje, int aiIcono){
		
		return (muestraMensaje(asTitulo,asMensaje,aiIcono,ACEPTAR));
	}
	
	/**
	 * Returns the typed text, or null when the dialog is cancelled or closed. With a null parent,
	 * JOptionPane places it over a default frame.
	 */
	public static String entradaMensaje(String asTitulo, String asMensaje,int aiIcono) {
		return JOptionPane.showInputDialog(null,
		       										asMensaje,	
													asTitulo,
		       										aiIcono);
	}
	
	/**
	 * Off the event dispatch thread, the work goes to a MuestraMensaje runnable queued with
	 * invokeLater, which returns without waiting, and the result is then taken from getValor. On
	 * the dispatch thread the dialog is shown directly. A one-button set preselects that button,
	 * while larger sets pass null as the initial value. The result is the index of the pressed
	 * label, for example 1 for Cancelar with ACEPTAR_CANCELAR, or -1 when the dialog is closed.
	 */
	public static int muestraMensaje(String asTitulo, String asMensaje, int aiIcono, int aiBoton)
    {
    int valor=0;
    
    try {
      if (!SwingUtilities.isEventDispatchThread()) { 
		MuestraMensaje  muestra=	new MuestraMensaje(asTitulo,
				asMensaje,
				aiIcono,
				aiBoton);
      
      	SwingUtilities.invokeLater(muestra);
		valor=muestra.getValor();
      
      }
      else
      	{
       		if (cargarConstantes(aiBoton).length==1)
       			{
      				valor=JOptionPane.showOptionDialog(null,
		           asMensaje, 
		           asTitulo,
		           JOptionPane.DEFAULT_OPTION,
		           aiIcono,
		           null, 
		           cargarConstantes(aiBoton),
		           cargarConstantes(aiBoton)[0]);
       			}
       		else
       			{
       			valor=JOptionPane.showOptionDialog(null,
		           asMensaje,
		           asTitulo,
		           JOptionPane.DEFAULT_OPTION,
		           aiIcono,
		           null,
		           cargarConstantes(aiBoton),
		           null);
       			}
     		}
    }
    catch (Throwable e)
      {
      }
    return (valor);
    }
	
	
	public static int muestraMensaje(String asTitulo, String asMensaje, int aiIcono, int aiBoton, int aiBotonDefecto)
    {
    int valor=0;
    
    try {
      if (!SwingUtilities.isEventDispatchThread()) { 
		MuestraMensaje  muestra=	new MuestraMensaje(asTitulo,
				asMensaje,
				aiIcono,
				aiBoton);
      
      	SwingUtilities.invokeLater(muestra);
		valor=muestra.getValor();
      }
      else
      	{
           	// The requested default index is used only when it falls inside the label array. With
           	// ACEPTAR_CANCELAR, 1 highlights Cancelar, while 2 or -1 fall back to index 0.
           	if ((cargarConstantes(aiBoton).length > aiBotonDefecto) && (aiBotonDefecto >=0) )
     			valor=JOptionPane.showOptionDialog(null,
		           asMensaje, 
		           asTitulo,
		           JOptionPane.DEFAULT_OPTION, 
		           aiIcono,
		           null, 
		           cargarConstantes(aiBoton),
		           cargarConstantes(aiBoton)[aiBotonDefecto]);
           	else
     			valor=JOptionPane.showOptionDialog(null,
		           asMensaje, 
		           asTitulo,
		           JOptionPane.DEFAULT_OPTION,
		           aiIcono,
		           null,
		           cargarConstantes(aiBoton),
		           cargarConstantes(aiBoton)[0]);
     		}
    }
    catch (Throwable e)
      {
      }
    return (valor);
    }


    /**
     * Muestra un mensaje de tipo error.
     *
     * @param asMensaje String mensaje a mostrar
     *
     */
    public static int mensajeError(String asMensaje)
    {
    	// Forces the texts to load before TITULO_ERROR[0] is read as an argument. Without this,
    	// the program's first dialog would get a null title. SI_NO only triggers the load here,
    	// and the returned array is discarded.
    	cargarConstantes(SI_NO);

      return muestraMensaje(TITULO_ERROR[0],asMensaje, STOP);
    }

    /**
     * Muestra un mensaje de tipo información.
     *
     * @param asMensaje String mensaje a mostrar
     *
     */
    public static int mensajeInfo(String asMensaje)
    {
      	// Loads the texts first so TITULO_INFORMACION[0] is already filled when it is read.
      	cargarConstantes(SI_NO);
      	return muestraMensaje(TITULO_INFORMACION[0],asMensaje, INFORMACION);
    }

    /**
     * Muestra un mensaje de tipo pregunta.
     *
     * @param asMensaje String mensaje a mostrar
     *
     */
    public static int mensajePregunta(String asMensaje, int aiBoton)
    {
      // Loads the titles before reading TITULO_PREGUNTA[0]. The aiBoton given by the caller
      // decides which buttons appear and so what the returned index means.
      cargarConstantes(SI_NO);
     	return muestraMensaje(TITULO_PREGUNTA[0],asMensaje, PREGUNTA,aiBoton);
    }

    
    public static int mensajePregunta(String asMensaje, int aiBoton, int aiBotonDefecto )
    {
      // Same as the previous method, except aiBotonDefecto is checked against the chosen button
      // set in the five-argument muestraMensaje.
      cargarConstantes(SI_NO);
     	return muestraMensaje(TITULO_PREGUNTA[0],asMensaje, PREGUNTA,aiBoton,aiBotonDefecto);
    }
    /**
     * Muestra un mensaje de tipo atención.
     *
     * @param asMensaje String, mensaje de la advertencia.
     *
     * @return 0 Si se aceptó, un entero distinto de cero si se canceló.
     *
     */
    public static int mensajeAtencion(String asMensaje)
    {
    	// Loads the titles before reading TITULO_ATENCION[0]. With the single Aceptar button, the
    	// result is 0 when it is pressed or -1 when the dialog is closed.
    	cargarConstantes(SI_NO);
    	return muestraMensaje(TITULO_ATENCION[0],asMensaje, ALERTA);
    }
    
    
 
    /**
     * Muestra un mensae de tipo detalle.
     *
     * @param asMensaje String mensaje a mostrar
     *
     * @param athExcepcion Throwable que se recibe aqui
     *
     */
    public static int mensajeDetalles(String asMensaje, Throwable athExcepcion)
    {
      // The -1 is always replaced by the first dialog's result before it is returned.
      int liRtn=-1;
      
      cargarConstantes(SI_NO);
      
      liRtn=muestraMensaje(TITULO_ERROR[0],asMensaje, STOP,ACEPTAR_DETALLES);
      // Index 1 is the details button of ACEPTAR_DETALLES_TXT. A second dialog then shows the
      // throwable's message, titled with that button's label, and prints the stack trace. Its
      // result becomes the return value. Pressing Aceptar returns 0 from the first dialog.
      if (liRtn == 1)
      {
        liRtn=muestraMensaje(ACEPTAR_DETALLES_TXT[1],athExcepcion.getMessage(), STOP);
        athExcepcion.printStackTrace();
      }

      return (liRtn);
    }
    
    /**
     * Muestra un mensae de tipo detalle.
     *
     * @param asMensaje String mensaje a mostrar
     *
     * @param athExcepcion Throwable que se recibe aqui
     *
     */
    public static int mensajeDetalles(String asMensaje, Throwable athExcepcion, int aiBotonDefecto)
    {
      int liRtn=-1;
      
      cargarConstantes(SI_NO);
      
      // Same flow as the two-argument version, but aiBotonDefecto picks the highlighted button: 0
      // for Aceptar or 1 for details.
      liRtn=muestraMensaje(TITULO_ERROR[0],asMensaje, STOP,ACEPTAR_DETALLES,aiBotonDefecto);
      if (liRtn == 1)
      {
        liRtn=muestraMensaje(ACEPTAR_DETALLES_TXT[1],athExcepcion.getMessage(), STOP);
        athExcepcion.printStackTrace();
      }

      return (liRtn);
    }
 
    /**
     * Método principal main para pruebas.
     *
     * @param args Requerido en el metodo main (sin utilizar)
     *
     */
    public static void main(String[] args)
    {
        try
        {  
        	
		 // Seleccionar un especifico idioma			

			      Locale currentLocale;
			      // The default locale has to be set before the first message, because the bundle
			      // is read only once, during the first cargarConstantes call.
			      currentLocale = new Locale("en", "GB");
			      
			      Locale.setDefault(currentLocale);
			      
        	Mensajes.mensajeError("String asMensaje");

            Mensajes.mensajeInfo("String asMensaje");

            // Shows three buttons, Abortar, Reintentar and Ignorar. The index chosen is not used
            // here.
            Mensajes.mensajePregunta("String asMensaje",Mensajes.ABORTAR_REINTENTAR_IGNORAR);

            Mensajes.mensajeAtencion("String asMensaje");
            
            
            
        }
        catch (Exception e)
        {
          // On failure, the error dialog with a details option appears first. Then the trace is
          // printed and the program exits with status 0.
          Mensajes.mensajeDetalles("Se ha producido una excepción",e);
          e.printStackTrace();
          System.exit(0);
        }
    }

}
