/*
 * Relays the two diagnostic button taps to the hosting activity, which must implement
 * OnFragmentInteractionListener. The only state kept is that listener reference, which is set in
 * onAttach and cleared in onDetach.
 */
package com.daltanix.speedcontroller.ui.bluetooth_setting;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltanix.speedcontroller.R;

/**
 * Tab page that turns the seat-belt diagnostic on and off through the hosting activity.
 */
public class SeatBeltDiagnosticFragment extends Fragment {

    private OnFragmentInteractionListener mListener;

    @BindView(R.id.btActivarDiagnostico) Button btActivarDiagnostico;
    @BindView(R.id.btDesactivarDiagnostico) Button btDesactivarDiagnostico;

    public SeatBeltDiagnosticFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_seat_belt_diagnostic, container, false);
        // Wires both buttons to activarDiagnostico and desactivarDiagnostico below through the
        // ViewBinding class.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick(R.id.btActivarDiagnostico)
    public void activarDiagnostico() {
        // The listener is null between onDetach and the next onAttach, so a late click is dropped
        // instead of reaching a detached activity.
        if (mListener != null) {
            mListener.activarDiagnostico();
        }
    }

    @OnClick(R.id.btDesactivarDiagnostico)
    public void desactivarDiagnostico() {
        if (mListener != null) {
            mListener.desactivarDiagnostico();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // Fails at attach time, so a host that cannot receive the commands is found before any
            // button is pressed.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void activarDiagnostico();

        void desactivarDiagnostico();
    }
}
