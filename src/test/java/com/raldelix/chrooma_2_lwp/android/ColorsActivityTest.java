/*
 * Drives ColorsActivity and ColorSelectionActivity under Robolectric and checks the stored
 * settings after each user action. The actions are tapping and long-pressing the colour grid,
 * creating a palette through the editor and ColorPickerDialog, cancelling, and the long-press
 * menu's modify and delete options on a user palette. The helpers read the five editor swatches,
 * fire the grid's long-press and menu, and build the editor from the intent ColorsActivity
 * started, since Robolectric does not launch it on its own.
 */
package com.raldelix.chrooma_2_lwp.android;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.raldelix.chrooma_2_lwp.Constants;
import com.raldelix.chrooma_2_lwp.GamePreferences;
import com.raldelix.chrooma_2_lwp.android.views.PaletteImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ColorsActivityTest {
    /**
     * Ids of the editor's five swatches, in palette order.
     */
    private static final int[] SWATCHES = {R.id.palette1, R.id.palette2, R.id.palette3, R.id.palette4, R.id.palette5};
    private final GamePreferences prefs = GamePreferences.instance;

    private static int background(View view) {
        // Swatches and grid cells show their colour as a ColorDrawable background, which this
        // reads.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static int[] swatches(ColorSelectionActivity editor) {
        int[] colors = new int[SWATCHES.length];
        for (int i = 0; i < colors.length; i++) colors[i] = ((PaletteImageView) editor.findViewById(SWATCHES[i])).getColor();
        return colors;
    }

    /** Long-presses a user palette and picks one of its menu's options. */
    private static void menu(GridView grid, int position, int option) {
        // The long-press on a user palette opens a list dialog; option is the index of the item
        // clicked, 1 to modify and 2 to delete as the tests below use them.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, position, position);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
    }

    private static ColorSelectionActivity openEditor(ColorsActivity activity) {
        // Takes the intent recorded from ColorsActivity and runs the editor through its full setup
        // with it.
        return Robolectric.buildActivity(ColorSelectionActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    @Test
    public void tapSelectsAndLongPressSelectsAll() {
        GridView grid = (GridView) Robolectric.setupActivity(ColorsActivity.class).findViewById(R.id.grid_colors);
        // With no user palettes, grid position 1 is built-in palette 1.
        shadowOf(grid).performItemClick(1);
        assertTrue(prefs.getColors().contains(1, true));
        // A selected cell gets this highlight as its background, and a deselected one gets a
        // transparent background.
        assertEquals(0xFF8FBE00, background(grid.getAdapter().getView(1, null, grid)));
        shadowOf(grid).performItemClick(1);
        assertEquals(Color.TRANSPARENT, background(grid.getAdapter().getView(1, null, grid)));

        // With only built-ins, a long-press toggles select-all: 1 selected of 6 fills the list,
        // then 6 of 6 clears it.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 2, 2);
        assertEquals(Constants.PALETTENUMBER, prefs.getColors().size);
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 2, 2);
        assertEquals(0, prefs.getColors().size);
    }

    @Test
    public void newPaletteThroughTheEditorAndTheDialog() {
        ActivityController<ColorsActivity> controller = Robolectric.buildActivity(ColorsActivity.class).setup();
        ColorsActivity activity = controller.get();
        activity.findViewById(R.id.palette_creator_button).performClick();
        ColorSelectionActivity editor = openEditor(activity);
        editor.findViewById(R.id.palette1).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Setting "zz" leaves the hex field empty.
        EditText hex = (EditText) dialog.findViewById(809);
        hex.setText("zz");
        assertEquals("", hex.getText().toString());
        hex.setText("ab");
        ViewGroup layout = (ViewGroup) hex.getParent();
        // Clicking the last view in the field's layout completes "ab" to "AB0000".
        layout.getChildAt(layout.getChildCount() - 1).performClick();
        assertEquals("AB0000", hex.getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets queued main-thread work from the dialog's OK run before the editor's OK is pressed.
        shadowOf(Looper.getMainLooper()).idle();

        editor.findViewById(R.id.ok).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(1, prefs.getPaletteCount());
        // Only the edited swatch changed; the other four keep the editor's gray default.
        assertArrayEquals(new int[]{0xFFAB0000, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY}, prefs.getGeneratedColorsInteger(0));
        // After a pause and resume, the grid counts the new palette as well.
        controller.pause().resume();
        assertEquals(Constants.PALETTENUMBER + 1, ((GridView) activity.findViewById(R.id.grid_colors)).getAdapter().getCount());
    }

    @Test
    public void cancelStoresNothing() {
        ColorsActivity activity = Robolectric.setupActivity(ColorsActivity.class);
        activity.findViewById(R.id.palette_creator_button).performClick();
        ColorSelectionActivity editor = openEditor(activity);
        editor.findViewById(R.id.random).performClick();
        // Randomized colours stay unsaved when Cancel is used.
        editor.findViewById(R.id.cancel).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(0, prefs.getPaletteCount());
    }

    @Test
    public void modifyRewritesTheUserPalette() {
        int[] stored = {Color.RED, Color.GREEN, Color.BLUE, Color.BLACK, Color.WHITE};
        prefs.saveNewPalette(stored);
        ColorsActivity activity = Robolectric.setupActivity(ColorsActivity.class);
        // Position 0 is the user palette; option 1 opens the editor filled with its colours.
        menu((GridView) activity.findViewById(R.id.grid_colors), 0, 1);
        ColorSelectionActivity editor = openEditor(activity);
        assertArrayEquals(stored, swatches(editor));

        editor.findViewById(R.id.random).performClick();
        int[] randomized = swatches(editor);
        assertNotEquals(stored[0], randomized[0]);
        editor.findViewById(R.id.ok).performClick();
        // Modify keeps the count at 1 and overwrites palette 0 rather than adding a palette.
        assertEquals(1, prefs.getPaletteCount());
        assertArrayEquals(randomized, prefs.getGeneratedColorsInteger(0));
    }

    @Test
    public void deleteShrinksTheGrid() {
        prefs.saveNewPalette(new int[]{Color.RED, Color.RED, Color.RED, Color.RED, Color.RED});
        prefs.saveNewPalette(new int[]{Color.BLUE, Color.BLUE, Color.BLUE, Color.BLUE, Color.BLUE});
        ColorsActivity activity = Robolectric.setupActivity(ColorsActivity.class);
        GridView grid = (GridView) activity.findViewById(R.id.grid_colors);
        // Deleting position 0 removes the red palette, and the blue one moves down to palette0.
        menu(grid, 0, 2);

        assertEquals(Constants.PALETTENUMBER + 1, grid.getAdapter().getCount());
        assertEquals(Color.BLUE, prefs.getGeneratedColorsInteger(0)[0]);
    }
}
