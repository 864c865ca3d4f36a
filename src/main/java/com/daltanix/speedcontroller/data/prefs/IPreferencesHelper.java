/*
 * Contract for saving and reading string settings: the session expiry value, the device name and
 * address, the configuration and firmware file URIs, and the last connected device name.
 */
package com.daltanix.speedcontroller.data.prefs;

public interface IPreferencesHelper {

    void setFechaVenceSesion(String valor);
    String getFechaVenceSesion();
    void setDeviceName(String valor);
    void setDeviceAddress(String valor);
    String getDeviceName();
    String getDeviceAddress();
    void setUriConfigurationFile(String value);
    String getUriConfigurationFile();
    void setUriFirmwareFile(String value);
    String getUriFirmwareFile();
    void setNameLastDeviceConnected(String value);
    String getNameLastDeviceConnected();
}
