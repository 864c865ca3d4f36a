/*
 * Attaches the read and write buttons of SensorSeatBeltFragment to its fields and to
 * leerConfiguracionCinturon and escribirConfiguracionCinturon, and detaches them in unbind. Only
 * these two buttons are handled here; the fragment finds the two text fields itself.
 */
package com.daltanix.speedcontroller.ui.bluetooth_setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.speedcontroller.R;

public class SensorSeatBeltFragment_ViewBinding implements Unbinder {
  private SensorSeatBeltFragment target;

  private View btLeerConfiguracionCinturonView;
  private View btEscribirConfiguracionCinturonView;

  @UiThread
  public SensorSeatBeltFragment_ViewBinding(final SensorSeatBeltFragment target, View source) {
    this.target = target;

    View view;
    // Throws with this message if the layout lacks the id; castView then checks that the view is a
    // Button.
    view = Utils.findRequiredView(source, R.id.btLeerConfiguracionCinturon, "field 'btLeerConfiguracionCinturon' and method 'leerConfiguracionCinturon'");
    target.btLeerConfiguracionCinturon = Utils.castView(view, R.id.btLeerConfiguracionCinturon, "field 'btLeerConfiguracionCinturon'", Button.class);
    btLeerConfiguracionCinturonView = view;
    // DebouncingOnClickListener drops further clicks until its re-enable, posted on the main
    // thread, runs, so a fast double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leerConfiguracionCinturon();
      }
    });
    view = Utils.findRequiredView(source, R.id.btEscribirConfiguracionCinturon, "field 'btEscribirConfiguracionCinturon' and method 'escribirConfiguracionCinturon'");
    target.btEscribirConfiguracionCinturon = Utils.castView(view, R.id.btEscribirConfiguracionCinturon, "field 'btEscribirConfiguracionCinturon'", Button.class);
    btEscribirConfiguracionCinturonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.escribirConfiguracionCinturon();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SensorSeatBeltFragment target = this.target;
    // Guards against a double unbind: target is nulled first, so a second call always reaches this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btLeerConfiguracionCinturon = null;
    target.btEscribirConfiguracionCinturon = null;

    btLeerConfiguracionCinturonView.setOnClickListener(null);
    btLeerConfiguracionCinturonView = null;
    btEscribirConfiguracionCinturonView.setOnClickListener(null);
    btEscribirConfiguracionCinturonView = null;
  }
}
