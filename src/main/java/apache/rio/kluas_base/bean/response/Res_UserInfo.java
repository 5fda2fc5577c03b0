/*
 * Holds a user's profile as plain strings that are read through getters. No setter or constructor
 * assigns the fields, so they can only be filled reflectively, for example by a JSON parser that
 * matches these snake_case names to keys.
 */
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
    /**
     * The expiry date and the order count both stay strings, so callers parse them when they need
     * a date or a number.
     */
    private String expire_date;
    private String order_count;

    public String getAvatar() {
        return avatar;
    }

    public String getStatus() {
        return status;
    }

    public String getMobile() {
        return mobile;
    }

    public String getWx() {
        return wx;
    }

    public String getQq() {
        return qq;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public String getOrder_count() {
        return order_count;
    }
}
