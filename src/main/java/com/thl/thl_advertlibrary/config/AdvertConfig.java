package com.thl.thl_advertlibrary.config;

/**
 * Settings of the advert library, assigned by the app at start.
 */
public class AdvertConfig {
    /** App name shown in the agreement texts and given to the ad SDK. */
    public static String appName;
}
