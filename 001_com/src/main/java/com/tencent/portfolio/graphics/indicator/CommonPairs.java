package com.tencent.portfolio.graphics.indicator;

/**
 * One entry of an indicator's value label: its text and colour, its type (1000 text, 1001 dot)
 * and the spacing before it.
 */
public class CommonPairs {
    public String text;
    public int color;
    private int type;
    private int spacing;

    /**
     * The two-argument form uses a spacing of 10; the type is always 1000 (text).
     */
    public CommonPairs(String text, int color) {
        this(text, color, 10);
    }

    public CommonPairs(String text, int color, int spacing) {
        this.text = text;
        this.color = color;
        this.type = 1000;
        this.spacing = spacing;
    }

    public int getType() {
        return type;
    }

    public int getSpacing() {
        return spacing;
    }

}
