/*
 * Pay-order request with a pay type and two integer ids, built through chained setters that return
 * this.
 */
package apache.rio.kluas_base.bean.request;

public class Req_payOrder {
    /**
     * These fields have package access, so classes in this package can read them without the
     * getters.
     */
    String pay_type;   //支付类型
    Integer order_id;   //订单id
    Integer photo_id;   //图片id

    public String getPay_type() {
        return pay_type;
    }

    public Req_payOrder setPay_type(String pay_type) {
        this.pay_type = pay_type;
        return this;
    }

    public Integer getOrder_id() {
        return order_id;
    }

    public Req_payOrder setOrder_id(Integer order_id) {
        this.order_id = order_id;
        return this;
    }

    public Integer getPhoto_id() {
        return photo_id;
    }

    public Req_payOrder setPhoto_id(Integer photo_id) {
        this.photo_id = photo_id;
        return this;
    }

    /**
     * The two Integer ids are printed unquoted, so an unset id shows as bare null.
     */
    @Override
    public String toString() {
        return "{" +
                "\"pay_type\":\"" + pay_type + "\"" +
                ",\"order_id\":" + order_id +
                ",\"photo_id\":" + photo_id +
                '}';
    }
}
