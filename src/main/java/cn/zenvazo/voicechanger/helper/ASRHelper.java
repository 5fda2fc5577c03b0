/*
 * Wraps a speech-recognition EventManager that transcribes a local audio file. initializeASR must
 * run first: it creates the manager and registers the listener that receives results, after
 * unregistering any earlier listener. start, stop, pause and destroy then send commands to that
 * manager.
 */
package cn.zenvazo.voicechanger.helper;

import android.content.Context;
import android.util.Log;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.baidu.speech.asr.SpeechConstant;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class ASRHelper {

    /**
     * One shared instance; getInstance keeps the context from its first call.
     */
    public static ASRHelper asrHelper;
    private EventManager asr;
    Context context;
    EventListener eventListener;
    String filePath;

    public ASRHelper(Context context) {
        this.context = context;
    }

    public static ASRHelper getInstance(Context context) {
        if (asrHelper == null) {
            asrHelper = new ASRHelper(context);
        }
        return asrHelper;
    }

    /**
     * 初始化语音识别
     *
     * @param listener
     */
    public void initializeASR(EventListener listener) {
        // Cancels the current session and unregisters the old listener before a new manager
        // replaces it.
        if (eventListener != null) {
            destroy(eventListener);
        }
        asr = EventManagerFactory.create(context, "asr");
        asr.registerListener(listener); // EventListener 中 onEvent方法
        eventListener = listener;
    }

    /**
     * 开始识别指定的音频文件
     *
     * @param filePath 音频文件地址
     */
    public void start(String filePath) {
        this.filePath = filePath;
        // LinkedHashMap keeps the keys in insertion order in the JSON; volume events are turned
        // off and the audio is taken from the given file.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("accept-audio-volume", false);
        params.put("vad.endpoint-timeout", 0); // 长语音
        params.put("infile", filePath);           // 本地文件路径
        String json = null; // 可以替换成自己的json
        json = new JSONObject(params).toString();
        asr.send(SpeechConstant.ASR_START, json, null, 0, 0);
        Log.d("thl ccc", " 输入参数：" + json);
    }

    /**
     * 停止语音识别
     */
    public void stop() {
        Log.d("thl ccc", " 停止识别：ASR_STOP");
        asr.send(SpeechConstant.ASR_STOP, null, null, 0, 0);
    }

    /**
     * 暂停语音识别
     */
    public void pause() {
        // Sends the same cancel command as destroy, but leaves the listener registered.
        asr.send(SpeechConstant.ASR_CANCEL, "{}", null, 0, 0);
    }

    /**
     * 释放语音识别
     */
    public void destroy(EventListener listener) {
        asr.send(SpeechConstant.ASR_CANCEL, "{}", null, 0, 0);
        asr.unregisterListener(listener);
    }
}
