/*
 * Draws one line of tips text centred on a rounded, translucent background. The paints are built
 * once in the constructors with defaults of white, 14 dp and the icon-font typeface. The XML
 * attributes tipsText, tipsTextSize and tipsTextColor can override these defaults. The baseline
 * offset is computed from the final text size, and onDraw uses it to place the text at the
 * vertical centre. The background is the full view height and 30 dp wider than the text, with
 * fully rounded ends.
 */
package com.tencent.portfolio.shdynamic.widget.player.live;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.function_HippyModle.R;
import com.tencent.portfolio.widget.IconfontManager;

public class SdLivePlayerTipsView extends View {

    private Paint backgroundPaint;
    private TextPaint textPaint;
    private int textColor;
    private String tipsText;
    private float textBaselineOffset;

    public SdLivePlayerTipsView(Context context) {
        super(context);
        initPaints(context, null);
    }

    public SdLivePlayerTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context, attrs);
    }

    public SdLivePlayerTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs);
    }

    private void initPaints(Context context, AttributeSet attrs) {

        // 文本画笔
        textColor = Color.WHITE;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // The default size, which is kept unless the attribute supplies a positive size.
        textPaint.setTextSize(JarEnv.dip2pix(14.0f));
        textPaint.setTypeface(IconfontManager.INSTANCE.getIconFontTypeface());
        textPaint.setColor(textColor);

        // 读取外部配置
        if (attrs != null && context != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SdLivePlayerTipsView, 0, 0);
            tipsText = typedArray.getString(R.styleable.SdLivePlayerTipsView_tipsText);
            // A missing attribute reads as 0 and so keeps the 14 dp default.
            float textSize = typedArray.getDimensionPixelSize(R.styleable.SdLivePlayerTipsView_tipsTextSize, 0);
            if (textSize > 0)
                textPaint.setTextSize(textSize);
            textColor = typedArray.getColor(R.styleable.SdLivePlayerTipsView_tipsTextColor, textColor);
            textPaint.setColor(textColor);
            // The TypedArray must be recycled once its values have been read.
            typedArray.recycle();
        }
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Baseline offset from the top of the text box, for the final text size. It is added to
        // the vertical padding in onDraw to centre the glyphs.
        textBaselineOffset = fontMetrics.bottom - fontMetrics.descent - fontMetrics.ascent;

        // 背景画笔
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.parseColor("#89000000"));
        backgroundPaint.setAntiAlias(true);
    }

    /**
     * Only stores the text; it shows up the next time the view is drawn.
     */
    public void setTipsText(String tipsText) {
        this.tipsText = tipsText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Null text draws nothing, not even the background.
        if (tipsText == null) return;

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        float textWidth = textPaint.measureText(tipsText);
        float textHeight = textPaint.getTextSize();
        // (height - textSize)/2 is the top of a text-sized box centred vertically, and the
        // baseline offset moves the draw point to the baseline.
        float textBottom = (height - textHeight)/2 + textBaselineOffset;
        float textLeft = (width - textWidth)/2;

        // With 100 px of text and 30 dp equal to 30 px, the background is 130 px wide and starts
        // at (width - 130)/2.
        float backgroundWidth = textWidth + JarEnv.dip2pix(30);
        float backgroundLeft = (width - backgroundWidth) / 2f;
        RectF backgroundRect = new RectF(backgroundLeft, 0, backgroundLeft+backgroundWidth, height);
        // A radius of half the height makes the ends semicircles; integer division rounds odd
        // heights down.
        canvas.drawRoundRect(backgroundRect, height/2, height/2, backgroundPaint);

        canvas.drawText(tipsText, textLeft, textBottom, textPaint);
    }
}
