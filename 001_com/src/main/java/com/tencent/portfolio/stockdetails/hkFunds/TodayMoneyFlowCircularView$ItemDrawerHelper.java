/*
 * Draws one data item of the owning ring chart at a time. The owner calls bind with a canvas and
 * an item, then drawSlice or drawLeaderAndLabel. Both read the ring geometry and paints straight
 * from the owner's fields. A leader is a short radial line from the ring's outer edge, then a
 * horizontal line to a point 90 pixels beyond the ring's left or right side, where the percent
 * label is written. Items labelled "------" get a plain arc with no separator and no leader or
 * label.
 */
package com.tencent.portfolio.stockdetails.hkFunds;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hkFunds.TodayMoneyFlowCircularView.DataItem;

class ItemDrawerHelper {
    Canvas canvas;
    TodayMoneyFlowCircularView owner;
    DataItem currentItem;

    ItemDrawerHelper(TodayMoneyFlowCircularView owner){
        this.owner = owner;
    }

    /**
     * The drawing methods read this state, so bind must come before each draw call for that item.
     */
    void bind(Canvas canvas,DataItem request){
        this.canvas = canvas;
        this.currentItem = request;
    }

    /**
     * 绘制slice
     * */
    void  drawSlice(){
        if(!"------".equals(currentItem.label)){
            // A single item fills its arc with no gap. With several items, each slice stops one
            // degree short, and that last degree is painted in the separator color. For example,
            // start -90 and sweep 120 give a colored arc from -90 to 29 and a separator from 29 to
            // 30.
            if (owner.items.size() == 1) {
                owner.ringPaint.setColor(currentItem.color);
                canvas.drawArc(owner.ringBounds, currentItem.startAngle, currentItem.sweepAngle, false, owner.ringPaint);
            } else {
                owner.ringPaint.setColor(currentItem.color);
                canvas.drawArc(owner.ringBounds, currentItem.startAngle, currentItem.sweepAngle - 1, false, owner.ringPaint);
                owner.ringPaint.setColor(SkinResourcesUtils.a(R.color.finance_hk_ring_slice_seg));
                canvas.drawArc(owner.ringBounds, currentItem.startAngle + currentItem.sweepAngle - 1, 1f, false, owner.ringPaint);
            }
        }else {
            owner.ringPaint.setColor(currentItem.color);
            canvas.drawArc(owner.ringBounds, currentItem.startAngle, currentItem.sweepAngle, false, owner.ringPaint);
        }
    }

    /**
     * 绘制leader和label
     * 先从环外缘沿角度方向画斜线到拐点，再画横线到终点
     * 提示文字的中心与终点y坐标对齐
     * */
    void drawLeaderAndLabel(){
        // Mid-angle of the slice. Canvas arcs measure degrees clockwise from the positive x axis
        // with y pointing down, so a positive sin puts the point below the center.
        double rad = Math.toRadians(currentItem.startAngle+currentItem.sweepAngle/2);
        float sin = (float)Math.sin(rad);
        float cos = (float)Math.cos(rad);

        float currentSideLength = owner.ringStrokeWidth /2;//环形宽度的一半
        float innerRingPointY = (owner.ringRadius + currentSideLength) * sin;
        float innerRingPointX = (currentSideLength + owner.ringRadius) * cos;

        if(!"------".equals(currentItem.label)){
            PointF start = new PointF(innerRingPointX + owner.ringBounds.centerX(), innerRingPointY + owner.ringBounds.centerY());
            PointF end = getLeaderEndPoint(sin, cos, start);

            owner.leaderPaint.setColor(currentItem.color);
            canvas.drawLine(start.x, start.y, end.x, end.y, owner.leaderPaint);//绘制斜线

            PointF end2 = getElbowPoint(end);

            int side = 0;
            // Side 0 puts the label left of the ring and side 1 right of it, judged by the elbow's
            // x against the ring center.
            if (end2.x < owner.ringBounds.centerX()) {
                side = 0;
            } else {
                side = 1;
            }
            //横线起点水平偏移一个像素与斜线衔接
            float Yshift = 0;
            // Yshift holds an x value: where the horizontal line begins, one pixel back toward the
            // ring from the leader's end.
            if(side == 0){
                Yshift = end.x + 1.0f;
            }else {
                Yshift = end.x - 1.0f;
            }

            owner.leaderPaint.setColor(currentItem.color);
            canvas.drawLine(Yshift, end.y, end2.x, end2.y, owner.leaderPaint);
            PointF end3 = getLabelAnchor(end2, side);
            canvas.drawText(currentItem.label, end3.x, end3.y, owner.labelPaint);
        }
    }

    private PointF getLabelAnchor(PointF point,int side){
        float offset = currentItem.labelWidth;
        // The label paint keeps its default left alignment. On the left side the anchor therefore
        // moves back by the label width plus 15, so the text ends 15 pixels before the elbow. On
        // the right side it starts 15 pixels after the elbow.
        if(side == 0){
            offset = -(offset+15);
        }else {
            offset = 15;
        }

        PointF result = new PointF();
        result.x = offset + point.x;
        result.y = point.y + owner.labelTextSize /2;//中心高度对齐计算
        return result;
    }

    private PointF getElbowPoint(PointF point){
        PointF result = new PointF();
        result.y = point.y;
        // The elbow keeps the leader end's y and sits 90 pixels outside the ring bounds, on
        // whichever side of the center the leader end falls.
        if(point.x < owner.ringBounds.centerX()){
            result.x = owner.ringBounds.left-90;
        }else {
            result.x = owner.ringBounds.right + 90;
        }
        return result;
    }

    private PointF getLeaderEndPoint(float sin,float cos,PointF point){
        PointF result = new PointF();
        // Extends the start point outward along the same radial direction by half of leaderOffset,
        // e.g. 50 pixels when leaderOffset is 100.
        result.set(
                point.x+owner.leaderOffset*cos/2,
                point.y+owner.leaderOffset*sin/2
                    );
        return result;
    }
}
