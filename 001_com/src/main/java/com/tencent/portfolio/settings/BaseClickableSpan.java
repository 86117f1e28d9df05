/*
 * Clickable text span drawn in a fixed blue with no underline or shadow. A click sets the host
 * TextView's highlight color to transparent, so a tap shows no tint; the clicked view must be a
 * TextView for the cast.
 */
package com.tencent.portfolio.settings;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.tencent.appconfig.PConfigurationCore;

public class BaseClickableSpan extends ClickableSpan {
    @Override
    public void onClick(View view) {
        ((TextView) view).setHighlightColor(PConfigurationCore.sApplicationContext.getResources().getColor(android.R.color.transparent));
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setColor(Color.parseColor("#4774b3"));
        textPaint.setUnderlineText(false);
        textPaint.clearShadowLayer();
    }
}
