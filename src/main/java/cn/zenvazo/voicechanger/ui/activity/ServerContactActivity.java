/*
 * Shows a customer-service contact screen. initData asks the server for a contact list, keeps the
 * first entry's qq in a field and shows it in qqView. Tapping layout_contact_server passes that
 * value to DeviceUtil.openQQ. The qq field is the only state shared between the asynchronous
 * response and the click handler, so a tap before a successful, non-empty response only shows a
 * toast.
 */
package cn.zenvazo.voicechanger.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.bean.BaseEntity;
import cn.zenvazo.voicechanger.bean.response.ConfigCsdSerVo;
import cn.zenvazo.voicechanger.net.MethodsRequest;
import cn.zenvazo.voicechanger.net.retrofit.BaseObserver;
import cn.zenvazo.voicechanger.utils.MyUtils;

import com.thl.framework.statusbar.StatusBarTransluteUtils;
import com.thl.utils.DeviceUtil;

import java.util.List;

public class ServerContactActivity extends MyBasAppActivity {

    /**
     * Stays null until a successful response with at least one entry arrives. onClick tests it
     * with TextUtils.isEmpty, so an empty string from the server counts as no number.
     */
    String qq;
    @BindView(R.id.tv_qq)
    TextView qqView;

    @Override
    public void initializeView() {
        super.initializeView();
        super.initPubTitleBar(getString(R.string.me_setting_concact_server), true);
        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent().setTextBlack(true);
        findViewById(R.id.layout_contact_server).setOnClickListener(this);
    }

    @Override
    public void initData() {

        MethodsRequest.getServerQQ(new BaseObserver<BaseEntity<List<ConfigCsdSerVo>>>(this) {
            @Override
            public void onNext(BaseEntity<List<ConfigCsdSerVo>> entity) {
                if(MyUtils.isResponseSuccess(entity)) {
                    List<ConfigCsdSerVo> csdSerVoList = entity.getData();
                    // An empty list leaves qq and the text view unchanged and shows no toast. Only
                    // a response that fails MyUtils.isResponseSuccess shows the invalid-response
                    // toast.
                    if(csdSerVoList.size() > 0) {
                        qq = csdSerVoList.get(0).getQq();
                        qqView.setText(qq);
                    }
                } else {
                    MyUtils.showToast(ServerContactActivity.this, getString(R.string.net_response_invalid));
                }
            }
        });


    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_server_contact;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_contact_server:
                if(!TextUtils.isEmpty(qq)) {
                    DeviceUtil.openQQ(ServerContactActivity.this, qq);
                } else {
                    MyUtils.showToast("没有获取到客服QQ号！");
                }
                break;
        }
    }
}
