/*
 * TextView that applies the design system's fixed type scale. Supported sizes are 10 to 18 dp, and
 * each size sets both the text size and a matching extra line spacing. Weight levels 1 to 4 set a
 * bold typeface or a fake-bold stroke. Sizes and spacing are multiplied by a font-gear scale
 * chosen from mGearStyle and mFontGear. The last requested size is kept, so changing the gear
 * re-applies it. setSpecificationHeight can then fix the view's height from a per-size table once
 * layout params exist.
 */
package com.tencent.basedesignspecification;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView样式按照适配规范设计 ，对应两个属性，一个是text的大小，另外一套是字体的粗细
 */

public class DesignSpecificationTextView extends androidx.appcompat.widget.AppCompatTextView {
    private static final int TEXT_SIZE_DEFAULT = 10;
    private static final int BOLD_WEIGHT_DEFAULT = 1;
    private static final int NOT_MATCH_TEXT_SIZE = 30;
    private static final float FIX_DPI = 2.87f;
    private static final String TAG = "DesignSpecificationText";
    private boolean isSingleText = false;
    /**
     * 记录当前的字号，用于计算规范高度
     */
    private int mTextSize = TEXT_SIZE_DEFAULT;
    /**
     * 字体档位策略，0 表示不随档位缩放；最近一次设置的字号
     */
    private int mFontGear = 0;
    /**
     * Last size passed to setTextSizeAndHeight, reused when the gear settings change so the same
     * size is rescaled.
     */
    private int mAppliedTextSize = TEXT_SIZE_DEFAULT;
    /**
     * 指定的字体档位（字号设置页预览用），为空时按当前配置的档位
     */
    private TextGearStyle mGearStyle = null;

