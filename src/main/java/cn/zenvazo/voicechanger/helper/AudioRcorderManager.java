/*
 * Records audio into a new WAV file through PauseResumeAudioRecorder, raising the music volume for
 * the recording and restoring it afterwards. startRecording creates a fresh recorder, sets a
 * timestamped path and a 16 kHz sample rate, and saves the current volume before maximising it.
 * stopRecording stops the recorder and puts the saved volume back.
 */
package cn.zenvazo.voicechanger.helper;

import android.media.AudioManager;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.utils.DateUtils;
import cn.zenvazo.voicechanger.utils.FileUtils;

public class AudioRcorderManager {
    private PauseResumeAudioRecorder mediaRecorder;
    /**
     * -1 means no volume is saved; stopRecording restores only values of 0 or more and then resets
     * to -1, so a second stop does not restore again.
     */
    public int curSoundVolume = -1;
    /**
     * Static, so shared by all instances; true from startRecording until stopRecording.
     */
    public static boolean isRecording = false;


    public void destroy() {
        if (mediaRecorder != null) {
            // Stops the recorder only while it is in the recording state, then drops it either
            // way.
            if (mediaRecorder.getCurrentState() == PauseResumeAudioRecorder.RECORDING_STATE) {
                mediaRecorder.stopRecording();//停止录音
            }
            mediaRecorder = null;
        }
    }

    public void setAudioPath() {
        if (mediaRecorder != null) {
            mediaRecorder = null;
        }
        // A new recorder is made for each recording, and the shared MyApplication path is replaced
        // with a new timestamped file name.
        mediaRecorder = new PauseResumeAudioRecorder();


        MyApplication.recordFilePath = FileUtils.getWavFileAbsolutePath(DateUtils.getCurStr() + ".wav");
        setMaxSoundVolume(MediaManager.getAudioManager(MyApplication.mContext));
        mediaRecorder.setSampleRate(16000);
        mediaRecorder.setAudioFile(MyApplication.recordFilePath);
    }


    private void setMaxSoundVolume(AudioManager audioManager) {
        // The previous volume is saved so stopRecording can restore it, a saved level of 0
        // included.
        curSoundVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_PLAY_SOUND);
    }

    public void setNormalSoundVolume() {
        AudioManager audioManager = MediaManager.getAudioManager(MyApplication.mContext);
        // Caps the volume at half the maximum: with a maximum of 15 this is 7 by integer division;
        // a current volume at or below that is left unchanged.
        int normalVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2;
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > normalVolume) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, normalVolume, AudioManager.FLAG_PLAY_SOUND);
        }
    }

    public void startRecording() {
        isRecording = true;
        setAudioPath();
        mediaRecorder.startRecording();
    }

    public void stopRecording() {
        isRecording = false;
        if (mediaRecorder != null) {
            mediaRecorder.stopRecording();//停止录音
        }
        if (curSoundVolume >= 0) {
            MediaManager.getAudioManager(MyApplication.mContext).setStreamVolume(AudioManager.STREAM_MUSIC, curSoundVolume, AudioManager.FLAG_PLAY_SOUND);
            curSoundVolume = -1;
        }
    }
}
