/*
 * A text view based on AutofitTextView that draws its own rounded-rectangle background from a base
 * corner radius, four per-corner radii, a fill colour and a stroke. Values come from the
 * RoundedRectTextView styleable in readAttributes or from the public setters. Each setter stores
 * one value and then calls getRTBackground, which rebuilds the whole drawable through
 * ResourceUtil.createCornerDrawable and installs it with setBackground. Text size, weight, gear
 * style and the minimum autofit size are not handled here; they are forwarded to a
 * DesignSpecificationTextHelper created in the constructor.
 */
package com.tencent.basedesignspecification.rectangle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.tencent.basedesignspecification.DesignSpecificationTextHelper;
import com.tencent.basedesignspecification.R;
import com.tencent.basedesignspecification.TextGearStyle;
import com.tencent.basedesignspecification.TextSizeStyle;
import com.tencent.basedesignspecification.TextWeightStyle;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.utils.ResourceUtil;

import me.grantland.widget.AutofitTextView;

/**
 * 圆角矩形文字控件，基于AutofitTextView
 * 单独设置文字样式 <p/>
 */
public class RoundedRectAutoFitTextView extends AutofitTextView {
    /**
     * Created from the same attributes as the view; every text-style setter checks it for null
     * before forwarding.
     */
    private final DesignSpecificationTextHelper mHelper;
    private Context mContext;

    private final float DEFAULT_CORNER_RADIU = 0; //默认圆角大小
    /**
     * 基础圆角
     */
    private float mCornersRadius = 0;
    /**
     * These are the per-corner radii actually drawn. A value of 0 means unset, and pickRadius
     * replaces an unset corner with the base radius when that base is non-zero.
     */
    private float mTopLeftCornersRadius = 0;
    private float mTopRightCornersRadius = 0;
    private float mBottomLeftCornersRadius = 0;
    private float mBottomRightCornersRadius = 0;
    /**
     * 上次用于填充角的基础圆角
     */
    private float mFilledCornersRadius = 0;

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

    public RoundedRectAutoFitTextView(Context context) {
        this(context, null);
    }

    public RoundedRectAutoFitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The helper is created before readAttributes, and the background is built only after super
     * has applied the view's own attributes. With null attrs, no background is installed until a
     * setter is called.
     */
    public RoundedRectAutoFitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mHelper = DesignSpecificationTextHelper.create(this, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (null == attrs) {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundedRectTextView);

        // Missing attributes fall back to 0 or transparent, so an unset background colour turns
        // the fill off and an unset stroke width turns the stroke off in getRTBackground.
        mCornersRadius = array.getDimension(R.styleable.RoundedRectTextView_rt_cornersRadius, DEFAULT_CORNER_RADIU);
        mTopLeftCornersRadius = pickRadius(mCornersRadius, array.getDimension(R.styleable.RoundedRectTextView_rt_tl_cornersRadius, DEFAULT_CORNER_RADIU));
        mTopRightCornersRadius = pickRadius(mCornersRadius, array.getDimension(R.styleable.RoundedRectTextView_rt_tr_cornersRadius, DEFAULT_CORNER_RADIU));
        mBottomLeftCornersRadius = pickRadius(mCornersRadius, array.getDimension(R.styleable.RoundedRectTextView_rt_bl_cornersRadius, DEFAULT_CORNER_RADIU));
        mBottomRightCornersRadius = pickRadius(mCornersRadius, array.getDimension(R.styleable.RoundedRectTextView_rt_br_cornersRadius, DEFAULT_CORNER_RADIU));

        mBackgroundColor = array.getColor(R.styleable.RoundedRectTextView_rt_backgroundColor, DEFAULT_BACKGROUND_COLOR);

        mStrokeWidth = array.getDimension(R.styleable.RoundedRectTextView_rt_strokeWidth, DEFAULT_STROKE_WIDTH);
        mStrokeColor = array.getColor(R.styleable.RoundedRectTextView_rt_strokeColor, DEFAULT_BACKGROUND_COLOR);


        setBackground(getRTBackground());

        /*资源回收*/
        array.recycle();
    }

