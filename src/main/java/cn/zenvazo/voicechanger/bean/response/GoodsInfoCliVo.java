package cn.zenvazo.voicechanger.bean.response;

/**
 * A VIP goods row with its discounted and original price.
 */
public class GoodsInfoCliVo {

    private long id;
    /**
     * Prices are doubles, so arithmetic can show binary rounding: 9.9 * 3 gives
     * 29.700000000000003.
     */
    private double disPrice;
    private double orgPrice;
    private String subTitle;

    public long getId() {
        return id;
    }

    public double getDisPrice() {
        return disPrice;
    }

    public double getOrgPrice() {
        return orgPrice;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
