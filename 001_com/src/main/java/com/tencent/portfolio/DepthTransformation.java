/*
 * Page transformer for ViewPager. Pages from -1 to 0 are drawn normally, and pages from 0 to 1 are
 * held in place, shrunk and faded. Pages beyond either end are fully transparent.
 */
package com.tencent.portfolio;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DepthTransformation implements ViewPager.PageTransformer {
    @Override // androidx.viewpager.widget.ViewPager.PageTransformer
    public void transformPage(View view, float position) {
        if (position < -1.0f) {
            view.setAlpha(0.0f);
            return;
        }
        if (position <= 0.0f) {
            view.setAlpha(1.0f);
            view.setTranslationX(0.0f);
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
            return;
        }
        if (position <= 1.0f) {
            // At position 0.5 the page is shifted back by half its width, scaled to 0.95 and given
            // alpha 0.5.
            view.setTranslationX((-position) * view.getWidth());
            float scaleFactor = 1.0f - (0.1f * position);
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            view.setAlpha(1.0f - Math.abs(position));
            return;
        }
        view.setAlpha(0.0f);
    }
}
