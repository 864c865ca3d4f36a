/*
 * Bound Android service that owns one GATT client at a time. Clients bind through LocalBinder and
 * call connect with a device address, then follow progress only through broadcasts, since the GATT
 * callback reports everything with sendBroadcast. Once connected, the callback discovers services,
 * caches the serial characteristic and writes the notification descriptor;
 * DESCRIPTOR_WRITE_SUCCESSFULL tells clients that replies can now arrive. Each public command
 * method asks ComandosTX for a frame and writes it to the cached characteristic, while incoming
 * notifications are reassembled byte by byte before being broadcast. mBluetoothGatt,
 * mCaracteristicaSerial and mConnectionState are shared between the public methods and the GATT
 * callback.
 */
package com.daltanix.speedcontroller.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.daltanix.speedcontroller.service.model.ComandosTX;
import com.daltanix.speedcontroller.service.model.RespuestaComandoTX;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * Servicio que mantiene el enlace BLE con el controlador de velocidad a través de la
 * característica serie del módulo Bluetooth: escribe las tramas de ComandosTX y difunde cada
 * trama recibida completa (7E ... 7E) como texto hexadecimal, el que lee RespuestaRX.
 */
public class BluetoothLeService extends Service {
    private static final String TAG = "BluetoothLeService";

    /**
     * Broadcast actions and the extra key; receivers match on these exact strings, so changing one
     * breaks every IntentFilter built from it.
     */
    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String DESCRIPTOR_WRITE_SUCCESSFULL = "com.example.bluetooth.le.DESCRIPTOR_WRITE_SUCCESSFULL";
    public static final String ERROR_CONNECT_FAILED = "com.daltanix.controlpuerta.service.ERROR_CONNECT_FAILED";
    public static final String ERROR_CONNECT_LOST = "com.daltanix.controlpuerta.service.ERROR_CONNECT_LOST";
    public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";

    // Servicio y característica serie del módulo BLE, y el descriptor que activa las notificaciones
    public static final UUID UUID_SERVICIO_SERIAL = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_CARACTERISTICA_SERIAL = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_CONFIGURACION_CLIENTE = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Service-level states, separate from the BluetoothProfile values. STATE_CONNECTING is what
     * lets a later disconnect be classed as a failed attempt rather than a lost link.
     */
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    /**
     * Caps the retries in onConnectionStateChange. With reintentar set, a failing address gets the
     * first attempt plus up to 3 more, four in total, and only then ERROR_CONNECT_FAILED is
     * broadcast.
     */
    private static final int MAX_REINTENTOS_CONEXION = 3;

    /**
     * Written by connect, stop and the GATT callback; readers outside the service see the same
     * value.
     */
    public int mConnectionState = STATE_DISCONNECTED;

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    /**
     * Cached only after discovery finds the serial service. While this or mBluetoothGatt is null,
     * enviarComando logs and drops every command.
     */
    private BluetoothGattCharacteristic mCaracteristicaSerial;
    /**
     * Remembered so that a retry can reopen the same device without the caller's help.
     */
    private String mBluetoothDeviceAddress;
    /**
     * Copied from connect on each call; it decides whether a failed attempt is retried.
     */
    private boolean reintentar;
    /**
     * Reset to 0 by each connect call, so the retry budget applies per connect call, not per
     * service lifetime.
     */
    private int reintentosConexion;

    private final ComandosTX comandosTX = new ComandosTX();
    /**
     * Holds the frame being assembled across notifications. Empty means no start byte has been
     * seen yet, so incoming bytes are ignored until the next 7E.
     */
    private final ByteArrayOutputStream tramaRecibida = new ByteArrayOutputStream();

    private final IBinder mBinder = new LocalBinder();

