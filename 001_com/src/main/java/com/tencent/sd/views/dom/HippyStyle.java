/*
 * Reads text-style properties from a Hippy style map and turns them into plain ints, floats or
 * strings. A value that is absent or can't be used gives 0, UNSET (-1) or a caller default,
 * depending on the method.
 */
package com.tencent.sd.views.dom;

import com.tencent.mtt.hippy.common.HippyMap;

public class HippyStyle {
    public static final String style = "style";
    public static final int UNSET = -1;

    public static int getTextColor(HippyMap data) {
        int color = 0;

        if (data != null && data.containsKey("color")) {
            color = data.getInt("color");
        }

        return color;
    }

    public static int getBackgroundColor(HippyMap data) {
        int color = 0;

        if (data != null && data.containsKey("backgroundColor")) {
            color = data.getInt("backgroundColor");
        }

        return color;
    }

    /**
     * Returns 0 when the key is absent; defaultValue is used only when the stored text fails to
     * parse as a float.
     */
    public static float getFontSize(HippyMap data, float defaultValue) {
        float size = 0;

        if (data != null && data.containsKey("fontSize")) {
            try{
                size = Float.parseFloat(data.getString("fontSize"));
            }catch (Exception ex) {
                size = defaultValue;
            }
        }

        return size;
    }

    /**
     * A numeric weight of 500 or more, or "bold", gives 1; "normal" or a weight below 500 gives 0.
     * For example "700" gives 1 and "400" gives 0, while "450" parses to -1 and so gives UNSET.
     */
    public static int getFontWeight(HippyMap data) {
        String val = data.getString("fontWeight");
        int weightNum = val != null ? parseFontWeight(val): UNSET;

        if (weightNum >= 500 || "bold".equals(val)) {
            return 1;
        } else if ("normal".equals(val) || (weightNum != UNSET && weightNum < 500)) {
            return 0;
        } else {
            return UNSET;
        }
    }

    public static int getFontStyle(HippyMap data) {
        String val = data.getString("fontStyle");
        if ("italic".equals(val)) {
            return 2;
        }
        if ("normal".equals(val)) {
            return 0;
        } else {

            return UNSET;
        }
    }


    public static String getFontFamily(HippyMap data) {
        return data.getString("fontFamily");
    }


    /**
     * Accepts exactly three characters ending in "00" with a leading digit from 1 to 9, so "300"
     * gives 300; "050", "1000" and "bold" all give -1.
     */
    public static int parseFontWeight(String fontWeightString) {
        return (fontWeightString.length() == 3
                && fontWeightString.endsWith("00")
                && fontWeightString.charAt(0) <= '9'
                && fontWeightString.charAt(0) >= '1')
                ? 100 * (fontWeightString.charAt(0) - '0')
                : -1;
    }

    /**
     * Follows getFontSize: the stored string is parsed, an absent key gives 0, and text that fails
     * to parse gives defaultValue.
     */
    public static int getInt(HippyMap data, String key, int defaultValue) {
        int size = 0;

        if (data != null && data.containsKey(key)) {
            try{
                size = Integer.parseInt(data.getString(key));
            }catch (Exception ex) {
                size = defaultValue;
            }
        }

        return size;
    }
}
