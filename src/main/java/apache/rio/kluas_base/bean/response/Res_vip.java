/*
 * Holds a VIP status string and an expiry date string, with setters that return this for chaining;
 * toString quotes both values, so unset ones print as "null" in quotes.
 */
package apache.rio.kluas_base.bean.response;

public class Res_vip {
    private String status;
    private String vip_expire_date;

    public String getStatus() {
        return status;
    }

    public Res_vip setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getVip_expire_date() {
        return vip_expire_date;
    }

    public Res_vip setVip_expire_date(String vip_expire_date) {
        this.vip_expire_date = vip_expire_date;
        return this;
    }

    @Override
    public String toString() {
        return "{" +
                "\"status\":\"" + status + "\"" +
                ",\"vip_expire_date\":\"" + vip_expire_date + "\"" +
                '}';
    }
}
