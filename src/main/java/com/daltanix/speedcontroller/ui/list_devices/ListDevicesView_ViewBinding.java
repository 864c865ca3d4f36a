/*
 * Binds ListDevicesView's list, empty-state and title views to their layout ids, routes the
 * floating button's click to onClick, and undoes all of it in unbind. The target and the button
 * are kept in fields so unbind can clear them and detach the listener.
 */
package com.daltanix.speedcontroller.ui.list_devices;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.speedcontroller.R;

public class ListDevicesView_ViewBinding implements Unbinder {
  private ListDevicesView target;

  private View view7f08008d;

  @UiThread
  public ListDevicesView_ViewBinding(ListDevicesView target) {
    // With no explicit root, lookups start from the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListDevicesView_ViewBinding(final ListDevicesView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.listDevices = Utils.findRequiredViewAsType(source, R.id.listDevicesView, "field 'listDevices'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.tvEmptyElementIcon = Utils.findRequiredViewAsType(source, R.id.emptyElementIcon, "field 'tvEmptyElementIcon'", TextView.class);
    target.lyTitle = Utils.findRequiredViewAsType(source, R.id.lyTitle, "field 'lyTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'onClick'");
    view7f08008d = view;
    // The debouncing listener ignores rapid repeat clicks, so one burst of taps does not fire
    // onClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListDevicesView target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listDevices = null;
    target.emptyView = null;
    target.tvEmptyElementIcon = null;
    target.lyTitle = null;

    view7f08008d.setOnClickListener(null);
    view7f08008d = null;
  }
}
