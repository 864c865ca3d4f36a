/*
 * Activity that shows live speed and RPM readings received over Bluetooth LE. On creation it
 * injects and attaches the presenter, binds views, configures both gauges, registers itself as the
 * frame listener and binds to BluetoothLeService. A keep-alive runs while the service reports
 * STATE_CONNECTED and the screen is resumed. Each incoming frame is appended to capturas, and 0xA2
 * frames update the labels and gauges. The send-email menu item passes capturas to the presenter,
 * which calls back into sendEmail.
 */
package com.daltanix.speedcontroller.ui.real_time;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltanix.speedcontroller.R;
import com.daltanix.speedcontroller.service.BluetoothLeService;
import com.daltanix.speedcontroller.service.model.RespuestaRX;
import com.daltanix.speedcontroller.ui.base.BaseDrawerActivity;
import com.daltanix.speedcontroller.ui.real_time.model.Email;
import com.github.anastr.speedviewlib.SpeedView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class RealTimeView extends BaseDrawerActivity implements IRealTime.View, BaseDrawerActivity.OnReceiverListener {
    private static final String TAG = "MainView";
    @BindView(R.id.tvFase)
    TextView tvFase;

    @BindView(R.id.tvVelocidad1)
    TextView tvVelocidad1;

    @BindView(R.id.tvVelocidad2)
    TextView tvVelocidad2;

    @BindView(R.id.tvEstadoGps)
    TextView tvEstadoGps;

    @BindView(R.id.tvRpm)
    TextView tvRpm;
    SpeedView speedometer;
    SpeedView rpmdometer;


    @Inject
    IRealTime.Presenter<IRealTime.View> presenter;
    /**
     * Set as soon as bindService is requested, so doUnbindService only tries to unbind after a
     * bind was attempted.
     */
    private boolean isBound;

    /**
     * Cada trama recibida, una línea por trama, para el archivo de capturas del correo de soporte.
     */
    private final List<String> capturas = new ArrayList<>();

    /**
     * Upper end of the RPM scale; it is a double so the limit calculation in ProcesarTrama divides
     * in floating point.
     */
    private final double MAX_RPM_VALUE = 6000;
    private final int LOW_SPEED_PERCENT_SPEED = 70;
    private final int MEDIUM_SPEED_PERCENT_SPEED = 70;
    private final int LOW_SPEED_PERCENT_RPM = 16;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, RealTimeView.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_time);

        // Must run before presenter.onAttach, because the presenter field is only filled in by
        // this injection.
        getActivityComponent().inject(this);

        setUnBinder(ButterKnife.bind(this));

        // Attached before initializeUI, which calls back into this activity through getMvpView().
        presenter.onAttach(this);

        // The gauges are looked up here rather than through ButterKnife, so they exist only after
        // setContentView above.
        speedometer = findViewById(R.id.speedView);
        rpmdometer = findViewById(R.id.rpmView);
        speedometer.setLowSpeedPercent(LOW_SPEED_PERCENT_SPEED);
        speedometer.setMediumSpeedPercent(MEDIUM_SPEED_PERCENT_SPEED);
        rpmdometer.setLowSpeedPercent(LOW_SPEED_PERCENT_RPM);

        // setUp drawer and navigation view
        setUp();

        // Passes this activity as the OnReceiverListener whose ProcesarTrama handles each incoming
        // frame.
        setUpReceiverListener(this);

        doBindService();

        presenter.initializeUI();

        presenter.onNavMenuCreated(4);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The service may not be connected yet on resume; in that case onServiceConnected starts
        // the keep-alive instead.
        if( (mBluetoothLeService != null) && (mBluetoothLeService.mConnectionState == BluetoothLeService.STATE_CONNECTED) )
            setHandlerKeepAlive();
    }

    @Override
    protected void onPause() {
        super.onPause();
        removeHandlerKeepAlive();
    }

    //ENLACE AL SERVICIO-----------------------------------------------------------------------------------------------
    void doBindService() {
        Log.e(TAG, "doBindService: haciendo binding");
        Intent i = new Intent(this, BluetoothLeService.class);
        // realiza la conexion aqui
        bindService(i, mServiceConnection, Context.BIND_AUTO_CREATE);
        isBound = true;
    }

    void doUnbindService() {
        // The flag is cleared even after an exception, so repeated calls unbind at most once.
        if (isBound) {
            try {
                unbindService(mServiceConnection);
            } catch (Exception ex) {
                Log.e(TAG, "Exception: doUnbindService");
            }
            isBound = false;
        }
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // Se ejecuta luego del metodo doBindService()
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service)
                    .getService();
            // If the service cannot initialise Bluetooth, the screen closes and no keep-alive is
            // started.
            if (!mBluetoothLeService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
                finish();
                return;
            } else {
                Log.e(TAG, "initialized Bluetooth");
            }

            if (mBluetoothLeService.mConnectionState == BluetoothLeService.STATE_CONNECTED)
            {
                setHandlerKeepAlive();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // With the reference cleared, onResume skips the keep-alive until the service connects
            // again.
            mBluetoothLeService = null;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        doUnbindService();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_real_time, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_send_email) {
            // The same capturas list is passed, so the email includes every frame received up to
            // this tap.
            presenter.getDataEmailSupport(capturas);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void sendEmail(Email email) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, email.getTo().toArray(new String[0]));
        intent.putExtra(Intent.EXTRA_CC, email.getCc().toArray(new String[0]));
        intent.putExtra(Intent.EXTRA_SUBJECT, email.getSubject());
        intent.putExtra(Intent.EXTRA_TEXT, email.getMessage());
        intent.putExtra(Intent.EXTRA_STREAM, email.getArchivoSoporte());
        // Lets the app the user picks read the attachment passed in EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Enviar correo de soporte"));
    }
    //END ENLACE AL SERVICIO-------------------------------------------------------------------------------------------

    //Inicio Recepción de trama y procesamiento----------------------------------------------------------------
    @Override
    public void ProcesarTrama(String dataTx) {
        RespuestaRX respuestaRX = new RespuestaRX();
        HashMap<String, String> data = respuestaRX.ProcesarTrama(dataTx);
        // The frame is captured before any field is checked, with its own line break, because the
        // presenter joins entries with no separator.
        capturas.add(dataTx + "\n");
        hideLoading();

        if(data.containsKey("funcion")){
            if(data.get("funcion").equals("0xA2")){
                tvFase.setText(String.format("%s", data.get("fase")));
                tvEstadoGps.setText(data.get("estadoGps"));
                tvVelocidad1.setText(String.format("%s km/h", data.get("velocidad1")));
                tvVelocidad2.setText(String.format("%s km/h", data.get("velocidad2")));

                // Integer.parseInt throws NumberFormatException if a field is missing or not an
                // integer, which skips the remaining updates and the removeCallbacks below.
                speedometer.speedTo(Integer.parseInt(data.get("velocidadActual")), 500l);

                int speedForViewValue = Integer.parseInt(data.get("velocidad1"));
                int rangeForViewValue = Integer.parseInt(data.get("velocidad2"));
                // The setter order depends on velocidad1 against 70: for velocidad1 80 and
                // velocidad2 90, medium is set to 90 before low becomes 80; for 50 and 90, low is
                // set first.
                if(speedForViewValue > LOW_SPEED_PERCENT_SPEED) {
                    speedometer.setMediumSpeedPercent(rangeForViewValue);
                    speedometer.setLowSpeedPercent(speedForViewValue);
                } else {
                    speedometer.setLowSpeedPercent(speedForViewValue);
                    speedometer.setMediumSpeedPercent(rangeForViewValue);
                }

                int rpm = Integer.parseInt(data.get("rpmActual"));
                rpmdometer.speedTo(rpm, 200l);
                // Minimum RPM as a whole percentage of 6000: rpmMinima 1500 gives 1500 / 6000.0 *
                // 100 = 25, and 1000 gives 16.67, truncated to 16.
                int limit = (int)((Integer.parseInt(data.get("rpmMinima")) / MAX_RPM_VALUE) * 100);
                rpmdometer.setLowSpeedPercent(limit);

                tvRpm.setText(String.valueOf(rpm));
            }
            // Any frame with a funcion key, not only 0xA2, cancels the pending
            // rWaitingResponseFromCommand callback.
            hCommands.removeCallbacks(rWaitingResponseFromCommand);
        }
    }
    //fin recepcion de datos -----------------------------------------------------------------------------------
}
