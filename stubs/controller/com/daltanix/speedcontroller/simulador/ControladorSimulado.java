package com.daltanix.speedcontroller.simulador;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.daltanix.speedcontroller.service.BluetoothLeService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Stand-in for the speed controller, a Bluetooth LE device, on the far side of Robolectric's
 * Bluetooth, for the tests. It is found by classic discovery, takes the GATT link the app opens
 * (the serial service and characteristic of BluetoothLeService, notifications allowed) and answers
 * each frame the app writes with the reply frame computed from its own state, sent as
 * notifications of at most 20 bytes. Frames: 7E, sequence, address, function, status, data, LRC
 * (XOR of those), 7E, with 7E/7D sent as 7D and the byte XOR 0x80; a reply's function is the
 * request's | 0x80.
 */
public class ControladorSimulado {

    private static final int MAX_NOTIFICACION = 20;

    private final BluetoothDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public String nombre;
    /** 0: bootloader, 1: operación. */
    public int modo = 1;
    public byte[] versionBootloader = {0x01, 0x02};
    public byte[] versionHardware = {0x00, 0x03};
    public byte[] versionFirmware = {0x01, 0x05, 'A'};
    /** The 21 configuration bytes that 0x20 reads and 0x21 writes. */
    public byte[] configuracion = new byte[21];
    public int velocidadActual;
    public int fase;
    public int rpm;
    /** Bit 0: GPS working, bit 1: fix. */
    public int estadoGps = 3;
    public String macSensor = "AABBCCDDEEFF";
    public int tiempoSensor = 30;
    public Boolean diagnostico;
    /** The firmware bytes of every 0x0C frame since the last 0x0B, in order. */
    public final ByteArrayOutputStream firmwareRecibido = new ByteArrayOutputStream();
    /** Status of every 0x0C reply; -1: 0, then 1 once all announced bytes arrived. */
    public int statusCarga = -1;
    private int bytesFirmwareAnunciados;
    /** Function of every request frame taken, in order. */
    public final List<Integer> funcionesRecibidas = new ArrayList<>();

    /** Takes the frames but answers none. */
    public boolean silencioso;
    /** Refuses every GATT link. */
    public boolean rechazaEnlace;

    private BluetoothGatt gatt;
    private BluetoothGattCallback callbackApp;
    private BluetoothGattCharacteristic caracteristica;

