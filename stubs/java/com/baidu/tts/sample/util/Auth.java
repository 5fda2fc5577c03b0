/*
 * Stand-in for the Baidu TTS sample's Auth (not served by any registry here): the stand-in
 * synthesizer needs no account, so the keys are placeholders.
 */
package com.baidu.tts.sample.util;

import android.content.Context;

public class Auth {
    private static Auth instance;

    public static synchronized Auth getInstance(Context context) {
        if (instance == null) instance = new Auth();
        return instance;
    }

    public String getAppId() {
        return "stand-in";
    }

    public String getAppKey() {
        return "stand-in";
    }

    public String getSecretKey() {
        return "stand-in";
    }
}
