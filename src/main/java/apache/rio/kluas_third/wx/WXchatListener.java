package apache.rio.kluas_third.wx;

import apache.rio.kluas_third.wx.bean.WXUserInfo;

/**
 * Results of WxRequest and WxMgr: onLoginSuccess for sign-in, onSuccess for pay and share,
 * onFailed for all.
 */
public abstract class WXchatListener {

    /**
     * Only onFailed must be implemented. onSuccess and onLoginSuccess do nothing unless
     * overridden.
     */
    public abstract void onFailed(Exception e);

    public void onSuccess(String result) {
    }

    public void onLoginSuccess(WXUserInfo user) {
    }
}
