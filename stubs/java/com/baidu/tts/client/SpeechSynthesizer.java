/*
 * Stand-in for Baidu TTS's SpeechSynthesizer (not served by any registry here): the parameter
 * names the app sets. Synthesis itself is the stand-in in com.baidu.tts.sample.control.MySyntherizer.
 */
package com.baidu.tts.client;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "speaker";
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_PITCH = "pitch";
}
