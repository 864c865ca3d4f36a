/*
 * Reads a JSON configuration file whose URI string is stored by the data manager and flattens its
 * "velocidad", "tiempo" and "control" objects into one string map for the attached view. It also
 * tells the view to disable its load-file menu when no URI is stored, and sets up the navigation
 * menu when asked. The data manager supplies both the stored URI and the file contents. The view
 * is reached through getMvpView, so every method assumes the presenter has already been attached.
 */
package com.daltanix.speedcontroller.ui.speed_setting;

import android.net.Uri;
import android.util.Log;

import com.daltanix.speedcontroller.data.IDataManager;
import com.daltanix.speedcontroller.ui.base.BasePresenter;
import com.daltanix.speedcontroller.utils.rx.ISchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeedSettingPresenter<T extends ISpeedSetting.View>
        extends BasePresenter<T>
        implements ISpeedSetting.Presenter<T> {

    private static final String TAG = "SpeedSettingPresenter";

    @Inject
    public SpeedSettingPresenter(IDataManager pDataManager, ISchedulerProvider pSchedulerProvider, CompositeDisposable pCompositeDisposable) {
        super(pDataManager, pSchedulerProvider, pCompositeDisposable);
    }

    @Override
    public void initializeUI() {
        getMvpView().setupNavigationMenu();
    }

    @Override
    public void validarUriConfigurationFileSetted() {
        // An empty stored URI means no file has been chosen, so the menu is disabled. Any other
        // value leaves the menu as it is, and nothing in this presenter turns it back on.
        if (getDataManager().getUriConfigurationFile().equals("")) {
            getMvpView().invalidateMenuCargarArchivoConfiguracion();
        }
    }

    @Override
    public void leerArchivoConfiguracion() {
        // The map starts empty and is always handed to the view at the end. An empty file or a
        // parse failure therefore still reaches cargarConfiguracion, as an empty or partial map.
        HashMap<String, String> valoresConfiguracion = new HashMap<>();
        String data = "";

        Uri uri = Uri.parse(getDataManager().getUriConfigurationFile());
        Log.e(TAG, "leerArchivoConfiguracion: " + getDataManager().getUriConfigurationFile());
        StringBuilder datos = getDataManager().leerArchivoConfiguracion(uri);

        Log.e(TAG, "leerArchivoConfiguracion: " + datos.toString());

        // Empty content skips parsing entirely, so the view receives an empty map and fills its
        // fields with nulls.
        if (!datos.toString().equals("")) {
            data = datos.toString();

            try {
                // Each getJSONObject or getString throws JSONException when its key is missing,
                // and the entries already added stay in the map. If "tiempo" is absent, the throw
                // happens before any put and the map stays empty. If only "tiempoFase3" is absent,
                // the map holds the four speeds plus tiempoFase1 and tiempoFase2.
                JSONObject configuracion = new JSONObject(data);
                JSONObject velocidades = configuracion.getJSONObject("velocidad");
                JSONObject tiempos = configuracion.getJSONObject("tiempo");
                JSONObject control = configuracion.getJSONObject("control");

                // These key names must match exactly the keys SpeedSettingView.cargarConfiguracion
                // reads back, including their spelling.
                valoresConfiguracion.put("velocidad1", velocidades.getString("velocidad1"));
                valoresConfiguracion.put("velocidad2", velocidades.getString("velocidad2"));
                valoresConfiguracion.put("velocidad3", velocidades.getString("velocidad3"));
                valoresConfiguracion.put("velocidad4", velocidades.getString("velocidad4"));

                valoresConfiguracion.put("tiempoFase1", tiempos.getString("tiempoFase1"));
                valoresConfiguracion.put("tiempoFase2", tiempos.getString("tiempoFase2"));
                valoresConfiguracion.put("tiempoFase3", tiempos.getString("tiempoFase3"));
                valoresConfiguracion.put("tiempoFase5", tiempos.getString("tiempoFase5"));

                valoresConfiguracion.put("ciclosOn", control.getString("ciclosOn"));
                valoresConfiguracion.put("ciclosOff", control.getString("ciclosOff"));
                valoresConfiguracion.put("tiempoOn", control.getString("tiempoOn"));
                valoresConfiguracion.put("tiempoOff", control.getString("tiempoOff"));
                valoresConfiguracion.put("bobinasRpm", control.getString("bobinasRpm"));
                valoresConfiguracion.put("rpmMinimaSyn", control.getString("rpmMinimaSyn"));
                valoresConfiguracion.put("relacionRpm", control.getString("relacionRpm"));
                valoresConfiguracion.put("rpmMinimaAsyc", control.getString("rpmMinimaAsyc"));
                valoresConfiguracion.put("modo1", control.getString("modo1"));
                valoresConfiguracion.put("modo2", control.getString("modo2"));
                valoresConfiguracion.put("grupoModo1", control.getString("grupoModo1"));
                valoresConfiguracion.put("grupoModo2", control.getString("grupoModo2"));
                valoresConfiguracion.put("rpmBobinaModoSyn", control.getString("rpmBobinaModoSyn"));
                valoresConfiguracion.put("rpcCkpModoSyn", control.getString("rpcCkpModoSyn"));
                valoresConfiguracion.put("aceleracionNivel", control.getString("aceleracionNivel"));
                valoresConfiguracion.put("rpmNingunaModoAsyn", control.getString("rpmNingunaModoAsyn"));
                valoresConfiguracion.put("rpmCkpModoAsyn", control.getString("rpmCkpModoAsyn"));
                valoresConfiguracion.put("rpmOtraModoAsyn", control.getString("rpmOtraModoAsyn"));
                valoresConfiguracion.put("valvulaNO", control.getString("valvulaNO"));
                valoresConfiguracion.put("valvulaNC", control.getString("valvulaNC"));

            } catch (JSONException e) {
                // The failure is only printed. Control still falls through to the view call with
                // whatever was collected before the throw.
                e.printStackTrace();
            }
        }
        // Runs on the calling thread once reading is done. The view hides its loading indicator
        // from inside this callback.
        getMvpView().cargarConfiguracion(valoresConfiguracion);
    }


}
