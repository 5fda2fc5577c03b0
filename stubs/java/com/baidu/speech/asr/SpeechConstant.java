/*
 * Stand-in for Baidu speech recognition's SpeechConstant (not served by any registry here): the
 * command names the app sends.
 */
package com.baidu.speech.asr;

public class SpeechConstant {
    public static final String ASR_START = "asr.start";
    public static final String ASR_STOP = "asr.stop";
    public static final String ASR_CANCEL = "asr.cancel";
}
