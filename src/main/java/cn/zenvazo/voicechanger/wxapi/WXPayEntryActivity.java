package cn.zenvazo.voicechanger.wxapi;

import apache.rio.kluas_third.wx.event.WxPayMsg;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's answer to a payment: posted on the event bus as a WxPayMsg for the screen that
 * asked.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        // Replaces the parent's post, so payment replies arrive only as WxPayMsg, never as WxMsg.
        EventBus.getDefault().post(new WxPayMsg(resp));
        finish();
    }
}
