package cn.zenvazo.voicechanger.custom;

import android.content.Context;

import com.thl.thl_advertlibrary.ComplexClickText;

/**
 * The app's name for the advert library's link span (ComplexClickText): opens its page in
 * Fhad_WebPageActivity.
 */
public class ClickText extends ComplexClickText {

    /**
     * Adds nothing. All arguments pass unchanged to ComplexClickText.
     */
    public ClickText(Context context, String url, String title, int color) {
        super(context, url, title, color);
    }
}
