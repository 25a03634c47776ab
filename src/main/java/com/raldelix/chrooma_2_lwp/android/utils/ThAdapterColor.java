/*
 * Feeds a list of PaletteBitmap items to an AdapterView. Each cell comes from the single_thumb
 * layout, and its SquaredImageView gets a freshly rendered 100x100 palette bitmap and that
 * palette's deletable flag. A cell gets a green background when GamePreferences' color selection
 * contains its position, and a transparent one otherwise. Recycled cells reuse their ViewHolder
 * tag, but the bitmap is redrawn on every call.
 */
package com.raldelix.chrooma_2_lwp.android.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raldelix.chrooma_2_lwp.GamePreferences;
import com.raldelix.chrooma_2_lwp.android.R;
import com.raldelix.chrooma_2_lwp.android.views.SquaredImageView;

import java.util.ArrayList;

public class ThAdapterColor extends BaseAdapter {

    private ArrayList<PaletteBitmap> immagini;
    private Context context;

    public ThAdapterColor(Context context, ArrayList<PaletteBitmap> immagini) {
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
        // The position doubles as the id, so ids are only stable while the list order does not
        // change.
        return position;
    }

    private class ViewHolder {
        public SquaredImageView image;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // This holder is used only for newly inflated views; for recycled ones it is replaced by
        // the holder stored in the tag.
        ViewHolder vh=new ViewHolder();
        if (convertView == null) {
            LayoutInflater theInflater = LayoutInflater.from(context);
            convertView = theInflater.inflate(R.layout.single_thumb, parent, false);
            SquaredImageView immagine= (SquaredImageView)convertView.findViewById(R.id.imageView);
            // A new bitmap is created on each getView call; none is cached per item.
            immagine.setImageBitmap(immagini.get(position).getBitmap(100, 100));
            immagine.setDeletable(immagini.get(position).isDeletable());
            vh.image=immagine;
            convertView.setTag(vh);

        } else {
            vh=(ViewHolder)convertView.getTag();
            SquaredImageView immagine= (SquaredImageView)convertView.findViewById(R.id.imageView);
            immagine.setImageBitmap(immagini.get(position).getBitmap(100, 100));
            immagine.setDeletable(immagini.get(position).isDeletable());
            vh.image=immagine;
        }


        // The else branch is needed because a recycled cell may still carry the green highlight
        // from the position it showed before.
        if (GamePreferences.instance.getColors().contains(position, true)) {
            convertView.setBackgroundColor(Color.parseColor("#8fbe00"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#00000000"));
        }
        return convertView;
    }
}
