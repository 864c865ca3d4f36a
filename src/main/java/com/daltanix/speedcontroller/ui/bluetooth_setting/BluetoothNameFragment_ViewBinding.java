/*
 * Binds BluetoothNameFragment's three buttons and their click handlers, in the form ButterKnife
 * generates. The constructor finds each view by id, casts it to Button, stores it in the
 * fragment's field, keeps its own reference, and installs a debouncing listener that calls the
 * matching fragment method. unbind reverses every step and may run only once per binding.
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

public class BluetoothNameFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private BluetoothNameFragment target;

  /**
   * Kept separately from the fragment fields so that unbind can still reach the views and remove
   * their listeners after those fields are nulled.
   */
  private View btLeerNombreView;
  private View btCambiarNombreView;
  private View btIdentificarDispositivoView;

  @UiThread
  public BluetoothNameFragment_ViewBinding(final BluetoothNameFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the description string is used in that error
    // message.
    view = Utils.findRequiredView(source, R.id.btLeerNombre, "field 'btLeerNombre' and method 'leerNombre'");
    target.btLeerNombre = Utils.castView(view, R.id.btLeerNombre, "field 'btLeerNombre'", Button.class);
    btLeerNombreView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // finished being handled, so a quick double tap calls leerNombre only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leerNombre();
      }
    });
    view = Utils.findRequiredView(source, R.id.btCambiarNombre, "field 'btCambiarNombre' and method 'cambiarNombre'");
    target.btCambiarNombre = Utils.castView(view, R.id.btCambiarNombre, "field 'btCambiarNombre'", Button.class);
    btCambiarNombreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cambiarNombre();
      }
    });
    view = Utils.findRequiredView(source, R.id.btIdentificarDispositivo, "field 'btIdentificarDispositivo' and method 'identificarDispositivo'");
    target.btIdentificarDispositivo = Utils.castView(view, R.id.btIdentificarDispositivo, "field 'btIdentificarDispositivo'", Button.class);
    btIdentificarDispositivoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.identificarDispositivo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BluetoothNameFragment target = this.target;
    // A second unbind fails here instead of dereferencing views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below so that the binding counts as released from this point on.
    this.target = null;

    target.btLeerNombre = null;
    target.btCambiarNombre = null;
    target.btIdentificarDispositivo = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it reachable.
    btLeerNombreView.setOnClickListener(null);
    btLeerNombreView = null;
    btCambiarNombreView.setOnClickListener(null);
    btCambiarNombreView = null;
    btIdentificarDispositivoView.setOnClickListener(null);
    btIdentificarDispositivoView = null;
  }
}
