/*
 * Draws one horizontal stacked bar. The first element of the data list is the total that scales
 * all widths, and the remaining elements are segments laid end to end from the left edge.
 * updateData returns early for an identical list, cancels any running animation, and then either
 * copies the segments into visibleData at once or lets BarAnimation grow them from zero over 300
 * ms. onDraw reads the segments only from visibleData and the scale from data.get(0). The first
 * two segments swap between red and green by show mode, and the third is gray.
 */
package com.tencent.portfolio.stockdetails.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar chart
 */
public class BarChart extends View {
    /**
     * Index 0 is the total used as divisor, and indexes 1 and up are segment values; updateData
     * stores the caller's list reference here.
     */
    private List<Double> data = new ArrayList<>();
    /**
     * Segment values as currently drawn; during animation they are scaled copies of data[1..].
     */
    private List<Double> visibleData = new ArrayList<>();
    private Paint paint;
    private BarAnimation animation;

    public BarChart(Context context) {
        super(context);
        initPaint();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setData(List<Double> data) {
        updateData(data, false);
    }

    public void updateData(List<Double> newData, boolean shouldAnimate) {
        if (newData == null) {
            return;
        }

        // Lists with the same size and element-wise equal Doubles count as unchanged, so no redraw
        // happens and no animation restarts.
        boolean equal = false;
        if (this.data.size() == newData.size()) {
            equal = true;
            for (int i = 0; i < this.data.size(); i++) {
                if (!this.data.get(i).equals(newData.get(i))) {
                    equal = false;
                    break;
                }
            }
        }

        if (equal) {
            return;
        }

        this.data = newData;

        // Stops a running animation before a new animation or a direct copy takes over
        // visibleData.
        if (animation != null) {
            animation.cancel();
        }

        if (shouldAnimate) {
            animation = new BarAnimation();
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Setting the full values at the end makes the last frame exact, whatever
                    // interpolatedTime the final transformation received; it reads the data field
                    // at that moment.
                    visibleData.clear();

                    // The loop starts at 1 so the total in slot 0 is not drawn as a segment.
                    for (int i = 1; i < data.size(); i++) {
                        visibleData.add(data.get(i));
                    }

                    invalidate();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            animation.setDuration(300);
            animation.setInterpolator(new DecelerateInterpolator());
            startAnimation(animation);
        } else {
            visibleData.clear();

            for (int i = 1; i < data.size(); i++) {
                visibleData.add(data.get(i));
            }

            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // A new Rect starts with right = 0, so the first segment begins at the left edge and each
        // later one begins where the previous ended.
        Rect rect = new Rect();
        rect.bottom = height;

        for (int i = 0; i< visibleData.size(); i++) {
           rect.left = rect.right;
           // Width is value/total of the view width, truncated: with width 300, total 100 and
           // segments 50, 30 and 20, the right edges are 150, 240 and 300. data.get(0) is only
           // reached when visibleData is non-empty, which needs at least two data elements.
           rect.right = rect.left + (int) ((width * visibleData.get(i)) / data.get(0));

            // Make sure the minimum width is 1px if the value is non-zero.
           if (rect.right == rect.left && Math.abs(visibleData.get(i)) > 0) {
                rect.right = rect.left + 1;
           }

           // Segments past index 2 keep whatever color the paint last had.
           switch (i) {
               case 0:
                   // With show mode 0 the first segment is red and the second green; any other
                   // mode swaps the two.
                   if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                       paint.setColor(SkinResourcesUtils.getColor(R.color.common_chart_color_red));
                   } else {
                      paint.setColor(SkinResourcesUtils.getColor(R.color.common_chart_color_green));
                   }
                   break;
               case 1:
                   if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                       paint.setColor(SkinResourcesUtils.getColor(R.color.common_chart_color_green));
                   } else {
                       paint.setColor(SkinResourcesUtils.getColor(R.color.common_chart_color_red));
                   }
                   break;
               case 2:
                   paint.setColor(SkinResourcesUtils.getColor(R.color.common_chart_color_gray));
                   break;
           }

           canvas.drawRect(rect, paint);
        }
    }

    /**
     * Animate bar chart from left to right
     */
    class BarAnimation extends Animation {
        /**
         * Each frame rebuilds visibleData as data[1..] times interpolatedTime, which runs from 0
         * to 1 and slows near the end. The total is not scaled, so at 0.5 a segment of 50 out of
         * 100 is drawn half as wide and the bar grows from the left.
         */
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            visibleData.clear();

            for (int i = 1; i < data.size(); i++) {
                visibleData.add(data.get(i) * interpolatedTime);
            }

            invalidate();
        }
    }
}
