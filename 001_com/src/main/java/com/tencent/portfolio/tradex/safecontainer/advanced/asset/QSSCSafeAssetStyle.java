/*
 * A plain mutable holder of colour and size settings for each text role in the asset views: label,
 * title, market, button and value. Value adds separate colours for rising and falling numbers, and
 * button adds nothing beyond the shared text settings.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.asset;

/**
 * 可以配置的Style属性
 */
public class QSSCSafeAssetStyle {

    /**
     * All five role fields start null, so a role stays unset until a caller assigns it.
     */
    public TextStyle label;
    public TextStyle title;
    public TextStyle market;
    public ButtonStyle button;
    public ValueStyle value;

    public static class TextStyle {

        public int textColor;
        public int textSize;
        public int borderColor;
        public int backgroundColor;
    }

    public static class ButtonStyle extends TextStyle {

    }

    public static class ValueStyle extends TextStyle {

        public int upTextColor;
        public int downTextColor;
    }
}
