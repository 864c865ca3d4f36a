/*
 * Connects the fragment's two buttons to its fields and click methods, and undoes that in unbind.
 * The constructor looks up each view by id in the inflated layout and stores it in the fragment
 * field and in a private field here. It then installs a debouncing listener that calls the
 * matching fragment method. unbind clears all of these.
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

public class SeatBeltDiagnosticFragment_ViewBinding implements Unbinder {
  private SeatBeltDiagnosticFragment target;

  private View btActivarDiagnosticoView;
  private View btDesactivarDiagnosticoView;

  @UiThread
  public SeatBeltDiagnosticFragment_ViewBinding(final SeatBeltDiagnosticFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the message names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.btActivarDiagnostico, "field 'btActivarDiagnostico' and method 'activarDiagnostico'");
    target.btActivarDiagnostico = Utils.castView(view, R.id.btActivarDiagnostico, "field 'btActivarDiagnostico'", Button.class);
    btActivarDiagnosticoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activarDiagnostico();
      }
    });
    view = Utils.findRequiredView(source, R.id.btDesactivarDiagnostico, "field 'btDesactivarDiagnostico' and method 'desactivarDiagnostico'");
    target.btDesactivarDiagnostico = Utils.castView(view, R.id.btDesactivarDiagnostico, "field 'btDesactivarDiagnostico'", Button.class);
    btDesactivarDiagnosticoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.desactivarDiagnostico();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeatBeltDiagnosticFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btActivarDiagnostico = null;
    target.btDesactivarDiagnostico = null;

    // Listeners are removed through the views saved here, since the fragment fields were nulled
    // just above.
    btActivarDiagnosticoView.setOnClickListener(null);
    btActivarDiagnosticoView = null;
    btDesactivarDiagnosticoView.setOnClickListener(null);
    btDesactivarDiagnosticoView = null;
  }
}
