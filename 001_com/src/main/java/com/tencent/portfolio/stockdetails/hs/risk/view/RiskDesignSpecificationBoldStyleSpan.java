/*
 * Makes span text look bold by painting each glyph both filled and outlined with a 1.2-pixel
 * stroke instead of changing typeface. The same paint change is made for measuring and for
 * drawing, so measured widths match the painted text.
 */
package com.tencent.portfolio.stockdetails.hs.risk.view;

import android.graphics.Paint;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.StyleSpan;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class RiskDesignSpecificationBoldStyleSpan extends StyleSpan {

    public RiskDesignSpecificationBoldStyleSpan(int style) {
        super(style);
    }

    public RiskDesignSpecificationBoldStyleSpan(Parcel src) {
        super(src);
    }

    private static void apply(Paint paint) {
        AppMethodBeat.i(15015);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(1.2f);
        AppMethodBeat.o(15015);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        AppMethodBeat.i(15016);
        apply(tp);
        AppMethodBeat.o(15016);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        AppMethodBeat.i(15017);
        apply(paint);
        AppMethodBeat.o(15017);
    }
}
