/*
 * Finds the verification code screen's text view, button, input field and spinner in a view tree,
 * stores them in the activity's fields and sends button clicks to generateVerificationCode; unbind
 * clears all of this.
 */
package com.daltanix.speedcontroller.ui.generate_code;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.speedcontroller.R;

public class GenerateCodeView_ViewBinding implements Unbinder {
  private GenerateCodeView target;

  private View btGenerateVerificationCodeView;

  @UiThread
  public GenerateCodeView_ViewBinding(GenerateCodeView target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenerateCodeView_ViewBinding(final GenerateCodeView target, View source) {
    this.target = target;

    View view;
    target.tvVerificationCode = Utils.findRequiredViewAsType(source, R.id.tvVerificationCode, "field 'tvVerificationCode'", TextView.class);
    // A required lookup, so a missing id fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.btGenerateVerificationCode, "field 'btGenerateVerificationCode' and method 'generateVerificationCode'");
    target.btGenerateVerificationCode = Utils.castView(view, R.id.btGenerateVerificationCode, "field 'btGenerateVerificationCode'", Button.class);
    btGenerateVerificationCodeView = view;
    // Debounced, so taps that come close together reach generateVerificationCode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.generateVerificationCode();
      }
    });
    target.etAccessCode = Utils.findRequiredViewAsType(source, R.id.etAccessCode, "field 'etAccessCode'", EditText.class);
    target.spTiempoSesion = Utils.findRequiredViewAsType(source, R.id.spTiempoSesion, "field 'spTiempoSesion'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenerateCodeView target = this.target;
    // A second unbind finds target null and throws, so the binding can be released at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVerificationCode = null;
    target.btGenerateVerificationCode = null;
    target.etAccessCode = null;
    target.spTiempoSesion = null;

    btGenerateVerificationCodeView.setOnClickListener(null);
    btGenerateVerificationCodeView = null;
  }
}
