/*
 * A payment dialog laid out by dialog_pay. It shows the content string in tv_pay_price, lets the
 * user pick one of two check boxes as payment type 1 or 2, and has a pay button that calls an
 * OnPayClickListener and then dismisses. The listener receives the current payType when it is
 * attached and again on each check box click, so it holds the latest choice before the pay button
 * reports its click. Listeners are attached through setPayClickListener rather than the inherited
 * setCancel and setConfirm.
 */
package cn.zenvazo.voicechanger.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.listener.OnPayClickListener;

import com.common.nicedialog.BaseNiceDialog;
import com.common.nicedialog.OnDialogClickListener;
import com.common.nicedialog.ViewHolder;

public class PayDialog extends BaseNiceDialog implements View.OnClickListener {

    public static PayDialog newInstance(String content) {
        Bundle args = new Bundle();
        args.putString("content", content);

        PayDialog dialog = new PayDialog();
        dialog.setArguments(args);
        return dialog;
    }

    private OnPayClickListener payListener;
    private String sureText, content;
    /**
     * 1 stands for the cb_weixin box and 2 for cb_alibaba; 1 is the starting choice.
     */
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
        // Stores holder into viewHolder first, because the button and check box setup both read
        // it.
        initialContentAndTitleImage(holder);
        initialSureButton(dialog);
        initialCheckBox();
    }

    CheckBox wxCheckBox, aliCheckBox;

    public void initialCheckBox() {
        wxCheckBox = viewHolder.getView(R.id.cb_weixin);
        wxCheckBox.setOnClickListener(this);
        aliCheckBox = viewHolder.getView(R.id.cb_alibaba);
        aliCheckBox.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A CheckBox toggles itself before its click listener runs, so the tapped box is set back
        // to checked and the other one cleared. This makes the pair act like a radio group:
        // tapping an already checked box leaves it checked.
        switch (view.getId()) {
            case R.id.cb_weixin:
                aliCheckBox.setChecked(false);
                wxCheckBox.setChecked(true);
                payType = 1;
                break;
            case R.id.cb_alibaba:
                wxCheckBox.setChecked(false);
                aliCheckBox.setChecked(true);
                payType = 2;
                break;
        }
        if (payListener != null)
            payListener.setPayType(payType);
    }

    private void initialSureButton(final BaseNiceDialog dialog) {
        Button btn = viewHolder.getView(R.id.btn_pay_now);
        if (!TextUtils.isEmpty(sureText))
            btn.setText(sureText);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener receives the pay button view; the payment type was already pushed
                // to it through setPayType.
                if (payListener != null)
                    payListener.onClick(v);
                dialog.dismiss();
            }
        });
    }


    @Override
    public int intLayoutId() {
        return R.layout.dialog_pay;
    }

    private void initialContentAndTitleImage(ViewHolder holder) {
        viewHolder = holder;
        viewHolder.setText(R.id.tv_pay_price, content);
    }

    @Override
    public BaseNiceDialog setCancel(String cancelText, OnDialogClickListener cancelListener) {
        return null;
    }

    @Override
    public BaseNiceDialog setCancel(OnDialogClickListener cancelListener) {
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
     * sureListener must be non-null, because setPayType is called on it at once to pass the
     * current choice, which is 1 unless a box was tapped.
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
