/*
 * Contract for exporting capture text and reading a configuration URI.
 */
package com.daltanix.speedcontroller.data.file;

import android.net.Uri;

public interface IFileHelper {

    Uri crearArchivoSoporteParaCorreo(String archivoCapturas);

    StringBuilder leerArchivoConfiguracion(Uri uri);
}
