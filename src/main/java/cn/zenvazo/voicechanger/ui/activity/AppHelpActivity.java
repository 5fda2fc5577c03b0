/*
 * Shows one tutorial image chosen by the "help_type" extra. initData maps the extra to a server
 * image type, and getVoiceHelpImg asks MethodsRequest.getHelpImage for it. On a successful reply
 * with data, Glide loads the returned original-image URL into helpImage. That relies on
 * initializeView having run first so that helpImage is set.
 */
package cn.zenvazo.voicechanger.ui.activity;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.bean.BaseEntity;
import cn.zenvazo.voicechanger.bean.response.HelpVo;
import cn.zenvazo.voicechanger.net.MethodsRequest;
import cn.zenvazo.voicechanger.net.retrofit.BaseObserver;
import cn.zenvazo.voicechanger.utils.MyUtils;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

public class AppHelpActivity extends MyBasAppActivity {
    ImageView helpImage;
    @Override
    public void initializeView() {
        super.initPubTitleBar("操作指引", true);
        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent().setTextBlack(true);
        helpImage = findViewById(R.id.imageView_common_help);
    }

    @Override
    public void initData() {
        // Recognised values are "qq", "douyin", "xuanfu" and "wx", as sent by HelpActivity2; a
        // missing or other value sends no request, and the image stays empty.
        String helpType = this.getIntent().getStringExtra("help_type");
        if(TextUtils.equals(helpType,"qq")) {
            getVoiceHelpImg("TYPE_QQ");
        }else if(TextUtils.equals(helpType,"douyin")){
            getVoiceHelpImg("TYPE_DOUYIN");
        }else if(TextUtils.equals(helpType,"xuanfu")){
            getVoiceHelpImg("TYPE_FLOATING_WINDOW");
        }else if(TextUtils.equals(helpType,"wx")){
            getVoiceHelpImg("TYPE_WECHAT");
        }

    }

    //获取语音操作教程图片
    public void getVoiceHelpImg(String voiceImgType) {
        MethodsRequest.getHelpImage(voiceImgType, new BaseObserver<BaseEntity<HelpVo>>(this) {
            @Override
            public void onNext(BaseEntity<HelpVo> helpVoBaseEntity) {
                if(MyUtils.isResponseSuccess(helpVoBaseEntity)){
                    // A successful reply without data is ignored silently, while a failed one
                    // shows a toast.
                    if(helpVoBaseEntity.getData()!=null){
                        // Logs the image URL for debugging before Glide loads it.
                        LogUtils.d("thl aaa "+helpVoBaseEntity.getData().getOrgImg());
                        Glide.with(helpImage).load(helpVoBaseEntity.getData().getOrgImg()).into(helpImage);
                    }
                }else {
                    MyUtils.showToast(AppHelpActivity.this,AppHelpActivity.this.getString(R.string.net_response_invalid));
                }
            }
        });
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_common_help;
    }
}
