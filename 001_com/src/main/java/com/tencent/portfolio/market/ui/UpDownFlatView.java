/*
 * Draws a thin horizontal bar split into up to three filled segments whose widths are proportional
 * to three values, with small gaps and slanted inner edges between them, and animates changes to
 * those values. animateValues stores the new sum in totalValue and starts UpdateValueAnimation.
 * That animation first nudges the targets so the rightmost visible segment is at least as wide as
 * the slant. On each frame it then moves the view's current values toward the targets and
 * invalidates. onDraw rebuilds the quadrilaterals from the current values, the measured size and
 * the shared gap and slant widths, and fills each one with a skin-dependent color.
 */
package com.tencent.portfolio.market.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.TPJarEnv;

import java.util.ArrayList;
import java.util.List;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
public class UpDownFlatView extends View {

    private int viewHeight;
    /**
     * Starts as the screen width minus 20dp so UpdateValueAnimation has a width for its minimum
     * before the first draw; onDraw replaces it with the measured width.
     */
    float viewWidth;

    /**
     * Current values on screen, moved by the animation and read by onDraw; totalValue is their sum
     * and the denominator for every segment width.
     */
    float firstValue, secondValue, thirdValue, totalValue;

    /**
     * Rebuilt on every draw; each list holds either no points or exactly four, in the order
     * bottom-left, bottom-right, top-right, top-left.
     */
    private List<PointF> firstPolygon;
    private List<PointF> secondPolygon;
    private List<PointF> thirdPolygon;

    /**
     * Both are in pixels: gapWidth is the space between segments along the bottom edge, and
     * slantWidth is how far an inner top corner sits to the right of its bottom corner.
     */
    float gapWidth;
    float slantWidth;

    private Paint fillPaint;

    /**
     * All three constructors set the same defaults, so a change to one must be repeated in the
     * others.
     */
    public UpDownFlatView(Context context) {
        super(context);
        viewWidth = JarEnv.sScreenWidth - JarEnv.dip2pix(20);

        firstPolygon = new ArrayList<>();
        secondPolygon = new ArrayList<>();
        thirdPolygon = new ArrayList<>();

        gapWidth = JarEnv.dip2pix(3);
        slantWidth = JarEnv.dip2pix(5);

        fillPaint = new Paint();
    }

    public UpDownFlatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        viewWidth = JarEnv.sScreenWidth - JarEnv.dip2pix(20);

        firstPolygon = new ArrayList<>();
        secondPolygon = new ArrayList<>();
        thirdPolygon = new ArrayList<>();

        gapWidth = JarEnv.dip2pix(3);
        slantWidth = JarEnv.dip2pix(5);

