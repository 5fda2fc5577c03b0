/*
 * Shows RectangleDialog's content on the agreement layout, through two factories. One stores a
 * MySpannableString under the key that RectangleDialog reads for rich content, so its clickable
 * spans work. The other stores plain content and an image but no title, which leaves the title
 * view hidden.
 */
package cn.zenvazo.voicechanger.dialog;

import android.os.Bundle;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.bean.MySpannableString;

public class UpDownButtonDialog extends RectangleDialog{

    public static UpDownButtonDialog newInstance(String title, int imageId, MySpannableString content) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("imageId", imageId);
        bundle.putSerializable("spannable_string", content);
        UpDownButtonDialog dialog = new UpDownButtonDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public static UpDownButtonDialog newInstance(int imageId, String content) {

        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putInt("imageId", imageId);
        UpDownButtonDialog dialog = new UpDownButtonDialog();
        dialog.setArguments(bundle);

        return dialog;

    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_agreement;
    }


}
