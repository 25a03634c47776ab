/*
 * Shows the user's own palettes and then the built-in ones in one grid, and lets the user pick,
 * edit, delete or add palettes, all stored through the shared GamePreferences instance. updateGrid
 * rebuilds the list and the adapter from scratch. It runs on create, on every resume, so that
 * edits made in ColorSelectionActivity appear on return, and after a delete. Grid positions below
 * getPaletteCount are user palettes and the rest are built-in, and that split decides what a click
 * or a long press does. A bottom sheet opened from the floating button hosts a fresh
 * PreviewFragment, which the share button then asks for a screenshot.
 */
package com.raldelix.chrooma_2_lwp.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.raldelix.chrooma_2_lwp.Constants;
import com.raldelix.chrooma_2_lwp.GamePreferences;
import com.raldelix.chrooma_2_lwp.Palette;
import com.raldelix.chrooma_2_lwp.android.utils.Fab;
import com.raldelix.chrooma_2_lwp.android.utils.PaletteBitmap;
import com.raldelix.chrooma_2_lwp.android.utils.PreviewFragment;
import com.raldelix.chrooma_2_lwp.android.utils.ThAdapterColor;
import com.google.gson.GsonBuilder;
import com.gordonwong.materialsheetfab.MaterialSheetFab;
import com.gordonwong.materialsheetfab.MaterialSheetFabEventListener;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ColorsActivity extends AppCompatActivity implements View.OnClickListener, AndroidFragmentApplication.Callbacks {

    private Button createButton;
    private GridView grigliaThumbs;
    private PreviewFragment fragment;
    private GamePreferences prefs = GamePreferences.instance;
    /**
     * Backing list for the grid adapter; it is cleared and refilled on each updateGrid call, with
     * user palettes first.
     */
    private ArrayList<PaletteBitmap> items = new ArrayList<>();
    private MaterialSheetFab<Fab> materialSheetFab;


    /**
     * This runs after onCreate too, so on first launch the grid is built twice. The second pass
     * also picks up palettes added or changed in ColorSelectionActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateGrid();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_layout_color);

        createButton = (Button) findViewById(R.id.palette_creator_button);

        grigliaThumbs = (GridView) findViewById(R.id.grid_colors);

        updateGrid();

        Toast.makeText(getApplicationContext(), "Long Press to Select/Deselect All", Toast.LENGTH_LONG).show();
        createButton.setOnClickListener(this);

        //Fab
        Fab fab = (Fab) findViewById(R.id.fab);
        View sheetView = findViewById(R.id.fab_sheet);
        View overlay = findViewById(R.id.overlay);
        int sheetColor = getResources().getColor(R.color.primary_material_light);
        int fabColor = getResources().getColor(R.color.primary_dark_material_light);

        // Create material sheet FAB
        materialSheetFab = new MaterialSheetFab<>(fab, sheetView, overlay, sheetColor, fabColor);

        // Set material sheet event listener
        materialSheetFab.setEventListener(new MaterialSheetFabEventListener() {

            @Override
            public void onShowSheet() {
                // Each time the sheet opens, a new preview replaces the previous one in
                // linear_preview; the share button acts on whichever preview was created last.
                fragment = new PreviewFragment();
                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                trans.replace(R.id.linear_preview, fragment);
                trans.commit();

            }
        });

        ImageButton share = (ImageButton) findViewById(R.id.share_button);
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fragment.takeScreenshot();

            }
        });

    }


    /**
     * A new adapter and new listeners are set on each call, because adding or deleting a user
     * palette shifts every later position. Example: with 3 user palettes, positions 0 to 2 are
     * user palettes and built-in palette 0 lands at position 3.
     */
    public void updateGrid() {
        items.clear();

        //custom Items
        for (int i = 0; i < prefs.getPaletteCount(); i++) {
            // The flag is true for user palettes here and false for the built-ins added below.
            final PaletteBitmap sImage = new PaletteBitmap(prefs.getGeneratedColorsInteger(i), true);
            items.add(sImage);
        }

        //Palettes Items
        for (int i = 0; i < Constants.PALETTENUMBER; i++) {
            // Built-in colours go through colorToInt, so both kinds reach PaletteBitmap in the
            // same int form.
            final PaletteBitmap sImage = new PaletteBitmap(PaletteBitmap.colorToInt(Palette.palettes[i]), false);
            items.add(sImage);
        }

        final ThAdapterColor adapter = new ThAdapterColor(this, items);
        grigliaThumbs.setAdapter(adapter);


        grigliaThumbs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position passed is the combined grid position, counting user palettes and
                // built-ins together; notifyDataSetChanged redraws the tiles so the new state
                // shows.
                prefs.saveColors(position);
                adapter.notifyDataSetChanged();
            }

        });

        grigliaThumbs.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only user palettes get the options menu. A long press on a built-in, or any long
                // press when there are no user palettes, toggles select-all directly. With 2 user
                // palettes, position 1 opens the menu and position 2 toggles all.
                if (prefs.getPaletteCount() > 0 && position < prefs.getPaletteCount()) {
                    buildMenu(position);
                } else {
                    prefs.selectAllColors();
                    adapter.notifyDataSetChanged();
                }
                return true;
            }

            private void buildMenu(final int position) {
                final CharSequence[] options = {"Select/Deselect all", "Modify", "Delete this"};
                AlertDialog.Builder builder = new AlertDialog.Builder(ColorsActivity.this);
                builder.setTitle("Options");
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into options: 0 toggles all, 1 edits and 2 deletes.
                        switch (which) {
                            case 0:
                                prefs.selectAllColors();
                                adapter.notifyDataSetChanged();
                                break;
                            case 1:
                                // Passing colors and index makes ColorSelectionActivity overwrite
                                // this palette in place; the grid refreshes through onResume on
                                // return.
                                Intent i = new Intent(getApplicationContext(), ColorSelectionActivity.class);
                                i.putExtra("colors", prefs.getGeneratedColorsInteger(position));
                                i.putExtra("index", position);
                                startActivity(i);
                                break;
                            case 2:
                                // updateGrid rebuilds the list because the stored palettes and
                                // every later position have shifted.
                                prefs.deletePalette(position);
                                adapter.notifyDataSetChanged();
                                updateGrid();
                                break;
                        }
                    }
                });
                builder.show();
            }

        });

        // Shows the up arrow, which onOptionsItemSelected turns into closing the activity.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including up, closes the activity.
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Required by AndroidFragmentApplication.Callbacks for the hosted preview; nothing happens
     * here.
     */
    @Override
    public void exit() {

    }

    /**
     * Opens a POST connection to urls[0] on a background thread, with urls[1] set as the Accept
     * request property. I/O errors are printed, and any other exception is kept in exception; the
     * result is null in every case.
     */
    class UploadPaletteTask extends AsyncTask<String, Void, String> {
        private Exception exception;

        @Override
        protected String doInBackground(String... urls) {
            try {
                URL url = new URL(urls[0]);
                String json = urls[1];
                try {

                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestProperty("Accept", json);
                    connection.setRequestMethod("POST");
                    connection.setDoInput(true);
                    connection.connect();

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }


            } catch (Exception e) {
                this.exception = e;

                return null;
            }
            return null;
        }

        protected void onPostExecute() {
        }
    }

    /**
     * Builds a map with an "ID" entry and keys 0 to 4 holding the first five colours, so colorsInt
     * needs at least five entries. Gson writes the integer keys as JSON names, and the URL and
     * JSON become the task's first and second parameters.
     */
    private void sharePalette(int[] colorsInt) {
        Map<Object, Object> palette = new HashMap<>();
        palette.put("ID", "my palette id");
        for (int i = 0; i < 5; i++) {
            palette.put(i, colorsInt[i]);
        }


        String json = new GsonBuilder().create().toJson(palette, Map.class);

        new UploadPaletteTask().execute("http://palette-host.example/palettes", json);


    }

    /**
     * Opens the editor with no extras, so it saves its result as a new palette.
     */
    @Override
    public void onClick(View view) {
        Intent i = new Intent(getApplicationContext(), ColorSelectionActivity.class);
        startActivity(i);


    }

}
