/*
 * Stand-in for XBanner's BannerImageInfo (not served by any registry here): a banner page whose
 * model is any object (an image address or, as the app uses it, an advert).
 */
package com.stx.xhb.xbanner.entity;

public class BannerImageInfo {
    private final Object bannerUrl;

    public BannerImageInfo(Object bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public Object getXBannerUrl() {
        return bannerUrl;
    }
}
