/*
 * A TextView that sizes its text, line spacing and optional fixed height from a small integer
 * scale, and makes glyphs heavier by a weight level. Both values come from XML attributes in the
 * constructor, or later from the TextSizeStyle and TextWeightStyle setters. The scale is kept in
 * wordScale so that adjustHeight can look up the matching height; the caller invokes adjustHeight
 * separately. Weights are applied by stroking the text paint or by switching to a bold typeface.
 */
package com.tencent.base_designspecification;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

public class DesignSpecificationTextView extends AppCompatTextView {

    private final float lineSpacingFactor = 2.87f;
    /**
     * Current size scale in dp, shared by the constructor, setTextSizeStyle and adjustHeight; it
     * starts at 10.
     */
    private int wordScale = 10;
    /**
     * Height in dp that getHeightForSize returns for a scale it has no entry for; adjustHeight
     * takes that value to mean the height is left alone.
     */
    private final int defaultHeight = 30;
    /**
     * Read from XML only; when true, every setTextSizeAndHeight call applies setSingleLine again.
     */
    private boolean singleLine = false;

    public DesignSpecificationTextView(Context context) {
        this(context, null);
    }

    public DesignSpecificationTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DesignSpecificationTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        float weight = 1.0f;
        wordScale = 10;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DesignSpecificationTextView, 0, 0);
            // The weight attribute is read as an int, so only the whole values 2, 3 and 4 change
            // anything in setTextWeightAttribute; a missing value or any other value keeps the
            // plain look.
            weight = typedArray.getInt(R.styleable.DesignSpecificationTextView_text_bold_weight, 1);
            wordScale = typedArray.getInt(R.styleable.DesignSpecificationTextView_text_word_scale, 10);
            singleLine = typedArray.getBoolean(R.styleable.DesignSpecificationTextView_is_single_text, false);
            typedArray.recycle();
        }

        // singleLine must already be read from the attributes here, because setTextSizeAndHeight
        // checks it.
        setTextSizeAndHeight(wordScale);
        setTextWeightAttribute(weight);
    }

    /**
     * Does nothing while the view has no layout params, so call it after the view is added to a
     * parent or given params. Example: wordScale 14 maps to 20.557491 dp; at display density 3
     * that is about 61.67 px, which the int cast truncates to 61.
     */
    public void adjustHeight() {
        final float height = getHeightForSize(wordScale);
        // Scales outside 10 to 18 get defaultHeight back and are skipped, leaving padding and
        // gravity unchanged.
        if (height != defaultHeight) {
            setIncludeFontPadding(false);
            ViewGroup.LayoutParams params = getLayoutParams();
            if (null != params) {
                params.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height,
                        getResources().getDisplayMetrics());
                setLayoutParams(params);
                setGravity(Gravity.CENTER_VERTICAL);
            }

        }
    }

    /**
     * Only the text size and line spacing change here; the view height stays as it was until
     * adjustHeight is called. A null style throws NullPointerException from the enum switch, and
     * no current constant reaches the default branch.
     */
    public void setTextSizeStyle(TextSizeStyle style) {
        int textSizeScale;
        switch (style) {
            case XS:
                textSizeScale = 10;
                break;
            case XS2:
                textSizeScale = 11;
                break;
            case S:
                textSizeScale = 12;
                break;
            case S2:
                textSizeScale = 13;
                break;
            case M:
                textSizeScale = 14;
                break;
            case M2:
                textSizeScale = 15;
                break;
            case L:
                textSizeScale = 16;
                break;
            case XL:
                textSizeScale = 17;
                break;
            case XXL:
                textSizeScale = 18;
                break;
            default:
                textSizeScale = 10;
                break;
        }
        // wordScale is updated here so adjustHeight uses the size set by this style.
        wordScale = textSizeScale;
        setTextSizeAndHeight(textSizeScale);
    }

    /**
     * 设置字体粗细
     * @param style 粗细样式
     */
    public void setTextWeightStyle(TextWeightStyle style) {
        int weightScale = 1;
        switch (style) {
            case Regular:
                weightScale = 1;
                // Clearing the stroke and the typeface here is what lets a view return from a
                // heavier weight to Regular.
                getPaint().setStyle(Paint.Style.FILL);
                getPaint().setStrokeWidth(0f);
                setTypeface(Typeface.create(getTypeface(), Typeface.NORMAL));
                break;
            case Medium:
                weightScale = 2;
                break;
            case Semibold:
                weightScale = 3;
                break;
            case Bold:
                weightScale = 4;
                break;
            default:
                weightScale = 1;
                break;
        }

        setTextWeightAttribute(weightScale);
        // Stroke changes are made directly on the Paint, which does not request a redraw by
        // itself, so invalidate makes them visible.
        invalidate();
    }

    /**
     * Weight 1 returns early and never clears an earlier bold stroke or typeface; setTextWeightStyle
     * clears them itself when going back to Regular.
     */
    private void setTextWeightAttribute(float weight) {
        if (weight == 1.0f) {
            return;
        }

        if (weight == 2.0f) {
            // Medium strokes 1.2 px and Semibold 2 px around each glyph; these are Paint pixels,
            // not dp.
            setBoldWeight(1.2f);
        } else if (weight == 3.0f) {
            setBoldWeight(2.0f);
        }
        if (weight == 4.0f) {
            // Bold switches to the default bold typeface and replaces any custom typeface set
            // before.
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * sizeTimes is used directly as the text size in dp and selects the extra line spacing from a
     * table; sizes not listed, such as 20, get 2.0905924 dp. Example: 14 gives 14 dp text with
     * 5.574913 dp added between lines and a multiplier of 1.
     */
    private void setTextSizeAndHeight(int sizeTimes) {
        float lineSpacing;
        switch (sizeTimes) {
            case 10:
                lineSpacing = 3.4843206f;
                break;
            case 11:
                lineSpacing = 3.8327527f;
                break;
            case 12:
            case 13:
                lineSpacing = 4.878049f;
                break;
            case 14:
                lineSpacing = 5.574913f;
                break;
            case 15:
                lineSpacing = 5.923345f;
                break;
            case 16:
                lineSpacing = 6.271777f;
                break;
            case 17:
            case 18:
                lineSpacing = 6.9686413f;
                break;
            default:
                lineSpacing = 2.0905924f;
                break;
        }
        setIncludeFontPadding(false);
        setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lineSpacing, getResources().getDisplayMetrics()), 1f);
        // COMPLEX_UNIT_DIP means the text does not follow the system font scale, as sp units
        // would.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeTimes);
        if (singleLine) {
            setSingleLine();
        }
    }

    /**
     * FILL_AND_STROKE draws an outline over the fill, so a wider stroke makes the glyphs look
     * heavier.
     */
    private void setBoldWeight(float strokeWidth) {
        Paint paint = getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * Returns a height in dp for scales 10 to 18; any other scale returns defaultHeight, which is
     * 30.
     */
    private float getHeightForSize(int wordScale) {
        float height = defaultHeight;
        switch (wordScale) {
            case 10:
                height = 14.634147f;
                break;
            case 11:
                height = 16.027876f;
                break;
            case 12:
                height = 17.421604f;
                break;
            case 13:
                height = 19.163763f;
                break;
            case 14:
                height = 20.557491f;
                break;
            case 15:
                height = 21.95122f;
                break;
            case 16:
                height = 23.344948f;
                break;
            case 17:
                height = 25.087109f;
                break;
            case 18:
                height = 26.480837f;
                break;
            default:
                break;
        }
        return height;
    }
}
