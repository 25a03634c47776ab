/*
 * Keeps the wallpaper's settings both in fields and in a libGDX Preferences store, shared by the
 * settings screens and the renderer through one instance. load() must run first: it keeps the
 * store that every other method uses and fills the cached booleans and selection lists. Integer
 * settings and user palettes are instead read from the store on each call. Colour selections are
 * grid positions with user palettes first, so adding or deleting one shifts the stored positions
 * to keep the same palettes selected.
 */
package com.raldelix.chrooma_2_lwp;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;

/**
 * Every setting of the wallpaper, kept in the Preferences handed to load(). Each save writes
 * through and flushes.
 */
public class GamePreferences {
    public static final GamePreferences instance = new GamePreferences();
    /**
     * Seconds between palette changes for each timer option, in the order of R.array.random_options;
     * 0 never changes.
     */
    private static final int[] TIME_LIMITS = {0, 60, 600, 3600, 86400};
    /** A bar's stored value when nothing was saved: the middle of its 1 to 101. */
    private static final int MIDDLE = 51;

    public boolean breathAnimation;
    public boolean startingAnimation;
    public boolean hideIcon;
    public boolean shake;
    public boolean optionsSet;
    private boolean gyro;
    private Preferences prefs;
    /** Selected grid positions: user palettes first, then the built-ins. */
    private final Array<Integer> colors = new Array<>();
    private final Array<Integer> shapes = new Array<>();

    private GamePreferences() {
    }

    /**
     * Calling it again rereads everything from the store it is given, replacing the cached
     * booleans and both lists.
     */
    public void load(Preferences prefs) {
        this.prefs = prefs;
        breathAnimation = prefs.getBoolean("breathAnimation", true);
        startingAnimation = prefs.getBoolean("startingAnimation", true);
        hideIcon = prefs.getBoolean("hideIcon", false);
        gyro = prefs.getBoolean("gyro", false);
        shake = prefs.getBoolean("shake", false);
        readList("colors", colors);
        readList("shapes", shapes);
    }

    public void savePrefsChecks(boolean breath, boolean starting, boolean hideIcon, boolean gyro, boolean shake) {
        breathAnimation = breath;
        startingAnimation = starting;
        this.hideIcon = hideIcon;
        this.gyro = gyro;
        this.shake = shake;
        prefs.putBoolean("breathAnimation", breath);
        prefs.putBoolean("startingAnimation", starting);
        prefs.putBoolean("hideIcon", hideIcon);
        prefs.putBoolean("gyro", gyro);
        prefs.putBoolean("shake", shake);
        prefs.flush();
    }

    public boolean isGyroEnabled() {
        return gyro;
    }

    /**
     * Not cached: each call reads the store, so a saved bar value reaches the renderer on its next
     * frame.
     */
    public int getBreathAnimationSpeed() {
        return prefs.getInteger("breathSpeed", MIDDLE);
    }

    public void saveBreathAnimationSpeed(int speed) {
        putInteger("breathSpeed", speed);
    }

    public int getStartingAnimationSpeed() {
        return prefs.getInteger("startingSpeed", MIDDLE);
    }

    public void saveStartingAnimationSpeed(int speed) {
        putInteger("startingSpeed", speed);
    }

    public int getGyroSensibility() {
        return prefs.getInteger("gyroSensibility", MIDDLE);
    }

    public void saveGyroSensibility(int sensibility) {
        putInteger("gyroSensibility", sensibility);
    }

    public int getTileSize() {
        return prefs.getInteger("tileSize", MIDDLE);
    }

    public void setTileSize(int size) {
        putInteger("tileSize", size);
    }

    public int getParallaxSensibility() {
        return prefs.getInteger("parallaxSensibility", MIDDLE);
    }

    public void saveParallaxSensibility(int sensibility) {
        putInteger("parallaxSensibility", sensibility);
    }

    /**
     * An index into TIME_LIMITS, so getTimeLimit() needs it to be 0 to 4.
     */
    public int getTimeLimitOption() {
        return prefs.getInteger("timeLimit", 0);
    }

    public void setTimeLimit(int option) {
        putInteger("timeLimit", option);
    }

