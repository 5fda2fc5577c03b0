/*
 * Adds the third-party identity fields to a user request; toString serializes them with all
 * inherited fields into one JSON object.
 */
package cn.zenvazo.voicechanger.bean.request;

import com.alibaba.fastjson.JSONObject;

/**
 * Third-party sign-in: userType 2 is WeChat, 3 is QQ.
 */
public class LoginRequestBean extends UserRequestBean {

    /**
     * Stays 0 unless set; only 2 and 3 have a meaning stated for this bean.
     */
    private int userType;
    /**
     * The id the sign-in provider gave this user, sent along with its nickname and avatar.
     */
    private String openid;
    private String nickname;
    private String avatar;

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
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

    @Override
    public String toString() {
        return JSONObject.toJSON(this).toString();
    }
}
