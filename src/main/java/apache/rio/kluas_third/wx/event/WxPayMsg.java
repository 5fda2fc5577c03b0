package apache.rio.kluas_third.wx.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * A WeChat Pay response, posted on EventBus for the screen that asked.
 */
public class WxPayMsg {
    /**
     * Pass it to WxMgr.handlerResp, which reports the prepay id for a PayResp.
     */
    private final BaseResp resp;

    public WxPayMsg(BaseResp resp) {
        this.resp = resp;
    }

    public BaseResp getResp() {
        return resp;
    }
}
