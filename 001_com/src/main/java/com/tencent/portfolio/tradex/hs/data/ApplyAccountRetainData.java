/*
 * Holds the settings for a retention dialog: a background image, a cancel callback, two styled
 * buttons and an enable flag. showRetainDialog turns that string flag into a boolean.
 */
package com.tencent.portfolio.tradex.hs.data;

import com.google.gson.JsonArray;

public class ApplyAccountRetainData {
    public String backgroundImage;
    public String cancelCallback;
    public String enable;
    public Button btnLeft;
    public Button btnRight;

    public static class Button {
        public String text;
        public String textColor;
        public JsonArray backgroundColor;
        public JsonArray borderColor;
    }

    public boolean showRetainDialog(){
        // Only "1" turns the dialog on. A null, "0" or any other value gives false, and a null
        // enable never throws because the literal is the receiver.
        return "1".equalsIgnoreCase(this.enable);
    }
}
