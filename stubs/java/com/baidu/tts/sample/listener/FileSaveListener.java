/*
 * Stand-in for the Baidu TTS sample's FileSaveListener (not served by any registry here): writes
 * each utterance's PCM to <destDir>/output-<utteranceId>.pcm and, when it is complete, sends the
 * handler message 102 with the file path as obj.
 */
package com.baidu.tts.sample.listener;

import android.os.Handler;

import com.baidu.tts.client.SpeechSynthesizerListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileSaveListener implements SpeechSynthesizerListener {
    private static final int SAVE_FILE_FINISHED = 102;
    private final Handler mainHandler;
    private final String destDir;
    private FileOutputStream out;
    private File file;

    public FileSaveListener(Handler mainHandler, String destDir) {
        this.mainHandler = mainHandler;
        this.destDir = destDir;
    }

    @Override
    public void onSynthesizeStart(String utteranceId) {
        file = new File(destDir, "output-" + utteranceId + ".pcm");
        file.getParentFile().mkdirs();
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            out = null;
        }
    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress) {
        if (out == null) return;
        try {
            out.write(audioData);
        } catch (IOException e) {
            out = null;
        }
    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
        if (out == null) return;
        try {
            out.close();
        } catch (IOException ignored) {
        }
        out = null;
        mainHandler.sendMessage(mainHandler.obtainMessage(SAVE_FILE_FINISHED, file.getAbsolutePath()));
    }
}
