/*
 * Keeps the signed-in user's profile and account state in one mutable object. updateLogin fills
 * identity fields and the token from a login response plus the account string the caller typed.
 * updateUserInfo later overlays avatar, VIP flag, a display nickname, and expiry and order data
 * from a user-info response, replacing the nickname that updateLogin set. toString renders every
 * field as JSON-shaped text by plain concatenation.
 */
package apache.rio.kluas_base.bean;

import android.text.TextUtils;

import apache.rio.kluas_base.bean.response.Res_UserInfo;
import apache.rio.kluas_base.bean.response.Res_login;

public class LoginBean {
    //基础信息
    private long uid;
    private String mobile;
    private String nickname;
    private String avatar;
    private String token;
    //动态信息
    private boolean isVip;
    private String vipExpireDate;
    /**
     * updateUserInfo stores the same expire-date value here as in vipExpireDate, so only a direct
     * setVipExpireText call can make the two differ.
     */
    private String vipExpireText;
    private String orderCount;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean getIsVip() {
        return isVip;
    }

    public void setIsVip(boolean vip) {
        isVip = vip;
    }

    public String getVipExpireDate() {
        return vipExpireDate;
    }

    public void setVipExpireDate(String vipExpireDate) {
        this.vipExpireDate = vipExpireDate;
    }

    public String getVipExpireText() {
        return vipExpireText;
    }

    public void setVipExpireText(String vipExpireText) {
        this.vipExpireText = vipExpireText;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    //更新用户信息
    public void updateUserInfo(Res_UserInfo _res) {
        setAvatar(_res.getAvatar());
        // True only for the exact string "2"; a null or any other status gives false, because
        // equals is called on the literal rather than on the response value.
        setIsVip("2".equals(_res.getStatus()));
        // The nickname falls back from mobile to wx to qq, and a value counts as missing when it
        // is empty, null, or the literal text "null". Example: mobile "null", wx "", qq "123"
        // gives nickname "123"; if all three are missing, the fixed placeholder is used.
        String tag = _res.getMobile();
        if (TextUtils.isEmpty(tag) || "null".equals(tag)) {
            tag = _res.getWx();
        }
        if (TextUtils.isEmpty(tag) || "null".equals(tag)) {
            tag = _res.getQq();
        }
        if (TextUtils.isEmpty(tag) || "null".equals(tag)) {
            tag = "未知用户";
        }
        setNickname(tag);
        setVipExpireDate(_res.getExpire_date());
        setVipExpireText(_res.getExpire_date());
        setOrderCount(_res.getOrder_count());
    }

    //登录刚获取
    public void updateLogin(Res_login _res_login, String _account) {
        setUid(_res_login.getUser_id());
        // Mobile comes from the account argument, not from the login response.
        setMobile(_account);
        setNickname(_res_login.getNickname());
        setAvatar(_res_login.getAvatar());
        setToken(_res_login.getToken());
    }

    @Override
    public String toString() {
        return "{" +
                "\"uid\":" + uid +
                ",\"mobile\":\"" + mobile + "\"" +
                ",\"nickname\":\"" + nickname + "\"" +
                ",\"avatar\":\"" + avatar + "\"" +
                ",\"token\":\"" + token + "\"" +
                ",\"isVip\":" + isVip +
                ",\"vipExpireDate\":\"" + vipExpireDate + "\"" +
                ",\"vipExpireText\":\"" + vipExpireText + "\"" +
                ",\"orderCount\":\"" + orderCount + "\"" +
                '}';
    }
}
