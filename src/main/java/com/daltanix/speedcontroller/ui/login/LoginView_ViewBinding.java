/*
 * Connects LoginView's two buttons, code field and code label to their layout ids, and routes
 * button clicks to StartSession and Continuar. The two clickable views are kept in fields so
 * unbind can detach their listeners and drop every reference.
 */
package com.daltanix.speedcontroller.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.speedcontroller.R;

public class LoginView_ViewBinding implements Unbinder {
  private LoginView target;

  private View view7f080058;

  private View view7f08004b;

  @UiThread
  public LoginView_ViewBinding(LoginView target) {
    // Lookups begin at the window's decor view, so setContentView must already have run; LoginView
    // binds right after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginView_ViewBinding(final LoginView target, View source) {
    this.target = target;

    View view;
    // The button is fetched once and used both as the field and as the click source. castView
    // throws if the id points to a view that is not a Button.
    view = Utils.findRequiredView(source, R.id.btStartSession, "field 'btStartSession' and method 'StartSession'");
    target.btStartSession = Utils.castView(view, R.id.btStartSession, "field 'btStartSession'", Button.class);
    view7f080058 = view;
    // The debouncing listener filters rapid repeat taps, so one burst does not start several
    // validations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.StartSession(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btContinue, "field 'btContinue' and method 'Continuar'");
    target.btContinue = Utils.castView(view, R.id.btContinue, "field 'btContinue'", Button.class);
    view7f08004b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Continuar(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    target.tvGeneratedCode = Utils.findRequiredViewAsType(source, R.id.tvGeneratedCode, "field 'tvGeneratedCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginView target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btStartSession = null;
    target.btContinue = null;
    target.etCode = null;
    target.tvGeneratedCode = null;

    view7f080058.setOnClickListener(null);
    view7f080058 = null;
    view7f08004b.setOnClickListener(null);
    view7f08004b = null;
  }
}
