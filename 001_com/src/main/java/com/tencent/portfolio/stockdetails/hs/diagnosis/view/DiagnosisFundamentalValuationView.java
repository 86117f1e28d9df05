/*
 * Draws a line chart that compares a stock's valuation ratio with its industry's over a list of
 * dated items, reading either the PE or the PB fields depending on the mode. Setting data or
 * changing the mode runs updateDrawingDataStructure, which finds the extreme values in the list,
 * and computeRange turns them into five axis values stored in fields. Each onDraw recomputes grid
 * positions from the measured height, then draws the grid, the date labels and the legend. When
 * data exists it also draws the axis values, the stock line, the industry line and their end-value
 * markers, in that order. The point lists gathered while drawing reach the registered listener
 * through the shared drawData object.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HsDiagnosisValuationItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DiagnosisFundamentalValuationView extends View {
    /**
     * Mode 500 reads the PE fields and 501 the PB fields when the range is computed. drawPolyline
     * treats any mode other than 500 as PB, and the legend text also checks only for 500.
     */
    private int currentMode = 500;

    //手势区域
    private Rect gestureRect = new Rect(0, 0, 0, 0);

    //数据
    private HsDiagnosisValuationItem valuationItem = new HsDiagnosisValuationItem();
    //绘图参数
    private DiagnosisFundamentalValuationDrawData drawData = new DiagnosisFundamentalValuationDrawData();

    /**
     * 网格的顶部<br/>
     * 计算方式：整个view的高度*网格起始位置比例
     */
    private float gridTop;
    /**
     * 网格的底部<br/>
     * 计算方式：整个view的高度*(topRatio+bottomRatio)
     */
    private float gridBottom;

    /**
     * 第1条网格的高度
     */
    private float gridLine1;

    /**
     * 第2条网格的高度
     */
    private float gridLine2;

    /**
     * 第3条网格的高度
     */
    private float gridLine3;

    /**
     * 网格顶部相对整个view高度的比例
     */
    private float topRatio = 0.1f;
    /**
     * 网格线从top到bottom总共占整个view高度的比例
     */
    private float bottomRatio = 0.8f;

    private float bottomMarginRatio = 0.1f;

    //颜色
    private int stockLineColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_valuation_indicator_stock_line_color);
    private int industryLineColor= SkinResourcesUtils.getColor(R.color.hs_diagnosis_valuation_indicator_industry_line_color);
    private int borderColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_draw_view_border_line_color);
    private int labelColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_draw_view_label_text_color);
    private TextPaint labelPaint;
    private Paint axisPaint;
    private float axisLabelTextSize = 30;
    private float drawLabelTextSize = 24;
    private float valueTextSize = 24;

    //背景图例
    private int legendTextColor = 0xff9599a1;
    private float legendTextSize = 27;
    private TextPaint legendTextPaint;
    //文本的Y轴方向的位置
    private int legendOffsetY = 20;
    private Paint referenceLinePaint;
    private int legendStrokeWidth = 4;
    private float legendLineLength = 40;



    //View的宽度
    private int viewWidth;
    //View的高度
    private int viewHeight;
    private Paint polylinePaint;

    //指标图最大值和最小值
    private double minValue = Double.MIN_VALUE;
    /**
     * Double.MIN_VALUE serves here as an "unset" marker that hasValidRange compares against. All
     * five axis values keep it until computeRange runs after data arrives.
     */
    private double midLowValue = Double.MIN_VALUE;
    private double midValue = Double.MIN_VALUE;
    private double midHighValue = Double.MIN_VALUE;
    private double maxValue = Double.MIN_VALUE;
    /**
     * Last vertex of each line and its raw value. drawPolyline writes them on its final segment
     * and drawEndValue reads them. onDraw resets them before each pass, so no stale marker is
     * drawn when no line is produced.
     */
    private PointF stockEndPoint;
    private double stockEndValue;
    private PointF industryEndPoint;
    private double industryEndValue;
    private Paint pointPaint;
    private TextPaint pointValuePaint;

    /**
     * Receives drawData at the end of every onDraw that has at least one item, after both lines
     * are drawn.
     */
    private IDrawPolylineFinish drawPolylineFinishListener;

    /**
     * When false, only the stock end marker is drawn and its label side is chosen by
     * isCloserToMin. When true, the industry marker is drawn too, and each label is placed
     * relative to the other line's end value.
     */
    private boolean drawIndustryLastPoint = false;

    /**
     * Each constructor calls initPaints. Field initializers have already run by then, so the skin
     * colours read above are available to the paints.
     */
    public DiagnosisFundamentalValuationView(Context context) {
        super(context);
        this.initPaints();
    }

    public DiagnosisFundamentalValuationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaints();
    }

    public DiagnosisFundamentalValuationView(Context context, AttributeSet attrs, int defAttr) {
        super(context, attrs, defAttr);
        this.initPaints();
    }

    //是否需要绘制行业折线最后一个点
    public void setDrawIndustryLastPoint(boolean enable){
        // A redraw is requested only when the flag actually changes, so repeated calls with the
        // same value do nothing.
        boolean result = drawIndustryLastPoint!=enable;
        drawIndustryLastPoint = enable;
        if(result){
            this.invalidate();
        }
    }

    /**
     * Layout is recomputed from the measured height on every draw, so a resize or new ratios apply
     * on the next pass. End markers are drawn only after both lines, because drawEndValue compares
     * each line's last value with the other's to decide where its text goes.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        this.viewWidth = width;
        this.viewHeight = height;
        computeLayout(height);
        drawGrid(canvas, width);
        drawLabelText(canvas, width);
        //图例
        drawLegend(canvas, width, height);
        // With an empty or missing list the axis values and lines are skipped, but the grid and
        // legend are still drawn.
        if (hasValuationData()) {
            drawValueAxis(canvas);
            // This reset happens on every pass. When the list has a single item, drawPolyline
            // returns early and sets no end point, so no marker is drawn.
            stockEndPoint = null;
            industryEndPoint = null;
            stockEndValue = 0d;
            industryEndValue = 0d;
            drawData.drawPoints.clear();
            drawData.referencePoints.clear();
            //先画个股线，再画行业线
            drawPolyline(canvas, width, 1000);
            drawPolyline(canvas, width, 1001);
            if(stockEndPoint!=null){
                drawEndValue(stockEndPoint,stockEndValue,industryEndValue,1000,canvas);
            }
            if(industryEndPoint!=null){
                drawEndValue(industryEndPoint,industryEndValue,stockEndValue,1001,canvas);
            }
            if(drawPolylineFinishListener!=null){
                drawPolylineFinishListener.onPolylineFinish(drawData);
            }
        }
    }

    /**
     * Returns the live Rect that drawGrid overwrites on each draw. It covers the grid area and
     * holds zeros until the first draw.
     */
    public Rect getGestureRect() {
        return gestureRect;
    }

    //设置数据
    public void setHsDiagnosisValuationData(HsDiagnosisValuationItem data) {
        // A null argument is ignored and the previous data is kept. The item is shared with
        // drawData, so the listener sees the same list that is drawn.
        if (data != null) {
            this.valuationItem = data;
            this.drawData.valuationItem = this.valuationItem;
            updateDrawingDataStructure();
            this.invalidate();
        }
    }

    public void setDrawPolylineFinishListener(IDrawPolylineFinish listener) {
        this.drawPolylineFinishListener = listener;
    }

    @SuppressWarnings("unused")
    public void setCurrentMode(int currentMode) {
        // Changing the mode recomputes the range from the other pair of fields before the redraw.
        // Otherwise the axis would keep the previous mode's scale.
        this.currentMode = currentMode;
        this.drawData.valuationMode = this.currentMode;
        this.updateDrawingDataStructure();
        this.invalidate();
    }

    /**
     * The stored colours and the label paint are refreshed here. Other paints pick up the new values
     * on the next draw, where drawGrid, drawLegend and the line code set them again.
     */
    public void refreshSkinColors(){
        stockLineColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_valuation_indicator_stock_line_color);
        industryLineColor= SkinResourcesUtils.getColor(R.color.hs_diagnosis_valuation_indicator_industry_line_color);
        borderColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_draw_view_border_line_color);
        labelColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_draw_view_label_text_color);
        this.labelPaint.setColor(labelColor);
        this.postInvalidate();
    }

    /**
     * 初始化画板,参数
     */
    private void initPaints() {
        // When the screen width is known and below 1000 px, every text size and the legend line
        // length are divided by 1.32; for example, 30 becomes about 22.7. pointValuePaint's size
        // of 27 is set after this and is not scaled.
        if (JarEnv.sScreenWidth != 0 && JarEnv.sScreenWidth < 1000) {
            axisLabelTextSize /= 1.32f;
            drawLabelTextSize /= 1.32f;
            valueTextSize /= 1.32f;
            legendTextSize /= 1.32f;
            legendLineLength /= 1.32f;
        }

        //网格线
        this.axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // drawGrid sets axisPaint's colour, style and width again on each draw, which is how
        // refreshed skin colours reach it.
        this.axisPaint.setColor(borderColor);
        this.axisPaint.setStyle(Paint.Style.FILL);
        this.axisPaint.setStrokeWidth(2);

        //网格上的文字
        this.labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.labelPaint.setColor(labelColor);
        this.labelPaint.setTextSize(axisLabelTextSize);
        this.labelPaint.setTextAlign(Paint.Align.LEFT);

        //图例文字
        this.legendTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.legendTextPaint.setColor(legendTextColor);
        this.legendTextPaint.setTextSize(legendTextSize);
        this.legendTextPaint.setTextAlign(Paint.Align.LEFT);

        //图例线段
        this.referenceLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.referenceLinePaint.setColor(borderColor);
        this.referenceLinePaint.setStyle(Paint.Style.FILL);
        this.referenceLinePaint.setStrokeWidth(legendStrokeWidth);

        //行业和个股的折线
        this.polylinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // drawPolyline assigns the polyline colour per segment, so none is set here.
        this.polylinePaint.setStyle(Paint.Style.FILL);
        this.polylinePaint.setStrokeWidth(2);

        //股票线和行业线结束点处画一个圆点
        this.pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.pointPaint.setStyle(Paint.Style.FILL);

        this.pointValuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.pointValuePaint.setTextSize(27);
        this.pointValuePaint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * 更新数据
     */
    private void updateDrawingDataStructure() {
        // Runs on every data or mode change. A missing list returns early and leaves the axis
        // values as they were.
        QLog.dd("DiagnosisValuationView", "updateDrawingDataStructure: 刷新 市盈率/市净率 View的数据结构");
        if (this.valuationItem == null || this.valuationItem.getRatioItemList() == null) {
            return;
        }

        List<HsDiagnosisValuationItem.RatioItem> list = this.valuationItem.getRatioItemList();

        // maxV starts at the most negative double so values at or below zero can still raise it.
        // An empty list leaves minV at Double.MAX_VALUE.
        double maxV = -Double.MAX_VALUE;
        double minV = Double.MAX_VALUE;

        // For each item, both the stock value and the industry value of the current mode widen the
        // range, so the two lines share one scale. A mode other than 500 or 501 matches no case
        // and leaves the extremes untouched.
        for (int n = 0, m = list.size(); n < m; n++) {

            HsDiagnosisValuationItem.RatioItem item = list.get(n);
            //PE_TTM
            switch (currentMode) {
                case 500:
                    if (item.getBoardPe() > maxV) {
                        maxV = item.getBoardPe();
                    }
                    if (item.getStockPe() > maxV) {
                        maxV = item.getStockPe();
                    }
                    if (item.getBoardPe() < minV) {
                        minV = item.getBoardPe();
                    }
                    if (item.getStockPe() < minV) {
                        minV = item.getStockPe();
                    }
                    break;
                case 501:
                    //PB
                    if (item.getBoardPb() > maxV) {
                        maxV = item.getBoardPb();
                    }
                    if (item.getStockPb() > maxV) {
                        maxV = item.getStockPb();
                    }
                    if (item.getBoardPb() < minV) {
                        minV = item.getBoardPb();
                    }
                    if (item.getStockPb() < minV) {
                        minV = item.getStockPb();
                    }
                    break;
            }
        }

        //把最大最小值的差值上下各放大1/8，画图不会画到网格线上
        computeRange(maxV, minV);
    }

    /**
     * Pads the range by one eighth of its span on each side, then splits the padded range into
     * four equal steps for the five grid lines. Example: max 20 and min 4 give a pad of 2, so max
     * 22, min 2, step 5 and axis values 2, 7, 12, 17, 22. With min 1 and max 17 the padded min
     * would be -1, so min stays 1, max becomes 19 and the step is 4.5.
     */
    private void computeRange(double maxV, double minV) {
        double delta = (maxV - minV) / 8f;

        maxV += delta;
        //放大后的最小值如果不大于0，保留原来的最小值
        double expandedMinV = minV - delta;
        if (!(expandedMinV <= 0)) {
            minV = expandedMinV;
        }

        //最大最小值都知道了，那么把差值分成4等份
        delta = (maxV - minV) / 4d;

        // Only these five fields change here; drawValueAxis and drawPolyline read them on the next
        // draw.
        this.minValue = minV;
        this.midLowValue = minV + delta;
        this.midValue = minV + 2 * delta;
        this.midHighValue = minV + 3 * delta;
        this.maxValue = maxV;
    }

    /**
     * 横向网格线的位置
     */
    private void computeLayout(int height) {
        /*
         * 网格是左/中/右三条纵线，加上上下共5条横线，中间3条横线把网格四等分。
         * 网格顶部 = 高度*topRatio，网格底部 = 高度*(topRatio+bottomRatio)。
         */

        //计算 第1条线 距离顶部的位置（单位px）
        this.gridTop = height*topRatio;
        //计算 第5条线 距离顶部的位置（单位px）
        this.gridBottom = height*(topRatio+bottomRatio);
        //计算 第2、3、4条线的位置
        float dh = (this.gridBottom - this.gridTop) / 4;
        // Example: height 400 with ratios 0.1 and 0.8 puts the top at 40, the bottom at 360 and
        // the step at 80. gridLine1, gridLine2 and gridLine3 then sit at 120, 200 and 280, with
        // gridLine1 nearest the top.
        this.gridLine3 = this.gridTop + dh * 3;
        this.gridLine2 = this.gridTop + dh * 2;
        this.gridLine1 = this.gridTop + dh * 1;
    }

    /**
     * 画网格，网格以上4个点为基准
     */
    private void drawGrid(Canvas canvas, int width) {
        //上面有一些留白，用来画浮云图例

        this.axisPaint.setColor(borderColor);
        // Paint settings are reapplied on each draw because refreshSkinColors only updates the
        // stored colour.
        this.axisPaint.setStyle(Paint.Style.FILL);
        this.axisPaint.setStrokeWidth(2);
        //网格横向的5条线
        //线1，上
        canvas.drawLine(0, gridTop, width, gridTop, this.axisPaint);
        //线2
        canvas.drawLine(0, this.gridLine1, width, gridLine1, this.axisPaint);
        //线3
        canvas.drawLine(0, this.gridLine2, width, gridLine2, this.axisPaint);
        //线4
        canvas.drawLine(0, this.gridLine3, width, gridLine3, this.axisPaint);
        //线5，下
        canvas.drawLine(0, this.gridBottom, width, gridBottom, this.axisPaint);
        //网格纵向的3条线
        //线1
        canvas.drawLine(0, gridTop, 0, gridBottom, this.axisPaint);
        //线2
        canvas.drawLine(width, gridTop, width, gridBottom, this.axisPaint);
        //线3
        int middle = width / 2;
        canvas.drawLine(middle, gridTop, middle, gridBottom, this.axisPaint);

        //gesture rect
        this.gestureRect.left = 0;
        // The gesture area is the grid itself: the full width, from the top line to the bottom
        // line, truncated to whole pixels.
        this.gestureRect.right = width;
        this.gestureRect.top = (int) gridTop;
        this.gestureRect.bottom =  (int) gridBottom;
    }

    private void drawLabelText(Canvas canvas, int width) {
        //label text
        ArrayList<String> dataStrLabel = this.getDataStrLabel();
        // labelPaint is shared with drawValueAxis, so each method sets its own size and alignment
        // before drawing.
        this.labelPaint.setTextSize(drawLabelTextSize);
        // Both dates sit on one baseline, placed 15 px below the grid plus the first label's text
        // height. The first is left-aligned at x 0 and the second right-aligned at the right edge.
        // With fewer than two labels, as for an empty list, nothing is drawn.
        if (dataStrLabel != null && dataStrLabel.size() >= 2) {
            try {
                String str = dataStrLabel.get(0);
                Rect rect = new Rect();
                this.labelPaint.getTextBounds(str, 0, str.length(), rect);
                int bHeight = rect.height();
                float bottom = this.gridBottom + 15.0f + bHeight;
                this.labelPaint.setTextAlign(Paint.Align.LEFT);

                canvas.drawText(str, 0, bottom, this.labelPaint);
                str = dataStrLabel.get(1);
                this.labelPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(str, width, bottom, this.labelPaint);
            } catch (Exception ex) {
                QLog.de("DiagnosisValuationView", "drawLabelText cause exception!!! ");
            }
        }
    }


    //第一个元素为左边的，第二个元素为右边的
    private ArrayList<String> getDataStrLabel() {
        // A single item yields its date twice, so both ends show the same date. An empty or
        // missing list yields an empty list.
        ArrayList<String> labels = new ArrayList<>(2);
        if (this.valuationItem != null && this.valuationItem.getRatioItemList() != null
                && this.valuationItem.getRatioItemList().size() >= 1) {
            //只有一个数据
            if (this.valuationItem.getRatioItemList().size() == 1) {
                labels.add(this.valuationItem.getRatioItemList().get(0).getDate());
                labels.add(this.valuationItem.getRatioItemList().get(0).getDate());
            } else {
                int n = this.valuationItem.getRatioItemList().size();
                labels.add(this.valuationItem.getRatioItemList().get(0).getDate());
                labels.add(this.valuationItem.getRatioItemList().get(n - 1).getDate());
            }
        }
        return labels;
    }

    //********************************************************************************************画图例
    private void drawLegend(Canvas canvas, int viewWidth, int height) {
        // The legend occupies the strip above the grid, from y 0 down to gridTop.
        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = viewWidth;
        rectF.bottom = gridTop;

        //y轴与文本方向相反（由上至下），所以取负。
        int yDrawOffset = -this.legendOffsetY;
        // Mode 500 selects the PE legend text; every other mode shows the PB text.
        String legendText = currentMode == 500 ? "市盈TTM" : "市净率";
        legendTextPaint.setTextSize(legendTextSize);
        Rect textBounds = new Rect();
        legendTextPaint.getTextBounds(legendText, 0, legendText.length(), textBounds);
        //文本区域高度
        int heightText = textBounds.height();
        // The baseline sits legendOffsetY above the grid top but is never placed higher than the
        // text height, so the text is not clipped at the view's top edge.
        float baseHeight = rectF.bottom + yDrawOffset;
        //如果文本高度比基线位置还大，那么使用文字高度来画。
        if (heightText > baseHeight) {
            baseHeight = heightText;
        }
        // Centres the colour line on the text. Both divisions are integer divisions and truncate.
        // Example: baseline 24, text height 24 and stroke width 4 give 24 - 12 + 2 = 14.
        float referenceLineY = baseHeight - heightText / 2 + legendStrokeWidth / 2;

        // Entries run left to right: a line of legendLineLength, a 10 px gap, the text, then a 40
        // px gap before the industry entry, which follows the same pattern.
        float restTx = 0;

        //画线
        referenceLinePaint.setColor(stockLineColor);
        float lineEndX = restTx + legendLineLength;
        canvas.drawLine(restTx, referenceLineY, lineEndX, referenceLineY, referenceLinePaint);
        //画文本
        restTx = lineEndX + 10f;
        this.legendTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(legendText, restTx, baseHeight, this.legendTextPaint);


        restTx = restTx + this.legendTextPaint.measureText(legendText) + 40;
        //画线
        referenceLinePaint.setColor(industryLineColor);
        lineEndX = restTx + legendLineLength;
        canvas.drawLine(restTx, referenceLineY, lineEndX, referenceLineY, referenceLinePaint);
        //画文本
        restTx = lineEndX + 10f;
        legendText = currentMode == 500 ? "行业市盈TTM（中位数）" : "行业市净率（中位数）";
        this.legendTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(legendText, restTx, baseHeight, this.legendTextPaint);
    }

    private void drawValueAxis(Canvas canvas) {
        // Skips the labels while any axis value still holds the unset marker, that is, before data
        // has produced a range.
        if (hasValidRange()) {
            labelPaint.setTextSize(valueTextSize);
            labelPaint.setTextAlign(Paint.Align.LEFT);
            //画估值
            Rect labelRect = new Rect();
            // The height of a three-digit sample, measured with legendTextPaint, is used to centre
            // the middle labels vertically on their grid lines.
            legendTextPaint.getTextBounds("450", 0, 3, labelRect);
            int bHeight = labelRect.height();
            // Two decimal places; for example, 7.5 prints as "7.50".
            DecimalFormat df = new DecimalFormat("#0.00");

            int offsetX = 10;
            // The minimum sits 5 px above the bottom line and the maximum 5 px plus one text
            // height below the top line, which keeps both inside the grid. midLowValue goes on
            // gridLine3 because that line is nearest the bottom.
            canvas.drawText(df.format(minValue), offsetX, this.gridBottom-5, this.labelPaint);
            canvas.drawText(df.format(midLowValue), offsetX, this.gridLine3+bHeight/2, this.labelPaint);
            canvas.drawText(df.format(midValue), offsetX, this.gridLine2+bHeight/2, this.labelPaint);
            canvas.drawText(df.format(midHighValue), offsetX, this.gridLine1+bHeight/2, this.labelPaint);
            canvas.drawText(df.format(maxValue), offsetX, this.gridTop + 5+bHeight, this.labelPaint);
        }
    }

    /**
     * 画线，lineIndex 1000 为个股线，1001 为行业线
     */
    private void drawPolyline(Canvas canvas, int width, int lineIndex) {

        //指标点
        if(this.valuationItem==null||this.valuationItem.getRatioItemList() == null||this.valuationItem.getRatioItemList().size() <= 1){
            // A segment needs at least two items; with one item no line and no end point are
            // produced.
            return;
        }

        // drawIndex records the item count. Points are spread evenly across the full width: width
        // 1000 and 5 items give a step of 250 and x positions 0, 250, 500, 750, 1000.
        int len = this.valuationItem.getRatioItemList().size();
        drawData.drawIndex = len;
        //计算指标折点的位置
        float pointStep = (float) width / (len - 1);

        // Only indices 1000 and 1001 are drawn. Any other value returns before the point lists are
        // touched.
        switch (lineIndex) {
            case 1000:
                this.drawData.drawPoints.clear();
                break;
            case 1001:
                this.drawData.referencePoints.clear();
                break;
            default:
                return;
        }

        // Each pass draws the segment from item m to item m + 1, using the colour and field pair
        // chosen by the line index and the mode.
        for (int m = 0; m < this.valuationItem.getRatioItemList().size() - 1; m++) {
            //左右对应的两个数据点之间连线，需要算一下前后两点对应的指标的位置
            double valueStart = 0;
            double valueEnd = 0;
            double maxV = this.maxValue;
            double minV = this.minValue;
            double rangeRectHeight = this.gridBottom - this.gridTop;

            HsDiagnosisValuationItem.RatioItem prevPrice = this.valuationItem.getRatioItemList().get(m);
            HsDiagnosisValuationItem.RatioItem currPrice = this.valuationItem.getRatioItemList().get(m + 1);

            switch (lineIndex) {
                //个股
                case 1000:
                    polylinePaint.setColor(stockLineColor);
                    switch (currentMode) {
                        case 500:
                            valueStart = prevPrice.getStockPe();
                            valueEnd = currPrice.getStockPe();
                            break;
                        default:
                            valueStart = prevPrice.getStockPb();
                            valueEnd = currPrice.getStockPb();
                            break;
                    }
                    break;
                //行业
                case 1001:
                    polylinePaint.setColor(industryLineColor);
                    switch (currentMode) {
                        case 500:
                            valueStart = prevPrice.getBoardPe();
                            valueEnd = currPrice.getBoardPe();
                            break;
                        default:
                            valueStart = prevPrice.getBoardPb();
                            valueEnd = currPrice.getBoardPb();
                            break;
                    }
                    break;
                default:
                    break;
            }


            // Values map linearly into the grid, with the minimum on the bottom line. With min 2,
            // max 22, top 40 and bottom 360, a value of 12 gives ratio 0.5 and y 200.
            double rangePartStart = (valueStart - minV) / (maxV - minV);
            double rangePartEnd = (valueEnd - minV) / (maxV - minV);

            float startX = m * pointStep;
            float startY = this.gridBottom - (float) (rangePartStart * rangeRectHeight);
            float endX = (m + 1) * pointStep;
            float endY = this.gridBottom - (float) (rangeRectHeight * rangePartEnd);
            //最大最小值都为0，直接在底部划线
            if (maxV == 0 && minV == 0) {
                // These overrides replace the y values computed from a zero-width range, where the
                // divisions above have no finite result.
                startY = this.gridBottom;
                endY = this.gridBottom;
            }

            //最大值等于最小值，直接在中间划线
            if ((maxV - minV == 0) && maxV != 0 && minV != 0) {
                startY = (this.gridBottom + this.gridTop) / 2;
                endY = (this.gridBottom + this.gridTop) / 2;
            }

            // Each segment is drawn as its own line rather than as part of one path.
            canvas.drawLine(startX, startY, endX, endY, this.polylinePaint);

            //记录数据
            switch (lineIndex) {
                case 1000:
                    // Each segment adds its start point and the last segment also adds its end, so
                    // each list holds one point per item in x order. The final segment also
                    // records the end point and raw value used for the marker.
                    this.drawData.drawPoints.add(new PointF(startX, startY));
                    if (m == this.valuationItem.getRatioItemList().size() - 2) {
                        this.drawData.drawPoints.add(new PointF(endX, endY));
                    }
                    if (m == this.valuationItem.getRatioItemList().size() - 2) {
                        this.stockEndPoint = new PointF(endX, endY);
                        this.stockEndValue = valueEnd;
                    }
                    break;
                case 1001:
                    this.drawData.referencePoints.add(new PointF(startX, startY));
                    if (m == this.valuationItem.getRatioItemList().size() - 2) {
                        this.drawData.referencePoints.add(new PointF(endX, endY));
                    }
                    if (m == this.valuationItem.getRatioItemList().size() - 2) {
                        this.industryEndPoint = new PointF(endX, endY);
                        this.industryEndValue = valueEnd;
                    }
                    break;
            }
        }
    }

    /**
     * True only when all five values differ from the initial Double.MIN_VALUE marker.
     */
    private boolean hasValidRange() {
        return ((minValue != Double.MIN_VALUE)
                && (midLowValue != Double.MIN_VALUE)
                && (midValue != Double.MIN_VALUE)
                && (midHighValue != Double.MIN_VALUE)
                && (maxValue != Double.MIN_VALUE));
    }

    /**
     * A single item counts as data here, so the axis values are drawn even though drawPolyline
     * needs two items to draw a line.
     */
    private boolean hasValuationData() {
        return (this.valuationItem != null
                && this.valuationItem.getRatioItemList() != null
                && this.valuationItem.getRatioItemList().size() > 0);
    }

    /**
     * Callback that receives drawData after each draw with data, together with the point lists
     * recorded for both lines.
     */
    interface IDrawPolylineFinish {
        void onPolylineFinish(DiagnosisFundamentalValuationDrawData data);
    }

    //画完线后，画线结束点画一个圆点，并显示出当前的估值
    private void drawEndValue(PointF endPoint, double endValue, double anotherEndValue, int lineIndex, Canvas canvas){
        // For the industry line, the colour is set and the method then returns unless
        // drawIndustryLastPoint is set. The circle is centred one radius left of the end point, so
        // it stays within the view at the right edge.
        if(lineIndex == 1000){
            this.pointPaint.setColor(stockLineColor);
        }else{
            this.pointPaint.setColor(industryLineColor);
            if(!this.drawIndustryLastPoint){
                return;
            }
        }
        float circleRadium = JarEnv.dip2pix(2f);
        canvas.drawCircle(endPoint.x - circleRadium, endPoint.y, circleRadium, this.pointPaint);
        // The raw double text is shown unformatted, for example 12.5 as "12.5", right-aligned 4 px
        // from the view's right edge.
        String dataString = String.valueOf(endValue);
        Rect rect = new Rect();
        Rect rect1 = new Rect();
        this.pointValuePaint.getTextBounds(dataString, 0, dataString.length(), rect);
        this.pointValuePaint.getTextBounds(dataString, 0, dataString.length(), rect1);
        int strWidth = rect.right - rect.left;
        int bHeight = rect.bottom - rect.top;
        float textX ;
        float textY;
        if(this.drawIndustryLastPoint) {
            //与最大值/最小值的距离小于四分之一格时，视为靠近顶部/底部
            double delt = Math.abs(midLowValue - minValue) / 4;
            boolean isMaxValue = false;
            boolean isMinValue = false;
            if (Math.abs(endValue - maxValue) < delt) {
                isMaxValue = true;
            }
            if (Math.abs(endValue - minValue) < delt) {
                isMinValue = true;
            }

            //不高于另一条线的结束值或离顶部比较近，且不靠近底部时，文字画在点的下方
            if ((!(endValue > anotherEndValue) || isMaxValue) && !isMinValue){
                textX = viewWidth -strWidth - 4;
                textY =endPoint.y + circleRadium + bHeight;
            }else {
                textX = viewWidth -strWidth - 4;
                textY =endPoint.y - circleRadium;
            }
        }else{
            // Without the industry marker, a value closer to the minimum, which sits lower on
            // screen, gets its text above the point. Any other value, including an exact tie, gets
            // it below.
            if(isCloserToMin(endValue)){
                textX = viewWidth -strWidth - 4;
                textY = endPoint.y - circleRadium;
            }else {
                textX = viewWidth -strWidth - 4;
                textY = endPoint.y + circleRadium + bHeight;
            }
        }
        if(lineIndex == 1000){
            this.pointValuePaint.setColor(stockLineColor);
        }else{
            this.pointValuePaint.setColor(industryLineColor);
        }
        canvas.drawText(dataString,textX,textY,this.pointValuePaint);
    }

    /**
     * An equal distance to both ends returns false.
     */
    private boolean isCloserToMin(double value){
        return (Math.abs(value-minValue) < Math.abs(value-maxValue));
    }



    /**
     * These values are stored and take effect on the next draw: text size and line length in
     * drawLegend, the ratios in computeLayout, and the label size in drawLabelText. Only the
     * legend colour and stroke width are pushed into paints at once. They replace the sizes scaled
     * in initPaints and are not scaled again.
     */
    public void setDrawParams(float legendTextSize, int legendTextColor, int legendLineLength, int legendStrokeWidth, int legendOffsetY,
                         float topRatio, float bottomRatio,int drawLabelTextSize) {

        this.legendTextSize = legendTextSize;
        this.legendTextColor = legendTextColor;
        if (legendTextPaint != null)
            this.legendTextPaint.setColor(legendTextColor);

        this.legendLineLength = legendLineLength;
        this.legendStrokeWidth = legendStrokeWidth;
        this.legendOffsetY = legendOffsetY;

        this.topRatio = topRatio;
        this.bottomRatio = bottomRatio;
        if (referenceLinePaint != null)
            referenceLinePaint.setStrokeWidth(this.legendStrokeWidth);
        this.drawLabelTextSize = drawLabelTextSize;
        invalidate();
    }


}
