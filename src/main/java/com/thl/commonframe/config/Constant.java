/*
 * Shared constants: a request code for turning on location, and string keys such as UID_OF_LOGIN,
 * which InterceptorUtil passes to PreferenceConfig to read the logged-in user id.
 */
package com.thl.commonframe.config;

public class Constant {

    public static final int CODE_REQUEST_GPS = 8208;  // 请求开启定位权限

    // sp key
    public static final String KEY_BUNDLE = "key_bundle";
    public static final String KEY_STATUS = "key_status";
    public static final String KEY_COMMON = "key_common";
    public static final String KEY_SORT = "key_sort";
    public static final String AGREE_PRIVATE = "agree_private";
    public static final String IS_FIRST_START = "is_first_start";
    public static final String NUMBER_OF_USED = "number_of_used";
    public static final String UID_OF_LOGIN = "uid_of_login";

}
