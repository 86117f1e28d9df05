/*
 * A text view based on AppCompatTextView that draws a rounded-rectangle background built from four
 * corner radii, a fill colour and a stroke. readAttributes reads the RoundedRectTextView styleable
 * once at construction and resolves each corner against the base radius with pickRadius. After
 * that, every setter stores its value and calls getRTBackground, which builds a new drawable
 * through ResourceUtil.createCornerDrawable for setBackground. Text size, weight, gear style and
 * single-line mode are forwarded to a DesignSpecificationTextHelper. setCornersRadius writes one
 * radius to all four corners at once, replacing any per-corner values.
 */
package com.tencent.basedesignspecification.rectangle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.tencent.basedesignspecification.DesignSpecificationTextHelper;
import com.tencent.basedesignspecification.R;
import com.tencent.basedesignspecification.TextGearStyle;
import com.tencent.basedesignspecification.TextSizeStyle;
import com.tencent.basedesignspecification.TextWeightStyle;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.utils.ResourceUtil;

public class RoundedRectTextView extends AppCompatTextView {
    /**
     * Built from the same attrs in the constructor; the text setters skip forwarding when it is
     * null.
     */
    private final DesignSpecificationTextHelper mHelper;
    private Context mContext;

    private final float DEFAULT_CORNER_RADIU = 0; //默认圆角大小
    /**
     * 基础圆角
     */
    private float mCornersRadius = 0;
    /**
     * These are the radii passed to the drawable; they are set only by readAttributes and
     * applyCornersRadius.
     */
    private float mTopLeftCornersRadius = 0;
    private float mTopRightCornersRadius = 0;
    private float mBottomLeftCornersRadius = 0;
    private float mBottomRightCornersRadius = 0;

    private final int DEFAULT_BACKGROUND_COLOR = Color.TRANSPARENT; //默认背景颜色

    /**
     * 背景相关设置
     * 如果有背景
     */
    private Boolean hasBackground = true;
    /**
     * 背景色
     */
    private int mBackgroundColor = DEFAULT_BACKGROUND_COLOR;
    /**
     * 描边
     */
    private Boolean hasStroke = true;
    /**
     * 描边宽度
     */
    private final float DEFAULT_STROKE_WIDTH = 0f;
    private float mStrokeWidth = DEFAULT_STROKE_WIDTH;
    /**
     * 描边颜色
     */
    private int mStrokeColor = DEFAULT_BACKGROUND_COLOR;

    public RoundedRectTextView(Context context) {
        this(context, null);
    }

    public RoundedRectTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The helper is created before readAttributes, so text styling and background both come from
     * the same attrs. With null attrs, no background is installed until a setter runs.
     */
    public RoundedRectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mHelper = DesignSpecificationTextHelper.create(this, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (null == attrs) {
            return;
        }
        // The array is recycled only after getRTBackground has run, so every value it needs is
        // copied into fields first.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundedRectTextView);

        mCornersRadius = array.getDimension(R.styleable.RoundedRectTextView_rt_cornersRadius, DEFAULT_CORNER_RADIU);
        mTopLeftCornersRadius = pickRadius(mCornersRadius, array.getDimension(R.styleable.RoundedRectTextView_rt_tl_cornersRadius, DEFAULT_CORNER_RADIU));
        mTopRightCornersRadius = pickRadius(mCornersRadius, array.getDimension(R.styleable.RoundedRectTextView_rt_tr_cornersRadius, DEFAULT_CORNER_RADIU));
        mBottomLeftCornersRadius = pickRadius(mCornersRadius, array.getDimension(R.styleable.RoundedRectTextView_rt_bl_cornersRadius, DEFAULT_CORNER_RADIU));
        mBottomRightCornersRadius = pickRadius(mCornersRadius, array.getDimension(R.styleable.RoundedRectTextView_rt_br_cornersRadius, DEFAULT_CORNER_RADIU));

        // Both colours default to transparent, so an unset stroke colour with a non-zero width
        // still turns the stroke on, with transparent as its colour.
        mBackgroundColor = array.getColor(R.styleable.RoundedRectTextView_rt_backgroundColor, DEFAULT_BACKGROUND_COLOR);

        mStrokeWidth = array.getDimension(R.styleable.RoundedRectTextView_rt_strokeWidth, DEFAULT_STROKE_WIDTH);
        mStrokeColor = array.getColor(R.styleable.RoundedRectTextView_rt_strokeColor, DEFAULT_BACKGROUND_COLOR);


        setBackground(getRTBackground());

        /*资源回收*/
        array.recycle();
    }

    /**
     * Resolves one corner: a non-zero base radius replaces a corner left at 0, otherwise the
     * corner's own value is kept. Example: base 6 with corner 0 gives 6, base 6 with corner 10
     * gives 10, and base 0 with corner 10 gives 10.
     */
    private Float pickRadius(Float mCornersRadius, Float mSpecificRadius) {
        if (mCornersRadius != DEFAULT_CORNER_RADIU) {
            if (mSpecificRadius == DEFAULT_CORNER_RADIU) {
                return mCornersRadius;
            } else return mSpecificRadius;
        } else return mSpecificRadius;
    }

