/*
 * Stand-in for XBanner's LocalImageInfo (not served by any registry here): a banner page showing a
 * packaged image resource.
 */
package com.stx.xhb.xbanner.entity;

public class LocalImageInfo {
    private final int bannerRes;

    public LocalImageInfo(int bannerRes) {
        this.bannerRes = bannerRes;
    }

    public int getXBannerUrl() {
        return bannerRes;
    }
}
