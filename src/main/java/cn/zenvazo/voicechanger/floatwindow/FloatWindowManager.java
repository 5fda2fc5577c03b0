/*
 * Keeps one process-wide manager and its floating windows in static fields: the icon, the voice
 * files list, the record menu and the recording window. Every caller therefore sees the same
 * windows. Each window follows the same life cycle. A show call builds it and adds it to
 * WindowManager on first use. Later hide and show calls only toggle its visibility while it stays
 * attached. A remove call detaches it and clears the field, so the next show rebuilds it.
 * removeAll stops the float window service and tears all four down, while doWindowExit records the
 * exit and notifies the listeners registered for the home and help pages.
 */
package cn.zenvazo.voicechanger.floatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import cn.zenvazo.voicechanger.floatwindow.service.FloatWindowService;
import cn.zenvazo.voicechanger.utils.MyUtils;

public class FloatWindowManager {
	@SuppressLint("StaticFieldLeak")
	public static FloatWindowIconView floatWindowIconView;
	@SuppressLint("StaticFieldLeak")
	public static FloatWindowVoiceFliesView filesView;
	@SuppressLint("StaticFieldLeak")
	public static FloatWindowRecordMenu recordMenu;
	@SuppressLint("StaticFieldLeak")
	public static FloatWindowRecording recordingWindow;
	private static WindowManager.LayoutParams showMenuParams;
	@SuppressLint("StaticFieldLeak")
	public static FloatWindowService service;
	private static LayoutParams smallWindowParams;
	private static LayoutParams voiceFilesParams;
	public static LayoutParams recordMenuParams;
	public static WindowManager mWindowManager;
	/**
	 * Context from the first getInstance call. Windows built without an explicit context argument
	 * use it.
	 */
	private Context context;
	@SuppressLint("StaticFieldLeak")
	private static FloatWindowManager floatWindowManager;
	private View.OnClickListener exitListenerForHomePage;
	private View.OnClickListener exitListenerForHelpPage;
	/**
	 * Set to true by doWindowExit; callers read and reset it through the accessors.
	 */
	private boolean isCloseWindow;

	private FloatWindowManager(Context context) {
		this.context = context;
	}

	/**
	 * Lazy singleton without locking; the context argument matters only on the first call.
	 */
	public static FloatWindowManager getInstance(Context context) {

		if (floatWindowManager == null) {
			floatWindowManager = new FloatWindowManager(context);
		}
		return floatWindowManager;
	}

	public boolean isCloseWindow() {
		return isCloseWindow;
	}

	public void setCloseWindow(boolean closeWindow) {
		isCloseWindow = closeWindow;
	}

	/**
	 * Does nothing if the icon already exists, so repeated calls never add a second icon window.
	 */
	public void createIconWindow(Context context) {
		WindowManager windowManager = getWindowManager();
		if (floatWindowIconView == null) {
			floatWindowIconView = new FloatWindowIconView(context);
			windowManager.addView(floatWindowIconView,
					floatWindowIconView.getLayoutParams());
		}
	}

	/**
	 * Example: with the icon present and y of 120, the icon becomes visible and moves to offset
	 * 120. With no icon, one is created at offset 0 and y is ignored.
	 */
	public void showIconWindow(Context context, int y) {
		WindowManager windowManager = getWindowManager();
		if (floatWindowIconView != null) {
			floatWindowIconView.setVisibility(View.VISIBLE);
			LayoutParams updateParams = floatWindowIconView.getLayoutParams();
			updateParams.y = y;
			windowManager.updateViewLayout(floatWindowIconView, updateParams);
		} else {
			createIconWindow(context);
		}

	}

	public void hideIconWindow() {
		if (floatWindowIconView != null) {
			floatWindowIconView.setVisibility(View.GONE);
		}
	}
	/**
	 * Fetched once from the stored context and cached in a static field shared by all callers.
	 */
	private WindowManager getWindowManager() {
		if (mWindowManager == null) {
			mWindowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
		}
		return mWindowManager;
	}

	public void createVoiceFilesWindow(Context context) {

		WindowManager windowManager = getWindowManager();
		LayoutParams filesViewParams = null;

		if (filesView == null) {
			filesView = new FloatWindowVoiceFliesView(context);
			filesViewParams = filesView.getLayoutParams();
			windowManager.addView(filesView, filesViewParams);
		}
	}

	/**
	 * Unlike the hide methods, removal detaches the window and nulls the field, so a later show
	 * creates a new view.
	 */
	public void removeIconWindow() {
		if (floatWindowIconView != null) {
			WindowManager windowManager = getWindowManager();
			windowManager.removeView(floatWindowIconView);
			floatWindowIconView = null;
		}
	}

	public void removeVoiceFilesWindow() {

		if (filesView != null) {
			WindowManager windowManager = getWindowManager();
			windowManager.removeView(filesView);
			filesView = null;
		}
	}

	/**
	 * True only for VISIBLE, whereas isFileWindowShowing also treats INVISIBLE as showing.
	 */
	public boolean isFilesViewShow() {
		return filesView != null && filesView.getVisibility() == View.VISIBLE;
	}

