/*
 * Binds LoginAdminView's button and password field from its window and routes button clicks to
 * iniciarSesionAdmin. unbind reverses this and may be called only once.
 */
package com.daltanix.speedcontroller.ui.login_admin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.speedcontroller.R;

public class LoginAdminView_ViewBinding implements Unbinder {
  private LoginAdminView target;

  private View btStartSessionAdminView;

  @UiThread
  public LoginAdminView_ViewBinding(LoginAdminView target) {
    // The window's decor view serves as the root that is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAdminView_ViewBinding(final LoginAdminView target, View source) {
    this.target = target;

    View view;
    // Binding fails if the layout lacks this id; the view is kept so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.btStartSessionAdmin, "field 'btStartSessionAdmin' and method 'iniciarSesionAdmin'");
    target.btStartSessionAdmin = Utils.castView(view, R.id.btStartSessionAdmin, "field 'btStartSessionAdmin'", Button.class);
    btStartSessionAdminView = view;
    // The debouncing listener drops clicks that arrive in quick succession after one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iniciarSesionAdmin();
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAdminView target = this.target;
    // Clearing target first makes a second unbind throw instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btStartSessionAdmin = null;
    target.etPassword = null;

    btStartSessionAdminView.setOnClickListener(null);
    btStartSessionAdminView = null;
  }
}
