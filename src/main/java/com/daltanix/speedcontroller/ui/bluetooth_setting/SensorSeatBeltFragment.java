/*
 * Shows the sensor MAC and disconnect time in two text fields and passes read and write requests
 * to the hosting activity. A read is forwarded straight away. A write first asks for confirmation
 * in a dialog, then checks that both fields are filled before calling
 * cambiarConfiguracionBluetoothSensor. The activity sends read results back through actualizarUI,
 * which needs the view to exist, because the text fields are looked up only in onCreateView.
 */
package com.daltanix.speedcontroller.ui.bluetooth_setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltanix.speedcontroller.R;

/**
 * Tab page for reading and writing the seat-belt sensor's MAC and disconnect time. All device work
 * is handed to the hosting activity through OnFragmentInteractionListener.
 */
public class SensorSeatBeltFragment extends Fragment {

    private OnFragmentInteractionListener mListener;
    /**
     * Public and filled by findViewById rather than ButterKnife, so they stay null until
     * onCreateView runs.
     */
    public EditText etMacSensor;
    public EditText etTiempoDesconexion;

    @BindView(R.id.btLeerConfiguracionCinturon) Button btLeerConfiguracionCinturon;
    @BindView(R.id.btEscribirConfiguracionCinturon) Button btEscribirConfiguracionCinturon;

    public SensorSeatBeltFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sensor_seat_belt, container, false);
        ButterKnife.bind(this, rootView);
        etMacSensor = rootView.findViewById(R.id.etMacSensor);
        etTiempoDesconexion = rootView.findViewById(R.id.etTiempoDesconexion);
        return rootView;
    }

    @OnClick(R.id.btLeerConfiguracionCinturon)
    public void leerConfiguracionCinturon() {
        if (mListener != null) {
            mListener.leerConfiguracionCinturon();
        }
    }

    @OnClick(R.id.btEscribirConfiguracionCinturon)
    public void escribirConfiguracionCinturon() {
        // The dialog is non-cancelable, so only ACEPTAR or CANCELAR closes it, and CANCELAR does
        // nothing.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle("Guardar configuración");
        alertDialog.setMessage("\nDesea enviar al dispositivo la configuración del sensor de cinturón?");
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
                sendEscribirConfiguracionCinturon();
            }
        });
        alertDialog.setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
            }
        });
        alertDialog.show();
    }

    private void sendEscribirConfiguracionCinturon() {
        String mac = etMacSensor.getText().toString();
        String tiempo = etTiempoDesconexion.getText().toString();
        // Only emptiness is checked here. For example, MAC "112233445566" with an empty time shows
        // the toast and sends nothing.
        if (!mac.equals("") && !tiempo.equals("")) {
            // The listener may be null if the dialog is confirmed after detach, and in that case
            // the write is dropped silently.
            if (mListener != null) {
                mListener.cambiarConfiguracionBluetoothSensor(mac, tiempo);
            }
        } else {
            Toast.makeText(getActivity(), "Debe especificar la MAC y el tiempo de desconexión", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach if the host cannot take the requests.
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
        mListener = null;
    }

    /**
     * Overwrites whatever the user has typed in both fields.
     */
    public void actualizarUI(String macDispositivo, String tiempoDesconexion) {
        etMacSensor.setText(macDispositivo);
        etTiempoDesconexion.setText(tiempoDesconexion);
    }

    public interface OnFragmentInteractionListener {
        void leerConfiguracionCinturon();

        void cambiarConfiguracionBluetoothSensor(String macDispositivo, String tiempoDesconexion);
    }
}
