package com.raldelix.chrooma_2_lwp.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.raldelix.chrooma_2_lwp.GamePreferences;
import com.raldelix.chrooma_2_lwp.android.listeners.OnPaletteCreatedListener;
import com.raldelix.chrooma_2_lwp.android.views.PaletteImageView;

/**
 * Edits one palette of five colours. Opened with a "colors" extra it rewrites the stored palette at
 * "index"; opened without one it adds a new one.
 */
public class ColorSelectionActivity extends Activity implements OnPaletteCreatedListener, View.OnClickListener {
    private PaletteImageView palette1;
    private PaletteImageView palette2;
    private PaletteImageView palette3;
    private PaletteImageView palette4;
    private PaletteImageView palette5;
    private Button ok;
    private Button cancel;
    private Button randomize;
    private int index = 0;
    /**
     * True only when a "colors" extra was passed in, meaning OK overwrites an existing palette
     * instead of adding one.
     */
    private boolean exist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_selection);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        palette1 = (PaletteImageView) findViewById(R.id.palette1);
        palette2 = (PaletteImageView) findViewById(R.id.palette2);
        palette3 = (PaletteImageView) findViewById(R.id.palette3);
        palette4 = (PaletteImageView) findViewById(R.id.palette4);
        palette5 = (PaletteImageView) findViewById(R.id.palette5);
        ok = (Button) findViewById(R.id.ok);
        cancel = (Button) findViewById(R.id.cancel);
        randomize = (Button) findViewById(R.id.random);

        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
        randomize.setOnClickListener(this);

        // A plain launch has no "colors", so exist stays false and index stays 0. It may still carry
        // other extras: Facebook's app-event logging marks the intents of the activities it sees.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("colors")) {
            exist = true;
            // The "colors" array must hold at least five entries, because setPalette reads indices
            // 0 to 4.
            setPalette(extras.getIntArray("colors"));
            // getInt gives 0 when "index" is absent, which would overwrite the first stored
            // palette.
            index = extras.getInt("index");
        }

    }

    private void setPalette(int[] colors) {
        palette1.setColor(colors[0]);
        palette2.setColor(colors[1]);
        palette3.setColor(colors[2]);
        palette4.setColor(colors[3]);
        palette5.setColor(colors[4]);

    }

    /**
     * Returns a new array in the fixed order palette1 to palette5, the same order setPalette
     * reads.
     */
    private int[] getPalette() {
        int[] palette = new int[]{palette1.getColor(), palette2.getColor(), palette3.getColor(), palette4.getColor(), palette5.getColor()};
        return palette;
    }

    @Override
    public void onPaletteCreated(int[] palette) {
        // The write target depends on how the activity was opened: append when new, replace in
        // place at index when editing.
        if (!exist) {
            GamePreferences.instance.saveNewPalette(palette);
        } else {
            GamePreferences.instance.overwritePalette(palette, index);

        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ok) {
            // Saves before finishing. Cancel finishes without saving, so the stored palettes are
            // untouched.
            onPaletteCreated(getPalette());
            finish();

        }
        if (view.getId() == R.id.cancel) {
            finish();
        }

        if (view.getId() == R.id.random) {
            // Each swatch is re-rolled on its own. Nothing is stored until OK is pressed.
            palette1.randomize();
            palette2.randomize();
            palette3.randomize();
            palette4.randomize();
            palette5.randomize();

        }

    }
}
