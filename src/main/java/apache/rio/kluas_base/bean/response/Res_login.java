/*
 * Carries a sign-in answer: the numeric user id, display name, avatar address and session token.
 * The fields are read-only and are filled reflectively because nothing assigns them.
 */
package apache.rio.kluas_base.bean.response;

/**
 * Login response: the account fields LoginBean.updateLogin copies.
 */
public class Res_login {
    /**
     * This id is a long, while SPUtils.getUserId reads the stored id as a String.
     */
    private long user_id;
    private String nickname;
    private String avatar;
    private String token;

    public long getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getToken() {
        return token;
    }
}
