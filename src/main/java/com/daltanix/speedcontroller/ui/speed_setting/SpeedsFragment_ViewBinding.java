/*
 * Connects a SpeedsFragment to its inflated view. The constructor finds both buttons in source,
 * stores them in the fragment's fields, and attaches click listeners that call the fragment's
 * handlers. unbind reverses all of this. The two View fields keep the buttons so that unbind can
 * still remove the listeners after the fragment's fields are nulled.
 */
package com.daltanix.speedcontroller.ui.speed_setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.speedcontroller.R;

public class SpeedsFragment_ViewBinding implements Unbinder {
  private SpeedsFragment target;

  private View viewLeerConfiguracionAnticolado;
  private View viewEscribirConfiguracionAnticolado;

  @UiThread
  public SpeedsFragment_ViewBinding(final SpeedsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the message names the field and
    // method tied to it.
    view = Utils.findRequiredView(source, R.id.btLeerConfiguracionAnticolado, "field 'btLeerConfiguracionAnticolado' and method 'leerConfiguracionAnticolado'");
    target.btLeerConfiguracionAnticolado = Utils.castView(view, R.id.btLeerConfiguracionAnticolado, "field 'btLeerConfiguracionAnticolado'", Button.class);
    viewLeerConfiguracionAnticolado = view;
    // The debouncing listener drops rapid repeat taps, so a burst triggers the read request once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leerConfiguracionAnticolado();
      }
    });
    view = Utils.findRequiredView(source, R.id.btEscribirConfiguracionAnticolado, "field 'btEscribirConfiguracionAnticolado' and method 'escribirConfiguracionAnticolado'");
    target.btEscribirConfiguracionAnticolado = Utils.castView(view, R.id.btEscribirConfiguracionAnticolado, "field 'btEscribirConfiguracionAnticolado'", Button.class);
    viewEscribirConfiguracionAnticolado = view;
    // Debounced as well, which keeps a double tap from stacking two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.escribirConfiguracionAnticolado();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedsFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btLeerConfiguracionAnticolado = null;
    target.btEscribirConfiguracionAnticolado = null;

    viewLeerConfiguracionAnticolado.setOnClickListener(null);
    viewLeerConfiguracionAnticolado = null;
    viewEscribirConfiguracionAnticolado.setOnClickListener(null);
    viewEscribirConfiguracionAnticolado = null;
  }
}
