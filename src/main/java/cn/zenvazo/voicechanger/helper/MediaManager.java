/*
 * Keeps one shared MediaPlayer and one current audio source in static fields. The source is chosen
 * by setRawId, setMediaUrl or setMediaPath, and each of these clears the other two. play
 * dispatches on that source to the matching play method, while pause, resume, isPlaying and
 * release act on the same player. On Android N and later, getAudioManager registers
 * MyRecordingCallback. When the microphone starts recording while isPlay is armed by
 * startRecordingListener, the callback clears the flag and plays the current source 20 ms later,
 * calling reset on completion.
 */
package cn.zenvazo.voicechanger.helper;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.utils.MyUtils;

import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class MediaManager {
    /**
     * The callback clears this before it plays, so each arming triggers at most one playback.
     */
    public static boolean isPlay; //是否获取播放权限
    public static String mediaUrl;
    public static String mediaPath;
    /**
     * Only values above zero select raw playback in play. setMediaUrl and setMediaPath store 0 and
     * reset stores -1, and both values disable the raw branch.
     */
    public static int rawId;
    private static MediaPlayer mediaPlayer;//记录当前的 音频 播放器
    /**
     * Only pause sets this and only resume clears it, so resume restarts the player only after a
     * pause made through this class.
     */
    public static boolean isPause; // 是否暂停，这个暂停是当 音频文件 播放的时候被暂停
    private static final float BEEP_VOLUME = 9.1f;//播放音频响度
    public static AudioManager audioManager; //系统的音频管理类，全局唯一
    public static AudioManager.AudioRecordingCallback audioRecordingCallback; //录音回调


    /**
     * Clears the flag, rawId and mediaPath but keeps mediaUrl. It returns the existing player to
     * its idle state, or creates one if none exists.
     */
    public static void reset() {
        isPlay = false;
        rawId = -1;
        mediaPath = null;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        } else {
            mediaPlayer = new MediaPlayer();
        }
    }

    public static void setRawId(Context context, String rawName) {
        mediaPath = null;
        mediaUrl = null;
        rawId = MyUtils.getRawResId(context, rawName);
    }

    public static void setMediaUrl(String mediaUrl) {
        MediaManager.mediaPath = null;
        MediaManager.mediaUrl = mediaUrl;
        MediaManager.rawId = 0;
    }

    public static void setMediaPath(String mediaPath) {
        MediaManager.mediaPath = mediaPath;
        MediaManager.mediaUrl = null;
        MediaManager.rawId = 0;
    }

    public static void startRecordingListener() {//在通话时，调用一次即可
        isPlay = true;
    }

    public static void stopRecordingListener() {// 停止通话时，调用，让录音电话检测能够再次启动 播放权限
        isPlay = false;
    }

    /**
     * Created lazily from the first context passed in. Later calls return the cached manager and
     * ignore their context, so the callback is registered only once.
     */
    public static AudioManager getAudioManager(Context context){
        if(audioManager== null){
            audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)); //获取系统的音频管理类
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//系统的录音状态回调
                audioRecordingCallback = new MyRecordingCallback();
                audioManager.registerAudioRecordingCallback(audioRecordingCallback, null);

            }
        }
        return audioManager;
    }

    public static class  MyRecordingCallback extends AudioManager.AudioRecordingCallback{
        private final String TAG = "MyRecordingCallback";

        @Override
        public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs) {
            super.onRecordingConfigChanged(configs);

            // An empty list means no recording is active, so there is nothing to check.
            int size = configs.size();
            if (size == 0) return;

            for (int i = 0; i < size; i++) {
                int reocrdType = configs.get(i).getClientAudioSource();

                // Only microphone-source recordings trigger playback. Recordings from any other
                // source are ignored.
                if (reocrdType == MediaRecorder.AudioSource.MIC) { //麦克风录音
                    // Clearing isPlay before posting stops later microphone entries, in this loop
                    // or in later callbacks, from scheduling a second playback.
                    if (MediaManager.isPlay) {
                        MediaManager.isPlay = false; //不能播放了

                        // The Handler is created on the thread running this callback, so the
                        // delayed play runs on that thread's looper.
                        new Handler().postDelayed(new Runnable() { //延迟20毫秒再播放
                            @Override
                            public void run() {
                                MediaManager.play(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        // reset clears rawId, mediaPath and isPlay but keeps
                                        // mediaUrl, so a URL source would still play on a later
                                        // play call.
                                        MediaManager.reset();
                                    }
                                });
                            }
                        }, 20);

                    }
                }
            }
        }
    }

    /**
     * Picks exactly one source by priority: a positive rawId wins over mediaPath, and mediaPath
     * wins over mediaUrl. With none set, nothing plays and the listener is never called. Example:
     * after setMediaPath("a.mp3") rawId is 0, so playSound runs.
     */
    public static void play(MediaPlayer.OnCompletionListener onCompletionListener) {
        if (rawId > 0) {
            playRawAudio(onCompletionListener);
        } else if (!TextUtils.isEmpty(mediaPath)) {
            LogUtils.d("thl aaa mediaPath is" + mediaPath);
            playSound(onCompletionListener);
        }else if(!TextUtils.isEmpty(mediaUrl)){
            LogUtils.d("thl aaa playUrlVoice....");
            playUrlVoice( onCompletionListener);
        }
    }

    public static void playUrlVoice(MediaPlayer.OnCompletionListener onCompletionListener) {
        if(TextUtils.isEmpty(mediaUrl)){
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }else{
            mediaPlayer.reset();
        }

        // prepare() is synchronous, so a network URL blocks the calling thread until the player
        // has prepared.
        try { //url可以是本地，也可以是网络地址
            mediaPlayer.setDataSource(mediaUrl);
            mediaPlayer.prepare();//准备播放音频
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the listener is never attached and nothing starts.
            return;
        }

        mediaPlayer.setOnCompletionListener(onCompletionListener);

        // Always true at this point; a source that failed to load or prepare returned above.
        if (mediaPlayer != null) {
            mediaPlayer.start();
            LogUtils.d("thl aaa playUrlVoice....start");

        }
    }

    /**
     * play calls this only when rawId is positive, so from there the branch that replaces the
     * player through create() is the one taken.
     */
    public static void playRawAudio(MediaPlayer.OnCompletionListener onCompletionListener) { //播放raw中的音频文件
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }else{
            mediaPlayer.reset();
        }
        if (rawId > 0) {
            // create() returns a new, already prepared player; the previous instance is released
            // before it is replaced.
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(MyApplication.mContext, rawId);
        } else {
            try {
                if (!TextUtils.isEmpty(mediaPath)) {
                    mediaPlayer.setDataSource(mediaPath);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        // create() returns null when the resource cannot be opened, and this guard then skips both
        // the listener and start.
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.start();
        }
    }

    /**
     * Plays the id passed in, independent of the rawId field and of play's dispatch. It reads the
     * resource through a file descriptor and prepares it with BEEP_VOLUME on both channels.
     */
    public static void playRawAudio2(int rawId,MediaPlayer.OnCompletionListener onCompletionListener) { //播放raw中的音频文件
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }else{
            mediaPlayer.reset();


        }

        // create() returns a new, already prepared player, so the previous one is released first
        // and the new one reset to take the source below.
        mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(MyApplication.mContext, rawId);
        mediaPlayer.reset();
        mediaPlayer.setOnCompletionListener(onCompletionListener);


        AssetFileDescriptor assetFileDescriptor = MyApplication.mContext.getResources().openRawResourceFd(rawId);
        try {
            // 播放raw资源对应的声音

            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
            mediaPlayer.prepare();
        } catch (IOException ioe) {
            // An IOException leaves mediaPlayer null, so the check below skips start and the next
            // play method creates a new player.
            mediaPlayer = null;
        }


        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Returns at once for an empty path. If no player exists yet, one is created from the file URI
     * and the thread sleeps 500 ms. In every case the player is then reset, loaded from mediaPath,
     * prepared synchronously and started, and any exception is only logged.
     */
    public static void playSound(MediaPlayer.OnCompletionListener onCompletionListener) { //播放mediaPath路径下的语音文件
        if (TextUtils.isEmpty(mediaPath)) {
            return;
        }

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer = MediaPlayer.create(MyApplication.mContext, Uri.fromFile(new File(mediaPath)));

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }


        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(mediaPath);
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.start();

        } catch (Exception e) {
            LogUtils.d("thl aaa playSound e" + e.toString());
        }
    }

    public static void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            isPause = true;
        }
    }

    public static boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }


    public static void resume() {
        if (mediaPlayer != null && isPause) {
            mediaPlayer.start();
            isPause = false;
        }
    }


    /**
     * Nulling the field makes the next play method or reset create a fresh player.
     */
    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
