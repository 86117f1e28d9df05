/*
 * A ReplacementSpan that draws a given name instead of the text it covers. It uses a single
 * resource color and cuts the name with "..." when it is wider than maxWidth. getSize and draw
 * both call ellipsize, but the cutting happens only once, so the first paint used decides the
 * shortened text.
 */
package com.tencent.portfolio.social.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.text.style.ReplacementSpan;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.function_EditorModle.R;

/**
 * 关键词替换负责人
 */
public class SocialKeyWordsSpan extends ReplacementSpan {
    private String text = "";
    /**
     * Static, so every new instance writes the same resource color into this one field, shared by
     * all spans.
     */
    private static int textColor;
    private float maxWidth = 0f;
    /**
     * Cleared after the first ellipsize call whether or not the name was cut.
     */
    private boolean needsEllipsis=true;

    public SocialKeyWordsSpan(String name, float maxWidth) {
        this.text = name;
        this.maxWidth = maxWidth;
        textColor = PConfigurationCore.sApplicationContext.getResources().getColor(R.color.stock_rssview_content_userName_txtColor);
    }
    
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        paint.setColor(textColor);
        ellipsize(paint);
        // Draws the stored name, not the characters of the text passed in.
        canvas.drawText(this.text, 0, this.text.length(), x, y, paint);
    }
    
    
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, FontMetricsInt fm) {
    	ellipsize(paint);
        // The reported width is the width after any cut, matching what draw renders.
        return Math.round(paint.measureText(this.text, 0, this.text.length()));
      }
    private void ellipsize(Paint paint) {
    	// 如果已经做过省略处理则不再处理
        if(text == null || text.length() == 0 || !needsEllipsis) {
            return;
        }

        // 先判断长度是否超过限制的最大宽度
        float measureText = paint.measureText(text);
    	if(measureText > maxWidth) {
    		// 判断省略号的长度
    		float ellipsisLength = paint.measureText("...");
    		// With maxWidth 100 and "..." 12 wide, characters are removed from the end until the
    		// name is at most 88 wide, and then "..." is added. The field itself is reduced to 88.
    		maxWidth = maxWidth - ellipsisLength;
    		int length = text.length();
    		while(measureText > maxWidth) {
    			text = text.substring(0, length - 1);
    			length--;
    			measureText = paint.measureText(text);
    		}

    		text = text + "...";
    	}
        // Later calls return early here, so the text is never cut twice.
        this.needsEllipsis=false;
    }
 }
