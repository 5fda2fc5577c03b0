/*
 * Binds FirstStartActivity.viewPager to the first_viewPager view and clears it on unbind. The
 * one-argument constructor searches the activity's decor view.
 */
package cn.zenvazo.voicechanger.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenvazo.voicechanger.R;

public class FirstStartActivity_ViewBinding implements Unbinder {
  private FirstStartActivity target;

  public FirstStartActivity_ViewBinding(FirstStartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FirstStartActivity_ViewBinding(FirstStartActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.first_viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FirstStartActivity target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
