/*
 * Connects HelpActivity2's four menu rows to its fields and click handlers, and undoes this on
 * unbind. The constructor looks up each row in the given source view, which is the decor view in
 * the one-argument form, and casts it to LinearLayout for the activity field. It also keeps its
 * own reference to the view and installs a debouncing listener that calls the matching handler.
 * unbind later needs those kept references to detach the listeners once the activity fields are
 * nulled.
 */
package cn.zenvazo.voicechanger.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenvazo.voicechanger.R;

public class HelpActivity2_ViewBinding implements Unbinder {
  private HelpActivity2 target;

  private View qqHelpView;
  private View douyinHelpView;
  private View floatWindowHelpView;
  private View wechatHelpView;

  public HelpActivity2_ViewBinding(HelpActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpActivity2_ViewBinding(final HelpActivity2 target, View source) {
    this.target = target;

    // One variable is reused for all four lookups; each description string names the field and
    // method that the lookup error message will mention.
    View view;
    view = Utils.findRequiredView(source, R.id.menu_help_qq, "field 'qqHelp' and method 'qqOrWxHelpOnClicked'");
    target.qqHelp = Utils.castView(view, R.id.menu_help_qq, "field 'qqHelp'", LinearLayout.class);
    qqHelpView = view;
    // The listener captures the final target parameter, so it keeps calling the activity even
    // after this.target is cleared; only detaching it in unbind stops that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qqOrWxHelpOnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_help_douyin, "field 'douyinHelp' and method 'douyinHelpOnClicked'");
    target.douyinHelp = Utils.castView(view, R.id.menu_help_douyin, "field 'douyinHelp'", LinearLayout.class);
    douyinHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.douyinHelpOnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_help_float_window, "field 'floatWindowHelp' and method 'floatWindowHelpOnClicked'");
    target.floatWindowHelp = Utils.castView(view, R.id.menu_help_float_window, "field 'floatWindowHelp'", LinearLayout.class);
    floatWindowHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.floatWindowHelpOnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_help_wechat, "field 'wechatHelp' and method 'commonQuestionHelpOnClicked'");
    target.wechatHelp = Utils.castView(view, R.id.menu_help_wechat, "field 'wechatHelp'", LinearLayout.class);
    wechatHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commonQuestionHelpOnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HelpActivity2 target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qqHelp = null;
    target.douyinHelp = null;
    target.floatWindowHelp = null;
    target.wechatHelp = null;

    // Listeners are removed through the kept views rather than the activity fields, which are
    // already null at this point.
    qqHelpView.setOnClickListener(null);
    qqHelpView = null;
    douyinHelpView.setOnClickListener(null);
    douyinHelpView = null;
    floatWindowHelpView.setOnClickListener(null);
    floatWindowHelpView = null;
    wechatHelpView.setOnClickListener(null);
    wechatHelpView = null;
  }
}
