package apache.rio.kluas_third.wx.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * A WeChat sign-in or share response, posted on EventBus for the screen that asked.
 */
public class WxMsg {
    /**
     * Check the concrete type, such as SendAuth.Resp, before reading fields. WxMgr.handlerResp
     * does this.
     */
    private final BaseResp resp;

    public WxMsg(BaseResp resp) {
        this.resp = resp;
    }

    public BaseResp getResp() {
        return resp;
    }
}