    /** Seconds between palette changes for the stored timer option, 0 for never. */
    public int getTimeLimit() {
        // Example: option 3 gives 3600 seconds.
        return TIME_LIMITS[getTimeLimitOption()];
    }

    public int getPaletteCount() {
        return prefs.getInteger("paletteCount", 0);
    }

    /** The five colours, as ARGB ints, of user palette i. */
    public int[] getGeneratedColorsInteger(int i) {
        // Stored as comma-joined decimal ints under palette0, palette1 and so on; i must be below
        // getPaletteCount(), or the stored text will not parse as ints.
        String[] parts = prefs.getString("palette" + i).split(",");
        int[] palette = new int[parts.length];
        for (int j = 0; j < parts.length; j++) palette[j] = Integer.parseInt(parts[j]);
        return palette;
    }

    /** Adds a user palette after the others; the built-ins move up one position. */
    public void saveNewPalette(int[] palette) {
        // The new palette takes position count and starts unselected, and every selected position
        // from count up moves up one, so the built-ins keep their selection. Example: with no user
        // palettes and selection 0, the palette is stored as palette0 and the selection becomes 1.
        // The flush in shiftColors also persists these two writes.
        int count = getPaletteCount();
        prefs.putString("palette" + count, new IntArray(palette).toString(","));
        prefs.putInteger("paletteCount", count + 1);
        shiftColors(count, 1);
    }

    public void overwritePalette(int[] palette, int index) {
        prefs.putString("palette" + index, new IntArray(palette).toString(","));
        prefs.flush();
    }

    /** Removes a user palette; it leaves the selection and every later position moves down one. */
    public void deletePalette(int index) {
        int count = getPaletteCount();
        for (int i = index; i < count - 1; i++) prefs.putString("palette" + i, prefs.getString("palette" + (i + 1)));
        prefs.remove("palette" + (count - 1));
        prefs.putInteger("paletteCount", count - 1);
        // Deselected first, since the shift would otherwise turn it into index - 1. Example: with
        // two user palettes selected as 2,0,1, deleting 0 gives 2,1 and then 1,0.
        colors.removeValue(index, false);
        shiftColors(index, -1);
    }

    public Array<Integer> getColors() {
        return colors;
    }

    /** Selects the palette at this grid position, or deselects it. */
    public void saveColors(int position) {
        toggle(colors, position);
        writeList("colors", colors);
    }

    /** Selects every palette, or none when every one is selected already. */
    public void selectAllColors() {
        int total = getPaletteCount() + Constants.PALETTENUMBER;
        // All means the selection size equals user plus built-in palettes. Example: with two user
        // palettes, 8 selected clears the list, and any other size refills it with 0 to 7.
        boolean all = colors.size == total;
        colors.clear();
        for (int i = 0; !all && i < total; i++) colors.add(i);
        writeList("colors", colors);
    }

    public Array<Integer> getShapes() {
        return shapes;
    }

    /** Selects the shape at this index, or deselects it. */
    public void saveShapes(int shape) {
        toggle(shapes, shape);
        writeList("shapes", shapes);
    }

    private void shiftColors(int from, int by) {
        for (int i = 0; i < colors.size; i++) {
            if (colors.get(i) >= from) colors.set(i, colors.get(i) + by);
        }
        writeList("colors", colors);
    }

    /**
     * removeValue compares with equals and reports a hit, so a present value is removed and an
     * absent one is appended last.
     */
    private static void toggle(Array<Integer> list, int value) {
        if (!list.removeValue(value, false)) list.add(value);
    }

    private void putInteger(String key, int value) {
        prefs.putInteger(key, value);
        prefs.flush();
    }

    /** A fresh install selects the first built-in palette and the first shape: position 0 of each. */
    private void readList(String key, Array<Integer> list) {
        list.clear();
        // A missing key reads as "0"; a stored empty list splits into one empty string, which is
        // skipped, so an empty selection loads as empty.
        for (String s : prefs.getString(key, "0").split(",")) {
            if (!s.isEmpty()) list.add(Integer.valueOf(s));
        }
    }

    private void writeList(String key, Array<Integer> list) {
        prefs.putString(key, list.toString(","));
        prefs.flush();
    }
}
