/*
 * OnDialogClickListener that also holds an int payType, stored by setPayType and read back by
 * getPayType, for code handling dialog clicks.
 */
package cn.zenvazo.voicechanger.listener;

import android.view.View;

import com.common.nicedialog.OnDialogClickListener;

public class OnPayClickListener implements OnDialogClickListener {


    int payType;

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayType() {
        return payType;
    }

    @Override
    public void onClick(View view) {

    }
}
