/*
 * setProgress clamps the value and asks for a redraw. onDraw paints the track, the bar and the
 * label, all sized from the current view width and height.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.q1.sdk.core.R;

/**
 * Horizontal progress bar from 0 to 100: a grey track, the done part in the SDK blue and the
 * percentage in the middle.
 */
public class HProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public HProgressBar(Context context) {
        this(context, null);
    }

    public HProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.LTGRAY);
        barPaint.setColor(ContextCompat.getColor(context, R.color.color_base));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 10 times scaledDensity gives 10sp in pixels, so the label follows the user's font scale.
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        // Values outside 0 to 100 are clamped: 150 becomes 100, and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // A corner radius of half the height makes both ends semicircles.
        float r = h / 2;
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, trackPaint);
        // The done part is a share of the width: w = 200 and progress = 35 give 200 * 35 / 100 =
        // 70 pixels.
        rect.set(0, 0, w * progress / 100f, h);
        canvas.drawRoundRect(rect, r, r, barPaint);
        // ascent is negative, so this centres the text vertically: h = 20, ascent = -9 and descent
        // = 3 give y = 10 - (-6) / 2 = 13.
        float y = h / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + "%", w / 2, y, textPaint);
    }
}
