/*
 * Runs the wallpaper as an Android live-wallpaper service through the libGDX backend, with
 * gyroscope and accelerometer input on for the gyro turn and the shake, and forwards the home
 * screen's page offset into the renderer.
 */
package com.raldelix.chrooma_2_lwp.android;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.raldelix.chrooma_2_lwp.TileWallpaper;

/** The wallpaper service: runs TileWallpaper with the gyroscope and the accelerometer on. */
public class LiveWallpaper extends AndroidLiveWallpaperService {
    @Override
    public void onCreateApplication() {
        super.onCreateApplication();
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useGyroscope = true;
        config.useAccelerometer = true;
        config.useCompass = false;
        initialize(new PagedWallpaper(), config);
    }

    /** Hands the home screen's page offset on to the wallpaper. */
    static class PagedWallpaper extends TileWallpaper implements AndroidWallpaperListener {
        @Override
        public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            // xOffset runs from 0 on the first home page to 1 on the last, and render() turns it
            // into the parallax shift.
            pageOffset = xOffset;
        }

        /**
         * Preview changes and icon drops leave the wallpaper unchanged.
         */
        @Override
        public void previewStateChange(boolean isPreview) {
        }

        @Override
        public void iconDropped(int x, int y) {
        }
    }
}
