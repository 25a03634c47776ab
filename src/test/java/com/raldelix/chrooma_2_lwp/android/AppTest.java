/*
 * Checks app start-up and the launcher entry under Robolectric: FacebookApplication.onCreate must
 * initialise the Facebook SDK and load GamePreferences from the settings file, and
 * SetWallpaperActivity must send the chooser intent and finish.
 */
package com.raldelix.chrooma_2_lwp.android;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.facebook.FacebookSdk;
import com.raldelix.chrooma_2_lwp.Constants;
import com.raldelix.chrooma_2_lwp.GamePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void startInitializesFacebookAndReadsTheStoredSettings() {
        FacebookApplication app = (FacebookApplication) RuntimeEnvironment.getApplication();
        // Writes raw values before onCreate, so the asserts show load() reading the file rather
        // than the defaults; "2,3" exercises the comma-list parsing.
        app.getSharedPreferences(Constants.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putInt("tileSize", 80).putBoolean("shake", true).putString("colors", "2,3").commit();
        app.onCreate();

        assertTrue(FacebookSdk.isInitialized());
        GamePreferences prefs = GamePreferences.instance;
        assertEquals(80, prefs.getTileSize());
        assertTrue(prefs.shake);
        assertEquals("2,3", prefs.getColors().toString(","));
    }

    @Test
    public void launcherOpensTheChooserOnThisWallpaperAndCloses() {
        SetWallpaperActivity activity = Robolectric.setupActivity(SetWallpaperActivity.class);
        // Robolectric records the started intent instead of opening a chooser, so its action and
        // component extra can be read.
        Intent intent = shadowOf(activity).getNextStartedActivity();

        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        assertEquals(new ComponentName(activity, LiveWallpaper.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // isFinishing confirms finish() ran in onCreate.
        assertTrue(activity.isFinishing());
    }
}
