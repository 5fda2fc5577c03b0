/*
 * Binds ServerContactActivity.qqView to the tv_qq view and clears it again on unbind. When no
 * source view is given, the lookup searches the window's decor view.
 */
package cn.zenvazo.voicechanger.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenvazo.voicechanger.R;

public class ServerContactActivity_ViewBinding implements Unbinder {
  private ServerContactActivity target;

  @UiThread
  public ServerContactActivity_ViewBinding(ServerContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServerContactActivity_ViewBinding(ServerContactActivity target, View source) {
    this.target = target;

    target.qqView = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'qqView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerContactActivity target = this.target;
    // Unbinding works once. The first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qqView = null;
  }
}
