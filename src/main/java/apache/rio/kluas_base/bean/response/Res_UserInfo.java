package apache.rio.kluas_base.bean.response;

/**
 * User info response. All fields are strings; status "2" marks a VIP (see LoginBean).
 */
public class Res_UserInfo {
    private String avatar;
    private String status;
    private String mobile;
    private String wx;
    private String qq;
    private String expire_date;
    private String order_count;

    public String getAvatar() {
        return avatar;
    }

    public Res_UserInfo setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public Res_UserInfo setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public Res_UserInfo setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getWx() {
        return wx;
    }

    public Res_UserInfo setWx(String wx) {
        this.wx = wx;
        return this;
    }

    public String getQq() {
        return qq;
    }

    public Res_UserInfo setQq(String qq) {
        this.qq = qq;
        return this;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public Res_UserInfo setExpire_date(String expire_date) {
        this.expire_date = expire_date;
        return this;
    }

    public String getOrder_count() {
        return order_count;
    }

    public Res_UserInfo setOrder_count(String order_count) {
        this.order_count = order_count;
        return this;
    }

    @Override
    public String toString() {
        return "{" +
                "\"avatar\":\"" + avatar + "\"" +
                ",\"status\":\"" + status + "\"" +
                ",\"mobile\":\"" + mobile + "\"" +
                ",\"wx\":\"" + wx + "\"" +
                ",\"qq\":\"" + qq + "\"" +
                ",\"expire_date\":\"" + expire_date + "\"" +
                ",\"order_count\":\"" + order_count + "\"" +
                '}';
    }
}
