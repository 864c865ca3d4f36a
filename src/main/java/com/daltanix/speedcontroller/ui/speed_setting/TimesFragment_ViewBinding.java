/*
 * Connects a TimesFragment to its inflated view. The constructor finds both buttons, assigns them
 * to the fragment's fields, and sets click listeners that forward to the fragment's read and write
 * handlers. unbind undoes this in one pass. The buttons are also kept in this class's own View
 * fields, so their listeners can be removed after the fragment's references are cleared.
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

public class TimesFragment_ViewBinding implements Unbinder {
  private TimesFragment target;

  private View viewLeerConfiguracionAntiobstaculo;
  private View viewEscribirConfiguracionAntiobstaculo;

  @UiThread
  public TimesFragment_ViewBinding(final TimesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, naming the field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.btLeerConfiguracionAntiobstaculo, "field 'btLeerConfiguracionAntiobstaculo' and method 'leerConfiguracionAntiobstaculo'");
    target.btLeerConfiguracionAntiobstaculo = Utils.castView(view, R.id.btLeerConfiguracionAntiobstaculo, "field 'btLeerConfiguracionAntiobstaculo'", Button.class);
    viewLeerConfiguracionAntiobstaculo = view;
    // The debouncing listener ignores rapid repeat taps, so one burst sends a single read request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leerConfiguracionAntiobstaculo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btEscribirConfiguracionAntiobstaculo, "field 'btEscribirConfiguracionAntiobstaculo' and method 'escribirConfiguracionAntiobstaculo'");
    target.btEscribirConfiguracionAntiobstaculo = Utils.castView(view, R.id.btEscribirConfiguracionAntiobstaculo, "field 'btEscribirConfiguracionAntiobstaculo'", Button.class);
    viewEscribirConfiguracionAntiobstaculo = view;
    // Debouncing here stops a quick double tap from opening two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.escribirConfiguracionAntiobstaculo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimesFragment target = this.target;
    // Calling unbind twice throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btLeerConfiguracionAntiobstaculo = null;
    target.btEscribirConfiguracionAntiobstaculo = null;

    viewLeerConfiguracionAntiobstaculo.setOnClickListener(null);
    viewLeerConfiguracionAntiobstaculo = null;
    viewEscribirConfiguracionAntiobstaculo.setOnClickListener(null);
    viewEscribirConfiguracionAntiobstaculo = null;
  }
}
