/*
 * Loads icons from class path resources, lower-casing the requested name and resolving it relative
 * to this class's package. getImage falls back to a default image and then to null, while
 * getImagenRuta turns the resource URL into a File.
 */
package proyecto.imagenes;

import java.io.File;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

public final class IconFactory {
	
	private static final Logger objLogger = Logger.getLogger(IconFactory.class);
	
	public static final Icon getImage(String aNombreImagen){
		try{
			// A missing resource gives a null URL, which ImageIcon cannot load, so control goes to
			// the fallback.
			return new ImageIcon (IconFactory.class.getResource(aNombreImagen.toLowerCase()));
		} catch (Throwable e){
			try{
				if (objLogger.isDebugEnabled())
					objLogger.debug("IMAGEN NO ENCONTADA " + aNombreImagen);
				return new ImageIcon (IconFactory.class.getResource("defaultimage.gif"));
			} catch (Exception e1){
				if (objLogger.isDebugEnabled())
					objLogger.debug("IMAGEN DEFECTO NO ENCONTRADA");
				return null;
			}
			
		}
	} 
	
	
	public static final File getImagenRuta(String aNombreImagen){
		File lRutaImagen = null;
		URL lUrl = IconFactory.class.getResource(aNombreImagen.toLowerCase());
		if (lUrl!=null){
			lRutaImagen = new File(lUrl.getFile());
		} else {
			// When the resource is not found, the current directory is returned instead.
			lRutaImagen = new File(".");
		} 
		return lRutaImagen;
	}
	

}
