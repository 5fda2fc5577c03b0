package com.thl.thl_advertlibrary.network.bean;

/**
 * One advert from the advert list. advert_location names the place it is shown ("splash",
 * "banner", "apptab", "activemulti", "rewardvideo"); advert_type 9 is a ByteDance SDK advert
 * (param_0 = SDK app id, param_1 = slot code id, param_2 = style), other types are plain adverts
 * (param_0 = image, param_1 = name, param_3 = link).
 */
public class AdvertModel {
    /**
     * Gson fills these fields by name from the advert/list reply, so the names must match the
     * server's keys. Missing keys leave ints at 0 and strings at null.
     */
    private int advert_id;
    private String advert_location;
    private int advert_type;
    private String advert_title;
    private String advert_param_0;
    private String advert_param_1;
    private String advert_param_2;
    private String advert_param_3;
    private int width;
    private int height;

    public void setAdvert_id(int advert_id) {
        this.advert_id = advert_id;
    }

    public String getAdvert_location() {
        return advert_location;
    }

    public void setAdvert_location(String advert_location) {
        this.advert_location = advert_location;
    }

    /**
     * A reply without advert_type gives 0, so the advert is treated as a plain advert, not an SDK
     * one.
     */
    public int getAdvert_type() {
        return advert_type;
    }

    public String getAdvert_title() {
        return advert_title;
    }

    public String getAdvert_param_0() {
        return advert_param_0;
    }

    public String getAdvert_param_1() {
        return advert_param_1;
    }

    public String getAdvert_param_2() {
        return advert_param_2;
    }

    public String getAdvert_param_3() {
        return advert_param_3;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        // This is what showAdvert and clickAdvert write to the log.
        return "AdvertModel{advert_id=" + advert_id + ", advert_location='" + advert_location + "', advert_type=" + advert_type
                + ", advert_title='" + advert_title + "', advert_param_0='" + advert_param_0 + "', advert_param_1='" + advert_param_1
                + "', advert_param_2='" + advert_param_2 + "', advert_param_3='" + advert_param_3 + "', width=" + width + ", height=" + height + "}";
    }
}
