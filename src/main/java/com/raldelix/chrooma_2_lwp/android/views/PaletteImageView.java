/*
 * A swatch view that keeps one colour and shows it as its background; a tap opens
 * ColorPickerDialog with that colour and this view as the listener, and the chosen colour comes
 * back through onColorSelected.
 */
package com.raldelix.chrooma_2_lwp.android.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.raldelix.chrooma_2_lwp.android.colorpicker.ColorPickerDialog;

import java.util.Random;

/** One swatch of a palette: a tap opens ColorPickerDialog on its colour, and the dialog's OK sets it. */
public class PaletteImageView extends ImageView implements View.OnClickListener, ColorPickerDialog.OnColorSelectedListener {
    private static final Random random = new Random();
    private int color;

    public PaletteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Untouched swatches stay gray, and that is the value a saved palette holds for them.
        setColor(Color.GRAY);
        setOnClickListener(this);
    }

    public void setColor(int color) {
        this.color = color;
        setBackgroundColor(color);
    }

    public int getColor() {
        return color;
    }

    /** Picks a random opaque colour. */
    public void randomize() {
        // nextInt gives 0 to 0xFFFFFF for the red, green and blue bytes, and the OR sets alpha to
        // full.
        setColor(0xFF000000 | random.nextInt(0x1000000));
    }

    @Override
    public void onClick(View view) {
        new ColorPickerDialog(getContext(), color, this).show();
    }

    @Override
    public void onColorSelected(int color) {
        setColor(color);
    }
}
