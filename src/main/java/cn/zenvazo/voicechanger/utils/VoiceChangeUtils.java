/*
 * Holds a process-wide playing flag, posts DataOperatMessage(3) when a save finishes, and declares
 * the native voice change and stop calls from the libraries loaded in its static block.
 */
package cn.zenvazo.voicechanger.utils;

import cn.zenvazo.voicechanger.message.DataOperatMessage;

import org.greenrobot.eventbus.EventBus;

public class VoiceChangeUtils {

    public static boolean playing = false;

    /**
     * This instance method writes the static field, so every instance shares the same flag.
     */
    public void setPlaying(boolean playing) {
        VoiceChangeUtils.playing = playing;
    }

    public static void setSaveFinish(){
        EventBus.getDefault().post(new DataOperatMessage(3));
    }
    public static boolean isPlaying() {
        return playing;
    }

    public native static void changer(String path, String savePath, String backgroundPath, int index);

    public native static void stop();

    static {
        System.loadLibrary("fmodL");
        System.loadLibrary("fmod");
        System.loadLibrary("voice_change");
    }
}
