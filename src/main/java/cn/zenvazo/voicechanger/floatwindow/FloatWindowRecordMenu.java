/*
 * Runs a draggable overlay menu for recording a clip and playing it back with a chosen voice
 * effect. Holding the record label drives AudioRcorderManager and a one-second Timer; releasing it
 * either drops a too-short clip or switches to the play view. Picking an effect in the four-column
 * grid, or tapping play, starts a countdown. Its last tick either plays
 * MyApplication.recordFilePath through VoiceChangeUtils on a worker thread or, for three voice
 * types, recognizes the clip with ASRHelper and speaks the text with TTSHelper. The window height
 * switches between collapsed and expanded to show the grid.
 */
package cn.zenvazo.voicechanger.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.adapter.FloatEffectItemAdapter;
import cn.zenvazo.voicechanger.config.MyConstant;
import cn.zenvazo.voicechanger.helper.ASRHelper;
import cn.zenvazo.voicechanger.helper.AudioRcorderManager;
import cn.zenvazo.voicechanger.helper.TTSHelper;
import cn.zenvazo.voicechanger.listener.IItemOnClickedListener;
import cn.zenvazo.voicechanger.utils.FileUtils;
import cn.zenvazo.voicechanger.utils.GraphicUtils;
import cn.zenvazo.voicechanger.utils.MyUtils;
import cn.zenvazo.voicechanger.utils.VoiceChangeUtils;

import com.baidu.aip.asrwakeup3.core.recog.RecogResult;
import com.baidu.speech.EventListener;
import com.baidu.tts.sample.util.IOfflineResourceConst;
import com.blankj.utilcode.util.ThreadUtils;
import com.common.nicedialog.BaseNiceDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.fmod.FMOD;

//悬浮窗口菜单
public class FloatWindowRecordMenu extends LinearLayout implements View.OnClickListener, View.OnTouchListener, EventListener, IOfflineResourceConst {

    //播放变声录音
    private PlayerThread playerThread;
    /**
     * Collapsed height in dp; viewHeight is compared against its pixel value to tell whether the
     * effect grid is open.
     */
    static final int VIEW_WIDTH_DP = 158;
    static final int VIEW_HEIGHT_DP = 50;

    /**
     * Effect type codes that the countdown sends to speech synthesis instead of VoiceChangeUtils;
     * like every other type, they also index MyConstant.effectTitles in delayToPlay.
     */
    public static int TYPE_MAN = 1;
    public static int TYPE_WOMAN = 2;
    public static int TYPE_GIRL = 3;

    /**
     * Expanded size in dp; the width is used in both states, the height only while the effect grid
     * is shown.
     */
    static final int VIEW_WIDTH_DP_ = 218;
    static final int VIEW_HEIGHT_DP_ = 185;


    //悬浮窗口宽度
    public static int viewWidth;
    //悬浮窗口高度
    public static int viewHeight;

    //窗口管理器
    private WindowManager windowManager;
    private Context context;
    //窗口参数
    private WindowManager.LayoutParams windowParams;
    //按住悬浮窗，相对于屏幕左上角的x坐标, 触屏位置相对于整个屏幕的x坐标
    private int x;
    //按住悬浮窗，相对于屏幕左上角的y坐标，手指按住屏幕的y坐标
    private int y;
    //在当前Y轴上移动的距离
    int movedY;
    //屏幕宽度, 屏幕高度
    private int screenWidth, screenHeight;


    /**
     * Shows, hides and removes the sibling overlays (icon, recording indicator, file view) on this
     * menu's behalf.
     */
    private FloatWindowManager floatWindowManager;

    private RelativeLayout view;

    //录音器
    private AudioRcorderManager audioRcorderManager;

    //录音记时器
    private Timer timer;
    //录音时秒钟
    private int recorderSecondsElapsed;

    // View组件模块
    private TextView recordTextView;
    private ImageView hideView;
    private TextView voiceBagTextView;
    private TextView voicePlayTextView;

    private ImageView playImage;
    private TextView voiceExitTextView;
    private LinearLayout playLayout;
    private TextView effectTypeTextView;


    /**
     * Top icons for voiceExitTextView: goBackDrawable goes with the "重来" label in the play view,
     * exitDrawable with "退出" in the record view.
     */
    Drawable goBackDrawable;
    Drawable exitDrawable;

    private RecyclerView recyclerView;
    /**
     * Created with the view, so it posts to that thread's Looper; Timer callbacks use it to reach
     * the UI.
     */
    private Handler handler = new Handler();
    private FloatEffectItemAdapter effectItemAdapter;

    /**效果类型**/
    private int type;// 变声效果类型


