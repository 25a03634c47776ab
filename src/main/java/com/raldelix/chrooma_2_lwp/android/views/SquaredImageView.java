/*
 * Forces the image view to be square by measuring its height from its width, and draws a ringed
 * dot in the top-right corner over the image while setDeletable(true) is in effect.
 */
package com.raldelix.chrooma_2_lwp.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A thumbnail as tall as it is wide. A deletable one, a user's palette, carries a corner mark. */
public class SquaredImageView extends ImageView {
    private final Paint mark = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean deletable;

    public SquaredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mark.setStrokeWidth(3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both axes has the view measure a square, and the next line
        // pins the height to the measured width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (deletable) {
            // A white dot in a black ring, seen on any palette.
            float radius = getWidth() / 10f, x = getWidth() - getPaddingRight() - radius, y = getPaddingTop() + radius;
            mark.setStyle(Paint.Style.FILL);
            mark.setColor(Color.WHITE);
            canvas.drawCircle(x, y, radius, mark);
            mark.setStyle(Paint.Style.STROKE);
            mark.setColor(Color.BLACK);
            canvas.drawCircle(x, y, radius, mark);
        }
    }
}
