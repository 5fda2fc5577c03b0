/*
 * Shows a confirmation DialogFragment at the bottom of the screen, with a title, content, and
 * confirm and cancel buttons. An optional ten-second countdown keeps the confirm button disabled
 * until it ends. The constructors set the texts, and onSaveInstanceState and onCreate carry them
 * across recreation. onCreateView inflates and wires the view once, onStart styles the window, and
 * onDismiss stops the countdown and tells the listener. When a listener is set, the confirm button
 * only calls onConfirm and leaves the dialog open.
 */
package cn.zenvazo.voicechanger.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.zenvazo.voicechanger.R;

import java.text.DecimalFormat;

public class UserRevokeDialog extends DialogFragment {
    /**
     * Cached after the first inflation, so a second onCreateView call on the same instance returns
     * the same view without redoing any setup.
     */
    private View rootView;

    private RelativeLayout mRootLayout;

    private TextView titleTextView, contentTextView;
    private Button confirmButton, cancelButton;

    private OnUserRevokeDialogListener onUserRevokeDialogListener;

    private String mTitle, mContent;

    /**
     * The empty defaults keep the layout's own button labels, since onCreateView replaces a label
     * only when the text is non-empty. Neither text may be null, because length() is called on
     * both.
     */
    private String cancelText = "", confirmText = "";


    private boolean mIsCountDown = false;

    private CountDownTimer countDownTimer = null;

    /**
     * Used when the dialog is rebuilt after rotation or process restore; the texts and the
     * countdown option then come back from onSaveInstanceState.
     */
    public UserRevokeDialog() {
        super();
    }

    /**
     * isCountDown is unboxed on assignment, so passing null throws a NullPointerException.
     */
    public UserRevokeDialog(String title, String content, Boolean isCountDown) {
        super();

        mTitle = title;
        mContent = content;

        mIsCountDown = isCountDown;
    }

    public UserRevokeDialog(String title, String content, Boolean isCountDown, String cancelText, String confirmText) {
        super();

        mTitle = title;
        mContent = content;

        mIsCountDown = isCountDown;

        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without restoring these, a rebuilt dialog would show no texts, and the null button texts
        // would make the length() calls in onCreateView throw.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString("title");
            mContent = savedInstanceState.getString("content");
            mIsCountDown = savedInstanceState.getBoolean("isCountDown");
            cancelText = savedInstanceState.getString("cancelText");
            confirmText = savedInstanceState.getString("confirmText");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", mTitle);
        outState.putString("content", mContent);
        outState.putBoolean("isCountDown", mIsCountDown);
        outState.putString("cancelText", cancelText);
        outState.putString("confirmText", confirmText);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_user_revoke, container, false);

            mRootLayout = rootView.findViewById(R.id.rl_rank_list_dialog);

            titleTextView = rootView.findViewById(R.id.txt_title);
            contentTextView = rootView.findViewById(R.id.txt_content);
            confirmButton = rootView.findViewById(R.id.btn_confirm);
            cancelButton = rootView.findViewById(R.id.btn_cancel);

            if (cancelText.length() > 0) cancelButton.setText(cancelText);
            if (confirmText.length() > 0) confirmButton.setText(confirmText);

            titleTextView.setText(mTitle);
            contentTextView.setText(mContent);

            // The confirm button starts disabled with a label counting down from 10. onTick
            // updates the number each second, and onFinish restores the normal label and enables
            // the button.
            if (mIsCountDown) {
                confirmButton.setEnabled(false);
                confirmButton.setText("确定(10)");
                countDownTimer = new CountDownTimer(10000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        confirmButton.setText("确定(" + formatDateTime(millisUntilFinished) + ")");
                    }

                    @Override
                    public void onFinish() {
                        confirmButton.setText(R.string.dialog_sure);
                        confirmButton.setEnabled(true);
                    }

                };

                countDownTimer.start();
            }

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A dialog rebuilt after rotation or process restore has no listener; its
                    // confirm then only closes it.
                    if (onUserRevokeDialogListener != null) {
                        onUserRevokeDialogListener.onConfirm();
                    } else {
                        dismiss();
                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling here stops further ticks from writing to the button of a closed
                    // dialog.
                    if (countDownTimer != null) countDownTimer.cancel(); //取消倒计时

                    dismiss();
                }
            });
        }

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    // 格式化时间
    private String formatDateTime(long mTime) {
        // Integer division truncates the remaining time: 4300 ms shows 4 and 999 ms shows 0, so
        // the last tick can show 0 before onFinish runs.
        long time = mTime / 1000;

        DecimalFormat decimalFormat = new DecimalFormat("0");
        return decimalFormat.format(time);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog window exists by onStart, so it is styled here. It is stretched to full
        // width, anchored to the bottom, dimmed behind at 0.5, and given a transparent background
        // so that only the layout's own drawing shows.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.dimAmount = 0.5f;
        getDialog().getWindow().setAttributes(layoutParams);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(this.getContext().getResources().getColor(R.color.transparent)));
    }

    /**
     * The listener is held only in this field and is not written to the saved state.
     */
    public void setOnUserRevokeListener(OnUserRevokeDialogListener onUserRevokeDialogListener) {
        this.onUserRevokeDialogListener = onUserRevokeDialogListener;
    }

    /**
     * onConfirm runs when confirm is tapped and the dialog stays open; onDismiss runs when the
     * dialog closes for good.
     */
    public interface OnUserRevokeDialogListener {
        void onConfirm();

        void onDismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops the countdown on every kind of dismissal, including an outside touch or back press
        // that skips the cancel button.
        if (countDownTimer != null) countDownTimer.cancel();
        // Called on every dismissal, whether from the cancel button or from outside the dialog,
        // and when the screen is torn down; the listener hears only of the dismissals that close
        // the dialog, not of a teardown whose saved state brings it back.
        if (onUserRevokeDialogListener != null && !isStateSaved()) {
            onUserRevokeDialogListener.onDismiss();
        }
    }
}
