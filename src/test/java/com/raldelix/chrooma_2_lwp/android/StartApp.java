/*
 * Walks the app's screens by clicking their buttons and feeding each recorded intent to show,
 * which builds that activity, waits for its images, draws its window into a bitmap and writes the
 * PNG. show returns the live activity, so start can click that activity's buttons next.
 * OptionsActivity is kept and clicked twice: once for the colours path and once for shapes.
 */
package com.raldelix.chrooma_2_lwp.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start, not a test: the app as Android starts it, under Robolectric. The launcher
 * hands on to the live-wallpaper chooser; its Settings button opens OptionsActivity, and from there
 * the Colours, palette editor and Shapes screens open. Each screen's name is printed and a PNG of it
 * saved under target/screens. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity launcher = Robolectric.setupActivity(SetWallpaperActivity.class);
        System.out.println("SetWallpaperActivity started " + shadowOf(launcher).getNextStartedActivity());
        // OptionsActivity is built from its own intent, not from the one the launcher recorded.
        Activity options = show(new Intent(launcher, OptionsActivity.class));
        options.findViewById(R.id.colorsbutton).performClick();
        Activity colors = show(shadowOf(options).getNextStartedActivity());
        colors.findViewById(R.id.palette_creator_button).performClick();
        show(shadowOf(colors).getNextStartedActivity());
        options.findViewById(R.id.shapesbutton).performClick();
        show(shadowOf(options).getNextStartedActivity());
    }

    private static Activity show(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the intent names a class that is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Each round sleeps 100 ms of real time, then advances the main looper by 300 ms, giving
        // about one second of waiting per screen.
        for (int i = 0; i < 10; i++) { // Picasso's thumbnails arrive from its own threads, in batches
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws if the decor view has zero width or height, so the view must already
        // be laid out, which setup does.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screens", type.getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(type.getSimpleName() + ": " + file);
        return activity;
    }
}
