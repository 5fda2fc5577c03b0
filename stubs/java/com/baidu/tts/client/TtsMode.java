/*
 * Stand-in for Baidu TTS's TtsMode (not served by any registry here).
 */
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE, MIX
}
