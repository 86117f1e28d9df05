/*
 * Marquee text view that draws dashed underline segments beneath chosen text lines. Callers add
 * segments with addDash, each one a start x and a length. In onDraw the segment at index i is
 * drawn under line i before the text, so the glyphs paint over it. init reads stroke width,
 * padding and color from the DashedUnderlinedTextView styleable attributes, and the setters update
 * the stored values and request a redraw.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Pair;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.portfolio.groups.MarqueeTextView;
import com.tencent.tpwidget.R;

import java.util.ArrayList;
import java.util.List;

public class MarqueeDashedUnderLineTextView extends MarqueeTextView {
    /**
     * Each pair is a start x and a length in pixels, and index i belongs to text line i. The list
     * stays null until the first addDash.
     */
    private List<Pair<Float, Float>> mDash;
    private Paint mPaint;
    private Rect mRect;
    private float mStrokeWidth;
    /**
     * Pixels added below the baseline. It is read as an integer attribute rather than a dimension,
     * so it is not scaled by density.
     */
    private int mUnderlinePadding;

    public MarqueeDashedUnderLineTextView(Context context) {
        this(context, null, 0);
    }

    public MarqueeDashedUnderLineTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MarqueeDashedUnderLineTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        AppMethodBeat.i(34889);
        init(context, attributeSet, i);
        // Layer type 1 is View.LAYER_TYPE_SOFTWARE, so this view renders without a hardware layer.
        setLayerType(1, null);
        AppMethodBeat.o(34889);
    }

    private void init(Context context, AttributeSet attributeSet, int i) {
        AppMethodBeat.i(34890);
        float f = context.getResources().getDisplayMetrics().density;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.DashedUnderlinedTextView, i, 0);
        // The default stroke is 2 dp converted to pixels using the screen density; for example,
        // density 3 gives 6 px.
        this.mStrokeWidth = obtainStyledAttributes.getDimension(R.styleable.DashedUnderlinedTextView_underlineWidth, f * 2.0f);
        this.mUnderlinePadding = obtainStyledAttributes.getInteger(R.styleable.DashedUnderlinedTextView_underlinePadding, 2);
        this.mRect = new Rect();
        this.mPaint = new Paint();
        this.mPaint.setStyle(Paint.Style.STROKE);
        this.mPaint.setStrokeWidth(this.mStrokeWidth);
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        this.mPaint.setColor(obtainStyledAttributes.getColor(R.styleable.DashedUnderlinedTextView_underlineColor, -1));
        // Dashes 10 px long alternate with 10 px gaps, starting at phase 0.
        this.mPaint.setPathEffect(new DashPathEffect(new float[]{10.0f, 10.0f}, 0.0f));
        obtainStyledAttributes.recycle();
        AppMethodBeat.o(34890);
    }

    public int getUnderLineColor() {
        AppMethodBeat.i(34891);
        int color = this.mPaint.getColor();
        AppMethodBeat.o(34891);
        return color;
    }

    public void setUnderLineColor(int i) {
        AppMethodBeat.i(34892);
        this.mPaint.setColor(i);
        invalidate();
        AppMethodBeat.o(34892);
    }

    public float getUnderlineWidth() {
        return this.mStrokeWidth;
    }

    public void setUnderlineWidth(float f) {
        AppMethodBeat.i(34893);
        // Only the stored width changes here; onDraw uses it as part of the line's vertical
        // offset.
        this.mStrokeWidth = f;
        invalidate();
        AppMethodBeat.o(34893);
    }

    public void setUnderlinePadding(int i) {
        AppMethodBeat.i(34894);
        this.mUnderlinePadding = i;
        invalidate();
        AppMethodBeat.o(34894);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        AppMethodBeat.i(34895);
        int size = this.mDash != null ? this.mDash.size() : 0;
        for (int i = 0; i < size; i++) {
            // getLineBounds returns the baseline y of line i. For example, a baseline of 40,
            // padding of 2 and stroke of 6 put the line at y 48.
            int lineBounds = getLineBounds(i, this.mRect) + this.mUnderlinePadding;
            // Every segment is shifted 5 px right of its stored start, so a dash of (20, 30) runs
            // from x 25 to x 55.
            float floatValue = this.mDash.get(i).first.floatValue() + 5.0f;
            float floatValue2 = floatValue + this.mDash.get(i).second.floatValue();
            float f = (float) lineBounds;
            canvas.drawLine(floatValue, f + this.mStrokeWidth, floatValue2, f + this.mStrokeWidth, this.mPaint);
        }
        // Drawing the text after the underline keeps the text on top of it.
        super.onDraw(canvas);
        AppMethodBeat.o(34895);
    }

    /**
     * Appends without calling invalidate, so a new segment only appears on the next redraw. No
     * method here removes segments.
     */
    public void addDash(float f, float f2) {
        AppMethodBeat.i(34896);
        if (this.mDash == null) {
            this.mDash = new ArrayList<>();
        }
        this.mDash.add(new Pair<>(Float.valueOf(f), Float.valueOf(f2)));
        AppMethodBeat.o(34896);
    }
}
