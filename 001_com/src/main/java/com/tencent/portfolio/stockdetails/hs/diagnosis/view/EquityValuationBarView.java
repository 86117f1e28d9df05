/*
 * Draws a thin horizontal bar split into up to three adjoining segments (left, center, right),
 * each sized by its share of the three counts passed to setValue. onDraw reads the measured size
 * and counts the nonzero segments to decide how many gaps to reserve. It then builds four corner
 * points for each visible segment and passes each list to drawBar, which fills the closed path
 * with a horizontal gradient. Each top corner at an inner boundary sits tipOffset to the right of
 * its bottom corner, so inner edges slant while the outer ends stay vertical. The point lists, the
 * Paint and the gradient field are instance state that is reset or rebuilt on every draw.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.TPJarEnv;

import java.util.ArrayList;
import java.util.List;

public class EquityValuationBarView extends View {
    /**
     * Starting value only; onDraw replaces it with the measured width before any point is
     * computed.
     */
    private float viewWidth = JarEnv.sScreenWidth - JarEnv.dip2pix(20);
    private int viewHeight;
    /**
     * With left 1, the others 0 and total 1, a view drawn before setValue shows a single
     * full-width left bar, because only one segment is nonzero and no gap is reserved.
     */
    private float leftValue = 1;
    private float rightValue = 0;
    private float centerValue = 0;
    private float totalValue = 1;
    /**
     * Each list holds corners in the order bottom-left, bottom-right, top-right, top-left, and
     * drawBar depends on that order.
     */
    private List<PointF> leftPoints = new ArrayList<>();
    private List<PointF> centerPoints = new ArrayList<>();
    private List<PointF> rightPoints = new ArrayList<>();
    /**
     * Pixels left empty between two adjacent segments; tipOffset is how far each top corner at an
     * inner boundary is shifted right of its bottom corner.
     */
    private float gap = JarEnv.dip2pix(3);
    private float tipOffset = JarEnv.dip2pix(5);
    private Paint paint = new Paint();
    /**
     * Holds whichever gradient the last get...LinearGradient call built; each call replaces it.
     */
    private LinearGradient gradient = null;


    public EquityValuationBarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

    }


    public EquityValuationBarView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }


    public EquityValuationBarView(Context context) {
        super(context);
    }
    /**
     * Expects at least three entries: index 0 is left, 1 is center and 2 is right, and a shorter
     * array throws ArrayIndexOutOfBoundsException. The sum is computed as an int before it becomes
     * a float, and invalidate schedules onDraw with the new proportions.
     */
    public void setValue(int [] values){
        totalValue = values[0] + values[1] + values[2];
        leftValue = values[0];
        centerValue = values[1];
        rightValue = values[2];
        invalidate();
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // An EXACTLY height spec is used as given; any other mode falls back to 7dp. Width always
        // follows the default measurement of the width spec.
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int mHeight = MeasureSpec.getSize(heightMeasureSpec);
        if(heightMode == MeasureSpec.EXACTLY){
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), mHeight);
        }else{
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), JarEnv.dip2pix(7));
        }
    }

    /**
     * 计算点坐标的规则如下：
     * 1. 计算出当前有几个区块需要显示
     * 1. 计算gap为3dp
     * 2.点的位置都应该是往长度方向延伸
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // showModule ends as the number of nonzero segments minus one, which is also the number of
        // gaps to reserve: three nonzero values give 2, and one gives 0. All zero gives -1, which
        // is clamped to 0.
        int showModule = 2;
        if(leftValue == 0){
            showModule --;
        }
        if(centerValue == 0){
            showModule --;
        }
        if(rightValue == 0){
            showModule --;
        }
        if(showModule <= 0 ){
            showModule = 0;
        }
        leftPoints.clear();
        centerPoints.clear();
        rightPoints.clear();

        PointF leftBottomRisePoint = null;
        PointF rightBottomRisePoint = null;
        PointF rightTopRisePoint = null;
        PointF leftTopRisePoint = null;
        PointF centerBottomPoint = null;
        PointF centerBottomRightPoint = null;
        PointF rightTopPoint = null;
        PointF centerTopPoint = null;
        PointF centerTopRightPoint = null;
        PointF rightBottomPoint = null;
        PointF rightBottomRightPoint = null;
        PointF rightTopRightPoint = null;
            if(leftValue > 0) {
                leftBottomRisePoint = new PointF(0, viewHeight);
                leftTopRisePoint = new PointF(0, 0);
                // Only the left value is nonzero, so it fills the whole width with no slant.
                if (showModule == 0) {
                    rightBottomRisePoint = new PointF(viewWidth, viewHeight);
                    rightTopRisePoint = new PointF(viewWidth, 0);
                } else if (showModule == 1) {
                    // Two segments, so one gap is reserved. Example with width 303, gap 3 and
                    // values {1,0,3}: the left bar ends at 0.25*300 = 75, and the next segment
                    // starts at 78 and runs to the right edge.
                    rightBottomRisePoint = new PointF(leftValue / totalValue * (viewWidth - gap), viewHeight);
                    rightTopRisePoint = new PointF(leftValue / totalValue * (viewWidth - gap) + tipOffset, 0);
                    // The second segment is the center one when its value is nonzero, otherwise
                    // the right one; only that segment's points are set.
                    if (centerValue > 0) {
                        centerBottomPoint = new PointF(leftValue / totalValue * (viewWidth - gap) + gap, viewHeight);
                        centerBottomRightPoint = new PointF(viewWidth, viewHeight);
                        centerTopRightPoint = new PointF(viewWidth, 0);
                        centerTopPoint = new PointF(leftValue / totalValue * (viewWidth - gap) + gap + tipOffset, 0);
                    } else {
                        rightBottomPoint = new PointF(leftValue / totalValue * (viewWidth - gap) + gap, viewHeight);
                        rightBottomRightPoint = new PointF(viewWidth, viewHeight);
                        rightTopRightPoint = new PointF(viewWidth, 0);
                        rightTopPoint = new PointF(leftValue / totalValue * (viewWidth - gap) + gap + tipOffset, 0);
                    }
                } else {
                    // All three are nonzero, so two gaps are reserved. Example with width 306, gap
                    // 3 and values {1,1,2}: usable width is 300, the left bar ends at 75, the
                    // center spans 78 to 153, and the right spans 156 to 306.
                    rightBottomRisePoint = new PointF(leftValue / totalValue * (viewWidth - gap * 2), viewHeight);
                    rightTopRisePoint = new PointF(rightBottomRisePoint.x + tipOffset, 0);
                    centerBottomPoint = new PointF(rightBottomRisePoint.x + gap, viewHeight);
                    centerBottomRightPoint = new PointF(centerBottomPoint.x + centerValue / totalValue * (viewWidth - gap * 2), viewHeight);
                    centerTopRightPoint = new PointF(centerBottomRightPoint.x + tipOffset, 0);
                    centerTopPoint = new PointF(centerBottomPoint.x + tipOffset, 0);
                    // The right segment is not sized from rightValue; it takes whatever is left,
                    // so its right end always meets the view edge.
                    rightBottomRightPoint = new PointF(viewWidth, viewHeight);
                    rightTopRightPoint = new PointF(viewWidth, 0);
                    rightBottomPoint = new PointF(centerBottomRightPoint.x + gap, viewHeight);
                    rightTopPoint = new PointF(rightBottomPoint.x + tipOffset, 0);
                }
            }else{
                // When left is zero, a nonzero center starts at x=0 with a vertical left edge.
                if(centerValue > 0){
                    centerBottomPoint = new PointF(0, viewHeight);
                    centerTopPoint = new PointF(0, 0);
                    // With left zero and center nonzero, showModule 0 means right is zero too, so
                    // the center fills the width. Otherwise right is nonzero and takes the rest
                    // after one gap.
                    if(showModule == 0){
                        centerBottomRightPoint = new PointF(viewWidth, viewHeight);
                        centerTopRightPoint = new PointF(viewWidth, 0);
                    }else{
                        // Here one gap is reserved, and the right bar starts one gap after the
                        // center's end. Each branch computes its own points, so changing one branch
                        // does not change the others.
                        centerBottomRightPoint = new PointF(centerValue/totalValue*(viewWidth-gap), viewHeight);
                        centerTopRightPoint = new PointF(centerBottomRightPoint.x + tipOffset, 0);
                        rightBottomPoint = new PointF(centerBottomRightPoint.x + gap, viewHeight);
                        rightTopPoint = new PointF(rightBottomPoint.x + tipOffset, 0);
                        rightBottomRightPoint = new PointF(viewWidth, viewHeight);
                        rightTopRightPoint = new PointF(viewWidth, 0);
                    }
                }else{
                    // Only right is nonzero: a full-width right bar with no slant.
                    if(rightValue > 0){
                        rightBottomPoint = new PointF(0, viewHeight);
                        rightBottomRightPoint = new PointF(viewWidth, viewHeight);
                        rightTopRightPoint = new PointF(viewWidth, 0);
                        rightTopPoint = new PointF(0, 0);
                    }else{
                        // All three are zero, for example after setValue({0,0,0}) where totalValue
                        // is 0. No ratio is computed, and a full-width center-colored bar is
                        // drawn, subject to the skin check below.
                        centerBottomPoint = new PointF(0, viewHeight);
                        centerBottomRightPoint = new PointF(viewWidth, viewHeight);
                        centerTopRightPoint = new PointF(viewWidth, 0);
                        centerTopPoint = new PointF(0, 0);
                    }
                }
            }
        // A list is filled only when all four of its corners were set, so segments skipped above
        // get no path.
        if (leftBottomRisePoint != null && leftTopRisePoint != null && rightBottomRisePoint != null && rightTopRisePoint != null) {
            leftPoints.add(leftBottomRisePoint);
            leftPoints.add(rightBottomRisePoint);
            leftPoints.add(rightTopRisePoint);
            leftPoints.add(leftTopRisePoint);
        }
        if (centerBottomPoint != null && centerTopPoint != null && centerBottomRightPoint != null && centerTopRightPoint != null) {
            centerPoints.add(centerBottomPoint);
            centerPoints.add(centerBottomRightPoint);
            centerPoints.add(centerTopRightPoint);
            centerPoints.add(centerTopPoint);
        }
        if (rightBottomPoint != null && rightTopPoint != null && rightBottomRightPoint != null && rightTopRightPoint != null) {
            rightPoints.add(rightBottomPoint);
            rightPoints.add(rightBottomRightPoint);
            rightPoints.add(rightTopRightPoint);
            rightPoints.add(rightTopPoint);
        }
        if (leftPoints.size() > 0) {
            drawBar(canvas, leftPoints, getLeftColor(), getRiseLinearGradient());
        }
        // The center bar is drawn only for the black, panda and white skin states, with the same
        // color and gradient for each; under any other state the center region stays empty.
        if (centerPoints.size() > 0) {
            String skinState = SkinConfig.getSkinState(TPJarEnv.appContext);
            if("skin_state_black".equals(skinState) || "skin_state_panda".equals(skinState)){
                drawBar(canvas, centerPoints, getCenterColor(), getCenterLinearGradient());
            }else{
                if("skin_state_white".equals(skinState)){
                    drawBar(canvas, centerPoints, getCenterColor(), getCenterLinearGradient());
                }
            }
        }
        if (rightPoints.size() > 0) {
            drawBar(canvas, rightPoints, getRightColor(), getRightLinearGradient());
        }
    }

    private int getLeftColor(){
        return SkinResourcesUtils.getColor(R.color.hs_diagnosis_summary_equity_valuation_bar_color1);
    }
    /**
     * The gradient spans the full measured width from color1 to color4, so the left bar shows only
     * the part of that ramp that lies under its own width.
     */
    private LinearGradient getRiseLinearGradient(){
        gradient = new LinearGradient(0,0,getMeasuredWidth(),0,new int[]{
                SkinResourcesUtils.getColor(R.color.hs_diagnosis_summary_equity_valuation_bar_color1),
                SkinResourcesUtils.getColor(R.color.hs_diagnosis_summary_equity_valuation_bar_color4)
        },null, Shader.TileMode.CLAMP);
        return gradient;
    }

    private int getCenterColor(){
        return SkinResourcesUtils.getColor(R.color.hs_diagnosis_summary_equity_valuation_bar_color2);
    }
    private LinearGradient getCenterLinearGradient(){
        // Ramps from color2 to color3 across the middle third of the width; CLAMP keeps color2
        // left of one third and color3 right of two thirds.
        gradient = new LinearGradient(getMeasuredWidth()/3f,0,getMeasuredWidth()/3f*2,0,new int[]{
                SkinResourcesUtils.getColor(R.color.hs_diagnosis_summary_equity_valuation_bar_color2),
                SkinResourcesUtils.getColor(R.color.hs_diagnosis_summary_equity_valuation_bar_color3)
        },null, Shader.TileMode.CLAMP);
        return gradient;
    }

    private int getRightColor(){
        return SkinResourcesUtils.getColor(R.color.hs_diagnosis_summary_equity_valuation_bar_color3);
    }

    private LinearGradient getRightLinearGradient(){
        // Ramps from color3 to color4 over the last third, with color3 clamped to its left.
        gradient = new LinearGradient(getMeasuredWidth()/3f*2,0,getMeasuredWidth() ,0,new int[]{
                SkinResourcesUtils.getColor(R.color.hs_diagnosis_summary_equity_valuation_bar_color3),
                SkinResourcesUtils.getColor(R.color.hs_diagnosis_summary_equity_valuation_bar_color4)
        },null, Shader.TileMode.CLAMP);
        return gradient;
    }

    /**
     * Fills the quadrilateral formed by the first four points, in list order, with the shared
     * Paint. With a shader set, Android takes the fill colors from the shader and uses the paint
     * color only for its alpha.
     */
    private void drawBar(Canvas canvas , List<PointF> points , int color,LinearGradient gradient){
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setShader(gradient);
        // A new Path is built on each call, and the list must hold at least four points or get
        // throws IndexOutOfBoundsException.
        Path bar_path = new Path();
        bar_path.moveTo(points.get(0).x, points.get(0).y);
        for(int i = 1 ; i < 4 ; i ++){
            bar_path.lineTo(points.get(i).x, points.get(i).y);
        }
        bar_path.close();
        canvas.drawPath(bar_path, paint);
    }
}
