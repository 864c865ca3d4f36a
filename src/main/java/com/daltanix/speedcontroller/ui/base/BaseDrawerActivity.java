/*
 * Base for drawer screens. Subclasses call setUp to link the drawer toggle, call
 * setupNavigationMenu to route menu items, and register an OnReceiverListener to receive each hex
 * frame the service broadcasts. The receiver is registered only between onResume and onPause, so
 * frames that arrive while the screen is paused are not passed on. Command timeouts and the
 * keep-alive run on two Handlers bound to the main thread. Subclasses post and remove
 * rWaitingResponseFromCommand themselves, while the keep-alive starts and stops through
 * setHandlerKeepAlive and removeHandlerKeepAlive. Every menu jump finishes the current screen.
 */
package com.daltanix.speedcontroller.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;

import butterknife.BindView;

import com.daltanix.speedcontroller.R;
import com.daltanix.speedcontroller.service.BluetoothLeService;
import com.daltanix.speedcontroller.ui.bluetooth_setting.BluetoothSettingView;
import com.daltanix.speedcontroller.ui.firmware_update.FirmwareUpdateView;
import com.daltanix.speedcontroller.ui.list_devices.ListDevicesView;
import com.daltanix.speedcontroller.ui.main.MainView;
import com.daltanix.speedcontroller.ui.real_time.RealTimeView;
import com.daltanix.speedcontroller.ui.speed_setting.SpeedSettingView;

/**
 * Base de las pantallas con menú lateral que hablan con el dispositivo: el enlace al servicio
 * Bluetooth, la recepción de tramas, el tiempo de espera de cada comando y el keep alive.
 */
public abstract class BaseDrawerActivity extends BaseActivity implements MvpDrawerView {

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawer;

    @BindView(R.id.nav_view)
    NavigationView mNavigationView;

    /**
     * Never assigned here; subclasses set it, and every use below checks it for null.
     */
    protected BluetoothLeService mBluetoothLeService;

    /**
     * Cada comando publica rWaitingResponseFromCommand con su espera (5000 ms, 2000 ms en la carga
     * de firmware); la respuesta o el cierre de la pantalla lo retiran.
     */
    protected Handler hCommands = new Handler();

    /**
     * Subclasses must remove this with hCommands.removeCallbacks when a reply arrives. Posting it
     * again without removing it first leaves two pending timeouts.
     */
    protected Runnable rWaitingResponseFromCommand = new Runnable() {
        @Override
        public void run() {
            mostrarErrorTiempoEsperaComandoExcedido();
        }
    };

    private Handler hKeepAlive = new Handler();

    private Runnable rKeepAlive = new Runnable() {
        @Override
        public void run() {
            if (mBluetoothLeService != null) {
                mBluetoothLeService.LeerSt();
            }
            // Reposts itself, so once started it sends LeerSt every 1000 ms until
            // removeHandlerKeepAlive is called, and it keeps rescheduling even while the service
            // is null.
            hKeepAlive.postDelayed(this, 1000);
        }
    };

    private OnReceiverListener mOnReceiverListener;

    /**
     * Passes the hex text of each frame, such as "7E 01 02 7E", to the current listener; frames
     * that arrive while no listener is set are dropped.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mOnReceiverListener != null) {
                mOnReceiverListener.ProcesarTrama(intent.getStringExtra(BluetoothLeService.EXTRA_DATA));
            }
        }
    };

    /**
     * One listener per screen; calling setUpReceiverListener again replaces the previous one.
     */
    public interface OnReceiverListener {
        void ProcesarTrama(String trama);
    }

    /**
     * Implemented by screens that manage the connection themselves; the disconnect menu item
     * checks for it before falling back to the service.
     */
    public interface ConectarDeviceBluetooth {
        void conectarDispositivoBluetooth(String deviceAddress);

        void desconectarDispositivoBluetooth();

