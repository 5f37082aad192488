package proyecto.utilidades;

import java.awt.Color;
import java.awt.Font;

import javax.swing.plaf.FontUIResource;
import javax.swing.text.html.StyleSheet;

/**
 * Hoja de estilos única con las reglas por defecto para el texto y los enlaces.
 */
public class HojaEstilo extends StyleSheet {
    // Datos miembros
    private static final long serialVersionUID = -7707925434748953776L;

    /**
     * Built once when the class loads; every caller shares this one instance.
     */
    public static HojaEstilo hoja=new HojaEstilo();

    /**
     * Crea la hoja de estilos y añade las reglas de fuente, color y enlaces.
     */
    private HojaEstilo() {
        // Crea un objeto FontUIResource para almacenar el tamaño base de la letra
        FontUIResource fuenteDefecto = new FontUIResource(new Font("Arial", Font.BOLD, 12));

        // Size 12 gives the rule "body { font-size : 12pt; }".
        String reglaTamanoFuente = new StringBuffer().append("body { font-size : ").
            append(fuenteDefecto.getSize()).append("pt; }").toString();

        Color colorTexto = Color.black;
        String colorHex = toHexString(colorTexto);

        String reglaColor = new StringBuffer().append("body { color : #").
            append(colorHex).append("; }").toString();

        String reglaFuente = new StringBuffer().append("body { font-family :").
            append(fuenteDefecto.getFamily()).append("; }").toString();

        // The body rules go in before the link rules, so links inherit font and size but get their
        // own colour.
        this.addRule(reglaColor);
        this.addRule(reglaTamanoFuente);
        this.addRule(reglaFuente);

        // Color de los enlaces
        colorHex = HojaEstilo.toHexString(0, 0, 204);
        // RGB (0, 0, 204) gives "0000cc", so the rule reads "a { color: #0000cc;}".
        reglaColor = new StringBuffer().append("a { color: #").append(colorHex).append(
            ";}").toString();

        this.addRule(reglaColor);

        this.addRule(" a { text-decoration: underline } ");
    }
    

    /**
     * Devuelve una referencia a la hoja de estilos.
     *
     * @return La hoja de estilos compartida
     */
    public static  HojaEstilo get()
  	{
        	 return hoja;
  	}

    /**
     * Convierte un valor RGB en su equivalente en representacion hexadecimal.
     *
     * @param rojo verde azul Valores que se desean convertir
     * @return El codigo hexadecimal en una cadena de caracteres
     */
    public static String toHexString(int rojo,int verde,int azul) {
        String red = Integer.toHexString(rojo);
        String green = Integer.toHexString(verde);
        
        String blue = Integer.toHexString(azul);

        // Se asegura que todos los valores tengan dos digitos
        if(red.length() != 2)
			red = new StringBuilder("0").append(red).toString();
		if(green.length() != 2)
			green = new StringBuilder("0").append(green).toString();
		if(blue.length() != 2)
			blue = new StringBuilder("0").append(blue).toString();

		// Order is red, green, blue, as in a CSS "#rrggbb" colour.
		return new StringBuilder(String.valueOf(red)).append(green).append(blue).toString();
    }


    /**
     * Convierte un valor color RGB en su equivalente en representacion hexadecimal.
     *
     * @param c Color que se desea convertir
     * @return El codigo hexadecimal en una cadena de caracteres
     */
    public static String toHexString(Color c) {
	

        // Llamamos al metodo convertidor anterior
        return toHexString(c.getRed(), c.getGreen(), c.getBlue());
    }

}
