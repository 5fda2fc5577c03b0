/*
 * Floating overlay panel, 200 by 200 dp. It lets the user switch between two lists of voice items,
 * drag the panel around the screen, and run a play countdown. The constructor inflates the layout,
 * wires clicks to this view, builds window params from the static size fields, sets up both
 * RecyclerViews and then selects the recorded-files tab. FloatWindowManager, obtained as a shared
 * instance, is called back to hide this panel or to exit. The countdown ticks on a java.util.Timer
 * thread, but every UI change is posted through a Handler, and the remaining seconds are kept in
 * one shared field.
 */
package cn.zenvazo.voicechanger.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.adapter.FloatCollectItemAdapter;
import cn.zenvazo.voicechanger.utils.GraphicUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FloatWindowVoiceFliesView extends RelativeLayout implements View.OnClickListener {
    /**
     * Static, so every instance shares them; set in the constructor and read by
     * initialWindowParams, which must therefore run after they are assigned.
     */
    public static int viewWidth, viewHeight;
    private int screenWidth;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private RelativeLayout view;
    private View recordSeletedView;
    private View collectSelectedView;
    /**
     * Last raw touch position, updated on each move so drag deltas are measured step by step
     * rather than from the first touch.
     */
    private int x;
    private int y;
    private int index;
    private int playIndex;
    private FloatCollectItemAdapter packageAdapter;
    private FloatCollectItemAdapter recordedAdapter;
    private RecyclerView packageRecyclerView;
    private RecyclerView recordedRecyclerView;
    TextView myCollect;
    private List list;
    Context context;
    private LinearLayout fileLayout;
    private RelativeLayout playCountdownLayout;
    private TextView playCountdownText;
    /**
     * Countdown timer; replaced on each timerToPlay call and cancelled when the count reaches
     * zero.
     */
    Timer timer;
    private FloatWindowManager floatWindowManager;
    private int mPosition;
    private Runnable runnable;

    public FloatWindowVoiceFliesView(Context context) {
        super(context);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        View view1 = LayoutInflater.from(context).inflate(R.layout.float_window_voice_files, this);

        view = (RelativeLayout) view1.findViewById(R.id.small_window_layout);
        // Sizes are assigned here, before initialWindowParams copies them into the window params;
        // calling it earlier would give a width and height of 0 on the first construction.
        viewWidth = GraphicUtils.dp2px(200);
        viewHeight = GraphicUtils.dp2px(200);
        screenWidth = GraphicUtils.getScreenWidth(context);

        view1.findViewById(R.id.image_close_window).setOnClickListener(this);
        view1.findViewById(R.id.image_exit_window).setOnClickListener(this);
        myCollect = (TextView) view1.findViewById(R.id.tv_collected_package);
        myCollect.setOnClickListener(this);
        playCountdownLayout = findViewById(R.id.playCountdownLayout);
        fileLayout = findViewById(R.id.ll_file);
        view1.findViewById(R.id.tv_recorded_file).setOnClickListener(this);
        recordSeletedView = findViewById(R.id.view_record_selected);
        collectSelectedView = findViewById(R.id.view_collected_select);
        playCountdownLayout = findViewById(R.id.playCountdownLayout);
        playCountdownText = findViewById(R.id.playCountdownText);
        initialWindowParams();

        floatWindowManager = FloatWindowManager.getInstance(context);
        initialRecordedRecyclerView();
        initialPackageRecyclerView();
        // The recorded-files tab is the one shown when the panel opens.
        chooseRecordFile();
    }

    public void initialRecordedRecyclerView() {

        recordedRecyclerView = findViewById(R.id.rv_voice_bag);
        recordedAdapter = new FloatCollectItemAdapter(context, false);
        // One span gives a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        recordedRecyclerView.setFocusableInTouchMode(false);
        recordedRecyclerView.requestFocus();
        recordedRecyclerView.setAdapter(recordedAdapter);
        // With a fixed size and no item animator, notifyDataSetChanged in updateAdapter rebinds
        // rows without resizing the list or running change animations.
        recordedRecyclerView.setHasFixedSize(true);
        recordedRecyclerView.setItemAnimator(null);
        recordedRecyclerView.setNestedScrollingEnabled(false);
        recordedRecyclerView.setLayoutManager(gridLayoutManager);
    }

    public void initialPackageRecyclerView() {
        packageRecyclerView = findViewById(R.id.rv_collect_voice);
        // Same setup as the recorded list; the adapter is built with true instead of false, and
        // chooseCollection and chooseRecordFile show the two lists one at a time.
        packageAdapter = new FloatCollectItemAdapter(context, true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        packageRecyclerView.setFocusableInTouchMode(false);
        packageRecyclerView.requestFocus();
        packageRecyclerView.setAdapter(packageAdapter);
        packageRecyclerView.setHasFixedSize(true);
        packageRecyclerView.setItemAnimator(null);
        packageRecyclerView.setNestedScrollingEnabled(false);
        packageRecyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Builds the params the window manager uses when it adds this view. Type choice: TYPE_TOAST on
     * API 23 and 24, TYPE_APPLICATION_OVERLAY from 26, and TYPE_SYSTEM_ALERT on 25 and below 23.
     */
    public void initialWindowParams() {
        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT == 23 || Build.VERSION.SDK_INT == 24) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                // TYPE_APPLICATION_OVERLAY exists only from API 26, so API 25 uses SYSTEM_ALERT.
                layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // NOT_TOUCH_MODAL lets touches outside the panel reach the windows behind it, and
        // NOT_FOCUSABLE keeps key input with the window underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.width = viewWidth;
        layoutParams.height = viewHeight;
    }

    /**
     * 返回悬浮窗的LayoutParams参数
     */
    @Override
    public WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_close_window:
                // Hides or shows the file panel through the manager rather than removing this view
                // directly.
                floatWindowManager.toggleFileView();
                break;
            case R.id.image_exit_window:
                // All floating windows are removed before the exit step runs.
                floatWindowManager.removeAll();
                floatWindowManager.doWindowExit();
                break;
            case R.id.tv_collected_package:
                chooseCollection();

                break;
            case R.id.tv_recorded_file:
                chooseRecordFile();
                break;
        }
    }

    public void chooseCollection() {
        // The indicator underlines switch with INVISIBLE so the tab row keeps its layout, while
        // the lists use GONE so the shown one takes the full space.
        collectSelectedView.setVisibility(VISIBLE);
        packageRecyclerView.setVisibility(VISIBLE);
        recordSeletedView.setVisibility(INVISIBLE);
        recordedRecyclerView.setVisibility(GONE);
    }

    public void chooseRecordFile() {
        collectSelectedView.setVisibility(INVISIBLE);
        packageRecyclerView.setVisibility(GONE);
        recordSeletedView.setVisibility(VISIBLE);
        recordedRecyclerView.setVisibility(VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //手指落下悬浮窗
                x = (int) event.getRawX();
                y = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                //当手指移动时悬浮窗也跟着移动
                int xMove = (int) event.getRawX();
                int yMove = (int) event.getRawY();
                // Example: down at (100, 200), then a move to (110, 195) gives a delta of (10,
                // -5), which is added to the window position before updateViewLayout repositions
                // it.
                int movedX = xMove - x;
                int movedY = yMove - y;

                x = xMove;
                y = yMove;
                layoutParams.x += movedX;
                layoutParams.y += movedY;
                windowManager.updateViewLayout(this, layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Returning true consumes every event, including DOWN, so the MOVE events of the drag keep
        // arriving here.
        return true;
    }

    public void updateAdapter() {
        // Both lists are rebound in full, whichever tab is visible.
        if (packageAdapter != null) {
            packageAdapter.notifyDataSetChanged();
        }
        if (recordedAdapter != null) {
            recordedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Created on the thread that builds the view; RunnableUI posts run there, so countdown UI
     * updates happen on that thread and not on the Timer thread.
     */
    private Handler handler = new Handler();
    /**
     * Seconds left in the countdown; shared by every RunnableUI and overwritten when a new
     * countdown starts.
     */
    int senconds = 0;

    public void timerToPlay(int secondss, OnClickListener clickListener) {
        senconds = secondss;
        // Cancelling the old timer first keeps a restarted countdown from ticking twice per
        // second.
        if (timer != null) {
            timer.cancel();
        }
        // The file list stays hidden while the countdown number is shown.
        fileLayout.setVisibility(GONE);
        playCountdownLayout.setVisibility(View.VISIBLE);
        playCountdownText.setText(senconds + "");
        timer = new Timer();
        // 使用定时器,每隔1秒执行一次
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Views cannot be changed from the Timer thread, so each tick is handed to the
                // handler; the first tick comes after 1 s, then one each second.
                handler.postDelayed(new RunnableUI(clickListener), 5);
            }
        }, 1000, 1000);
    }

    /**
     * Example with 3 seconds: the ticks show 2, 1 and 0; at 0 the timer is cancelled, the file
     * list returns and the listener is called with a null view.
     */
    class RunnableUI implements Runnable {
        OnClickListener clickListener;

        public RunnableUI(OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void run() {
            senconds--;
            playCountdownText.setText(senconds + "");
            // Using <= rather than == also ends a countdown started at 0 or below, on its first
            // tick.
            if (senconds <= 0) {
                timer.cancel();
                playCountdownLayout.setVisibility(GONE);
                fileLayout.setVisibility(VISIBLE);
                if (clickListener != null) {
                    // Listeners must accept a null view, since no clicked view exists here.
                    clickListener.onClick(null);
                }
            }
        }
    }
}
