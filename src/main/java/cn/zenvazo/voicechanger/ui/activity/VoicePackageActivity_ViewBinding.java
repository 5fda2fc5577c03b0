/*
 * Butter Knife binding for VoicePackageActivity: the constructor finds the sort picture and clip
 * count views under the given root and assigns them to the activity's fields, and unbind clears
 * those fields and the target.
 */
package cn.zenvazo.voicechanger.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenvazo.voicechanger.R;

public class VoicePackageActivity_ViewBinding implements Unbinder {
  private VoicePackageActivity target;

  /**
   * With no root given, the window's decor view is searched.
   */
  public VoicePackageActivity_ViewBinding(VoicePackageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoicePackageActivity_ViewBinding(VoicePackageActivity target, View source) {
    this.target = target;

    target.sortImage = Utils.findRequiredViewAsType(source, R.id.img_sort, "field 'sortImage'", ImageView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.tv_sort_items_count, "field 'countTv'", TextView.class);
  }

  @Override
  public void unbind() {
    VoicePackageActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortImage = null;
    target.countTv = null;
  }
}