	/**
	 * GONE leaves the view attached, so showVoiceFilesWindow can bring it back without another
	 * addView.
	 */
	public void hideVoiceFilesWindow() {
		if (filesView != null) {
			filesView.setVisibility(View.GONE);
		}
	}

	public void showVoiceFilesWindow() {

		if (filesView != null) {
			filesView.setVisibility(View.VISIBLE);
		} else {
			createVoiceFilesWindow(context);
		}

	}

	public void hideRocordingWindow() {
		if (recordingWindow != null) {
			recordingWindow.setVisibility(View.GONE);
		}
	}

	public void showRocordingWindow() {
		if (recordingWindow != null) {
			recordingWindow.setVisibility(View.VISIBLE);
		} else {
			WindowManager windowManager = getWindowManager();
			if (recordingWindow == null) {
				recordingWindow = new FloatWindowRecording(context);
				LayoutParams recordingParams = recordingWindow.getLayoutParams();
				windowManager.addView(recordingWindow, recordingParams);
			}
		}
	}

	public void removeRocordingWindow() {

		if (recordingWindow != null) {
			WindowManager windowManager = getWindowManager();
			windowManager.removeView(recordingWindow);
			recordingWindow = null;
		}
	}

	public void hideRocordMenu() {
		if (recordMenu != null) {
			recordMenu.setVisibility(View.GONE);
		}
	}

	/**
	 * An existing menu is made visible and moved to offset y with updateViewLayout. For a new
	 * menu, y is written into its params before addView, so it appears at that offset at once.
	 */
	public void showRocordMenu(int y) {

		WindowManager windowManager = getWindowManager();
		if (recordMenu != null) {
			recordMenu.setVisibility(View.VISIBLE);
			LayoutParams updateParams = recordMenu.getLayoutParams();
			updateParams.y = y;
			windowManager.updateViewLayout(recordMenu, updateParams);
		} else {

			if (recordMenu == null) {
				recordMenu = new FloatWindowRecordMenu(context);
				LayoutParams recordMenuParams = recordMenu.getLayoutParams();
				recordMenuParams.y = y;
				windowManager.addView(recordMenu, recordMenu.getLayoutParams());
			}
		}

	}

	public void removeRocordMenu() {

		if (recordMenu != null) {
			// Must run before the field is nulled, because destroyTTs does nothing once recordMenu
			// is null.
			destroyTTs();
			WindowManager windowManager = getWindowManager();
			windowManager.removeView(recordMenu);
			recordMenu = null;
		}
	}

	public void destroyTTs() {
		if (recordMenu != null) {
			recordMenu.destroyTTS();
		}
	}

	public void removeAll() {

		// Stops the service first, then detaches each window; each remove call skips any window
		// that was never created.
		context.stopService(new Intent(context, FloatWindowService.class));
		removeIconWindow();
		removeVoiceFilesWindow();
		removeRocordingWindow();
		removeRocordMenu();

	}

	/**
	 * Counts a window as present even when it is hidden, since only the existence of the icon or
	 * files view is checked; the record menu and recording window are not considered.
	 */
	public boolean isWindowShowing() {
		return floatWindowIconView != null || filesView != null;
	}

	public boolean isFileWindowShowing()
	{
		return filesView != null && filesView.getVisibility() != View.GONE;
	}

	public boolean isIconWindowShowing()
	{
		return floatWindowIconView != null && floatWindowIconView.getVisibility() != View.GONE;
	}
	public void doWindowExit() {
		setCloseWindow(true);
		MyUtils.setOpenFloatWindow(false);
		if (exitListenerForHomePage != null) {
			// Listeners receive null instead of a View, so they must not rely on the argument.
			exitListenerForHomePage.onClick(null);
		}
		if (exitListenerForHelpPage != null) {
			exitListenerForHelpPage.onClick(null);
		}

	}

	/**
	 * Shows the files window when it is hidden or absent, and hides it otherwise.
	 */
	public void toggleFileView() {
		if (!isFileWindowShowing()) {
			showVoiceFilesWindow();
		} else {
			hideVoiceFilesWindow();
		}

	}

	/**
	 * One slot per page: a later call replaces the earlier listener, and passing null clears it.
	 */
	public void setExitOnClickListener(View.OnClickListener exitOnClickListener, boolean isForHomePage) {
		if (isForHomePage) {
			this.exitListenerForHomePage = exitOnClickListener;
		} else {

			this.exitListenerForHelpPage = exitOnClickListener;
		}
	}

	/**
	 * Forwards to the files view when it exists; otherwise the call does nothing.
	 */
	public void notifyCollectDataesUpdate() {
		if (filesView != null) {
			filesView.updateAdapter();
		}
	}

	/**
	 * Passes the timer and listener straight to the files view; with no files view, nothing is
	 * scheduled.
	 */
	public void timerToPlay(int timer,View.OnClickListener playerOnClickListener) {
		if (filesView != null) {
			filesView.timerToPlay(timer, playerOnClickListener);
		}
	}
}
