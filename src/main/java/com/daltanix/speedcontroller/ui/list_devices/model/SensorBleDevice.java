package com.daltanix.speedcontroller.ui.list_devices.model;

import android.bluetooth.BluetoothDevice;

/**
 * Sensor de cinturón encontrado por el escaneo BLE, con su anuncio y el estado de su botón.
 */
public class SensorBleDevice {

    private BluetoothDevice device;
    private byte[] scanRecord;
    private String botonPresionado;

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }

    public String getBotonPresionado() {
        return botonPresionado;
    }

    public void setBotonPresionado(String botonPresionado) {
        this.botonPresionado = botonPresionado;
    }
}