        fillPaint = new Paint();
    }

    public UpDownFlatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewWidth = JarEnv.sScreenWidth - JarEnv.dip2pix(20);

        firstPolygon = new ArrayList<>();
        secondPolygon = new ArrayList<>();
        thirdPolygon = new ArrayList<>();

        gapWidth = JarEnv.dip2pix(3);
        slantWidth = JarEnv.dip2pix(5);

        fillPaint = new Paint();
    }

    /**
     * Needs at least three entries and reads only the first three. totalValue must hold the new
     * sum before the animation is built, because its constructor uses totalValue to compute the
     * minimum segment width.
     */
    public void animateValues(int[] values) {
        totalValue = values[0] + values[1] + values[2];

        UpdateValueAnimation animation = new UpdateValueAnimation(this, values);
        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator());

        startAnimation(animation);
    }

    /**
     * Holds the adjusted targets and writes straight into the view's value fields on each frame,
     * so the view instance is the state they share.
     */
    static class UpdateValueAnimation extends Animation {

        private float targetFirst;
        private float targetSecond;
        private float targetThird;

        final UpDownFlatView view;

        public UpdateValueAnimation(UpDownFlatView view, int[] targetValues) {
            super();
            this.view = view;

            targetFirst = targetValues[0];
            targetSecond = targetValues[1];
            targetThird = targetValues[2];

            // number of gaps between the non-empty segments
            int validValuesCount = -1;
            if (targetFirst != 0) {
                ++validValuesCount;
            }
            if (targetSecond != 0) {
                ++validValuesCount;
            }
            if (targetThird != 0) {
                ++validValuesCount;
            }
            // With one non-zero value there is no gap; with all values zero the count would stay
            // at -1, so it is clamped to 0.
            if (validValuesCount <= 0) {
                validValuesCount = 0;
            }

            // smallest value, rounded up, whose segment is as wide as the slant
            int minValue = (int) ((double) (view.slantWidth / (view.viewWidth - validValuesCount * view.gapWidth) * view.totalValue) + 0.99);

            // Example: slantWidth 15, viewWidth 1020, two gaps of 9 and a total of 1000 give 15 /
            // 1002 * 1000 ≈ 14.97, and adding 0.99 then truncating yields 15. Only the rightmost
            // non-zero segment is raised to this minimum, because its top-left sits slantWidth
            // right of its bottom-left while its right edge stays at viewWidth, so a narrower
            // segment would fold over. The added amount is taken from another segment, so the sum
            // is unchanged. A lone segment is never adjusted.
            if (validValuesCount == 1) {
                // First is zero, so third is rightmost and second gives up the difference.
                if (targetFirst == 0) {
                    if (targetThird < minValue) {
                        int deltaValue = minValue - (int) (targetThird);
                        targetThird += deltaValue;
                        targetSecond -= deltaValue;
                    }
                } else if (targetSecond == 0){
                    if (targetThird < minValue) {
                        int deltaValue = minValue - (int) (targetThird);
                        targetThird += deltaValue;
                        targetFirst -= deltaValue;
                    }
                } else {
                    if (targetSecond < minValue) {
                        int deltaValue = minValue - (int) (targetSecond);
                        targetSecond += deltaValue;
                        targetFirst -= deltaValue;
                    }
                }
            } else if (validValuesCount == 2) {
                // Example with targets 600, 395, 5 and minValue 15: third becomes 15 and the delta
                // of 10 comes from first (600 > 10), giving 590. Second pays only when first is
                // not larger than the delta.
                if (targetThird < minValue) {
                    int deltaValue = minValue - (int) (targetThird);
                    targetThird += deltaValue;
                    if (targetFirst > deltaValue) {
                        targetFirst -= deltaValue;
                    } else {
                        targetSecond -= deltaValue;
                    }
                }
            }
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            // Each frame moves a value by a fraction of the remaining distance, not from a fixed
            // start. When interpolatedTime reaches 1 on the last frame, the values land exactly on
            // the targets. totalValue is recomputed from the current values so the segments always
            // fill the bar.
            view.firstValue += (targetFirst - view.firstValue) * interpolatedTime;
            view.secondValue += (targetSecond - view.secondValue) * interpolatedTime;
            view.thirdValue += (targetThird - view.thirdValue) * interpolatedTime;
            view.totalValue = view.firstValue + view.secondValue + view.thirdValue;

            view.invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // A wrap_content or unspecified height falls back to a fixed 7dp bar, and an exact height
        // is used as given; width follows the default rules in both cases.
        if (heightSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(
                    getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    JarEnv.dip2pix(7));
        } else {
            setMeasuredDimension(
                    getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    heightSpecSize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The measured size replaces the screen-based estimate, so the next animation computes its
        // minimum with the real width.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // number of gaps between the non-empty segments
        int validValuesCount = -1;
        if (firstValue != 0) {
            ++validValuesCount;
        }
        if (secondValue != 0) {
            ++validValuesCount;
        }
        if (thirdValue != 0) {
            ++validValuesCount;
        }
        if (validValuesCount <= 0) {
            validValuesCount = 0;
        }

        // The lists are reused across draws, so they are emptied before this frame's corners go
        // in.
        firstPolygon.clear();
        secondPolygon.clear();
        thirdPolygon.clear();

        PointF firstBottomLeft = null;
        PointF firstBottomRight = null;
        PointF firstTopRight = null;
        PointF firstTopLeft = null;

        PointF secondBottomLeft = null;
        PointF secondBottomRight = null;
        PointF secondTopRight = null;
        PointF secondTopLeft = null;

        PointF thirdBottomLeft = null;
        PointF thirdBottomRight = null;
        PointF thirdTopRight = null;
        PointF thirdTopLeft = null;

        // Segments are laid out left to right starting from the first positive value. Each width
        // is value / totalValue * (viewWidth - gaps * gapWidth). The leftmost segment has a
        // vertical left edge at x 0. The last segment ends vertically at viewWidth, so its width
        // is whatever remains.
        if (firstValue > 0) {
            firstBottomLeft = new PointF(0, viewHeight);
            firstTopLeft = new PointF(0, 0);
            if (validValuesCount == 0) {
                //none other groups
                firstBottomRight = new PointF(viewWidth, viewHeight);
                firstTopRight = new PointF(viewWidth, 0);
            } else if (validValuesCount == 1) {
                //with one other group
                firstBottomRight = new PointF(firstValue / totalValue * (viewWidth - gapWidth), viewHeight);
                firstTopRight = new PointF(firstValue / totalValue * (viewWidth - gapWidth) + slantWidth, 0);

                if (secondValue > 0) {
                    //with second group
                    secondBottomLeft = new PointF(firstValue / totalValue * (viewWidth - gapWidth) + gapWidth, viewHeight);
                    secondTopLeft = new PointF(firstValue / totalValue * (viewWidth - gapWidth) + gapWidth + slantWidth, 0);
                    secondBottomRight = new PointF(viewWidth, viewHeight);
                    secondTopRight = new PointF(viewWidth, 0);
                } else {
                    //with third group
                    thirdBottomLeft = new PointF(firstValue / totalValue * (viewWidth - gapWidth) + gapWidth, viewHeight);
                    thirdTopLeft = new PointF(firstValue / totalValue * (viewWidth - gapWidth) + gapWidth + slantWidth, 0);
                    thirdBottomRight = new PointF(viewWidth, viewHeight);
                    thirdTopRight = new PointF(viewWidth, 0);
                }
            } else {
                //with two other groups
                firstBottomRight = new PointF(firstValue / totalValue * (viewWidth - 2 * gapWidth), viewHeight);
                firstTopRight = new PointF(firstBottomRight.x + slantWidth, 0);

                secondBottomLeft = new PointF(firstBottomRight.x + gapWidth, viewHeight);
                secondBottomRight = new PointF(secondBottomLeft.x + secondValue / totalValue * (viewWidth - 2 * gapWidth), viewHeight);
                secondTopRight = new PointF(secondBottomRight.x + slantWidth, 0);
                secondTopLeft = new PointF(secondBottomLeft.x + slantWidth, 0);

                thirdBottomLeft = new PointF(secondBottomRight.x + gapWidth, viewHeight);
                thirdBottomRight = new PointF(viewWidth, viewHeight);
                thirdTopRight = new PointF(viewWidth, 0);
                thirdTopLeft = new PointF(thirdBottomLeft.x + slantWidth, 0);
            }

        } else if (secondValue > 0) {
            secondBottomLeft = new PointF(0, viewHeight);
            secondTopLeft = new PointF(0, 0);
            if (validValuesCount == 0) {
                //none other groups
                secondBottomRight = new PointF(viewWidth, viewHeight);
                secondTopRight = new PointF(viewWidth, 0);
            } else {
                //with third group
                secondBottomRight = new PointF(secondValue / totalValue * (viewWidth - gapWidth), viewHeight);
                secondTopRight = new PointF(secondBottomRight.x + slantWidth, 0);

                thirdBottomLeft = new PointF(secondBottomRight.x + gapWidth, viewHeight);
                thirdBottomRight = new PointF(viewWidth, viewHeight);
                thirdTopRight = new PointF(viewWidth, 0);
                thirdTopLeft = new PointF(thirdBottomLeft.x + slantWidth, 0);
            }
        } else if (thirdValue > 0) {
            thirdBottomLeft = new PointF(0, viewHeight);
            thirdBottomRight = new PointF(viewWidth, viewHeight);
            thirdTopRight = new PointF(viewWidth, 0);
            thirdTopLeft = new PointF(0, 0);
        } else {
            // No value is positive, so the second segment is drawn across the full width.
            secondBottomLeft = new PointF(0, viewHeight);
            secondBottomRight = new PointF(viewWidth, viewHeight);
            secondTopRight = new PointF(viewWidth, 0);
            secondTopLeft = new PointF(0, 0);
        }



        // A polygon is filled only when the branch above set all four of its corners; segments not
        // involved keep an empty list and are skipped below.
        if (null != firstBottomLeft && null != firstTopLeft && null != firstBottomRight && null != firstTopRight) {
            firstPolygon.add(firstBottomLeft);
            firstPolygon.add(firstBottomRight);
            firstPolygon.add(firstTopRight);
            firstPolygon.add(firstTopLeft);
        }

        if (null != secondBottomLeft && null != secondTopLeft && null != secondBottomRight && null != secondTopRight) {
            secondPolygon.add(secondBottomLeft);
            secondPolygon.add(secondBottomRight);
            secondPolygon.add(secondTopRight);
            secondPolygon.add(secondTopLeft);
        }


        if (null != thirdBottomLeft && null != thirdTopLeft && null != thirdBottomRight && null != thirdTopRight) {
            thirdPolygon.add(thirdBottomLeft);
            thirdPolygon.add(thirdBottomRight);
            thirdPolygon.add(thirdTopRight);
            thirdPolygon.add(thirdTopLeft);
        }


        if (firstPolygon.size() > 0) {
            drawPolygon(canvas, firstPolygon, getFirstColor());
        }

        if (secondPolygon.size() > 0) {
            // The second segment is drawn only for the black, panda and white skin states, and
            // both branches use the same color resource; any other skin state leaves it undrawn.
            String skinState = SkinConfig.getSkinState(TPJarEnv.sApplicationContext);
            if ("skin_state_black".equals(skinState) || "skin_state_panda".equals(skinState)) {
                drawPolygon(canvas, secondPolygon, SkinResourcesUtils.a(2131493553));
            } else if ("skin_state_white".equals(skinState)) {
                drawPolygon(canvas, secondPolygon, SkinResourcesUtils.a(2131493553));
            }
        }

        if (thirdPolygon.size() > 0) {
            // The third segment takes getSecondColor, so the two outer segments always use
            // opposite colors of the pair.
            drawPolygon(canvas, thirdPolygon, getSecondColor());
        }

    }

    /**
     * Returns one of two skin-resolved colors, and getSecondColor returns the other; the pair
     * swaps when the show mode is not 0.
     */
    public static int getFirstColor(){
        int colorId;
        if(BaseUtilsRunningStatus.getInstance().getShowMode() == 0){
            colorId = SkinResourcesUtils.a(2131493554);
        }else {
            colorId = SkinResourcesUtils.a(2131493546);
        }

        return colorId;
    }

    public static int getSecondColor(){
        int colorId;
        if(BaseUtilsRunningStatus.getInstance().getShowMode() == 0){
            colorId = SkinResourcesUtils.a(2131493546);
        }else {
            colorId = SkinResourcesUtils.a(2131493554);
        }
        return colorId;
    }

    /**
     * Reads exactly the first four points, so the list must hold at least four. The shared Paint
     * is reconfigured on each call and keeps the color of the last segment drawn.
     */
    private void drawPolygon(Canvas canvas, List<PointF> points, int color) {
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(color);
        Path polygonPath = new Path();
        polygonPath.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < 4; ++i) {
            polygonPath.lineTo(points.get(i).x, points.get(i).y);
        }
        polygonPath.close();
        canvas.drawPath(polygonPath, fillPaint);
    }

}
