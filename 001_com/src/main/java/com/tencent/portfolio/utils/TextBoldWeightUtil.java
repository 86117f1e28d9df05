/*
 * Thickens a TextView's glyphs by switching its paint to fill-and-stroke with the given stroke
 * width; a null view is ignored.
 */
package com.tencent.portfolio.utils;

import android.graphics.Paint;
import android.widget.TextView;

public class TextBoldWeightUtil {

    public static void setBoldWeight(TextView textView, float nRate)
    {
        if (textView == null) {
            return;
        }
        Paint tp = textView.getPaint();
        //通过paint.setStyle()+StrokeWidth()加粗
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        // Width is in pixels; 0 still strokes as a hairline.
        tp.setStrokeWidth(nRate);//描边
    }

    /** setBoldWeight under the other name callers use. */
    public static void setTextBoldWeight(TextView textView, float nRate)
    {
        setBoldWeight(textView, nRate);
    }
}
