/*
 * Carries the user's export choices: which of four formats (RTF, PDF, XML, HTML) to produce, the
 * target directory and a name. The name can only be set through its setter.
 */
package proyecto.paneles;

import java.io.File;

public class DatosExportar {
    private boolean ibRTF=false;
    private boolean ibXML=false;
    private boolean ibHTML=false;
    private boolean ibPDF=false;
    private File iFRutaExportar;
    private String iSNombreExportar;

	/** Creates a new instance of DatosExportar */
	public DatosExportar() {
	}

    /**
     * The parameter order is RTF, PDF, XML, HTML, which differs from the field order, so callers
     * must pass the flags in this order. The export name is left null.
     */
    public DatosExportar(boolean aRTF,  boolean aPDF, boolean aXML, boolean aHTML, File aFRutaExportar) {
        this.ibRTF = aRTF;
        this.ibPDF = aPDF;
        this.ibXML = aXML;
        this.ibHTML = aHTML;
        this.iFRutaExportar=aFRutaExportar;
    }


    public boolean isRTF() {
        return ibRTF;
    }

    public void setRTF(boolean abRTF) {
        this.ibRTF = abRTF;
    }

    public boolean isXML() {
        return ibXML;
    }

    public void setXML(boolean abXML) {
        this.ibXML = abXML;
    }

    public boolean isHTML() {
        return ibHTML;
    }

    public void setHTML(boolean abHTML) {
        this.ibHTML = abHTML;
    }

    public boolean isPDF() {
        return ibPDF;
    }

    public void setPDF(boolean abPDF) {
        this.ibPDF = abPDF;
    }

    public File getRutaExportar() {
        return iFRutaExportar;
    }

    public void setRutaExportar(File aFRutaExportar) {
        this.iFRutaExportar = aFRutaExportar;
    }

    /**
     * True only when a path is set and at least one format flag is on. For example, a path with
     * only ibXML true gives true, while a null path gives false whatever the flags are.
     */
    public boolean isValido() {
        if(iFRutaExportar!=null && (ibRTF || ibPDF || ibXML || ibHTML)){
            return true;
        }
        return false;
    }

    public String getNombreExportar() {
        return iSNombreExportar;
    }

    public void setNombreExportar(String aSNombreExportar) {
        this.iSNombreExportar = aSNombreExportar;
    }


    /**
     * Lists only the four format flags; the path and the name are not included.
     */
    public String toString(){
        return " RTF:"+ibRTF+" PDF:"+ibPDF+" XML:"+ibXML+" HTML:"+ibHTML;
    }
}
