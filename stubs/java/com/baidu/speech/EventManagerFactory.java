/*
 * Stand-in for Baidu speech recognition (not served by any registry here; no speech service is
 * reached). "asr" gives an engine that reads the 16-bit PCM WAV named by "infile" in the start
 * parameters and makes a text from it: one syllable per voiced quarter second, chosen by that
 * quarter's loudness, and a comma for each pause. It reports asr.ready, asr.begin, asr.partial
 * (result_type final_result, results_recognition empty when the audio is silent), asr.end,
 * asr.finish and asr.exit on the main thread; stop and cancel drop the events not yet delivered.
 */
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.speech.asr.SpeechConstant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventManagerFactory {

    /**
     * Context and name are ignored in this stub, so every call returns a new file-reading
     * recognizer; in the Baidu SDK the name selects the engine, and "wp" gives a wake-up manager
     * rather than recognition.
     */
    public static EventManager create(Context context, String name) {
        return new FileRecognizer();
    }

    private static class FileRecognizer implements EventManager {
        private static final String SYLLABLES = "嗯啊哦哈嘿呀";
        private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
        private final Handler main = new Handler(Looper.getMainLooper());
        private volatile int session;

        @Override
        public void registerListener(EventListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            final int current = ++session;
            if (!SpeechConstant.ASR_START.equals(name)) return;
            new Thread(() -> {
                String[] names;
                String[] results;
                try {
                    String text = recognize(new JSONObject(params).getString("infile"));
                    JSONObject partial = new JSONObject()
                            .put("results_recognition", text.isEmpty() ? new JSONArray() : new JSONArray().put(text))
                            .put("result_type", "final_result").put("best_result", text);
                    names = new String[]{"asr.ready", "asr.begin", "asr.partial", "asr.end", "asr.finish", "asr.exit"};
                    results = new String[]{"{}", "{}", partial.toString(), "{}", "{\"error\":0,\"desc\":\"Speech Recognize success.\"}", "{}"};
                } catch (IOException | JSONException e) {
                    names = new String[]{"asr.finish", "asr.exit"};
                    results = new String[]{"{\"error\":2,\"desc\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}", "{}"};
                }
                final String[] n = names;
                final String[] p = results;
                main.post(() -> {
                    for (int i = 0; i < n.length && session == current; i++) {
                        for (EventListener l : listeners) l.onEvent(n[i], p[i], null, 0, 0);
                    }
                });
            }).start();
        }

        private static String recognize(String path) throws IOException {
            byte[] bytes = new byte[(int) new File(path).length()];
            try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
                in.readFully(bytes);
            }
            int rate = 16000, channels = 1, start = 0, end = bytes.length;
            if (bytes.length >= 12 && new String(bytes, 0, 4, "US-ASCII").equals("RIFF")) {
                for (int pos = 12; pos + 8 <= bytes.length; ) {
                    String id = new String(bytes, pos, 4, "US-ASCII");
                    int size = readInt(bytes, pos + 4);
                    if (id.equals("fmt ")) {
                        channels = (bytes[pos + 10] & 0xff) | (bytes[pos + 11] & 0xff) << 8;
                        rate = readInt(bytes, pos + 12);
                    } else if (id.equals("data")) {
                        start = pos + 8;
                        end = size > 0 ? Math.min(bytes.length, start + size) : bytes.length;
                        break;
                    }
                    pos += 8 + size + (size & 1);
                }
            }
            int frame = Math.max(1, rate * channels / 4) * 2;
            StringBuilder text = new StringBuilder();
            boolean pause = false;
            for (int f = start; f + 1 < end; f += frame) {
                double sum = 0;
                int count = 0;
                for (int i = f; i + 1 < Math.min(end, f + frame); i += 2, count++) {
                    short s = (short) ((bytes[i] & 0xff) | bytes[i + 1] << 8);
                    sum += s * (double) s;
                }
                double rms = Math.sqrt(sum / Math.max(1, count));
                if (rms < 500) {
                    pause = text.length() > 0;
                } else {
                    if (pause) text.append('，');
                    pause = false;
                    text.append(SYLLABLES.charAt(Math.min(SYLLABLES.length() - 1, (int) (rms / 2000))));
                }
            }
            return text.toString();
        }

        private static int readInt(byte[] b, int i) {
            return (b[i] & 0xff) | (b[i + 1] & 0xff) << 8 | (b[i + 2] & 0xff) << 16 | (b[i + 3] & 0xff) << 24;
        }
    }
}
