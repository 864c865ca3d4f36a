/*
 * Lets the user view and edit four values labelled fase 1, 2, 3 and 5, each chosen from 0 to 255
 * in a spinner, and hands reading and writing to the hosting activity through
 * OnFragmentInteractionListener. The read button asks the host for the stored values, which come
 * back through actualizarUI. The write button confirms with a dialog before passing the four
 * selections on. The spinners exist only after onCreateView, so actualizarUI and
 * getEstadoActualTiempoConfig depend on it having run.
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
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltanix.speedcontroller.R;
import com.daltanix.speedcontroller.adapter.CustomSpinnerAdapter;
import com.daltanix.speedcontroller.ui.speed_setting.model.TiempoConfig;

import java.util.ArrayList;

public class TimesFragment extends Fragment {
    private static final String TAG = "TimesFragment";

    @BindView(R.id.btLeerConfiguracionAntiobstaculo)     Button btLeerConfiguracionAntiobstaculo;
    @BindView(R.id.btEscribirConfiguracionAntiobstaculo) Button btEscribirConfiguracionAntiobstaculo;


    private Spinner spTiempoFase1;
    private Spinner spTiempoFase2;
    private Spinner spTiempoFase3;
    private Spinner spTiempoFase5;
    /**
     * Static list, so all instances share the most recently built copy. Index i holds the text of
     * i, making position and value equal: position 10 shows "10".
     */
    private static ArrayList<String>  spinnerArray1;

    private OnFragmentInteractionListener mListener;

    public TimesFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_times, container, false);
        // ButterKnife fills the two button fields and wires their @OnClick methods; the spinners
        // are found manually below.
        ButterKnife.bind(this, view);

        spinnerArray1 =  new ArrayList<String>();

	    // Inclusive loop producing 256 strings, "0" to "255".
	    for (int i = 0; i<=255; i++) {
	    	spinnerArray1.add(""+i);
	    }

        spTiempoFase1 = view.findViewById(R.id.spTiempoFase1);
	    spTiempoFase2 = view.findViewById(R.id.spTiempoFase2);
	    spTiempoFase3 = view.findViewById(R.id.spTiempoFase3);
	    spTiempoFase5 = view.findViewById(R.id.spTiempoFase5);

	    // A single adapter is shared by the four spinners, so all of them show the same 256
	    // choices.
	    CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(getContext(),spinnerArray1);
	    spTiempoFase1.setAdapter(adapter);
	    spTiempoFase2.setAdapter(adapter);
	    spTiempoFase3.setAdapter(adapter);
	    spTiempoFase5.setAdapter(adapter);


        return view;
    }

	@OnClick(R.id.btLeerConfiguracionAntiobstaculo)
    public void leerConfiguracionAntiobstaculo() {
        if (mListener != null) {
            mListener.leerConfiguracionTiempos();
        }
    }

    @OnClick(R.id.btEscribirConfiguracionAntiobstaculo)
    public void escribirConfiguracionAntiobstaculo() {
        // The dialog cannot be dismissed by back or an outside tap, so the user must pick accept
        // or cancel.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Guardar configuración");
        builder.setMessage("\nDesea enviar al dispositivo la configuación seleccionada?");

        builder.setCancelable(false);

        builder.setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendEscribirConfiguracionAntiobstaculo();
            }
        });

        // Cancel does nothing beyond closing the dialog.
        builder.setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
    }

    /**
     * Each parseInt turns the selected text back into its number from 0 to 255. The arguments
     * follow the order 1, 2, 3, 5.
     */
    private void sendEscribirConfiguracionAntiobstaculo() {
        if (mListener != null) {
            mListener.escribirConfiguracionTiempos(Integer.parseInt(spTiempoFase1.getSelectedItem().toString()),
                    Integer.parseInt (spTiempoFase2.getSelectedItem().toString()),
                    Integer.parseInt (spTiempoFase3.getSelectedItem().toString()),
                    Integer.parseInt (spTiempoFase5.getSelectedItem().toString())
            );
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that lacks the interface fails immediately instead of at the first button
        // press.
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
        // With the host released, the null checks turn later clicks into no-ops.
        mListener = null;
    }

    /**
     * Each value is matched by exact text against the list. "5" selects position 5, but "005" or
     * "300" are not in the list and give indexOf -1.
     */
    public void actualizarUI(String tiempoFase1, String tiempoFase2, String tiempoFase3, String tiempoFase5) {
        Log.e(TAG, "actualizarUI: " + tiempoFase1);
        Log.e(TAG, "actualizarUI: " + tiempoFase2);
        Log.e(TAG, "actualizarUI: " + tiempoFase3);
        Log.e(TAG, "actualizarUI: " + tiempoFase5);

        spTiempoFase1.setSelection(spinnerArray1.indexOf(tiempoFase1));
        spTiempoFase2.setSelection(spinnerArray1.indexOf(tiempoFase2));
        spTiempoFase3.setSelection(spinnerArray1.indexOf(tiempoFase3));
        spTiempoFase5.setSelection(spinnerArray1.indexOf(tiempoFase5));
    }


    /**
     * Builds a TiempoConfig from the current selections without asking the user or the host.
     */
    public TiempoConfig getEstadoActualTiempoConfig() {
        TiempoConfig tiempoConfig = new TiempoConfig();
        tiempoConfig.setTiempoFase1(Integer.parseInt(spTiempoFase1.getSelectedItem().toString()));
        tiempoConfig.setTiempoFase2(Integer.parseInt(spTiempoFase2.getSelectedItem().toString()));
        tiempoConfig.setTiempoFase3(Integer.parseInt(spTiempoFase3.getSelectedItem().toString()));
        tiempoConfig.setTiempoFase5(Integer.parseInt(spTiempoFase5.getSelectedItem().toString()));
        return tiempoConfig;
    }

    /**
     * leerConfiguracionTiempos requests a read; escribirConfiguracionTiempos delivers the four
     * selected values.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
        void leerConfiguracionTiempos();
        void escribirConfiguracionTiempos(int tiempoFase1, int tiempoFase2, int tiempoFase3, int tiempoFase5);
    }
}
