package cn.zenvazo.voicechanger.bean;

import android.text.SpannableString;

import java.io.Serializable;

/**
 * Adds Serializable to SpannableString so spanned text can travel where a Serializable is
 * required, but the spans themselves are not serializable fields of this class.
 */
public class MySpannableString extends SpannableString implements Serializable{

    /**
     * Wraps the given text as is; spans already on a Spanned input are copied by the
     * SpannableString constructor.
     */
    public MySpannableString(CharSequence text) {
        super(text);
    }
}
