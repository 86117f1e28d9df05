/*
 * A single-line TextView that draws dashed segments under its text at positions the caller
 * registers with addDash. init reads the stroke width, padding and colour from attributes and sets
 * up a stroking Paint with a 10-on, 10-off dash pattern. onDraw draws every registered segment
 * under its text line and then lets TextView draw the text on top. Software layering is switched
 * on in the constructor after init.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.tencent.tpwidget.R;

import java.util.ArrayList;
import java.util.List;

public class DashedUnderLineTextView extends TextView {
    private Rect      mRect;
    private Paint     mPaint;
    private float mStrokeWidth;
    private int          mUnderlinePadding;
    /**
     * Each pair is read as (start x, length): onDraw adds the second value to the first to get the
     * end x. Entry i is drawn under text line i.
     */
    private List<Pair<Float,Float>> mDash;

    public DashedUnderLineTextView(Context context) {
        this(context, null);
    }
    public DashedUnderLineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public DashedUnderLineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    private void init(Context context, AttributeSet attrs, int defStyle) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        final float scale = displayMetrics.density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DashedUnderlinedTextView, defStyle, 0);
        // The default stroke is 2 dp turned into pixels by density, e.g. 2 * 3.0 = 6 px on a
        // density-3 screen; the padding default of 2 is used as a raw pixel count.
        mStrokeWidth = a.getDimension(R.styleable.DashedUnderlinedTextView_underlineWidth, 2 * scale);
        mUnderlinePadding = a.getInteger(R.styleable.DashedUnderlinedTextView_underlinePadding, 2);
        mRect = new Rect();
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        int lineColor = a.getColor(R.styleable.DashedUnderlinedTextView_underlineColor, 0xFFFFFFFF);
        mPaint.setColor(lineColor);
        mPaint.setPathEffect(new DashPathEffect(new float[] { 10, 10 }, 0));
        a.recycle();
        setSingleLine();
    }
    public int getUnderLineColor() {
        return mPaint.getColor();
    }
    public void setUnderLineColor(int underLineColor) {
        mPaint.setColor(underLineColor);
        invalidate();
    }
    public float getUnderlineWidth() {
        return mStrokeWidth;
    }
    public void setUnderlineWidth(float linesWidth) {
        this.mStrokeWidth = linesWidth;
        mPaint.setStrokeWidth(linesWidth);
        invalidate();
    }
    public void setUnderlinePadding(int padding) {
        mUnderlinePadding = padding;
        invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        int yStart;
        int count = mDash!=null?mDash.size():0;
        //点线颜色跟随textView中字体的颜色
        if(mPaint.getColor()!=getCurrentTextColor()){
            // Because this runs on every draw, a colour set through setUnderLineColor or the
            // attribute is replaced by the current text colour at the next draw.
            mPaint.setColor(getCurrentTextColor());
        }
        for (int i = 0; i < count; i++) {
            // getLineBounds returns the baseline y of line i; with padding 2 and stroke 6 the dash
            // is drawn at baseline + 8.
            yStart = getLineBounds(i, mRect);
            yStart += mUnderlinePadding; // baseline of the line plus padding
            float tempXStart = mDash.get(i).first;
            float tempXEnd = tempXStart + mDash.get(i).second;
            float y = yStart + mStrokeWidth;
            canvas.drawLine(tempXStart,y,tempXEnd,y,mPaint);
        }
        super.onDraw(canvas);
    }
    /**
     * Segments accumulate and are never removed here, and this call does not invalidate, so a new
     * dash shows at the next redraw.
     */
    public void addDash(float start,float end){
        if(mDash==null){
            mDash = new ArrayList<>();
        }
        mDash.add(new Pair<>(start, end));
    }
}
