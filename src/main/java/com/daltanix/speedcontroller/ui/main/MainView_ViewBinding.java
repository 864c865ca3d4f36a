/*
 * Binds MainView's text fields and info button after the base drawer bindings, and wires button
 * clicks to leerInformacionDispositivo. unbind clears these fields, detaches the listener, then
 * lets the base class release its own bindings. Every id here is required, so a layout missing any
 * of them fails at bind time.
 */
package com.daltanix.speedcontroller.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.speedcontroller.R;
import com.daltanix.speedcontroller.ui.base.BaseDrawerActivity_ViewBinding;

public class MainView_ViewBinding extends BaseDrawerActivity_ViewBinding {
  private MainView target;

  private View btLeerInformacionDispositivoView;

  @UiThread
  public MainView_ViewBinding(MainView target) {
    // The decor view is the search root, so ids anywhere in the activity window resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainView_ViewBinding(final MainView target, View source) {
    // The base class binds the drawer views first, from the same source.
    super(target, source);

    this.target = target;

    View view;
    target.tvIconDoor = Utils.findRequiredViewAsType(source, R.id.tvIconDoor, "field 'tvIconDoor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btLeerInformacionDispositivo, "field 'btLeerInformacionDispositivo' and method 'leerInformacionDispositivo'");
    target.btLeerInformacionDispositivo = Utils.castView(view, R.id.btLeerInformacionDispositivo, "field 'btLeerInformacionDispositivo'", Button.class);
    // Kept apart from the field so unbind can still remove the listener after the field is nulled.
    btLeerInformacionDispositivoView = view;
    // Debouncing drops repeat clicks in quick succession, which limits duplicate
    // device-information requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leerInformacionDispositivo();
      }
    });
    target.tvModoOperacion = Utils.findRequiredViewAsType(source, R.id.tvModoOperacion, "field 'tvModoOperacion'", TextView.class);
    target.tvSerial = Utils.findRequiredViewAsType(source, R.id.tvSerial, "field 'tvSerial'", TextView.class);
    target.tvVersionBootloader = Utils.findRequiredViewAsType(source, R.id.tvVersionBootloader, "field 'tvVersionBootloader'", TextView.class);
    target.tvVersionHardware = Utils.findRequiredViewAsType(source, R.id.tvVersionHardware, "field 'tvVersionHardware'", TextView.class);
    target.tvVersionFirmware = Utils.findRequiredViewAsType(source, R.id.tvVersionFirmware, "field 'tvVersionFirmware'", TextView.class);
    target.tvDeviceAddress = Utils.findRequiredViewAsType(source, R.id.tvDeviceAddress, "field 'tvDeviceAddress'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
  }

  @Override
  public void unbind() {
    MainView target = this.target;
    // Clearing target before the fields makes a second unbind throw rather than repeat the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIconDoor = null;
    target.btLeerInformacionDispositivo = null;
    target.tvModoOperacion = null;
    target.tvSerial = null;
    target.tvVersionBootloader = null;
    target.tvVersionHardware = null;
    target.tvVersionFirmware = null;
    target.tvDeviceAddress = null;
    target.tvDeviceName = null;

    btLeerInformacionDispositivoView.setOnClickListener(null);
    btLeerInformacionDispositivoView = null;

    // The base bindings are released last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
