/*
 * Draws a 57dp floating icon as its own overlay window, which the user can drag up and down or
 * tap. The constructor inflates the layout and reads the screen size. It then builds the window
 * parameters that the manager passes to WindowManager.addView. Touches on the icon image go
 * through onTouch. A drag moves the window by rewriting windowParams.y in place. A tap asks the
 * shared FloatWindowManager either to hide the files window or to open the record menu at the
 * icon's height and hide the icon.
 */
package cn.zenvazo.voicechanger.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.utils.GraphicUtils;

public class FloatWindowIconView extends LinearLayout implements
		View.OnTouchListener {
	/**
	 * 小悬浮窗的宽度
	 */
	public int viewWidth;

	/**
	 * 小悬浮窗的高度
	 */
	public int viewHeight;

	/**
	 * 小悬浮窗的参数
	 */
	public WindowManager.LayoutParams windowParams;
	/**
	 * 用于更新小悬浮窗的位置
	 */
	private WindowManager windowManager;

	/**
	 * 记录当前手指位置在屏幕上的横坐标值
	 */
	private int x;

	/**
	 * 记录当前手指位置在屏幕上的纵坐标值
	 */
	private int y;

	/**
	 * 小悬浮窗的View
	 */
	private LinearLayout view;

	/**
	 * 记录屏幕宽度
	 */
	private int screenWidth;

	/**
	 * 记录屏幕高度
	 */
	private int screenHeight;
	/**
	 * 用于控制在屏幕上添加或移除悬浮窗
	 */
	private FloatWindowManager floatWindowManager;
	private ImageView floatIcon;
	/**
	 * Vertical distance moved during the gesture. It stays 0 for a pure tap, which is how ACTION_UP
	 * tells a tap from a drag.
	 */
	int movedY;

	public FloatWindowIconView(Context context) {
		super(context);
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater inflater = LayoutInflater.from(context);
		View smallWindow = inflater.inflate(R.layout.float_window_small, this);
		view = smallWindow.findViewById(R.id.small_window_layout);

		viewWidth = GraphicUtils.dp2px(57);
		viewHeight = GraphicUtils.dp2px(57);

		screenWidth = GraphicUtils.getScreenWidth(context);
		screenHeight = GraphicUtils.getScreenHeight(context);
		floatWindowManager = FloatWindowManager.getInstance(context);
		floatIcon = smallWindow.findViewById(R.id.iv_float_icon);
		// The listener is set on the inner icon image, so onTouch acts only when v has the
		// iv_float_icon id.
		floatIcon.setOnTouchListener(this);
		initialWindowParams();

	}

	/**
	 * 小悬浮窗的LayoutParams设置
	 */
	public void initialWindowParams() {
		// Each call makes a new params object, so any offset dragged into the old object is
		// dropped.
		windowParams = new WindowManager.LayoutParams();

		// Window type depends on the API level: TYPE_TOAST on M and N, TYPE_APPLICATION_OVERLAY
		// from O, and TYPE_SYSTEM_ALERT on N_MR1 and below M.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M
					|| Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
				windowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
			} else {
				windowParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			}

		} else {
			windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		}
		windowParams.format = PixelFormat.RGBA_8888;
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		windowParams.gravity = Gravity.RIGHT | Gravity.CENTER;
		windowParams.width = viewWidth;
		windowParams.height = viewHeight;
		// x stays 0 because onTouch only ever changes y.
		windowParams.x = 0;
		windowParams.y = 0;
	}

	/**
	 * 返回小悬浮窗的layoutParams参数。
	 * 
	 * @return 悬浮窗的参数。
	 */
	@Override
	public WindowManager.LayoutParams getLayoutParams() {
		// Returns the same object that onTouch edits, so the manager and this view share one set
		// of window params; showIconWindow changes its y through this.
		return windowParams;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			switch (v.getId()) {
			case R.id.iv_float_icon:
				x = (int) event.getRawX();
				y = (int) event.getRawY();
				break;
			default:
				break;
			}
			break;
		case MotionEvent.ACTION_UP:
			switch (v.getId()) {
			case R.id.iv_float_icon:

				// Every MOVE step counts, so only a gesture that never moved is treated as a tap.
				if (movedY == 0) {

					if (floatWindowManager.isFilesViewShow()) {
						floatWindowManager.hideVoiceFilesWindow();

					} else {
						// Passes the icon's current vertical offset, so the menu opens at the
						// height the icon was dragged to.
						floatWindowManager.showRocordMenu(windowParams.y);
						floatWindowManager.hideIconWindow();
					}

				}
				// Reset for the next gesture, whether or not this one was a tap.
				movedY=0;
				break;
			default:
				break;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			switch (v.getId()) {
			case R.id.iv_float_icon:
				int nowX = (int) event.getRawX();
				int nowY = (int) event.getRawY();
				// Example: DOWN at rawY 500, then MOVE to 520, adds 20 to both movedY and
				// windowParams.y. A MOVE back to 500 takes 20 off the position but adds another 20
				// to movedY, so the gesture still ends as a drag.
				movedY += Math.abs(nowY - y);
				windowParams.y += nowY - y;
				// x is tracked, but only the y change moves the window.
				x = nowX;
				y = nowY;
				// The view must already be added through WindowManager for this update to apply.
				windowManager.updateViewLayout(this, windowParams);
				break;
			}
			break;
		default:
			break;
		}
		// Returning true for every event, including ACTION_DOWN, keeps the MOVE and UP events of
		// the gesture coming to this listener.
		return true;
	}

}
