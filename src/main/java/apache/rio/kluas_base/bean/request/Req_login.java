/*
 * Login request payload with seven String fields. No field is required or checked here; which ones
 * are filled depends on the caller, and unset fields stay null.
 */
package apache.rio.kluas_base.bean.request;

//请求
public class Req_login {
    private String code;
    private String account;
    private String avatar;
    private String nickname;
    private String mobile;
    private String device_type;   //设备类型
    private String device_id;

    public String getCode() {
        return code;
    }

    /**
     * Returning this lets calls such as setCode(...).setAccount(...) chain, and every setter in
     * this class follows the same pattern.
     */
    public Req_login setCode(String code) {
        this.code = code;
        return this;
    }

    public String getAccount() {
        return account;
    }

    public Req_login setAccount(String account) {
        this.account = account;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public Req_login setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public Req_login setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public String getDevice_type() {
        return device_type;
    }

    public Req_login setDevice_type(String device_type) {
        this.device_type = device_type;
        return this;
    }

    public String getDevice_id() {
        return device_id;
    }

    public Req_login setDevice_id(String device_id) {
        this.device_id = device_id;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public Req_login setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    /**
     * Keys follow declaration order, and every value, even a null one, is wrapped in quotes, so an
     * unset field shows as "null" in quotes rather than being left out.
     */
    @Override
    public String toString() {
        return "{" +
                "\"code\":\"" + code + "\"" +
                ",\"account\":\"" + account + "\"" +
                ",\"avatar\":\"" + avatar + "\"" +
                ",\"nickname\":\"" + nickname + "\"" +
                ",\"mobile\":\"" + mobile + "\"" +
                ",\"device_type\":\"" + device_type + "\"" +
                ",\"device_id\":\"" + device_id + "\"" +
                '}';
    }
}
