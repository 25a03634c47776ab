/*
 * Embeds a fresh TileWallpaper in a fragment, reading the same shared settings, and can share a
 * snapshot of it. Because it is a plain TileWallpaper, no page offset reaches it and pageOffset
 * stays 0.5. takeScreenshot posts its work to the render thread, where the GL frame can be read,
 * then writes a PNG to the cache directory and hands it to the system share chooser.
 */
package com.raldelix.chrooma_2_lwp.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.raldelix.chrooma_2_lwp.TileWallpaper;

import java.io.File;

/** The live wallpaper inside the FAB sheet of the Options and Colours screens. */
public class PreviewFragment extends AndroidFragmentApplication {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useGyroscope = true;
        config.useAccelerometer = true;
        config.useCompass = false;
        return initializeForView(new TileWallpaper(), config);
    }

    /** On the render thread, saves the current frame as a PNG and shares it. */
    public void takeScreenshot() {
        postRunnable(new Runnable() {
            @Override
            public void run() {
                int width = getGraphics().getBackBufferWidth(), height = getGraphics().getBackBufferHeight();
                // Flipping the rows turns GL's bottom-up order into the top-down order Pixmap
                // uses; at four bytes per pixel, the array is the same size as the RGBA8888
                // pixmap.
                byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, width, height, true);
                Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
                BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
                Context context = getActivity();
                // The file name is the same each time, so a new snapshot overwrites the last.
                File file = new File(context.getCacheDir(), "wallpaper.png");
                PixmapIO.writePNG(new FileHandle(file), pixmap);
                pixmap.dispose();

                // The read grant lets the receiving app open the content URI.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".files", file);
                Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                        .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(Intent.createChooser(send, "Share"));
            }
        });
    }
}
