package cn.zenvazo.voicechanger.bean.response;

import com.alibaba.fastjson.JSONObject;

/**
 * The signed-in user. toString gives the JSON that MyUtils.saveUserToLocal stores (encrypted) and
 * AppInitialHelper reads back with Gson, so every field has a getter of the same name.
 */
public class UserVo {

    private long id;
    private String token;
    private String nickname;
    private String avatar;
    private String mobile;
    /**
     * Above 0 once signed in (2 WeChat, 3 QQ); below 0 for a VIP that still has to bind.
     */
    private int userType;
    /**
     * vip and vipExpireDate have no setters, so they only ever come from JSON, either the server
     * reply or the stored copy.
     */
    private int vip;
    private String vipExpireDate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getVip() {
        return vip;
    }

    public String getVipExpireDate() {
        return vipExpireDate;
    }

    @Override
    public String toString() {
        // fastjson writes by getter name and Gson reads by field name. Renaming a getter away from
        // its field would break reading the stored user back.
        return JSONObject.toJSON(this).toString();
    }
}
