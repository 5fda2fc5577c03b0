/*
 * Collects feedback text and an optional contact and posts them through MethodsRequest.suggestion.
 * The confirm button is the only view wired to onClick, so each tap validates the input, builds a
 * SuggestRequestBean and sends it. A successful reply shows a dialog whose confirm button closes
 * the screen. Any other reply only shows a toast and keeps the input for another try.
 */
package cn.zenvazo.voicechanger.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.bean.BaseEntity;
import cn.zenvazo.voicechanger.bean.request.SuggestRequestBean;
import cn.zenvazo.voicechanger.bean.response.SuggestVo;
import cn.zenvazo.voicechanger.dialog.RectangleDialog;
import cn.zenvazo.voicechanger.net.MethodsRequest;
import cn.zenvazo.voicechanger.net.retrofit.BaseObserver;
import cn.zenvazo.voicechanger.utils.MyUtils;

import com.common.nicedialog.OnDialogClickListener;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

public class AdviceActivity extends MyBasAppActivity {
    private EditText et_input_content;
    private EditText et_input_contact;

    @Override
    public void initializeView() {
        super.initializeView();
        super.initPubTitleBar("意见反馈",true);
        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent().setTextBlack(true);
        et_input_content = findViewById(R.id.et_input_content);
        et_input_contact = findViewById(R.id.et_input_contact);
        // Routes the button to this activity's onClick override below.
        findViewById(R.id.bt_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String content  = et_input_content.getText().toString();
        // Only the message is required; an empty contact field is sent as an empty string.
        if(TextUtils.isEmpty(content)){
            showToast("反馈内容不可为空", 0);
            return;
        }
        SuggestRequestBean suggestRequestBean = new SuggestRequestBean();
        suggestRequestBean.setMessage(content);
        suggestRequestBean.setMobile(et_input_contact.getText().toString());
        MethodsRequest.suggestion(suggestRequestBean, new BaseObserver<BaseEntity<SuggestVo>>(this) {
            @Override
            public void onNext(BaseEntity<SuggestVo> httpResult) {
                // MyUtils.isResponseSuccess decides success; on failure the screen stays open with
                // the typed text intact.
                if(MyUtils.isResponseSuccess(httpResult)){
                    RectangleDialog.newInstance("反馈成功","感谢您的反馈，我会尽快改善问题，谢谢您的关注！").setOutCancel(true).setConfirm("我知道了", new OnDialogClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The screen closes only from the dialog's confirm button, not when
                            // the request returns.
                            AdviceActivity.this.finish();
                        }
                    }).show(AdviceActivity.this.getSupportFragmentManager());

                }else {
                    MyUtils.showToast(AdviceActivity.this,AdviceActivity.this.getString(R.string.net_response_invalid));
                }
            }
        });
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_advice;
    }
}
