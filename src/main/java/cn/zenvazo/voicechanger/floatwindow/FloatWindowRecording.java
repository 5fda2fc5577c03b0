/*
 * Shows a square overlay with a frame animation, used as the indicator while recording. The
 * constructor inflates the layout, builds the window parameters and starts the animation;
 * getLayoutParams hands those parameters out.
 */
package cn.zenvazo.voicechanger.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.utils.GraphicUtils;

/**
 * 录音时悬浮窗口
 */
public class FloatWindowRecording extends RelativeLayout {
    //悬浮窗口宽度
    public static int viewWidth;
    //悬浮窗口高度
    public static int viewHeight;

    //窗口参数
    public WindowManager.LayoutParams windowParams;

    //屏幕宽度
    private int screenWidth;
    private RelativeLayout view;

    public FloatWindowRecording(Context context) {
        super(context);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(context);
        view = (RelativeLayout) inflater.inflate(R.layout.float_window_record_show, this).findViewById(R.id.small_window_layout);

        //悬浮窗口的宽高
        initialWindowParams(context);

        ImageView iv = findViewById(R.id.iv_recording);
        iv.setImageResource(R.drawable.anim_recording);

        // The cast holds only while anim_recording is an animation-list drawable; start begins
        // running its frames.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv.getDrawable();
        animationDrawable.start();

    }

    public void initialWindowParams(Context context) {

        //获取屏幕宽度
        screenWidth = GraphicUtils.getScreenWidth(context);
        // The window is square, a third of the screen width per side; on a 1080 px wide screen it
        // is 360 by 360 px. Both sizes are static, so every instance shares the latest values.
        viewWidth = screenWidth/3;
        viewHeight = screenWidth/3;

        windowParams = new WindowManager.LayoutParams();
        // Same window-type choice by API level as the record menu: TOAST on 23 and 24,
        // APPLICATION_OVERLAY from 26, SYSTEM_ALERT on 25 and before 23.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M || Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                windowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                windowParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
        } else {
            windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        windowParams.format = PixelFormat.RGBA_8888;

        // Not focusable and not touch-modal, so key input stays with other windows and touches
        // outside pass through.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        windowParams.width = viewWidth;
        windowParams.height = viewHeight;

    }

    /**
     * Returns the overlay parameters built in initialWindowParams instead of the parent's layout
     * params.
     */
    @Override
    public WindowManager.LayoutParams getLayoutParams() {
        return windowParams;
    }
}
