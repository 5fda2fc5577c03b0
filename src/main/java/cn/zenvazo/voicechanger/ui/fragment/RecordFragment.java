/*
 * Records a voice clip, plays it back through effects and background sounds, and saves the result
 * as a recording entry. The record button toggles an AudioRcorderManager while a one-second timer
 * counts totalTime. Most effect types are played and saved by VoiceChangeUtils.changer on a worker
 * thread, with FMOD opened in initData and closed in onDestroy. Types TYPE_MAN, TYPE_WOMAN and
 * TYPE_GIRL instead run speech recognition on the recording and speak the recognised text by TTS.
 * Synthesis reports back through SaveHandler, and a DataOperatMessage of type 3 stores the
 * VoiceBean that doSave built.
 */
package cn.zenvazo.voicechanger.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.bean.VoiceBean;
import cn.zenvazo.voicechanger.config.MyConstant;
import cn.zenvazo.voicechanger.dialog.PermissionExplainDialog;
import cn.zenvazo.voicechanger.dialog.RectangleDialog;
import cn.zenvazo.voicechanger.dialog.SaveDialog;
import cn.zenvazo.voicechanger.helper.ASRHelper;
import cn.zenvazo.voicechanger.helper.AudioRcorderManager;
import cn.zenvazo.voicechanger.helper.TTSHelper;
import cn.zenvazo.voicechanger.listener.IItemOnClickedListener;
import cn.zenvazo.voicechanger.message.DataOperatMessage;
import cn.zenvazo.voicechanger.ui.activity.MyRecordActivity;
import cn.zenvazo.voicechanger.utils.DateUtils;
import cn.zenvazo.voicechanger.utils.FileUtils;
import cn.zenvazo.voicechanger.utils.MyUtils;
import cn.zenvazo.voicechanger.utils.VoiceChangeUtils;

import com.baidu.aip.asrwakeup3.core.recog.RecogResult;
import com.baidu.speech.EventListener;
import com.baidu.tts.sample.util.IOfflineResourceConst;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.nicedialog.BaseNiceDialog;
import com.common.nicedialog.NiceDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.thl.framework.statusbar.StatusBarTransluteUtils;
import com.thl.utils.FileUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.fmod.FMOD;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开始录音变声
 */

public class RecordFragment extends MyBaseFragment implements EventListener, IOfflineResourceConst {


    @BindView(R.id.voice_now_time)
    TextView mVoiceNowTime;
    @BindView(R.id.voice_total_time)
    TextView mVoiceTotalTime;