    /**
     * asrHelper is recreated by resetTTS after every kept recording, with this menu as its event
     * listener; ttsHelper is created lazily on first synthesized playback.
     */
    ASRHelper asrHelper;
    TTSHelper ttsHelper;
    //录音转化为文本
    String voiceText;
    /**
     * Voice code saved by startVoiceASRAndTTS so onEvent can speak with it once recognition
     * finishes.
     */
    int baiduVoiceType;
    //语音文件的路径
    String pcmFilePath;

    /**延迟播放加载框**/
    private BaseNiceDialog loadingDialog;

    /**
     * Order matters: the static sizes are set before initialWindowParams copies them, and field
     * initializers such as handler and effectItemOnClickedListener have already run, so the
     * adapter receives a non-null listener.
     */
    public FloatWindowRecordMenu(final Context context) {
        super(context);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(context);
        view = (RelativeLayout) inflater.inflate(R.layout.float_window_record_menu, this).findViewById(R.id.small_window_layout);
        // Starts collapsed: 218 dp wide and 50 dp high, both stored in the shared static fields.
        viewWidth = GraphicUtils.dp2px(VIEW_WIDTH_DP_);
        viewHeight = GraphicUtils.dp2px(VIEW_HEIGHT_DP);
        screenWidth = GraphicUtils.getScreenWidth(context);
        screenHeight = GraphicUtils.getScreenHeight(context);
        floatWindowManager = FloatWindowManager.getInstance(context);
        audioRcorderManager = new AudioRcorderManager();
        initialWindowParams();
        initialView(); // initialize
        initialEffectRecyclerView();

        FMOD.init(context);
        playerThread = new PlayerThread();

        goBackDrawable = context.getDrawable(R.mipmap.icon_xuanfu_chonglu);
        // setCompoundDrawables draws with the drawable's own bounds, so they are fixed here at the
        // minimum size before the icons are swapped in.
        goBackDrawable.setBounds(0, 0, goBackDrawable.getMinimumWidth(), goBackDrawable.getMinimumHeight());
        exitDrawable = context.getDrawable(R.mipmap.icon_xuanfu_guanbi);
        exitDrawable.setBounds(0, 0, exitDrawable.getMinimumWidth(), exitDrawable.getMinimumHeight());
    }


    /**
     * Taps on grid items go to effectItemOnClickedListener; fixed size and a null item animator
     * keep adapter changes from resizing the grid or animating items.
     */
    public void initialEffectRecyclerView() {
        recyclerView = findViewById(R.id.rv_voice);
        effectItemAdapter = new FloatEffectItemAdapter(context, effectItemOnClickedListener);
        final GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 4);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        recyclerView.setAdapter(effectItemAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
    }

    // 初始化窗口参数
    public void initialWindowParams() {
        windowParams = new WindowManager.LayoutParams();
        // API 23 and 24 use TYPE_TOAST, API 26 and later use TYPE_APPLICATION_OVERLAY, and API 25
        // and below 23 use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M || Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                windowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                windowParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
        } else {
            windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        windowParams.format = PixelFormat.RGBA_8888;
        // The overlay never takes key focus, and touches outside its bounds go on to the windows
        // beneath it.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Starts against the right edge, vertically centred; with this gravity x and y are offsets
        // from those anchors, and dragging changes them.
        windowParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        windowParams.width = viewWidth;
        windowParams.height = viewHeight;
        windowParams.x = 0;
        windowParams.y = 0;
    }

    // view initialize
    public void initialView() {

        recordTextView = findViewById(R.id.tv_record);
        recordTextView.setOnTouchListener(this);
        hideView = findViewById(R.id.iv_left);
        hideView.setOnTouchListener(this);

        /**隐藏自身转显示图标悬浮窗口**/
        hideView.setOnClickListener(this);

        voiceBagTextView = findViewById(R.id.tv_voice_bag);
        voiceBagTextView.setOnClickListener(this);
        voicePlayTextView = findViewById(R.id.tv_voice_play);
        voiceExitTextView = findViewById(R.id.tv_voice_exit);
        voiceExitTextView.setOnClickListener(this);
        effectTypeTextView = findViewById(R.id.tv_voice_type);
        effectTypeTextView.setOnClickListener(this);

        playImage = findViewById(R.id.iv_play);
        playLayout = findViewById(R.id.ll_play);
        playLayout.setOnClickListener(this);
    }

    private boolean isBaiduTTS() {
        if (type == TYPE_MAN || type == TYPE_WOMAN || type == TYPE_GIRL) {
            return true;
        }
        return false;
    }

