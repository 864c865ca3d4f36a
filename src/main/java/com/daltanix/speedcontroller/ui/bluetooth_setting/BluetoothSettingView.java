/*
 * Activity for Bluetooth settings, hosting three tabs: device name, seat-belt sensor and
 * diagnostics. It binds to BluetoothLeService and receives calls from the fragments through their
 * listener interfaces. Most commands show a loading indicator, call a service method and post
 * rWaitingResponseFromCommand on hCommands after 5000 ms. Device replies come back through
 * ProcesarTrama, which hides the indicator, routes the parsed values to a fragment and cancels
 * that timeout. A keep-alive runs while the screen is resumed and connected. Renaming is handled
 * differently: after 3000 ms a dialog reports the lost connection and leads to the device list.
 */
package com.daltanix.speedcontroller.ui.bluetooth_setting;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;

import butterknife.ButterKnife;

import com.daltanix.speedcontroller.R;
import com.daltanix.speedcontroller.service.BluetoothLeService;
import com.daltanix.speedcontroller.service.model.RespuestaRX;
import com.daltanix.speedcontroller.ui.base.BaseDrawerActivity;
import com.daltanix.speedcontroller.ui.list_devices.ListDevicesView;

import java.util.HashMap;

import javax.inject.Inject;

public class BluetoothSettingView extends BaseDrawerActivity implements IBluetoothSetting.View,
        BluetoothNameFragment.OnFragmentInteractionListener,
        SensorSeatBeltFragment.OnFragmentInteractionListener,
        SeatBeltDiagnosticFragment.OnFragmentInteractionListener,
        BaseDrawerActivity.OnReceiverListener,
        BaseDrawerActivity.ConectarDeviceBluetooth {


    private static final String TAG = "SpeedSettingView";
    @Inject
    IBluetoothSetting.Presenter<IBluetoothSetting.View> presenter;

    /**
     * Set to true as soon as bindService is called, whatever its result; it makes doUnbindService
     * unbind at most once.
     */
    private boolean isBound;

    private TabLayout tabLayout;

    private SectionsPagerAdapter mSectionsPagerAdapter;

    private ViewPager mViewPager;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, BluetoothSettingView.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_setting);

        getActivityComponent().inject(this);
        setUnBinder(ButterKnife.bind(this));
        presenter.onAttach(this);

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.container);
        // With three pages, a limit of 2 keeps all three fragments alive from any tab, so a reply
        // can update a tab that is not on screen.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Posting defers tab setup until the tab layout processes its message queue, after
        // onCreate has returned.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(mViewPager);
            }
        });

        setUp();
        // Registers this activity so that incoming frames reach ProcesarTrama.
        setUpReceiverListener(this);
        getSupportActionBar().setTitle(R.string.title_activity_bluetooth_setting_view);
        // Binding completes asynchronously; mBluetoothLeService stays null until
        // onServiceConnected runs, and the command methods below call it without a null check.
        doBindService();
        presenter.initializeUI();
        presenter.onNavMenuCreated(2);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the service is usually not bound yet; onServiceConnected covers that
        // case by starting the keep-alive itself.
        if (mBluetoothLeService != null) {
            if (mBluetoothLeService.mConnectionState == BluetoothLeService.STATE_CONNECTED) {
                setHandlerKeepAlive();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the keep-alive whenever the screen leaves the foreground; onResume restarts it
        // only if still connected.
        removeHandlerKeepAlive();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        doUnbindService();
    }

    void doBindService() {
        Log.e(TAG, "doBindService: haciendo binding" );
        // BIND_AUTO_CREATE starts the service if it is not already running, for as long as this
        // binding exists.
        bindService(new Intent(this, BluetoothLeService.class), mServiceConnection,
                Context.BIND_AUTO_CREATE);
        isBound = true;
    }

    void doUnbindService() {
        if (isBound) {
            try {
                // Any exception is logged and swallowed, and isBound is still reset so no second
                // unbind is attempted.
                unbindService(mServiceConnection);
            } catch (Exception e) {
                Log.e(TAG, "Exception: doUnbindService" );
            }
            isBound = false;
        }
    }

    @Override
    public void ProcesarTrama(String trama) {
        RespuestaRX respuestaRX = new RespuestaRX();
        HashMap<String, String> respuesta = respuestaRX.ProcesarTrama(trama);
        hideLoading();
        if (respuesta.containsKey("funcion")) {
            if (respuesta.get("funcion").equals("0xA0") || respuesta.get("funcion").equals("0xA1")) {

            } else if (respuesta.get("funcion").equals("0xAF")) {
                BluetoothNameFragment frbNombre = getFragmentBluetoothName();
                frbNombre.actualizarUINombreDispositivo(respuesta.get("nombreDispositivo"));
            } else if (respuesta.get("funcion").equals("0xB1")) {
                SensorSeatBeltFragment frbSensor = getFragmentSensorSeatBelt();
                frbSensor.actualizarUI(respuesta.get("macDispositivo"), respuesta.get("tiempoDesconexionCinturon"));
            }
            hCommands.removeCallbacks(rWaitingResponseFromCommand);
        }
    }


    /**
     * instantiateItem returns the fragment the pager already holds for that page.
     */
    private BluetoothNameFragment getFragmentBluetoothName(){
        // Page index 0 matches the order in SectionsPagerAdapter.getItem; changing that order
        // breaks these casts.
        return (BluetoothNameFragment)mSectionsPagerAdapter.instantiateItem(mViewPager, 0);

    }

    private SensorSeatBeltFragment getFragmentSensorSeatBelt(){
        return (SensorSeatBeltFragment)mSectionsPagerAdapter.instantiateItem(mViewPager, 1);

    }

    private SeatBeltDiagnosticFragment getFragmentSeatBeltDiagnostic(){
        return (SeatBeltDiagnosticFragment)mSectionsPagerAdapter.instantiateItem(mViewPager, 2);

    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void activarDiagnostico() {
        showLoading();
        mBluetoothLeService.ActivarDiagnosticoCinturon();
        // The 5000 ms timeout is cancelled in ProcesarTrama when a reply with a function code
        // arrives; otherwise rWaitingResponseFromCommand runs.
        hCommands.postDelayed(rWaitingResponseFromCommand, 5000);
    }

    @Override
    public void desactivarDiagnostico() {
        showLoading();
        mBluetoothLeService.DesactivarDiagnosticoCinturon();
        hCommands.postDelayed(rWaitingResponseFromCommand, 5000);
    }

    @Override
    public void leerConfiguracionCinturon() {
        showLoading();
        mBluetoothLeService.LeerConfiguracinSensorCinturonSeguridad();
        hCommands.postDelayed(rWaitingResponseFromCommand, 5000);
    }

    @Override
    public void cambiarConfiguracionBluetoothSensor(String macDispositivo, String tiempoDesconexion) {
        showLoading();
        mBluetoothLeService.CambiarConfiguracionBluetooth(macDispositivo,tiempoDesconexion);
        hCommands.postDelayed(rWaitingResponseFromCommand, 5000);
    }

    @Override
    public void identificarDispositivo() {
        showLoading();
        mBluetoothLeService.IdentificarDispositivo();
        hCommands.postDelayed(rWaitingResponseFromCommand, 5000);

    }
    @Override
    public void conectarDispositivoBluetooth(String nombreDispositivo){
        //No se implementa esta función
    }

    @Override
    public void desconectarDispositivoBluetooth() {
        //No se implementa esta funcion
    }

    @Override
    public void detenerServicio() {
        //No se implementa esta funcion
    }

    @Override
    public void cambiarNombre(final String nombreDispositivo) {
        showLoading();
        // The name is saved before the command is sent, so it is stored even if the link is lost
        // right after.
        presenter.setNameLastDeviceConnected(nombreDispositivo);
        mBluetoothLeService.CambiarNombreBluetooth(nombreDispositivo);
        // Created on the thread handling the fragment's dialog callback, which is the main thread,
        // so the delayed dialog is shown on the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mostrarMensajePerdidaConexion(nombreDispositivo);
            }
        }, 3000);
    }

    /**
     * Hides the indicator left on by cambiarNombre, then forces the user through a non-cancelable
     * dialog before leaving the screen.
     */
    private void mostrarMensajePerdidaConexion(final String nombreDispositivo){
        hideLoading();
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("Perdida conexión")
                .setMessage("\nSe perdió la conexión con el dispositivo. La aplicación automaticamente intentará restablecerla una vez presione el botón aceptar.")
                .setCancelable(false)
                .setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        goListDevices(nombreDispositivo);
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * Stops the keep-alive, closes this screen, and opens the device list with extras
     * nameChanged=true and deviceName set to the new name.
     */
    private void goListDevices(String nombreDispositivo){
        removeHandlerKeepAlive();
        finish();
        Intent intent = ListDevicesView.getStartIntent(BluetoothSettingView.this);
        intent.putExtra("nameChanged", true);
        intent.putExtra("deviceName", nombreDispositivo);
        startActivity(intent);
    }

    @Override
    public void leerNombre() {
        showLoading();
        mBluetoothLeService.LeerNombreBluetooth();
        hCommands.postDelayed(rWaitingResponseFromCommand, 5000);
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The cast assumes the binder comes from BluetoothLeService running in this process.
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            // If Bluetooth cannot be initialized, the screen closes immediately and no keep-alive
            // is started.
            if (!mBluetoothLeService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
                finish();
                return;
            } else
                Log.e(TAG, "initialized Bluetooth");
            // Starts the keep-alive only when the service already reports a connection at bind
            // time.
            if (mBluetoothLeService.mConnectionState == BluetoothLeService.STATE_CONNECTED) {
                setHandlerKeepAlive();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Cleared when the service connection drops; later command calls would then fail on
            // the null reference.
            mBluetoothLeService = null;
        }
    };

    /**
     * FragmentPagerAdapter keeps each created fragment in the FragmentManager, so getItem runs
     * only when a page's fragment does not exist yet, and instantiateItem returns the existing
     * one.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            switch (position) {
                case 0:
                    return new BluetoothNameFragment();
                case 1:
                    return new SensorSeatBeltFragment();
                case 2:
                    return new SeatBeltDiagnosticFragment();
            }
            // Reached only for positions outside 0 to 2, which getCount never allows the pager to
            // request.
            return null;
        }

        @Override
        public int getCount() {
            // Show 3 total pages.
            return 3;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are shown on the tabs once setupWithViewPager has run.
            switch (position) {
                case 0:
                    return "Bluetooth";
                case 1:
                    return "Cinturón de seguridad";
                case 2:
                    return "Diagnóstico";
            }
            return null;
        }
    }
}
