/*
 * A bubble made of a text part on top and a triangle image below, with one setBackgroundColor call
 * tinting both parts the same colour. setTextColor and setText only change the top text, and
 * getBubbleTopView exposes that TextView to callers.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;

public class DiagnosisTriangleBubble extends RelativeLayout {
    private TextView topText;
    private ImageView bottomImage;

    public DiagnosisTriangleBubble(Context context) {
        this(context, null);
    }

    public DiagnosisTriangleBubble(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiagnosisTriangleBubble(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The inflated layout must contain a TextView with a GradientDrawable background and an
        // ImageView, because setBackgroundColor casts and tints them.
        inflate(context, R.layout.diagnosis_bubble_layout, this);
        topText = (TextView) findViewById(R.id.diagnosis_bubble_top);
        bottomImage = (ImageView) findViewById(R.id.diagnosis_bubble_bottom);
    }

    /**
     * Overrides the view's own background handling: the bubble itself gets no background, and only
     * its two parts are tinted.
     */
    @Override
    public void setBackgroundColor(int color) {
        // mutate() gives this view its own copy of the drawable state, so changing the colour does
        // not affect other views that use the same shape resource.
        GradientDrawable drawable1 = (GradientDrawable) topText.getBackground().mutate();
        drawable1.setColor(color);

        // A new triangle drawable is loaded on every call and tinted with SRC_ATOP, which keeps
        // the triangle's shape. Its alpha is set from the colour's alpha, so a translucent colour
        // makes the triangle as see-through as the top part.
        Drawable drawable = getResources().getDrawable(R.drawable.diagnosis_bubble_bg_bottom);
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        drawable.setAlpha(Color.alpha(color));
        bottomImage.setBackground(drawable);
    }

    public void setTextColor(int color) {
        topText.setTextColor(color);
    }

    public void setText(String str) {
        topText.setText(str);
    }

    public TextView getBubbleTopView() {
        return topText;
    }
}
