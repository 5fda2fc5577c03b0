package com.thl.thl_advertlibrary.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Count-down on a button: it stays disabled and shows the seconds left, then gets back its own
 * text and becomes clickable.
 */
public class TimerCountUtils extends CountDownTimer {
    private TextView textView;
    /**
     * Captured once, so the seconds suffix is never added on top of an earlier one.
     */
    private CharSequence text;

    public TimerCountUtils(Context context, long millisInFuture, TextView textView) {
        super(millisInFuture, 1000);
        this.textView = textView;
        this.text = textView.getText();
        textView.setEnabled(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabled again on every tick, in case something enabled it meanwhile.
        textView.setEnabled(false);
        // Rounds up: 2500 ms left shows "3s", and 1000 ms shows "1s".
        textView.setText(text + "(" + (millisUntilFinished + 999) / 1000 + "s)");
    }

    @Override
    public void onFinish() {
        textView.setText(text);
        textView.setEnabled(true);
    }
}
