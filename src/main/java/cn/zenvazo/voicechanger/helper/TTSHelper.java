/*
 * Wraps a speech synthesizer for speaking text aloud and for saving synthesized audio, with one
 * synthesizer shared statically across instances. A caller gets the singleton and calls initTTs,
 * which builds the synthesizer from Auth credentials, the default parameters and a
 * FileSaveListener that writes under FileUtils' save directory. The caller can then speak, stop or
 * synthesize, and destroy releases the synthesizer. saveTTS then turns the recorded PCM output
 * into a WAV file at a chosen path.
 */
package cn.zenvazo.voicechanger.helper;

import android.content.Context;
import android.os.Handler;

import cn.zenvazo.voicechanger.utils.FileUtils;
import cn.zenvazo.voicechanger.utils.WavUtils;

import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.baidu.tts.sample.control.InitConfig;
import com.baidu.tts.sample.control.MySyntherizer;
import com.baidu.tts.sample.control.NonBlockSyntherizer;
import com.baidu.tts.sample.listener.FileSaveListener;
import com.baidu.tts.sample.util.Auth;
import com.baidu.tts.sample.util.IOfflineResourceConst;
import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * TTS 朗读文本为音频
 */
public class TTSHelper implements IOfflineResourceConst {
    private TtsMode ttsMode = DEFAULT_SDK_TTS_MODE;
    /**
     * Holds the singleton; getInstance keeps the first context and handler and ignores the
     * arguments of later calls.
     */
    public static TTSHelper ttsHelper;
    protected String appId, appKey, secretKey;
    /**
     * Static and shared by every instance; initTTs releases the old synthesizer before replacing
     * it, and speak and stop do nothing until it has been set or after destroy has cleared it.
     */
    static MySyntherizer synthesizer;
    protected SpeechSynthesizer mSpeechSynthesizer;
    Handler mainHandler;

    public TTSHelper(Context context, Handler handler) {
        this.appId = com.baidu.tts.sample.util.Auth.getInstance(context).getAppId();
        this.appKey = Auth.getInstance(context).getAppKey();
        this.secretKey = Auth.getInstance(context).getSecretKey();
        mainHandler = handler;
        this.context = context;
    }

    public static TTSHelper getInstance(Context context, Handler handler) {
        if (ttsHelper == null) {
            ttsHelper = new TTSHelper(context, handler);
        }
        return ttsHelper;
    }

    Context context;

    public void setText(String text) {
        this.text = text;
    }

    String text;

    /**
     * Precondition: initTTs has run and destroy has not, because synthesizer is used directly
     * here.
     */
    public void saveTTSFile(String filePath) {
        synthesizer.synthesize(filePath);
    }

    /**
     * Each call releases any previous synthesizer before creating a new non-blocking one that
     * reports on mainHandler.
     */
    public void initTTs() {
        SpeechSynthesizerListener speechSynthesizerListener = new FileSaveListener(mainHandler, FileUtils.getSaveFileAbsolutePath());
        InitConfig initConfig = getInitConfig(speechSynthesizerListener);

        if (synthesizer != null) {
            synthesizer.release();
        }
        synthesizer = new NonBlockSyntherizer(context, initConfig, mainHandler);
    }

    protected InitConfig getInitConfig(SpeechSynthesizerListener listener) {
        Map<String, String> params = getParams();

        // 设置初始化参数
        // 此处可以改为 含有您业务逻辑的SpeechSynthesizerListener的实现类
        InitConfig initConfig;
        // ttsMode comes from DEFAULT_SDK_TTS_MODE in IOfflineResourceConst.
        initConfig = new InitConfig(appId, appKey, secretKey, ttsMode, params, listener);
        return initConfig;
    }


    /**
     * Reads the fixed file "output-0.pcm" in the save directory and writes a WAV header built from
     * its byte length and the values 16000, 1 and 16. It then renames the file to outfilePath, and
     * a failed rename is only logged.
     */
    public static void saveTTS(String fileSaveDir, String outfilePath) {
        String absolutePath = FileUtils.getSaveFileAbsolutePath() + "output-0.pcm";
        File pcmFile = new File(absolutePath);
        LogUtils.d("thl ccc [saveTTS] pcmFile.length():" + pcmFile.length());
        WavUtils.writeHeader(pcmFile, WavUtils.generateWavFileHeader((int) pcmFile.length(), 16000, 1, 16));
        if (!pcmFile.renameTo(new File(outfilePath))) {
            LogUtils.d("thl ccc ", "Unable to rename file to");
        } else {
            LogUtils.d("thl ccc 【saveTTS】保存前 pcmFilePath " + absolutePath);
            LogUtils.d("thl ccc 【saveTTS】保存成功 wavFilePath " + outfilePath);
        }
    }

    /**
     * Returns a new map on each call, so callers such as speak can change entries without
     * affecting later calls.
     */
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        // 以下参数均为选填
        // 设置在线发声音人： 0 普通女声（默认） 1 普通男声 2 特别男声 3 情感男声<度逍遥> 4 情感儿童声<度丫丫>
        params.put(SpeechSynthesizer.PARAM_SPEAKER, "0");
        // 设置合成的音量
        params.put(SpeechSynthesizer.PARAM_VOLUME, "15");
        // 设置合成的语速，0-9 ，默认 5
        params.put(SpeechSynthesizer.PARAM_SPEED, "5");
        // 设置合成的语调，0-9 ，默认 5
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");

        return params;
    }


    /**
     * Example: speak(3, text) sends speaker "3" with volume 15, speed 5 and pitch 5; with no
     * synthesizer it returns without speaking.
     */
    public void speak(int soundId, String text) {
        if (synthesizer == null) {
            return;
        }
        Map<String, String> params = getParams();
        params.put(SpeechSynthesizer.PARAM_SPEAKER, String.valueOf(soundId));

        synthesizer.setParams(params);
        synthesizer.speak(text);
    }

    public void stop() {
        if (synthesizer != null) {
            synthesizer.stop();
        }
    }

    /**
     * After this, speak and stop do nothing until initTTs runs again.
     */
    public void destroy() {
        if (synthesizer != null) {
            synthesizer.release();
            synthesizer = null;
        }
    }
}
