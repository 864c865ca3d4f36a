/*
 * A settings tab that lets the user read, rename or identify the connected Bluetooth device.
 * Button clicks bound by ButterKnife are forwarded to the host activity through
 * OnFragmentInteractionListener, which is captured in onAttach and cleared in onDetach. Each
 * forwarding call checks the listener for null, so a click arriving after detach does nothing.
 * Renaming first asks for confirmation in a dialog and sends the text only if it is non-empty. The
 * activity pushes the name reported by the device back through actualizarUINombreDispositivo.
 */
package com.daltanix.speedcontroller.ui.bluetooth_setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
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

public class BluetoothNameFragment extends Fragment {
    private static final String TAG = "BluetoothNameFragment";

    /**
     * Host activity, set in onAttach and reset to null in onDetach; every call through it is
     * guarded by a null check.
     */
    private OnFragmentInteractionListener mListener;
    public EditText etNombreDispositivo;

    @BindView(R.id.btLeerNombre) Button btLeerNombre;
    @BindView(R.id.btCambiarNombre) Button btCambiarNombre;
    @BindView(R.id.btIdentificarDispositivo) Button btIdentificarDispositivo;



    public BluetoothNameFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_bluetooth_name, container, false);
        // Binding assigns the three button fields and wires their clicks to leerNombre,
        // cambiarNombre and identificarDispositivo.
        ButterKnife.bind(this, rootView);
        etNombreDispositivo = rootView.findViewById(R.id.etNombreDispositivo);
        return rootView;
    }

    /**
     * Only asks the host to send the read-name command; the reply arrives later through
     * actualizarUINombreDispositivo.
     */
    @OnClick(R.id.btLeerNombre)
    public void leerNombre() {
        if (mListener != null) {
            mListener.leerNombre();
        }
    }

    @OnClick(R.id.btIdentificarDispositivo)
    public void identificarDispositivo() {
        if (mListener != null) {
            mListener.identificarDispositivo();
        }
    }

    /**
     * Nothing is sent when the button is pressed; sendCambiarNombre runs only if the user chooses
     * ACEPTAR in this dialog.
     */
    @OnClick(R.id.btCambiarNombre)
    public void cambiarNombre() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());

        // Setting Dialog Title
        alertDialog.setTitle("Guardar configuración");

        // Setting Dialog Message
        alertDialog
                .setMessage("\nDesea cambiar el nombre del dispositivo?" +
                        "\n\nAl realizar esta acción se perderá la conexión con el dispositivo y será necesario volver a conectarse.");
        // A non-cancelable dialog ignores back presses and outside touches, so the user must pick
        // one of the two buttons.
        alertDialog.setCancelable(false);

        // Setting Positive "Yes" Button
        alertDialog.setPositiveButton("ACEPTAR",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        sendCambiarNombre();
                    }
                });

        // Setting Negative "NO" Button
        alertDialog.setNegativeButton("CANCELAR",
                new DialogInterface.OnClickListener() {
                    // Empty on purpose: pressing a dialog button already dismisses the dialog, so
                    // cancelling needs no further action.
                    public void onClick(final DialogInterface dialog, final int which) {
                    }
                });
        alertDialog.show();
    }

    /**
     * Reads the field when ACEPTAR is pressed, not when the dialog opened. Only the exact empty
     * string is rejected, so a name such as " " passes the check and is sent.
     */
    private void sendCambiarNombre() {
        String nombre = etNombreDispositivo.getText().toString();
        if (!nombre.equals("")) {
            if (mListener != null) {
                mListener.cambiarNombre(nombre);
            }
        } else {
            Toast.makeText(getActivity(), "Debe especificar un nombre válido", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that doesn't implement the interface fails at attach time with a
        // RuntimeException, before the fragment can receive clicks.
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
     * Needs onCreateView to have run, since the field is null until then.
     */
    public void actualizarUINombreDispositivo(String nombreDispositivo) {
        etNombreDispositivo.setText(nombreDispositivo);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
        void identificarDispositivo();

        /**
         * Receives a non-empty name, and only after the user has confirmed the dialog.
         */
        void cambiarNombre(String nombre);

        void leerNombre();
    }
}
