/*
 * Connects a ControlFragment to its inflated view. The constructor finds both configuration
 * buttons, stores them in the fragment's fields and routes their clicks to the fragment's read and
 * write methods, and unbind undoes all of it. The two View fields keep the clicked views so that
 * unbind can remove their listeners.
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

public class ControlFragment_ViewBinding implements Unbinder {
  private ControlFragment target;

  private View view2131230805;

  private View view2131230800;

  @UiThread
  public ControlFragment_ViewBinding(final ControlFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout and puts the given field and
    // method description into the error.
    view = Utils.findRequiredView(source, R.id.btLeerConfiguracionControl, "field 'btLeerConfiguracionControl' and method 'leerConfiguracionControl'");
    target.btLeerConfiguracionControl = Utils.castView(view, R.id.btLeerConfiguracionControl, "field 'btLeerConfiguracionControl'", Button.class);
    view2131230805 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not call the fragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.leerConfiguracionControl();
      }
    });
    view = Utils.findRequiredView(source, R.id.btEscribirConfiguracionControl, "field 'btEscribirConfiguracionControl' and method 'escribirConfiguracionControl'");
    target.btEscribirConfiguracionControl = Utils.castView(view, R.id.btEscribirConfiguracionControl, "field 'btEscribirConfiguracionControl'", Button.class);
    view2131230800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.escribirConfiguracionControl();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlFragment target = this.target;
    // A second unbind throws, and clearing target right after the check is what makes that check
    // hold.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btLeerConfiguracionControl = null;
    target.btEscribirConfiguracionControl = null;

    view2131230805.setOnClickListener(null);
    view2131230805 = null;
    view2131230800.setOnClickListener(null);
    view2131230800 = null;
  }
}
