/*
 * Binds the firmware update screen's button and five text views to fields of a FirmwareUpdateView,
 * and sends the button's clicks to that view's actualizarFirmare method, on top of the drawer
 * bindings the parent class makes. Every lookup is required, so the constructor must run after the
 * layout is set. unbind undoes each assignment once and leaves the parent to clear its own
 * bindings last.
 */
package com.daltanix.speedcontroller.ui.firmware_update;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.speedcontroller.R;
import com.daltanix.speedcontroller.ui.base.BaseDrawerActivity_ViewBinding;

public class FirmwareUpdateView_ViewBinding extends BaseDrawerActivity_ViewBinding {
  private FirmwareUpdateView target;

  private View btActualizarFirmwareView;

  @UiThread
  public FirmwareUpdateView_ViewBinding(FirmwareUpdateView target) {
    // With no root given, the window's decor view is searched, so the views must already be in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirmwareUpdateView_ViewBinding(final FirmwareUpdateView target, View source) {
    // The parent binds its drawer views first, against the same root.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btActualizarFirmware, "field 'btActualizarFirmware' and method 'actualizarFirmare'");
    target.btActualizarFirmware = Utils.castView(view, R.id.btActualizarFirmware, "field 'btActualizarFirmware'", Button.class);
    // Kept apart from the typed field so that unbind can still detach the listener after the
    // target's fields are cleared.
    btActualizarFirmwareView = view;
    // Debounced, so repeated taps in quick succession turn into a single actualizarFirmare call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actualizarFirmare();
      }
    });
    target.tvHardwareCompatible = Utils.findRequiredViewAsType(source, R.id.tvHardwareCompatible, "field 'tvHardwareCompatible'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvEquipo = Utils.findRequiredViewAsType(source, R.id.tvEquipo, "field 'tvEquipo'", TextView.class);
    target.tvFecha = Utils.findRequiredViewAsType(source, R.id.tvFecha, "field 'tvFecha'", TextView.class);
    target.tvMensajeError = Utils.findRequiredViewAsType(source, R.id.tvMensajeError, "field 'tvMensajeError'", TextView.class);
  }

  @Override
  public void unbind() {
    FirmwareUpdateView target = this.target;
    // A second unbind finds target null and throws, so it may be called at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btActualizarFirmware = null;
    target.tvHardwareCompatible = null;
    target.tvVersion = null;
    target.tvEquipo = null;
    target.tvFecha = null;
    target.tvMensajeError = null;

    btActualizarFirmwareView.setOnClickListener(null);
    btActualizarFirmwareView = null;

    // Runs after this class's own fields are cleared, so the parent's drawer bindings are released
    // last.
    super.unbind();
  }
}
