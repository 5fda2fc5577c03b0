/*
 * Draws a grey full ring, then a theme-coloured arc from the top for progress out of max, then a
 * centred seconds count. Each setter and reduceSecondsElapsed stores the value and invalidates, so
 * the next onDraw shows it. Nothing here advances the values, so the caller has to tick them.
 */
package cn.zenvazo.voicechanger.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.utils.GraphicUtils;

/**
 * A round progress ring with the remaining seconds written in its middle.
 */
public class RoundlProgresWithNum extends View {

    private int max = 100;
    private int progress;
    /**
     * Shown as the number in the middle; a negative value is drawn as 0.
     */
    private int secondsElapsed;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int themeColor;

    public RoundlProgresWithNum(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(GraphicUtils.dp2px(4));
        themeColor = ContextCompat.getColor(context, R.color.colorTheme);
        textPaint.setColor(themeColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(GraphicUtils.dp2px(18));
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getSecondsElapsed() {
        return secondsElapsed;
    }

    public void setSecondsElapsed(int secondsElapsed) {
        this.secondsElapsed = secondsElapsed;
        invalidate();
    }

    /**
     * Counts down by one per call with no lower bound; onDraw clamps the text at 0s.
     */
    public void reduceSecondsElapsed() {
        secondsElapsed--;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting the oval by half the stroke width keeps the whole stroke inside the view
        // rather than half of it cut off at the edges.
        float half = ringPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        ringPaint.setColor(0xFFE0E0E0);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(themeColor);
        // The sweep grows clockwise from -90 degrees, the top. Progress 25 of max 100 sweeps 90
        // degrees, ending at the right. A max of 0 or less draws an empty arc instead of dividing
        // by it.
        canvas.drawArc(oval, -90, max > 0 ? 360f * progress / max : 0, false, ringPaint);
        // Shifting by half of descent plus ascent centres the text's glyph box vertically on the
        // view's middle.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(Math.max(secondsElapsed, 0) + "s", getWidth() / 2f, baseline, textPaint);
    }
}
