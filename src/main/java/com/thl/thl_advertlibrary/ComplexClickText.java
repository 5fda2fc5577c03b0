package com.thl.thl_advertlibrary;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;

/**
 * Coloured link inside a text (agreement, privacy policy) that opens its page in
 * Fhad_WebPageActivity.
 */
public class ComplexClickText extends ClickableSpan {
    private Context context;
    private String url;
    private String title;
    private int color;

    public ComplexClickText(Context context, String url, String title, int color) {
        this.context = context;
        this.url = url;
        this.title = title;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        Fhad_WebPageActivity.openActivity(context, url, title);
    }
}
