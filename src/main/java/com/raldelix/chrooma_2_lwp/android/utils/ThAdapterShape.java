/*
 * Supplies shape thumbnails to an AdapterView. Each call inflates a new single_thumb view and
 * ignores convertView. The drawable is picked by position, as "miniatura" plus the position
 * counted from one, and Picasso loads it into the image view. Positions in GamePreferences' shape
 * selection get a green background on the image.
 */
package com.raldelix.chrooma_2_lwp.android.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raldelix.chrooma_2_lwp.GamePreferences;
import com.raldelix.chrooma_2_lwp.android.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ThAdapterShape extends BaseAdapter {

    private ArrayList<String> immagini;
    private Context context;

    public ThAdapterShape(Context context, ArrayList<String> immagini) {
        this.immagini = immagini;
        this.context = context;
    }

    public int getCount() {
        return immagini.size();
    }

    public Object getItem(int position) {
        return immagini.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            String s=immagini.get(position);
            LayoutInflater theInflater = LayoutInflater.from(context);
            convertView = theInflater.inflate(R.layout.single_thumb, parent, false);
            ImageView immagine= (ImageView)convertView.findViewById(R.id.imageView);
            // The resource is resolved by name at runtime: position 0 looks up "miniatura1",
            // position 4 looks up "miniatura5". getIdentifier returns 0 when no such drawable
            // exists.
            int imageResource = context.getResources().getIdentifier("com.raldelix.chrooma_2_lwp.android:drawable/" + "miniatura" + (position + 1), null, null);
            Picasso.with(context).load(imageResource).into(immagine);
        // No reset branch is needed, because every call inflates a fresh view, so no highlight
        // carries over from another position.
        if (GamePreferences.instance.getShapes().contains(position, true)) {
            immagine.setBackgroundColor(Color.parseColor("#8fbe00"));
        }
        return convertView;
    }
}
