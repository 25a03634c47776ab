/*
 * A plain ImageButton that satisfies AnimatedFab, so the sheet library can move, show and hide it.
 */
package com.raldelix.chrooma_2_lwp.android.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.gordonwong.materialsheetfab.AnimatedFab;

/** The floating action button that MaterialSheetFab morphs into its sheet. */
public class Fab extends ImageButton implements AnimatedFab {
    public Fab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void show() {
        // Shows the button at its laid-out spot, with no offset.
        show(0, 0);
    }

    @Override
    public void show(float translationX, float translationY) {
        setTranslationX(translationX);
        setTranslationY(translationY);
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        // INVISIBLE keeps the button's layout space while hidden, unlike GONE.
        setVisibility(INVISIBLE);
    }
}
