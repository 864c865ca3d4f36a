/*
 * Stores each setting as a string in one private SharedPreferences file, with one key per setting,
 * and the file name is injected. Setters write through apply(), which updates memory at once and
 * saves to disk in the background, so a get right after a set sees the new value. Getters return
 * null when the session value, device name or address was never set. They return an empty string
 * for the two file URIs and the last device name.
 */
package com.daltanix.speedcontroller.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltanix.speedcontroller.di.ApplicationContext;
import com.daltanix.speedcontroller.di.PreferenceInfo;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A shared instance, so all callers read and write the same preferences object.
 */
@Singleton
public class PreferencesHelper implements IPreferencesHelper{

    //region Propiedades Opciones Preferencias
    private static final String PREF_KEY_FECHA_VENCE_SESION = "PREF_KEY_FECHA_VENCE_SESION";
    /**
     * Each key's value equals its constant name, so changing a value orphans data already saved
     * under the old key.
     */
    private static final String PREF_KEY_DEVICE_NAME = "PREF_KEY_DEVICE_NAME";
    private static final String PREF_KEY_DEVICE_ADDRESS = "PREF_KEY_DEVICE_ADDRESS";
    private static final String PREF_KEY_URI_CONFIGURATION_FILE = "PREF_KEY_URI_CONFIGURATION_FILE";
    private static final String PREF_KEY_URI_FIRMWARE_FILE = "PREF_KEY_URI_FIRMWARE_FILE";
    private static final String PREF_KEY_NAME_LAST_DEVICE_CONNECTED = "PREF_KEY_NAME_LAST_DEVICE_CONNECTED";
    //endregion

    //region Prefs
    private final SharedPreferences mPrefs;
    //endregion

    //region Constructores
    @Inject
    public PreferencesHelper(@ApplicationContext Context context,
                             @PreferenceInfo String prefFileName) {
        // MODE_PRIVATE keeps the file readable only by this app's user ID.
        mPrefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
    }
    //endregion

    //region Implementation IPreferencesHelpers
    @Override
    public void setFechaVenceSesion(String valor) {
        // Passing null removes the key, so later reads return the getter's default.
        mPrefs.edit().putString(PREF_KEY_FECHA_VENCE_SESION, valor).apply();
    }

    @Override
    public String getFechaVenceSesion() {
        return mPrefs.getString(PREF_KEY_FECHA_VENCE_SESION, null);
    }

    @Override
    public void setDeviceName(String valor){
        mPrefs.edit().putString(PREF_KEY_DEVICE_NAME, valor).apply();
    }

    @Override
    public void setDeviceAddress(String valor){
        mPrefs.edit().putString(PREF_KEY_DEVICE_ADDRESS, valor).apply();
    }

    @Override
    public String getDeviceName(){
        return mPrefs.getString(PREF_KEY_DEVICE_NAME, null);
    }

    @Override
    public String getDeviceAddress(){
        return mPrefs.getString(PREF_KEY_DEVICE_ADDRESS, null);
    }

    @Override
    public void setUriConfigurationFile(String value) {
        mPrefs.edit().putString(PREF_KEY_URI_CONFIGURATION_FILE, value).apply();
    }

    @Override
    public String getUriConfigurationFile() {
        // When unset this returns "" rather than null, unlike the device getters.
        return mPrefs.getString(PREF_KEY_URI_CONFIGURATION_FILE, "");
    }

    @Override
    public void setUriFirmwareFile(String value) {
        mPrefs.edit().putString(PREF_KEY_URI_FIRMWARE_FILE, value).apply();
    }

    @Override
    public String getUriFirmwareFile() {
        return mPrefs.getString(PREF_KEY_URI_FIRMWARE_FILE, "");
    }

    @Override
    public void setNameLastDeviceConnected(String value) {
        mPrefs.edit().putString(PREF_KEY_NAME_LAST_DEVICE_CONNECTED, value).apply();
    }

    @Override
    public String getNameLastDeviceConnected() {
        return mPrefs.getString(PREF_KEY_NAME_LAST_DEVICE_CONNECTED, "");
    }
    //endregion
}
