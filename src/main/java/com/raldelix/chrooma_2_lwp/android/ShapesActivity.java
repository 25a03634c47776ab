/*
 * Lists one thumbnail per shape and toggles the tapped shape in the stored selection; grid
 * position i is shape number i, the same numbering TileWallpaper.drawShape uses.
 */
package com.raldelix.chrooma_2_lwp.android;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.raldelix.chrooma_2_lwp.Constants;
import com.raldelix.chrooma_2_lwp.GamePreferences;
import com.raldelix.chrooma_2_lwp.android.utils.ThAdapterShape;

import java.util.ArrayList;

/** Grid of shape thumbnails, one per shape the wallpaper draws. A tap selects or deselects one. */
public class ShapesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shapes);

        ArrayList<String> shapes = new ArrayList<>();
        // The names miniatura1 to miniatura4 count from one, while grid positions start at 0.
        for (int i = 1; i <= Constants.SHAPES; i++) shapes.add("miniatura" + i);
        final ThAdapterShape adapter = new ThAdapterShape(this, shapes);
        GridView grid = (GridView) findViewById(R.id.grid_shapes);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GamePreferences.instance.saveShapes(position);
                // Rebinding the grid's views after the save lets it show the new selection.
                adapter.notifyDataSetChanged();
            }
        });

        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, the Up arrow included, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
