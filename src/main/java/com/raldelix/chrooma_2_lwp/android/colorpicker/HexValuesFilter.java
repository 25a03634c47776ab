/*
 * Accepts inserted text only when it is entirely 0-9/A-F. Anything else is replaced with "", and
 * empty input, as in deletions, passes.
 */
package com.raldelix.chrooma_2_lwp.android.colorpicker;

import android.text.InputFilter;
import android.text.Spanned;

public class HexValuesFilter implements InputFilter
{
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if(!source.equals("") && !source.toString().matches("^[0-9A-F]+$")) {
            return "";
        }
        return source;
    }
}
