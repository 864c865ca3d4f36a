/*
 * Lets the user pick a nearby Bluetooth device from a discovery list, connect to it through the
 * bound BluetoothLeService, and then move on to MainView with its name and address. The floating
 * button toggles classic discovery, and mReceiver fills listItems with unbonded devices as they
 * are found. A tap on a list item connects by address. A name typed in a dialog, or passed in by a
 * "nameChanged" intent extra, keeps discovery running until a device with that name appears. Once
 * the service broadcasts DESCRIPTOR_WRITE_SUCCESSFUL, the presenter stores the device and this
 * screen finishes. The menu also opens a separate BLE scan for belt sensors whose colon-free MAC
 * can be copied to the clipboard, JSON pickers for configuration and firmware files, and sign-out.
 */
package com.daltanix.speedcontroller.ui.list_devices;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltanix.speedcontroller.R;
import com.daltanix.speedcontroller.adapter.DeviceAdapter;
import com.daltanix.speedcontroller.adapter.SensorAdapter;
import com.daltanix.speedcontroller.service.BluetoothLeService;
import com.daltanix.speedcontroller.ui.base.BaseActivity;
import com.daltanix.speedcontroller.ui.list_devices.model.SensorBleDevice;
import com.daltanix.speedcontroller.ui.main.MainView;
import com.daltanix.speedcontroller.ui.splash_screen.SplashScreenView;
import com.daltanix.speedcontroller.utils.AppConstants;
import com.daltanix.speedcontroller.utils.CommonUtils;
import com.daltanix.speedcontroller.utils.FontManagerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements DialogInterface.OnClickListener so that taps on the sensor dialog's single-choice
 * rows arrive at onClick(DialogInterface, int), which records the chosen row.
 */
public class ListDevicesView extends BaseActivity implements IListDevices.View, DialogInterface.OnClickListener {

    /**
     * Backs the DeviceAdapter. Each change is followed by notifyDataSetChanged so the list view
     * stays in step. Entries come from ACTION_FOUND for unbonded devices, and ACTION_NAME_CHANGED
     * can replace them.
     */
    ArrayList<BluetoothDevice> listItems = new ArrayList<>();
    DeviceAdapter adapter;

    FloatingActionButton fab;
    ProgressBar pfab;

    ProgressDialog progressDialog;

    private Handler mHandler;
    /**
     * Timeout in milliseconds (20000 ms = 20 s), used for both the classic discovery auto-stop and
     * the BLE sensor scan's stopScanRunnable.
     */
    private static final long SCAN_PERIOD = 20000;

    private IntentFilter filter;

    /**
     * Shared by classic discovery and the BLE scan. The floating button reads it to decide whether
     * a tap starts or stops discovery.
     */
    private boolean mScanning;
    /**
     * Set when binding is requested so that doUnbindService calls unbindService at most once.
     */
    private boolean isBound;
    private static final String TAG = "ListDevicesView";

    /**
     * Despite the constant-style names, this field and the next are mutable. They hold the address
     * and name of the device being connected, and they are assigned by a list tap, a name search
     * or a name match.
     */
    private String MAC_ADDRESS_SELECTED_DEVICE = "MAC_ADDRESS_SELECTED_DEVICE";
    private String NAME_SELECTED_DEVICE = "NAME_SELECTED_DEVICE";
    /**
     * True while waiting for a discovered device whose name matches NAME_SELECTED_DEVICE. It
     * suppresses the 20 s discovery timeout and makes ACTION_DISCOVERY_FINISHED start a new round.
     */
    private boolean conectarPorNombre = false;

    /**
     * Supplied by the presenter through setNameLastDeviceConnected and used to prefill the
     * name-search dialog.
     */
    private String mNameLastDeviceConnected = "";

    private static final int REQUEST_ENABLE_BT = 1;

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Both fields receive the same default adapter. In this class the second one is only read by
     * the null check in onCreate.
     */
    private BluetoothAdapter mBluetoothAdapterSensores;

    /**
     * Field injection must run before presenter is used, which is why onCreate injects before
     * calling presenter.onAttach.
     */
    @Inject
    IListDevices.Presenter<IListDevices.View> presenter;

    //region views
    @BindView(R.id.listDevicesView)
    ListView listDevices;

