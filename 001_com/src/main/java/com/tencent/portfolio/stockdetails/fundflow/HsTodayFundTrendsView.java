/*
 * Draws an intraday chart of a price series and several fund flow series, with a price axis on the
 * left, a fund axis scaled by 10000 on the right, time labels below and a legend at the bottom.
 * Callers pass data through setFundTrendData and choose a mode with setDrawMode; both rescan the
 * points in updateDrawingDataStructure to rebuild the two five-value axes, then invalidate. Each
 * onDraw recomputes the layout from the measured size, draws grid, labels and legend, then draws
 * each series as line segments and records their screen points in the shared drawData, which goes
 * to the IDrawPolylineFinish listener. In mode 2001 without ptType, tapping the legend toggles the
 * inflow and outflow lines, rebuilds the axes and redraws. Two GMinuteBreathPoint animations
 * invalidate the view through a weakly held listener.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.graphics.data.GMinuteBreathPoint;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.fundflow.data.HSFundListItem;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 沪深今日资金流向view
 */
public class HsTodayFundTrendsView extends View {

    /**
     * Static, so one value is shared by every instance; initPaints gives it to textPaint.
     */
    private static final int labelTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_label_text_color);

    /**
     * Set only by setFundTrendData; onDraw treats a null bean, a null list or an empty list as no
     * data and shows the placeholder text instead.
     */
    private HSFundListItem.TodayFundTrendBean fundTrendBean;//数据结构

    /**
     * Called at the end of each onDraw that had data, after every series for the mode has filled
     * drawData.
     */
    private IDrawPolylineFinish drawFinishListener;//绘图完成监听

    /**
     * Fixed number of x slots across the width: segment i runs from i*width/(pointCount-1) to
     * (i+1)*width/(pointCount-1), so a list shorter than this stops before the right edge. With
     * width 1080 each step is 1080/241, about 4.48 px.
     */
    private int pointCount = 242;//分时点个数

    /**
     * A value other than 2001 and 2002 still scans the 2002 series for the fund axis, but onDraw
     * then draws neither series nor legend.
     */
    private int drawMode = 2001; // 绘图模式。默认为主力资金模式(2001)，2002为大中小单模式
    /**
     * Has effect only in mode 2001, where the ends of the price and net inflow lines get breath
     * points; the flag is also checked on detach.
     */
    private boolean breathPointEnabled; //开关：是否开启呼吸点

    private TextPaint legendTextPaint;

    private TextPaint textPaint;

    private Paint linePaint;
    private Paint polylinePaint;

    private Paint borderPaint;

    /**
     * Copied from the measured size on every onDraw so handleLegendTouch can rebuild the legend
     * hit area; both are 0 before the first draw.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * Skin colours, reread by updateSkinColors; the series and legend code reads them at draw
     * time, while the paints set in initPaints keep their colour until updateSkinColors resets
     * them.
     */
    private int borderColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_border_line_color);
    private int bottomCircleColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_bottom_circle_color);
    private int stockPriceColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_stock_price_line_color);
    private int netInflowColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_main_net_inflow_line_color);
    private int mainInflowColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_main_inflow_line_color);
    private int mainOutflowColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_main_out_flow_line_color);
    private int superLargeColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_super_large_deal_line_color);
    private int largeColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_large_deal_line_color);
    private int middleColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_middle_deal_line_color);
    private int smallColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_small_deal_line_color);


    /**
     * Plot bounds in pixels, set by computeLineLayout from the height on every draw; each series
     * maps its axis range onto the space between these two lines.
     */
    private float topLineY; //顶部线的位置
    private float bottomLineY; //底部线的位置

    /**
     * The three inner lines split the plot into quarters, and axis values 1 to 3 are drawn on
     * them, so axis value k sits k quarters up from the bottom line.
     */
    private float gridLineY1; //网格线1的位置
    private float gridLineY2; //网格线2的位置
    private float gridLineY3; //网格线3的位置

    /**
     * Pixel sizes, divided by 1.32 in initPaints on narrow screens; noDataTextSize is already
     * converted by sp2px and is not divided.
     */
    private float leftTopTextSize = 30f;
    private float timeTextSize = 24f;
    private float valueTextSize = 24f;
    private float noDataTextSize = JarEnv.sp2px(14f);

    private float legendTextSize = 27f;
    private float legendLineLength = 40f;

    //价格坐标轴
    private double priceAxisValue0 = Double.MIN_VALUE;
    /**
     * Double.MIN_VALUE marks a value never computed; hasPriceAxisData hides the labels while any
     * of the five still holds it. Value 0 maps to the bottom line and value 4 to the top line.
     */
    private double priceAxisValue1 = Double.MIN_VALUE;
    private double priceAxisValue2 = Double.MIN_VALUE;
    private double priceAxisValue3 = Double.MIN_VALUE;
    private double priceAxisValue4 = Double.MIN_VALUE;

    // 成交量坐标轴
    private double volumeAxisValue0 = Double.MIN_VALUE;
    /**
     * Same marker scheme as the price axis; these bound every series except the price, and
     * drawVolumeAxisLabels shows them divided by 10000.
     */
    private double volumeAxisValue1 = Double.MIN_VALUE;
    private double volumeAxisValue2 = Double.MIN_VALUE;
    private double volumeAxisValue3 = Double.MIN_VALUE;
    private double volumeAxisValue4 = Double.MIN_VALUE;

    //驱动绘图的数据
    private HsTodayFundTrendsDrawData drawData = new HsTodayFundTrendsDrawData();

    //价格坐标类型
    private int pricePrecision = 2;

    //手势的区域,得在onDraw中更新
    private Rect gestureRect = new Rect();

    /**
     * Created once in initPaints with a shared listener that invalidates this view on each
     * animation step; drawSeries draws each one at the last point of its series.
     */
    private GMinuteBreathPoint stockPriceBreathPoint;
    private GMinuteBreathPoint netInflowBreathPoint;



    /**
     * Every constructor ends in initPaints; field initializers, including inflowEnabled and
     * outflowEnabled declared further down, have already run by then, so the colours and sizes it
     * reads are set.
     */
    public HsTodayFundTrendsView(Context context) {
        super(context);
        initPaints();
    }

    public HsTodayFundTrendsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public HsTodayFundTrendsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * When true, mode 2001 draws the centred two-item legend from drawMainFlowLegend instead of
     * the toggle legend, and handleLegendTouch ignores taps.
     */
    private boolean ptType = false;

    public void setPtType(boolean ptype) {
        ptType = ptype;
    }

    /**
     * Order matters: computeLineLayout must run before anything reads the line positions, and the
     * breath point state is set before drawSeries reads canDraw. In mode 2001 the net inflow is
     * drawn before the price, so the price line lies on top, and the toggled inflow and outflow
     * lines come last.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        viewWidth = width;
        viewHeight = height;

        // 判断是否有数据可用
        boolean hasData = hasFundData();

        // 画面区域划分
        computeLineLayout(height);

        // 绘制网格
        drawGridLines(canvas, width, hasData);
        drawHeaderAndTimeAxis(canvas, width);

        if(hasData) {

            // 绘制图例信息
            drawLegend(canvas, width, height);

            //呼吸点
            if (breathPointEnabled && drawMode == 2001) {
                setGMinuteBreathPointStateBeforeRender(stockPriceBreathPoint);
                setGMinuteBreathPointStateBeforeRender(netInflowBreathPoint);
            }

            // 绘制左侧价格坐标轴
            drawPriceAxisLabels(canvas);
            // 绘制右侧成交量坐标轴
            drawVolumeAxisLabels(canvas,width);

            //绘制今日资金流向会走线
            if(drawMode == 2001) {
                //画净流入
                drawSeries(canvas,width,1002,breathPointEnabled?netInflowBreathPoint:null);
                //画股价
                drawSeries(canvas,width,1001,breathPointEnabled?stockPriceBreathPoint:null);
                //画主力流入
                if (inflowEnabled) {
                    drawSeriesWithoutPoint(canvas, width, 1008);
                }
                //画主力流出
                if(outflowEnabled) {
                    drawSeriesWithoutPoint(canvas, width, 1009);
                }
            }else if(drawMode == 2002){
                drawSeriesWithoutPoint(canvas, width, 1004);
                drawSeriesWithoutPoint(canvas, width, 1005);
                drawSeriesWithoutPoint(canvas,width,1006);
                drawSeriesWithoutPoint(canvas,width,1007);
                drawSeriesWithoutPoint(canvas,width,1001);
            }

            // The listener receives the inflow and outflow toggles through hasData and isComplete
            // and pointCount through endIndex; startIndex was set in drawSeries to the list size.
            drawData.hasData = inflowEnabled;
            drawData.isComplete = outflowEnabled;
            drawData.endIndex = pointCount;

            if (null != drawFinishListener) {
                drawFinishListener.onDrawFinish(drawData);
            }

        }else{
            // 当前交易日无数据可用
            drawNoData(canvas,width,height);
        }
    }

    /**
     * Returning true for ACTION_DOWN keeps the rest of the gesture coming to this view; only
     * ACTION_UP acts, passing the lift point to handleLegendTouch, and ACTION_CANCEL returns
     * false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                QLog.dd("TodayFundTrendsView", "onTouchEvent:ACTION_DOWN ");
                break;

            case MotionEvent.ACTION_MOVE:
                QLog.dd("TodayFundTrendsView", "onTouchEvent:ACTION_MOVE ");
                break;

            case MotionEvent.ACTION_UP:
                QLog.dd("TodayFundTrendsView", "onTouchEvent:ACTION_UP ");
                handleLegendTouch(event.getX(), event.getY());
                break;

            case MotionEvent.ACTION_CANCEL:
                QLog.dd("TodayFundTrendsView", "onTouchEvent:ACTION_CANCEL ");
                return false;

        }

        return true;
    }

    /**
     * Changes textPaint's size and alignment; the other text drawing sets both again before use.
     * The text is centred horizontally with its baseline at half the height.
     */
    private void drawNoData(Canvas canvas, int width, int height) {
        textPaint.setTextSize(noDataTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("暂无数据", width/2f, height/2f, textPaint);
    }

    /**
     * Switches both breath animations off so they stop driving invalidate;
     * setGMinuteBreathPointStateBeforeRender switches them on again on the next draw during
     * trading time.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (breathPointEnabled) {
            setBreathPointAnimState(stockPriceBreathPoint, false);
            setBreathPointAnimState(netInflowBreathPoint, false);
        }
    }

    /**
     * linewidth is stored both in drawData.lineWidth and as the price precision, where 2 gives two
     * decimals and 3 or any other value gives three. The axes are rebuilt before invalidate, so
     * the next onDraw uses the new range.
     */
    public void setFundTrendData(HSFundListItem.TodayFundTrendBean mFundTrendbean,int linewidth){

        fundTrendBean = mFundTrendbean;
        drawData.trendBean = mFundTrendbean;
        drawData.lineWidth = linewidth;

        pricePrecision = linewidth;

        updateDrawingDataStructure();
        invalidate();
    }

    public void setDrawPolylineFinishListener(IDrawPolylineFinish drawLineFinishListener) {
        drawFinishListener = drawLineFinishListener;
    }

    /**
     * Returns the view's own Rect, which drawGridLines overwrites on every draw with the plot
     * area; it is empty until the first draw.
     */
    public Rect getGestureRect() {

        return gestureRect;
    }


    /**
     * 设置绘图模式
     */
    public void setDrawMode(int mode){
        // The mode is also stored in drawData.pointCount. The axes must be rebuilt because each
        // mode scales the fund axis over different series; the mode also gates the three
        // ForModeMain text setters.
        drawMode = mode;
        drawData.pointCount = mode;

        updateDrawingDataStructure();
        invalidate();
    }

    /**
     * 更新数据结构：主要是数据，图表结构
     */
    private void updateDrawingDataStructure() {

        // Scans every point once for the price range and, by mode, the fund range, then derives
        // both axes. When the bean or its list is null nothing is computed, so the previous axis
        // values stay in place.
        QLog.dd("TodayFundTrendsView", "updateDrawingDataStructure: 刷新数据结构");

        if(fundTrendBean != null && fundTrendBean.getMinList() != null) {
            List<HSFundListItem.TodayFundTrendBean.MinListBean> minPricelist = fundTrendBean.getMinList();

            // The minimum starts at the largest double and the maximum at its negative, so the
            // first parsed value replaces both.
            double dpricemin = Double.MAX_VALUE;
            double dpricemax = (-Double.MAX_VALUE);
            double dvolumemin = Double.MAX_VALUE;
            double dvolumemax = (-Double.MAX_VALUE);

            for(int i = 0; i < minPricelist.size(); i++){
                HSFundListItem.TodayFundTrendBean.MinListBean infobean = minPricelist.get(i);

                if(TPDouble.parseDouble(infobean.getPrice())>dpricemax){
                    dpricemax = TPDouble.parseDouble(infobean.getPrice());
                }
                if(TPDouble.parseDouble(infobean.getPrice())<dpricemin){
                    dpricemin = TPDouble.parseDouble(infobean.getPrice());
                }

                // The value axis must cover exactly the series drawn in this mode. In 2001 that is
                // the main net inflow, plus the main inflow and outflow (getSmallNetInflow and
                // getMainInflow hold them) only while they are enabled. In 2002 it is the super,
                // big, middle and small net inflows (getRetailNetInflow to getNormalNetInflow). Both the
                // mode and the toggles must therefore rebuild the axes, as setDrawMode and
                // handleLegendTouch do.
                if(drawMode == 2001){
                    if(TPDouble.parseDouble(infobean.getMainNetInflow())>dvolumemax){
                        dvolumemax = TPDouble.parseDouble(infobean.getMainNetInflow());
                    }
                    if(TPDouble.parseDouble(infobean.getMainNetInflow())<dvolumemin){
                        dvolumemin = TPDouble.parseDouble(infobean.getMainNetInflow());
                    }
                    if(inflowEnabled) {
                        if(TPDouble.parseDouble(infobean.getSmallNetInflow())>dvolumemax){
                            dvolumemax = TPDouble.parseDouble(infobean.getSmallNetInflow());
                        }
                        if(TPDouble.parseDouble(infobean.getSmallNetInflow())<dvolumemin){
                            dvolumemin = TPDouble.parseDouble(infobean.getSmallNetInflow());
                        }
                    }
                    if(outflowEnabled) {
                        if(TPDouble.parseDouble(infobean.getMainInflow())>dvolumemax){
                            dvolumemax = TPDouble.parseDouble(infobean.getMainInflow());
                        }
                        if(TPDouble.parseDouble(infobean.getMainInflow())<dvolumemin){
                            dvolumemin = TPDouble.parseDouble(infobean.getMainInflow());
                        }
                    }
                }else{
                    if(TPDouble.parseDouble(infobean.getRetailNetInflow())>dvolumemax){
                        dvolumemax = TPDouble.parseDouble(infobean.getRetailNetInflow());
                    }
                    if(TPDouble.parseDouble(infobean.getRetailNetInflow())<dvolumemin){
                        dvolumemin = TPDouble.parseDouble(infobean.getRetailNetInflow());
                    }
                    if(TPDouble.parseDouble(infobean.getSuperNetInflow())>dvolumemax){
                        dvolumemax = TPDouble.parseDouble(infobean.getSuperNetInflow());
                    }
                    if(TPDouble.parseDouble(infobean.getSuperNetInflow())<dvolumemin){
                        dvolumemin = TPDouble.parseDouble(infobean.getSuperNetInflow());
                    }
                    if(TPDouble.parseDouble(infobean.getBigNetInflow())>dvolumemax){
                        dvolumemax = TPDouble.parseDouble(infobean.getBigNetInflow());
                    }
                    if(TPDouble.parseDouble(infobean.getBigNetInflow())<dvolumemin){
                        dvolumemin = TPDouble.parseDouble(infobean.getBigNetInflow());
                    }
                    if(TPDouble.parseDouble(infobean.getNormalNetInflow())>dvolumemax){
                        dvolumemax = TPDouble.parseDouble(infobean.getNormalNetInflow());
                    }
                    if(TPDouble.parseDouble(infobean.getNormalNetInflow())<dvolumemin){
                        dvolumemin = TPDouble.parseDouble(infobean.getNormalNetInflow());
                    }
                }
            }

            // 重新计算价格坐标轴
            computePriceAxis(dpricemax,dpricemin);
            // 重新计算成交量坐标轴
            computeVolumeAxis(dvolumemax,dvolumemin);
        }
    }

    /**
     * Pads the range by an eighth on each side, then splits it into four equal steps. For max 10.8
     * and min 10.0: gap 0.1, range 9.9 to 10.9, step 0.25, giving 9.9, 10.15, 10.4, 10.65 and
     * 10.9. Equal max and min give five equal values, which drawSeries draws at mid height, or on
     * the bottom line when they are zero.
     */
    private void computePriceAxis(double max,double min){

        double timegap = (max - min) / 8;
        max += timegap;
        min -= timegap;
        timegap = (max - min) / 4;

        priceAxisValue0 = min;
        priceAxisValue1 = min + timegap;
        priceAxisValue2 = min + timegap * 2;
        priceAxisValue3 = min + timegap * 3;
        priceAxisValue4 = max;

    }

    /**
     * Same padding as computePriceAxis; value 4 is min plus four steps rather than max itself,
     * equal up to rounding. For a fund range of -2,000,000 to 6,000,000: gap 1,000,000, axis
     * -3,000,000 to 7,000,000 in steps of 2,500,000.
     */
    private void computeVolumeAxis(double max,double min){

        double timegap = (max - min) / 8;
        min -= timegap;
        max += timegap;
        timegap = (max - min) / 4;

        volumeAxisValue0 = min;
        volumeAxisValue1 = min + timegap;
        volumeAxisValue2 = min + timegap * 2;
        volumeAxisValue3 = min + timegap * 3;
        volumeAxisValue4 = min + timegap * 4;

    }

    /**
     * Shrinks the base text and legend sizes by 1.32 only when the screen width is known
     * (non-zero) and under 1000 px, so 30 becomes about 22.7. All paints and both breath points
     * are created here, which is why each constructor must call it before the view draws.
     */
    private void initPaints() {
        if(JarEnv.sScreenWidth!=0 && JarEnv.sScreenWidth<1000){
            leftTopTextSize = leftTopTextSize/1.32f;
            timeTextSize = timeTextSize/1.32f;
            valueTextSize = valueTextSize/1.32f;
            legendTextSize = legendTextSize/1.32f;
            legendLineLength = legendLineLength/1.32f;
        }

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStrokeWidth(2);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(labelTextColor);
        textPaint.setTextSize(leftTopTextSize);
        textPaint.setTextAlign(Paint.Align.LEFT);

        legendTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        legendTextPaint.setColor(0xff9599a1);
        legendTextPaint.setTextSize(legendTextSize);
        legendTextPaint.setTextAlign(Paint.Align.LEFT);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(borderColor);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(2);

        polylinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        polylinePaint.setStyle(Paint.Style.FILL);
        polylinePaint.setStrokeWidth(2);

        // One listener serves both breath points and holds the view only through a WeakReference.
        MinutePointAnimationListener listener = new MinutePointAnimationListener(new WeakReference<>(this));
        stockPriceBreathPoint = new GMinuteBreathPoint(listener);
        netInflowBreathPoint = new GMinuteBreathPoint(listener);
    }

    /**
     * Top line at 10% and bottom line at 85% of the height, leaving room above for the header and
     * below for time labels and legend. For height 400: top 40, bottom 340, grid lines at 265, 190
     * and 115.
     */
    private void computeLineLayout(int height) {

        topLineY = 0.10f * height;
        bottomLineY = 0.85f * height;

        gridLineY1 = (topLineY + (bottomLineY - topLineY) / 4 * 3);
        gridLineY2 = (topLineY + (bottomLineY - topLineY) / 4 * 2);
        gridLineY3 = (topLineY + (bottomLineY - topLineY) / 4 * 1);
    }

    // 绘制网格
    private void drawGridLines(Canvas canvas, int width, boolean hasData){
        // The frame is always drawn; the inner horizontal lines and the centre vertical line,
        // which sits under the middle time label, appear only with data.
        canvas.drawLine(0, topLineY, width, topLineY, borderPaint);
        if(hasData) {
            canvas.drawLine(0, gridLineY1, width, gridLineY1, borderPaint);
            canvas.drawLine(0, gridLineY2, width, gridLineY2, borderPaint);
            canvas.drawLine(0, gridLineY3, width, gridLineY3, borderPaint);

        }
        canvas.drawLine(0, bottomLineY, width, bottomLineY, borderPaint);

        canvas.drawLine(0, topLineY, 0, bottomLineY, borderPaint);
        canvas.drawLine(width, topLineY, width, bottomLineY, borderPaint);

        if(hasData) {
            canvas.drawLine(width / 2, topLineY, width / 2, bottomLineY, borderPaint);
        }
        //更新手势区域;
        gestureRect.left = 0;
        // The gesture area is the plot frame, refreshed on each draw so it follows size changes.
        gestureRect.right = width;
        gestureRect.top = (int)topLineY;
        gestureRect.bottom = (int)bottomLineY;
    }

    /**
     * Defaults for the header and the two ptType legend labels; the ForModeMain setters replace
     * them only while the mode is 2001.
     */
    private String leftTopStr = "股价";
    private String bottomStr1 = "主力净流入";
    private String bottomStr2 = "股价";

    /**
     * Header texts sit 15 px above the top line at both edges. Time labels share a baseline 15 px
     * plus the height of a sample label below the bottom line, with the middle label centred on
     * the middle grid line.
     */
    private void drawHeaderAndTimeAxis(Canvas canvas, int width) {
        // 绘制左上角文字
        textPaint.setTextSize(leftTopTextSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(leftTopStr, 0, topLineY - 15, textPaint);

        // 绘制右上角文字
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("今日资金净流入（万元）", width, topLineY - 15, textPaint);

        textPaint.setTextSize(timeTextSize);
        Rect timeRect = new Rect();
        String midTimeLabel = "9:30";
        textPaint.getTextBounds(midTimeLabel, 0, midTimeLabel.length(), timeRect);
        int timeLabelHeight = timeRect.height();

        float timeArisY = bottomLineY + 15 + timeLabelHeight;

        // 绘制左下角时间坐标
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("9:30", 0, timeArisY, textPaint);

        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("15:00", width, timeArisY, textPaint);

        // 绘制中部时间坐标
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("11:30/13:00", width / 2, timeArisY, textPaint);
    }


    /**
     * The legend band is the bottom 15% of the view, with label baselines 10 px above the bottom
     * edge; the text height of a sample label is used to centre the colour lines on the text.
     */
    private void drawLegend(Canvas canvas, int width, int height) {
        // 绘制图例
        RectF legendRect = new RectF();
        legendRect.left = 0;
        legendRect.top = 0.85f * height;
        legendRect.right = width;
        legendRect.bottom = height;

        float legendLabelBottomY = legendRect.bottom - 10;
        Rect rect = new Rect();
        String testLabel = "股价";
        legendTextPaint.getTextBounds(testLabel, 0, testLabel.length(), rect);
        int legendTextHeight = rect.height();
        if(drawMode == 2001) {
            if(ptType) {
                drawMainFlowLegend(canvas, width, legendTextHeight, legendLabelBottomY);
            }else{
                drawModeMainLegend(canvas,width,height);
            }
        }else if(drawMode == 2002){
            drawBigOrderLegend(canvas,width,legendTextHeight,legendLabelBottomY);
        }
    }

    private void drawBigOrderLegend(Canvas canvas, int width, int legendTextHeight, float legendLabelBottomY) {
        float letTotalLen;

        //超大单
        letTotalLen = legendLineLength + 10;
        letTotalLen += legendTextPaint.measureText("大单");
        linePaint.setColor(superLargeColor);
        // legendTextHeight / 2 is integer division, so for a text height of 21 the line sits 10 -
        // 2 = 8 px above the baseline.
        float tempY = legendLabelBottomY - legendTextHeight / 2 + 2;
        float legendTempLen = 0 + legendLineLength;
        canvas.drawLine(0, tempY, legendTempLen, tempY, linePaint);
        legendTempLen += 10;

        legendTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("超大单", legendTempLen, legendLabelBottomY, legendTextPaint);
        legendTempLen += legendTextPaint.measureText("超大单");

        //大单
        float confTemp = (width - letTotalLen*5)/4f;
        legendTempLen += confTemp;
        linePaint.setColor(largeColor);
        canvas.drawLine(legendTempLen, tempY, legendTempLen+legendLineLength, tempY, linePaint);
        legendTempLen += (legendLineLength+ 10);

        legendTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("大单", legendTempLen, legendLabelBottomY, legendTextPaint);
        legendTempLen += legendTextPaint.measureText("大单");

        //中单
        legendTempLen += confTemp;
        linePaint.setColor(middleColor);
        canvas.drawLine(legendTempLen, tempY, legendTempLen + legendLineLength, tempY, linePaint);
        legendTempLen += (legendLineLength+ 10);

        legendTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("中单", legendTempLen, legendLabelBottomY, legendTextPaint);
        legendTempLen += legendTextPaint.measureText("中单");

        //股价
        legendTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("股价", width, legendLabelBottomY, legendTextPaint);
        legendTempLen = width-legendTextPaint.measureText("股价")-10;

        linePaint.setColor(stockPriceColor);
        canvas.drawLine(legendTempLen-legendLineLength, tempY, legendTempLen, tempY, linePaint);

        //小单
        legendTempLen -= legendLineLength;
        legendTempLen -= confTemp;
        legendTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("小单", legendTempLen, legendLabelBottomY, legendTextPaint);
        legendTempLen -= (legendTextPaint.measureText("小单")+10);
        linePaint.setColor(smallColor);
        canvas.drawLine(legendTempLen-legendLineLength, tempY, legendTempLen, tempY, linePaint);
    }

    private void drawMainFlowLegend(Canvas canvas, int width, int legendTextHeight, float legendLabelBottomY){
        float legendLabelLeftX;
        float legendLabelRightX;
        float letTotalLen;
        float lineLeftLen;
        float lineRightLen;

        String modeStr1 = bottomStr1;
        String modeStr2 = bottomStr2;

        letTotalLen = (legendTextPaint.measureText(modeStr1) + 10 + legendLineLength);
        lineLeftLen = width / 4f - letTotalLen / 2;
        legendLabelLeftX = width / 4f - letTotalLen / 2 + legendLineLength + 10;

        linePaint.setColor(netInflowColor);
        float dTempY = legendLabelBottomY - legendTextHeight / 2 + 2;
        canvas.drawLine(lineLeftLen, dTempY, lineLeftLen + legendLineLength, dTempY, linePaint);
        legendTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(modeStr1, legendLabelLeftX, legendLabelBottomY, legendTextPaint);

        letTotalLen = (legendTextPaint.measureText(modeStr2) + 10 + legendLineLength);
        // The second pair is placed from its right end: the right-aligned text ends at three
        // quarters of the width plus half the pair, and its line ends 10 px before the text.
        lineRightLen = width * 3f / 4 + letTotalLen / 2 - legendTextPaint.measureText(modeStr2) - 10;

        legendLabelRightX = width * 3f / 4 + letTotalLen / 2;
        legendTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(modeStr2, legendLabelRightX, legendLabelBottomY, legendTextPaint);

        linePaint.setColor(stockPriceColor);
        canvas.drawLine(lineRightLen - legendLineLength, dTempY, lineRightLen, dTempY, linePaint);

    }

    /**
     * Draws the five price values at x 10: value 0 just above the bottom line, value 4 just below
     * the top line, and values 1 to 3 centred on the grid lines. The label height comes from
     * legendTextPaint's bounds for a sample string, while the text itself is drawn with textPaint.
     */
    private void drawPriceAxisLabels(Canvas canvas){
        if (!hasPriceAxisData()) {
            return;
        }
        textPaint.setTextSize(valueTextSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        Rect rect = new Rect();
        String testLabel = "450";
        legendTextPaint.getTextBounds(testLabel, 0, testLabel.length(), rect);
        int labelHeight = rect.height();

        DecimalFormat decimalFormat = formatForPrecision(pricePrecision);

        String tempStr = decimalFormat.format(priceAxisValue0);
        canvas.drawText(tempStr, 10, bottomLineY - 5, textPaint);

        tempStr = decimalFormat.format(priceAxisValue1);
        canvas.drawText(tempStr, 10, gridLineY1 + labelHeight / 2, textPaint);

        tempStr = decimalFormat.format(priceAxisValue2);
        canvas.drawText(tempStr, 10, gridLineY2 + labelHeight / 2, textPaint);

        tempStr = decimalFormat.format(priceAxisValue3);
        canvas.drawText(tempStr, 10, gridLineY3 + labelHeight / 2, textPaint);

        tempStr = decimalFormat.format(priceAxisValue4);
        canvas.drawText(tempStr, 10, topLineY + 5 + labelHeight, textPaint);
    }

    /**
     * Right-aligned mirror of the price labels, 10 px from the right edge; each value is divided
     * by 10000 and shown with one decimal, so 1,250,000 becomes 125.0.
     */
    private void drawVolumeAxisLabels(Canvas canvas, int width){
        if (!hasVolumeAxisData()) {
            return;
        }
        textPaint.setTextSize(valueTextSize);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        Rect rect = new Rect();
        String testLabel = "450";
        legendTextPaint.getTextBounds(testLabel, 0, testLabel.length(), rect);
        int labelHeight = rect.height();

        DecimalFormat decimalFormat = new DecimalFormat("#0.0");

        String fundAxisLabel0 = decimalFormat.format(volumeAxisValue0/10000);

        canvas.drawText(fundAxisLabel0, width - 10, bottomLineY - 5, textPaint);

        String fundAxisLabel1 = decimalFormat.format(volumeAxisValue1/10000);
        canvas.drawText(fundAxisLabel1, width - 10, gridLineY1 + labelHeight / 2, textPaint);

        String fundAxisLabel2 = decimalFormat.format(volumeAxisValue2/10000);
        canvas.drawText(fundAxisLabel2, width - 10, gridLineY2 + labelHeight / 2, textPaint);

        String fundAxisLabel3 = decimalFormat.format(volumeAxisValue3/10000);
        canvas.drawText(fundAxisLabel3, width - 10, gridLineY3 + labelHeight / 2, textPaint);

        String fundAxisLabel4 = decimalFormat.format(volumeAxisValue4/10000);
        canvas.drawText(fundAxisLabel4, width - 10, topLineY + 5 + labelHeight, textPaint);
    }

    /**
     * Draws the segments and fills drawData for a series without a breath point.
     */
    private void drawSeriesWithoutPoint(Canvas canvas, int width, int series){
        drawSeries(canvas,width,series,null);
    }

    // series: 1001股价 1002主力净流入 1004超大单 1005大单 1006中单 1007小单 1008主力流入 1009主力流出
    private void drawSeries(Canvas canvas, int width, int series, GMinuteBreathPoint breathPoint) {
        int dcolor;
        float dstartX = 0;
        float dstopX = 0;
        float dstartY = 0;
        float dstopY = 0;
        double dstartValue = 0;
        double dstopValue = 0;
        double dstartData = 0;
        double dstopData = 0;

        // Each series maps its value onto the plot height as y = bottomLineY - height * (value -
        // axis0) / (axis4 - axis0). With bottom 340, top 40 and a value halfway along the axis, y
        // = 340 - 300 * 0.5 = 190.
        float onePoint = 1.0f * width / (pointCount - 1);

        // Fewer than two points cannot form a segment, so nothing is drawn and this series' point
        // list in drawData is left as it was.
        if(fundTrendBean == null || fundTrendBean.getMinList().size() <= 1){
            //未获取到数据or数据不足
            return;
        }

        int tempcount = fundTrendBean.getMinList().size();
        // startIndex becomes the number of source points; the switch below clears only this
        // series' point list, and an unknown series code returns before drawing anything.
        drawData.startIndex = tempcount;

        switch (series){
            case 1001:
                drawData.pricePoints.clear();
                break;

            case 1008:
                drawData.volumePoints.clear();
                break;

            case 1002:
                drawData.averagePoints.clear();
                break;
            case 1004:
                drawData.inflowPoints.clear();
                break;
            case 1009:
                drawData.outflowPoints.clear();
                break;
            case 1005:
                drawData.netPoints.clear();
                break;
            case 1006:
                drawData.mainPoints.clear();
                break;
            case 1007:
                drawData.retailPoints.clear();
                break;
            default:
                return;
        }

        // Each pass draws the segment from point i to point i + 1, so n points give n - 1
        // segments. Code 1001 scales on the price axis and every other code on the fund axis.
        for (int i = 0; i < fundTrendBean.getMinList().size() - 1; i++) {
            HSFundListItem.TodayFundTrendBean.MinListBean infobean =  fundTrendBean.getMinList().get(i);
            HSFundListItem.TodayFundTrendBean.MinListBean nextbean = fundTrendBean.getMinList().get(i + 1);

            float light = bottomLineY - topLineY;

            dstartX = i * onePoint;
            dstopX = (i + 1) * onePoint;

            switch (series){
                case 1001:{
                    dcolor = stockPriceColor;
                    polylinePaint.setColor(stockPriceColor);
                    dstartValue = priceAxisValue0;
                    dstopValue = priceAxisValue4;
                    dstartData = TPDouble.parseDouble(infobean.getPrice());
                    dstopData = TPDouble.parseDouble(nextbean.getPrice());
                }
                break;
                case 1008:{
                    dcolor = getMainFlowInColor();
                    polylinePaint.setColor(getMainFlowInColor());
                    dstartValue = volumeAxisValue0;
                    dstopValue = volumeAxisValue4;
                    dstartData = TPDouble.parseDouble(infobean.getSmallNetInflow());
                    dstopData = TPDouble.parseDouble(nextbean.getSmallNetInflow());
                }
                break;
                case 1009:{
                    dcolor = getMainFlowOutColor();
                    polylinePaint.setColor(getMainFlowOutColor());
                    dstartValue = volumeAxisValue0;
                    dstopValue = volumeAxisValue4;
                    dstartData = TPDouble.parseDouble(infobean.getMainInflow());
                    dstopData = TPDouble.parseDouble(nextbean.getMainInflow());
                }
                break;
                case 1002:{
                    dcolor = netInflowColor;
                    polylinePaint.setColor(netInflowColor);
                    dstartValue = volumeAxisValue0;
                    dstopValue = volumeAxisValue4;
                    dstartData = TPDouble.parseDouble(infobean.getMainNetInflow());
                    dstopData = TPDouble.parseDouble(nextbean.getMainNetInflow());
                }
                break;
                case 1006:{
                    dcolor = middleColor;
                    polylinePaint.setColor(middleColor);
                    dstartValue = volumeAxisValue0;
                    dstopValue = volumeAxisValue4;
                    dstartData = TPDouble.parseDouble(infobean.getBigNetInflow());
                    dstopData = TPDouble.parseDouble(nextbean.getBigNetInflow());
                }
                break;
                case 1005:{
                    dcolor = largeColor;
                    polylinePaint.setColor(largeColor);
                    dstartValue = volumeAxisValue0;
                    dstopValue = volumeAxisValue4;
                    dstartData = TPDouble.parseDouble(infobean.getSuperNetInflow());
                    dstopData = TPDouble.parseDouble(nextbean.getSuperNetInflow());
                }
                break;
                case 1004:{
                    dcolor = superLargeColor;
                    polylinePaint.setColor(superLargeColor);
                    dstartValue = volumeAxisValue0;
                    dstopValue = volumeAxisValue4;
                    dstartData = TPDouble.parseDouble(infobean.getRetailNetInflow());
                    dstopData = TPDouble.parseDouble(nextbean.getRetailNetInflow());
                }
                break;
                case 1007:{
                    dcolor = smallColor;
                    polylinePaint.setColor(smallColor);
                    dstartValue = volumeAxisValue0;
                    dstopValue = volumeAxisValue4;
                    dstartData = TPDouble.parseDouble(infobean.getNormalNetInflow());
                    dstopData = TPDouble.parseDouble(nextbean.getNormalNetInflow());
                }
                break;
                default:
                    return;
            }

            // When both axis ends are zero the segment is pinned to the bottom line, and when the
            // axis has zero width with non-zero ends it is drawn at mid height; both cases replace
            // a division by zero.
            dstartY = bottomLineY - (float) ((light) * ((dstartData - dstartValue) / (dstopValue - dstartValue)));
            dstopY = bottomLineY - (float) ((light ) * ((dstopData - dstartValue) / (dstopValue - dstartValue)));
            if (dstopValue == 0 && dstartValue == 0) {
                dstartY = bottomLineY;dstopY = bottomLineY;
            } else if ((dstopValue - dstartValue == 0) && dstopValue != 0 && dstartValue != 0) {
                dstartY = (bottomLineY + topLineY) / 2;dstopY = dstartY;
            }

            canvas.drawLine(dstartX, dstartY, dstopX, dstopY, polylinePaint);

            // Each segment adds its start point and the last one (i = n - 2) also adds its end
            // point, so the list ends with n points, one for each source point.
            switch (series){
                case 1001:{
                    drawData.pricePoints.add(new PointF(dstartX,dstartY));
                    if(i == tempcount - 2) {
                        drawData.pricePoints.add(new PointF(dstopX, dstopY));
                    }
                }
                    break;
                case 1008:{
                    drawData.volumePoints.add(new PointF(dstartX,dstartY));
                    if(i == tempcount - 2) {
                        drawData.volumePoints.add(new PointF(dstopX, dstopY));
                    }
                }
                    break;
                case 1002:{
                    drawData.averagePoints.add(new PointF(dstartX,dstartY));
                    if(i == tempcount - 2) {
                        drawData.averagePoints.add(new PointF(dstopX, dstopY));
                    }
                }
                    break;
                case 1004:{
                    drawData.inflowPoints.add(new PointF(dstartX,dstartY));
                    if(i == tempcount - 2) {
                        drawData.inflowPoints.add(new PointF(dstopX, dstopY));
                    }
                }
                    break;
                case 1009:{
                    drawData.outflowPoints.add(new PointF(dstartX,dstartY));
                    if(i == tempcount - 2) {
                        drawData.outflowPoints.add(new PointF(dstopX, dstopY));
                    }
                }
                    break;
                case 1005:{
                    drawData.netPoints.add(new PointF(dstartX,dstartY));
                    if(i == tempcount - 2) {
                        drawData.netPoints.add(new PointF(dstopX, dstopY));
                    }
                }
                    break;
                case 1006:{
                    drawData.mainPoints.add(new PointF(dstartX,dstartY));
                    if(i == tempcount - 2) {
                        drawData.mainPoints.add(new PointF(dstopX, dstopY));
                    }
                }
                    break;
                case 1007:
                    drawData.retailPoints.add(new PointF(dstartX,dstartY));
                    if(i == tempcount - 2) {
                        drawData.retailPoints.add(new PointF(dstopX, dstopY));
                    }
                    break;
                default:
                    return;
            }

            // The breath point is drawn only at the final point: a filled circle of radius 5 in
            // the series colour, then a ring of the breath point's outer width and colour around
            // it. Style and stroke width are reset afterwards because the same polylinePaint draws
            // the following segments and series.
            if(breathPoint != null && breathPoint.canDraw){
                if (i == tempcount - 2) {

                    breathPoint.setInnerColor(dcolor);

                    polylinePaint.setStyle(Paint.Style.FILL);
                    polylinePaint.setColor(breathPoint.innerColor);
                    canvas.drawCircle(dstopX, dstopY, 5, polylinePaint);

                    polylinePaint.setStyle(Paint.Style.STROKE);
                    polylinePaint.setStrokeWidth(breathPoint.outterWidth);
                    polylinePaint.setColor(breathPoint.outterColor);
                    canvas.drawCircle(dstopX, dstopY,
                            5 + (breathPoint.outterWidth / 2f), polylinePaint);

                    polylinePaint.setStyle(Paint.Style.FILL);
                    polylinePaint.setStrokeWidth(2);
                }
            }
        }
    }

    /**
     * 根据价格坐标精度的不同来调整格式化描述符
     */
    private DecimalFormat formatForPrecision(int priceprecision){
        // Builds a new DecimalFormat on each call; only 2 selects two decimals, and every other
        // value falls back to three.
        if(priceprecision == 3){
            return new DecimalFormat("#0.000");
        }else if(priceprecision == 2){
            return new DecimalFormat("#0.00");
        }

        return new DecimalFormat("#0.000");
    }

    //价格坐标轴有数据可用
    private boolean hasPriceAxisData(){
        if(Double.MIN_VALUE == priceAxisValue0 || Double.MIN_VALUE == priceAxisValue1
                || Double.MIN_VALUE == priceAxisValue2 || Double.MIN_VALUE == priceAxisValue3
                || Double.MIN_VALUE == priceAxisValue4){
            return false;
        }

        return true;
    }

    //成交量坐标轴有数据可用
    private boolean hasVolumeAxisData(){
        if(Double.MIN_VALUE == volumeAxisValue0 || Double.MIN_VALUE == volumeAxisValue1
                || Double.MIN_VALUE == volumeAxisValue2 || Double.MIN_VALUE == volumeAxisValue3
                || Double.MIN_VALUE == volumeAxisValue4){
            return false;
        }

        return true;
    }

    //判定是否有数据可用
    private boolean hasFundData(){
        // No data means a null bean, a null list or an empty list; a single point still counts, so
        // onDraw draws axes and legend while drawSeries draws no line.
        if(fundTrendBean == null || fundTrendBean.getMinList() == null){
            return false;
        }

        if(fundTrendBean.getMinList().size() <= 0){
            return false;
        }

        return true;
    }

    /**
     * This and the two setters below take effect only while the mode is 2001, so a call made after
     * setDrawMode(2002) is dropped; the default mode is 2001.
     */
    public void setLeftTopStrForModeMain(String parpm){
        if(drawMode == 2001) {
            leftTopStr = parpm;
        }
    }

    public void setBottomStr1ForModeMain(String param){
        if(drawMode == 2001) {
            bottomStr1 = param;
        }
    }

    public void setBottomStr2ForModeMain(String param){
        if(drawMode == 2001) {
            bottomStr2 = param;
        }
    }

    /**
     * Receives the shared drawData after each draw with data; the same object is reused, and its
     * point lists are cleared and refilled on later draws.
     */
    interface IDrawPolylineFinish {
        void onDrawFinish(HsTodayFundTrendsDrawData drawData);
    }


    /**
     * 设置是否显示呼吸点
     */
    public void setBreathPointEnabled(boolean enable) {

        // Only stores the flag; onDraw and onDetachedFromWindow read it.
        breathPointEnabled = enable;
    }

    /**
     * Called on every draw: during trading it starts the animation once if it is not already
     * running and keeps it enabled; outside trading it only disables it.
     */
    private void setGMinuteBreathPointStateBeforeRender(GMinuteBreathPoint breathPoint) {

        // 交易时间
        if (isMarketTrading()) {
            // 呼吸点动画还没启动
            if (!breathPoint.isAnimRunning()) {
                breathPoint.initGMinuteBreathPoint();
                breathPoint.startGMinuteBreathPointAnim();
            }
            // 呼吸点动画开启
            breathPoint.setGMinuteBreathPointAnimState(true);

        } else {
            // 非交易时间
            breathPoint.setGMinuteBreathPointAnimState(false);
        }
    }

    private boolean isMarketTrading() {
        // Counts as trading when MarketsStatus reports market 1 or market 2 open.
        return MarketsStatus.shared().isMarketOpen(1)
                || MarketsStatus.shared().isMarketOpen(2);
    }

    /**
     * Public wrapper that ignores a null breath point.
     */
    public void setBreathPointAnimState(GMinuteBreathPoint breathPoint, boolean enable) {
        if (breathPoint != null) {
            breathPoint.setGMinuteBreathPointAnimState(enable);
        }
    }

    /**
     * Holds the view only through a WeakReference, so the animation does not keep a discarded view
     * alive; each update just invalidates, and does nothing once the view is gone.
     */
    static class MinutePointAnimationListener implements GMinuteBreathPoint.IAnimUpdateListener{

        private WeakReference<HsTodayFundTrendsView> viewRef;

        MinutePointAnimationListener(WeakReference<HsTodayFundTrendsView> viewref){
            viewRef = viewref;
        }

        @Override
        public void onAnimUpdate(float animProgress, int color) {
            HsTodayFundTrendsView view = viewRef.get();
            if (view != null) {
                // 触发view绘制
                view.invalidate();
            }
        }
    }

    //是否显示主力流入、主力流出曲线
    private boolean inflowEnabled = false;
    /**
     * Both start off; handleLegendTouch toggles them, updateDrawingDataStructure widens the fund
     * axis to cover the enabled lines, and drawModeMainLegend fills their circles.
     */
    private boolean outflowEnabled = false;

    //根据显示模式返回主力流入颜色
    private int getMainFlowInColor(){
        // Show mode 0 gives the inflow line the inflow colour; any other mode swaps the two
        // colours, and getMainFlowOutColor mirrors this choice for the outflow line.
        int mode = BaseUtilsRunningStatus.getInstance().getShowMode();
        if(mode == 0){
            return mainInflowColor;
        }else{
            return mainOutflowColor;
        }
    }

    //根据显示模式返回主力流出颜色
    private int getMainFlowOutColor(){
        int mode = BaseUtilsRunningStatus.getInstance().getShowMode();
        if(mode == 0){
            return mainOutflowColor;
        }else{
            return mainInflowColor;
        }
    }

    //绘制主力净流入模式图例
    private void drawModeMainLegend(Canvas canvas, int width, int height){
        // Left side: the net inflow line and label from x 0, then 80 px later the price line and
        // label. Right side, built leftwards from the right edge: outflow label, its toggle
        // circle, a 70 px gap, inflow label and its circle. The inflow circle's left edge is saved
        // in hitLeftX for handleLegendTouch.
        float legendLabelLeftX;
        float legendLabelRightX;

        // 绘制图例
        RectF legendRect = new RectF();
        legendRect.left = 0;
        legendRect.top = 0.85f * height;
        legendRect.right = width;
        legendRect.bottom = height;

        Rect rect = new Rect();
        String mainInflowStr = "主力净流入";
        legendTextPaint.getTextBounds(mainInflowStr, 0, mainInflowStr.length(), rect);
        int legendTextHeight = rect.height();

        // 主力净流入
        float legendLabelBottomY = legendRect.bottom - 10;

        legendLabelLeftX = 0;    //left = 0作为开始

        linePaint.setColor(netInflowColor);
        float dTempY = legendLabelBottomY - legendTextHeight / 2 + 2;
        float legendTempLen = legendLabelLeftX + legendLineLength;
        canvas.drawLine(0, dTempY, legendTempLen, dTempY, linePaint);

        legendLabelLeftX = legendLabelLeftX + legendLineLength + 10;
        legendTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(mainInflowStr, legendLabelLeftX, legendLabelBottomY, legendTextPaint);
        legendLabelLeftX = legendLabelLeftX + legendTextPaint.measureText(mainInflowStr);

        // 股价
        legendLabelLeftX = legendLabelLeftX + 80;

        linePaint.setColor(stockPriceColor);
        canvas.drawLine(legendLabelLeftX, dTempY, legendLabelLeftX+legendLineLength, dTempY, linePaint);
        legendLabelLeftX += (legendLineLength + 10);
        legendTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("股价", legendLabelLeftX, legendLabelBottomY, legendTextPaint);

        String mainOutflowStr = "主力流出";
        String mainInflowStr2 = "主力流入";
        // 文字 - 主力流出
        legendTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mainOutflowStr, width, legendLabelBottomY, legendTextPaint);
        // 圆圈 - 主力流出
        legendLabelRightX = width - legendTextPaint.measureText(mainOutflowStr)-10;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);
        linePaint.setColor(bottomCircleColor);
        // The radius is half the text height by integer division and the filled dot is 5 px
        // smaller, so a text height of 21 gives radii 10 and 5.
        float circleRadiius = legendTextHeight/2;
        canvas.drawCircle(legendLabelRightX-circleRadiius, dTempY, circleRadiius, linePaint);
        if(outflowEnabled) {
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(getMainFlowOutColor());//主力流出
            canvas.drawCircle(legendLabelRightX - circleRadiius, dTempY, circleRadiius - 5, linePaint);
        }
        //文字 - 主力流入
        legendLabelRightX = legendLabelRightX -circleRadiius*2 - 70;
        legendTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mainInflowStr2, legendLabelRightX, legendLabelBottomY, legendTextPaint);
        legendLabelRightX = legendLabelRightX - legendTextPaint.measureText(mainInflowStr2) - 10;

        // 圆圈 - 主力流入
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);
        linePaint.setColor(bottomCircleColor);
        canvas.drawCircle(legendLabelRightX-circleRadiius, dTempY, circleRadiius, linePaint);
        if(inflowEnabled) {
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(getMainFlowInColor());//主力流入
            canvas.drawCircle(legendLabelRightX - circleRadiius, dTempY, circleRadiius - 5, linePaint);
        }

        //记录下左边的位置
        hitLeftX = legendLabelRightX-circleRadiius*2;
    }


    /**
     * Stays 0 until drawModeMainLegend first runs, so until then the hit area spans the whole
     * width.
     */
    private float hitLeftX;//记录下可用的左边坐标
    /**
     * Takes hits in the bottom 15% of the view between hitLeftX and the right edge; the right half
     * toggles the outflow line and the left half the inflow line. With hitLeftX 600 and width 1080
     * the split is at 840. Each toggle reports, rebuilds the axes for the new set of lines and
     * redraws.
     */
    private void handleLegendTouch(float x, float y) {

        // 只有显示主力流入/流出切换图例时才响应点击
        if (drawMode != 2001 || ptType) {
            return;
        }

        RectF rect = new RectF();
        rect.top = 0.85f * viewHeight;
        rect.bottom = viewHeight;
        rect.left = hitLeftX;
        rect.right = viewWidth;

        if (x >= rect.left && x <= rect.right && y >= rect.top
                && y <= rect.bottom) {

            float light = rect.right - rect.left;

            if (x >= rect.left + light / 2) {
                // 切换主力流出曲线显示
                QLog.de("TodayFundTrendsView", "点击的是流出 ");
                outflowEnabled = !outflowEnabled;
                reportToBoss();
                updateDrawingDataStructure();
                invalidate();
            } else {
                // 切换主力流入曲线显示
                QLog.de("TodayFundTrendsView", "点击的是流入 ");
                inflowEnabled = !inflowEnabled;
                reportToBoss();
                updateDrawingDataStructure();
                invalidate();
            }
        }
    }

    /**
     * Reports an event only when exactly one of the two lines is on; both on or both off report
     * nothing.
     */
    private void reportToBoss() {
        if (outflowEnabled && !inflowEnabled) {
            CBossReporter.reportEventName("hangqing.geguye.capitalmainoutflow");

        }
        if (!outflowEnabled && inflowEnabled) {
            CBossReporter.reportEventName("hangqing.geguye.capitalmaininflow");
        }
    }

    /**
     * Rereads every skin colour and resets the colours of the paints that keep one; linePaint is
     * reset here as well, and polylinePaint gets its colour on each draw. postInvalidate allows
     * this to be called off the UI thread.
     */
    public void updateSkinColors() {
        borderColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_border_line_color);
        bottomCircleColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_bottom_circle_color);
        stockPriceColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_stock_price_line_color);
        netInflowColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_main_net_inflow_line_color);
        mainInflowColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_main_inflow_line_color);
        mainOutflowColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_main_out_flow_line_color);
        superLargeColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_super_large_deal_line_color);
        largeColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_large_deal_line_color);
        middleColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_middle_deal_line_color);
        smallColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_small_deal_line_color);

        // The label colour is read again here, since the static labelTextColor is read only
        // once when the class loads.
        int labelColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_label_text_color);

        borderPaint.setColor(borderColor);
        textPaint.setColor(labelColor);
        legendTextPaint.setColor(0xff9599a1);
        linePaint.setColor(borderColor);
        postInvalidate();
    }
}