    /**
     * Chooses the radius for one corner: a non-zero base radius fills a corner left at 0,
     * otherwise the corner keeps its own value. For example, base 8 with corner 0 gives 8, base 8
     * with corner 4 gives 4, and base 0 with corner 4 gives 4. The boxed Float arguments are
     * compared against the float constant, which unboxes them, so the comparison is numeric.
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

    public void setAutoFitTextMinTextSize(int min) {
        if (mHelper != null) {
            mHelper.setMinTextSize(min);
        }
    }


    public Drawable getRTBackground() {

        // Fill and stroke are switched on only when they differ from their defaults: a transparent
        // colour means no fill and a width of 0 means no stroke, whatever the stroke colour is.
        hasBackground = mBackgroundColor != DEFAULT_BACKGROUND_COLOR;
        hasStroke = mStrokeWidth != DEFAULT_STROKE_WIDTH;

        // Corners are re-picked here so a new base radius fills corners still at 0. Corners that
        // still hold the previous base value follow a later base change.
        mTopLeftCornersRadius = pickRadius(mCornersRadius, mTopLeftCornersRadius == mFilledCornersRadius ? DEFAULT_CORNER_RADIU : mTopLeftCornersRadius);
        mTopRightCornersRadius = pickRadius(mCornersRadius, mTopRightCornersRadius == mFilledCornersRadius ? DEFAULT_CORNER_RADIU : mTopRightCornersRadius);
        mBottomRightCornersRadius = pickRadius(mCornersRadius, mBottomRightCornersRadius == mFilledCornersRadius ? DEFAULT_CORNER_RADIU : mBottomRightCornersRadius);
        mBottomLeftCornersRadius = pickRadius(mCornersRadius, mBottomLeftCornersRadius == mFilledCornersRadius ? DEFAULT_CORNER_RADIU : mBottomLeftCornersRadius);
        // Remembers the base just used, so the next call can tell filled corners from explicit
        // ones. Example: base 8 fills an unset corner to 8; after setCornersRadius(12), that
        // corner equals the remembered 8, is treated as unset and becomes 12, while a corner set
        // to 4 stays 4. A corner explicitly set to the same value as the base is treated the same
        // way and follows later base changes.
        mFilledCornersRadius = mCornersRadius;

        return ResourceUtil.createCornerDrawable(mTopLeftCornersRadius, mTopRightCornersRadius, mBottomRightCornersRadius, mBottomLeftCornersRadius, hasBackground, mBackgroundColor, hasStroke, (int) mStrokeWidth, mStrokeColor);
    }

    public void setCornersRadius(float mCornersRadius) {
        this.mCornersRadius = mCornersRadius;
        setBackground(getRTBackground());
    }

    /**
     * The int overload widens to float and behaves the same as the float version.
     */
    public void setCornersRadius(int mCornersRadius) {
        this.mCornersRadius = mCornersRadius;
        setBackground(getRTBackground());
    }

    public void setRTBackgroundColor(int mBackgroundColor) {
        this.mBackgroundColor = mBackgroundColor;
        setBackground(getRTBackground());
    }

    public void setStrokeWidth(float strokeWidth) {
        mStrokeWidth = strokeWidth;
        setBackground(getRTBackground());
    }

    public void setStrokeWidth(int strokeWidth) {
        mStrokeWidth = strokeWidth;
        setBackground(getRTBackground());
    }

    public void setStrokeColor(int mStrokeColor) {
        this.mStrokeColor = mStrokeColor;
        setBackground(getRTBackground());
    }

    /**
     * The TPColor is resolved to a colour int through DesignSpecificationColorUtil before the
     * background is rebuilt.
     */
    public void setStrokeColor(TPColor strokeColor) {
        this.mStrokeColor = DesignSpecificationColorUtil.getColor(strokeColor);
        setBackground(getRTBackground());
    }

    @Override
    public String toString() {
        return "RoundedRectAutoFitTextView{" + "mHelper=" + mHelper + ", mContext=" + mContext + ", DEFAULT_CORNER_RADIU=" + DEFAULT_CORNER_RADIU + ", mCornersRadius=" + mCornersRadius + ", mTopLeftCornersRadius=" + mTopLeftCornersRadius + ", mTopRightCornersRadius=" + mTopRightCornersRadius + ", mBottomLeftCornersRadius=" + mBottomLeftCornersRadius + ", mBottomRightCornersRadius=" + mBottomRightCornersRadius + ", hasBackground=" + hasBackground + ", mBackgroundColor=" + mBackgroundColor + ", hasStroke=" + hasStroke + ", mStrokeWidth=" + mStrokeWidth + ", mStrokeColor=" + mStrokeColor + '}';
    }
}
