/*
 * Draws a hue-by-saturation field at full brightness and lets a touch choose a colour from it.
 * onSizeChanged builds the two gradients for the current size, onDraw layers them and rings the
 * stored colour, and onTouchEvent maps the touch point back to HSV and stores it through setColor,
 * which redraws. The brightness of a colour passed in is ignored when placing the ring.
 */
package com.raldelix.chrooma_2_lwp.android.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/**
 * A field of colours, hue across and saturation down at full brightness, with a ring on the chosen
 * one. A touch picks the colour under it.
 */
public class ColorPicker extends View {
    /**
     * Seven stops with red at both ends, so hue runs 0 to 360 across the width.
     */
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] hsv = new float[3];
    private Shader hues;
    private Shader whites;
    private int color;

    public ColorPicker(Context context) {
        super(context);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Height is always half the width.
        setMeasuredDimension(width, width / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        hues = new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP);
        // White at the top fades to clear at the bottom, so the top row is saturation 0 and the
        // bottom row full saturation.
        whites = new LinearGradient(0, 0, 0, h, Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(hues);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setShader(whites);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.BLACK);
        Color.colorToHSV(color, hsv);
        canvas.drawCircle(hsv[0] / 360 * getWidth(), hsv[1] * getHeight(), 12, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clamped so a drag past the edges stays on them. Example: a touch a third of the way
        // across at the bottom gives hue 120 at saturation 1, pure green; returning true keeps
        // move events coming.
        float across = Math.max(0, Math.min(1, event.getX() / getWidth()));
        float down = Math.max(0, Math.min(1, event.getY() / getHeight()));
        setColor(Color.HSVToColor(new float[]{across * 360, down, 1}));
        return true;
    }
}