    public void setTextSizeStyle(TextSizeStyle textSizeStyle) {
        if (mHelper != null) {
            mHelper.setTextSizeStyle(textSizeStyle);
        }
    }

    public void setTextWeightStyle(TextWeightStyle textWeightStyle) {
        if (mHelper != null) {
            mHelper.setTextWeightStyle(textWeightStyle);
        }
    }

    public void setTextWeightX2C(int fontStyle) {
        if (mHelper != null) {
            mHelper.setTextWeight(fontStyle);
        }
    }

    public void setTextSizeAndHeightX2C(int textSizeAndHeight) {
        if (mHelper != null) {
            mHelper.setTextSizeAndHeight(textSizeAndHeight);
        }
    }

    public void setTextFontGearStyle(TextGearStyle fontGearStyle) {
        if (mHelper != null) {
            mHelper.setFontGearStyle(fontGearStyle);
        }
    }

    public void setSingleText(Boolean singleText) {
        if (mHelper != null) {
            mHelper.setSingleLine(singleText);
        }
    }

    public Drawable getRTBackground() {

        // A transparent fill colour disables the fill and a stroke width of 0 disables the stroke,
        // regardless of the stroke colour.
        hasBackground = mBackgroundColor != DEFAULT_BACKGROUND_COLOR;
        hasStroke = mStrokeWidth != DEFAULT_STROKE_WIDTH;

        // Corner radii are used as picked in readAttributes or set by setCornersRadius; unlike the
        // autofit variant they are not re-picked here. Stroke width is truncated to whole pixels.
        return ResourceUtil.createCornerDrawable(mTopLeftCornersRadius, mTopRightCornersRadius, mBottomRightCornersRadius, mBottomLeftCornersRadius, hasBackground, mBackgroundColor, hasStroke, (int) mStrokeWidth, mStrokeColor);
    }

    /**
     * Sets the base radius and applies it to all four corners used for drawing.
     */
    public void setCornersRadius(float mCornersRadius) {
        this.mCornersRadius = mCornersRadius;
        applyCornersRadius(mCornersRadius);
        setBackground(getRTBackground());
    }

    /**
     * The int radius widens to float; the effect matches the float overload.
     */
    public void setCornersRadius(int mCornersRadius) {
        this.mCornersRadius = mCornersRadius;
        applyCornersRadius(mCornersRadius);
        setBackground(getRTBackground());
    }

    /**
     * Overwrites every corner, so radii from rt_tl_cornersRadius and the other per-corner
     * attributes are lost after any setCornersRadius call. For example, corners 4, 4, 0, 0 become
     * 12 on all sides after setCornersRadius(12).
     */
    private void applyCornersRadius(float radius) {
        mTopLeftCornersRadius = radius;
        mTopRightCornersRadius = radius;
        mBottomLeftCornersRadius = radius;
        mBottomRightCornersRadius = radius;
    }

    public void setRTBackgroundColor(int mBackgroundColor) {
        this.mBackgroundColor = mBackgroundColor;
        setBackground(getRTBackground());
    }

    /**
     * Resolves the TPColor to an int through DesignSpecificationColorUtil; a colour that resolves
     * to transparent switches the fill off.
     */
    public void setRTBackgroundColor(TPColor backgroundColor) {
        this.mBackgroundColor = DesignSpecificationColorUtil.getColor(backgroundColor);
        setBackground(getRTBackground());
    }

    public void setStrokeWidth(float strokeWidth) {
        mStrokeWidth = strokeWidth;
        setBackground(getRTBackground());
    }

    /**
     * Each stroke setter rebuilds the whole drawable immediately, so setting the width and then
     * the colour builds it twice.
     */
    public void setStrokeWidth(int strokeWidth) {
        mStrokeWidth = strokeWidth;
        setBackground(getRTBackground());
    }

    public void setStrokeColor(int mStrokeColor) {
        this.mStrokeColor = mStrokeColor;
        setBackground(getRTBackground());
    }

    public void setStrokeColor(TPColor strokeColor) {
        this.mStrokeColor = DesignSpecificationColorUtil.getColor(strokeColor);
        setBackground(getRTBackground());
    }

    @Override
    public String toString() {
        return "RoundedRectTextView{" + "mHelper=" + mHelper + ", mContext=" + mContext + ", DEFAULT_CORNER_RADIU=" + DEFAULT_CORNER_RADIU + ", mCornersRadius=" + mCornersRadius + ", mTopLeftCornersRadius=" + mTopLeftCornersRadius + ", mTopRightCornersRadius=" + mTopRightCornersRadius + ", mBottomLeftCornersRadius=" + mBottomLeftCornersRadius + ", mBottomRightCornersRadius=" + mBottomRightCornersRadius + ", hasBackground=" + hasBackground + ", mBackgroundColor=" + mBackgroundColor + ", hasStroke=" + hasStroke + ", mStrokeWidth=" + mStrokeWidth + ", mStrokeColor=" + mStrokeColor + '}';
    }
}