    public ControladorSimulado(String direccion, String nombre) {
        this.nombre = nombre;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(direccion);
        shadowOf(device).setName(nombre);
        // A real device answers a connection later, never inside connectGatt.
        shadowOf(device).setGattConnectionInterceptor(nuevo -> handler.post(() -> atender(nuevo)));
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /** Answers a running classic discovery with ACTION_FOUND, as a discoverable device does. */
    public void anunciar(Context context) {
        if (BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
            Intent encontrado = new Intent(BluetoothDevice.ACTION_FOUND);
            encontrado.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
            context.sendBroadcast(encontrado);
        }
    }

    /** Drops the link, as the device does when it is switched off or renamed. */
    public void cortarEnlace() {
        shadowOf(gatt).notifyDisconnection(device.getAddress());
    }

    private void atender(BluetoothGatt nuevo) {
        ShadowBluetoothGatt sombra = shadowOf(nuevo);
        BluetoothGattCallback callback = sombra.getGattCallback();
        if (rechazaEnlace) {
            callback.onConnectionStateChange(nuevo, BluetoothGatt.GATT_FAILURE, BluetoothProfile.STATE_DISCONNECTED);
            return;
        }
        gatt = nuevo;
        callbackApp = callback;
        BluetoothGattService servicio = new BluetoothGattService(
                BluetoothLeService.UUID_SERVICIO_SERIAL, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        caracteristica = new BluetoothGattCharacteristic(BluetoothLeService.UUID_CARACTERISTICA_SERIAL,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        caracteristica.addDescriptor(new BluetoothGattDescriptor(BluetoothLeService.UUID_CONFIGURACION_CLIENTE,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        servicio.addCharacteristic(caracteristica);
        sombra.addDiscoverableService(servicio);
        sombra.allowCharacteristicNotification(caracteristica);
        // Robolectric reports every write to the gatt's callback: this one takes the frame, then
        // hands every event on to the app's callback.
        sombra.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                callbackApp.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                callbackApp.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                callbackApp.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
                callbackApp.onCharacteristicWrite(g, ch, status);
                final byte[] trama = sombra.getLatestWrittenBytes().clone();
                handler.post(() -> recibir(trama));
            }
        });
        sombra.notifyConnection(device.getAddress());
    }

    private void recibir(byte[] trama) {
        ByteArrayOutputStream contenido = new ByteArrayOutputStream();
        for (int i = 1; i < trama.length - 1; i++) {
            contenido.write(trama[i] == 0x7D ? trama[++i] ^ 0x80 : trama[i]);
        }
        byte[] c = contenido.toByteArray();
        int funcion = c[2] & 0xFF;
        byte[] datos = Arrays.copyOfRange(c, 4, c.length - 1);
        funcionesRecibidas.add(funcion);
        if (silencioso) {
            return;
        }
        switch (funcion) {
            case 0x0A:
                modo = datos[0];
                // fall through: 0x8A carries the same information as 0x89
            case 0x09:
                responder(funcion, 1, new byte[]{(byte) modo, versionBootloader[0], versionBootloader[1],
                        versionHardware[0], versionHardware[1],
                        versionFirmware[0], versionFirmware[1], versionFirmware[2]});
                break;
            case 0x20:
                responder(funcion, 1, configuracion);
                break;
            case 0x21:
                configuracion = datos;
                responder(funcion, 1, configuracion);
                break;
            case 0x22:
                ByteArrayOutputStream tiempoReal = new ByteArrayOutputStream();
                tiempoReal.write(configuracion, 0, configuracion.length);
                tiempoReal.write(estadoGps);
                tiempoReal.write(velocidadActual);
                tiempoReal.write(fase);
                tiempoReal.write(new byte[3], 0, 3);
                tiempoReal.write(rpm >> 8);
                tiempoReal.write(rpm);
                responder(funcion, 1, tiempoReal.toByteArray());
                break;
            case 0x2F:
                responder(funcion, 1, nombre.getBytes(StandardCharsets.UTF_8));
                break;
            case 0x30:
                nombre = new String(datos, StandardCharsets.UTF_8);
                shadowOf(device).setName(nombre);
                cortarEnlace();
                break;
            case 0x31:
                byte[] sensor = Arrays.copyOf(macSensor.getBytes(StandardCharsets.UTF_8), 13);
                sensor[12] = (byte) tiempoSensor;
                responder(funcion, 1, sensor);
                break;
            case 0x32:
                macSensor = new String(datos, 0, datos.length - 1, StandardCharsets.UTF_8);
                tiempoSensor = datos[datos.length - 1] & 0xFF;
                responder(funcion, 1, new byte[0]);
                break;
            case 0x33:
                diagnostico = datos[0] != 0;
                responder(funcion, 1, new byte[0]);
                break;
            case 0x0B:
                bytesFirmwareAnunciados = ((datos[0] & 0xFF) << 16) | ((datos[1] & 0xFF) << 8) | (datos[2] & 0xFF);
                firmwareRecibido.reset();
                responder(funcion, 1, new byte[0]);
                break;
            case 0x0C:
                firmwareRecibido.write(datos, 0, datos.length);
                responder(funcion, statusCarga >= 0 ? statusCarga
                        : firmwareRecibido.size() >= bytesFirmwareAnunciados ? 1 : 0, new byte[0]);
                break;
            default:
                responder(funcion, 1, new byte[0]);
                break;
        }
    }

    private void responder(int funcion, int status, byte[] datos) {
        ByteArrayOutputStream contenido = new ByteArrayOutputStream();
        contenido.write(0x00);
        contenido.write(0x01);
        contenido.write(funcion | 0x80);
        contenido.write(status);
        contenido.write(datos, 0, datos.length);
        int lrc = 0;
        for (byte b : contenido.toByteArray()) {
            lrc ^= b;
        }
        contenido.write(lrc);
        ByteArrayOutputStream trama = new ByteArrayOutputStream();
        trama.write(0x7E);
        for (byte b : contenido.toByteArray()) {
            if (b == 0x7E || b == 0x7D) {
                trama.write(0x7D);
                trama.write(b ^ 0x80);
            } else {
                trama.write(b);
            }
        }
        trama.write(0x7E);
        byte[] bytes = trama.toByteArray();
        for (int i = 0; i < bytes.length; i += MAX_NOTIFICACION) {
            byte[] trozo = Arrays.copyOfRange(bytes, i, Math.min(bytes.length, i + MAX_NOTIFICACION));
            caracteristica.setValue(trozo);
            callbackApp.onCharacteristicChanged(gatt, caracteristica, trozo);
        }
    }
}
