// Stand-in for the Hippy UI framework's TypeFaceUtil: the typefaces pages use, with fonts a host registers
// from files kept by family name and style.
package com.tencent.mtt.hippy.dom.node;

import android.graphics.Typeface;

import java.util.HashMap;

public class TypeFaceUtil {
    private static final HashMap<String, Typeface> sFontCache = new HashMap<>();

    /** Loads the font file and keeps it under the family name; the file may be deleted afterwards. */
    public static Typeface addTypeface(String fontFamilyName, String fontPath, int style) {
        Typeface typeface = Typeface.create(Typeface.createFromFile(fontPath), style);
        synchronized (sFontCache) {
            sFontCache.put(fontFamilyName + style, typeface);
        }
        return typeface;
    }

    /** Keeps an already made typeface under the family name. */
    public static Typeface addTypeface(String fontFamilyName, Typeface typeface, int style) {
        synchronized (sFontCache) {
            sFontCache.put(fontFamilyName + style, typeface);
        }
        return typeface;
    }

    /** A registered font of that family and style, else the system's. */
    public static Typeface getTypeface(String fontFamilyName, int style) {
        synchronized (sFontCache) {
            Typeface typeface = sFontCache.get(fontFamilyName + style);
            if (typeface != null) {
                return typeface;
            }
        }
        return Typeface.create(fontFamilyName, style);
    }
}
