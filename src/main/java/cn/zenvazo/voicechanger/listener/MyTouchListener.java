/*
 * Callback passed a MotionEvent that returns a boolean to its caller.
 */
package cn.zenvazo.voicechanger.listener;

import android.view.MotionEvent;

@SuppressWarnings("all")
public interface MyTouchListener {
    boolean onTouchEvent(MotionEvent event);
}
