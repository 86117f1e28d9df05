/*
 * Draws one legend entry for a rating chart: a short coloured marker followed by a fixed label,
 * chosen by an integer type read from XML attributes. Types 1 and 2 use a horizontal line barWidth
 * long, and types 3 to 5 use a filled square of side 2*barHalfHeight. Any other type measures to
 * zero width and draws nothing. onMeasure and onDraw must agree on the marker width so the label
 * fits exactly, and both set textSize on textPaint before measuring or drawing.
 */
package com.tencent.portfolio.stockdetails.usProfiles;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.SkinConfig;

public class RatingOverViewLabelView extends View {
    /**
     * Half the side of the square marker for types 3 to 5. The square spans viewHeight/2 plus or
     * minus this value vertically, and 0 to twice this value horizontally.
     */
    private int barHalfHeight;
    private int barWidth;
    private final String buyLabel;
    private final String holdLabel;
    /**
     * Selects which legend entry is drawn and is set only from the layout attribute. A view built
     * with the one-argument constructor keeps 0, which, like the -1 default, falls to the default
     * branches: zero width and nothing drawn.
     */
    private int labelType;
    /**
     * Draws the marker. It is reused across draws, so colour and stroke width set in one onDraw
     * call carry into the next.
     */
    private Paint paint;
    private final String sellLabel;
    private int textGap;
    private float textSize;
    /**
     * Draws and measures the label. It is reused across draws, so a colour left unset by the skin
     * checks keeps its previous value.
     */
    private TextPaint textPaint;
    private final String targetPriceLabel;
    private final String trendLabel;
    private final int viewHeight;

    public RatingOverViewLabelView(Context context) {
        super(context);
        this.trendLabel = "实际走势";
        this.targetPriceLabel = "机构平均目标价格";
        this.buyLabel = "买入+增持";
        this.holdLabel = "持有";
        this.sellLabel = "减持+卖出";
        // Sizes are converted from dp once, at construction. viewHeight is the fixed measured
        // height, and its integer half is the vertical centre of every marker and label.
        this.viewHeight = JarEnv.dip2pix(20.0f);
        this.textGap = JarEnv.dip2pix(10.0f);
        this.barWidth = JarEnv.dip2pix(25.0f);
        this.barHalfHeight = JarEnv.dip2pix(5.0f);
        this.textSize = (float) JarEnv.dip2pix(13.0f);
        this.textPaint = new TextPaint();
        this.paint = new Paint();
    }

