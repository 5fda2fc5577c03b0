/*
 * Factory methods for a RectangleDialog that uses the dialog_t_type layout. Each overload writes a
 * different mix of title, imageId, content and spannable_string into the argument Bundle before
 * the dialog is shown.
 */
package cn.zenvazo.voicechanger.dialog;

import android.os.Bundle;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.bean.MySpannableString;

public class CommonTTypeDialog extends RectangleDialog {

    public static CommonTTypeDialog newInstance(String content) {
        // Delegates with an empty title, so the title key is present but holds an empty string.
        return newInstance("",content);
    }

    /**
     * Styled text goes under the spannable_string key as a Serializable, kept apart from the plain
     * content key.
     */
    public static CommonTTypeDialog newInstance(String title, MySpannableString ss) {
        Bundle args = new Bundle();
        args.putString("title",title);
        args.putSerializable("spannable_string", ss);
        CommonTTypeDialog dialog = new CommonTTypeDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public static CommonTTypeDialog newInstance(String title, int imageId, MySpannableString ss) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("imageId", imageId);
        args.putSerializable("spannable_string", ss);
        CommonTTypeDialog dialog = new CommonTTypeDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public static CommonTTypeDialog newInstance(String title,String content) {
        Bundle args = new Bundle();
        args.putString("title",title);
        args.putString("content", content);
        CommonTTypeDialog dialog = new CommonTTypeDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * These are the same three keys that MyDialog reads for its content, image and title.
     */
    public static CommonTTypeDialog newInstance(String title, int imageId, String content) {
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putInt("imageId", imageId);
        args.putString("title", title);
        CommonTTypeDialog dialog = new CommonTTypeDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_t_type;
    }
}
