/*
 * Wires VipUpdateActivity's views into its fields through ButterKnife: the constructor finds each
 * view by id, casts it into the activity field and attaches a click listener, and unbind reverses
 * all of it. The two pay-type boxes and the pay button all call the same onViewClicked with the
 * clicked view, so that method has to tell them apart. The clicked views are also kept in private
 * fields so that unbind can remove their listeners later.
 */
package cn.zenvazo.voicechanger.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenvazo.voicechanger.R;

/**
 * Binds the two pay-type boxes, the pay button and the service text of VipUpdateActivity; the
 * boxes and the button route their clicks to onViewClicked.
 */
public class VipUpdateActivity_ViewBinding implements Unbinder {
  private VipUpdateActivity target;

  private View weixinClickView;
  private View alibabaClickView;
  private View paySureClickView;

  public VipUpdateActivity_ViewBinding(VipUpdateActivity target) {
    // With no source given, lookups run from the window's decor view, so this form works only once
    // the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public VipUpdateActivity_ViewBinding(final VipUpdateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout, so a renamed or removed view fails
    // at bind time rather than showing up later as a null field.
    view = Utils.findRequiredView(source, R.id.cb_weixin, "field 'wxCheckBox' and method 'onViewClicked'");
    target.wxCheckBox = Utils.castView(view, R.id.cb_weixin, "field 'wxCheckBox'", CheckBox.class);
    weixinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_alibaba, "field 'aliCheckBox' and method 'onViewClicked'");
    target.aliCheckBox = Utils.castView(view, R.id.cb_alibaba, "field 'aliCheckBox'", CheckBox.class);
    alibabaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_sure, "field 'tvPaySure' and method 'onViewClicked'");
    target.tvPaySure = Utils.castView(view, R.id.tv_pay_sure, "field 'tvPaySure'", Button.class);
    paySureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The service text gets no listener, so no view reference is kept for it and unbind only nulls
    // the field.
    target.tvVipService = Utils.findRequiredViewAsType(source, R.id.tv_vip_service, "field 'tvVipService'", TextView.class);
  }

  @Override
  public void unbind() {
    VipUpdateActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wxCheckBox = null;
    target.aliCheckBox = null;
    target.tvPaySure = null;
    target.tvVipService = null;

    weixinClickView.setOnClickListener(null);
    weixinClickView = null;
    alibabaClickView.setOnClickListener(null);
    alibabaClickView = null;
    paySureClickView.setOnClickListener(null);
    paySureClickView = null;
  }
}
