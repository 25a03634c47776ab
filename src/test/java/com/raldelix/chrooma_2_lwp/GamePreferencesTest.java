/*
 * Checks GamePreferences against an Android preferences file under Robolectric: toggling,
 * select-all, the position shifts when user palettes are added and deleted, and that saved values
 * survive a fresh load. Each test expects the defaults at its start, with position 0 selected for
 * both colours and shapes.
 */
package com.raldelix.chrooma_2_lwp;

import com.badlogic.gdx.backends.android.AndroidPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GamePreferencesTest {
    private final GamePreferences prefs = GamePreferences.instance;

    private static int[] palette(int color) {
        return new int[]{color, color, color, color, color};
    }

    private String colors() {
        return prefs.getColors().toString(",");
    }

    @Test
    public void togglingAndSelectAll() {
        assertEquals("0", colors());
        assertEquals("0", prefs.getShapes().toString(","));
        // Deselects the default 0, then selects 3.
        prefs.saveColors(0);
        prefs.saveColors(3);
        assertEquals("3", colors());

        // One selected of six refills all six; six of six then clears the list.
        prefs.selectAllColors();
        assertEquals(Constants.PALETTENUMBER, prefs.getColors().size);
        prefs.selectAllColors();
        assertEquals("", colors());

        prefs.saveShapes(0);
        prefs.saveShapes(2);
        assertEquals("2", prefs.getShapes().toString(","));
    }

    @Test
    public void addingAndDeletingUserPalettesKeepsTheSamePalettesSelected() {
        prefs.saveNewPalette(palette(1));
        // The new palette starts unselected, and the default built-in selection moved from 0 to 1;
        // the second add moves it to 2.
        assertEquals("1", colors());
        prefs.saveNewPalette(palette(2));
        prefs.saveColors(0);
        prefs.saveColors(1);
        assertEquals("2,0,1", colors());

        // Deleting 0 drops that position and shifts 2,1 to 1,0, so the same two palettes stay
        // selected.
        prefs.deletePalette(0);
        assertEquals(1, prefs.getPaletteCount());
        assertArrayEquals(palette(2), prefs.getGeneratedColorsInteger(0));
        assertEquals("1,0", colors());
    }

    @Test
    public void valuesReadBackAfterANewLoad() {
        prefs.savePrefsChecks(false, true, true, true, false);
        prefs.setTileSize(7);
        // Option 3 reads back as 3600 seconds through TIME_LIMITS.
        prefs.setTimeLimit(3);
        prefs.saveNewPalette(palette(5));
        prefs.overwritePalette(palette(9), 0);
        prefs.saveShapes(1);

        // Reloads from a new store on the same file, so only values that were flushed can pass.
        prefs.load(new AndroidPreferences(RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREFERENCES, 0)));
        assertFalse(prefs.breathAnimation);
        assertTrue(prefs.startingAnimation && prefs.hideIcon && prefs.isGyroEnabled());
        assertFalse(prefs.shake);
        assertEquals(7, prefs.getTileSize());
        assertEquals(3600, prefs.getTimeLimit());
        assertArrayEquals(palette(9), prefs.getGeneratedColorsInteger(0));
        assertEquals("1", colors());
        assertEquals("0,1", prefs.getShapes().toString(","));
    }
}
