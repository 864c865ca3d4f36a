/*
 * Combines a preferences helper and a file helper behind IDataManager. Each setting accessor
 * passes straight to IPreferencesHelper: session expiry date, device name and address, last
 * connected device name, and the configuration and firmware file URIs. Creating the support file
 * for mail and reading a configuration file go to IFileHelper. No values are cached here, so every
 * getter reflects whatever the preferences helper currently holds.
 */
package com.daltanix.speedcontroller.data;

import android.content.Context;
import android.net.Uri;

import com.daltanix.speedcontroller.data.file.IFileHelper;
import com.daltanix.speedcontroller.data.prefs.IPreferencesHelper;
import com.daltanix.speedcontroller.di.ApplicationContext;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Dagger keeps one instance per component for this scoped class, so every injection point in that
 * component shares the same helpers.
 */
@Singleton
public class DataManager implements IDataManager {
    private final Context mContext;
    private final IPreferencesHelper mPreferencesHelper;
    private IFileHelper fileHelper;

    /**
     * The qualifier asks for the application-wide Context rather than an activity context.
     */
    @Inject
    public DataManager(@ApplicationContext Context context,
                       IPreferencesHelper preferencesHelper,
                       IFileHelper fileHelper) {
        mContext = context;
        mPreferencesHelper = preferencesHelper;
        this.fileHelper = fileHelper;
    }

    /**
     * The expiry date travels as a plain String. No parsing or format check happens here.
     */
    @Override
    public void setFechaVenceSesion(String fechaVenceSesion) {
        mPreferencesHelper.setFechaVenceSesion(fechaVenceSesion);
    }

    @Override
    public String getFechaVenceSesion() {
        return mPreferencesHelper.getFechaVenceSesion();
    }

    @Override
    public void setDeviceName(String deviceName) {
        mPreferencesHelper.setDeviceName(deviceName);
    }

    @Override
    public void setDeviceAddress(String deviceAddress) {
        mPreferencesHelper.setDeviceAddress(deviceAddress);
    }

    @Override
    public String getDeviceName() {
        return mPreferencesHelper.getDeviceName();
    }

    @Override
    public String getDeviceAddress() {
        return mPreferencesHelper.getDeviceAddress();
    }

    /**
     * The URI is stored as a String, not a Uri, so converting it is left to the callers.
     */
    @Override
    public void setUriConfigurationFile(String uriConfigurationFile) {
        mPreferencesHelper.setUriConfigurationFile(uriConfigurationFile);
    }

    @Override
    public String getUriConfigurationFile() {
        return mPreferencesHelper.getUriConfigurationFile();
    }

    @Override
    public void setUriFirmwareFile(String uriFirmwareFile) {
        mPreferencesHelper.setUriFirmwareFile(uriFirmwareFile);
    }

    @Override
    public String getUriFirmwareFile() {
        return mPreferencesHelper.getUriFirmwareFile();
    }

    /**
     * Returns the Uri of the file the helper creates from the given content. Failure handling
     * belongs to the file helper.
     */
    @Override
    public Uri crearArchivoSoporteParaCorreo(String contenido) {
        return fileHelper.crearArchivoSoporteParaCorreo(contenido);
    }

    /**
     * The file's content comes back accumulated in a StringBuilder, as produced by the file
     * helper.
     */
    @Override
    public StringBuilder leerArchivoConfiguracion(Uri uriArchivo) {
       return fileHelper.leerArchivoConfiguracion(uriArchivo);
    }

    @Override
    public void setNameLastDeviceConnected(String nombre) {
        mPreferencesHelper.setNameLastDeviceConnected(nombre);
    }

    @Override
    public String getNameLastDeviceConnected() {
        return mPreferencesHelper.getNameLastDeviceConnected();
    }
}
