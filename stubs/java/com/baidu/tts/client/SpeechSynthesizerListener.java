/*
 * Stand-in for Baidu TTS's SpeechSynthesizerListener (not served by any registry here): synthesis
 * reports the start, each block of 16 kHz mono 16-bit PCM, and the end of an utterance.
 */
package com.baidu.tts.client;

public interface SpeechSynthesizerListener {
    void onSynthesizeStart(String utteranceId);

    void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress);

    void onSynthesizeFinish(String utteranceId);
}
