/*
 * Stand-in for the Baidu TTS sample's InitConfig (not served by any registry here): the settings a
 * synthesizer starts with (the stand-in needs no account or mode).
 */
package com.baidu.tts.sample.control;

import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.util.Map;

public class InitConfig {
    private final Map<String, String> params;
    private final SpeechSynthesizerListener listener;

    public InitConfig(String appId, String appKey, String secretKey, TtsMode ttsMode,
                      Map<String, String> params, SpeechSynthesizerListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public SpeechSynthesizerListener getListener() {
        return listener;
    }
}
