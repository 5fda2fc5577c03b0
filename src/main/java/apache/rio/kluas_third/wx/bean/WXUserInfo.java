/*
 * Holds the profile that WeChat returns for a signed-in user. Gson fills it in
 * WxRequest.getUserInfo from keys that match the field names.
 */
package apache.rio.kluas_third.wx.bean;

/**
 * WeChat's sns/userinfo answer.
 */
public class WXUserInfo {
    private String openid;
    private String nickname;
    private String headimgurl;
    /**
     * A numeric code that stays 0 when the answer omits it.
     */
    private int sex;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    @Override
    public String toString() {
        // JSON-like text for logs; values are inserted unescaped, and sex prints as a bare number.
        return "{" +
                "\"openid\":\"" + openid + "\"" +
                ",\"nickname\":\"" + nickname + "\"" +
                ",\"headimgurl\":\"" + headimgurl + "\"" +
                ",\"sex\":" + sex +
                ",\"unionid\":\"" + unionid + "\"" +
                '}';
    }
}
