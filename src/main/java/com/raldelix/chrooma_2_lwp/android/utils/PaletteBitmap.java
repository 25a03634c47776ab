/*
 * Holds a palette of color ints and a deletable flag, and draws the palette as a bitmap of
 * equal-width vertical stripes. colorToInt turns libGDX colors into opaque Android color ints for
 * use as such a palette.
 */
package com.raldelix.chrooma_2_lwp.android.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.badlogic.gdx.graphics.Color;

public class PaletteBitmap {

    private int[] colors;
    private boolean deletable;

    public PaletteBitmap(int[] palettes, boolean deletable){
        this.colors=palettes;
        this.deletable = deletable;
    }

    public Bitmap getBitmap(int x, int y)
    {
        Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types
        Bitmap bmp = Bitmap.createBitmap(x, y, conf); // this creates a MUTABLE bitmap
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int i=0;i<colors.length;i++)
        {
            float w=x;
            paint.setColor(colors[i]);
            // Stripe i spans [x/n*i, x/n*(i+1)] and uses x as its bottom edge. Example: x=100 with
            // 4 colors gives stripes from 0, 25, 50 and 75, each 25 wide, on a 100x100 square.
            canvas.drawRect(w/colors.length*i,0,w/colors.length*(i+1) ,w, paint);
        }
        return bmp;
    }

    public static int[] colorToInt(Color[] colors)
    {
        int[] temp=new int[colors.length];
        for (int i=0;i<colors.length;i++)
        {
            // Float channels in the 0-1 range are scaled to 0-255 and truncated, and alpha is
            // forced to 255. Example: r=0.5 gives 127.
            temp[i]=android.graphics.Color.argb(255, (int)(colors[i].r*255),(int)(colors[i].g*255),(int)(colors[i].b*255));
        }
        return temp;

    }

    public boolean isDeletable() {
        return deletable;
    }
}
