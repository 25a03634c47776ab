/*
 * Callback that receives a newly built palette as an array of color ints.
 */
package com.raldelix.chrooma_2_lwp.android.listeners;

public interface OnPaletteCreatedListener {
    public void onPaletteCreated(int[] palette);
}
