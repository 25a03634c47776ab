/*
 * Opens the system live-wallpaper chooser with this app's service preselected, then closes itself.
 */
package com.raldelix.chrooma_2_lwp.android;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

/** The launcher entry: opens the system's live-wallpaper chooser on this app's wallpaper. */
public class SetWallpaperActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, LiveWallpaper.class));
        startActivity(intent);
        // Finishing right away leaves no screen of its own behind the chooser.
        finish();
    }
}
