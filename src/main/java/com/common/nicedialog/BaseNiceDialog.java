package com.common.nicedialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.common.view.utils.SizeUtil;

/**
 * Dialog fragment whose content is the layout of intLayoutId(), filled by convertView. The
 * setters return this so they can be chained before show; width and height are in dp, 0 keeps
 * the theme's window size.
 */
public abstract class BaseNiceDialog extends DialogFragment {

    protected ViewHolder viewHolder;
    private int width;
    private int height;
    /**
     * Window dim behind the dialog, from 0 (none) to 1 (full).
     */
    private float dimAmount = 0.5f;
    /**
     * Applied through setCancelable in onStart.
     */
    private boolean outCancel = true;
    @StyleRes
    private int theme = R.style.NiceDialogStyle;
    @StyleRes
    private int animStyle;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is read here, so setTheme must be called before show.
        setStyle(DialogFragment.STYLE_NO_TITLE, theme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        // Set before convertView, which subclasses may read through the field.
        viewHolder = ViewHolder.create(view);
        convertView(viewHolder, this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied on every start, so a change made while the dialog shows takes effect at its next
        // start.
        setCancelable(outCancel);
        // There is no dialog when the fragment is shown embedded; only cancelability is applied
        // then.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) return;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = dimAmount;
        // Values of 0 or less keep the theme's size.
        if (width > 0) {
            lp.width = SizeUtil.dip2px(getContext(), width);
        }
        if (height > 0) {
            lp.height = SizeUtil.dip2px(getContext(), height);
        }
        if (animStyle != 0) {
            window.setWindowAnimations(animStyle);
        }
        // The attributes must be set back on the window; edits to lp alone do not reach it.
        window.setAttributes(lp);
    }

    public BaseNiceDialog setTheme(@StyleRes int theme) {
        this.theme = theme;
        return this;
    }

    public BaseNiceDialog setWidth(int width) {
        this.width = width;
        return this;
    }

    public BaseNiceDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseNiceDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseNiceDialog setAnimStyle(@StyleRes int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    // Button hooks; dialogs with buttons override them.
    public BaseNiceDialog setCancel(OnDialogClickListener listener) {
        return this;
    }

    public BaseNiceDialog setCancel(String text, OnDialogClickListener listener) {
        return this;
    }

    public BaseNiceDialog setConfirm(OnDialogClickListener listener) {
        return this;
    }

    public BaseNiceDialog setConfirm(String text, OnDialogClickListener listener) {
        return this;
    }

    /**
     * Adds the dialog allowing state loss, so a result arriving after the host saved its state
     * can still show it.
     */
    public BaseNiceDialog show(FragmentManager manager) {
        // The tag is the current time, so two dialogs added in the same millisecond share a tag.
        manager.beginTransaction()
                .add(this, String.valueOf(System.currentTimeMillis()))
                .commitAllowingStateLoss();
        return this;
    }
}
