/*
 * Stand-in for the Baidu TTS sample's MySyntherizer (not served by any registry here; no speech
 * engine is reached). It "speaks" a text as 16 kHz mono 16-bit PCM: one tone per character (a
 * pause for spaces and punctuation), the tone's pitch following the character, the speaker and the
 * pitch setting, its length the speed setting, its loudness the volume setting. The PCM goes to
 * the listener as utterance "0"; speak() also plays it. This class works on the caller's thread.
 */
package com.baidu.tts.sample.control;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;

import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;

import java.util.HashMap;
import java.util.Map;

public class MySyntherizer {
    private static final int SAMPLE_RATE = 16000;
    private static final String UTTERANCE_ID = "0";
    private final SpeechSynthesizerListener listener;
    private final Map<String, String> params = new HashMap<>();
    protected volatile boolean stopped;

    public MySyntherizer(Context context, InitConfig initConfig, Handler mainHandler) {
        this.listener = initConfig.getListener();
        params.putAll(initConfig.getParams());
    }

    public void setParams(Map<String, String> params) {
        this.params.putAll(params);
    }

    public void speak(String text) {
        stopped = false;
        byte[] pcm = synthesizePcm(text);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(pcm.length, 2), AudioTrack.MODE_STREAM);
        track.play();
        for (int pos = 0; pos < pcm.length && !stopped; pos += 3200) {
            track.write(pcm, pos, Math.min(3200, pcm.length - pos));
        }
        track.stop();
        track.release();
    }

    public void synthesize(String text) {
        stopped = false;
        synthesizePcm(text);
    }

    public void stop() {
        stopped = true;
    }

    public void release() {
        stop();
    }

    private byte[] synthesizePcm(String text) {
        int speed = number(SpeechSynthesizer.PARAM_SPEED, 5);
        int pitch = number(SpeechSynthesizer.PARAM_PITCH, 5);
        int volume = number(SpeechSynthesizer.PARAM_VOLUME, 5);
        double base;
        switch (number(SpeechSynthesizer.PARAM_SPEAKER, 0)) {
            case 1: base = 110; break;
            case 3: base = 130; break;
            case 4: base = 330; break;
            default: base = 220;
        }
        int charSamples = SAMPLE_RATE * (400 - 30 * Math.max(0, Math.min(9, speed))) / 1000;
        int toneSamples = charSamples * 4 / 5;
        int ramp = SAMPLE_RATE / 200;
        double amplitude = 32767 * 0.6 * Math.max(0, Math.min(15, volume)) / 15;
        int length = text == null ? 0 : text.length();
        byte[] pcm = new byte[length * charSamples * 2];
        listener.onSynthesizeStart(UTTERANCE_ID);
        for (int c = 0; c < length; c++) {
            char ch = text.charAt(c);
            if (Character.isLetterOrDigit(ch)) {
                double freq = base * Math.pow(2, (pitch - 5) / 12.0) * Math.pow(2, (ch % 12) / 12.0);
                for (int i = 0; i < toneSamples; i++) {
                    double envelope = Math.min(1, Math.min(i, toneSamples - i) / (double) ramp);
                    short s = (short) (amplitude * envelope * Math.sin(2 * Math.PI * freq * i / SAMPLE_RATE));
                    int at = (c * charSamples + i) * 2;
                    pcm[at] = (byte) s;
                    pcm[at + 1] = (byte) (s >> 8);
                }
            }
            byte[] block = new byte[charSamples * 2];
            System.arraycopy(pcm, c * charSamples * 2, block, 0, block.length);
            listener.onSynthesizeDataArrived(UTTERANCE_ID, block, c + 1);
        }
        listener.onSynthesizeFinish(UTTERANCE_ID);
        return pcm;
    }

    private int number(String key, int fallback) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
