/*
 * Stand-in for the Baidu TTS sample's IOfflineResourceConst (not served by any registry here).
 */
package com.baidu.tts.sample.util;

import com.baidu.tts.client.TtsMode;

public interface IOfflineResourceConst {
    TtsMode DEFAULT_SDK_TTS_MODE = TtsMode.MIX;
}
