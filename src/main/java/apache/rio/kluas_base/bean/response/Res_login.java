package apache.rio.kluas_base.bean.response;

/**
 * Login response: the account fields LoginBean.updateLogin copies.
 */
public class Res_login {
    private long user_id;
    private String nickname;
    private String avatar;
    private String token;

    public long getUser_id() {
        return user_id;
    }

    public Res_login setUser_id(long user_id) {
        this.user_id = user_id;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public Res_login setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public Res_login setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getToken() {
        return token;
    }

    public Res_login setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public String toString() {
        return "{" +
                "\"user_id\":" + user_id +
                ",\"nickname\":\"" + nickname + "\"" +
                ",\"avatar\":\"" + avatar + "\"" +
                ",\"token\":\"" + token + "\"" +
                '}';
    }
}
