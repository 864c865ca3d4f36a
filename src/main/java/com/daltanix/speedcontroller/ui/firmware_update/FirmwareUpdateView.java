package com.daltanix.speedcontroller.ui.firmware_update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltanix.speedcontroller.R;
import com.daltanix.speedcontroller.service.BluetoothLeService;
import com.daltanix.speedcontroller.service.model.RespuestaRX;
import com.daltanix.speedcontroller.ui.base.BaseDrawerActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class FirmwareUpdateView extends BaseDrawerActivity implements IFirmwareUpdate.View, BaseDrawerActivity.OnReceiverListener {

    private static final String TAG = "FirmwareUpdateView";

    @Inject
    IFirmwareUpdate.Presenter<IFirmwareUpdate.View> presenter;
    @BindView(R.id.btActualizarFirmware)
    Button btActualizarFirmware;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvFecha)
    TextView tvFecha;
    @BindView(R.id.tvEquipo)
    TextView tvEquipo;
    @BindView(R.id.tvHardwareCompatible)
    TextView tvHardwareCompatible;
    @BindView(R.id.tvMensajeError)
    TextView tvMensajeError;
    private ProgressDialog progress;
    private ScrollView llArchivoErroneo, llArchivoCorrecto, emptyView;
    private boolean isBound;

    private String arrayDatosCarga[];
    private List<String> listHardwareCompatible = new ArrayList<>();
    private int bytesCargaTotal = 0;
    private int consecutivoTxCarga = 0;
    private int totalBytesPorTrama = 192;
    private int totalBytesEnviados = 0;
    private boolean actualizandoFirmware = false;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, FirmwareUpdateView.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmware_update);
        getActivityComponent().inject(this);    // inject the FirmwareUpdateView class where we will use @Inject to get the object
        setUnBinder(ButterKnife.bind(this));
        presenter.onAttach(FirmwareUpdateView.this);


        /**
         * Una vez creada e inflada la vista se llama al método setUp y se define el listener que
         * reacciona a la recepción de datos del dispositivo bluetooth
         */
        setUp();
        setUpReceiverListener(this);

        tvHardwareCompatible.setMovementMethod(new ScrollingMovementMethod());
        llArchivoErroneo = (ScrollView) findViewById(R.id.llArchivoErroneo);
        llArchivoCorrecto = (ScrollView) findViewById(R.id.llArchivoCorrecto);
        emptyView = (ScrollView) findViewById(R.id.emptyView);
        emptyView.setVisibility(android.view.View.VISIBLE);
        llArchivoCorrecto.setVisibility(android.view.View.GONE);
        llArchivoErroneo.setVisibility(android.view.View.GONE);
        /**
         * el método doBindService se encarga de enlazar la vista actual con un servicio de bluetooth
         * por medio del objeto mServiceConnection
         */
        doBindService();

        presenter.initializeUI();
        /**
         * el método onNavMenuCreated indica en el menú de navegación la vista en la cual se
         * encuentra el usuario actualmente
         */
        presenter.onNavMenuCreated(3);
        progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setIndeterminate(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * Si el servicio de bluetooth está conectado se reinicia el envío de la trama keep alive
         */
        if (mBluetoothLeService != null) {
            if (mBluetoothLeService.mConnectionState == BluetoothLeService.STATE_CONNECTED) {
                setHandlerKeepAlive();
            }
        }
        /**
         * se lee el archivo de firmware abierto/seleccionado por el usuario
         */
        presenter.leerArchivoFirmware();
    }

    @Override
    protected void onPause() {
        super.onPause();
        removeHandlerKeepAlive();
    }

    /**
     * En el método doBindService se realiza el enlace entre la vista actual y un servicio de Bluetooth
     * definido en base a la clase BluetoothLeService
     */
    void doBindService() {
        Log.e(TAG, "doBindService: haciendo binding");
        bindService(new Intent(this, BluetoothLeService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
        isBound = true;
    }

    /**
     * Se define el objeto mServiceConnect, el cual se encarga de gestionar el enlace o binding entre
     * la vista y el servicio de bluetooth, en el método onServiceConnect se inicializa el servicio,
     * una vez iniciado el servicio se evalua si el estado de la conexión es CONECTADO y se llama al
     * método setHandlerKeepAlive. Cuando se desconecta el servicio de bluetooth se define el objeto
     * mBluetoothLeService como null.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) iBinder).getService();
            if (!mBluetoothLeService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
                finish();
                return;
            } else {
                Log.e(TAG, "initialized Bluetooth");
            }
            if (mBluetoothLeService.mConnectionState == BluetoothLeService.STATE_CONNECTED) {
                setHandlerKeepAlive();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBluetoothLeService = null;
        }
    };

    /**
     * Desenlaza la vista del servicio de bluetooth si está enlazada
     */
    void doUnbindService() {
        if (isBound) {
            try {
                unbindService(mServiceConnection);
            } catch (Exception e) {
                Log.e(TAG, "Exception: doUnbindService");
            }
            isBound = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        doUnbindService();
    }

    /**
     * El método procesarTrama se desarrolla de acuerdo a la interfaz que se encuentra el objeto
     * OnReceiverListener, este método procesa todas las tramas que responden al proceso de actualizar
     * el firmware del dispositivo bluetooth
     * @param strValue trama obtenida desde el BroadcastReceiver
     */
    @Override
    public void ProcesarTrama(String strValue) {
        RespuestaRX respuestaRX = new RespuestaRX();
        HashMap<String, String> resultado = respuestaRX.ProcesarTrama(strValue);

        if (resultado.containsKey("funcion")) {
            switch (resultado.get("funcion")) {
                case "0x8A":
                    if (actualizandoFirmware) {
                        if (listHardwareCompatible.contains(resultado.get("versionHardware"))) {
                            /**
                             * Si la versión de hardware recibida se encuentra dentro de la lista de
                             * hardware compatible, se inicia la carga del firmware
                             */
                            hCommands.removeCallbacks(rWaitingResponseFromCommand);
                            hCommands.postDelayed(rWaitingResponseFromCommand, 2000);
                            /**
                             * El método Paso1CargaFirmware define la trama de inicio para la actualización
                             * del firmware del bluetooth
                             */
                            mBluetoothLeService.Paso1CargaFirmware(bytesCargaTotal);
                            consecutivoTxCarga = 0;
                            totalBytesEnviados = 0;
                            progress.setIndeterminate(false);
                            progress.setProgress(0);
                            progress.setMax(bytesCargaTotal);
                            setIndeterminate(false);
                        } else {
                            /**
                             * si el Hardware no es compatible con el firmware que se desea cargar en
                             * el Bluetooth se le notifica al usuario por medio de una ventana de diálogo
                             * y se oculta el loading
                             */
                            hideLoading();
                            actualizandoFirmware = false;

                            if (mBluetoothLeService.mConnectionState == BluetoothLeService.STATE_CONNECTED) {
                                setHandlerKeepAlive();
                            }

                            hCommands.removeCallbacks(rWaitingResponseFromCommand);
                            mostrarMensajeActualizacionHardwareNoCompatible();
                        }
                    } else {
                        hideLoading();
                        if (mBluetoothLeService.mConnectionState == BluetoothLeService.STATE_CONNECTED) {
                            setHandlerKeepAlive();
                        }
                        hCommands.removeCallbacks(rWaitingResponseFromCommand);
                    }
                    break;
                case "0x8B":
                    /**
                     * Respuesta al Paso1CargaFirmware: se envía el primer bloque de datos con
                     * sendCommandPaso2
                     */
                    sendCommandPaso2();
                    break;
                case "0x8C":
                    Log.e(TAG, "ProcesarTrama: " + resultado.get("status"));
                    // status "0": continuar con el siguiente bloque, "1": última trama, otro valor: error
                    if (resultado.get("status").equals("0") || resultado.get("status").equals("1")) {

                        if (resultado.get("status").equals("0")) {
                            calcularConsecutivoTxCarga();
                            sendCommandPaso2();
                        } else {
                            hideLoading();
                            hCommands.removeCallbacks(rWaitingResponseFromCommand);
                            actualizandoFirmware = false;
                            mostrarMensajeActualizacionExitoso();
                        }

                    } else {

                        hideLoading();
                        if (mBluetoothLeService.mConnectionState == BluetoothLeService.STATE_CONNECTED) {
                            setHandlerKeepAlive();
                        }
                        actualizandoFirmware = false;
                        hCommands.removeCallbacks(rWaitingResponseFromCommand);
                        mostrarMensajeActualizacionErronea();

                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * El método sendCommandPaso2 envía el bloque de datos correspondiente al consecutivo actual y
     * actualiza la barra de progreso
     */
    private void sendCommandPaso2() {

        String hexaServicio[] = Arrays.copyOfRange(arrayDatosCarga, totalBytesEnviados,
                Math.min(totalBytesEnviados+totalBytesPorTrama, arrayDatosCarga.length));
        hCommands.removeCallbacks(rWaitingResponseFromCommand);
        hCommands.postDelayed(rWaitingResponseFromCommand, 2000);
        mBluetoothLeService.Paso2CargaFirmware(consecutivoTxCarga, hexaServicio);
        totalBytesEnviados += totalBytesPorTrama;
        progress.setProgress(totalBytesEnviados);
    }

    /**
     * El método calcularConsecutivoTxCarga se encarga de asignar el valor a la variable
     * consecutivoTxCarga
     */
    private void calcularConsecutivoTxCarga() {
        if (consecutivoTxCarga == 255) {
            consecutivoTxCarga = 0;
        } else {
            consecutivoTxCarga++;
        }
    }

    @Override
    public void mostrarEmptyView() {
        llArchivoCorrecto.setVisibility(android.view.View.GONE);
        llArchivoErroneo.setVisibility(android.view.View.GONE);
        emptyView.setVisibility(android.view.View.VISIBLE);
    }

    @OnClick(R.id.btActualizarFirmware)
    public void actualizarFirmare() {
        if (arrayDatosCarga != null && bytesCargaTotal > 0 && listHardwareCompatible.size() > 0) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Actualizar firmaware");
            builder.setMessage("\nDesea actualizar el firmware del dispositivo?");
            builder.setCancelable(false);
            builder.setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    progress.setTitle("Actualizando firmware");
                    progress.setMessage("Por favor espere...");
                    progress.setCancelable(false);
                    setIndeterminate(true);
                    sendActualizarFirmware();
                }
            });
            builder.setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        } else {
            showMessage("Debe seleccionar un archivo de firmware válido");
        }
    }

    @Override
    public void showLoading() {
        hideLoading();
        progress.show();
    }

    @Override
    public void hideLoading() {
        if (progress != null && progress.isShowing()) {
            progress.cancel();
        }
    }

    /**
     * El método setIndeterminate define como se comporta la barra de progreso que muestra al usuario
     * el nivel de carga del proceso de actualización del firmware
     * @param indeterminate true o false para indicar el estado de la barra de carga horizontal
     */
    private void setIndeterminate(boolean indeterminate) {
        progress.setIndeterminate(indeterminate);
        if (indeterminate) {
            progress.setIndeterminate(true);
            progress.setProgress(0);
            progress.setMax(100);
            progress.setProgressNumberFormat(null);
            progress.setProgressPercentFormat(null);
        } else {
            progress.setProgressNumberFormat("%1d/%2d");
            NumberFormat nf = NumberFormat.getPercentInstance();
            nf.setMaximumFractionDigits(0);
            progress.setProgressPercentFormat(nf);
        }
    }

    /**
     * El método mostrarMensajeActualizacionExitoso se invoca para indicar al usuario que el proceso
     * de actualización ha finalizado satisfactoriamente
     */
    private void mostrarMensajeActualizacionExitoso() {
        AlertDialog alertDialog = new AlertDialog.Builder(FirmwareUpdateView.this)
                .setTitle("Actualización de firmware")
                .setMessage("Finalizó correctamente el proceso de actualización de firmware")
                .setCancelable(false)
                .setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        progress.setTitle("Actualizando firmware");
                        progress.setMessage("Por favor espere...");
                        progress.setCancelable(false);
                        setIndeterminate(true);
                        showLoading();
                        // Activar modo operación
                        mBluetoothLeService.ActivarModoOperacion();
                        hCommands.postDelayed(rWaitingResponseFromCommand, 5000);
                    }
                }).create();
        alertDialog.show();
    }

    /**
     * El método mostrarMensajeActualizacionErronea se ejecuta cuando el dispositivo responde con un
     * estado de error durante la carga del firmware
     */
    private void mostrarMensajeActualizacionErronea() {
        AlertDialog alertDialog = new AlertDialog.Builder(FirmwareUpdateView.this)
                .setTitle("Actualización de firmware")
                .setMessage("Ocurrió un error en el proceso de actualización de firmware")
                .setCancelable(false)
                .setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).create();
        alertDialog.show();
    }

    /**
     * El método mostrarMensajeActualizacionHardwareNoCompatible muestra un diálogo al usuario indicando
     * que el firmware que se desea cargar no es compatible con el hardware conectado al dispositivo
     * móvil
     */
    private void mostrarMensajeActualizacionHardwareNoCompatible() {
        AlertDialog alertDialog = new AlertDialog.Builder(FirmwareUpdateView.this)
                .setTitle("Actualización de firmware")
                .setMessage("Hardware NO es compatible con la versión de firmware que se desea cargar")
                .setCancelable(false)
                .setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).create();
        alertDialog.show();
    }

    /**
     * El método sendActualizarFirmware se ejecuta cuando se procede a actualizar el firmware del
     * dispositivo bluetooth
     */
    private void sendActualizarFirmware() {
        showLoading();
        /**
         * Se cancela el proceso de keep alive y se marca actualizandoFirmware
         */
        removeHandlerKeepAlive();
        actualizandoFirmware = true;
        /**
         * Se envía el comando Activar Bootloader para el bluetooth
         */
        mBluetoothLeService.ActivarModoBootloader();
        hCommands.postDelayed(rWaitingResponseFromCommand, 5000);
    }

    @Override
    public void mostrarDatosArchivoFirmware(String version, String fecha, String equipo, String hardwareCompatible, String[] arrayDatosCarga, List<String> listHardwareCompatible, int bytesCargaTotal) {
        tvVersion.setText(version);
        tvFecha.setText(fecha);
        tvEquipo.setText(equipo);
        tvHardwareCompatible.setText(hardwareCompatible);

        this.arrayDatosCarga = arrayDatosCarga;
        this.listHardwareCompatible = listHardwareCompatible;
        this.bytesCargaTotal = bytesCargaTotal;

        llArchivoCorrecto.setVisibility(android.view.View.VISIBLE);
        llArchivoErroneo.setVisibility(android.view.View.GONE);
        emptyView.setVisibility(android.view.View.GONE);
    }

    @Override
    public void mostrarMensajeError(String mensajeError) {
        tvMensajeError.setText(mensajeError);
        llArchivoCorrecto.setVisibility(android.view.View.GONE);
        llArchivoErroneo.setVisibility(android.view.View.VISIBLE);
        emptyView.setVisibility(android.view.View.GONE);
    }
}
