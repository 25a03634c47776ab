/*
 * Draws a moving grid of coloured shapes with a ShapeRenderer and rereads GamePreferences.instance
 * every frame, so setting changes show at once. Each render() advances the clocks, may switch
 * palette, works out a shift from the gyroscope and page offset, then fills every tile that
 * overlaps the screen. A hash of column and row fixes each tile's colour, shape and pulse phase.
 */
package com.raldelix.chrooma_2_lwp;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

/**
 * The live wallpaper: a grid of tiles, each one of the selected shapes filled with a colour of the
 * current palette, drawn from GamePreferences.instance every frame.
 */
public class TileWallpaper extends ApplicationAdapter {
    /** Home-screen page offset, 0 to 1, handed on by the Android side. */
    public float pageOffset = 0.5f;
    private final GamePreferences prefs = GamePreferences.instance;
    private ShapeRenderer renderer;
    private float time;
    private float grow;
    private float turnX;
    private float turnY;
    private float sinceChange;
    /**
     * Grows by one per change without bound; currentPalette() wraps it with a modulo.
     */
    private int paletteIndex;

    @Override
    public void create() {
        renderer = new ShapeRenderer();
    }

    /** The starting animation plays again each time the wallpaper appears. */
    @Override
    public void resume() {
        grow = 0;
    }

    @Override
    public void resize(int width, int height) {
        renderer.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
    }

    @Override
    public void render() {
        float delta = Gdx.graphics.getDeltaTime();
        float density = Gdx.graphics.getDensity();
        time += delta;
        // At speed 51, the middle, grow rises 1.02 per second, so the shapes reach full size in
        // about a second.
        grow = prefs.startingAnimation ? Math.min(1, grow + delta * prefs.getStartingAnimationSpeed() / 50f) : 1;
        changePalette(delta);

        // The turn of the phone, from the gyroscope, slowly settles back to the centre.
        if (prefs.isGyroEnabled()) {
            // Rate times frame time adds this frame's turn; the 0.98 factor pulls it back toward 0
            // each frame.
            turnX = (turnX + Gdx.input.getGyroscopeY() * delta) * 0.98f;
            turnY = (turnY + Gdx.input.getGyroscopeX() * delta) * 0.98f;
        } else {
            turnX = turnY = 0;
        }
        // Example: page offset 0.5 with parallax 51 moves the grid 51 dp left; the last page,
        // offset 1, moves it 102 dp.
        float shiftX = (turnX * prefs.getGyroSensibility() - pageOffset * prefs.getParallaxSensibility() * 2) * density;
        float shiftY = turnY * prefs.getGyroSensibility() * density;

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Color[] palette = currentPalette();
        Array<Integer> shapes = prefs.getShapes();
        float edge = (16 + prefs.getTileSize()) * density;
        float breathSpeed = prefs.getBreathAnimationSpeed() / 20f;
        renderer.begin(ShapeRenderer.ShapeType.Filled);
        // Starting at floor(-shift / edge) puts the first tile's left edge at or left of 0.
        // Example: shiftX -100 and edge 67 start at column 1, whose left edge is at -33.
        for (int col = MathUtils.floor(-shiftX / edge); col * edge + shiftX < Gdx.graphics.getWidth(); col++) {
            for (int row = MathUtils.floor(-shiftY / edge); row * edge + shiftY < Gdx.graphics.getHeight(); row++) {
                // Each tile keeps its own colour, shape and phase wherever the grid moves.
                int hash = (col * 73856093) ^ (row * 19349663);
                // Clearing the sign bit keeps hash non-negative, so the modulos below give valid
                // indexes.
                hash = (hash ^ (hash >>> 13)) & 0x7fffffff;
                // Pulse runs from 0.7 to 1.0; hash % 13 offsets each tile's phase.
                float pulse = prefs.breathAnimation ? 0.85f + 0.15f * MathUtils.sin(time * breathSpeed + hash % 13) : 1;
                renderer.setColor(palette[hash % palette.length]);
                // Selections hold shape numbers, not list positions; with none selected, every
                // tile is a square.
                int shape = shapes.size == 0 ? 0 : shapes.get(hash / 7 % shapes.size);
                drawShape(shape, (col + 0.5f) * edge + shiftX, (row + 0.5f) * edge + shiftY, edge * 0.45f * grow * pulse);
            }
        }
        renderer.end();
    }

    /** The shapes in the order of the Shapes screen's thumbnails: square, circle, triangle, diamond. */
    private void drawShape(int shape, float x, float y, float r) {
        switch (shape) {
            case 0:
                renderer.rect(x - r, y - r, 2 * r, 2 * r);
                break;
            case 1:
                renderer.circle(x, y, r);
                break;
            case 2:
                renderer.triangle(x - r, y - r, x + r, y - r, x, y + r);
                break;
            default:
                // Shape 3, or any higher number, is a diamond made of two triangles.
                renderer.triangle(x - r, y, x, y + r, x + r, y);
                renderer.triangle(x - r, y, x, y - r, x + r, y);
        }
    }

    /** Moves to the next selected palette when the phone is shaken or the timer runs out. */
    private void changePalette(float delta) {
        sinceChange += delta;
        int limit = prefs.getTimeLimit();
        float x = Gdx.input.getAccelerometerX(), y = Gdx.input.getAccelerometerY(), z = Gdx.input.getAccelerometerZ();
        // Squared acceleration over 400 means more than 20 m/s²; requiring a second since the last
        // change keeps one shake from stepping through several palettes.
        boolean shaken = prefs.shake && sinceChange > 1 && x * x + y * y + z * z > 400;
        if (shaken || limit > 0 && sinceChange >= limit) {
            paletteIndex++;
            sinceChange = 0;
        }
    }

    /** One of the selected palettes, user palettes before the built-ins; the first built-in if none. */
    private Color[] currentPalette() {
        Array<Integer> selected = prefs.getColors();
        if (selected.size == 0) return Palette.palettes[0];
        int position = selected.get(paletteIndex % selected.size);
        int count = prefs.getPaletteCount();
        // Example: with two user palettes, position 3 is built-in palette 1.
        if (position >= count) return Palette.palettes[position - count];
        int[] argb = prefs.getGeneratedColorsInteger(position);
        Color[] colors = new Color[argb.length];
        // User palettes get new Color objects on every call.
        for (int i = 0; i < argb.length; i++) Color.argb8888ToColor(colors[i] = new Color(), argb[i]);
        return colors;
    }

    @Override
    public void dispose() {
        renderer.dispose();
    }
}
