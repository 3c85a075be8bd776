/*
 * Gives the platform's default bold typeface.
 */
package com.obtalin.ravenesslibrary.divers;

import android.graphics.Typeface;

public class MyFonts {

    public Typeface getDefautBold() {
        return Typeface.DEFAULT_BOLD;
    }
}
