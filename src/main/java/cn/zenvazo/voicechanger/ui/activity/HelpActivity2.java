/*
 * Tutorial menu with four rows. Each click handler passes a fixed key to startHelpActivity, which
 * opens AppHelpActivity with that key as the "help_type" extra. The keys must equal the strings
 * AppHelpActivity.initData compares against; otherwise the tutorial screen requests nothing and
 * stays blank.
 */
package cn.zenvazo.voicechanger.ui.activity;

import android.content.Intent;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenvazo.voicechanger.R;

import com.thl.framework.statusbar.StatusBarTransluteUtils;

public class HelpActivity2 extends MyBasAppActivity {

    @BindView(R.id.menu_help_qq)
    LinearLayout qqHelp;
    @BindView(R.id.menu_help_douyin)
    LinearLayout douyinHelp;
    @BindView(R.id.menu_help_float_window)
    LinearLayout floatWindowHelp;
    @BindView(R.id.menu_help_wechat)
    LinearLayout wechatHelp;

    @Override
    public void initializeView() {
        super.initializeView();
        super.initPubTitleBar("操作教程",true);
        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent().setTextBlack(true);

    }

    /**
     * The qq row sends "qq"; the wechat row further down sends "wx", even though its handler is
     * named commonQuestionHelpOnClicked.
     */
    @OnClick(R.id.menu_help_qq)
    public void qqOrWxHelpOnClicked(){
        startHelpActivity("qq");
    }

    @OnClick(R.id.menu_help_douyin)
    public void douyinHelpOnClicked(){
        startHelpActivity("douyin");
    }

    @OnClick(R.id.menu_help_float_window)
    public void floatWindowHelpOnClicked(){
        startHelpActivity("xuanfu");
    }

    @OnClick(R.id.menu_help_wechat)
    public void commonQuestionHelpOnClicked(){
        startHelpActivity("wx");
    }


    public void startHelpActivity(String helpType){
        Intent intent = new Intent(HelpActivity2.this, AppHelpActivity.class);
        intent.putExtra("help_type",helpType);
        startActivity(intent);
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_help_main2;
    }
}
