/*
 * Shows the same dialog as RectangleDialog, with the same arguments and button behaviour, but
 * inflated from a different layout. The factory methods are repeated so they return this subclass;
 * the inherited ones would build a plain RectangleDialog.
 */
package cn.zenvazo.voicechanger.dialog;

import android.os.Bundle;

import cn.zenvazo.voicechanger.R;

public class RectangleDialogExtrude extends RectangleDialog{

    public static RectangleDialogExtrude newInstance(String content) {
        return newInstance("", content);
    }

    public static RectangleDialogExtrude newInstance(String title, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        RectangleDialogExtrude dialog = new RectangleDialogExtrude();
        dialog.setArguments(bundle);
        return dialog;
    }

    public static RectangleDialogExtrude newInstance(String title, int imageId, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putInt("imageId", imageId);
        bundle.putString("title", title);
        RectangleDialogExtrude dialog = new RectangleDialogExtrude();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int intLayoutId() {
        // This layout must still provide the view ids that RectangleDialog looks up in
        // convertView, such as dialog_title and dialog_content.
        return R.layout.dialog_rectangle_extrude;
    }
}