    @BindView(R.id.emptyElementIcon)
    TextView tvEmptyElementIcon;

    @BindView(R.id.emptyView)
    LinearLayout emptyView;

    @BindView(R.id.lyTitle)
    LinearLayout lyTitle;
    //endregion

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ListDevicesView.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_devices);
        // The order matters: the layout must be set before ButterKnife binds the @BindView fields,
        // and injection must fill presenter before onAttach is called on it.
        getActivityComponent().inject(this);
        setUnBinder(ButterKnife.bind(this));
        presenter.onAttach(this);

        // Created on the UI thread, so the delayed scan timeouts posted to it later run on the UI
        // thread and can touch views directly.
        mHandler = new Handler();

        adapter = new DeviceAdapter(this, R.layout.list_item_device, listItems);
        listDevices.setAdapter(adapter);

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mBluetoothAdapterSensores = BluetoothAdapter.getDefaultAdapter();

        // Without an adapter the activity toasts and finishes, and the filter, listeners, progress
        // dialog and service binding set up in the else branch are skipped.
        if (mBluetoothAdapter == null || mBluetoothAdapterSensores == null) {
            Toast.makeText(this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // The receiver only gets the actions added here.
            filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.addAction(BluetoothDevice.ACTION_NAME_CHANGED);
            filter.addAction(BluetoothLeService.ACTION_GATT_CONNECTED);
            filter.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
            filter.addAction(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED);
            filter.addAction(BluetoothLeService.ACTION_DATA_AVAILABLE);
            filter.addAction(BluetoothLeService.DESCRIPTOR_WRITE_SUCCESSFULL);
            // This action is registered by literal string rather than through a BluetoothLeService
            // constant. mReceiver has no branch for it, so it is only logged there.
            filter.addAction("com.example.bluetooth.le.ACTION_RETRY_EXCEEDED");
            filter.addAction(BluetoothLeService.ERROR_CONNECT_FAILED);
            filter.addAction(BluetoothLeService.ERROR_CONNECT_LOST);

            listDevices.setOnItemClickListener(onItemClickListener);

            fab = (FloatingActionButton) findViewById(R.id.fab);
            pfab = (ProgressBar) findViewById(R.id.progressBar);
            pfab.setVisibility(View.GONE);

            // The dialog is not cancelable, so only its Cancelar button closes it. That button
            // also leaves name-search mode, resets the floating button and stops discovery.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Por favor espere...");
            progressDialog.setTitle("Conectando con dispositivo");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismissProgressConectando();
                    conectarPorNombre = false;
                    showFloatingButtonStopped();
                    scanBluetoothDevices(false);
                }
            });

            // The empty-state view uses the FontAwesome typeface for its icon. It stays visible,
            // with the list title hidden, until a scan or name search begins.
            tvEmptyElementIcon.setTypeface(FontManagerUtils.getTypeface(getBaseContext(), AppConstants.FONTAWESOME));
            emptyView.setVisibility(View.VISIBLE);
            lyTitle.setVisibility(View.GONE);

            // The service is started and bound here and unbound in onDestroy. mBluetoothLeService
            // stays null until onServiceConnected fires, and conectarDispositivo uses it directly.
            doBindService();

            presenter.initializeUI();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request is made only when both fine and coarse location are denied, so holding
            // coarse alone skips it. Only fine location is requested, and a denial finishes the
            // activity in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
            }
        }

        // On every resume, discovery stops and the list empties, so results never carry over a
        // pause. The receiver is registered here and unregistered in onPause, so broadcasts only
        // arrive while the screen is in the foreground.
        scanBluetoothDevices(false);
        listItems.clear();
        adapter.notifyDataSetChanged();
        registerReceiver(mReceiver, filter);

        Intent intent = this.getIntent();
        // A "nameChanged" extra starts a name search using the "deviceName" extra. It takes the
        // same steps as the Conectar button in the name dialog, and it clears the address so that
        // the matching device supplies it.
        if (intent.hasExtra("nameChanged")) {
            emptyView.setVisibility(View.GONE);
            lyTitle.setVisibility(View.VISIBLE);
            showProgressConectando();
            conectarPorNombre = true;
            NAME_SELECTED_DEVICE = intent.getStringExtra("deviceName");
            MAC_ADDRESS_SELECTED_DEVICE = "";
            listItems.clear();
            adapter.notifyDataSetChanged();
            showFloatingButtonProcessing();
            scanBluetoothDevices(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Discovery is cancelled before unbinding so no inquiry keeps running after the screen is
        // gone.
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.cancelDiscovery();
        }
        doUnbindService();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        Log.d("********", "onRequestPermissionsResult: " + requestCode);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION:
                // An empty grantResults array, which is delivered when the request is interrupted,
                // is treated the same as a denial and closes the screen.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, R.string.not_granted_access_fine_location, Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
            default:
                break;
        }
    }

    void doBindService() {
        Log.e(TAG, "doBindService: haciendo binding");
        Intent service = new Intent(this, BluetoothLeService.class);
        // startService makes it a started service as well as a bound one, so unbinding in
        // onDestroy does not by itself stop it.
        this.startService(service);
        bindService(service, mServiceConnection, Context.BIND_AUTO_CREATE);
        // The flag turns true as soon as bindService is called. The catch in doUnbindService
        // absorbs any exception a later unbindService throws.
        isBound = true;
    }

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

    public BluetoothLeService mBluetoothLeService;
    /**
     * The cast to BluetoothLeService.LocalBinder gives direct access to the service object. The
     * field is cleared when the service disconnects unexpectedly.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBluetoothLeService = null;
        }
    };

    /**
     * Reveals the list title and then toggles on mScanning. When starting with Bluetooth off, the
     * enable request is shown, but discovery is still started right away.
     */
    @OnClick(R.id.fab)
    public void onClick() {
        emptyView.setVisibility(View.GONE);
        lyTitle.setVisibility(View.VISIBLE);
        if (!mScanning) {
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }

            scanBluetoothDevices(true);
            showFloatingButtonProcessing();
        } else {
            scanBluetoothDevices(false);
            showFloatingButtonStopped();
        }
    }

    /**
     * The spinner together with the pause icon marks discovery as running, and
     * showFloatingButtonStopped reverses both.
     */
    private void showFloatingButtonProcessing() {
        pfab.setVisibility(View.VISIBLE);
        fab.setImageDrawable(ContextCompat.getDrawable(getBaseContext(), android.R.drawable.ic_media_pause));
    }

    private void showFloatingButtonStopped() {
        pfab.setVisibility(View.GONE);
        fab.setImageDrawable(ContextCompat.getDrawable(getBaseContext(), android.R.drawable.ic_media_play));
    }

    /**
     * Set only by the discovery timeout runnable, so the next started scan empties the list first.
     * A manual stop leaves it false, so restarting after a manual stop keeps earlier results.
     */
    private boolean clearList = false;

    /**
     * Controls classic discovery, not the BLE scan. A start turns on mScanning, clears the list if
     * clearList is set, and restarts any running inquiry. A stop clears mScanning and cancels
     * discovery.
     */
    private void scanBluetoothDevices(final boolean enable) {

        if (enable) {
            if (!conectarPorNombre) {
                // Each start outside name mode posts a new runnable, and none of them is removed.
                // A timeout from an earlier start therefore fires 20 s after that start, even if
                // discovery was stopped and restarted since.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scanBluetoothDevices(false);
                        pfab.setVisibility(View.GONE);
                        fab.setImageDrawable(ContextCompat.getDrawable(getBaseContext(), android.R.drawable.ic_media_play));
                        clearList = true;
                    }
                }, SCAN_PERIOD);
            }
            mScanning = true;

            if (clearList) {
                listItems.clear();
                adapter.notifyDataSetChanged();
                clearList = false;
            }

            // Cancelling first makes startDiscovery begin a fresh inquiry instead of joining one
            // already in progress.
            if (mBluetoothAdapter.isDiscovering()) {
                mBluetoothAdapter.cancelDiscovery();
            }
            mBluetoothAdapter.startDiscovery();
        } else {
            mScanning = false;
            mBluetoothAdapter.cancelDiscovery();
        }
    }

    /**
     * Returns the screen to its idle state: no progress dialog, an empty list, discovery stopped,
     * a play icon and the empty view showing. It is called just before finishing after a
     * successful connection.
     */
    private void resetView() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        listItems.clear();
        adapter.notifyDataSetChanged();
        scanBluetoothDevices(false);
        showFloatingButtonStopped();
        emptyView.setVisibility(View.VISIBLE);
        lyTitle.setVisibility(View.GONE);
    }

    /**
     * Runs on the main thread for the actions in filter. Found and renamed devices update
     * listItems, the GATT result actions drive the connection outcome, and a finished discovery
     * restarts the search while in name mode.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Log.e(TAG, "onReceive: " + action);
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bonded devices are kept out of the list, but the name match below still checks
                // them, so a bonded device can be reached by name search.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    Log.d("mReceiver", "ACTION_FOUND:" + device.getAddress() + " :" + device.getName());
                    // contains relies on BluetoothDevice equality, which compares addresses, so a
                    // device reported several times during one inquiry appears once.
                    if (!listItems.contains(device)) {
                        listItems.add(device);
                        adapter.notifyDataSetChanged();
                    }
                }

                Log.e(TAG, "onReceive: " + device.getName());
                Log.e(TAG, "onReceive: " + device.getAddress());
                if (conectarPorNombre) {
                    // Comparison is case-insensitive because both sides are uppercased. For
                    // example, a typed "abc" matches a device named "ABC", and the stored name
                    // becomes the device's own "ABC". Devices with no name are skipped.
                    if (device.getName() != null && device.getName().toUpperCase().equals(NAME_SELECTED_DEVICE.toUpperCase())) {
                        MAC_ADDRESS_SELECTED_DEVICE = device.getAddress();
                        NAME_SELECTED_DEVICE = device.getName();
                        conectarDispositivo(device.getAddress());
                    }
                }
            } else if (BluetoothDevice.ACTION_NAME_CHANGED.equals(action)) {
                // Replaces the list entry that has the same address with the newer device object
                // so the adapter shows the updated name.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Log.d(TAG, "NAME_CHANGED:" + device.getAddress() + " :" + device.getName());
                for (BluetoothDevice bluetoothDevice : listItems) {
                    Log.d(TAG, "NAME_CHANGED1:" + bluetoothDevice.getAddress());
                    Log.d(TAG, "NAME_CHANGED2:" + device.getAddress());
                    if (bluetoothDevice.getAddress().equals(device.getAddress())) {
                        int index = listItems.indexOf(bluetoothDevice);
                        // set is not a structural change to the ArrayList, so it can be called
                        // inside the for-each loop without a ConcurrentModificationException.
                        listItems.set(index, device);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (BluetoothLeService.ERROR_CONNECT_FAILED.equals(action)) {
                // A failed connection closes the progress dialog and shows the blocking error
                // alert, while a lost connection below only hides the loading indicator.
                hideLoading();
                dismissProgressConectando();
                showErrorConnectFailed();
            } else if (BluetoothLeService.ERROR_CONNECT_LOST.equals(action)) {
                hideLoading();
            } else if (BluetoothLeService.DESCRIPTOR_WRITE_SUCCESSFULL.equals(action)) {
                presenter.saveInfoDevice(NAME_SELECTED_DEVICE, MAC_ADDRESS_SELECTED_DEVICE);
                final Intent mainIntent = new Intent();
                mainIntent.setClass(getBaseContext(), MainView.class);
                mainIntent.putExtra(MainView.EXTRAS_DEVICE_ADDRESS, MAC_ADDRESS_SELECTED_DEVICE);
                mainIntent.putExtra(MainView.EXTRAS_DEVICE_NAME, NAME_SELECTED_DEVICE);
                startActivity(mainIntent);
                resetView();
                finish();
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // In name mode a finished inquiry immediately starts another, so the search
                // continues until a match connects or Cancelar clears conectarPorNombre.
                if (conectarPorNombre) {
                    showFloatingButtonProcessing();
                    scanBluetoothDevices(true);
                }
            }
        }
    };

    /**
     * A tap leaves name mode, records the tapped device's name and address, stops discovery, shows
     * the progress dialog and asks the service to connect by address.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            conectarPorNombre = false;
            BluetoothDevice device = listItems.get(position);
            if (device == null) {
                return;
            }
            NAME_SELECTED_DEVICE = device.getName();
            MAC_ADDRESS_SELECTED_DEVICE = device.getAddress();
            if (mBluetoothAdapter.isDiscovering()) {
                mBluetoothAdapter.cancelDiscovery();
                mScanning = false;
            }
            scanBluetoothDevices(false);
            showProgressConectando();
            conectarDispositivo(MAC_ADDRESS_SELECTED_DEVICE);
        }
    };

    /**
     * The alert is not cancelable, and its Aceptar button has an empty handler, so pressing it
     * simply dismisses the dialog.
     */
    private void showErrorConnectFailed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Error en conexión");
        builder.setMessage("No se pudo establecer comunicación con el dispositivo bluetooth.");
        builder.setCancelable(false);
        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();
    }

    /**
     * All setup for this screen happens in onCreate, so this base-class hook has no body.
     */
    @Override
    protected void setUp() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_list_devices, menu);
        return true;
    }

    /**
     * Every branch returns true, so the menu event counts as handled even for ids not listed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_sign_out:
                mostrarDialogCerrarSesion();
                break;
            case R.id.buscar_nombre_device:
                dialogNombreConectarDispotivo();
                break;
            case R.id.action_find_sensores:
                mostrarDialogBuscarSensores();
                break;
            case R.id.action_file_manager:
                // ACTION_OPEN_DOCUMENT is the intent to choose a file via the system's file
                // browser.
                Intent intentFileManager = new Intent(Intent.ACTION_OPEN_DOCUMENT);

                // Filter to only show results that can be "opened", such as a
                // file (as opposed to a list of contacts or timezones)
                intentFileManager.addCategory(Intent.CATEGORY_OPENABLE);

                // Filter to show only JSON files.
                intentFileManager.setType("application/json");

                startActivityForResult(intentFileManager, READ_REQUEST_CODE);
                break;
            // Uses the same JSON picker as the configuration entry, but a separate request code
            // routes its result to setUriFirmwareFile.
            case R.id.action_find_firmware:
                Intent intentFirmware = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intentFirmware.addCategory(Intent.CATEGORY_OPENABLE);
                intentFirmware.setType("application/json");
                startActivityForResult(intentFirmware, READ_FIRMWARE_REQUEST_CODE);
                break;
        }

        return true;
    }

    /**
     * Acts only on RESULT_OK for the two picker codes and hands the URI to the presenter as a
     * string. Null result data produces no message, while a missing URI produces a not-found
     * toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        // LECTURA DE JSON DE CONFIGURACIÓN
        if (requestCode == READ_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The document selected by the user won't be returned in the intent.
            // Instead, a URI to that document will be contained in the return intent
            // provided to this method as a parameter.
            // Pull that URI using resultData.getData().
            Uri uri;
            if (resultData != null) {
                uri = resultData.getData();
                if (uri != null) {
                    presenter.setUriConfigurationFile(uri.toString());
                    Toast.makeText(getBaseContext(), "El archivo se cargó exitosamente", Toast.LENGTH_SHORT).show();
                } else Toast.makeText(getBaseContext(), "No se encontró el archivo especificado", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == READ_FIRMWARE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri uri;
            if (resultData != null) {
                uri = resultData.getData();
                if (uri != null) {
                    presenter.setUriFirmwareFile(uri.toString());
                    Toast.makeText(getBaseContext(), "El firmware se cargó exitosamente", Toast.LENGTH_SHORT).show();
                } else Toast.makeText(getBaseContext(), "No se encontró el archivo especificado", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void dialogNombreConectarDispotivo() {
        final Context context = getApplicationContext();
        // Converts 20 dp to pixels for the side padding. At a density of 2.0 this gives 40 px.
        int pixels = (int) (20 * context.getResources().getDisplayMetrics().density);

        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        // Prefilled with the last connected name so the same device can be searched again without
        // retyping.
        input.setText(mNameLastDeviceConnected);

        LinearLayout lyDialog = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lyDialog.setLayoutParams(params);
        lyDialog.setOrientation(LinearLayout.VERTICAL);
        lyDialog.setPadding(pixels, 0, pixels, 0);
        lyDialog.addView(input);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Nombre dispositivo")
                .setPositiveButton("Conectar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        emptyView.setVisibility(View.GONE);
                        lyTitle.setVisibility(View.VISIBLE);
                        showProgressConectando();
                        conectarPorNombre = true;
                        // Surrounding spaces are trimmed, so " abc " searches for "abc". The
                        // address is blanked and is filled in once a matching device is found.
                        NAME_SELECTED_DEVICE = input.getText().toString().trim();
                        MAC_ADDRESS_SELECTED_DEVICE = "";
                        listItems.clear();
                        adapter.notifyDataSetChanged();
                        // The keyboard is hidden explicitly because it can remain open after the
                        // dialog is dismissed.
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                        }
                        showFloatingButtonProcessing();
                        scanBluetoothDevices(true);
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .setView(lyDialog);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void showProgressConectando() {
        progressDialog.show();
    }

    private void dismissProgressConectando() {
        progressDialog.dismiss();
    }

    /**
     * The second argument is passed through to BluetoothLeService.connect unchanged. The result
     * arrives later as one of the broadcasts handled in mReceiver.
     */
    private void conectarDispositivo(String address) {
        mBluetoothLeService.connect(address, true);
    }

    @Override
    public void setNameLastDeviceConnected(String name) {
        this.mNameLastDeviceConnected = name;
    }

    /**
     * An index into listSensors, where -1 means no row is chosen. Opening the sensor dialog resets
     * it to -1, and onClick(DialogInterface, int) sets it.
     */
    int sensorSelectedIndex = 0;
    private ArrayAdapter BTArrayAdapter;
    /**
     * Decides whether scanLeDevice drives the sensor dialog's rescan button or the connection
     * progress dialog. No code shown here sets it back to false once the sensor dialog has opened.
     */
    private boolean sensorScanMode = false;
    /**
     * listSensors feeds SensorAdapter, while listSensorsControl holds the same devices in the same
     * order for the duplicate check. Both are always cleared together.
     */
    private ArrayList<SensorBleDevice> listSensors = new ArrayList<>();

    private ArrayList<BluetoothDevice> listSensorsControl = new ArrayList<>();

    /**
     * Starts the BLE scan before building the dialog. The negative button, labelled "Escaneando",
     * stays disabled until the scan stops, after which scanLeDevice relabels it "Escanear" and it
     * works as a rescan button.
     */
    private void mostrarDialogBuscarSensores() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Sensores de cinturón");
        listSensors.clear();
        listSensorsControl.clear();
        sensorSelectedIndex = -1;
        BTArrayAdapter = new SensorAdapter(this, R.layout.list_item_device, listSensors);
        sensorScanMode = true;
        scanLeDevice(true);

        // No row is preselected (-1). Row taps go to this activity's onClick(DialogInterface, int)
        // instead of closing the dialog.
        builder.setSingleChoiceItems(BTArrayAdapter, -1, this);
        builder.setNegativeButton("Escaneando", null);
        builder.setPositiveButton("Copiar mac", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                scanLeDevice(false);
                if (sensorSelectedIndex >= 0) {
                    // Reads the chosen sensor by the index recorded from the single-choice list,
                    // which matches listSensors order because the adapter wraps that list.
                    String macAddress = listSensors.get(sensorSelectedIndex).getDevice().getAddress();
                    // Strips the separators, for example "AA:BB:CC:DD:EE:FF" becomes
                    // "AABBCCDDEEFF".
                    macAddress = macAddress.replaceAll(":", "");
                    // The scan has already been stopped above, so the pending timeout is removed
                    // to keep it from stopping it a second time later.
                    mHandler.removeCallbacks(stopScanRunnable);
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("macAddressSensor", macAddress);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(getApplicationContext(), "Se copió en el portapapeles la MAC: " + macAddress, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Ocurrió un error al copiar al portapapeles", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Debe seleccionar al menos un dispositivo", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Stops the scan and drops the pending timeout. Like the other buttons, it closes the
        // dialog.
        builder.setNeutralButton("Cancelar        ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                scanLeDevice(false);
                mHandler.removeCallbacks(stopScanRunnable);
            }
        });

        dialogSensorScanMode = builder.create();
        dialogSensorScanMode.show();
        // getButton only returns the button after show(), so disabling and rewiring it has to
        // happen here.
        dialogSensorScanMode.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(false);
        // A listener set directly on the button replaces the dialog's default handler, so a rescan
        // keeps the dialog open. The rescan clears both sensor lists and disables the button again
        // until the scan ends.
        dialogSensorScanMode.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sensorScanMode = true;
                listSensors.clear();
                listSensorsControl.clear();
                BTArrayAdapter.notifyDataSetChanged();
                scanLeDevice(true);
                dialogSensorScanMode.getButton(AlertDialog.BUTTON_NEGATIVE).setText("Escaneando");
                dialogSensorScanMode.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(false);
            }
        });

    }

    /**
     * Also serves as the listener for the sensor dialog's single-choice rows, and it only records
     * the chosen position.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        sensorSelectedIndex = i;
    }

    private AlertDialog dialogSensorScanMode;
    /**
     * Kept as a single instance so removeCallbacks can cancel the exact runnable that scanLeDevice
     * posted.
     */
    private Runnable stopScanRunnable = new Runnable() {
        @Override
        public void run() {
            scanLeDevice(false);
        }
    };

    /**
     * Starts or stops the BLE scan. A start posts stopScanRunnable after SCAN_PERIOD. In sensor
     * mode a stop re-enables the dialog's rescan button; otherwise it closes the progress dialog.
     * With Bluetooth off there is no scanner, and the scan finds nothing.
     */
    private void scanLeDevice(final boolean enable) {
        BluetoothLeScanner bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        if (enable) {
            mHandler.postDelayed(stopScanRunnable, SCAN_PERIOD);
            mScanning = true;
            if (bluetoothLeScanner != null) {
                bluetoothLeScanner.startScan(mLeScanCallback);
            }
            if (!sensorScanMode) {
                progressDialog.show();
            }
        } else {
            mScanning = false;
            if (bluetoothLeScanner != null) {
                bluetoothLeScanner.stopScan(mLeScanCallback);
            }
            if (sensorScanMode) {
                dialogSensorScanMode.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(true);
                dialogSensorScanMode.getButton(AlertDialog.BUTTON_NEGATIVE).setText("Escanear");
            } else {
                progressDialog.dismiss();
            }
        }
    }

    private ScanCallback mLeScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);

            // Each result is parsed by CommonUtils.getInfoLectura. Only results that yield a
            // non-empty map are kept, together with their "botonPresionado" value and raw scan
            // record.
            BluetoothDevice device = result.getDevice();
            byte[] scanRecord = result.getScanRecord().getBytes();
            HashMap<String, String> infoLectura = CommonUtils.getInfoLectura(device, scanRecord);
            if (infoLectura.size() > 0) {
                SensorBleDevice sensor = new SensorBleDevice();
                sensor.setDevice(device);
                sensor.setScanRecord(scanRecord);
                sensor.setBotonPresionado(infoLectura.get("botonPresionado"));
                // Deduplicates by device through the parallel list, so repeated advertisements
                // from one sensor add a single row and later updates to its data are ignored.
                if (!listSensorsControl.contains(device)) {
                    listSensors.add(sensor);
                    listSensorsControl.add(device);
                    BTArrayAdapter.notifyDataSetChanged();
                }
            }
        }

        // Batch results and scan failures only call super, so a failed scan shows nothing until
        // the timeout re-enables the rescan button.
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }
    };

    /**
     * Confirms before signing out, because the message warns that the current session ends and a
     * new login code is needed.
     */
    private void mostrarDialogCerrarSesion() {
        new AlertDialog.Builder(this)
                .setTitle("Cerrar sesión")
                .setMessage("\nDesea cerrar sesión?\n\nTenga en cuenta que el tiempo de sesión actual se dará por terminado y será necesario solicitar un nuevo código de inicio de sesión.")
                .setPositiveButton("Cerrar sesión", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The presenter signs out first, then the splash screen opens and this
                        // screen finishes.
                        presenter.signOut();
                        startActivity(SplashScreenView.getStartIntent(ListDevicesView.this));
                        finish();
                    }
                }).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }

    //region constants
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 0;
    /**
     * Request codes that let onActivityResult tell the configuration picker (42) from the firmware
     * picker (43).
     */
    private static final int READ_REQUEST_CODE = 42;
    private static final int READ_FIRMWARE_REQUEST_CODE = 43;
    //endregion

    @Override
    public void onBackPressed() { }
}
