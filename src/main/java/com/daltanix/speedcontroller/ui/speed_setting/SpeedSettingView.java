/*
 * An activity that shows the device configuration across three tab fragments (speeds, times,
 * control) and exchanges it with a Bluetooth LE service. Each read or write shows a loading
 * indicator, sends a command through the service and arms a 5000 ms timeout. Replies come back
 * through ProcesarTrama, which hides loading, refreshes all three tabs for function codes 0xA0 or
 * 0xA1, and cancels the timeout. Every write sends the full configuration: the edited tab's values
 * plus the current state of the other two fragments. Loading from a file goes through the
 * presenter, which calls back cargarConfiguracion with a key-value map.
 */
package com.daltanix.speedcontroller.ui.speed_setting;

import android.content.ComponentName;
import android.content.Context;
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
import android.view.Menu;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.daltanix.speedcontroller.R;
import com.daltanix.speedcontroller.service.BluetoothLeService;
import com.daltanix.speedcontroller.service.model.RespuestaRX;
import com.daltanix.speedcontroller.ui.base.BaseDrawerActivity;
import com.daltanix.speedcontroller.ui.speed_setting.model.ControlConfig;
import com.daltanix.speedcontroller.ui.speed_setting.model.TiempoConfig;
import com.daltanix.speedcontroller.ui.speed_setting.model.VelocidadConfig;

import java.util.HashMap;

import javax.inject.Inject;

