/*
 * Help menu with four rows, each opening the same help activity with a different help key. Butter
 * Knife routes clicks to the four handlers, which differ only in the key string passed to
 * startHelpActivity.
 */
package cn.zenvazo.voicechanger.ui.fragment;

import android.content.Intent;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.ui.activity.AppHelpActivity;

import com.thl.framework.statusbar.StatusBarTransluteUtils;

/***
 *   帮助页面
 ***/
public class HelpFragment extends MyBaseFragment {
    private static final String TAG = "TutorialFragment";

    @BindView(R.id.menu_help_qq)
    LinearLayout qqHelp;
    @BindView(R.id.menu_help_douyin)
    LinearLayout douyinHelp;
    @BindView(R.id.menu_help_float_window)
    LinearLayout floatWindowHelp;
    @BindView(R.id.menu_help_wechat)
    LinearLayout wechatHelp;

    public HelpFragment() {

    }

    @Override
    public void initializeView() {
        super.initializeView();
        StatusBarTransluteUtils.newInstance(mContext).setStatusBarTransparent().setTextBlack(true);
    }

    @OnClick(R.id.menu_help_qq)
    public void qqOrWxHelpOnClicked() {
        startHelpActivity("qq");
    }

    @OnClick(R.id.menu_help_douyin)
    public void douyinHelpOnClicked() {
        startHelpActivity("douyin");
    }

    @OnClick(R.id.menu_help_float_window)
    public void floatWindowHelpOnClicked() {
        startHelpActivity("xuanfu");
    }

    @OnClick(R.id.menu_help_wechat)
    public void commonQuestionHelpOnClicked() {
        // The wechat row sends "wx" through a handler named for common questions.
        startHelpActivity("wx");
    }


    /**
     * The key travels as the "help_type" extra. The values used here are "qq", "douyin", "xuanfu"
     * and "wx", and the value is passed on unchanged.
     */
    public void startHelpActivity(String helpType) {
        Intent intent = new Intent(mContext, AppHelpActivity.class);
        intent.putExtra("help_type", helpType);
        startActivity(intent);
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_help;
    }
}
