/*
 * Animates a view's height between two LayoutParams values by writing the interpolated height into
 * the view's own params.
 */
package com.tencent.portfolio.groups.util;

import android.animation.TypeEvaluator;
import android.view.View;
import android.view.ViewGroup;

public class HeightEvaluator implements TypeEvaluator {

    private View view;

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        ViewGroup.LayoutParams startParams = (ViewGroup.LayoutParams) startValue;
        ViewGroup.LayoutParams endParams = (ViewGroup.LayoutParams) endValue;
        return interpolate(fraction, startParams, endParams);
    }

    public HeightEvaluator(View view){
        this.view=view;
    }

    /**
     * Returns the view's current LayoutParams object rather than a new one, and only its height
     * changes. With heights 100 and 300 at fraction 0.25 it sets 100 + 0.25 × 200 = 150, and the
     * int cast drops any fractional part.
     */
    public ViewGroup.LayoutParams interpolate(float fraction, ViewGroup.LayoutParams startValue, ViewGroup.LayoutParams endValue) {
        ViewGroup.LayoutParams params1=view.getLayoutParams();
        params1.height=(int)(startValue.height+fraction*(endValue.height-startValue.height));
        return  params1;
    }

}
