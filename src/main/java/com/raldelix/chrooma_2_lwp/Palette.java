/*
 * Builds, once at class load, the table of built-in palettes that the renderer indexes by built-in
 * number after the user palettes are counted off.
 */
package com.raldelix.chrooma_2_lwp;

import com.badlogic.gdx.graphics.Color;

/** The built-in palettes, Constants.PALETTENUMBER of five colours each. */
public class Palette {
    public static final Color[][] palettes = {
            colors("264653", "2A9D8F", "E9C46A", "F4A261", "E76F51"),
            colors("03045E", "0077B6", "00B4D8", "90E0EF", "CAF0F8"),
            colors("590D22", "A4133C", "FF4D6D", "FF8FA3", "FFCCD5"),
            colors("132A13", "31572C", "4F772D", "90A955", "ECF39E"),
            colors("240046", "5A189A", "9D4EDD", "C77DFF", "E0AAFF"),
            colors("212529", "495057", "ADB5BD", "DEE2E6", "F8F9FA")
    };

    /**
     * Parses each hex text with Color.valueOf into a new Color, one per argument, in order.
     */
    private static Color[] colors(String... hex) {
        Color[] colors = new Color[hex.length];
        for (int i = 0; i < hex.length; i++) colors[i] = Color.valueOf(hex[i]);
        return colors;
    }
}
