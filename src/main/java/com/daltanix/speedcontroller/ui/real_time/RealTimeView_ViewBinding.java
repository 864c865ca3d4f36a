/*
 * ButterKnife binding that first runs the base drawer bindings, then finds RealTimeView's five
 * TextViews in the given view tree and assigns them to its fields. unbind nulls them again before
 * releasing the base bindings.
 */
package com.daltanix.speedcontroller.ui.real_time;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.daltanix.speedcontroller.R;
import com.daltanix.speedcontroller.ui.base.BaseDrawerActivity_ViewBinding;

public class RealTimeView_ViewBinding extends BaseDrawerActivity_ViewBinding {
  private RealTimeView target;

  @UiThread
  public RealTimeView_ViewBinding(RealTimeView target) {
    // Without an explicit source, the window's decor view is searched, so setContentView must have
    // been called first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealTimeView_ViewBinding(RealTimeView target, View source) {
    super(target, source);

    this.target = target;

    target.tvFase = Utils.findRequiredViewAsType(source, R.id.tvFase, "field 'tvFase'", TextView.class);
    target.tvVelocidad1 = Utils.findRequiredViewAsType(source, R.id.tvVelocidad1, "field 'tvVelocidad1'", TextView.class);
    target.tvVelocidad2 = Utils.findRequiredViewAsType(source, R.id.tvVelocidad2, "field 'tvVelocidad2'", TextView.class);
    target.tvEstadoGps = Utils.findRequiredViewAsType(source, R.id.tvEstadoGps, "field 'tvEstadoGps'", TextView.class);
    target.tvRpm = Utils.findRequiredViewAsType(source, R.id.tvRpm, "field 'tvRpm'", TextView.class);
  }

  @Override
  public void unbind() {
    RealTimeView target = this.target;
    // target is cleared on the first call, so a second unbind fails here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFase = null;
    target.tvVelocidad1 = null;
    target.tvVelocidad2 = null;
    target.tvEstadoGps = null;
    target.tvRpm = null;

    super.unbind();
  }
}
