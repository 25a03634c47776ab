/*
 * Robolectric tests that drive OptionsActivity through its lifecycle, act on its views or menu,
 * and read the effects back through Robolectric shadows: GamePreferences, the package manager, the
 * sensor service, toasts, started intents and the rating dialog. The rating tests rely on the
 * FiveStarsDialog stub counting openings in SharedPreferences, so a dialog is expected only on the
 * third activity set up within a test.
 */
package com.raldelix.chrooma_2_lwp.android;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.raldelix.chrooma_2_lwp.GamePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {
    /**
     * Order matters: bar i is set to 10 * i, so breath_speed gets 0, start_speed 10, gyro_strenght
     * 20, parallax_strenght 30 and tile_size 40.
     */
    private static final int[] BARS = {R.id.breath_speed, R.id.start_speed, R.id.gyro_strenght, R.id.parallax_strenght, R.id.tile_size};
    private final GamePreferences prefs = GamePreferences.instance;

    @Test
    public void controlsAreSavedAndShownAgain() {
        ActivityController<OptionsActivity> controller = Robolectric.buildActivity(OptionsActivity.class).setup();
        OptionsActivity activity = controller.get();
        for (int i = 0; i < BARS.length; i++) ((SeekBar) activity.findViewById(BARS[i])).setProgress(10 * i);
        ((CheckBox) activity.findViewById(R.id.animCheck)).setChecked(false);
        ((CheckBox) activity.findViewById(R.id.shake)).setChecked(true);
        ((Spinner) activity.findViewById(R.id.random_options)).setSelection(2);
        // Choosing the save item must both store the controls and finish the activity.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertTrue(activity.isFinishing());
        // The first instance is torn down before a second is set up, so the second can show only
        // what was stored, not state left in live views.
        controller.pause().stop().destroy();

        // Stored values are progress plus one: breath_speed progress 0 gives 1 and tile_size
        // progress 40 gives 41, while spinner position 2 is stored as is.
        assertEquals(1, prefs.getBreathAnimationSpeed());
        assertEquals(41, prefs.getTileSize());
        assertEquals(2, prefs.getTimeLimitOption());
        OptionsActivity again = Robolectric.setupActivity(OptionsActivity.class);
        // Reopening must undo the plus one and show 10 * i on every bar again.
        for (int i = 0; i < BARS.length; i++) assertEquals(10 * i, ((SeekBar) again.findViewById(BARS[i])).getProgress());
        assertFalse(((CheckBox) again.findViewById(R.id.animCheck)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.shake)).isChecked());
        assertEquals(2, ((Spinner) again.findViewById(R.id.random_options)).getSelectedItemPosition());
    }

    @Test
    public void hideIconBoxDisablesAndEnablesTheLauncher() {
        ActivityController<OptionsActivity> controller = Robolectric.buildActivity(OptionsActivity.class).setup();
        OptionsActivity activity = controller.get();
        // SetWallpaperActivity is the component whose enabled state the hide_icon box switches.
        ComponentName launcher = new ComponentName(activity, SetWallpaperActivity.class);
        CheckBox box = (CheckBox) activity.findViewById(R.id.hide_icon);
        box.setChecked(true);
        // The setting is read only after pause, so the activity applies the box when it pauses,
        // not when it is ticked.
        controller.pause();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, activity.getPackageManager().getComponentEnabledSetting(launcher));
        box.setChecked(false);
        controller.resume().pause();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, activity.getPackageManager().getComponentEnabledSetting(launcher));
    }

    @Test
    public void parallaxBoxNeedsAGyroscope() {
        OptionsActivity activity = Robolectric.setupActivity(OptionsActivity.class);
        CheckBox box = (CheckBox) activity.findViewById(R.id.parallax);
        // Robolectric's SensorManager starts without a gyroscope, so the click is undone and a
        // toast shown.
        box.performClick();
        assertFalse(box.isChecked());
        assertEquals("Gyro is not available on your phone!", ShadowToast.getTextOfLatestToast());

        SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        box.performClick();
        assertTrue(box.isChecked());
    }

    @Test
    public void storeButtonOpensTheStoreOrTellsThereIsNone() {
        OptionsActivity activity = Robolectric.setupActivity(OptionsActivity.class);
        activity.findViewById(R.id.get_chrooma).performClick();
        // By default Robolectric records the intent even though nothing on the test device could
        // handle it.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.raldelix.chrooma.android", store.getDataString());

        // From here startActivity throws ActivityNotFoundException for an intent that no activity
        // resolves, and the button must turn that into the toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.get_chrooma).performClick();
        assertEquals("Unable to Connect Try Again...", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sets up three activities, each counted as one opening by FiveStarsDialog.showAfter; only the
     * third may show the dialog, whose RatingBar is set to the given stars before OK is pressed.
     */
    private static void rateOnTheThirdOpening(int stars) {
        Robolectric.setupActivity(OptionsActivity.class);
        Robolectric.setupActivity(OptionsActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Robolectric.setupActivity(OptionsActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) ((FrameLayout) shadowOf(dialog).getView()).getChildAt(0)).setRating(stars);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Drains the main looper so work queued by the OK click has run before the callers read
        // the toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fiveStarsAskForTheStore() {
        rateOnTheThirdOpening(5);
        assertEquals("Could you rate me even on the store?", ShadowToast.getTextOfLatestToast());
        // OK stored the rated flag, so a fourth opening must show no dialog; reset clears the
        // recorded one so that only a new dialog would count.
        ShadowAlertDialog.reset();
        Robolectric.setupActivity(OptionsActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void fewerStarsAskForFeedback() {
        rateOnTheThirdOpening(3);
        assertEquals("Could you tell me what you didn't like?", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void colorsAndShapesButtonsOpenTheirScreens() {
        OptionsActivity activity = Robolectric.setupActivity(OptionsActivity.class);
        activity.findViewById(R.id.colorsbutton).performClick();
        // getNextStartedActivity takes the oldest recorded intent and removes it, so each check
        // sees only its own button's intent.
        assertEquals(ColorsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.shapesbutton).performClick();
        assertEquals(ShapesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