    /**
     * 两个重要参数，初始化字号和初始化字体weight
     */
    public DesignSpecificationTextView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        // Field initializers have already run here, so mFontGear is 0 and mGearStyle is null; the
        // first sizing below therefore uses the unit scale.
        mTextSize = TEXT_SIZE_DEFAULT;
        int textWeight = BOLD_WEIGHT_DEFAULT;
        if (attr != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.DesignSpecificationTextView, 0, 0);
            textWeight = typedArray.getInt(R.styleable.DesignSpecificationTextView_text_bold_weight, BOLD_WEIGHT_DEFAULT);
            mTextSize = typedArray.getInt(R.styleable.DesignSpecificationTextView_text_word_scale, TEXT_SIZE_DEFAULT);
            isSingleText = typedArray.getBoolean(R.styleable.DesignSpecificationTextView_is_single_text, false);
            typedArray.recycle();
        }
        //行间距和字号大小
        setTextSizeAndHeight(mTextSize);
        //字体粗细
        setTextWeightAttribute(textWeight, true);
    }

    public DesignSpecificationTextView(Context context) {
        // Both shorter constructors end in the three-argument one with defStyleAttr 0.
        this(context, null);
    }

    public DesignSpecificationTextView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    /**
     * 设置text 组件的高度为按照规范转换来的固定高度
     * 使用时机：
     * 依赖此控件信息且布局完成之后调用此方法，即可以将此控件的LayoutParam height 设置为规范的值。
     */
    public void setSpecificationHeight() {
        // Uses the unscaled table height, not the gear scale. For example, size 14 maps to
        // 20.557491 dp, which at density 3.0 becomes 61 px after the int cast.
        float height = getSingleTextHeight(mTextSize);
        // 30 is the sentinel from getSingleTextHeight for sizes outside 10–18; in that case the
        // layout is left untouched.
        if (height != NOT_MATCH_TEXT_SIZE) {
            //将默认的抹平
            setIncludeFontPadding(false);
            ViewGroup.LayoutParams layoutParam = getLayoutParams();
            // Before the view has layout params, only the font padding is changed.
            if (layoutParam != null) {
                layoutParam.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources().getDisplayMetrics());
                setLayoutParams(layoutParam);
                setGravity(Gravity.CENTER_VERTICAL);
            }
        }
    }

    /**
     * 设置字号,并且更新行间距
     *
     * @param textSizeStyle
     */
    public void setTextSizeStyle(TextSizeStyle textSizeStyle) {
        int textSize;
        // Letter and F-named constants share a size, for example M and F14 both give 14. A null
        // style throws NullPointerException at the switch.
        switch (textSizeStyle) {
            case XXL:
            case F18:
                textSize = 18;
                break;
            case XL:
            case F17:
                textSize = 17;
                break;
            case L:
            case F16:
                textSize = 16;
                break;
            case M2:
            case F15:
                textSize = 15;
                break;
            case M:
            case F14:
                textSize = 14;
                break;
            case S2:
            case F13:
                textSize = 13;
                break;
            case S:
            case F12:
                textSize = 12;
                break;
            case XS2:
            case F11:
                textSize = 11;
                break;
            case XS:
            case F10:
            default:
                textSize = 10;
                break;
        }
        setTextSizeAndHeight(textSize);
    }

    public void setTextWeightStyle(TextWeightStyle textWeightStyle) {
        int textWeight;
        switch (textWeightStyle) {
            case Bold:
                textWeight = 4;
                break;
            case Semibold:
                textWeight = 3;
                break;
            case Medium:
                textWeight = 2;
                break;
            case Regular:
            default:
                textWeight = 1;
                break;
        }
        setTextWeightAttribute(textWeight, false);
        // Changing the paint stroke alone does not trigger a redraw, so the view is invalidated
        // explicitly.
        invalidate();
    }

    /**
     * X2C环境下的接口
     * @param textWeight
     * 设置粗体的等级
     */
    public void setTextWeightX2C(int textWeight) {
        setTextWeightAttribute(textWeight,false);
        invalidate();
    }

    /**
     * X2C环境下的接口
     * @param textSize
     * 设置字号
     */
    public void setTextSizeAndHeightX2C(int textSize) {
        setTextSizeAndHeight(textSize);
    }

    /**
     * X2C环境下的接口
     * @param fontGear
     * 字号随字体档位缩放（3 表示档位 4、5 按档位 3 计）
     */
    public void enableTextViewFontGearX2C(int fontGear) {
        mFontGear = fontGear;
        // Re-applies the last size so the new gear scale takes effect at once.
        setTextSizeAndHeight(mAppliedTextSize);
    }

    /**
     * 按指定的字体档位显示字号（不改变全局档位）
     */
    public void setTextFontGearStyle(TextGearStyle style) {
        mGearStyle = style;
        setTextSizeAndHeight(mAppliedTextSize);
    }

    /**
     * 这个tag只在构造函数的时候用来判断，之后外部调用都是false
     *
     * @param boldWeight
     * @param firstCreate
     */
    private void setTextWeightAttribute(int boldWeight, boolean firstCreate) {
        switch (boldWeight) {
            case 4:
                // Level 4 swaps the typeface, while levels 2 and 3 only widen the paint stroke by
                // 1.2 or 2 px. None of these clears what another level set; only level 1 resets
                // both.
                setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 3:
                setBoldWeight(2f);
                break;
            case 2:
                setBoldWeight(1.2f);
                break;
            case 1:
                // On first creation level 1 is skipped so the inflated paint is left alone; later
                // calls clear any earlier stroke and bold typeface.
                if (!firstCreate) {
                    //取消加粗
                    setBoldWeight(0f);
                    setTypeface(Typeface.create(getTypeface(), Typeface.NORMAL));
                }
                break;
            default:
                break;

        }
    }

    /**
     * 设置字号
     *
     * @param textSize
     */
    private void setTextSizeAndHeight(int textSize) {
        mAppliedTextSize = textSize;
        mTextSize = textSize;
        float scale;
        if (mGearStyle != null) {
            // A preview gear takes priority: it uses the strategy parsed from mFontGear, or
            // GEAR12345 when mFontGear is 0. Without a preview gear, a non-zero mFontGear uses the
            // configured gear scale, and 0 keeps the unit scale.
            scale = FontGearScaleUtil.getScale(mGearStyle, mFontGear != 0 ? TextGearStrategyUtil.parseStrategy(mFontGear) : TextGearStrategy.GEAR12345);
        } else {
            scale = mFontGear != 0 ? FontGearScaleUtil.getConfiguredScale(TextGearStrategyUtil.parseStrategy(mFontGear)) : FontGearScaleUtil.getUnitScale();
        }
        float lineSpace;
        // Example: size 14 at scale 1.0 adds 5.574913 dp between lines, about 16.7 px at density
        // 3.0. Sizes outside 10–18 get 2.0905924 dp.
        switch (textSize) {
            case 18:
            case 17:
                lineSpace = (float) 6.9686413;
                break;
            case 16:
                lineSpace = (float) 6.271777;
                break;
            case 15:
                lineSpace = (float) 5.923345;
                break;
            case 14:
                lineSpace = (float) 5.574913;
                break;
            case 13:
            case 12:
                lineSpace = (float) 4.878049;
                break;
            case 11:
                lineSpace = (float) 3.8327527;
                break;
            case 10:
                lineSpace = (float) 3.4843206;
                break;
            default:
                lineSpace = (float) 2.0905924;
                break;
        }
        setIncludeFontPadding(false);
        float realPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lineSpace * scale, getResources().getDisplayMetrics());
        setLineSpacing(realPadding, 1.0F);

        // The size is in dp, not sp, so the system font-size setting has no effect; only the gear
        // scale changes the size.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize * scale);
        if (isSingleText){
            // Applied on every resize while the attribute is set, so it cannot be turned off by
            // later sizing calls.
            setSingleLine();
        }
    }


    private void setBoldWeight(float strokeWidthScale) {
        final Paint paint = getPaint();
        // FILL_AND_STROKE draws the outline as well, which thickens the glyphs by the stroke
        // width.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(strokeWidthScale);
    }

    private float getSingleTextHeight(int textSize) {
        float textHeight;
        switch (textSize) {
            case 10:
                textHeight = (float) 14.634147;
                break;
            case 11:
                textHeight = (float) 16.027876;
                break;
            case 12:
                textHeight = (float) 17.421604;
                break;
            case 13:
                textHeight = (float) 19.163763;
                break;
            case 14:
                textHeight = (float) 20.557491;
                break;
            case 15:
                textHeight = (float) 21.95122;
                break;
            case 16:
                textHeight = (float) 23.344948;
                break;
            case 17:
                textHeight = (float) 25.087109;
                break;
            case 18:
                textHeight = (float) 26.480837;
                break;
            default:
                textHeight = (float) NOT_MATCH_TEXT_SIZE;
                break;
        }
        return textHeight;
    }

}
