/*
 * Butter Knife binding for HelpFragment. For each of the four help rows it finds the required
 * view, casts it into the fragment's field, keeps it in a private field and sets a debouncing
 * click listener that calls the matching handler. unbind reverses this: it nulls the fragment's
 * fields, removes each listener and drops the stored views, and it may run only once.
 */
package cn.zenvazo.voicechanger.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenvazo.voicechanger.R;

public class HelpFragment_ViewBinding implements Unbinder {
  private HelpFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's own field is cleared.
   */
  private View qqHelpView;

  private View douyinHelpView;

  private View floatWindowHelpView;

  private View wechatHelpView;

  public HelpFragment_ViewBinding(final HelpFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is missing, so the layout must
    // contain all four rows.
    view = Utils.findRequiredView(source, R.id.menu_help_qq, "field 'qqHelp' and method 'qqOrWxHelpOnClicked'");
    target.qqHelp = Utils.castView(view, R.id.menu_help_qq, "field 'qqHelp'", LinearLayout.class);
    qqHelpView = view;
    // DebouncingOnClickListener drops clicks that come right after an accepted one until clicks
    // are re-enabled on the main thread, so a quick double tap opens the help screen once.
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
    HelpFragment target = this.target;
    // The target check makes a second unbind throw rather than touch the views already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qqHelp = null;
    target.douyinHelp = null;
    target.floatWindowHelp = null;
    target.wechatHelp = null;

    // Each listener is removed so the views no longer hold a listener that refers to the fragment.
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
