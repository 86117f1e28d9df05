/*
 * Draws an icon followed by a short label as one ImageSpan, and reports line metrics that centre
 * the icon on the text. getSize and draw both pass through ellipsizeText. On the first call it
 * shortens the label to fit maxWidth with a trailing "...". Later calls reuse the stored, already
 * shortened label.
 */
package com.tencent.portfolio.social.common;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.function_EditorModle.R;

/***
 * 图文混合类， 在一个图片后紧跟一个文字
 *
 */
public class SocialTextImgSpan
        extends
        ImageSpan {

    /**
     * Colour of the label for this instance.
     */
    private int userNameColor;
    /**
     * Size applied to the paint before the label is drawn.
     */
    private float textSize;
    private String text = "";
    private float maxWidth = 0;
    /**
     * True until the label has been fitted once; fitting rewrites text and maxWidth, so it must
     * run only once.
     */
    private boolean ellipsizePending = true;

    public SocialTextImgSpan(
            Drawable drawable,
            float textSize,
            String text,
            float maxWidth)
    {
        super(drawable);
        this.textSize = textSize;
        this.text = text;
        this.maxWidth = maxWidth;
        Resources res = PConfigurationCore.sApplicationContext.getResources();
        userNameColor = res.getColor(R.color.stock_rssview_content_userName_txtColor);
    }

    public SocialTextImgSpan(
            Drawable drawable,
            float textSize,
            String text,
            float maxWidth,
            int userNameColor)
    {
        super(drawable);
        this.textSize = textSize;
        this.text = text;
        this.maxWidth = maxWidth;
        Resources res = PConfigurationCore.sApplicationContext.getResources();
        this.userNameColor = userNameColor;
    }

    @Override
    public int getSize(
            Paint paint,
            CharSequence text,
            int start,
            int end,
            FontMetricsInt fm)
    {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        // Line metrics are centred on the icon: with a 40 px icon and a 48 px font, ascent is -(20
        // + 12) = -32 and descent is 20 - 12 = 8, so the line is exactly the icon's height.
        if (fm != null) {
            FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.bottom - pfm.top;
            int halfImageHeight = (rect.bottom - rect.top) / 2;
            int topoffset = halfImageHeight - fontHeight / 4;
            fm.ascent = -(halfImageHeight + fontHeight / 4);
            fm.bottom = topoffset;
            fm.descent = fm.bottom;
            fm.top = fm.ascent;
        }
        // Example: a 100 px label after a 40 px icon reports 100 + 40 + 5 = 145 px.
        int textWidth = measureTextWidth(paint);
        // The reported width is the label plus the icon, plus the 5 px gap added in draw when
        // there is a label.
        return textWidth + d.getBounds().width() + (this.text.length() > 0 ? 5 : 0);
    }

    private int measureTextWidth(Paint paint){
        ellipsizeText(paint);
        return Math.round(paint.measureText(this.text , 0 , this.text.length()));
    }

    private int getImageWidth(){
        Drawable drawable = getDrawable();
        return drawable.getBounds().width();
    }

    @Override
    public void draw(
            Canvas canvas,
            CharSequence text,
            int start,
            int end,
            float x,
            int top,
            int y,
            int bottom,
            Paint paint)
    {
        Drawable b = getDrawable();
        canvas.save();
        paint.setTextSize(textSize);
        FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // transY centres the icon on the midpoint between ascent and descent around baseline y.
        int transY = (y + fontMetrics.descent + y + fontMetrics.ascent) / 2
                - b.getBounds().bottom / 2;
        canvas.translate(x, transY);

        b.draw(canvas);
        canvas.restore();

        x = x + getImageWidth() + 5;
        // A colour of 0 leaves the paint's colour unchanged.
        if (userNameColor != 0) {
            paint.setColor(userNameColor);
        }

        ellipsizeText(paint);
        canvas.drawText(this.text, 0, this.text.length(), x, y, paint);

    }

    private void ellipsizeText(Paint paint){
        if(text == null || text.length() == 0){
            return;
        }
        //进行文字断句 和 ...
        if(ellipsizePending){
            float textwidth = paint.measureText(this.text);
            // Example: maxWidth 100 and a 12 px "..." give a limit of 88; characters are dropped
            // from the end until the label fits, then "..." is appended.
            if(textwidth > maxWidth)
            {
                float ellipSize = paint.measureText("...");
                maxWidth -= ellipSize;
                int index = this.text.length();

                while(textwidth > maxWidth){
                    this.text = this.text.substring(0 , index-1);
                    --index;
                    textwidth = paint.measureText(this.text);
                }

                this.text += "...";
            }
            ellipsizePending = false;
        }
    }

}
