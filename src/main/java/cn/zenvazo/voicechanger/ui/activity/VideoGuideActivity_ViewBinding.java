/*
 * Binds the four views of VideoGuideActivity by id: the video, close, use and privacy views. They
 * are looked up in the given source view, or in the window's decor view when the one-argument
 * constructor is used, and set back to null on unbind.
 */
package cn.zenvazo.voicechanger.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenvazo.voicechanger.R;

public class VideoGuideActivity_ViewBinding implements Unbinder {
  private VideoGuideActivity target;

  @UiThread
  public VideoGuideActivity_ViewBinding(VideoGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoGuideActivity_ViewBinding(VideoGuideActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or holds a different
    // view type. Layout changes must therefore keep these four ids and their types.
    target.videoGuide = Utils.findRequiredViewAsType(source, R.id.video_guide, "field 'videoGuide'", VideoView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'btnClose'", ImageView.class);
    target.btnUse = Utils.findRequiredViewAsType(source, R.id.btn_use, "field 'btnUse'", TextView.class);
    target.btnPrivacy = Utils.findRequiredViewAsType(source, R.id.btn_privacy, "field 'btnPrivacy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoGuideActivity target = this.target;
    // Unbinding works once. The first call nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoGuide = null;
    target.btnClose = null;
    target.btnUse = null;
    target.btnPrivacy = null;
  }
}
