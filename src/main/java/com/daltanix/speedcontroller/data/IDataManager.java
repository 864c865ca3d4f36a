/*
 * Adds two file operations, creating a mail support file and reading a configuration file, to the
 * preferences contract.
 */
package com.daltanix.speedcontroller.data;

import android.net.Uri;

import com.daltanix.speedcontroller.data.prefs.IPreferencesHelper;

public interface IDataManager extends IPreferencesHelper {
    Uri crearArchivoSoporteParaCorreo(String contenido);

    StringBuilder leerArchivoConfiguracion(Uri uriArchivo);
}
