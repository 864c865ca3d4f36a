/*
 * Lets the user view and edit four values, each picked from 0 to 255 in its own spinner, and
 * passes reads and writes to the hosting activity. The host must implement
 * OnFragmentInteractionListener. The read button asks the host to fetch the current values, and
 * the host later pushes them back through actualizarUI. The write button sends the four selections
 * after a confirmation dialog. onCreateView must run before actualizarUI or
 * getEstadoActualVelocidadConfig, since both use the spinners it looks up.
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
import com.daltanix.speedcontroller.ui.speed_setting.model.VelocidadConfig;

import java.util.ArrayList;

public class SpeedsFragment extends Fragment {
    private static final String TAG = "SpeedsFragment";

    private Spinner spVelocidad1;
    private Spinner spVelocidad2;
    private Spinner spVelocidad3;
    private Spinner spVelocidad4;
    /**
     * Static, so every instance shares it, and it is rebuilt on each onCreateView. Entry i holds
     * the decimal text of i, so a position equals the value it shows: position 42 is "42".
     */
    private static ArrayList<String>  spinnerArray1;


    @BindView(R.id.btLeerConfiguracionAnticolado)     Button btLeerConfiguracionAnticolado;
    @BindView(R.id.btEscribirConfiguracionAnticolado) Button btEscribirConfiguracionAnticolado;

    private OnFragmentInteractionListener mListener;

    public SpeedsFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_speeds, container, false);
        // Binds only the two @BindView buttons and their @OnClick handlers; the spinners are
        // looked up by id below.
        ButterKnife.bind(this, view);


        spinnerArray1 =  new ArrayList<String>();

	    // 256 entries, "0" through "255"; the upper bound is inclusive.
	    for (int i = 0; i<=255; i++) {
	    	spinnerArray1.add(""+i);
	    }

        spVelocidad1 = view.findViewById(R.id.spVelocidad1);
	    spVelocidad2 = view.findViewById(R.id.spVelocidad2);
	    spVelocidad3 = view.findViewById(R.id.spVelocidad3);
	    spVelocidad4 = view.findViewById(R.id.spVelocidad4);

	    // One adapter over one list serves all four spinners, so they offer identical choices.
	    CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(getContext(),spinnerArray1);
	    spVelocidad1.setAdapter(adapter);
	    spVelocidad2.setAdapter(adapter);
	    spVelocidad3.setAdapter(adapter);
	    spVelocidad4.setAdapter(adapter);


        return view;
    }

	@OnClick(R.id.btLeerConfiguracionAnticolado)
    public void leerConfiguracionAnticolado() {
        if (mListener != null) {
            mListener.leerConfiguracionVelocidades();
        }
    }

    @OnClick(R.id.btEscribirConfiguracionAnticolado)
    public void escribirConfiguracionAnticolado() {
        // Nothing is sent until the user confirms. setCancelable(false) means the dialog cannot be
        // dismissed without pressing one of its buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Guardar configuración");
        builder.setMessage("\nDesea enviar al dispositivo la configuación seleccionada?");

        builder.setCancelable(false);

        builder.setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendEscribirConfiguracionAnticolado();
            }
        });

        // Cancel only closes the dialog; the selections stay as they are.
        builder.setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
    }

    /**
     * Each selection parses back to an int from 0 to 255 because every item is a plain decimal
     * string. The argument order follows the spinner numbering.
     */
    private void sendEscribirConfiguracionAnticolado() {
        if (mListener != null) {
            mListener.escribirConfiguracionVelocidades(
            		Integer.parseInt(spVelocidad1.getSelectedItem().toString()),
                    Integer.parseInt (spVelocidad2.getSelectedItem().toString()),
					Integer.parseInt (spVelocidad3.getSelectedItem().toString()),
					Integer.parseInt (spVelocidad4.getSelectedItem().toString())
			);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checked at attach time, so mListener is either the host or, after detach, null.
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
        // Cleared so that clicks arriving after detach hit the null checks instead of the old
        // host.
        mListener = null;
    }

    /**
     * Selects each spinner by locating the text in the list. Only the exact form "0" to "255"
     * matches: "7" gives position 7, while "07" or "256" give indexOf -1.
     */
    public void actualizarUI(String velocidad1, String velocidad2, String velocidad3, String velocidad4) {
        Log.e(TAG, "actualizarUI: " + velocidad1);
        Log.e(TAG, "actualizarUI: " + velocidad2);
        Log.e(TAG, "actualizarUI: " + velocidad3);
        Log.e(TAG, "actualizarUI: " + velocidad4);

        spVelocidad1.setSelection(spinnerArray1.indexOf(velocidad1));
        spVelocidad2.setSelection(spinnerArray1.indexOf(velocidad2));
        spVelocidad3.setSelection(spinnerArray1.indexOf(velocidad3));
        spVelocidad4.setSelection(spinnerArray1.indexOf(velocidad4));
    }


    /**
     * Reads the current selections as ints directly, without the dialog or the listener.
     */
    public VelocidadConfig getEstadoActualVelocidadConfig() {
        VelocidadConfig velocidadConfig = new VelocidadConfig();
        velocidadConfig.setVelocidad1(Integer.parseInt(spVelocidad1.getSelectedItem().toString()));
        velocidadConfig.setVelocidad2(Integer.parseInt(spVelocidad2.getSelectedItem().toString()));
        velocidadConfig.setVelocidad3(Integer.parseInt(spVelocidad3.getSelectedItem().toString()));
        velocidadConfig.setVelocidad4(Integer.parseInt(spVelocidad4.getSelectedItem().toString()));
        return velocidadConfig;
    }

    /**
     * leerConfiguracionVelocidades starts a read; escribirConfiguracionVelocidades receives the
     * four chosen values in spinner order.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        void leerConfiguracionVelocidades();
        void escribirConfiguracionVelocidades(int velocidad1, int velocidad2, int velocidad3, int velocidad4);
    }


}
