package apache.rio.kluas_third.qq;

import apache.rio.kluas_third.qq.bean.QQUserInfo;

/**
 * Results of TencentHelper: onLoginSuccess for sign-in, onSuccess for share, onFailed for both.
 */
public abstract class TencentListener {

    /**
     * Only onFailed must be implemented. The other two callbacks do nothing unless overridden.
     */
    public abstract void onFailed(Exception e);

    public void onSuccess(String result) {
    }

    public void onLoginSuccess(QQUserInfo userInfo, String openId) {
    }
}
