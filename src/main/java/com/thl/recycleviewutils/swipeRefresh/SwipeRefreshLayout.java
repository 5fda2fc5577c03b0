package com.thl.recycleviewutils.swipeRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Wraps one scrolling child. When the child is at its top (direction TOP) or bottom (BOTTOM), a
 * pull that way drags it; released past the trigger distance, the layout shows its progress
 * indicator and calls the listener with the direction, until setRefreshing(false).
 */
public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipeRefreshLayoutDirection direction);
    }

    private SwipeRefreshLayoutDirection mDirection = SwipeRefreshLayoutDirection.TOP;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mDownY;
    private final int mTouchSlop;
    private final float mTriggerDistance;
    private final ProgressBar mProgress;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = 64 * getResources().getDisplayMetrics().density;
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(GONE);
        // Added first, so it is drawn under the child and shows where the child moved away.
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setDirection(SwipeRefreshLayoutDirection direction) {
        mDirection = direction;
        ((LayoutParams) mProgress.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL
                | (direction == SwipeRefreshLayoutDirection.TOP ? Gravity.TOP : Gravity.BOTTOM);
        mProgress.requestLayout();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        mProgress.setVisibility(refreshing ? VISIBLE : GONE);
        View target = getTarget();
        if (target != null) {
            float offset = mDirection == SwipeRefreshLayoutDirection.TOP ? mTriggerDistance : -mTriggerDistance;
            target.setTranslationY(refreshing ? offset : 0);
        }
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mProgress) return getChildAt(i);
        }
        return null;
    }

    // True once the pull has gone past the touch slop in the set direction with the child at its end.
    private boolean shouldDrag(float dy) {
        View target = getTarget();
        if (!isEnabled() || mRefreshing || target == null) return false;
        if (mDirection == SwipeRefreshLayoutDirection.TOP) {
            return dy > mTouchSlop && !target.canScrollVertically(-1);
        }
        return dy < -mTouchSlop && !target.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) mDragging = shouldDrag(ev.getY() - mDownY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) mDragging = shouldDrag(dy);
                if (mDragging) {
                    // The child follows at half the finger's distance, only the allowed way.
                    float offset = mDirection == SwipeRefreshLayoutDirection.TOP ? Math.max(0, dy / 2) : Math.min(0, dy / 2);
                    getTarget().setTranslationY(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(getTarget().getTranslationY()) >= mTriggerDistance) {
                        setRefreshing(true);
                        if (mListener != null) mListener.onRefresh(mDirection);
                    } else {
                        getTarget().setTranslationY(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
