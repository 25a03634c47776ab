/*
 * One Robolectric test that taps a cell of the shapes grid twice and checks that both
 * GamePreferences and the adapter's highlight follow each tap.
 */
package com.raldelix.chrooma_2_lwp.android;

import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;

import com.raldelix.chrooma_2_lwp.Constants;
import com.raldelix.chrooma_2_lwp.GamePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShapesActivityTest {
    @Test
    public void tapTogglesTheShapeAndItsHighlight() {
        GridView grid = (GridView) Robolectric.setupActivity(ShapesActivity.class).findViewById(R.id.grid_shapes);
        // The grid holds one cell per shape, Constants.SHAPES in all.
        assertEquals(Constants.SHAPES, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(2);
        assertTrue(GamePreferences.instance.getShapes().contains(2, true));
        // A view freshly built by the adapter for position 2 must carry the selected colour as its
        // ImageView background.
        ColorDrawable highlight = (ColorDrawable) grid.getAdapter().getView(2, null, grid).findViewById(R.id.imageView).getBackground();
        assertEquals(0xFF8FBE00, highlight.getColor());

        // A second tap on the same cell removes the shape again, and the rebuilt view has no
        // background.
        shadowOf(grid).performItemClick(2);
        assertFalse(GamePreferences.instance.getShapes().contains(2, true));
        assertNull(grid.getAdapter().getView(2, null, grid).findViewById(R.id.imageView).getBackground());
    }
}
