/*
 * Adds a goods id and a pay type to the fields of UserRequestBean.
 */
package cn.zenvazo.voicechanger.bean.request;

import com.alibaba.fastjson.JSONObject;

public class PayRequestBean extends UserRequestBean {

    private long goodsId;
    private long payType;


    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public long getPayType() {
        return payType;
    }

    public void setPayType(long payType) {
        this.payType = payType;
    }

    /**
     * fastjson reads getters, so inherited UserRequestBean properties appear alongside goodsId and
     * payType.
     */
    @Override
    public String toString() {
        return JSONObject.toJSON(this).toString();
    }
}
