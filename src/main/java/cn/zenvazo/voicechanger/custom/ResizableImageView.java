/*
 * Replaces the height measurement with one derived from the drawable's intrinsic aspect ratio and
 * the width the parent offers.
 */
package cn.zenvazo.voicechanger.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that takes its width from the layout and a height keeping the image's aspect
 * ratio.
 */
public class ResizableImageView extends AppCompatImageView {

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        // With no drawable or no intrinsic width the ratio is undefined, so the standard
        // measurement is used and the division below is never reached.
        if (d == null || d.getIntrinsicWidth() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Rounded up. A 300-wide view showing a 400x300 image gets 300*300/400 = 225.
        // heightMeasureSpec is ignored.
        int height = (int) Math.ceil((float) width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
        setMeasuredDimension(width, height);
    }
}