    /**
     * Hands the service instance itself to clients, which works only for callers in the same
     * process.
     */
    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * One callback object serves every connectGatt call, including retries, so its handlers always
     * act on the service's current fields.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Discovery starts right after the link is reported; the characteristic is not cached,
            // and commands are dropped, until onServicesDiscovered succeeds.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                mConnectionState = STATE_CONNECTED;
                broadcastUpdate(ACTION_GATT_CONNECTED);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Read before anything changes. If the state was still connecting, no link was
                // ever established, so this counts as a failed attempt rather than a lost
                // connection.
                boolean conectando = mConnectionState == STATE_CONNECTING;
                // Each BluetoothGatt is closed here whatever follows, so a retry always opens a
                // new client object.
                gatt.close();
                // Example with reintentar true: the first failure sees reintentosConexion 0,
                // raises it to 1 and reconnects. The fourth failure sees 3, fails the test and
                // falls through to the failure broadcasts.
                if (conectando && reintentar && reintentosConexion < MAX_REINTENTOS_CONEXION) {
                    reintentosConexion++;
                    Log.e(TAG, "Reintento de conexión " + reintentosConexion);
                    mBluetoothGatt = mBluetoothAdapter.getRemoteDevice(mBluetoothDeviceAddress)
                            .connectGatt(BluetoothLeService.this, false, mGattCallback);
                    // Returning early keeps mConnectionState at STATE_CONNECTING, so the next
                    // failure is again counted as a connect failure.
                    return;
                }
                // Clearing these makes enviarComando drop commands until a new connection
                // completes discovery.
                mConnectionState = STATE_DISCONNECTED;
                mBluetoothGatt = null;
                mCaracteristicaSerial = null;
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
                // Two broadcasts go out: the generic disconnect first, then the error that tells a
                // failed attempt apart from a dropped link.
                broadcastUpdate(conectando ? ERROR_CONNECT_FAILED : ERROR_CONNECT_LOST);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Both the status and the presence of the service are checked before the
            // characteristic is touched. On failure nothing is broadcast, so clients waiting for
            // discovery receive no event.
            BluetoothGattService servicio = gatt.getService(UUID_SERVICIO_SERIAL);
            if (status != BluetoothGatt.GATT_SUCCESS || servicio == null) {
                Log.e(TAG, "onServicesDiscovered sin servicio serial: " + status);
                return;
            }
            broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
            // Cached here so that every later command writes to the same characteristic.
            mCaracteristicaSerial = servicio.getCharacteristic(UUID_CARACTERISTICA_SERIAL);
            // Enabling notifications locally is not enough on its own: the client configuration
            // descriptor must also be written on the device, which the next lines do.
            gatt.setCharacteristicNotification(mCaracteristicaSerial, true);
            BluetoothGattDescriptor descriptor = mCaracteristicaSerial.getDescriptor(UUID_CONFIGURACION_CLIENTE);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Failed descriptor writes are not broadcast.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(DESCRIPTOR_WRITE_SUCCESSFULL);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The payload goes straight to the reassembler with no check of which characteristic
            // changed; only the serial one has notifications enabled by this service.
            recibirDatos(characteristic.getValue());
        }
    };

    /**
     * Las notificaciones llegan en trozos; se juntan hasta cerrar una trama entre dos 7E.
     */
    private void recibirDatos(byte[] datos) {
        // The buffer is a field, so a frame split across notifications, such as 7E 01 in one and
        // 02 7E in the next, still comes out whole on the second call.
        for (byte dato : datos) {
            // A 7E closes a frame only when at least one byte beyond the opening 7E is held.
            // Example: for 7E 01 02 7E the size is 3 when the second 7E arrives, so 7E 01 02 7E is
            // broadcast and the buffer is emptied.
            if (dato == 0x7E && tramaRecibida.size() > 1) {
                tramaRecibida.write(dato);
                difundirTrama(tramaRecibida.toByteArray());
                tramaRecibida.reset();
            } else if (dato == 0x7E) {
                tramaRecibida.reset();
                tramaRecibida.write(dato);
            } else if (tramaRecibida.size() > 0) {
                tramaRecibida.write(dato);
            }
        }
    }

    /**
     * Each byte becomes two uppercase hex digits and a space. A negative byte prints as its
     * unsigned value, since Formatter adds 256 to a negative Byte, so (byte)0xFE becomes FE.
     */
    private void difundirTrama(byte[] trama) {
        StringBuilder texto = new StringBuilder();
        for (byte dato : trama) {
            texto.append(String.format("%02X ", dato));
        }
        final Intent intent = new Intent(ACTION_DATA_AVAILABLE);
        // Trimming removes the trailing space, giving text such as "7E 01 02 7E".
        intent.putExtra(EXTRA_DATA, texto.toString().trim());
        sendBroadcast(intent);
    }

    /**
     * Sends the action with no extras, so receivers learn only that the event happened.
     */
    private void broadcastUpdate(final String action) {
        sendBroadcast(new Intent(action));
    }

    /**
     * Fetches the manager once and caches it, but reads the adapter again on each call. It returns
     * false when either is unavailable, which connect treats as failure.
     */
    public boolean initialize() {
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                return false;
            }
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        return mBluetoothAdapter != null;
    }

    /**
     * Abre el enlace GATT con el dispositivo. Con reintentar, un intento fallido se repite hasta
     * MAX_REINTENTOS_CONEXION veces antes de difundir ERROR_CONNECT_FAILED.
     */
    public boolean connect(final String address, boolean reintentar) {
        // A false return means no attempt was started, so no broadcast will follow.
        if (address == null || !initialize()) {
            return false;
        }
        // Any earlier client is closed first, so only one GATT object stays open.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
        }
        this.reintentar = reintentar;
        reintentosConexion = 0;
        mBluetoothDeviceAddress = address;
        // Set before connectGatt, so a failure reported by the callback is already seen as
        // happening during connection.
        mConnectionState = STATE_CONNECTING;
        // With autoConnect false this is a direct connection attempt, and its outcome arrives in
        // onConnectionStateChange.
        mBluetoothGatt = mBluetoothAdapter.getRemoteDevice(address).connectGatt(this, false, mGattCallback);
        return true;
    }

    /**
     * Only requests the disconnect. Cleanup and broadcasts happen when the callback reports
     * STATE_DISCONNECTED, which after a completed connection yields ERROR_CONNECT_LOST.
     */
    public void disconnect() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
        }
    }

    /**
     * Closes without waiting for a callback, so no disconnect broadcast is sent, and then ends the
     * service. mCaracteristicaSerial stays set, but commands are still dropped because
     * mBluetoothGatt is null.
     */
    public void stop() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        mConnectionState = STATE_DISCONNECTED;
        stopSelf();
    }

    /**
     * Writes the frame that ComandosTX built into the cached characteristic. Any reply comes back
     * only through onCharacteristicChanged and the ACTION_DATA_AVAILABLE broadcast, and the
     * boolean from writeCharacteristic is not used.
     */
    private void enviarComando(RespuestaComandoTX comando) {
        // Both fields are guarded because the characteristic is cached only after discovery; a
        // command sent before then is logged with its function name and dropped.
        if (mBluetoothGatt == null || mCaracteristicaSerial == null) {
            Log.e(TAG, "enviarComando sin conexión: " + comando.getFuncion());
            return;
        }
        mCaracteristicaSerial.setValue(comando.getComando());
        mBluetoothGatt.writeCharacteristic(mCaracteristicaSerial);
    }

    //region Comandos
    public void LeerInformacion() {
        // Each command method only builds its frame with ComandosTX and hands it to enviarComando;
        // none of them waits for a reply.
        enviarComando(comandosTX.LeerInformacion());
    }

    public void LeerSt() {
        // Also sent every second by the keep-alive in BaseDrawerActivity.
        enviarComando(comandosTX.LeerSt());
    }

    public void LeerConfiguracion() {
        enviarComando(comandosTX.LeerConfiguracion());
    }

    public void EscribirConfiguracion(int velocidad1, int velocidad2, int velocidad3, int velocidad4,
                                      int tiempoFase1, int tiempoFase2, int tiempoFase3, int tiempoFase5,
                                      int modo, boolean rpmBobinaModoSyn, boolean rpmCkpModoSyn,
                                      int ciclosOn, int ciclosOff, int tiempoOn, int tiempoOff,
                                      int bobinasRpm, int rpmMinimaSyn, boolean rpmNingunaModoAsyn,
                                      boolean rpmCkpModoAsyn, boolean rpmOtraModoAsyn, int relacionRpm,
                                      int rpmMinimaAsyn, String nivelAceleracion,
                                      boolean normalmenteAbierta, boolean normalmenteCerrada) {
        // Every argument is passed on in order to ComandosTX, which owns the frame layout; nothing
        // is checked here.
        enviarComando(comandosTX.EscribirConfiguracion(velocidad1, velocidad2, velocidad3, velocidad4,
                tiempoFase1, tiempoFase2, tiempoFase3, tiempoFase5, modo, rpmBobinaModoSyn, rpmCkpModoSyn,
                ciclosOn, ciclosOff, tiempoOn, tiempoOff, bobinasRpm, rpmMinimaSyn, rpmNingunaModoAsyn,
                rpmCkpModoAsyn, rpmOtraModoAsyn, relacionRpm, rpmMinimaAsyn, nivelAceleracion,
                normalmenteAbierta, normalmenteCerrada));
    }

    public void LeerNombreBluetooth() {
        enviarComando(comandosTX.LeerNombreBluetooth());
    }

    public void CambiarNombreBluetooth(String nombre) {
        enviarComando(comandosTX.CambiarNombreBluetooth(nombre));
    }

    public void IdentificarDispositivo() {
        enviarComando(comandosTX.IdentificarDispositivo());
    }

    public void LeerConfiguracinSensorCinturonSeguridad() {
        enviarComando(comandosTX.LeerConfiguracinSensorCinturonSeguridad());
    }

    public void CambiarConfiguracionBluetooth(String macDispositivo, String tiempoDesconexion) {
        enviarComando(comandosTX.CambiarConfiguracionBluetooth(macDispositivo, tiempoDesconexion));
    }

    public void ActivarDiagnosticoCinturon() {
        enviarComando(comandosTX.ActivarDiagnosticoCinturon());
    }

    public void DesactivarDiagnosticoCinturon() {
        enviarComando(comandosTX.DesactivarDiagnosticoCinturon());
    }

    public void ActivarModoBootloader() {
        enviarComando(comandosTX.ActivarModoBootloader());
    }

    public void ActivarModoOperacion() {
        enviarComando(comandosTX.ActivarModoOperacion());
    }

    public void Paso1CargaFirmware(int bytesCargaTotal) {
        // Paso1 passes the total byte count and Paso2 a sequence number with its data strings. The
        // order between the two steps is left to the caller.
        enviarComando(comandosTX.Paso1CargaFirmware(bytesCargaTotal));
    }

    public void Paso2CargaFirmware(int consecutivo, String[] datos) {
        enviarComando(comandosTX.Paso2CargaFirmware(consecutivo, datos));
    }
    //endregion
}
