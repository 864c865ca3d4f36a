/*
 * Holds the constant folder name and file-name prefix for capture files.
 */
package com.daltanix.speedcontroller.data.file;

public final class FileEndPoint {

    public static final String CarpetaArchivosCapturas = "ArchivosCapturas";
    public static final String PrefijoNombreArchivoCapturas = "captura_";
}
