/*
 * A BaseNiceDialog subclass whose layout id is 0 and whose convertView binds nothing. Its four
 * button setters ignore their arguments and return null, so calls to them cannot be chained.
 */
package cn.zenvazo.voicechanger.dialog;

import com.common.nicedialog.BaseNiceDialog;
import com.common.nicedialog.OnDialogClickListener;
import com.common.nicedialog.ViewHolder;

public class RenameAlertDialog extends BaseNiceDialog {

    @Override
    public int intLayoutId() {
        return 0;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {

    }

    @Override
    public BaseNiceDialog setCancel(String text, OnDialogClickListener cancelListener) {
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
    public BaseNiceDialog setConfirm(String text, OnDialogClickListener sureListener) {
        return null;
    }
}
