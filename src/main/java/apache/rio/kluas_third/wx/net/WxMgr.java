package apache.rio.kluas_third.wx.net;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import apache.rio.kluas_third.wx.WXchatListener;

/**
 * Turns a response from WeChat into the listener's call: a sign-in code goes on to the token
 * exchange, a paid order reports its prepay id, a share reports success.
 */
public class WxMgr {

    /**
     * On success the branch follows the response type. Anything that is neither sign-in nor pay
     * counts as a share.
     */
    public static void handlerResp(BaseResp resp, WXchatListener listener) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (resp instanceof SendAuth.Resp) {
                    // Success here only yields a code. onLoginSuccess arrives later, from the
                    // token exchange, on the main thread.
                    WxRequest.getAccessToken(((SendAuth.Resp) resp).code, listener);
                } else if (resp instanceof PayResp) {
                    // Reports the prepay id, not a payment result text.
                    listener.onSuccess(((PayResp) resp).prepayId);
                } else {
                    listener.onSuccess("分享成功");
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                listener.onFailed(new Exception("用户取消"));
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                listener.onFailed(new Exception("用户拒绝授权"));
                break;
            // Any other code is reported with its number and errStr.
            default:
                listener.onFailed(new Exception("微信返回错误:" + resp.errCode + " " + resp.errStr));
                break;
        }
    }
}
