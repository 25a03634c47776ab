/*
 * Settings screen that shows the values held in the shared GamePreferences instance and writes
 * them back. onCreate loads the checkboxes, seek bars and spinner from prefs. savePrefs copies
 * them all back and runs on pause, on destroy and whenever the preview sheet opens, so the stored
 * values match the controls before a preview starts. The hide-icon setting is applied at each save
 * by enabling or disabling the launcher activity component. Buttons lead to the colour and shape
 * screens or to the store page, and a rating dialog is set up on create.
 */
package com.raldelix.chrooma_2_lwp.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import angtrim.com.fivestarslibrary.FiveStarsDialog;
import angtrim.com.fivestarslibrary.ReviewListener;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.raldelix.chrooma_2_lwp.GamePreferences;
import com.raldelix.chrooma_2_lwp.android.utils.Fab;
import com.raldelix.chrooma_2_lwp.android.utils.PreviewFragment;
import com.gordonwong.materialsheetfab.MaterialSheetFab;
import com.gordonwong.materialsheetfab.MaterialSheetFabEventListener;

public class OptionsActivity extends AppCompatActivity implements View.OnClickListener, AndroidFragmentApplication.Callbacks {
    private static final String TAG = "OptionsActivity";
    private CheckBox breath_anim_check;
    private CheckBox start_anim_check;
    private CheckBox hide_icon_check;
    private CheckBox parallax_check;
    private CheckBox shake_to_change;
    private SeekBar breath_anim_speed;
    private SeekBar start_anim_speed;
    private SeekBar gyro_strenght;
    private SeekBar parallax;
    private SeekBar tile_size;
    private Button colorsButton;
    private Button shapesButton;
    private Button getChrooma;
    /**
     * This is the same singleton ColorsActivity uses, loaded once by FacebookApplication at
     * process start.
     */
    private GamePreferences prefs;
    private Spinner randomOptions;
    /**
     * Set only when the sheet opens; the share button screenshots the latest one.
     */
    private PreviewFragment fragment;
    private MaterialSheetFab<Fab> materialSheetFab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);

        prefs = GamePreferences.instance;
        breath_anim_check = (CheckBox) findViewById(R.id.animCheck);
        start_anim_check = (CheckBox) findViewById(R.id.starting_animation);
        parallax_check = (CheckBox) findViewById(R.id.parallax);
        breath_anim_speed = (SeekBar) findViewById(R.id.breath_speed);
        start_anim_speed = (SeekBar) findViewById(R.id.start_speed);
        gyro_strenght = (SeekBar) findViewById(R.id.gyro_strenght);
        parallax = (SeekBar) findViewById(R.id.parallax_strenght);
        tile_size = (SeekBar) findViewById(R.id.tile_size);
        hide_icon_check = (CheckBox) findViewById(R.id.hide_icon);
        shake_to_change = (CheckBox) findViewById(R.id.shake);
        colorsButton = (Button) findViewById(R.id.colorsbutton);
        colorsButton.setOnClickListener(this);
        shapesButton = (Button) findViewById(R.id.shapesbutton);
        shapesButton.setOnClickListener(this);
        getChrooma = (Button) findViewById(R.id.get_chrooma);
        getChrooma.setOnClickListener(this);


        // These bars run 0 to 100. savePrefs stores progress plus one, so a bar at 0 saves 1 and a
        // bar at 100 saves 101; each bar shows its stored value less one.
        gyro_strenght.setProgress(prefs.getGyroSensibility() - 1);
        gyro_strenght.setMax(100);

        breath_anim_speed.setProgress(prefs.getBreathAnimationSpeed() - 1);
        breath_anim_speed.setMax(100);

        start_anim_speed.setProgress(prefs.getStartingAnimationSpeed() - 1);
        start_anim_speed.setMax(100);

        tile_size.setProgress(prefs.getTileSize() - 1);
        tile_size.setMax(100);

        parallax.setProgress(prefs.getParallaxSensibility() - 1);
        parallax.setMax(100);

        // The checkboxes start from the stored flags; the gyro box reads isGyroEnabled, while the
        // rest read public fields.
        breath_anim_check.setChecked(prefs.breathAnimation);
        start_anim_check.setChecked(prefs.startingAnimation);
        hide_icon_check.setChecked(prefs.hideIcon);
        shake_to_change.setChecked(prefs.shake);
        parallax_check.setChecked(prefs.isGyroEnabled());

        // A click toggles the box before this runs, so on a device with no gyroscope the box is
        // unchecked again and savePrefs then stores false.
        parallax_check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SensorManager manager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                Sensor gyro = manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);

                if (gyro == null) {
                    Toast.makeText(getApplicationContext(), "Gyro is not available on your phone!", Toast.LENGTH_LONG).show();
                    CheckBox checkBox = (CheckBox) view;
                    checkBox.setChecked(false);
                }

            }
        });

        randomOptions = (Spinner) findViewById(R.id.random_options);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.random_options,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        randomOptions.setAdapter(adapter);
        // Spinner positions double as the stored option index. The listener saves the chosen
        // position, and stores 0, the first entry, when nothing is selected.
        randomOptions.setSelection(prefs.getTimeLimitOption());

        randomOptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                prefs.setTimeLimit(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                prefs.setTimeLimit(0);
            }
        });

        // The review listener splits ratings at 5: a rating of 5 or more gets a request for a
        // store rating, and anything lower gets a request for feedback.
        FiveStarsDialog fiveStarsDialog = new FiveStarsDialog(this, "feedback@mail.example");
        fiveStarsDialog.setRateText("How much you like my app?")
                .setTitle("Rating is caring :)")
                .setForceMode(true)
                .setUpperBound(5)
                .setReviewListener(new ReviewListener() {
                    @Override
                    public void onReview(int i) {
                        if (i >= 5) {
                            Toast.makeText(OptionsActivity.this, "Could you rate me even on the store?", Toast.LENGTH_LONG).show();

                        } else {
                            Toast.makeText(OptionsActivity.this, "Could you tell me what you didn't like?", Toast.LENGTH_LONG).show();
                        }

                    }
                })
                .showAfter(3);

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
                // Saving first puts the current control values into GamePreferences before the new
                // preview fragment is created.
                savePrefs();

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

    @Override
    protected void onDestroy() {
        // onPause has already saved by this point, so this writes the same values again.
        savePrefs();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Leaving by home, back or the save item always passes through onPause, so changes are
        // kept.
        savePrefs();
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_options, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Seek bar values are stored one above their progress: a bar at 49 saves 50, so the lowest
     * stored value is 1. optionsSet is set after every save.
     */
    private void savePrefs() {
        prefs.savePrefsChecks(breath_anim_check.isChecked(),
                start_anim_check.isChecked(),
                hide_icon_check.isChecked(),
                parallax_check.isChecked(),
                shake_to_change.isChecked());

        prefs.saveBreathAnimationSpeed(breath_anim_speed.getProgress() + 1);
        prefs.saveStartingAnimationSpeed(start_anim_speed.getProgress() + 1);
        prefs.saveGyroSensibility(gyro_strenght.getProgress() + 1);
        prefs.setTileSize(tile_size.getProgress() + 1);
        prefs.saveParallaxSensibility(parallax.getProgress() + 1);

        // The component state is set on every save, whether or not the box changed.
        if (hide_icon_check.isChecked()) hideIcon();
        else showIcon();

        prefs.optionsSet = true;
    }

    /**
     * Disabling SetWallpaperActivity by its full class name removes its launcher entry, and
     * DONT_KILL_APP keeps the running process alive. The name has to match the declared activity.
     */
    public void hideIcon() {
        PackageManager p = getPackageManager();
        ComponentName componentName = new ComponentName(this, "com.raldelix.chrooma_2_lwp.android.SetWallpaperActivity");
        p.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

    }

    /**
     * Re-enables the same component that hideIcon disables.
     */
    public void showIcon() {
        PackageManager p = getPackageManager();
        ComponentName componentName = new ComponentName(this, "com.raldelix.chrooma_2_lwp.android.SetWallpaperActivity");
        p.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

    }


    @Override
    public void onClick(View v) {
        // Each id is tested separately; a view matches at most one of them.
        if (v.getId() == R.id.colorsbutton) {
            Intent intent = new Intent(this, ColorsActivity.class);
            startActivity(intent);
        }

        if (v.getId() == R.id.shapesbutton) {
            Intent intent = new Intent(this, ShapesActivity.class);
            startActivity(intent);
        }

        if (v.getId() == R.id.get_chrooma) {
            try {
                // A market: URI opens the device's store app. If no app handles it, startActivity
                // throws and the catch shows a toast instead.
                Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(
                        "market://details?id=com.raldelix.chrooma.android"
                ));
                startActivity(viewIntent);

            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Unable to Connect Try Again...",
                        Toast.LENGTH_LONG).show();
                e.printStackTrace();

            }

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item closes the screen, and the settings are saved through onPause as it
        // finishes. Other items go to the superclass.
        if (item.getItemId() == R.id.action_save)
            finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Callbacks hook for the preview fragment; it takes no action.
     */
    @Override
    public void exit() {
    }


}
