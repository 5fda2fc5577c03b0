package cn.zenvazo.voicechanger.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A radio group whose RadioButtons may sit in nested layouts. HomeActivity only declares a field of
 * this type (no layout or code makes one), so it holds nothing more.
 */
public class MultiRadioGroup extends LinearLayout {

    /**
     * Only the XML constructor exists, so the view can be inflated but not built with just a
     * Context.
     */
    public MultiRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
