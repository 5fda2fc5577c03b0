/*
 * Shows the save layout as a BaseNiceDialog, with nothing bound into it. newInstance stores the
 * seconds, type and background options in the arguments, but onCreate only checks that the
 * arguments exist. When they exist, it initialises FMOD with the dialog's context and reads none
 * of the stored values. The button setters return null, while setMax and setFinish return the
 * dialog without keeping their argument.
 */
package cn.zenvazo.voicechanger.dialog;

import android.os.Bundle;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.listener.IAudioListener;

import com.common.nicedialog.BaseNiceDialog;
import com.common.nicedialog.OnDialogClickListener;
import com.common.nicedialog.ViewHolder;

import org.fmod.FMOD;

public class SaveDialog extends BaseNiceDialog {

    public static SaveDialog newInstance(int seconds, int type, int backgroundType, String backgroundPath) {
        Bundle bundle = new Bundle();
        bundle.putInt("seconds", seconds);
        bundle.putInt("type", type);
        bundle.putInt("backgroundType", backgroundType);
        bundle.putString("backgroundPath", backgroundPath);
        SaveDialog dialog = new SaveDialog();
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArgumentsFromBundle();
    }

    private void getArgumentsFromBundle() {
        Bundle bundle = getArguments();
        if (bundle == null)return;
        // Arguments are always present for a dialog built by newInstance, so FMOD is initialised
        // there; a dialog made with the bare constructor skips this step.
        FMOD.init(getContext());
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_save;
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

    public BaseNiceDialog setMax(int max) {
        return this;
    }

    public BaseNiceDialog setFinish(IAudioListener listener){
        return this;
    }

}
