/*
 * Holds whether a tail is shown and its text color and size.
 */
package com.tencent.sd.views.richtext.extra;

public class TailConfig {
    public static class Style {
        public int textColor;
        public float textSize;
    }

    public boolean isShowTail;
    public Style style;
}
