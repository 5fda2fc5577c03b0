/*
 * Stand-in for the Baidu TTS sample's NonBlockSyntherizer (not served by any registry here): the
 * stand-in synthesizer run on its own worker thread, so speak and synthesize return at once.
 */
package com.baidu.tts.sample.control;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public class NonBlockSyntherizer extends MySyntherizer {
    private final HandlerThread thread = new HandlerThread("NonBlockSyntherizer");
    private final Handler worker;

    public NonBlockSyntherizer(Context context, InitConfig initConfig, Handler mainHandler) {
        super(context, initConfig, mainHandler);
        thread.start();
        worker = new Handler(thread.getLooper());
    }

    @Override
    public void speak(String text) {
        stopped = true;
        worker.post(() -> NonBlockSyntherizer.super.speak(text));
    }

    @Override
    public void synthesize(String text) {
        worker.post(() -> NonBlockSyntherizer.super.synthesize(text));
    }

    @Override
    public void release() {
        super.release();
        thread.quitSafely();
    }
}
