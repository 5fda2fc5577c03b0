/*
 * Runs a countdown dialog on BaseNiceDialog whose round progress view fills one step per second.
 * newInstance packs the seconds and other options into the arguments, and onCreate reads the
 * seconds into max after initialising FMOD. convertView sets the view's maximum and its seconds to
 * max and starts a Timer. The Timer's background thread hands each tick to a Handler, which
 * updates the view. onDestroyView cancels the Timer, so the Timer lives as long as the view does.
 */
package cn.zenvazo.voicechanger.dialog;

import android.os.Bundle;
import android.os.Handler;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.custom.RoundlProgresWithNum;
import cn.zenvazo.voicechanger.listener.IAudioListener;

import com.common.nicedialog.BaseNiceDialog;
import com.common.nicedialog.OnDialogClickListener;
import com.common.nicedialog.ViewHolder;

import java.util.Timer;
import java.util.TimerTask;

import org.fmod.FMOD;

public class ProgressDilalog2 extends BaseNiceDialog {

    /**
     * Length of the countdown in ticks, used both as the progress maximum and as the starting
     * seconds shown; zero until onCreate reads it from the arguments.
     */
    private int max = 0;
    RoundlProgresWithNum mRoundlProgresWithNum;
    Timer timer;
    public static ProgressDilalog2 newInstance(int seconds, int type, int backgroundType, String backgroundPath) {
        Bundle bundle = new Bundle();
        bundle.putInt("seconds", seconds);
        bundle.putInt("type", type);
        bundle.putInt("backgroundType", backgroundType);
        bundle.putString("backgroundPath", backgroundPath);
        ProgressDilalog2 dialog = new ProgressDilalog2();
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArgumentsFromBundle();
    }

    private void getArgumentsFromBundle() {
        Bundle bundle = getArguments();
        if (bundle == null)return;
        // Runs only when arguments exist, which is always the case for a dialog built by
        // newInstance.
        FMOD.init(getContext());
        max = bundle.getInt("seconds");
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_process;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        mRoundlProgresWithNum = holder.getView(R.id.mRoundlProgresWithNum);
        mRoundlProgresWithNum.setProgress(0);
        mRoundlProgresWithNum.setMax(max);
        // Progress starts at 0 and the seconds start at max, so each tick moves the two in
        // opposite directions.
        mRoundlProgresWithNum.setSecondsElapsed(max);

        // A new Timer is created on each view build, so a rebuilt view never shares the cancelled
        // Timer of the previous one.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the view update is posted to the
                // handler instead of touching the view here. For example, with seconds = 3, ticks
                // at about 1s, 2s and 3s raise progress to 1, 2 and 3, and the tick at 4s sees 3
                // >= 3 and cancels.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The timer stops once progress reaches max or the seconds go negative;
                        // the tick that sees this adds no further step.
                        if (mRoundlProgresWithNum.getProgress() >= mRoundlProgresWithNum.getMax() || mRoundlProgresWithNum.getSecondsElapsed() < 0){
                            timer.cancel();
                            return;
                        }
                        mRoundlProgresWithNum.setProgress(mRoundlProgresWithNum.getProgress() + 1);
                        mRoundlProgresWithNum.reduceSecondsElapsed();
                    }
                }, 5);
            }
        }, 1000, 1000);
    }

    /**
     * The countdown belongs to the view it updates, so it stops when the view goes away (dismiss
     * or rebuild); a rebuilt view starts its own in convertView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the dialog, which must therefore be the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    public BaseNiceDialog setCancel(String text, OnDialogClickListener cancelListener) {
        return null;
    }

    @Override
    public BaseNiceDialog setCancel(OnDialogClickListener cancelListener) {
        return null;
    }

    @Override
    public BaseNiceDialog setConfirm(OnDialogClickListener sureListener) {
        return null;
    }

    @Override
    public BaseNiceDialog setConfirm(String sureText, OnDialogClickListener sureListener) {
        return null;
    }

    /**
     * Only has an effect if called before convertView. If called before onCreate, the seconds from
     * the arguments replace the value.
     */
    public BaseNiceDialog setMax(int max) {
        this.max = max;
        return this;
    }

    public BaseNiceDialog setFinish(IAudioListener listener){
        return this;
    }

}
