/*
 * ButterKnife binding for BaseDrawerActivity. The constructor looks up the drawer and the
 * navigation view by id in the given root view, stores them on the activity, and fails if either
 * is missing or has the wrong type. unbind clears both fields and the target reference, so a
 * second call throws.
 */
package com.daltanix.speedcontroller.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltanix.speedcontroller.R;

/**
 * Binds the drawer and its navigation view; the screens' own bindings extend this one.
 */
public class BaseDrawerActivity_ViewBinding implements Unbinder {
  private BaseDrawerActivity target;

  @UiThread
  public BaseDrawerActivity_ViewBinding(BaseDrawerActivity target, View source) {
    this.target = target;

    // Both views must exist in the layout the activity has set; the quoted field names appear only
    // in the error message.
    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawer'", DrawerLayout.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDrawerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawer = null;
    target.mNavigationView = null;
  }
}
