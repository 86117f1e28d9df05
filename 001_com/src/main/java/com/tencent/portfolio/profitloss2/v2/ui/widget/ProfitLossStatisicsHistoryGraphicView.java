/*
 * Draws a profit/loss history line chart from a GraphicHistoryData. Callers supply the data with
 * setHistoryData, or change it with mergeData and updateData, which both request a redraw. Each
 * onDraw recomputes the padded draw area and the gesture rectangle, then picks a baseline y from
 * the signs of the data's max and min sums and hands it to drawPolyline. In the general case
 * drawPolyline maps each sum to a point, fills the regions between line and baseline (splitting
 * them where the line crosses it), strokes the line, records the points in the shared drawData,
 * and marks the max and min entries with a dot and a value label. The registered
 * IDrawPolylineFinish listener then receives drawData at the end of every onDraw, with or without
 * data.
 */
package com.tencent.portfolio.profitloss2.v2.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.ads.legonative.utils.Utils;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.profitloss2.v2.data.GraphicHistoryData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class ProfitLossStatisicsHistoryGraphicView extends View {


    private int pingColor =  DesignSpecificationColorUtil.getColor(TPColor.Ping);
    private int greenColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
    private int redColor =  DesignSpecificationColorUtil.getColor(TPColor.Red);
    private Paint zeroLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG); //零线画笔
    private Paint dashLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG); //虚线画笔
    private Paint dataLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG); //数据线画笔
    private Paint positiveFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint negativeFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);  //最大值最小值点画笔
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //文本画笔
    /**
     * Radius of the translucent halo behind each marker; it is also the horizontal inset of the
     * chart on both sides and the vertical offset of the labels.
     */
    private float dotRadius; //点半径
    private float dotRadius2;   //点半径2
    /**
     * Used as both the dash length and the gap length of dashLinePaint.
     */
    private float timelineInterval; //时间线上点的间隔
    private float txtFontSize;//文字大小

    /**
     * While null nothing is plotted, and mergeData and updateData do nothing.
     */
    private GraphicHistoryData historyData; //历史数据
    private IDrawPolylineFinish polylineFinishListener; //回调
    /**
     * Recomputed in every onDraw from the padding, with the left and right edges inset by
     * dotRadius2.
     */
    private int drawLeft, drawTop, drawRight, drawBottom;   //绘制区域边界

    /**
     * Shared result object: setHistoryData stores the data reference in it, and drawPolyline fills
     * dataCount and points. The same instance goes to the listener on every draw.
     */
    private ProfitLossHistoryDrawData drawData = new ProfitLossHistoryDrawData();
    /**
     * Updated on each draw and returned by reference from getGestureRect.
     */
    private Rect gestureRect = new Rect();

    public ProfitLossStatisicsHistoryGraphicView(Context context) {
        super(context);
        initPaints();
    }
    public ProfitLossStatisicsHistoryGraphicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }


    /**
     * 初始化画笔
     */
    private void initPaints() {
        dotRadius = getResources().getDimension(R.dimen.profit_loss_graphic_dot_radius);
        dotRadius2 = getResources().getDimension(R.dimen.profit_loss_graphic_dot_radius_2);
        timelineInterval = getResources().getDimension(R.dimen.profit_loss_graphic_timeline_interval);
        txtFontSize = getResources().getDimensionPixelOffset(R.dimen.profitloss_history_graph_txt_font);

        //数据线粗细
        dataLinePaint.setStrokeWidth(getResources().getDimension(R.dimen.profit_loss_graphic_dataline_width));
        dataLinePaint.setColor(0xff3077ec);
        dataLinePaint.setStyle(Paint.Style.STROKE);

        //虚线样式
        dashLinePaint.setStrokeWidth(1);
        dashLinePaint.setColor(0xff0b2b47);
        dashLinePaint.setStyle(Paint.Style.STROKE);
        //virtualline线间距
        DashPathEffect dashEffect = new DashPathEffect(new float[]{
                timelineInterval,timelineInterval,timelineInterval,timelineInterval},1);
        dashLinePaint.setPathEffect(dashEffect);

        //zeroline线样式
        zeroLinePaint.setStrokeWidth(getResources().getDimension(R.dimen.profit_loss_graphic_zeroline_width));
        zeroLinePaint.setColor(0x1A3077EC);
        zeroLinePaint.setStyle(Paint.Style.STROKE);
        positiveFillPaint.setStyle(Paint.Style.FILL);
        negativeFillPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(Utils.spToPx(12));
    }

    /**
     * 设置历史数据
     */
    public void setHistoryData(GraphicHistoryData historyData) {
        this.historyData = historyData;
        // drawData carries the same reference so a listener can read the data its points came
        // from.
        this.drawData.historyData = this.historyData;
    }

    /**
     * 合并当前数据
     */
    public void mergeData(TNumber newProfit, int newTimestamp) {

        // Does nothing until history data is set; the profit's double value and rLength are merged
        // at newTimestamp, then the view is redrawn.
        if (this.historyData != null) {
            //本地添加一条数据
            double sum = newProfit.doubleValue;
            byte sumRLength = newProfit.rLength;
            this.historyData.mergeGraphicHistoryData(sum, sumRLength, newTimestamp);
            invalidate();
        }
    }

    /**
     * 删除所有数据
     */
    public void clearData() {
        // Only this view's reference is cleared; drawData.historyData keeps the old object, and no
        // redraw is requested here.
        this.historyData = null;
    }

    /**
     * 更新显示数据
     */
    public void updateData(byte selection, int timestamp) {
        if (this.historyData != null) {
            //根据缓存数据更新显示数据
            this.historyData.updateShowData(selection, timestamp);
            invalidate();
        }
    }

    public boolean hasData() {
        // Unlike onDraw, this does not require mMaxSum and mMinSum to be set.
        return (historyData != null && historyData.mHistoryDatas != null && historyData.mHistoryDatas.size() > 0);
    }

    public void setDrawPolylineFinishListener(IDrawPolylineFinish listener) {
        this.polylineFinishListener = listener;

    }

    public Rect getGestureRect() {
        return gestureRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Both gradients run vertically over the new height h, so they are rebuilt on each size
        // change: positive from bottom to top, negative from top to bottom. With equal start and
        // end colors the fill is uniform.
        LinearGradient positiveLinearGradient = new LinearGradient(dotRadius2, h, dotRadius2, 0,
                new int[]{0x1A3077EC, 0x1A3077EC},
                new float[]{0, 1}, Shader.TileMode.MIRROR);

        positiveFillPaint.setShader(positiveLinearGradient);
        LinearGradient negativeLinearGradient = new LinearGradient(dotRadius2, 0, dotRadius2, h,
                new int[]{0x1A3077EC, 0x1A3077EC},
                new float[]{0, 1}, Shader.TileMode.MIRROR);

        negativeFillPaint.setShader(negativeLinearGradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The horizontal inset of dotRadius2 keeps the halo circles on the first and last points
        // inside the view.
        drawLeft = getPaddingLeft() + (int) dotRadius2;
        drawRight = getWidth() - getPaddingRight() - (int) dotRadius2;
        drawTop = getPaddingTop();
        drawBottom = getHeight() - getPaddingBottom();

        // The gesture area covers the chart's horizontal range and the full view height.
        gestureRect.left = drawLeft;
        gestureRect.right = drawRight;
        gestureRect.top = 0;
        gestureRect.bottom  = getHeight();

        // mMaxSum and mMinSum must be present as well, because they bound the y mapping.
        if (historyData != null && historyData.mHistoryDatas != null && historyData.mHistoryDatas.size() > 0 &&
                historyData.mMaxSum != null && historyData.mMinSum != null) {
            float lateralLineY = 0;
            if (historyData.mMaxSum.doubleValue > 0 && historyData.mMinSum.doubleValue < 0) {
                //最大值为正，最小值为负
                lateralLineY = getHeight() >> 1;
                drawHorizontalLine(canvas, zeroLinePaint, lateralLineY);
            } else if (historyData.mMinSum.doubleValue == 0 && historyData.mMaxSum.doubleValue == 0) {
                lateralLineY = getHeight() >> 1;
            } else if (historyData.mMinSum.doubleValue >= 0) {
                lateralLineY = getHeight();
            } else {
                lateralLineY = 0;
            }
            //折线画笔需要知道lateralLineY（因为要根据正负来决定填充区域）
            drawPolyline(canvas, dataLinePaint, lateralLineY);
        }

        // When no data was drawn, drawData.points keeps whatever the last drawPolyline left in it.
        if (polylineFinishListener != null) polylineFinishListener.onPolylineFinish(drawData);
    }


    /**
     * 绘制横（零刻度）线
     *
     * @param y 零刻度线的y坐标：也是值为0的y坐标
     */
    private void drawHorizontalLine(Canvas canvas, Paint paint, float y) {
        canvas.drawLine(0, y, getWidth(), y, paint);
    }

    /**
     * 绘制折线
     */
    private void drawPolyline(Canvas canvas, Paint paint, float lateralLineY) {
        Path dataLinePath = null;
        // points is rebuilt on each draw; dataCount is set even in the degenerate case below,
        // where no points are added.
        drawData.dataCount = historyData.mHistoryDatas.size();
        drawData.points.clear();
        int xStart = (int) dotRadius2;
        double sum;
        double max = historyData.mMaxSum.doubleValue;
        double min = historyData.mMinSum.doubleValue;


        // When the data spans zero, the smaller side is mirrored to match the larger one. E.g. max
        // 300 and min -100 become max 300 and min -300, so 0 maps halfway between drawTop and
        // drawBottom.
        if (max > 0 && min < 0) {
            if (Math.abs(max) > Math.abs(min)) {
                min = -Math.abs(max);
            } else if (Math.abs(max) < Math.abs(min)) {
                max = Math.abs(min);
            }
        }

        // Each fill region starts on the baseline at the chart's left edge.
        Path fillLinePath = new Path();
        fillLinePath.moveTo(xStart, lateralLineY);
        // The y mapping below divides by max - min, so with one entry or a flat range a horizontal
        // line is drawn across the middle of the padded area instead. The method returns before
        // any point is recorded, so drawData.points stays empty and no markers or labels are
        // drawn.
        if (historyData.mHistoryDatas.size() == 1 || max == min) {
            //只有一个点或最大最小值相等
            Path zeroLinePath = new Path();
            zeroLinePath.moveTo(xStart, getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) * 0.5f);
            zeroLinePath.lineTo(getWidth(), getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) * 0.5f);

            float zeroLineY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) * 0.5f;

            // Fills the band between the baseline and the middle line, stopping one pixel short of
            // the line. E.g. all sums equal and positive put the baseline at the bottom edge, so
            // the band below the line is filled. When the baseline equals the middle line, no fill
            // is drawn.
            if (lateralLineY > zeroLineY){
                //当前线在零刻行以下
                fillLinePath.lineTo(xStart,zeroLineY + 1);
                fillLinePath.lineTo(getWidth(),zeroLineY+1);
                fillLinePath.lineTo(getWidth(),lateralLineY);
                fillLinePath.lineTo(xStart,lateralLineY);
                canvas.drawPath(fillLinePath, positiveFillPaint);
            }else if (lateralLineY < zeroLineY){
                fillLinePath.lineTo(xStart,zeroLineY -1);
                fillLinePath.lineTo(getWidth(),zeroLineY -1);
                fillLinePath.lineTo(getWidth(),lateralLineY);
                fillLinePath.lineTo(xStart,lateralLineY);
                canvas.drawPath(fillLinePath, positiveFillPaint);
            }

            if (zeroLinePath != null) {
                canvas.drawPath(zeroLinePath, paint);
            }
            return;
        }

        float startPointX = dotRadius2;   //startPointX为第一个点的x坐标
        float endPointX, startPointY, endPointY;  //起始点、终结点的坐标
        // restStartX is the x where the current fill region left the baseline; closing a region
        // draws back along the baseline to this x.
        float restStartX = startPointX;
        float pointCrossX = 0, pointCrossY = 0;
        // isFillEnable is true while the fill path traces a region on one side of the baseline.
        // isPositiveFillPaint then says whether that region lies above it (smaller y), which
        // selects positiveFillPaint.
        boolean isPositiveFillPaint = false;
        boolean isFillEnable = false;
        int size = historyData.mHistoryDatas.size();
        for (int i = 0; i < size - 1; i++) {
            PointF pointLinePoint = new PointF();
            // Entries are spaced evenly from drawLeft to drawRight, and the last end x is pinned
            // to drawRight so rounding cannot leave it short. E.g. 5 entries over 0..400 give x =
            // 0, 100, 200, 300, 400.
            startPointX = (float) (drawLeft + (double) i / (size - 1) * (drawRight - drawLeft));
            endPointX = i + 1 == size - 1 ? drawRight : (float) (drawLeft + (double) (i + 1) / (size - 1) * (drawRight - drawLeft));

            // Linear y mapping: max lands on drawTop and min on drawBottom. E.g. max 300, min
            // -300, drawTop 0 and drawBottom 200 give, for a sum of 150, y = (300 - 150) / 600 *
            // 200 = 50.
            startPointY = (float) (drawTop + (max - historyData.mHistoryDatas.get(i).getmSum().doubleValue) / (max - min) * (drawBottom - drawTop));
            endPointY = (float) (drawTop + (max - historyData.mHistoryDatas.get(i + 1).getmSum().doubleValue) / (max - min) * (drawBottom - drawTop));

            // The data line path starts lazily at the first segment's start point.
            if (dataLinePath == null) {
                dataLinePath = new Path();
                dataLinePath.moveTo(startPointX, startPointY);
            }

            dataLinePath.lineTo(endPointX, endPointY);
            pointLinePoint.x = startPointX;
            pointLinePoint.y = startPointY;

            // Only each segment's start point is recorded here; the final entry is added in the
            // last-segment block, so points ends with one entry per data item, in order.
            drawData.points.add(pointLinePoint);

            if (!isFillEnable) {
                //每次填充完成后 或者第一次填充
                if (lateralLineY < startPointY) {
                    fillLinePath.lineTo(startPointX, startPointY);
                    isFillEnable = true;
                    isPositiveFillPaint = false;
                } else if (lateralLineY > startPointY) {
                    fillLinePath.lineTo(startPointX, startPointY);
                    isFillEnable = true;
                    isPositiveFillPaint = true;

                }
            }

            if (isFillEnable) {
                if (isPositiveFillPaint) {
                    // Still on the same side, so the region extends to the end point. An end
                    // exactly on the baseline adds nothing here, and the next segment starts on
                    // the baseline with the region still open.
                    if (lateralLineY > endPointY) {
                        //正绘制
                        fillLinePath.lineTo(endPointX, endPointY);
                    } else if (lateralLineY < endPointY) {
                        // The segment crosses the baseline, and the crossing x comes from linear
                        // interpolation. E.g. start (0, 40), end (10, 80) and baseline 60 give a
                        // fraction of 20 / 40 = 0.5, so the crossing is at x = 5. The region is
                        // then closed along the baseline back to restStartX and painted.
                        pointCrossX = startPointX + Math.abs(lateralLineY - startPointY) / Math.abs(endPointY - startPointY) * (endPointX - startPointX);
                        pointCrossY = lateralLineY;

                        fillLinePath.lineTo(pointCrossX, pointCrossY);
                        //填充完成前 先补齐xStart
                        fillLinePath.lineTo(restStartX, pointCrossY);
                        canvas.drawPath(fillLinePath, positiveFillPaint);

                        // A new region path starts at the crossing. The next iteration's start
                        // point, now on the other side, reopens it with the opposite paint.
                        fillLinePath = new Path();
                        fillLinePath.moveTo(pointCrossX, pointCrossY);
                        isFillEnable = false;
                        restStartX = pointCrossX;
                    }
                } else {
                    if (lateralLineY < endPointY) {
                        //正绘制
                        fillLinePath.lineTo(endPointX, endPointY);
                    } else if (lateralLineY > endPointY) {
                        // The same crossing handling as above, for a region below the baseline.
                        pointCrossX = startPointX + Math.abs(lateralLineY - startPointY) / Math.abs(endPointY - startPointY) * (endPointX - startPointX);
                        pointCrossY = lateralLineY;

                        fillLinePath.lineTo(pointCrossX, pointCrossY);
                        //填充完成前 先补齐xStart
                        fillLinePath.lineTo(restStartX, pointCrossY);
                        canvas.drawPath(fillLinePath, negativeFillPaint);

                        fillLinePath = new Path();
                        fillLinePath.moveTo(pointCrossX, pointCrossY);
                        isFillEnable = false;
                        restStartX = pointCrossX;
                    }
                }
            } else {
                //直线
                //首先确定是否在该直线的内部（相对于LateralLine）
                if (lateralLineY < endPointY) {
                    fillLinePath.lineTo(endPointX, endPointY);
                    isFillEnable = true;
                    isPositiveFillPaint = false;
                } else if (lateralLineY > endPointY) {
                    fillLinePath.lineTo(endPointX, endPointY);
                    isFillEnable = true;
                    isPositiveFillPaint = true;
                } else {
                    //刚好跟LateralLine相同,缺点：直线的时候多出点
                    fillLinePath.moveTo(endPointX, endPointY);
                    restStartX = endPointX;
                }
            }

            // Last segment: the path runs to the final point, drops to the baseline and goes back
            // along it to restStartX, then is painted with the side last stored in
            // isPositiveFillPaint.
            if (i + 2 == size) {

                fillLinePath.lineTo(endPointX, endPointY);
                fillLinePath.lineTo(endPointX, lateralLineY);
                fillLinePath.lineTo(restStartX, lateralLineY);

                if (isPositiveFillPaint) {
                    canvas.drawPath(fillLinePath, positiveFillPaint);
                } else {
                    canvas.drawPath(fillLinePath, negativeFillPaint);
                }

                // Records the last entry's point, whose x is pinned to drawRight.
                PointF pointFarTmp = new PointF();
                pointFarTmp.x = endPointX;
                pointFarTmp.y = endPointY;

                drawData.points.add(pointFarTmp);
            }

        }


        // The data line is stroked after all fills so it stays on top of them.
        if (dataLinePath != null) {
            canvas.drawPath(dataLinePath, paint);
        }
        // Markers go only to entries whose TNumber is the same object as mMaxSum or mMinSum (a
        // reference comparison, not by value). Their y uses the same range as the line, mirrored
        // if it was mirrored above.
        for (int i = 0; i < size; i++) {
            if (historyData.mHistoryDatas.get(i).getmSum() == historyData.mMaxSum ||
                    historyData.mHistoryDatas.get(i).getmSum() == historyData.mMinSum) {
                float pointX = drawRight;

                if (i != size - 1)
                    pointX = (float) (drawLeft + ((double) i / (size - 1)) * (drawRight - drawLeft));

                int tndoubleValue = historyData.mHistoryDatas.get(i).getmSum().getPolar();

                // Zero sums use the flat color. Otherwise the XOR makes show mode 0 paint positive
                // sums red and negative ones green, and any other mode does the reverse.
                if (tndoubleValue == 0) {
                    pointPaint.setColor(pingColor);
                } else if (tndoubleValue > 0 ^ BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    pointPaint.setColor(greenColor);
                } else {
                    pointPaint.setColor(redColor);
                }

                pointPaint.setStyle(Paint.Style.FILL);
                pointPaint.setStrokeWidth(dotRadius2);
                // setColor also sets the alpha, so the alpha is set after it. A translucent halo
                // of radius dotRadius2 is drawn first, then an opaque dot of radius dotRadius on
                // top.
                pointPaint.setAlpha(0x21);
                float pointY = (float) (drawTop + (max - historyData.mHistoryDatas.get(i).getmSum().doubleValue) / (max - min) * (drawBottom - drawTop));
                canvas.drawCircle(pointX, pointY, dotRadius2, pointPaint);
                pointPaint.setAlpha(0xff);
                pointPaint.setStrokeWidth(dotRadius);
                canvas.drawCircle(pointX, pointY, dotRadius, pointPaint);

                boolean maxSumFlag = historyData.mHistoryDatas.get(i).getmSum() == historyData.mMaxSum;

                // Points in the right half get a label that ends to their left; the others get a
                // label that starts at them, so the text runs toward the centre.
                if (pointX >= getWidth() / 2.0f) {
                    this.drawRightLabel(canvas, pointX, pointY, historyData.mHistoryDatas.get(i).getmSum(), maxSumFlag);
                } else {
                    this.drawLeftLabel(canvas, pointX, pointY, historyData.mHistoryDatas.get(i).getmSum(), maxSumFlag);
                }
            }
        }

    }

    /**
     * 绘制右边的标签
     */
    private void drawRightLabel(Canvas canvas, float x, float y, TNumber sum, boolean isMax) {
        // x moves left by dotRadius2 and then by the text width, so the label ends just left of
        // the dot. In privacy mode the value shows as *** in the flat color.
        String stringSum = sum.toDotPString();

        String moneyStr = (AppRunningStatus.bProfitLossDataPrivacy ? "***" : stringSum) + " ";
        float poingTips = dotRadius2;
        x -= poingTips;

        float len = textPaint.measureText(moneyStr);
        int tndoubleValue = sum.getPolar();

        if (tndoubleValue != 0 && !AppRunningStatus.bProfitLossDataPrivacy) {
            if (tndoubleValue > 0 ^ BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                textPaint.setColor(greenColor);
            } else {
                textPaint.setColor(redColor);
            }
        } else {
            textPaint.setColor(pingColor);
        }

        x -= len;
        // drawText takes y as the text baseline. A max label sits dotRadius2 above the point; a
        // min label sits half a text height plus 2 * dotRadius2 below it.
        if (isMax) {
            y = y - dotRadius2;
            canvas.drawText(moneyStr, 0, moneyStr.length(), x, y, textPaint);
        } else {
            y = y + (textPaint.descent() - textPaint.ascent()) / 2 + dotRadius2 * 2;
            canvas.drawText(moneyStr, 0, moneyStr.length(), x, y, textPaint);
        }
    }

    /**
     * 绘制左边的标签
     */
    private void drawLeftLabel(Canvas canvas, float x, float y, TNumber sum, boolean isMax) {

        String stringSum = sum.toDotPString();
        //前面加一个空格进行适当的偏移
        String moneyStr = " " + (AppRunningStatus.bProfitLossDataPrivacy ? "***" : stringSum);

        int tndoubleValue = sum.getPolar();


        // Unlike the right label, privacy mode here uses a skin color instead of the flat color.
        if (AppRunningStatus.bProfitLossDataPrivacy) {
            textPaint.setColor(SkinResourcesUtils.getColor(R.color.profit_loss_private_text_color));
        } else if (tndoubleValue == 0) {
            textPaint.setColor(pingColor);
        } else if (tndoubleValue > 0 ^ BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            textPaint.setColor(greenColor);
        } else {
            textPaint.setColor(redColor);
        }

        if (isMax) {
            y = y - dotRadius2;
            canvas.drawText(moneyStr, 0, moneyStr.length(), x, y, textPaint);
        } else {
            y = y + (textPaint.descent() - textPaint.ascent()) / 2 + dotRadius2 * 2;
            canvas.drawText(moneyStr, 0, moneyStr.length(), x, y, textPaint);
        }
    }

    /**
     * Receives the shared drawData at the end of every onDraw, after drawPolyline has refilled its
     * points whenever data is present.
     */
    interface IDrawPolylineFinish{
        void onPolylineFinish(ProfitLossHistoryDrawData drawData);
    }
}
