package com.tencent.portfolio.tradex.hs.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline with rounded top corners only: the rounded rectangle extends one radius below the view,
 * so its bottom corners fall outside the clip and stay square.
 */
public class TradeTopRoundedCornerOutlineProvider extends ViewOutlineProvider {
    private final int radius;

    public TradeTopRoundedCornerOutlineProvider(int radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + radius, radius);
    }
}