    /**
     * 选中变声效果后倒计时播放
     * */
    public void delayToPlay(final int type) {
        // Nothing plays without a recorded file. A type of -1 is stored but starts no countdown;
        // any other type must be a valid index into MyConstant.effectTitles.
        if (TextUtils.isEmpty(MyApplication.recordFilePath)) return;
        this.type = type;
        if (type != -1) {
            effectTypeTextView.setText(MyConstant.effectTitles[type]);
            voicePlayTextView.setText("正在播放");
            startDelayTimer();
        }
    }

    // get LayoutParams
    @Override
    public WindowManager.LayoutParams getLayoutParams() {
        // Returns the overlay parameters rather than the parent's, so callers get the same object
        // that dragging and resizing change.
        return windowParams;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left: //隐藏自身转显示图标悬浮窗口
                // The "重来" label marks the play view set by showPlayView, so the handle then goes
                // back to recording; otherwise it collapses the menu to the icon window.
                String text = voiceExitTextView.getText().toString();
                if (text.equals("重来")) {
                    showRecordView();
                } else {
                    hideSelfAndShowIconWindow();
                }
                break;
            case R.id.tv_voice_bag:
                // The menu collapses to the icon first; toggleFileView is posted, so the file view
                // toggles after this click has returned.
                hideSelfAndShowIconWindow();
                createOrHideFileWindow();
                break;
            case R.id.ll_play:
                /**点击播放按钮*/
                startDelayTimer();
                break;
            case R.id.tv_voice_exit:
                // In the play view the exit label means restart; in the record view it deletes any
                // leftover clip and closes every overlay.
                if (playLayout.getVisibility() != GONE) {
                    showRecordView();
                } else {
                    /**退出删除文件*/
                    deleteFile();
                    floatWindowManager.removeAll();
                    floatWindowManager.doWindowExit();
                }
                break;
            case R.id.tv_voice_type:
                // viewHeight doubles as the grid state: at the collapsed pixel height the grid is
                // opened, otherwise it is closed.
                if (viewHeight == GraphicUtils.dp2px(VIEW_HEIGHT_DP)) {
                    showEffectsView();
                } else {
                    hideEffectsView();
                }
                break;
        }
    }

    /**
     * Called after each kept recording: clearing voiceText makes the next synthesized play
     * recognize the new file again, and both helpers are replaced; ttsHelper stays null until the
     * next play creates it.
     */
    private void resetTTS() {
        voiceText = null;
        destroyTTS();
        asrHelper = new ASRHelper(context);
        asrHelper.initializeASR(this);
        ttsHelper = null;
    }

    //播放变声录音
    private void play() {
        // Runs PlayerThread on the main handler; it hands the blocking changer call to its own
        // thread.
        handler.postDelayed(playerThread, 20);
    }

    //播放录音
    private void playTTSVoice(int baiduVoiceType) {

        // Recognized text is cached in voiceText, so replaying the same recording with another
        // synthesized voice skips recognition and only synthesizes again.
        if (!TextUtils.isEmpty(voiceText)) { // 录音转文本

            if (ttsHelper == null) {
                ttsHelper = new TTSHelper(context,handler);
                ttsHelper.initTTs();
            }
            ttsHelper.speak(baiduVoiceType, voiceText);
        } else {
            startVoiceASRAndTTS(baiduVoiceType);
        }

    }

    /**
     * 快速变声
     *
     * @param baiduVoiceType 百度合成音类型
     */
    private void startVoiceASRAndTTS(int baiduVoiceType) {

        if (TextUtils.isEmpty(voiceText)) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        // Speech starts later in onEvent when the final result arrives; asrHelper is assigned only
        // in resetTTS, so it stays null until a recording has been kept.
        this.baiduVoiceType = baiduVoiceType;
        initialTTS();
        if (asrHelper != null) {
            asrHelper.start(MyApplication.recordFilePath);
        }

    }

    private void initialTTS() {
        if (ttsHelper == null) {
            ttsHelper = new TTSHelper(context, handler);
            ttsHelper.initTTs();
        }
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        // Only partial events whose JSON contains final_result are used. The first candidate
        // becomes voiceText, recognition stops, and the text is spoken with the saved voice code;
        // ttsHelper already exists because initialTTS ran before recognition started. An empty
        // result list changes nothing.
        if (name.equals("asr.partial")) {
            if (params != null && !params.isEmpty()){
                if (params.contains("\"final_result\"")) {
                    RecogResult recogResult = RecogResult.parseJson(params);
                    //有效数据
                    String[] results = recogResult.getResultsRecognition();
                    if (results.length > 0){
                        voiceText = results[0];
                        // 录音解析完毕
                        asrHelper.stop(); // 结束回调
                        ttsHelper.speak(baiduVoiceType, voiceText); // 合成TTS音频
                    }
                }
            }
        }
    }

    /**
     * 显示效果悬浮窗口
     */
    public void showEffectsView() {
        // Expands to 185 dp so the grid fits, then resizes the live window.
        viewHeight = GraphicUtils.dp2px(VIEW_HEIGHT_DP_);
        updateWindowHeight();
        recyclerView.setVisibility(VISIBLE);
    }

    public void hideEffectsView() {
        viewHeight = GraphicUtils.dp2px(VIEW_HEIGHT_DP);
        updateWindowHeight();
        recyclerView.setVisibility(GONE);
    }

    // 更新悬浮窗口的高度
    public void updateWindowHeight() {
        // updateViewLayout needs this view to be attached to windowManager already, or it throws;
        // only the height changes, not the position.
        windowParams.height = viewHeight;
        windowManager.updateViewLayout(this, windowParams);
    }

    /**
     * 隐藏当前悬浮窗口
     * 显示悬浮窗口显示运行图标
     * */
    public void hideSelfAndShowIconWindow() {
        floatWindowManager.hideRocordMenu();
        // The icon window receives the current y offset so it appears at the height the menu had.
        floatWindowManager.showIconWindow(context, windowParams.y);
    }

    //拖动实现变声录音列表的拖动逻辑
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Holding the record label records: down starts and up stops. Down on the handle
                // stores the raw finger position as the drag origin.
                if (view.getId() == R.id.tv_record) {
                    startRecording();
                } else if (view.getId() == R.id.iv_left) {
                    //屏幕的x,y轴,触屏位置相对于屏幕的坐标（即以屏幕左上角为原点的）
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (view.getId() == R.id.tv_record) {
                    stopRecord();
                }
                movedY = 0;
                break;
            case MotionEvent.ACTION_MOVE://拖动状态
                if (view.getId() != R.id.iv_left) {
                    return false;
                }
                // Each move adds the finger's change since the previous event to the window
                // offsets and makes the current point the new origin; from raw y 500 to 530,
                // windowParams.y grows by 30.
                int x1 = (int) event.getRawX();
                int y1 = (int) event.getRawY();
                int movedX = x1 - x;
                movedY = y1 - y;
                x = x1;
                y = y1;
                windowParams.x = windowParams.x + movedX;
                windowParams.y = windowParams.y + movedY;
                windowManager.updateViewLayout(this, windowParams);
                // A drag of the handle is not a tap on it.
                view.setPressed(false);
                break;
        }
        // Returning false lets click handling go on, so a tap on the handle still reaches onClick.
        return false;
    }

    /**************************** 变声录音 commons ***************************/

    /**
     * 关闭录音
     * 停止录音 break FloatWindowRecording && showPlayView
     *
     */
    public void stopRecord() {
        floatWindowManager.hideRocordingWindow();
        // recorderSecondsElapsed is raised by the timer, and its first tick is at 0 ms, so a press
        // that ends before that tick is discarded. The recorder and timer are stopped first, as
        // deleteFile returns early while AudioRcorderManager.isRecording is set.
        if (recorderSecondsElapsed < 1) {
            audioRcorderManager.stopRecording();
            stopTimer();
            deleteFile();
        }else {
            stopRecording();
        }

    }

    /**
     * Keeps the clip: stops recorder and timer, prepares fresh recognition for the new file, then
     * switches to the play view, which saves the elapsed seconds.
     */
    private void stopRecording() {
        audioRcorderManager.stopRecording();
        stopTimer();
        resetTTS();
        showPlayView();
    }

    //播放变声录音
    class PlayerThread implements Runnable {

        @Override
        public void run() {
            VoiceChangeUtils.stop();
            voicePlayTextView.setText("正在播放");
            // The blocking changer call runs on its own thread. The label is switched back to
            // "播放" only after it returns.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    VoiceChangeUtils.changer(MyApplication.recordFilePath, null, null, type);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            voicePlayTextView.setText("播放");
                            playImage.setImageResource(R.mipmap.icon_xuanfu_bofang);
                        }
                    });
                }
            }).start();
        }
    }
    /**删除变声录音文件**/
    public void deleteFile() {
        // Nothing is deleted while recording. Clearing recordFilePath afterwards makes delayToPlay
        // ignore effect taps until a new recording exists.
        if (AudioRcorderManager.isRecording) return;
        if (!TextUtils.isEmpty(MyApplication.recordFilePath)) {
            FileUtils.deleteFile(MyApplication.recordFilePath);
            MyApplication.recordFilePath = null;
        }
    }

    /**显示变声录音播放视图**/
    public void showPlayView() {
        // The elapsed seconds are published through MyApplication.recordSeconds, since the local
        // counter is reset by the next recording.
        MyApplication.recordSeconds = recorderSecondsElapsed;
        playLayout.setVisibility(VISIBLE);
        effectTypeTextView.setVisibility(VISIBLE);
        voiceBagTextView.setVisibility(GONE);
        recordTextView.setVisibility(GONE);

        voiceExitTextView.setText("重来");
        voiceExitTextView.setCompoundDrawables(null, goBackDrawable, null, null);
    }

    /**显示变声录音录制视图**/
    public void showRecordView() {
        // Closes the effect grid first if it is open, so the record view starts at the collapsed
        // height.
        if (viewHeight != GraphicUtils.dp2px(VIEW_HEIGHT_DP)) {
            hideEffectsView();
        }
        // Restarting stops a pending playback countdown and discards the previous recording file.
        stopCountDownTimer();
        deleteFile();
        recorderSecondsElapsed = 0;
        playLayout.setVisibility(GONE);
        effectTypeTextView.setVisibility(GONE);
        voiceBagTextView.setVisibility(VISIBLE);
        recordTextView.setVisibility(VISIBLE);

        voiceExitTextView.setCompoundDrawables(null, exitDrawable, null, null);

        voiceExitTextView.setText("退出");
    }


    /**
     * 创建或则隐藏文件窗口
     */
    public void createOrHideFileWindow() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                floatWindowManager.toggleFileView();
            }
        });
    }

    /**开始变声录音**/
    private void startRecording() {
        // The counter is reset before the timer starts, as the timer's first tick at 0 ms brings
        // it straight to 1.
        recorderSecondsElapsed = 0;
        floatWindowManager.showRocordingWindow();
        audioRcorderManager.startRecording();
        startTimer();
    }

    private void startTimer() {
        // Cancelling any earlier timer first keeps a single timer counting, so the count cannot
        // advance twice per second.
        stopTimer();
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                setTime();
            }
        }, 0, 1000);
    }

    /**
     * Seconds left in the playback countdown, decremented on the Timer thread and shown on the UI
     * thread.
     */
    private int seconds;
    private Timer countDownTimer;
    /**延迟播放倒计时**/
    private void startDelayTimer() {
        // Restarting cancels any running countdown, so choosing another effect mid-countdown
        // starts over with the new type.
        stopCountDownTimer();
        seconds = MyUtils.getChangerSpanTimeForPlay();
        countDownTimer = new Timer();
        countDownTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                setCountTimer();
            }
        }, 0, 1000);
    }


    private void stopCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.purge();
            countDownTimer = null;
        }
    }

    /**
     * Runs on the Timer thread once a second, the first time at once. With a start value of 3,
     * ticks at 0, 1000 and 2000 ms give 2, 1 and 0, and the third tick plays; a start value of 0
     * plays on the first tick.
     */
    private void setCountTimer() {
        seconds --;
        handler.post(new Runnable() {
            @Override
            public void run() {
                voicePlayTextView.setText("倒计时：" + seconds);
                if (seconds <= 0) voicePlayTextView.setText("正在播放");
            }
        });
        if (seconds <= 0) {
            if (countDownTimer != null) countDownTimer.cancel();
            // The three synthesized types map to voice codes 1, 0 and 4; every other type plays
            // the file through VoiceChangeUtils via play.
            if (type == TYPE_MAN) {
                playTTSVoice(1); // 百度合成音
            } else if (type == TYPE_WOMAN) {
                playTTSVoice(0); // 百度合成音
            } else if (type == TYPE_GIRL) {
                playTTSVoice(4); // 百度合成音 4
            } else {
                play();
            }
        }

    }


    /**
     * Called from the recording Timer thread; stopRecord reads the count to decide whether the
     * clip is kept.
     */
    private void setTime() {
        recorderSecondsElapsed++;
    }

    /**停止录音记时器**/
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }


    //停止合成器
    public void destroyTTS() {
        // Either helper may still be null, since both are created lazily.
        if (asrHelper != null) {
            asrHelper.destroy(this);
        }
        if (ttsHelper != null) {
            ttsHelper.destroy();
        }
    }

    /**
     * Runs delayToPlay 20 ms later on the handler's thread rather than inside the adapter's click
     * call.
     */
    IItemOnClickedListener effectItemOnClickedListener = new IItemOnClickedListener() {
        @Override
        public void onClick(final int type, String effectTitle) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    delayToPlay(type);
                }
            }, 20);
        }
    };


    int saveTTsType;
    boolean isTTSSave;
}
