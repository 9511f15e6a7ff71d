/*
 * Draws the circle as a stroked ring inset from the view's edges. finish switches the drawing from
 * the loading arc to a full colored ring and asks for a redraw.
 */
package com.privolin.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The loading circle of LoadView: a gray arc while loading, then a full circle in green after
 * finish(2) (success) or in red after finish(3) (failure).
 */
public class CircleProgress extends View {
    private static final int LOADING = 1;
    private static final int SUCCESS = 2;
    private static final int FAILURE = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Starts as LOADING; once finish is called it stays SUCCESS or FAILURE, because finish never
     * sets LOADING.
     */
    private int state = LOADING;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
    }

    public void finish(int state) {
        // Any value other than SUCCESS, including LOADING, counts as failure.
        this.state = state == SUCCESS ? SUCCESS : FAILURE;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The 6px inset keeps the 6px stroke, which is centered on the path, inside the view.
        bounds.set(6, 6, getWidth() - 6, getHeight() - 6);
        if (state == LOADING) {
            paint.setColor(Color.GRAY);
            // A 270-degree arc starting at three o'clock leaves a quarter gap. It does not move by
            // itself: onDraw only runs again when the view is redrawn.
            canvas.drawArc(bounds, 0, 270, false, paint);
        } else {
            paint.setColor(state == SUCCESS ? Color.rgb(0x2E, 0x7D, 0x32) : Color.rgb(0xC6, 0x28, 0x28));
            canvas.drawOval(bounds, paint);
        }
    }
}