    public RatingOverViewLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.trendLabel = "实际走势";
        this.targetPriceLabel = "机构平均目标价格";
        this.buyLabel = "买入+增持";
        this.holdLabel = "持有";
        this.sellLabel = "减持+卖出";
        this.viewHeight = JarEnv.dip2pix(20.0f);
        this.textGap = JarEnv.dip2pix(10.0f);
        this.barWidth = JarEnv.dip2pix(25.0f);
        this.barHalfHeight = JarEnv.dip2pix(5.0f);
        this.textSize = (float) JarEnv.dip2pix(13.0f);
        this.textPaint = new TextPaint();
        this.paint = new Paint();
        loadAttributes(attrs);
    }

    public RatingOverViewLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.trendLabel = "实际走势";
        this.targetPriceLabel = "机构平均目标价格";
        this.buyLabel = "买入+增持";
        this.holdLabel = "持有";
        this.sellLabel = "减持+卖出";
        this.viewHeight = JarEnv.dip2pix(20.0f);
        this.textGap = JarEnv.dip2pix(10.0f);
        this.barWidth = JarEnv.dip2pix(25.0f);
        this.barHalfHeight = JarEnv.dip2pix(5.0f);
        this.textSize = (float) JarEnv.dip2pix(13.0f);
        this.textPaint = new TextPaint();
        this.paint = new Paint();
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.USProfileRatingView);
        // Index 0 of the styleable array is read as the label type. It falls back to -1 when the
        // attribute is absent, which both switches treat as no label.
        this.labelType = array.getInt(0, -1);
        // The TypedArray is recycled right after reading; labelType already holds the int value.
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored. Width is whatever the content needs and height is always
        // viewHeight, so a parent cannot resize this view through its specs.
        setMeasuredDimension(getSpecWidth(), this.viewHeight);
    }

    /**
     * Width = textGap + marker width + measured label width, truncated to int. For example,
     * textGap 20 px, a square of 2*10 = 20 px and a label measuring 52.5 px give (int) 92.5 = 92.
     */
    private int getSpecWidth() {
        float textWidth = 0.0f;
        float inlineWidth = 0.0f;
        // Text size must be set before measureText because the measured width scales with it, and
        // onMeasure can run before the first onDraw.
        this.textPaint.setTextSize(this.textSize);
        switch (this.labelType) {
            case 1:
                inlineWidth = (float) this.barWidth;
                textWidth = this.textPaint.measureText("实际走势");
                break;
            case 2:
                inlineWidth = (float) this.barWidth;
                textWidth = this.textPaint.measureText("机构平均目标价格");
                break;
            case 3:
                inlineWidth = (float) (this.barHalfHeight * 2);
                textWidth = this.textPaint.measureText("买入+增持");
                break;
            case 4:
                inlineWidth = (float) (this.barHalfHeight * 2);
                textWidth = this.textPaint.measureText("持有");
                break;
            case 5:
                inlineWidth = (float) (this.barHalfHeight * 2);
                textWidth = this.textPaint.measureText("减持+卖出");
                break;
            default:
                // Unknown types take no horizontal space.
                return 0;
        }
        return (int) (((float) this.textGap) + inlineWidth + textWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        switch (this.labelType) {
            case 1:
                this.paint.setColor(-12749128);
                this.paint.setStrokeWidth((float) JarEnv.dip2pix(1.0f));
                // The line sits on the integer vertical centre and runs the full barWidth,
                // matching the inline width used in getSpecWidth.
                canvas.drawLine(0.0f, (float) (this.viewHeight / 2), (float) this.barWidth, (float) (this.viewHeight / 2), this.paint);
                this.textPaint.setColor(-12749128);
                // Baseline = viewHeight/2 + textSize/3 pushes the baseline below centre so the
                // glyphs sit roughly centred; for example, viewHeight 40 and textSize 26 give 20 +
                // 8.67 = 28.67. x = barWidth + textGap leaves the gap after the marker.
                canvas.drawText("实际走势", (float) (this.barWidth + this.textGap), ((float) (this.viewHeight / 2)) + (this.textSize / 3.0f), this.textPaint);
                return;
            case 2:
                this.paint.setColor(-6379598);
                this.paint.setStrokeWidth((float) JarEnv.dip2pix(1.0f));
                canvas.drawLine(0.0f, (float) (this.viewHeight / 2), (float) this.barWidth, (float) (this.viewHeight / 2), this.paint);
                // The label colour follows the current skin: the black and panda skins share one
                // colour and the white skin uses another. Any other skin leaves textPaint with its
                // last colour, which is a fresh TextPaint's default on the first draw.
                String skin = SkinConfig.getSkinState(PConfiguration.sApplicationContext);
                if ("skin_state_black".equals(skin) || "skin_state_panda".equals(skin)) {
                    this.textPaint.setColor(-1906450);
                } else if ("skin_state_white".equals(skin)) {
                    this.textPaint.setColor(-15723495);
                }
                canvas.drawText("机构平均目标价格", (float) (this.barWidth + this.textGap), ((float) (this.viewHeight / 2)) + (this.textSize / 3.0f), this.textPaint);
                return;
            case 3:
                this.paint.setColor(-4112581);
                // The square has side 2*barHalfHeight and is centred on viewHeight/2. With
                // viewHeight 40 and barHalfHeight 10 it spans (0,10) to (20,30).
                Rect rect = new Rect(0, (this.viewHeight / 2) - this.barHalfHeight, this.barHalfHeight * 2, (this.viewHeight / 2) + this.barHalfHeight);
                canvas.drawRect(rect, this.paint);
                String skin2 = SkinConfig.getSkinState(PConfiguration.sApplicationContext);
                if ("skin_state_black".equals(skin2) || "skin_state_panda".equals(skin2)) {
                    this.textPaint.setColor(-1906450);
                } else if ("skin_state_white".equals(skin2)) {
                    this.textPaint.setColor(-15723495);
                }
                // The text starts after the square plus textGap, the same two widths that
                // getSpecWidth adds up.
                canvas.drawText("买入+增持", (float) ((this.barHalfHeight * 2) + this.textGap), ((float) (this.viewHeight / 2)) + (this.textSize / 3.0f), this.textPaint);
                return;
            case 4:
                this.paint.setColor(-3560889);
                Rect rect2 = new Rect(0, (this.viewHeight / 2) - this.barHalfHeight, this.barHalfHeight * 2, (this.viewHeight / 2) + this.barHalfHeight);
                canvas.drawRect(rect2, this.paint);
                String skin3 = SkinConfig.getSkinState(PConfiguration.sApplicationContext);
                if ("skin_state_black".equals(skin3) || "skin_state_panda".equals(skin3)) {
                    this.textPaint.setColor(-1906450);
                } else if ("skin_state_white".equals(skin3)) {
                    this.textPaint.setColor(-15723495);
                }
                canvas.drawText("持有", (float) ((this.barHalfHeight * 2) + this.textGap), ((float) (this.viewHeight / 2)) + (this.textSize / 3.0f), this.textPaint);
                return;
            case 5:
                this.paint.setColor(-15164589);
                Rect rect3 = new Rect(0, (this.viewHeight / 2) - this.barHalfHeight, this.barHalfHeight * 2, (this.viewHeight / 2) + this.barHalfHeight);
                canvas.drawRect(rect3, this.paint);
                String skin4 = SkinConfig.getSkinState(PConfiguration.sApplicationContext);
                if ("skin_state_black".equals(skin4) || "skin_state_panda".equals(skin4)) {
                    this.textPaint.setColor(-1906450);
                } else if ("skin_state_white".equals(skin4)) {
                    this.textPaint.setColor(-15723495);
                }
                canvas.drawText("减持+卖出", (float) ((this.barHalfHeight * 2) + this.textGap), ((float) (this.viewHeight / 2)) + (this.textSize / 3.0f), this.textPaint);
                return;
            default:
                return;
        }
    }
}
