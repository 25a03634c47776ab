/*
 * Builds an alert dialog whose content is a RelativeLayout with a ColorPicker on top and, below
 * it, a "#" label, a hex text field and an Update button. Touching the picker rewrites the field
 * with the picker's color as six RRGGBB digits. Update parses the field back into the picker. OK
 * passes the picker's current color to the listener given at construction, and Cancel dismisses
 * the dialog. Input filters keep the field to at most six uppercase hex characters, so the two
 * directions of conversion share one format.
 */
package com.raldelix.chrooma_2_lwp.android.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 *         Questo dialog viene usato per modificare il colore che fa parte della palette.
 *         Mostra un colorpicker ed una text view che mostra il codice Esadecimale relativo al colore selezionato.
 *         La text view è editabile quindi permette di scrivere un qualunque codice esadecimale che aggiornerà il colore
 *         del colorpicker.
 *
 */

public class ColorPickerDialog extends AlertDialog {

    /**
     * Receives the picker's color when OK is pressed; it is not called on Cancel.
     */
    private final OnColorSelectedListener onColorSelectedListener;
    private ColorPicker colorPickerView;
    private EditText edit;

    /**
     * The ids only have to be distinct, because the BELOW and RIGHT_OF layout rules find sibling
     * views by getId().
     */
    private static final int COLOR_PICKER = 234;
    private static final int TEXT_VIEW = 567;
    private static final int EDIT_TEXT = 809;

    private String color;

    public ColorPickerDialog(Context activityContext, int initalColor,
                             OnColorSelectedListener onColorSelectedListener) {
        super(activityContext);
        this.onColorSelectedListener = onColorSelectedListener;
        RelativeLayout layout = new RelativeLayout(activityContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // The anonymous subclass syncs the text field on every touch event (down, move, up) and
        // then lets the picker handle the event as usual.
        colorPickerView = new ColorPicker(activityContext) {
            @Override

            public boolean onTouchEvent(MotionEvent event) {
                updateText(getColor());
                return super.onTouchEvent(event);
            }
        };

        colorPickerView.setColor(initalColor);

        colorPickerView.setId(COLOR_PICKER);
        layout.addView(colorPickerView, layoutParams);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.BELOW, colorPickerView.getId());

        TextView tv = new TextView(activityContext);
        tv.setText("#");
        tv.setPadding(20, 20, 20, 20);
        tv.setId(TEXT_VIEW);
        tv.setTextSize(20);

        // The field must exist before the updateText call below, because updateText writes into
        // it.
        edit = new EditText(activityContext);
        // This text is set before the filters are attached, but colorToHEX already yields six
        // uppercase hex digits, so it would pass them anyway.
        updateText(initalColor);
        edit.setId(EDIT_TEXT);
        edit.setPadding(5, 20, 20, 20);

        //filters on editText
        int maxLength = 6;
        // Filters run in array order, so AllCaps uppercases typed letters before HexValuesFilter
        // accepts only 0-9 and A-F; typing "a" becomes "A" and is kept.
        edit.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(maxLength),
                new InputFilter.AllCaps(),
                new HexValuesFilter()
        });

        layout.addView(tv, layoutParams2);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // This places the field beside the "#" label, so label and field read together as one hex
        // code below the picker.
        layoutParams3.addRule(RelativeLayout.RIGHT_OF, tv.getId());
        layoutParams3.addRule(RelativeLayout.BELOW, colorPickerView.getId());
        layout.addView(edit, layoutParams3);

        Button b = new Button(activityContext);
        b.setText("Update");
        b.setOnClickListener(new View.OnClickListener(){

            public void onClick(View arg0) {
                // HEXToColor also writes the zero-padded value back into the field, so a partial
                // entry like "F" shows as "F00000" after Update.
                colorPickerView.setColor(HEXToColor(edit.getText().toString()));
                colorPickerView.forceLayout();
            }
        });

        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Pins the Update button to the parent's end/right edge, on the same row as the label and
        // field.
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        layoutParams4.addRule(RelativeLayout.BELOW, colorPickerView.getId());
        layout.addView(b, layoutParams4);

        // Both buttons share one listener, which branches on the button id. The onClickListener
        // field is already set here, because field initializers run right after the super
        // constructor call, before the rest of this body.
        setButton(BUTTON_POSITIVE, activityContext.getString(android.R.string.ok), onClickListener);
        setButton(BUTTON_NEGATIVE, activityContext.getString(android.R.string.cancel), onClickListener);
        this.setView(layout);
    }


    private void updateText(int color) {
        edit.setText(colorToHEX(color));
    }

    /**
     * Each channel is made into hex and left-padded to two digits; alpha is dropped. Example: red
     * 10, green 128, blue 255 gives "a", "80", "ff", which becomes "0a80ff" and then "0A80FF".
     */
    private String colorToHEX(int color) {
        String red = Integer.toHexString(Color.red(color));
        if(red.length() < 2)
            red = "0" + red;

        String green = Integer.toHexString(Color.green(color));
        if(green.length() < 2)
            green = "0" + green;

        String blue = Integer.toHexString(Color.blue(color));
        if(blue.length() < 2)
            blue = "0" + blue;

        String hex = red + green + blue;
        return hex.toUpperCase();
    }


    /**
     * On OK it reads the color from the picker, not from the text field, so unapplied text edits
     * are ignored.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {

                case ColorPickerDialog.BUTTON_POSITIVE:
                    int color = colorPickerView.getColor();
                    onColorSelectedListener.onColorSelected(color);
                    break;
                case ColorPickerDialog.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
            }
        }
    };


    /**
     * Callback that receives the color int chosen in the dialog.
     */
    public interface OnColorSelectedListener {

        void onColorSelected(int color);

    }

    /**
     * Pads the hex digits with zeros on the right to six, then parses them with a "#" prefix, so
     * the result is always opaque. Example: "AB" becomes "AB0000" and then "#AB0000"; an empty
     * field becomes "000000", which is black. The filters ensure only hex digits arrive, and at
     * most six of them.
     */
    private int HEXToColor (String nHex) {

        // pad missing digits with zeros up to six hex digits
        for (int i = nHex.length(); i<6;i++) {
            nHex += "0";
        }

        nHex = "#" + nHex;

        int color = Color.parseColor(nHex);

        updateText(color);

        return color;
    }

}
