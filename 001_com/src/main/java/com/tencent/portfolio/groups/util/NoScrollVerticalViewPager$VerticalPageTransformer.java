/*
 * Page transformer that turns ViewPager's horizontal paging into vertical sliding.
 */
package com.tencent.portfolio.groups.util;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

class NoScrollVerticalViewPager$VerticalPageTransformer implements ViewPager.PageTransformer
{
    final NoScrollVerticalViewPager pager;

    NoScrollVerticalViewPager$VerticalPageTransformer(NoScrollVerticalViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Pages more than one position away are hidden with alpha 0.
        if (position < -1){
            page.setAlpha(0);
        }else if (position <= 1) {
            page.setAlpha(1);
            // The horizontal shift ViewPager applies is cancelled and the page moves vertically
            // instead; position 0.5 on a 1000px-tall page gives translationY 500.
            page.setTranslationX(page.getWidth() * -position);
            float yPosition = position * page.getHeight();
            page.setTranslationY(yPosition);
        }else
        {
            page.setAlpha(0);
        }
    }
}
