package cn.zenvazo.voicechanger.bean;

import android.text.SpannableString;

import java.io.Serializable;

/**
 * Adds Serializable to SpannableString so spanned text can travel where a Serializable is
 * required. SpannableString has no fields that serialization reaches, so the text travels in a
 * SerializedForm and comes back as a new MySpannableString; the spans are not carried.
 */
public class MySpannableString extends SpannableString implements Serializable{

    /**
     * Wraps the given text as is; spans already on a Spanned input are copied by the
     * SpannableString constructor.
     */
    public MySpannableString(CharSequence text) {
        super(text);
    }

    private Object writeReplace() {
        return new SerializedForm(toString());
    }

    private static class SerializedForm implements Serializable {
        private final String text;

        SerializedForm(String text) {
            this.text = text;
        }

        private Object readResolve() {
            return new MySpannableString(text);
        }
    }
}
