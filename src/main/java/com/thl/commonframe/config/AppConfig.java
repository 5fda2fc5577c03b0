/*
 * Holds app-wide settings as mutable static strings. Nothing here assigns them, so each reads null
 * until other code sets it, and every caller sees the same value.
 */
package com.thl.commonframe.config;

public class AppConfig {

    public static String register_number;
    public static String test_acount;
    public static String test_code;
    public static String contact_qq;
    public static String url_private;
    public static String url_agreement;
    public static String url_register_number;
    public static String url_privacy_list;
    public static String url_others_list;
    public static String url_vip_service;
}
