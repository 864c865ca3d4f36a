/*
 * Drives the main device screen: it binds to a Bluetooth LE service and, once connected, asks the
 * device for its information. While waiting it shows a loading indicator and posts a delayed
 * runnable that a reply cancels. Replies reach ProcesarTrama through the receiver listener
 * registered in onCreate; it parses each frame and fills the mode and version fields.
 * setHandlerKeepAlive is called when the service reports a connected state, and
 * removeHandlerKeepAlive is called on pause.
 */
package com.daltanix.speedcontroller.ui.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltanix.speedcontroller.R;
import com.daltanix.speedcontroller.service.BluetoothLeService;
import com.daltanix.speedcontroller.service.model.RespuestaRX;
import com.daltanix.speedcontroller.ui.base.BaseDrawerActivity;
import com.daltanix.speedcontroller.utils.AppConstants;
import com.daltanix.speedcontroller.utils.FontManagerUtils;

import java.util.HashMap;

import javax.inject.Inject;

public class MainView extends BaseDrawerActivity implements IMain.View, BaseDrawerActivity.OnReceiverListener {

    @Override
    protected void setUp() {

    }

    @Inject
    IMain.Presenter<IMain.View> presenter;

    @BindView(R.id.tvIconDoor)
    TextView tvIconDoor;
    @BindView(R.id.btLeerInformacionDispositivo)
    Button btLeerInformacionDispositivo;
    @BindView(R.id.tvModoOperacion)
    TextView tvModoOperacion;
    @BindView(R.id.tvSerial)
    TextView tvSerial;
    @BindView(R.id.tvVersionBootloader)
    TextView tvVersionBootloader;
    @BindView(R.id.tvVersionHardware)
    TextView tvVersionHardware;
    @BindView(R.id.tvVersionFirmware)
    TextView tvVersionFirmware;
    @BindView(R.id.tvDeviceAddress)
    TextView tvDeviceAddress;
    @BindView(R.id.tvDeviceName)
    TextView tvDeviceName;

    private static final String TAG = "MainView";

    public static final int MESSAGE_WRITE = 0;
    public static final int MESSAGE_TOAST = 2;
    public static final int MESSAGE_STATE_CHANGE = 3;

    public static final String EXTRAS_DEVICE_NAME = "EXTRAS_DEVICE_NAME";
    public static final String EXTRAS_DEVICE_ADDRESS = "EXTRAS_DEVICE_ADDRESS";
    public static final String TOAST = "toast";

    // Al conectar con el servicio BLE se inicializa y se lee la informacion del dispositivo
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Casting to LocalBinder gives direct access to the service object; if initialize
            // fails, the activity finishes and nothing is read.
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            if (!mBluetoothLeService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
                finish();
                return;
            } else {
                Log.e(TAG, "initialized Bluetooth");
            }
            // The handler is armed here as well because onResume only arms it when the service
            // reference is already set, and that reference is null until this callback has run.
            if (mBluetoothLeService.mConnectionState == BluetoothLeService.STATE_CONNECTED) {
                setHandlerKeepAlive();
            }
            leerInformacionDispositivo();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference makes onResume skip the keep-alive until the service connects
            // again.
            mBluetoothLeService = null;
        }
    };

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MainView.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getActivityComponent().inject(this);
        setUnBinder(ButterKnife.bind(this));

        // Injection and ButterKnife binding must run first so that presenter and the views are
        // set; onAttach then comes before initializeUI and onNavMenuCreated, which act on the
        // attached view.
        presenter.onAttach(MainView.this);
        tvIconDoor.setTypeface(FontManagerUtils.getTypeface(getBaseContext(), AppConstants.FONTAWESOME));

        setUp();
        // Registers this activity as the OnReceiverListener whose ProcesarTrama handles incoming
        // frames.
        setUpReceiverListener(this);
        // Binding is asynchronous, so device information is requested from onServiceConnected, not
        // here.
        doBindService();
        presenter.initializeUI();

        presenter.onNavMenuCreated(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBluetoothLeService != null) {
            if (mBluetoothLeService.mConnectionState == BluetoothLeService.STATE_CONNECTED)
                setHandlerKeepAlive();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopped on every pause; it is armed again on resume if the service is connected.
        removeHandlerKeepAlive();
    }

    private boolean isBound = false;

    void doBindService() {
        Log.e(TAG, "doBindService: haciendo binding");
        bindService(new Intent(this, BluetoothLeService.class),
                mServiceConnection, Context.BIND_AUTO_CREATE);

        isBound = true;
    }

    void doUnbindService() {
        // Unbinding is attempted only while the flag is set; an exception from unbindService is
        // logged, and the flag is reset either way.
        if (isBound) {
            try {
                unbindService(mServiceConnection);
            }catch (Exception e){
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

    @Override
    public void setInfoDevice(String deviceName, String deviceAddress) {
        tvDeviceName.setText(deviceName);
        tvDeviceAddress.setText(deviceAddress);
    }

    @Override
    public void ProcesarTrama(String HexTrama) {
        RespuestaRX respuestaRx = new RespuestaRX();
        HashMap<String, String> Respuesta = respuestaRx.ProcesarTrama(HexTrama);
        hideLoading();

        // Frames whose parsed map has no funcion key only hide the loader and leave the delayed
        // runnable pending.
        if (Respuesta.containsKey("funcion")) {
            switch (Respuesta.get("funcion")) {
                // Only the 0x89 function updates the screen, filling the mode and three version
                // fields; tvSerial is not written.
                case "0x89":
                    tvModoOperacion.setText(Respuesta.get("modoOperacion"));
                    tvVersionBootloader.setText(Respuesta.get("versionBootloader"));
                    tvVersionFirmware.setText(Respuesta.get("versionFirmware"));
                    tvVersionHardware.setText(Respuesta.get("versionHardware"));
                    break;
                default:
                    break;
            }

            // Any frame with a funcion key, whatever its value, cancels the runnable posted by
            // leerInformacionDispositivo.
            hCommands.removeCallbacks(rWaitingResponseFromCommand);
        }
    }

    @OnClick(R.id.btLeerInformacionDispositivo)
    public void leerInformacionDispositivo() {
        showLoading();
        // Runs on a button click and right after the service connects; the request is sent, then
        // the 5000 ms runnable is posted for ProcesarTrama to remove.
        mBluetoothLeService.LeerInformacion();
        hCommands.postDelayed(rWaitingResponseFromCommand, 5000);
    }
}
