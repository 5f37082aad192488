package proyecto.utilidades;

import de.hunsicker.jalopy.Jalopy;

import java.awt.Cursor;
import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.apache.log4j.Logger;

import proyecto.arbol.ArbolFicheros;
import proyecto.arbol.Nodo;

public class UtilidadesEpsilon {
    private static final  Logger objLogger    = Logger.getLogger(UtilidadesEpsilon.class);

    /**
     * Cambia el cursor del panel asociado a espera.
     * @param panel del cursor
     * @param abModo del cursor (bloqueado o abierto)
     */
    public static void cursorEspera(JPanel panel, boolean abModo) {
        if (abModo) {
            panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        } else {
            panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    public static String formatearCodigo(String texto, File archivo) {
        StringBuffer output = new StringBuffer();
        Jalopy jalopy = new Jalopy();
        // The file name is given to the formatter alongside the text; the file itself is not read
        // here.
        jalopy.setInput(texto, archivo.getName());
        jalopy.setOutput(output);
        jalopy.format();
        // On error the original text is returned unchanged.
        if (jalopy.getState() == Jalopy.State.ERROR) {
            Mensajes.mensajeError("Error: No se ha podido procesar este c\u00f3digo");
        } else {
            texto = output.toString();
        }
        return texto;
    }
    
    public static void compilarJava(File aDirectorioFichero, String aNombreFicheroMain) {
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        if (compiler == null) {
            Mensajes.mensajeError("Compilador no encontrado");
            return;
        }
        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<JavaFileObject>();
        StandardJavaFileManager fileMan = compiler.getStandardFileManager(diagnostics, null, null);
        // Compiles every file in the directory whose name ends in ".java"; listFiles returns null
        // if the path is not a readable directory, and asList then throws.
        Iterable<? extends JavaFileObject> fileObjs = fileMan.getJavaFileObjectsFromFiles(Arrays.asList(aDirectorioFichero.listFiles(new MiFiltro(".java"))));
        JavaCompiler.CompilationTask tareaCompilacion = compiler.getTask(null, fileMan, diagnostics, null, null, fileObjs);
        boolean lbCompilado = tareaCompilacion.call();
        try { fileMan.close(); } catch (IOException e) {}
        if (!lbCompilado) {
            System.out.println("Compilation failed");
            for (Diagnostic d : diagnostics.getDiagnostics())
                System.err.println(d);
            return;
        }
        System.out.print("Compilation successfully ");
        StringBuffer comando = new StringBuffer();
        comando.append("java ")
               .append("-classpath ")
               .append(aDirectorioFichero.getAbsolutePath())
               .append(" ")
               .append(aNombreFicheroMain);
        if (objLogger.isDebugEnabled()) {
            objLogger.debug("Compilacion Java:  cmd /c start " + comando.toString());
        }
        //  Ejecutar la clase aplicación principal.
        try {
            Runtime rt = Runtime.getRuntime();
            // Launches through "cmd /c start", so the program runs in a new console window and
            // only on Windows; this method does not wait for it.
            rt.exec(new String[] { "cmd", "/c", "start", "java", "-classpath", aDirectorioFichero.getAbsolutePath(), aNombreFicheroMain });
        } catch (IOException e) {
            Mensajes.mensajeDetalles("Error al lanzar la consola.", e);
        }
    }
    
    /**
     * Compila el fichero indicado y, si se pide, lo ejecuta en una hebra aparte.
     * @param  aDirectorioFichero  fichero a compilar
     * @param  aOkEjecucion        si se ejecuta tras compilar correctamente
     */
    public static void compilarJava(File aDirectorioFichero, boolean aOkEjecucion) {
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        if (compiler == null) {
            Mensajes.mensajeError("Compilador no encontrado");
            return;
        }
        DiagnosticCollector < JavaFileObject > diagnostics = new DiagnosticCollector < JavaFileObject > ();
        StandardJavaFileManager fileMan = compiler.getStandardFileManager(diagnostics, null, null);
        Iterable < ? extends JavaFileObject > fileObjs = fileMan.getJavaFileObjectsFromFiles(Arrays.asList(new File[] { aDirectorioFichero }));
        JavaCompiler.CompilationTask tareaCompilacion = compiler.getTask(null, fileMan, diagnostics, null, null, fileObjs);
        boolean lbCompilado = tareaCompilacion.call();
        try { fileMan.close(); } catch (IOException e) {}
        if (!lbCompilado) {
            System.err.println("Compilation failed");
            for (Diagnostic d : diagnostics.getDiagnostics())
                System.err.println(d);
            return;
        }
        System.out.print("Compilation successfully ");
        if (aOkEjecucion) {
            // Execution runs on its own thread so the caller returns without waiting for the
            // program to finish.
            HebraEjecucion hebra = new HebraEjecucion(aDirectorioFichero);
            hebra.start();
        }
    }
    
    /**
     * Sustituye en la cadena asCad todos los %1,%2, ... por lo que haya en aasArgs[]
     */
    public static String sustituyeArgs(String asCad, String[] aasArgs) {
        String lsMensaje = "";
        // Splitting on whitespace collapses every run of spaces, tabs or newlines into one space
        // in the result.
        StringTokenizer st = new StringTokenizer(asCad);
        while (st.hasMoreTokens()) {
            String lsProxPalabra = st.nextToken();
            String lsPalabra;
            if (lsProxPalabra.matches("%[0-9].*")) {
                // The digit after "%" is turned into an index by subtracting the code of '0', so
                // only "%0" to "%9" are arguments; any other word, "%" alone included, is kept.
                int liNumArg = lsProxPalabra.charAt(1) - '0';
 
                if (liNumArg < aasArgs.length) {
                    lsPalabra = aasArgs[liNumArg];
                    try {
                        // Keeps one trailing character such as punctuation after the argument, as
                        // in "%1," becoming "valor,"; any further characters of the token are
                        // dropped.
                        lsPalabra += lsProxPalabra.charAt(2);
                    } catch (IndexOutOfBoundsException excepcion) {}
                } else {
                    lsPalabra = "?";
                }
            } else {
                lsPalabra = lsProxPalabra;
            }
            lsMensaje += lsPalabra + " ";
        }
        return (lsMensaje.trim());
    }

    /**
     * Modifica la cadena replazando los substrings asCadOld por 
     * los substrings asCadNew.
     * 
     * Ej. La cadena "hola\n esto\t es\t una cadena\n"
     * tras aplicarle el metodo modificaCadena(cadena, "\n", " ")
     * la modifica poniendo " " en lugar de "\n".
     * tras aplicarle el metodo modificaCadena(cadena, "\t", " ")
     * la modifica poniendo " " en lugar de "\t".
     * 
     * @param    asCadena, cadena a modificar.
     * @param    asCadOld, substring a replazar.
     * @param    asCadNew, substring que reemplaza el substring antiguo.
     * @return   lsCadenaCorregida, la cadena modificada.
     */
    public static String modificaCadena (String asCadena,String asCadOld,String asCadNew){
        String lsCadenaCorregida = "";
        int liLongitud = asCadena.length();
        int liLongCadOld = asCadOld.length();
        String lsTrozo ="";
        String lsCaracter="";
        for (int i=0;i<liLongitud;i++) {
             // Once fewer characters remain than the length of asCadOld, the tail is copied
             // unchanged and the loop ends.
             if (i+liLongCadOld<=liLongitud) {
                lsTrozo=asCadena.substring(i,i+liLongCadOld);
                lsCaracter=asCadena.substring(i,i+1);
                if (lsTrozo.equals(asCadOld)){
                   lsCadenaCorregida+=asCadNew;
                   // Skips the rest of the match; the loop's own increment moves past its last
                   // character, so replacements never overlap.
                   i+=liLongCadOld-1;
                } else {
                   lsCadenaCorregida+=lsCaracter;
                }
             } else { 
                lsCadenaCorregida+=asCadena.substring(i,liLongitud);
                i=liLongitud;
             } 
        }
        return lsCadenaCorregida;         
    }

    public static DefaultMutableTreeNode addNodos(DefaultMutableTreeNode nodo, File dir) {
        String curPath = dir.getPath();
        DefaultMutableTreeNode curDir = new DefaultMutableTreeNode(new Nodo(dir, nodo));
        if (nodo != null) {
            nodo.add(curDir);
        }
        Vector<String> ol = new Vector<String>();
        String[] tmp = dir.list();
        if (tmp != null) {
            for (int i = 0; i < tmp.length; i++) {
                ol.addElement(tmp[i]);
            }
            Collections.sort(ol, String.CASE_INSENSITIVE_ORDER);
            File f;
            Vector<Nodo> files = new Vector<Nodo>();
            // Lo primero es calcular los directorios para que se a añadan primero
            for (int i = 0; i < ol.size(); i++) {
                String thisObject = ol.elementAt(i);
                String newPath;
                // With "." as the path, children are given bare names, relative to the working
                // directory.
                if (curPath.equals(".")) {
                    newPath = thisObject;
                } else {
                    newPath = curPath + File.separator + thisObject;
                }
                // Subdirectories are added to the tree as soon as they are met, in sorted order,
                // before any file nodes of this level.
                if ((f = new File(newPath)).isDirectory()) {
                    addNodos(curDir, f);
                }
                else {
                    if (ArbolFicheros.acceptarExt(new File(thisObject))) {
                        files.addElement(new Nodo(new File(curPath+ File.separator+ thisObject), false, nodo));
                    }
                }
            }
            for (int fnum = 0; fnum < files.size(); fnum++) {
                curDir.add(new DefaultMutableTreeNode(new Nodo(new File(curPath + File.separator+ files.elementAt(fnum)), false, nodo)));
            }
            return curDir;
        }
        else {
            return curDir;
        }
    }

    /**
     * Matches by the end of the full path, so the extension must include its dot to avoid matching
     * names that merely end in those letters.
     */
    static class MiFiltro implements FileFilter {
        String isExtension;
        MiFiltro(String extension) {
            isExtension = extension;
        }
        public boolean accept(File pathname) {
            return pathname.toString().endsWith(isExtension);
        }
    }
        
     /**
      * Convierte en enlaces HTML las url que aparecen fuera de tags <a ... </a>.
      */
     public static String convertirAHTML(String asCadena) {
         String lsCadena = "";
         int liSubIndice = 0;
         int liSuperIndice = 0;        
         int liIndice = 0;
         int liIndice2 = 0;
         int liPosFinalTagsCabecera = 0;
         int liPosInicioTagsFinal = 0;
         // Obtener el indice a partir del cual seleccionar el cuerpo
         liPosFinalTagsCabecera = asCadena.toLowerCase().indexOf("<p>");
         liPosInicioTagsFinal = asCadena.toLowerCase().lastIndexOf("</p>");
         // Only text between the first "<p>" and the last "</p>" is kept; when either is missing
         // the whole text is used.
         if (liPosFinalTagsCabecera >= 0 && liPosFinalTagsCabecera<liPosInicioTagsFinal) {
            asCadena = asCadena.substring(liPosFinalTagsCabecera+3, liPosInicioTagsFinal);
         }
         // Obtener las url que aparecen fuera de tags <a ... </a>
         liIndice = asCadena.toLowerCase().indexOf("http://");         
         while (liIndice >= 0) {
              // Looks for the next anchor only from the end of the last copied part, so anchors
              // already copied are not matched again.
              liSubIndice = asCadena.toLowerCase().indexOf("<a href=", liIndice2);
              liSuperIndice = asCadena.toLowerCase().indexOf( "</a>", liSubIndice );
              // A url between an opening "<a href=" and its "</a>" is copied as is; copying stops
              // before "</a>", which is picked up by the next copy.
              if ( liSubIndice < liIndice && liIndice < liSuperIndice ) {
                 // estamos dento de un tag
                 lsCadena += asCadena.substring( liIndice2, liSuperIndice );
                 liIndice2 = liSuperIndice;
              } else {
                 String lsSubCad1 = asCadena.substring( liIndice2, liIndice );
                 // A url ends at the next space; text in between, such as a closing tag, becomes
                 // part of the link.
                 liIndice2 = asCadena.indexOf(" ", liIndice + 1);
                 if (liIndice2 < 0) {
                    // la url llega hasta el final de la cadena
                    liIndice2 = asCadena.length();
                 }
                 String lsSubCad2 = asCadena.substring(liIndice, liIndice2);    
                 lsSubCad2 = "<a href='" + lsSubCad2 + "'>" + lsSubCad2 + "</a>&nbsp;";
                 lsCadena += lsSubCad1 + lsSubCad2;
              }
              liIndice = asCadena.toLowerCase().indexOf("http://", liIndice2);
         }
         String lsSubCad3 = asCadena.substring( liIndice2 );
         lsCadena += lsSubCad3;
         return lsCadena;
     }

     public class ExtensionFilter implements FilenameFilter {
         private String extension;
     
         public ExtensionFilter(String extension) {
             this.extension = extension;
         }

         public boolean accept(File dir, String name) {
                 return (name.endsWith(extension));
         }
     }

     /**
      * Devuelve el contenido entre los tags <body> y </body>, o la cadena
      * original si no los tiene.
      */
     public static String quitarTagsHTML(String asCadena) {
         String lsCadena = asCadena;
         int liPosFinalTagsCabecera = 0;
         int liPosInicioTagsFinal = 0;
         // Obtener el indice a partir del cual seleccionar el cuerpo
         liPosFinalTagsCabecera = asCadena.toLowerCase().indexOf("<body");
         liPosInicioTagsFinal = asCadena.toLowerCase().indexOf("</body>");
         // The body tag may carry attributes: the cut starts after its closing ">".
         if (liPosFinalTagsCabecera >= 0 && liPosFinalTagsCabecera<liPosInicioTagsFinal) {
            lsCadena = asCadena.substring(asCadena.indexOf('>', liPosFinalTagsCabecera)+1, liPosInicioTagsFinal);
         }         
         return lsCadena;
     }
 
}
