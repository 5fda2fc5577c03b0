/*
 * A payment chooser laid out by dialog_pay_center in which tapping either of two rows both selects
 * and confirms. The tapped row sets payType to 1 or 2, the OnPayClickListener receives the type
 * and then the click, and the dialog dismisses itself. As in PayDialog, the listener is attached
 * through setPayClickListener, which pushes the current type immediately.
 */
package cn.zenvazo.voicechanger.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.listener.OnPayClickListener;

import com.common.nicedialog.BaseNiceDialog;
import com.common.nicedialog.OnDialogClickListener;
import com.common.nicedialog.ViewHolder;

public class PayDialogCenter extends BaseNiceDialog implements View.OnClickListener {

    public static PayDialogCenter newInstance(String content) {
        Bundle args = new Bundle();
        args.putString("content", content);

        PayDialogCenter dialog = new PayDialogCenter();
        dialog.setArguments(args);
        return dialog;
    }

    private OnPayClickListener payListener;
    private String sureText, content;
    private int payType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArgumentsFromBundle();
    }

    private void getArgumentsFromBundle() {
        Bundle bundle = getArguments();
        if (bundle == null) return;
        content = bundle.getString("content");
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        // initialContentAndTitleImage only stores holder into viewHolder, so it must run before
        // initialCheckBox reads the row views.
        initialContentAndTitleImage(holder);
        initialCheckBox();
    }

    LinearLayout wxPay, aliPay;

    public void initialCheckBox() {
        wxPay = viewHolder.getView(R.id.ll_pay_wx);
        wxPay.setOnClickListener(this);
        aliPay = viewHolder.getView(R.id.ll_pay_ali);
        aliPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Worked case: tapping ll_pay_ali sets payType to 2, calls setPayType(2), then onClick
        // with the row view, then dismiss. An id other than the two rows keeps the previous type.
        switch (view.getId()) {
            case R.id.ll_pay_wx:
                payType = 1;
                break;
            case R.id.ll_pay_ali:
                payType = 2;
                break;
        }
        if (payListener != null)
            payListener.setPayType(payType);

        if (payListener != null)
            payListener.onClick(view);
        // The dialog is dismissed even when no listener is set, so in that case a tap just closes
        // it.
        this.dismiss();
    }



    @Override
    public int intLayoutId() {
        return R.layout.dialog_pay_center;
    }

    private void initialContentAndTitleImage(ViewHolder holder) {
        viewHolder = holder;
    }

    @Override
    public BaseNiceDialog setCancel(OnDialogClickListener cancelListener) {
        return null;
    }

    @Override
    public BaseNiceDialog setCancel(String cancelText, OnDialogClickListener cancelListener) {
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
     * sureListener must be non-null. It starts with type 1 unless a row was tapped earlier, and
     * such a tap would also have closed the dialog.
     */
    public BaseNiceDialog setPayClickListener(OnPayClickListener sureListener) {
        this.payListener = sureListener;
        this.payListener.setPayType(payType);
        return this;
    }

    public BaseNiceDialog setPayClickListener(String sureText, OnPayClickListener sureListener) {
        this.sureText = sureText;
        this.payListener = sureListener;
        this.payListener.setPayType(payType);
        return this;
    }
}
