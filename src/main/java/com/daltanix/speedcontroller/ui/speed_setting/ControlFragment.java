/*
 * Shows a settings form of numeric spinners and radio buttons split into a synchronous group and
 * an asynchronous group. onCreateView builds the choice lists, finds the views, installs the
 * adapters and then wires the two mode radio buttons so that checking one enables its own group,
 * disables the other group and unchecks the other mode. The read and write buttons pass requests
 * to the host activity through OnFragmentInteractionListener, which is held only between onAttach
 * and onDetach. The host pushes device values back through actualizarUI as strings, and
 * getEstadoActualControlConfig returns the same snapshot that a write sends, packed as a
 * ControlConfig.
 */
package com.daltanix.speedcontroller.ui.speed_setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltanix.speedcontroller.R;
import com.daltanix.speedcontroller.adapter.CustomSpinnerAdapter;
import com.daltanix.speedcontroller.ui.speed_setting.model.ControlConfig;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link ControlFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class ControlFragment extends Fragment {
    private static final String TAG = "ControlFragment";

    /**
     * The host activity, set in onAttach and cleared in onDetach; every call to it first checks
     * for null.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * The lists are static, so all instances share them, and each onCreateView replaces them;
     * actualizarUI turns a received value into a spinner position with indexOf on these lists.
     */
    private static ArrayList<String> spinnerArray1;  //0-65535
    private static ArrayList<String> spinnerArray2; //0-255
    private static ArrayList<String> spinnerArray3;  //0-7
    /**
     * Multiples of 100 from 0 to 65500, 656 entries, used by both minimum-rpm spinners; an entry's
     * index is its value divided by 100.
     */
    private static ArrayList<String> spinnerArray4;
    /**
     * Multiples of 10 from 0 to 5000, 501 entries, used by both time spinners; an entry's index is
     * its value divided by 10, so 1000 sits at index 100.
     */
    private static ArrayList<String> spinnerArray5;



    /**
     * The views of this fragment's layout. actualizarUI and getEstadoActualControlConfig read
     * through them.
     */
    private Spinner spBobina;
    private Spinner spNroCiclosEncendido;
    private Spinner spNroCiclosApagado;
    private Spinner spOtra;
    private Spinner spTiempoEncendido;
    private Spinner spTiempoApagado;
    private Spinner spLimiteRpmsMinimaSincronico;
    private Spinner spLimiteRpmsMinimaAsincronico;
    private Spinner spNivelControlPredictivo;

    private RadioButton rbBobina;
    private RadioButton rbSensorCKPSincronico;
    private RadioButton rbOtra;
    private RadioButton rbSensorCKPAsincronico;
    private RadioButton rbNinguna;
    private RadioButton rbNormalmenteAbierta;
    private RadioButton rbNormalmenteCerrada;
    /**
     * This pair selects the mode: modo is 1 when swModoSincronico is checked and 2 otherwise.
     */
    private RadioButton swModoSincronico;
    private RadioButton swModoAsincronico;

    @BindView(R.id.btLeerConfiguracionControl)
    Button btLeerConfiguracionControl;
    @BindView(R.id.btEscribirConfiguracionControl)
    Button btEscribirConfiguracionControl;


    public ControlFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_control, container, false);

        // Binding runs before the lists and spinners are set up, so the button fields exist once
        // the view is returned.
        ButterKnife.bind(this, view);

        spinnerArray1 = new ArrayList<>();
        spinnerArray2 = new ArrayList<>();
        spinnerArray3 = new ArrayList<>();
        spinnerArray4 = new ArrayList<>();
        spinnerArray5 = new ArrayList<>();


        // Entry i holds the text of i, so index and value match, e.g. "20" sits at index 20.
        for (int i = 0; i <= 65535; i++) {
            spinnerArray1.add(i+"");
        }

        for (int i = 0; i <= 255; i++) {
            spinnerArray2.add(i+"");
        }

        for (int i = 0; i <= 65500; i=i+100) {
            spinnerArray4.add(i+"");
        }

        for (int i = 0; i <= 5000; i=i+10) {
            spinnerArray5.add(i+"");
        }

        // A label's position equals its level number, and that position is what gets sent as
        // nivelAceleracion, e.g. "Nivel 3" is sent as "3".
        spinnerArray3.add("Ninguno");
        spinnerArray3.add("Nivel 1");
        spinnerArray3.add("Nivel 2");
        spinnerArray3.add("Nivel 3");
        spinnerArray3.add("Nivel 4");
        spinnerArray3.add("Nivel 5");
        spinnerArray3.add("Nivel 6");
        spinnerArray3.add("Nivel 7");

        spBobina = (Spinner) view.findViewById(R.id.spBobina);
        spNroCiclosEncendido = (Spinner) view.findViewById(R.id.spNroCiclosEncendido);
        spNroCiclosApagado = (Spinner) view.findViewById(R.id.spNroCiclosApagado);
        spOtra = (Spinner) view.findViewById(R.id.spOtra);
        spTiempoEncendido = (Spinner) view.findViewById(R.id.spTiempoEncendido);
        spTiempoApagado = (Spinner) view.findViewById(R.id.spTiempoApagado);
        spLimiteRpmsMinimaSincronico = (Spinner) view.findViewById(R.id.spLimiteRpmsMinimaSincronico);
        spLimiteRpmsMinimaAsincronico = (Spinner) view.findViewById(R.id.spLimiteRpmsMinimaAsincronico);
        spNivelControlPredictivo = (Spinner) view.findViewById(R.id.spNivelControlPredictivo);

        rbBobina = (RadioButton) view.findViewById(R.id.rbBobina);
        rbSensorCKPSincronico = (RadioButton) view.findViewById(R.id.rbSensorCKPSincronico);
        rbOtra = (RadioButton) view.findViewById(R.id.rbOtra);
        rbSensorCKPAsincronico = (RadioButton) view.findViewById(R.id.rbSensorCKPAsincronico);
        rbNinguna = (RadioButton) view.findViewById(R.id.rbNinguna);
        rbNormalmenteAbierta = (RadioButton) view.findViewById(R.id.rbNormalmenteAbierta);
        rbNormalmenteCerrada = (RadioButton) view.findViewById(R.id.rbNormalmenteCerrada);
        swModoSincronico = (RadioButton) view.findViewById(R.id.swModoSincronico);
        swModoAsincronico = (RadioButton) view.findViewById(R.id.swModoAsincronico);

        // One adapter can serve several spinners: spBobina and spOtra share the 0 to 65535 list,
        // both time spinners share the step-10 list, both rpm-limit spinners share the step-100
        // list and both cycle spinners share the 0 to 255 list.
        CustomSpinnerAdapter customSpinnerAdapter1, customSpinnerAdapter2, customSpinnerAdapter3, customSpinnerAdapter4, customSpinnerAdapter5;
        customSpinnerAdapter1 = new CustomSpinnerAdapter(getContext(), spinnerArray1);
        customSpinnerAdapter2 = new CustomSpinnerAdapter(getContext(), spinnerArray2);
        customSpinnerAdapter3 = new CustomSpinnerAdapter(getContext(), spinnerArray3);
        customSpinnerAdapter4 = new CustomSpinnerAdapter(getContext(), spinnerArray4);
        customSpinnerAdapter5 = new CustomSpinnerAdapter(getContext(), spinnerArray5);
        spBobina.setAdapter(customSpinnerAdapter1);
        spOtra.setAdapter(customSpinnerAdapter1);
        spTiempoEncendido.setAdapter(customSpinnerAdapter5);
        spTiempoApagado.setAdapter(customSpinnerAdapter5);
        spLimiteRpmsMinimaSincronico.setAdapter(customSpinnerAdapter4);
        spLimiteRpmsMinimaAsincronico.setAdapter(customSpinnerAdapter4);
        spNroCiclosEncendido.setAdapter(customSpinnerAdapter2);
        spNroCiclosApagado.setAdapter(customSpinnerAdapter2);
        spNivelControlPredictivo.setAdapter(customSpinnerAdapter3);


        // Must run after the findViewById calls, because the listeners use the view fields.
        inicializarSwitches();


        return view;
    }

    /**
     * Both listeners act only when their button becomes checked. Unchecking the partner at the end
     * fires the partner's listener with false, which does nothing, so the two handlers never call
     * each other in a loop.
     */
    void inicializarSwitches() {
        swModoSincronico.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    spBobina.setEnabled(true);
                    rbBobina.setEnabled(true);
                    rbSensorCKPSincronico.setEnabled(true);
                    spNroCiclosApagado.setEnabled(true);
                    spNroCiclosEncendido.setEnabled(true);
                    spLimiteRpmsMinimaSincronico.setEnabled(true);

                    spTiempoEncendido.setEnabled(false);
                    spTiempoApagado.setEnabled(false);
                    spLimiteRpmsMinimaAsincronico.setEnabled(false);
                    rbOtra.setEnabled(false);
                    rbSensorCKPAsincronico.setEnabled(false);
                    rbNinguna.setEnabled(false);
                    spOtra.setEnabled(false);
                    rbNormalmenteAbierta.setEnabled(false);
                    rbNormalmenteCerrada.setEnabled(false);

                    // The two mode buttons are unchecked by hand here, so this line is what keeps
                    // them mutually exclusive.
                    swModoAsincronico.setChecked(false);
                }

            }
        });
        swModoAsincronico.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    spBobina.setEnabled(false);
                    rbBobina.setEnabled(false);
                    rbSensorCKPSincronico.setEnabled(false);
                    spNroCiclosApagado.setEnabled(false);
                    spNroCiclosEncendido.setEnabled(false);
                    spLimiteRpmsMinimaSincronico.setEnabled(false);

                    spTiempoEncendido.setEnabled(true);
                    spTiempoApagado.setEnabled(true);
                    spLimiteRpmsMinimaAsincronico.setEnabled(true);
                    rbOtra.setEnabled(true);
                    rbSensorCKPAsincronico.setEnabled(true);
                    rbNinguna.setEnabled(true);
                    spOtra.setEnabled(true);
                    rbNormalmenteAbierta.setEnabled(true);
                    rbNormalmenteCerrada.setEnabled(true);

                    // This keeps only one mode checked, as in the synchronous listener.
                    swModoSincronico.setChecked(false);
                }
            }
        });
    }

    /**
     * A read only asks the host to fetch the configuration, and nothing happens while the fragment
     * is detached.
     */
    @OnClick(R.id.btLeerConfiguracionControl)
    public void leerConfiguracionControl() {
        if (mListener != null) {
            mListener.leerConfiguracionControl();
        }
    }

    @OnClick(R.id.btEscribirConfiguracionControl)
    public void escribirConfiguracionControl() {

        // The dialog cannot be cancelled, so the back key and outside touches do not close it;
        // only ACEPTAR sends the settings.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        dialogBuilder.setTitle("Guardar configuración");
        dialogBuilder.setMessage("\nDesea enviar al dispositivo la configuación seleccionada?");
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendEescribirConfiguracionControl();
            }
        });
        // The empty handler only lets the dialog close by default, so nothing is sent.
        dialogBuilder.setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        dialogBuilder.show();
    }

    /**
     * Every control is read, whatever the mode, so the disabled group's current values are sent as
     * well.
     */
    private void sendEescribirConfiguracionControl() {
        if (mListener != null) {

            // The else branch also covers the case where neither mode is checked, which yields 2.
            int modo = 1;
            if (swModoSincronico.isChecked()) {
                modo = 1;
            } else {
                modo = 2;
            }

            boolean rpmBobinaModoSyn = rbBobina.isChecked();
            boolean rpmCkpModoSyn = rbSensorCKPSincronico.isChecked();
            // parseInt succeeds here because every spinner item is a decimal string from the lists
            // built in onCreateView.
            int ciclosOn = Integer.parseInt(spNroCiclosEncendido.getSelectedItem().toString());
            int ciclosOff = Integer.parseInt(spNroCiclosApagado.getSelectedItem().toString());
            int tiempoOn = Integer.parseInt(spTiempoEncendido.getSelectedItem().toString());
            int tiempoOff = Integer.parseInt(spTiempoApagado.getSelectedItem().toString());
            int bobinasRpm = Integer.parseInt(spBobina.getSelectedItem().toString());
            int rpmMinimaSyn = Integer.parseInt(spLimiteRpmsMinimaSincronico.getSelectedItem().toString());
            boolean rpmNingunaModoAsyn = rbNinguna.isChecked();
            boolean rpmCkpModoAsyn = rbSensorCKPAsincronico.isChecked();
            boolean normalmenteAbiertaChecked = rbNormalmenteAbierta.isChecked();
            boolean normalmenteCerradaChecked = rbNormalmenteCerrada.isChecked();
            boolean rpmOtraModoAsyn = rbOtra.isChecked();
            int relacionRpm = Integer.parseInt(spOtra.getSelectedItem().toString());
            int rpmMinimaAsyn = Integer.parseInt(spLimiteRpmsMinimaAsincronico.getSelectedItem().toString());
            // The position is sent instead of the label, which works because each level label sits
            // at the position of its level number.
            String nivelAceleracion = String.valueOf(spNivelControlPredictivo.getSelectedItemPosition());

            mListener.escribirConfiguracionControl(
                    modo,
                    rpmBobinaModoSyn,
                    rpmCkpModoSyn,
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
                    nivelAceleracion,
                    normalmenteAbiertaChecked,
                    normalmenteCerradaChecked);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener, or attaching fails with a RuntimeException that
        // names the context.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, button clicks and dialog confirmations reach no host.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p/>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        void leerConfiguracionControl();

        /**
         * The parameters come in the order that sendEescribirConfiguracionControl passes them; the
         * booleans are the checked states of the matching radio buttons.
         */
        void escribirConfiguracionControl(
                int modo,
                boolean rpmBobinaModoSyn,
                boolean rpmCkpModoSyn,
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
                String nivelAceleracion,
                boolean normalmenteAbiertaChecked,
                boolean normalmenteCerradaChecked);
    }

    /**
     * Each flag counts as true only when it equals "si". Each value must match a list entry's text
     * exactly, or indexOf finds no position for it.
     */
    public void actualizarUI(
            String ciclosOn,
            String ciclosOff,
            String tiempoOn,
            String tiempoOff,
            String bobinasRpm,
            String rpmMinimaSyn,
            String relacionRpm,
            String rpmMinimaAsyn,
            String modo_sincronico,
            String modo_asincronico,
            String normalmenteAbierta,
            String normalmenteCerrada,
            String rpmBobinaModoSyn,
            String rpmCkpModoSyn,
            String nivelAceleracion,
            String rpmNingunaModoAsyn,
            String rpmCkpModoAsyn,
            String rpmOtraModoAsyn,
            String normalmenteAbiertaChecked,
            String normalmenteCerradaChecked
    ) {
        Log.e(TAG, "actualizarUI: " + ciclosOn);
        // Exceptions here, for example a null flag or value, are printed, and the level selection
        // and drawable refresh below still run.
        try {
            // When both mode flags are "si" the synchronous branch wins; when neither is "si", no
            // control in this block changes.
            if (modo_sincronico.equals("si")) {
                // Checking fires the listener from inicializarSwitches, which enables the
                // synchronous group and unchecks the asynchronous mode.
                swModoSincronico.setChecked(true);

                rbBobina.setChecked(rpmBobinaModoSyn.equals("si"));
                rbSensorCKPSincronico.setChecked(rpmCkpModoSyn.equals("si"));

                // For example, rpmMinimaSyn "1500" is found at index 15 of the step-100 list.
                spBobina.setSelection(spinnerArray1.indexOf(bobinasRpm));
                spNroCiclosEncendido.setSelection(spinnerArray2.indexOf(ciclosOn));
                spNroCiclosApagado.setSelection(spinnerArray2.indexOf(ciclosOff));
                spLimiteRpmsMinimaSincronico.setSelection(spinnerArray4.indexOf(rpmMinimaSyn));

                // Asynchronous-mode controls get default values
                rbOtra.setChecked(true);
                rbSensorCKPAsincronico.setChecked(false);
                rbNinguna.setChecked(false);
                rbNormalmenteAbierta.setChecked(false);
                rbNormalmenteCerrada.setChecked(true);

                // The defaults resolve to index 0 and index 100 of the step-10 list, index 20 of
                // the 0 to 65535 list and index 10 of the step-100 list.
                spTiempoEncendido.setSelection(spinnerArray5.indexOf(String.valueOf(0)));
                spTiempoApagado.setSelection(spinnerArray5.indexOf(String.valueOf(1000)));
                spOtra.setSelection(spinnerArray1.indexOf(String.valueOf(20)));
                spLimiteRpmsMinimaAsincronico.setSelection(spinnerArray4.indexOf(String.valueOf(1000)));

            } else if (modo_asincronico.equals("si")) {
                // As in the other branch, checking here runs the listener that enables the
                // asynchronous group.
                swModoAsincronico.setChecked(true);

                rbOtra.setChecked(rpmOtraModoAsyn.equals("si"));
                rbSensorCKPAsincronico.setChecked(rpmCkpModoAsyn.equals("si"));
                rbNinguna.setChecked(rpmNingunaModoAsyn.equals("si"));
                rbNormalmenteAbierta.setChecked(normalmenteAbiertaChecked.equals("si"));
                rbNormalmenteCerrada.setChecked(normalmenteCerradaChecked.equals("si"));

                // For example, tiempoOn "250" is found at index 25 of the step-10 list.
                spTiempoEncendido.setSelection(spinnerArray5.indexOf(tiempoOn));
                spTiempoApagado.setSelection(spinnerArray5.indexOf(tiempoOff));
                spOtra.setSelection(spinnerArray1.indexOf(relacionRpm));
                spLimiteRpmsMinimaAsincronico.setSelection(spinnerArray4.indexOf(rpmMinimaAsyn));

                // Synchronous-mode controls get default values
                rbBobina.setChecked(true);
                rbSensorCKPSincronico.setChecked(false);

                // The defaults land at index 2, index 2, index 5 and index 10 of their lists,
                // since the first two lists are indexed by value and the last steps by 100.
                spBobina.setSelection(spinnerArray1.indexOf(String.valueOf(2)));
                spNroCiclosEncendido.setSelection(spinnerArray2.indexOf(String.valueOf(2)));
                spNroCiclosApagado.setSelection(spinnerArray2.indexOf(String.valueOf(5)));
                spLimiteRpmsMinimaSincronico.setSelection(spinnerArray4.indexOf(String.valueOf(1000)));
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // The switch sits outside the try, so nivelAceleracion must not be null; only "0" through
        // "7" move the selection, and any other string leaves it unchanged.
        switch (nivelAceleracion) {
            case "0":
                spNivelControlPredictivo.setSelection(0);
                break;

            case "1":
                spNivelControlPredictivo.setSelection(1);
                break;

            case "2":
                spNivelControlPredictivo.setSelection(2);
                break;

            case "3":
                spNivelControlPredictivo.setSelection(3);
                break;

            case "4":
                spNivelControlPredictivo.setSelection(4);
                break;

            case "5":
                spNivelControlPredictivo.setSelection(5);
                break;

            case "6":
                spNivelControlPredictivo.setSelection(6);
                break;

            case "7":
                spNivelControlPredictivo.setSelection(7);
                break;
        }

        // jumpDrawablesToCurrentState skips the check animation, so the radio buttons show their
        // new states at once.
        rbBobina.jumpDrawablesToCurrentState();
        rbSensorCKPSincronico.jumpDrawablesToCurrentState();
        rbOtra.jumpDrawablesToCurrentState();
        rbSensorCKPAsincronico.jumpDrawablesToCurrentState();
        rbNinguna.jumpDrawablesToCurrentState();
        rbNormalmenteAbierta.jumpDrawablesToCurrentState();
        rbNormalmenteCerrada.jumpDrawablesToCurrentState();
        swModoSincronico.jumpDrawablesToCurrentState();
        swModoAsincronico.jumpDrawablesToCurrentState();
    }

    /**
     * This reads the same controls as a write, with no dialog and no host, and needs onCreateView
     * to have run because the view fields are null until then.
     */
    public ControlConfig getEstadoActualControlConfig() {

        ControlConfig controlConfig = new ControlConfig();

        int modo = 1;
        if (swModoSincronico.isChecked()) {
            modo = 1;
        } else {
            modo = 2;
        }

        boolean rpmBobinaModoSyn = rbBobina.isChecked();
        boolean rpmCkpModoSyn = rbSensorCKPSincronico.isChecked();
        int ciclosOn = Integer.parseInt(spNroCiclosEncendido.getSelectedItem().toString());
        int ciclosOff = Integer.parseInt(spNroCiclosApagado.getSelectedItem().toString());
        int tiempoOn = Integer.parseInt(spTiempoEncendido.getSelectedItem().toString());
        int tiempoOff = Integer.parseInt(spTiempoApagado.getSelectedItem().toString());
        int bobinasRpm = Integer.parseInt(spBobina.getSelectedItem().toString());
        int rpmMinimaSyn = Integer.parseInt(spLimiteRpmsMinimaSincronico.getSelectedItem().toString());
        boolean rpmNingunaModoAsyn = rbNinguna.isChecked();
        boolean rpmCkpModoAsyn = rbSensorCKPAsincronico.isChecked();
        boolean rpmOtraModoAsyn = rbOtra.isChecked();
        int relacionRpm = Integer.parseInt(spOtra.getSelectedItem().toString());
        int rpmMinimaAsyn = Integer.parseInt(spLimiteRpmsMinimaAsincronico.getSelectedItem().toString());
        // As in a write, the level is stored as a position, e.g. "Nivel 5" becomes "5".
        String nivelAceleracion = String.valueOf(spNivelControlPredictivo.getSelectedItemPosition());

        controlConfig.setModo(modo);
        controlConfig.setRpmBobinaModoSyn(rpmBobinaModoSyn);
        controlConfig.setRpmCkpModoSyn(rpmCkpModoSyn);
        controlConfig.setCiclosOn(ciclosOn);
        controlConfig.setCiclosOff(ciclosOff);
        controlConfig.setTiempoOn(tiempoOn);
        controlConfig.setTiempoOff(tiempoOff);
        controlConfig.setBobinasRpm(bobinasRpm);
        controlConfig.setRpmMinimaSyn(rpmMinimaSyn);
        controlConfig.setRpmNingunaModoAsyn(rpmNingunaModoAsyn);
        controlConfig.setRpmCkpModoAsyn(rpmCkpModoAsyn);
        controlConfig.setRpmOtraModoAsyn(rpmOtraModoAsyn);
        controlConfig.setRelacionRpm(relacionRpm);
        controlConfig.setRpmMinimaAsyn(rpmMinimaAsyn);
        controlConfig.setNivelAceleracion(nivelAceleracion);
        // These two states are read straight from the radio buttons instead of through local
        // variables.
        controlConfig.setNormalmenteAbiertaChecked(rbNormalmenteAbierta.isChecked());
        controlConfig.setNormalmenteCerradaChecked(rbNormalmenteCerrada.isChecked());

        return controlConfig;
    }
}
