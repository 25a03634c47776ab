/*
 * Holds fixed values used across the app: how many built-in palettes and shapes exist, and which
 * preferences file stores the settings.
 */
package com.raldelix.chrooma_2_lwp;

public class Constants {
    /** Number of built-in palettes in Palette.palettes. */
    public static final int PALETTENUMBER = 6;
    /** Number of shapes the wallpaper draws; the Shapes screen shows one thumbnail each. */
    public static final int SHAPES = 4;
    /** Name of the preferences file that holds every setting. */
    public static final String PREFERENCES = "settings";
}