public class SpeedSettingView
        extends BaseDrawerActivity
        implements ISpeedSetting.View,
        SpeedsFragment.OnFragmentInteractionListener,
        TimesFragment.OnFragmentInteractionListener,
        ControlFragment.OnFragmentInteractionListener,
        BaseDrawerActivity.OnReceiverListener,
        BaseDrawerActivity.ConectarDeviceBluetooth {

    private static final String TAG = "SpeedSettingView";

    @Inject
    ISpeedSetting.Presenter<ISpeedSetting.View> presenter;

    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * Read by onPrepareOptionsMenu. It starts true and is only ever set to false, by
     * invalidateMenuCargarArchivoConfiguracion.
     */
    private boolean enableMenuCargarArchivoConfiguracion = true;

    private ViewPager mViewPager;

    private TabLayout tabLayout;

    /**
     * Set right after bindService is called and cleared in doUnbindService, so unbindService runs
     * at most once per bind.
     */
    private boolean isBound;

    /**
     * The no-argument Handler attaches to the looper of the thread that builds the activity, so
     * the timeout runnable runs on that thread.
     */
    private Handler hCommands = new Handler();

    /**
     * Timeout for device commands. Each read or write posts it 5000 ms ahead, and ProcesarTrama
     * removes it when a reply carrying "funcion" arrives; onDestroy removes it too.
     */
    private Runnable rWaitingResponseFromCommand = new Runnable() {
        @Override
        public void run() {
            mostrarErrorTiempoEsperaComandoExcedido();
        }
    };

    public static Intent getStartIntent(Context context) {
        return new Intent(context, SpeedSettingView.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anti_colado);
        // Injection must come before presenter.onAttach below, because the presenter field is null
        // until inject fills it.
        getActivityComponent().inject(this);
        setUnBinder(ButterKnife.bind(this));

        // Attaches first, because initializeUI and onNavMenuCreated further down call back into
        // this view.
        presenter.onAttach(this);

        // Create the adapter that will return a fragment for each of the three
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);

        // Cuando se crea un ViewPager y se setea un adapter, por defecto se hace un OffscreenPageLimit(1)
        // es decir, se crean los fragmentos que estén a la izquierda, a la derecha y el actual
        mViewPager.setOffscreenPageLimit(2);

        // With three pages and the limit of 2 set above, every page is in range from any position,
        // so all three fragments stay created. The write methods rely on this when they read the
        // other tabs' state.
        mViewPager.setAdapter(mSectionsPagerAdapter);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tab wiring is queued to run after onCreate returns rather than done inline.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(mViewPager);
            }
        });

        setUp();
        setUpReceiverListener(this);

        getSupportActionBar().setTitle(R.string.title_activity_basic_setting_view);

        // Binding is asynchronous, so the service field is set only later, in onServiceConnected,
        // which also starts the first read.
        doBindService();

        presenter.initializeUI();

        presenter.onNavMenuCreated(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a URI cleared while the activity was away disables the load
        // menu on return.
        presenter.validarUriConfigurationFileSetted();

        // The service can still be null here, for example on the first resume before binding
        // completes. The keep-alive restarted here is removed again in onPause.
        if (mBluetoothLeService != null) {
            if (mBluetoothLeService.mConnectionState == BluetoothLeService.STATE_CONNECTED) {
                setHandlerKeepAlive();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        removeHandlerKeepAlive();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending command timeout so its error cannot fire after the activity is gone.
        hCommands.removeCallbacks(rWaitingResponseFromCommand);
        doUnbindService();
    }

    /**
     * Receives the service once bindService completes.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) iBinder).getService();
            // If Bluetooth cannot be initialized, the activity closes and the first configuration
            // read below is skipped.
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

            // Sent on every connection to the service, whatever the device connection state. If no
            // reply carrying "funcion" arrives within 5000 ms, the timeout error is shown.
            leerConfiguracionVelocidades();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only onResume and detenerServicio check this field for null. The read, write,
            // connect and disconnect methods use it directly, so they may only run while the
            // service is bound.
            mBluetoothLeService = null;
        }
    };

    void doBindService() {
        Log.e(TAG, "doBindService: haciendo binding");
        bindService(new Intent(this, BluetoothLeService.class), mServiceConnection, BIND_AUTO_CREATE);
        isBound = true;
    }

    void doUnbindService() {
        if (isBound) {
            try {
                // Any exception from unbinding is logged and dropped, and the flag is still
                // cleared afterwards.
                unbindService(mServiceConnection);
            } catch (Exception e) {
                Log.e(TAG, "Exception: doUnbindService");
            }
            isBound = false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_anti_colado_view, menu);
        return true;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Handles each frame received from the device. Parsing is delegated to RespuestaRX, and the
     * keys read below are the ones its map produces.
     */
    @Override
    public void ProcesarTrama(String respuesta) {
        RespuestaRX respuestaRX = new RespuestaRX();
        HashMap<String, String> hashMap = respuestaRX.ProcesarTrama(respuesta);

        // Loading is hidden for every frame, even one without "funcion", while the timeout stays
        // armed in that case.
        hideLoading();

        if (hashMap.containsKey("funcion")) {
            // Only function codes 0xA0 and 0xA1 carry a full configuration. Any other code just
            // cancels the timeout without touching the tabs.
            if (hashMap.get("funcion").equals("0xA0") || hashMap.get("funcion").equals("0xA1")) {
                // Actualizo los datos
                getFragmentSpeeds().actualizarUI(hashMap.get("velocidad1"),
                        hashMap.get("velocidad2"),
                        hashMap.get("velocidad3"),
                        hashMap.get("velocidad4"));

                getFragmentTimes().actualizarUI(hashMap.get("tiempoFase1"),
                        hashMap.get("tiempoFase2"),
                        hashMap.get("tiempoFase3"),
                        hashMap.get("tiempoFase5"));

                getFragmentControl().actualizarUI(hashMap.get("ciclosOn"),
                        hashMap.get("ciclosOff"),
                        hashMap.get("tiempoOn"),
                        hashMap.get("tiempoOff"),
                        hashMap.get("bobinasRpm"),
                        hashMap.get("rpmMinimaSyn"),
                        hashMap.get("relacionRpm"),
                        hashMap.get("rpmMinimaAsyc"),
                        hashMap.get("modo1"),
                        hashMap.get("modo2"),
                        hashMap.get("grupoModo1"),
                        hashMap.get("grupoModo2"),
                        hashMap.get("rpmBobinaModoSyn"),
                        hashMap.get("rpcCkpModoSyn"),
                        hashMap.get("aceleracionNivel"),
                        hashMap.get("rpmNingunaModoAsyn"),
                        hashMap.get("rpmCkpModoAsyn"),
                        hashMap.get("rpmOtraModoAsyn"),
                        hashMap.get("valvulaNO"),
                        hashMap.get("valvulaNC"));
            }

            // removeCallbacks drops every pending post of this runnable. If several commands were
            // sent back to back, one reply cancels the timeouts of all of them.
            hCommands.removeCallbacks(rWaitingResponseFromCommand);
        }
    }


    /**
     * The presenter reads the file synchronously and calls cargarConfiguracion, which hides the
     * loading shown here.
     */
    @Override
    public void cargarArchivoConfiguracion() {
        showLoading();
        presenter.leerArchivoConfiguracion();
    }

    /**
     * Indices must follow the getItem order (0 speeds, 1 times, 2 control), or these casts fail.
     * instantiateItem returns the fragment the pager already holds for that page.
     */
    private SpeedsFragment getFragmentSpeeds() {
        return (SpeedsFragment) mSectionsPagerAdapter.instantiateItem(mViewPager, 0);
    }

    private TimesFragment getFragmentTimes() {
        return (TimesFragment) mSectionsPagerAdapter.instantiateItem(mViewPager, 1);
    }

    private ControlFragment getFragmentControl() {
        return (ControlFragment) mSectionsPagerAdapter.instantiateItem(mViewPager, 2);
    }

    /**
     * All three read methods send the same LeerConfiguracion command, and any reply refreshes
     * every tab regardless of which tab asked. The timeout is armed after the command is sent.
     */
    @Override
    public void leerConfiguracionVelocidades() {
        showLoading();

        mBluetoothLeService.LeerConfiguracion();
        hCommands.postDelayed(rWaitingResponseFromCommand, 5000);
    }

    @Override
    public void leerConfiguracionTiempos() {
        showLoading();

        mBluetoothLeService.LeerConfiguracion();
        hCommands.postDelayed(rWaitingResponseFromCommand, 5000);
    }

    @Override
    public void leerConfiguracionControl() {
        showLoading();

        mBluetoothLeService.LeerConfiguracion();
        hCommands.postDelayed(rWaitingResponseFromCommand, 5000);
    }

    /**
     * The control tab supplies its own values as parameters, while speeds and times come from the
     * current state of those fragments. The service always receives all 25 values in one call.
     */
    @Override
    public void escribirConfiguracionControl(int modoTrabajo,
                                             boolean rpmBobinaHabilitado,
                                             boolean rpmCkpHabilitado,
                                             int ciclosOn,
                                             int ciclosOff,
                                             int tiempoOn,
                                             int tiempoOff,
                                             int bobinasRpm,
                                             int rpmMinimaSyn,
                                             boolean rpmNingunaModoAsyn,
                                             boolean rpmCkpModoAsyn,
                                             boolean rpmOtraModoAsyn,
                                             int relacionRpm,
                                             int rpmMinimaAsyn,
                                             String aceleracion,
                                             boolean normalmenteAbiertaChecked, boolean normalmenteCerradaChecked) {
        showLoading();

        // These are whatever the other two fragments currently hold, not values freshly read from
        // the device.
        TiempoConfig configTiempo = getFragmentTimes().getEstadoActualTiempoConfig();
        VelocidadConfig configVelocidad = getFragmentSpeeds().getEstadoActualVelocidadConfig();

        // Arguments are positional, with ints and booleans mixed. The same order (4 speeds, 4
        // times, then 17 control values) is repeated in all three write methods and must be kept
        // in step with every one of them.
        mBluetoothLeService.EscribirConfiguracion(
                configVelocidad.getVelocidad1(),
                configVelocidad.getVelocidad2(),
                configVelocidad.getVelocidad3(),
                configVelocidad.getVelocidad4(),
                configTiempo.getTiempoFase1(),
                configTiempo.getTiempoFase2(),
                configTiempo.getTiempoFase3(),
                configTiempo.getTiempoFase5(),
                modoTrabajo,
                rpmBobinaHabilitado,
                rpmCkpHabilitado,
                ciclosOn,
                ciclosOff,
                tiempoOn,
                tiempoOff,
                bobinasRpm,
                rpmMinimaSyn,
                rpmNingunaModoAsyn,
                rpmCkpModoAsyn,
                rpmOtraModoAsyn,
                relacionRpm,
                rpmMinimaAsyn,
                aceleracion,
                normalmenteAbiertaChecked,
                normalmenteCerradaChecked
        );

        hCommands.postDelayed(rWaitingResponseFromCommand, 5000);
    }

    /**
     * Same full write as escribirConfiguracionControl, but the speeds come in as parameters and
     * times and control come from their fragments.
     */
    @Override
    public void escribirConfiguracionVelocidades(int pVelocidad1,
                                                 int pVelocidad2,
                                                 int pVelocidad3,
                                                 int pVelocidad4) {
        showLoading();

        TiempoConfig configTiempo = getFragmentTimes().getEstadoActualTiempoConfig();
        ControlConfig configControl = getFragmentControl().getEstadoActualControlConfig();

        mBluetoothLeService.EscribirConfiguracion(
                pVelocidad1,
                pVelocidad2,
                pVelocidad3,
                pVelocidad4,
                configTiempo.getTiempoFase1(),
                configTiempo.getTiempoFase2(),
                configTiempo.getTiempoFase3(),
                configTiempo.getTiempoFase5(),
                configControl.getModo(),
                configControl.isRpmBobinaModoSyn(),
                configControl.isRpmCkpModoSyn(),
                configControl.getCiclosOn(),
                configControl.getCiclosOff(),
                configControl.getTiempoOn(),
                configControl.getTiempoOff(),
                configControl.getBobinasRpm(),
                configControl.getRpmMinimaSyn(),
                configControl.isRpmNingunaModoAsyn(),
                configControl.isRpmCkpModoAsyn(),
                configControl.isRpmOtraModoAsyn(),
                configControl.getRelacionRpm(),
                configControl.getRpmMinimaAsyn(),
                configControl.getNivelAceleracion(),
                configControl.isNormalmenteAbiertaChecked(),
                configControl.isNormalmenteCerradaChecked()
        );

        hCommands.postDelayed(rWaitingResponseFromCommand, 5000);
    }

    /**
     * Same full write, with the times coming in as parameters and speeds and control taken from
     * their fragments.
     */
    @Override
    public void escribirConfiguracionTiempos(int pTiempoFase1, int pTiempoFase2, int pTiempoFase3, int pTiempoFase5) {
        showLoading();

        VelocidadConfig configVelocidad = getFragmentSpeeds().getEstadoActualVelocidadConfig();
        ControlConfig configControl = getFragmentControl().getEstadoActualControlConfig();

        mBluetoothLeService.EscribirConfiguracion(
                configVelocidad.getVelocidad1(),
                configVelocidad.getVelocidad2(),
                configVelocidad.getVelocidad3(),
                configVelocidad.getVelocidad4(),
                pTiempoFase1,
                pTiempoFase2,
                pTiempoFase3,
                pTiempoFase5,
                configControl.getModo(),
                configControl.isRpmBobinaModoSyn(),
                configControl.isRpmCkpModoSyn(),
                configControl.getCiclosOn(),
                configControl.getCiclosOff(),
                configControl.getTiempoOn(),
                configControl.getTiempoOff(),
                configControl.getBobinasRpm(),
                configControl.getRpmMinimaSyn(),
                configControl.isRpmNingunaModoAsyn(),
                configControl.isRpmCkpModoAsyn(),
                configControl.isRpmOtraModoAsyn(),
                configControl.getRelacionRpm(),
                configControl.getRpmMinimaAsyn(),
                configControl.getNivelAceleracion(),
                configControl.isNormalmenteAbiertaChecked(),
                configControl.isNormalmenteCerradaChecked()
        );

        hCommands.postDelayed(rWaitingResponseFromCommand, 5000);
    }

    @Override
    public void conectarDispositivoBluetooth(String deviceAddress) {
        // Requires a bound service.
        mBluetoothLeService.connect(deviceAddress, true);
    }

    @Override
    public void desconectarDispositivoBluetooth() {
        mBluetoothLeService.disconnect();
    }

    @Override
    public void detenerServicio() {
        // The only command path here that tolerates an unbound service.
        if (mBluetoothLeService != null) {
            mBluetoothLeService.stop();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Disables the load-file item while the flag is false. onPrepareOptionsMenu runs again
        // after each invalidateOptionsMenu call.
        menu.findItem(R.id.action_file_manager).setEnabled(enableMenuCargarArchivoConfiguracion);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void invalidateMenuCargarArchivoConfiguracion() {
        enableMenuCargarArchivoConfiguracion = false;
        // Forces onPrepareOptionsMenu to run again so the change shows at once.
        invalidateOptionsMenu();
    }

    /**
     * Keys missing from the map reach actualizarUI as null. Any exception thrown while filling the
     * three fragments is reported as invalid file data instead of crashing.
     */
    @Override
    public void cargarConfiguracion(HashMap<String, String> configuracion) {
        try {
            getFragmentSpeeds().actualizarUI(
                    configuracion.get("velocidad1"),
                    configuracion.get("velocidad2"),
                    configuracion.get("velocidad3"),
                    configuracion.get("velocidad4")
            );

            getFragmentTimes().actualizarUI(
                    configuracion.get("tiempoFase1"),
                    configuracion.get("tiempoFase2"),
                    configuracion.get("tiempoFase3"),
                    configuracion.get("tiempoFase5")
            );


            getFragmentControl()
                    .actualizarUI(
                            configuracion.get("ciclosOn"),
                            configuracion.get("ciclosOff"),
                            configuracion.get("tiempoOn"),
                            configuracion.get("tiempoOff"),
                            configuracion.get("bobinasRpm"),
                            configuracion.get("rpmMinimaSyn"),
                            configuracion.get("relacionRpm"),
                            configuracion.get("rpmMinimaAsyc"),
                            configuracion.get("modo1"),
                            configuracion.get("modo2"),
                            configuracion.get("grupoModo1"),
                            configuracion.get("grupoModo2"),
                            configuracion.get("rpmBobinaModoSyn"),
                            configuracion.get("rpcCkpModoSyn"),
                            configuracion.get("aceleracionNivel"),
                            configuracion.get("rpmNingunaModoAsyn"),
                            configuracion.get("rpmCkpModoAsyn"),
                            configuracion.get("rpmOtraModoAsyn"),
                            configuracion.get("valvulaNO"),
                            configuracion.get("valvulaNC"));

            // Reached only if all three fragment updates finish without throwing.
            Toast.makeText(getApplicationContext(), "La configuración se cargó exitosamente", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Los datos en el archivo de configuración son incorrectos", Toast.LENGTH_LONG).show();
        }

        // Runs on both the success and failure paths, ending the loading started by
        // cargarArchivoConfiguracion.
        hideLoading();
    }

    /**
     * A FragmentPagerAdapter keeps its fragments in the fragment manager, so getItem is called
     * only when no fragment exists yet for a position. The getFragment helpers rely on this to get
     * the existing instance back.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager pFragmentManager) {
            super(pFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new SpeedsFragment();
                case 1:
                    return new TimesFragment();
                case 2:
                    return new ControlFragment();
                default:
                    // Not reached while getCount returns 3.
                    return null;
            }
        }

        @Override
        public int getCount() {
            // Must equal the number of cases in getItem and getPageTitle.
            return 3;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Velocidades";
                case 1:
                    return "Tiempos";
                case 2:
                    return "Control";
            }
            return null;
        }
    }
}