        void detenerServicio();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only frame broadcasts are received here; connection and error actions are not.
        registerReceiver(mGattUpdateReceiver, new IntentFilter(BluetoothLeService.ACTION_DATA_AVAILABLE));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the receiver is not left registered once
        // the screen leaves the foreground.
        unregisterReceiver(mGattUpdateReceiver);
    }

    @Override
    protected void onDestroy() {
        // A pending timeout is removed before destruction, so it cannot show its dialog and
        // message on a finished activity.
        hCommands.removeCallbacks(rWaitingResponseFromCommand);
        super.onDestroy();
    }

    /**
     * Une el menú lateral con la barra de acción.
     */
    @Override
    protected void setUp() {
        // Needs mDrawer bound and a support action bar already set, so subclasses call this after
        // binding views and setting their toolbar.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mDrawer,
                R.string.open_drawer, R.string.close_drawer);
        mDrawer.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        // Shows the home button, and onOptionsItemSelected turns a press on it into opening the
        // drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    protected void setUpReceiverListener(OnReceiverListener listener) {
        mOnReceiverListener = listener;
    }

    protected void setHandlerKeepAlive() {
        // Removing first keeps a single chain: calling this twice still sends one LeerSt per
        // second, with the first one 1000 ms after the last call.
        hKeepAlive.removeCallbacks(rKeepAlive);
        hKeepAlive.postDelayed(rKeepAlive, 1000);
    }

    protected void removeHandlerKeepAlive() {
        hKeepAlive.removeCallbacks(rKeepAlive);
    }

    public void mostrarErrorTiempoEsperaComandoExcedido() {
        hideLoading();
        onError("El dispositivo no respondió a tiempo");
    }

    /**
     * Hook for the file-manager action that does nothing here; subclasses can override it.
     */
    public void cargarArchivoConfiguracion() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the item as handled; any other item goes to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                mDrawer.openDrawer(GravityCompat.START);
                return true;
            case R.id.action_file_manager:
                cargarArchivoConfiguracion();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setupNavigationMenu() {
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The drawer closes first, and each target then opens through abrirPantalla, which
                // also finishes this screen.
                mDrawer.closeDrawer(GravityCompat.START);
                switch (item.getItemId()) {
                    case R.id.nav_main:
                        abrirPantalla(MainView.getStartIntent(BaseDrawerActivity.this));
                        break;
                    case R.id.nav_speed_setting:
                        abrirPantalla(SpeedSettingView.getStartIntent(BaseDrawerActivity.this));
                        break;
                    case R.id.nav_bluetooth_setting:
                        abrirPantalla(BluetoothSettingView.getStartIntent(BaseDrawerActivity.this));
                        break;
                    case R.id.nav_firmware_update:
                        abrirPantalla(FirmwareUpdateView.getStartIntent(BaseDrawerActivity.this));
                        break;
                    case R.id.nav_real_time:
                        abrirPantalla(RealTimeView.getStartIntent(BaseDrawerActivity.this));
                        break;
                    case R.id.nav_disconnect:
                        // Screens that implement ConectarDeviceBluetooth handle the disconnect
                        // their own way, others ask the service directly, and the device list
                        // opens in both cases.
                        if (BaseDrawerActivity.this instanceof ConectarDeviceBluetooth) {
                            ((ConectarDeviceBluetooth) BaseDrawerActivity.this).desconectarDispositivoBluetooth();
                        } else if (mBluetoothLeService != null) {
                            mBluetoothLeService.disconnect();
                        }
                        abrirPantalla(ListDevicesView.getStartIntent(BaseDrawerActivity.this));
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void marcarOpcionNavegacion(int posicion) {
        // posicion is an index into the menu, not an item id, and must be lower than the menu's
        // item count.
        mNavigationView.getMenu().getItem(posicion).setChecked(true);
    }

    private void abrirPantalla(Intent intent) {
        // Finishing after starting keeps the back stack from growing as the user moves between
        // screens.
        startActivity(intent);
        finish();
    }
}