    @BindView(R.id.btn_record)
    ImageView btnRecord;
    @BindView(R.id.btn_play)
    ImageView btnPlay;
    @BindView(R.id.btn_reset)
    TextView btnReset;
    @BindView(R.id.btn_save)
    TextView btnSave;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.play_progress)
    ProgressBar playProgress;
    @BindView(R.id.bt_bg_voice)
    Button bgButton;
    @BindView(R.id.bt_content_voice)
    Button effectButton;
    @BindView(R.id.finish_space)
    LinearLayout finishSpace;

    //ASR相关语音
    ASRHelper asrHelper;

    /**
     * Holds whichever dialog was shown last, either the SaveDialog or the NiceDialog spinner.
     * onEvent and onReceiveSaveFinish dismiss it.
     */
    private BaseNiceDialog loadingDialog;


    private AudioRcorderManager audioRcorderManager;
    private Timer updateTotalTimer;
    private Timer updateNowTimer;


    /**
     * Also gates the totalTime timer, so ticks that arrive after a stop add nothing.
     */
    private boolean mIsRecording = false;
    private boolean isPlaying = false;
    //原声、男声、女声
    public static int TYPE_WOMAN = 2;
    public static int TYPE_MAN = 1;
    public static int TYPE_GIRL = 3;
    /**
     * Index of the chosen effect into MyConstant.effectTitles. Values 1 to 3 select TTS voices,
     * and -1 means no effect to play.
     */
    private int type = 0;
    private boolean isSaved = false;
    //背景声
    private int backgroundType = -1;
    /**
     * Both counts are whole seconds. totalTime is also the progress bar's max, and the playback
     * timer stops once nowTime reaches it.
     */
    private int nowTime = 0, totalTime = 0;
    private final String BACKGROUND_TYPE = "background_type", CHANGE_TYPE = "change_type";
    private Handler handler;
    String voiceText;


    /**
     * Set when a save must wait for synthesis. SaveHandler clears it and completes the save when
     * the TTS file arrives.
     */
    boolean isTTSSave;
    /**
     * Path of the last TTS output reported to SaveHandler. startRecording clears it.
     */
    String pcmFilePath;
    TTSHelper ttsHelper;
    private VoiceBean voiceBean;
    /**
     * Speaker code handed to ttsHelper.speak once recognition finishes: 1 for TYPE_MAN, 0 for
     * TYPE_WOMAN, 4 for TYPE_GIRL.
     */
    int baiduVoiceType;
    /**
     * Effect type that was current when pcmFilePath arrived. It lets isHasTTSSaved tell whether
     * that file matches the present choice.
     */
    int saveTTsType = 0;
    /**
     * Static flag, true from onResume until onDestroy.
     */
    public static boolean isRecordPageOpen = false;


    @OnClick(R.id.btn_record)
    public void recordOnClick() {
        doRecordOrStop();
    }

    /**
     * Records only when recording and both storage permissions are already granted. Otherwise it
     * explains and requests them, or refuses outright on old platforms.
     */
    private void doRecordOrStop() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            doRecord();
        } else {
            // Below API 22 no request is made and only a notice dialog is shown.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                RectangleDialog.newInstance("你的版本太低，建议仅使用语音包！").setConfirm(null).show(getChildFragmentManager());
            } else {
                PermissionExplainDialog permissionDialog = new PermissionExplainDialog(getActivity(), "为保证功能正常使用,录音时需提供录音和存储权限用于录制和存储录音");
                permissionDialog.show();

                String[] permission = {Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                // The explanation dialog stays up until the RxPermissions result arrives. The
                // returned subscription is only written to the log.
                LogUtils.i("doRecordOrStop: " + new RxPermissions(mContext).
                        request(permission).subscribeOn(AndroidSchedulers.mainThread()).subscribe(granted -> {
                    permissionDialog.dismiss();
                    // The granted flag is not used. The callback rechecks the record permission
                    // alone, so recording can start without storage access.
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        doRecord();
                    } else {
                        MyUtils.showToast(mContext, "没有获取到录音和存储权限，将无法使用录音");
                    }
                }));
            }
        }
    }

    /**
     * One button both starts and stops: mIsRecording chooses which.
     */
    private void doRecord() {
        if (mIsRecording) {
            stopAndGoChanger();
        } else {
            startRecording();
        }
    }

    /**
     * The recorder and its timer are stopped first so totalTime is final before it is judged.
     */
    private void stopAndGoChanger() {
        mIsRecording = false;
        audioRcorderManager.stopRecording();
        updateTotalTimer.cancel();

        // The timer's first tick comes one second after the start. A stop after 0.8 s leaves
        // totalTime at 0, so the file is deleted and the button is shown again.
        if (totalTime < 1) {
            btnRecord.setImageResource(R.mipmap.iamge_luyin);
            deleteFile();
            ToastUtils.showShort("录音时间太短");
        } else {
            mVoiceTotalTime.setText(DateUtils.generateTime(totalTime * 1000));
            btnRecord.setVisibility(View.GONE);
            finishSpace.setVisibility(View.VISIBLE);
            btnRecord.setImageResource(R.mipmap.iamge_luyin);
            playProgress.setMax(totalTime);
        }
    }

    /**
     * totalTime is not zeroed here. showStartRecord does that, so it is the route back to a fresh
     * recording.
     */
    private void startRecording() {
        mIsRecording = true;
        isSaved = false;
        // A new recording is recognised and synthesised anew.
        voiceText = null;
        pcmFilePath = null;
        btnRecord.setImageResource(R.mipmap.iamge_luyin_jieshu);
        audioRcorderManager.startRecording();
        updateTotalTime();
    }

    /**
     * A new Timer is made for each recording because stopAndGoChanger cancels the previous one,
     * and a cancelled Timer cannot be scheduled again. The label is updated on the UI thread.
     */
    private void updateTotalTime() {
        updateTotalTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (mIsRecording) {
                    totalTime++;
                    mContext.runOnUiThread(() -> mVoiceTotalTime.setText(DateUtils.generateTime(totalTime * 1000)));
                }
            }
        };
        updateTotalTimer.schedule(timerTask, 1000, 1000);
    }

    /**
     * A second tap during playback stops it. Otherwise the current effect type is played again.
     */
    @OnClick(R.id.btn_play)
    public void playOnClick() {
        if (isPlaying) {
            resetNowTime();
        } else {
            playVoice(type);
        }
    }

    /**
     * Stops all sound and returns the play button, progress bar and elapsed label to zero. The
     * playback timer is cancelled and nulled, so any later start must make a new one.
     */
    private void resetNowTime() {
        isPlaying = false;
        stopSound();
        btnPlay.setImageResource(R.mipmap.icon_zanting);
        playProgress.setProgress(0);
        if (updateNowTimer != null) {
            updateNowTimer.cancel();
            updateNowTimer = null;
        }
        mVoiceNowTime.setText("00:00");
        nowTime = 0;
    }

    /**
     * Does nothing without a recording. After a background pick, isBackground is true and the TTS
     * branch is skipped, so even a voice type is played through changer with the background.
     */
    private void playVoice(int type) {
        if (isDoNothing()) return;
        LogUtils.d("thl ccc type is " + type);
        stopSound();
        if (!isBackground) {
            if (type == TYPE_MAN) {
                playTTSVoice(1);
                return;
            } else if (type == TYPE_WOMAN) {
                playTTSVoice(0);
                return;
            } else if (type == TYPE_GIRL) {
                playTTSVoice(4);
                return;
            }
        }
        if (type != -1) play();
    }

    @OnClick(R.id.btn_reset)
    public void resetOnClick() {
        showStartRecord();
    }

    /**
     * Puts the page back to its pre-recording state. deleteFile only removes the recording while
     * isSaved is false.
     */
    private void showStartRecord() {
        finishSpace.setVisibility(View.GONE);
        btnRecord.setVisibility(View.VISIBLE);
        resetNowTime();
        mVoiceTotalTime.setText("00:00");
        totalTime = 0;
        deleteFile();
    }

    @OnClick(R.id.btn_save)
    public void saveOnClick() {
        saveRecordVoice();
    }

    private void saveRecordVoice() {
        if (isDoNothing()) return;
        if (isBaiduTTS()) {
            // Saved TTS output is reused only if it was produced for the current type. Otherwise
            // the loading dialog shows, a recording not yet recognised is recognised and spoken as
            // a tap on its voice does, and SaveHandler finishes the save when synthesis reports
            // back, because isTTSSave is then true.
            if (isHasTTSSaved()) {
                LogUtils.d("thl ccc pcmFilePath:" + pcmFilePath);
                doSave(pcmFilePath);
                EventBus.getDefault().post(new DataOperatMessage(3));
            } else {
                isTTSSave = true;
                // The path argument is ignored for effects, so null is passed. The listener starts
                // recognition, and the spoken result then reaches SaveHandler with isTTSSave set.
                if (TextUtils.isEmpty(voiceText)) effectItemOnClickedListener.onClick(type, null);
                else showLoadingDialog();
            }
        } else {
            save();
            isSaved = true;
            // isSaved keeps deleteFile from removing the source recording while the save runs and
            // until the next recording starts.
            loadingDialog = SaveDialog.newInstance(MyApplication.recordSeconds, type, backgroundType, backgroundPath).setOutCancel(false);
            loadingDialog.show(getChildFragmentManager());
        }

    }

    /**
     * A small spinner that a tap outside can dismiss. Recognition results and save completion also
     * close it.
     */
    private void showLoadingDialog() {
        loadingDialog = NiceDialog
                .init()
                .setLayoutId(R.layout.loading_layout2)
                .setTheme(R.style.MyDialog)
                .setWidth(150)
                .setDimAmount(0f)
                .setOutCancel(true)
                .show(getChildFragmentManager());
    }

    /**
     * Reserves the target path and fills voiceBean from the current type and totalTime. For TTS
     * types it passes the synthesised file at path to TTSHelper.saveTTS. The bean is stored later,
     * in onReceiveSaveFinish. For other types the path is empty and changer writes the file
     * instead.
     */
    private String doSave(String path) {
        String savePathFile = getSaveFilePath();
        if (isBaiduTTS()) TTSHelper.saveTTS(path, savePathFile);

        voiceBean = new VoiceBean();
        voiceBean.setCollectedSortBean_id(MyApplication.myRecordSort.getId());
        voiceBean.setChangerType(MyConstant.effectTitles[type]);
        voiceBean.setCollected(true);
        voiceBean.setPath(savePathFile);

        String fileName = FileUtil.getFileNameWithOutSuffix(savePathFile);

        voiceBean.setName(fileName);
        voiceBean.setTime(DateUtils.generateTime(totalTime * 1000));
        voiceBean.setSeconds(totalTime);
        return savePathFile;
    }

    /**
     * The name starts from DateUtils.getCurStr(). For example, type 0 with backgroundType 2 and a
     * background path gives that string plus _effectTitles[0]_backgroundTitles[2].wav. TTS types
     * ignore the background and append only their own title.
     */
    private String getSaveFilePath() {
        String path = DateUtils.getCurStr();
        if (!isBaiduTTS() && backgroundType >= 0 && !TextUtils.isEmpty(backgroundPath)) {
            path += "_" + MyConstant.effectTitles[type] + "_" + MyConstant.backgroundTitles[backgroundType];
        } else if (type >= 0) {
            path += "_" + MyConstant.effectTitles[type];
        }
        return FileUtils.getSaveFileAbsolutePath(path + ".wav");
    }

    /**
     * True only if a TTS file exists and was produced while the same type was selected.
     */
    private boolean isHasTTSSaved() {
        return saveTTsType == type && !TextUtils.isEmpty(pcmFilePath);
    }


    /**
     * Runs on a worker thread so the effect render does not block the UI. Playback is stopped
     * first. A type of -1 is turned into 0 before it is used as an index into effectTitles.
     */
    private void save() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (type < 0) type = 0;
                VoiceChangeUtils.stop();
                String savePath = doSave("");
                VoiceChangeUtils.changer(MyApplication.recordFilePath, savePath, backgroundPath, type);
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        isRecordPageOpen = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The speech helpers are released before the engine, the timers and a running recording
        // are stopped, the unsaved recording is deleted and FMOD is closed, which pairs with
        // FMOD.init in initData.
        if (asrHelper != null) asrHelper.destroy(this);
        if (ttsHelper != null) ttsHelper.destroy();
        LogUtils.d("thl aaa changer destory");
        isRecordPageOpen = false;
        VoiceChangeUtils.stop();
        if (updateNowTimer != null) updateNowTimer.cancel();
        if (updateTotalTimer != null) updateTotalTimer.cancel();
        if (mIsRecording) audioRcorderManager.stopRecording();
        deleteFile();
        FMOD.close();
    }

    /**
     * Relies on isSaved, which only the non-TTS save sets. After a TTS save the source recording
     * is still deleted by showStartRecord.
     */
    public void deleteFile() {
        if (!isSaved && !TextUtils.isEmpty(MyApplication.recordFilePath)) {
            FileUtils.deleteFile(MyApplication.recordFilePath);
        }
    }


    /**
     * Restores type and backgroundType after the system rebuilds the fragment. getType reads the
     * keys written by onSaveInstanceState.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {               //系统记录恢复
            getType(savedInstanceState);
        }
    }

    /**
     * FMOD must be initialised before any changer call. The ASR helper is given this fragment as
     * its listener, so results arrive in onEvent.
     */
    @Override
    public void initData() {
        audioRcorderManager = new AudioRcorderManager();
        FMOD.init(mContext);
        handler = new SaveHandler();
        asrHelper = new ASRHelper(mContext);
        asrHelper.initializeASR(this);
    }

    /**
     * Only a partial event whose params contain final_result is acted on. The first recognised
     * string becomes voiceText and is spoken at once with baiduVoiceType.
     */
    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {

        if (name.equals("asr.partial") && params!=null
                && !params.isEmpty() && params.contains("\"final_result\"")) {
            if (loadingDialog != null) loadingDialog.dismiss();
            RecogResult recogResult = RecogResult.parseJson(params);
            String[] result = recogResult.getResultsRecognition();
            // With an empty result list voiceText stays empty, so the next tap recognises again.
            if (result.length > 0) {
                voiceText = result[0];
                asrHelper.stop();
                ttsHelper.speak(baiduVoiceType, voiceText);
            }
        }
    }


    /**
     * Callers reach this only when voiceText is empty, so the spinner is shown on the UI thread
     * while recognition runs.
     */
    private void startVoiceASRAndTTS(int type) {
        if (TextUtils.isEmpty(voiceText)) mContext.runOnUiThread(this::showLoadingDialog);
        baiduVoiceType = type;
        // TTS is created before ASR starts, so ttsHelper exists when onEvent calls speak.
        initialTTS();
        if (asrHelper != null) asrHelper.start(MyApplication.recordFilePath);
    }

    private void initialTTS() {
        if (ttsHelper == null) {
            ttsHelper = new TTSHelper(mContext, handler);
            ttsHelper.initTTs();
        }
    }

    /**
     * Reuses the recognised text when there is some, so a later voice change skips recognition and
     * only synthesises again.
     */
    private void playTTSVoice(int type) {
        if (!TextUtils.isEmpty(voiceText)) {
            LogUtils.d("thl ccc voiceText" + voiceText);
            ttsHelper.speak(type, voiceText);
        } else {
            startVoiceASRAndTTS(type);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(BACKGROUND_TYPE, backgroundType);
        outState.putInt(CHANGE_TYPE, type);
    }

    /**
     * getInt yields 0 for a missing key, which selects effect 0 and background 0.
     */
    private void getType(Bundle savedInstanceState) {
        backgroundType = savedInstanceState.getInt(BACKGROUND_TYPE);
        type = savedInstanceState.getInt(CHANGE_TYPE);
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_record;
    }


    @Override
    public void initializeView() {
        super.initializeView();
        super.initPubTitleBar(getString(R.string.voice_changer_title), true);
        StatusBarTransluteUtils.newInstance(mContext).setStatusBarTransparent().setTextBlack(true);
        initialPageViews();
    }

    /**
     * Page 0 lists effects and page 1 backgrounds. Each page reports taps through its own
     * listener.
     */
    public void initialPageViews() {
        fragments.add(new EffectItemFragment(getString(R.string.voice_changer_sub_title), effectItemOnClickedListener));
        fragments.add(new EffectItemFragment(getString(R.string.voice_background_sub_title), backgroundItemOnClickedListener));
        mViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments));

    }


    private String[] mTitle = new String[]{"原声音效", "背景音效"};
    ArrayList<Fragment> fragments = new ArrayList<>();


    /**
     * Paging also recolours the two tab buttons through onPageSelected. The constructor registers
     * itself on mViewPager, so building it wires that up.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
        private ArrayList<Fragment> objects;

        public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> objects) {
            super(fm);
            this.objects = objects;
            mViewPager.setOnPageChangeListener(this);
        }

        @Override
        public Fragment getItem(int position) {
            return objects.get(position);
        }

        @Override
        public int getCount() {
            return objects.size();
        }


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            changeFragmentFocus(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    /**
     * isBackground is cleared even when there is no recording yet. The TTS speaker codes match
     * those in playVoice.
     */
    IItemOnClickedListener effectItemOnClickedListener = (type, path) -> {
        isBackground = false;
        if (TextUtils.isEmpty(MyApplication.recordFilePath)) return;
        RecordFragment.this.type = type;
        LogUtils.d("thl ccc type is " + type);
        stopSound();
        if (type == TYPE_MAN) {
            playTTSVoice(1);
        } else if (type == TYPE_WOMAN) {
            playTTSVoice(0);
        } else if (type == TYPE_GIRL) {
            playTTSVoice(4);
        } else {
            if (type != -1) play();
        }
    };

    /**
     * Tracks whether the last pick came from the background page. It decides whether playVoice may
     * use TTS.
     */
    private boolean isBackground;


    /**
     * The chosen background is stored before the check. Without a recording only the path is
     * cleared again, so backgroundType keeps the pick.
     */
    IItemOnClickedListener backgroundItemOnClickedListener = (type, path) -> {
        isBackground = true;
        RecordFragment.this.backgroundPath = path;
        RecordFragment.this.backgroundType = type;
        if (isDoNothing()) {
            RecordFragment.this.backgroundPath = null;
            return;
        }
        stopSound();
        play();
    };


    /**
     * Decides between the TTS route and the changer route for playing, naming and saving.
     */
    private boolean isBaiduTTS() {
        return type == RecordFragment.TYPE_MAN || type == RecordFragment.TYPE_WOMAN || type == RecordFragment.TYPE_GIRL;
    }

    private void stopSound() {
        VoiceChangeUtils.stop();
        if (ttsHelper != null) ttsHelper.stop();
    }

    /**
     * True while no recording path is set, which makes playing, background picks and saving return
     * early.
     */
    public boolean isDoNothing() {
        return TextUtils.isEmpty(MyApplication.recordFilePath);
    }

    private String backgroundPath = null;


    /**
     * The timer is restarted before the render thread starts. The null second argument, where save
     * passes a file path, tells changer not to write output here.
     */
    private void play() {
        resetNowTime();
        LogUtils.d("RecordFragment,play");
        updateNowTime();
        new Thread(() -> VoiceChangeUtils.changer(MyApplication.recordFilePath, null, backgroundPath, type)).start();
    }

    /**
     * The first tick runs at once, so with totalTime 3, nowTime shows 1, 2 and 3 over the first
     * two seconds and resets on the fourth tick.
     */
    private void updateNowTime() {
        LogUtils.d("RecordFragment,updateNowTime");
        isPlaying = true;
        btnPlay.setImageResource(R.mipmap.icon_bofangloyin);
        updateNowTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mContext.runOnUiThread(() -> {
                    if (nowTime < totalTime) {
                        nowTime++;
                        mVoiceNowTime.setText(DateUtils.generateTime(nowTime * 1000));
                        playProgress.setProgress(nowTime);
                    } else {
                        resetNowTime();
                    }
                });
            }
        };
        updateNowTimer.schedule(timerTask, 0, 1000);
    }


    /**
     * Type 3 means a save finished. The bean is stored, added to the in-memory sort list, and type
     * 2 is posted. Both dialog buttons reset the page, and one also opens MyRecordActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSaveFinish(DataOperatMessage message) {
        LogUtils.d("thl aaa 接受保存完成");
        if (message.getType() == 3) {
            if (voiceBean != null) {
                voiceBean.save();
                MyApplication.myRecordSort.getVoiceBeans().add(voiceBean);
                EventBus.getDefault().post(new DataOperatMessage(2));
            }
            if (loadingDialog != null) loadingDialog.dismiss();
            RectangleDialog.newInstance("保存提示", "保存完毕，可以去'我的录音'查看！")
                    .setCancel(getString(R.string.dialog_cancel), view -> showStartRecord()).setConfirm("我的录音",
                    view -> {
                        showStartRecord();
                        mContext.startActivity(new Intent(mContext, MyRecordActivity.class));
                    }).show(getChildFragmentManager());
        }
    }


    /**
     * Runs on the thread whose Looper made it in initData and is given to TTSHelper. State it
     * reads and writes is shared with the click handlers.
     */
    class SaveHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 102 with a non-null obj is treated as a finished TTS file, whose path
            // is the obj.
            if (msg.obj != null && msg.what == 102) {
                pcmFilePath = String.valueOf(msg.obj);
                File file = new File(pcmFilePath);
                LogUtils.d("thl ccc 接收存储消息：" + file.getAbsolutePath());
                LogUtils.d("thl ccc 保存的文件大小：" + file.length());
                // Records which effect this file belongs to, so a later save with another type
                // synthesises again instead of reusing it.
                saveTTsType = type;
                if (isTTSSave) {
                    isTTSSave = false;
                    doSave(pcmFilePath);
                    EventBus.getDefault().post(new DataOperatMessage(3));
                }
            }
        }
    }


    /**
     * Sets the tab colours at once as well, since onPageSelected does not fire when the page is
     * already current.
     */
    @Override
    @OnClick({R.id.bt_content_voice, R.id.bt_bg_voice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_content_voice:
                changeFragmentFocus(0);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.bt_bg_voice:
                changeFragmentFocus(1);
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Any position other than 0 or 1 leaves the colours as they are.
     */
    private void changeFragmentFocus(int position) {
        if (position == 0) {
            effectButton.setBackgroundResource(R.drawable.shape_left_radio_primary);
            bgButton.setBackgroundResource(R.drawable.shape_right_radio_gray);
        } else if (position == 1) {
            effectButton.setBackgroundResource(R.drawable.shape_left_radio_gray);
            bgButton.setBackgroundResource(R.drawable.shape_right_radio_primary);
        }
    }
}
