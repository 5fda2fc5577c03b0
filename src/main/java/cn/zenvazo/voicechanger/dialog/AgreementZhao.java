/*
 * Factory methods that pack styled or plain text, plus an optional title and image id, into the
 * fragment's argument Bundle; the dialog then renders with this class's own layout and inherits
 * everything else from RectangleDialog.
 */
package cn.zenvazo.voicechanger.dialog;

import android.os.Bundle;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.bean.MySpannableString;

public class AgreementZhao extends RectangleDialog {

    /**
     * Only the spannable_string key is set, so the title and imageId keys are absent from the
     * arguments.
     */
    public static AgreementZhao newInstance(MySpannableString ss) {
        Bundle args = new Bundle();
        args.putSerializable("spannable_string", ss);
        AgreementZhao dialog = new AgreementZhao();
        dialog.setArguments(args);
        return dialog;
    }

    public static AgreementZhao newInstance(String title, int imageId, MySpannableString ss) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("imageId", imageId);
        args.putSerializable("spannable_string", ss);
        AgreementZhao dialog = new AgreementZhao();
        dialog.setArguments(args);
        return dialog;
    }


    /**
     * Plain text goes under the content key instead of spannable_string.
     */
    public static AgreementZhao newInstance(int imageId, String content) {
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putInt("imageId", imageId);

        AgreementZhao dialog = new AgreementZhao();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_agreement_zhao;
    }
}
