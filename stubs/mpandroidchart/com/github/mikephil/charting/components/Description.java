// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.Description): a text drawn at the chart's
// bottom right.
package com.github.mikephil.charting.components;

import android.graphics.Paint;

public class Description extends ComponentBase {
    private String text = "";
    private Paint.Align mTextAlign = Paint.Align.RIGHT;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public Paint.Align getTextAlign() {
        return mTextAlign;
    }
}
