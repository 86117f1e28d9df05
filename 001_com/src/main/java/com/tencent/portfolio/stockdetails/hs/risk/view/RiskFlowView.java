/*
 * Draws a two-series line chart from a list of cash outflow items: holding quantity on a left axis
 * and holding ratio on a right axis, over a five-line grid with date labels, a header and a
 * legend. A long press shows a crosshair and detail panel for the nearest point. Each onDraw
 * recomputes the grid from the measured height, and drawGridLines stores chartBounds for the touch
 * hit test. drawSeriesLine fills per-point y lists that drawSelectedPoint reads, so the series
 * must be drawn first. Touches move touchState through 0 (idle), 1 (pressed) and 2 (selecting).
 * Lifting after a selection schedules a named TPTaskScheduler task, and taskNeedDeduce clears the
 * selection when that task reports back.
 */
package com.tencent.portfolio.stockdetails.hs.risk.view;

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
import android.view.ViewParent;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDateTimeUtil;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskTradeInfoCashOutflow;
import com.tencent.portfolio.utils.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RiskFlowView extends View implements TPTaskScheduler.TPTimerTaskDelegate {

    /**
     * Ordered data points. Index 0 is drawn at the left edge and the last index at the right edge.
     * Times are read as strings: isSameYearRange uses the first four characters, and
     * formatMonthDay only handles exactly eight characters.
     */
    private List<HsRiskTradeInfoCashOutflow.HsRiskTradeInfoCashOutflowItem> cashOutflowItems;

    /**
     * Latest touch position while pressing or dragging. drawSelectedPoint maps touchX to a data
     * index. The fields are protected so subclasses can read them from the hold callbacks.
     */
    protected float touchX = 0f;
    protected float touchY = 0f;
    /**
     * Only the value 2 changes drawing: drawSelectedPoint returns early unless the selection is
     * active. The value 1 marks a press that is waiting for the 400 ms long-press runnable.
     */
    private int touchState = 0;
    /**
     * Press position of the current gesture. isTouchInsideChart tests this point rather than the
     * live finger, and ACTION_UP measures the tap distance from it.
     */
    private float downX = 0f;
    private float downY = 0f;
    // 长按选点标志位：长按定时任务触发或长按后拖动时为 true，按下、抬起、取消或选点结束时为 false
    private boolean isPressHoldActive = false;

    /**
     * Suffixes of scheduled end-selection tasks. The full scheduler name is getCurrentTaskName()
     * plus the suffix, for example the prefix plus "task0" for the first one.
     */
    private ArrayList<String> pendingTaskIds = new ArrayList<>();
    /**
     * Incremented after every scheduling so each pending task name is distinct.
     */
    private int taskSequence = 0;
    private String taskNamePrefix = "task";
    /**
     * Time of the last press that started a new gesture. ACTION_UP treats a release within 400 ms
     * as a tap. A press that cancels an active selection does not refresh it, so the following UP
     * is compared against the earlier press time.
     */
    private long touchDownTime = 0;

    //绘画辅助类
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * linePaint is shared by the crosshair line, the panel background and the selected dots, so
     * each use sets its own color first.
     */
    private final TextPaint touchLabelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Skin colors are read once, when the view is constructed.
     */
    private int touchLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_line_color);
    private int touchLabelBgColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_bg_color);
    private int touchLabelTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
    /**
     * Static, so the sp conversion happens once per class load, not once per view.
     */
    private static final int SELECTED_LABEL_TEXT_SIZE = (int) JarEnv.sp2px(10f);
    /**
     * These two colors trade roles depending on the show mode; see getMainFlowInColor and
     * getMainFlowOutColor.
     */
    private int mainInflowColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_main_inflow_line_color);
    private int mainOutflowColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_main_out_flow_line_color);

    // 绘图相关画笔
    private Paint gridPaint; // 网格线画笔
    private TextPaint axisLabelPaint; // 左、右轴与底部日期标签画笔
    private TextPaint headerTextPaint; // 顶部标题/图例文本画笔
    private Paint valueLinePaint; // 图例线画笔
    private Paint seriesPaint; // 数据折线画笔

    /**
     * Y positions of the five evenly spaced horizontal grid lines, from top to bottom. They are
     * recomputed at the start of every onDraw.
     */
    private float gridTopY;
    private float gridSecondLineY;
    private float gridThirdLineY;
    private float gridFourthLineY;
    private float gridBottomY;

    // 数据点（用于绘制折线/点）
    private final ArrayList<Float> quantityPointYs = new ArrayList<>();
    private final ArrayList<Float> ratioPointYs = new ArrayList<>();

    /**
     * Stays all zeros until the first drawGridLines call, so before that the strict comparisons in
     * isTouchInsideChart are false for every press.
     */
    private Rect chartBounds = new Rect();

    // 可调参数
    private float chartTopRatio = 0.1f; // 顶部在控件高度下的比例
    private float chartHeightRatio = 0.65f; // 图表高度占比（4 段）
    /**
     * The legend band starts at 90% of the view height.
     */
    private float legendHeightRatio = 0.1f; // 图例占比



    private int quantityLineColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_valuation_indicator_stock_line_color);
    private int ratioLineColor    = SkinResourcesUtils.getColor(R.color.stock_detail_hk_closing_price_line_color);
    private int gridLineColor     = SkinResourcesUtils.getColor(R.color.hs_diagnosis_draw_view_border_line_color);
    private int axisTextColor     = SkinResourcesUtils.getColor(R.color.hs_diagnosis_draw_view_label_text_color);
    private float axisLabelTextSize = JarEnv.sp2px(9);
    private float dateTextSize = JarEnv.dip2pix(10);
    private float axisTextSizeSmall = JarEnv.sp2px(9);
    private int headerTextColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_draw_view_label_text_color);
    private float headerTextSize = JarEnv.sp2px(12);
    private int legendMarginPx = JarEnv.dip2pix(12);
    /**
     * Used both as the legend line stroke width and, halved with integer division (2), to center
     * that line on the legend text.
     */
    private int gridStrokeWidth = 4;

    // 图例线段长度
    private float legendItemWidth = 40f;

    // 轴范围（顶部标签为最大，底部标签为最小）
    private int viewWidth;
    /**
     * Double.MIN_VALUE is the smallest positive double and serves as the "not set" marker. Axis
     * labels are drawn only when all five values on a side differ from it. The min and max values
     * also scale the series lines.
     */
    private double leftAxisMinValue = Double.MIN_VALUE;
    private double leftAxisValue2 = Double.MIN_VALUE;
    private double leftAxisValue3 = Double.MIN_VALUE;
    private double leftAxisValue4 = Double.MIN_VALUE;
    private double leftAxisMaxValue = Double.MIN_VALUE;
    private double rightAxisMinValue = Double.MIN_VALUE;
    private double rightAxisValue2 = Double.MIN_VALUE;
    private double rightAxisValue3 = Double.MIN_VALUE;
    private double rightAxisValue4 = Double.MIN_VALUE;
    private double rightAxisMaxValue = Double.MIN_VALUE;

    /**
     * 0, 1 or 2 selects the divisor 1, 10000 or 100000000, together with the matching unit suffix
     * in getUnit and getLastPointUnit.
     */
    private int unitScale = 0;

    /**
     * Every constructor runs initPaints, so the paints exist before the first draw whichever
     * inflation path is used.
     */
    public RiskFlowView(Context context) {
        super(context);
        initPaints();
    }
    public RiskFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }
    public RiskFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * 长按进入选点状态时回调，手指按住400ms后触发
     * 供子类重写
     */
    protected void onPressHoldStart() {
    }

    /**
     * 退出选点状态时回调
     * 供子类重写
     */
    protected void onPressHoldEnd() {
    }

    /**
     * 请求所有祖先 View 不拦截触摸事件
     */
    private void lockParentTouch() {
        // 遍历所有祖先 View，向它们请求禁止拦截触摸事件
        ViewParent parent = getParent();
        // Walks the whole parent chain until getParent returns null, so an outer scrolling
        // container that is not the direct parent also stops stealing the drag.
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
            parent = parent.getParent();
        }
    }

    /**
     * 恢复所有祖先 View 的触摸拦截
     */
    private void unlockParentTouch() {
        // 遍历所有祖先 View，将requestDisallowInterceptTouchEvent设为false
        ViewParent parent = getParent();
        // Mirrors lockParentTouch, giving interception back to every ancestor.
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
            parent = parent.getParent();
        }
    }

    /**
     * 判断按下位置是否在图表区域内
     * @return true表示按下位置在图表区域内
     */
    private boolean isTouchInsideChart(){
        // This tests the stored press position, not the live touch. The vertical range runs from
        // chartBounds.top to chartBounds.bottom.
        return chartBounds != null && downX > chartBounds.left && downX < chartBounds.right && downY > chartBounds.top
                && downY < chartBounds.bottom;
    }

    /**
     * Returns true only when the gesture began inside chartBounds, which keeps later events of
     * that gesture here. Elsewhere the default View handling decides the result.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        QLog.dd("RiskFlowView","onTouchEvent--" + ev.getAction());
        // 整体流程：
        // 1. ACTION_DOWN: 记录按下位置，启动长按定时器（400ms）；已处于选点状态时取消选点
        // 2. ACTION_MOVE (长按激活后): 允许用户拖动手指选点
        // 3. ACTION_UP: 短按则清除选点状态；已处于选点状态则调度延时任务以结束选点

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 第一次按下：初始化选点状态
                downX = ev.getX();
                downY = ev.getY();
                isPressHoldActive = false;  // 初始化为false，等待长按触发

                // A new press during an active selection ends it at once and removes only the most
                // recently scheduled end task. For example, with pending ["task0", "task1"], the
                // prefixed "task1" is removed from the scheduler and from the list.
                if (touchState == 2) {
                    // 第二次点击，取消选点
                    touchState = 0;
                    onPressHoldEnd();
                    postInvalidate();

                    if (pendingTaskIds != null) {
                        int getTaskCount = pendingTaskIds.size();
                        if (getTaskCount > 0) {
                            String taskSequenceStr = pendingTaskIds.get(getTaskCount - 1);
                            String completeTaskSign = getCurrentTaskName() + taskSequenceStr;
                            TPTaskScheduler.shared().removeTask(completeTaskSign);
                            pendingTaskIds.remove(getTaskCount - 1);
                        }
                    }
                    // Still returns true inside the chart, so a second tap that clears the
                    // selection is not passed on.
                    if (isTouchInsideChart()){return true;}
                } else {
                    // 记录点击，启动 400ms 后的长按定时任务
                    touchState = 1;
                    touchX = ev.getX();
                    touchY = ev.getY();
                    // The long-press timer starts only for presses inside the chart. A press
                    // outside removes any runnable still queued from earlier.
                    if (isTouchInsideChart() && getHandler() != null) {
                        getHandler().postDelayed(longPressRunnable, 400);
                    } else if (getHandler() != null) {
                        getHandler().removeCallbacks(longPressRunnable);
                    }
                    touchDownTime = System.currentTimeMillis();
                    if (isTouchInsideChart()){return true;}
                }
                break;
            // During an active selection every move updates touchX and consumes the event. Before
            // the long press fires, the parents are released and the default handling runs, so a
            // scroll container can take the gesture.
            case MotionEvent.ACTION_MOVE:
                if (touchState == 2) {
                    // 长按已激活：允许滑动选点
                    touchX = ev.getX();
                    touchY = ev.getY();
                    isPressHoldActive = true;
                    // 触发重绘以更新选点线位置
                    postInvalidate();
                    //表示内部view消耗
                    return true;
                } else {
                    unlockParentTouch();
                    // 未达400ms，由父VIew处理
                    return super.onTouchEvent(ev);
                }
            case MotionEvent.ACTION_UP:
                // 手指抬起，取消长按定时器
                if (getHandler() != null) {
                    getHandler().removeCallbacks(longPressRunnable);
                }

                unlockParentTouch();  // 恢复父View拦截能力
                isPressHoldActive = false;  // 重置长按标志位

                // A tap means under 400 ms and under 10 px of travel on each axis. For example,
                // pressing at (100, 50) and lifting at (106, 55) after 200 ms clears the state and
                // redraws.
                if (((System.currentTimeMillis() - touchDownTime) < 400)
                        && Math.abs(ev.getX() - downX) < 10 && Math.abs(ev.getY() - downY) < 10) {
                    // 短按：清除选点状态
                    touchDownTime = 0;
                    touchState = 0;
                    postInvalidate();
                    if (isTouchInsideChart()){return true;}
                } else if (touchState == 2) {
                    pendingTaskIds.add(taskNamePrefix + taskSequence);
                    TPTaskScheduler.shared().addTask(getCurrentTaskName() + taskNamePrefix + taskSequence,
                            this, 2.5f);
                    taskSequence ++;
                    postInvalidate();
                    if (isTouchInsideChart())return true;
                }
                break;
            // The framework cancelled the gesture, so an active selection is dropped right away
            // without scheduling an end task.
            case MotionEvent.ACTION_CANCEL:
                if (getHandler() != null) {
                    getHandler().removeCallbacks(longPressRunnable);
                }
                if (touchState == 2) {
                    unlockParentTouch();
                    isPressHoldActive = false;
                    touchState = 0;
                    postInvalidate();
                    if (isTouchInsideChart()){
                        return true;
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Scheduler callback. It matches the incoming name against each pending suffix with the
     * current prefix and ends the selection only while it is still active. It breaks right after
     * removing the entry, because continuing a for-each over an ArrayList after remove would throw
     * ConcurrentModificationException.
     */
    @Override
    public void taskNeedDeduce(String taskName) {

        for (String s : pendingTaskIds) {
            String pendingTaskName = getCurrentTaskName() + s;
            if (pendingTaskName.equals(taskName) && touchState == 2) {
                touchState = 0;
                isPressHoldActive = false;  // 清零长按触发标志位
                if (getHandler() != null) {
                    getHandler().removeCallbacks(longPressRunnable);
                }
                postInvalidate();
                TPTaskScheduler.shared().removeTask(pendingTaskName);

                pendingTaskIds.remove(s);
                onPressHoldEnd();
                break;
            }
        }

    }

    /**
     * 长按监听定时任务
     * 在ACTION_DOWN后通过Handler.postDelayed(longPressRunnable, 400)启动
     * 若400ms内手指未抬起，则执行此runnable
     * 执行时会：锁定父View拦截、启用长按选点模式、触发onPressHoldStart回调
     */
    private Runnable longPressRunnable = new Runnable() {
        // Runs through the view's Handler, on the UI thread. Setting touchState to 2 is what lets
        // drawSelectedPoint draw, and locking the parents keeps the following drags here.
        @Override
        public void run() {
            lockParentTouch();
            isPressHoldActive = true;
            touchState = 2;
            onPressHoldStart();
            postInvalidate();
        }
    };

    /**
     * Order matters. The layout is computed first, drawGridLines sets chartBounds, and the point
     * lists are cleared before both series append to them. The selected point comes last so it can
     * read those lists and paint over the lines. Exceptions are caught, so a bad item leaves a
     * partly drawn frame instead of a crash.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            viewWidth = width;
            computeChartLayout(width, height);
            drawGridLines(canvas, width);
            drawBottomDateLabels(canvas, width);
            drawHeaderLabels(canvas, width);
            drawLegend(canvas, width, height);
            if (hasCashOutflowData()) {
                drawLeftAxisLabels(canvas);
                drawRightAxisLabels(canvas, width);
                quantityPointYs.clear();
                ratioPointYs.clear();
                // 1000 and 1001 are series selectors, not resource ids: 1000 is quantity on the
                // left axis and 1001 is ratio on the right axis.
                drawSeriesLine(canvas, width, 1000, quantityPointYs);
                drawSeriesLine(canvas, width, 1001, ratioPointYs);
                drawSelectedPoint(canvas, width);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化所有画笔对象
     * 此方法在构造函数中调用，负责创建绘制图表元素所用的Paint对象：
     * - gridPaint：绘制图表网格线和边框
     * - axisLabelPaint：绘制左右轴的数值标签和底部日期标签
     * - headerTextPaint：绘制顶部标题文本和图例文本
     * - valueLinePaint：绘制图例中的线段
     * - seriesPaint：绘制具体数列数据线
     * - markerPaint：绘制末点圆点与气泡
     * - bubbleTextPaint：绘制末点气泡的文字
     */
    private void initPaints() {
        // 网格线笔：用于绘制水平分割线和边框
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // drawGridLines sets this color, style and width again on every draw.
        gridPaint.setColor(gridLineColor);
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setStrokeWidth(2f);

        // 轴标签笔：用于左右轴数值标签和底部日期标签
        axisLabelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        axisLabelPaint.setColor(axisTextColor);
        axisLabelPaint.setTextSize(axisLabelTextSize);
        axisLabelPaint.setTextAlign(Paint.Align.LEFT);

        // 头部文本笔：用于顶部标题和图例文字
        headerTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        headerTextPaint.setColor(headerTextColor);
        headerTextPaint.setTextSize(headerTextSize);
        headerTextPaint.setTextAlign(Paint.Align.LEFT);

        // 图例线笔：用于绘制图例中的线段指示
        valueLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valueLinePaint.setColor(gridLineColor);
        valueLinePaint.setStyle(Paint.Style.FILL);
        valueLinePaint.setStrokeWidth(gridStrokeWidth);

        // 数据线笔：用于绘制具体数列折线，颜色在绘制时按数据列设置
        seriesPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        seriesPaint.setStyle(Paint.Style.FILL);
        seriesPaint.setStrokeWidth(2f);

        // 标记笔：用于绘制末点圆点和气泡背景/边框
        markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markerPaint.setStyle(Paint.Style.FILL);

        // 气泡文字笔：用于末点气泡内的文字绘制
        bubbleTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Raw pixels, not sp-scaled like the other text sizes.
        bubbleTextPaint.setTextSize(24f);
        bubbleTextPaint.setTextAlign(Paint.Align.LEFT);
    }


    /**
     * Only the height is used. For height 500: top 50, bottom 375, band 81.25, so the inner lines
     * sit at 131.25, 212.5 and 293.75.
     */
    private void computeChartLayout(int width, int height) {
        // 根据控件高度和配置比例计算五条水平网格线的 Y 坐标（不保存宽度）
        float realHeight = height;
        gridTopY = realHeight * chartTopRatio;
        gridBottomY = realHeight * (chartTopRatio + chartHeightRatio);
        float segmentH = (gridBottomY - gridTopY) / 4f;
        gridFourthLineY = gridTopY + 3 * segmentH;
        gridThirdLineY = gridTopY + 2 * segmentH;
        gridSecondLineY = gridTopY + 1 * segmentH;
    }

    private void drawGridLines(Canvas canvas, int width) {
        // 绘制水平网格线与左右边框
        gridPaint.setColor(gridLineColor);
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setStrokeWidth(2f);

        // 五条水平线
        canvas.drawLine(0, gridTopY, width, gridTopY, gridPaint);
        canvas.drawLine(0, gridSecondLineY, width, gridSecondLineY, gridPaint);
        canvas.drawLine(0, gridThirdLineY, width, gridThirdLineY, gridPaint);
        canvas.drawLine(0, gridFourthLineY, width, gridFourthLineY, gridPaint);
        canvas.drawLine(0, gridBottomY, width, gridBottomY, gridPaint);

        // 左右垂直边框
        canvas.drawLine(0, gridTopY, 0, gridBottomY, gridPaint);
        canvas.drawLine(width, gridTopY, width, gridBottomY, gridPaint);

        // 中间垂直线
        canvas.drawLine((float) (width / 2), gridTopY, (float) (width / 2), gridBottomY, gridPaint);

        // 保存 chart bounds (left, top, right, bottom)
        chartBounds.left = 0;
        // The touch hit area is whatever was drawn last. The top and bottom are truncated to int.
        chartBounds.right = width;
        chartBounds.top = (int) gridTopY;
        chartBounds.bottom = (int) gridBottomY;
    }




    private void drawBottomDateLabels(Canvas canvas, int width) {
        // 底部日期标签：放到底部线下方偏移处
        int len = cashOutflowItems == null ? 0 : cashOutflowItems.size();
        int i = len - 1;
        axisLabelPaint.setTextSize(dateTextSize);
        try {
            boolean isSameYear = isSameYearRange();
            // 左侧日期（以左边界 0 对齐）
            String labelLeft = getDateLabel(0, isSameYear);
            Rect rect = new Rect();
            axisLabelPaint.getTextBounds(labelLeft, 0, labelLeft.length(), rect);
            // getTextBounds 返回的是相对于 pen 渲染的包围盒，top 通常为负，高度 = bottom - top
            int textHeight = rect.height();
            // The label box starts 15 px below the bottom grid line. The baseline adds the
            // measured text height so the glyphs hang below that point.
            float topY = gridBottomY + 15f;
            float Y = topY + textHeight;
            axisLabelPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(labelLeft, 0, Y, axisLabelPaint);

            String labelRight = "--";
            // 只有一条数据时右侧显示 "--"
            if (i != 0) {
                labelRight = getDateLabel(i, isSameYear);
            }
            // 右侧日期（右对齐到父 View 右边）
            axisLabelPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(labelRight, width, Y, axisLabelPaint);
        } catch (Exception e) {
            QLog.de("RiskFlowView","drawLabelText cause exception!!! ");
        }
    }

    // 根据是否同一年决定日期格式
    private String getDateLabel(int i ,boolean isSameYear ){
        // Uses month-day when the first and last items share a year and the full date otherwise.
        // An index beyond the list gives "--".
        if (cashOutflowItems != null && cashOutflowItems.size() > i){
          if (isSameYear){
              return TPDateTimeUtil.formatMD(cashOutflowItems.get(i).time);
          }

          return TPDateTimeUtil.formatYMD(cashOutflowItems.get(i).time);
        }

        return "--";
    }

    // 返回下标对应的数据项，越界时返回 null
    private HsRiskTradeInfoCashOutflow.HsRiskTradeInfoCashOutflowItem getItemAt(int i){
        if (cashOutflowItems != null && cashOutflowItems.size() > i){
            return cashOutflowItems.get(i);
        }
        return null;
    }


    /**
     * Compares the first four characters of the first and last times. For example, "20240105" and
     * "20241231" share "2024", so the bottom labels use month-day. Times of four characters or
     * fewer count as different years.
     */
    private boolean isSameYearRange() {
        //判断首尾两条数据是否在同一年
        if (cashOutflowItems == null || cashOutflowItems.size() == 0)
            return false;
        HsRiskTradeInfoCashOutflow.HsRiskTradeInfoCashOutflowItem start = cashOutflowItems.get(0);
        HsRiskTradeInfoCashOutflow.HsRiskTradeInfoCashOutflowItem end = cashOutflowItems.get(cashOutflowItems.size() - 1);
        if (!(start.time.length() > 4 && end.time.length() > 4)) {
            return false;
        } else {
            String startYear = start.time.substring(0, 4);
            String endYear = end.time.substring(0, 4);
            return startYear.equals(endYear);
        }
    }


    /**
     * 绘制顶部标题（例如 左侧“持仓股数”/右侧“持股比例”）
     * @param canvas 画布
     * @param width 内容宽度
     */
    private void drawHeaderLabels(Canvas canvas, int width) {
        // 顶部标题：左侧为持仓股数（靠左对齐），右侧为持股比例（靠右对齐）
        headerTextPaint.setTextSize(dateTextSize);
        // 左侧
        headerTextPaint.setTextAlign(Paint.Align.LEFT);
        // Both titles sit 20 px above the top grid line at dateTextSize. The left one carries the
        // unit, for example "(万股)" when unitScale is 1.
        canvas.drawText("持仓股数" + getUnit(), 0, gridTopY - 20f, headerTextPaint);
        // 右侧
        headerTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("持股比例", width, gridTopY - 20f, headerTextPaint);
    }

    /**
     * 绘制底部图例，包含两条短线及对应文字
     * @param canvas 画布
     * @param width 内容宽度
     * @param height 内容高度（用于计算图例区域）
     */
    private void drawLegend(Canvas canvas, int width, int height) {
        // 底部图例：左右两条短线 + 文字
        RectF legendBounds = new RectF();
        // Only legendBounds.bottom is used below, so legendHeightRatio has no effect on where the
        // legend is placed.
        legendBounds.left = 0;
        legendBounds.top = (1f - legendHeightRatio) * height;
        legendBounds.right = width;
        legendBounds.bottom = height;

        // 中心点
        float centerX = (float) (width / 2);

        // 字体高度
        int titleMarginPx = legendMarginPx;
        headerTextPaint.setTextSize(headerTextSize);
        Rect textBounds = new Rect();
        headerTextPaint.getTextBounds("持仓股数", 0, 4, textBounds);
        // Measured at headerTextSize, which this method sets. The axis label methods later in the
        // same draw reuse this size when they measure "450".
        int fontHeight = textBounds.height();
        // 文字基线：距底部 titleMarginPx，且不小于字体高度
        float baseline = Math.max(fontHeight, legendBounds.bottom - titleMarginPx);

        // 线段的 Y 坐标，与文字中部对齐
        float textbottomY = baseline - fontHeight / 2 + gridStrokeWidth / 2;

        // “持仓股数”右对齐到 centerX - 40
        float lefttext = centerX - 40;
        headerTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("持仓股数", lefttext, baseline, headerTextPaint);

        // 左侧线段位于文字左侧，间隔24
        float leftStartX = (lefttext - headerTextPaint.measureText("持仓股数") - 24 - legendItemWidth);
        float leftStartY = textbottomY;
        valueLinePaint.setColor(quantityLineColor);
        canvas.drawLine(leftStartX, leftStartY, leftStartX + legendItemWidth, leftStartY, valueLinePaint);

        float rightStartX = centerX + 40;
        float rightStartY = textbottomY;
        valueLinePaint.setColor(ratioLineColor);
        canvas.drawLine(rightStartX, rightStartY, rightStartX + legendItemWidth, rightStartY, valueLinePaint);

        // “持股比例”位于右侧线段之后，间隔24
        float raitoTextStartX = rightStartX + legendItemWidth + 24;
        headerTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("持股比例", raitoTextStartX, baseline, headerTextPaint);
    }

    /***
     * 按单位缩放数值并保留两位小数
     * @param val
     * @return
     */
    private String formatValue(double val) {
      // For example, with unitScale 1, 123456 gives 12.3456, which shows as "12.35". String.format
      // uses the default locale, so the decimal mark follows the device setting.
      double  scalVal = val / (2 == unitScale ? 100000000 : 1 == unitScale ? 10000 : 1);
        return String.format(Locale.getDefault(), "%.2f", scalVal);
    }

    /***
     * 持仓股数的单位
     * @return
     */
    private String getUnit() {
        return 2 == unitScale ? "(亿股)" : 1 == unitScale ? "(万股)" : "(股)";
    }



    /***
     * 绘制左边的坐标刻度值
     * @param canvas
     */
    private void drawLeftAxisLabels(Canvas canvas) {
        // Nothing is drawn unless all five left-axis values are set.
        if (hasLeftAxisData()) {
            axisLabelPaint.setTextSize(axisTextSizeSmall);
            axisLabelPaint.setTextAlign(Paint.Align.LEFT);
            Rect textBounds = new Rect();
            // Text height comes from headerTextPaint, which still has the size set by drawLegend,
            // not from axisLabelPaint.
            headerTextPaint.getTextBounds("450", 0, 3, textBounds);
            int textHeight = textBounds.height();

            DecimalFormat format = new DecimalFormat("#0.00");

            // 刻度值（左对齐）
            canvas.drawText(formatValue(leftAxisMinValue),   10, gridBottomY - 5, axisLabelPaint);
            canvas.drawText(formatValue(leftAxisValue2), 10, gridFourthLineY + textHeight / 2, axisLabelPaint);
            canvas.drawText(formatValue(leftAxisValue3), 10, gridThirdLineY + textHeight / 2, axisLabelPaint);
            canvas.drawText(formatValue(leftAxisValue4), 10, gridSecondLineY + textHeight / 2, axisLabelPaint);
            canvas.drawText(formatValue(leftAxisMaxValue), 10, gridTopY + 5 + textHeight, axisLabelPaint);
        }
    }

    //绘制右边的比例刻度值
    private void drawRightAxisLabels(Canvas canvas, int width) {
        if (hasRightAxisData()) {
            axisLabelPaint.setTextSize(axisTextSizeSmall);
            axisLabelPaint.setTextAlign(Paint.Align.RIGHT);
            Rect textBounds = new Rect();
            headerTextPaint.getTextBounds("450", 0, 3, textBounds);
            int textHeight = textBounds.height();
            // right side ratio (percent) labels with two decimal places
            DecimalFormat format = new DecimalFormat("#0.00");
            // Ratios are not scaled by unitScale. For example, 3.456 is shown as "3.46%",
            // right-aligned 10 px from the edge.
            canvas.drawText(format.format(rightAxisMinValue) + "%", width - 10, gridBottomY - 5, axisLabelPaint);
            canvas.drawText(format.format(rightAxisValue2) + "%", width - 10, gridFourthLineY + textHeight / 2, axisLabelPaint);
            canvas.drawText(format.format(rightAxisValue3) + "%", width - 10, gridThirdLineY + textHeight / 2, axisLabelPaint);
            canvas.drawText(format.format(rightAxisValue4) + "%", width - 10, gridSecondLineY + textHeight / 2, axisLabelPaint);
            canvas.drawText(format.format(rightAxisMaxValue) + "%", width - 10, gridTopY + 5 + textHeight, axisLabelPaint);
        }
    }

    // 绘制选中态竖线与小圆点
    private void drawSelectedPoint(Canvas canvas, int width) {
        // 选中态：仅在选点状态且有数据时绘制竖线和点
        if (touchState != 2 || cashOutflowItems == null || cashOutflowItems.size() <= 0) {
            // Nothing is drawn unless the selection is active and there is data.
            return;
        }
        // Matches the x spacing in drawSeriesLine. For width 600 and 4 items, cellWidth is 200 and
        // the points sit at 0, 200, 400 and 600.
        float cellWidth = cashOutflowItems.size() <= 1 ? (float) width / 1 : (float) width / (cashOutflowItems.size() - 1);
        float targetX = 0f;
        int targetIndex;
        // Each point owns the half step on either side of it. If touchX falls outside every band,
        // which happens when dragging past either edge, the nearest end point is used.
        for (targetIndex = 0; targetIndex < cashOutflowItems.size(); targetIndex++) {
            targetX = (float) targetIndex * cellWidth;
            if (touchX >= targetX - cellWidth / 2 && touchX <= targetX + cellWidth / 2) {
                break;
            }
        }
        if (targetIndex >= cashOutflowItems.size()) {
            // For touchX −150 there is no band, so index 0 is used. For touchX 750, past the last
            // band of 500..700, index 3 is used.
            targetIndex = touchX < 0 ? 0 : cashOutflowItems.size() - 1;
            targetX = (float) targetIndex * cellWidth;
        }
            linePaint.setColor(touchLineColor);  // 竖线颜色
            linePaint.setStrokeWidth(2f);
            canvas.drawLine(targetX, gridTopY, targetX, gridBottomY, linePaint);

            // 弹窗逻辑
            HsRiskTradeInfoCashOutflow.HsRiskTradeInfoCashOutflowItem infoCashOutflowItem = cashOutflowItems.get(targetIndex);
            // True for the first half of the points. With 4 items, indices 0 and 1 are true and 2
            // and 3 are false. The panel then appears on the opposite side so it does not cover
            // the crosshair.
            boolean onLeft = targetIndex * 2 < cashOutflowItems.size();

        touchLabelPaint.setTextSize(SELECTED_LABEL_TEXT_SIZE); // 信息面板的字体大小
        touchLabelPaint.setColor(touchLabelTextColor); // 信息面板的字体颜色
        // drawTouchInfoPanel fills its background with linePaint, so the background color must be
        // set before the call.
        linePaint.setColor(touchLabelBgColor); // 信息面板的背景颜色

            drawTouchInfoPanel(
                    canvas,
                    chartBounds, // 用于定位面板
                    infoCashOutflowItem,
                    2,
                    onLeft // 决定在哪侧
            );

            linePaint.setStyle(Paint.Style.FILL);
            // The dots are drawn after the panel so they stay visible. The bound checks cover
            // point lists that hold fewer entries than there are items.
            if (targetIndex < ratioPointYs.size() && targetIndex >= 0) {
                linePaint.setColor(ratioLineColor); // 持股比例点颜色
                canvas.drawCircle(targetX, ratioPointYs.get(targetIndex), 6f, linePaint);
            }
            if (targetIndex < quantityPointYs.size() && targetIndex >= 0) {
                linePaint.setColor(quantityLineColor); // 持仓股数点颜色
                canvas.drawCircle(targetX, quantityPointYs.get(targetIndex), 6f, linePaint);
            }

    }

    /**
     * 主流入颜色
     * @return
     */
    private int getMainFlowInColor() {
        // Any nonzero show mode swaps the inflow and outflow colors. getMainFlowOutColor applies
        // the same rule in reverse.
        int showMode = 0;
        if (BaseUtilsRunningStatus.getInstance().getShowMode() != 0)
            showMode = 1;
        if (showMode == 0)
            return mainInflowColor;

        return mainOutflowColor;
    }

    /**
     * 主流出颜色
     * @return
     */
    private int getMainFlowOutColor() {
        int showMode = 0;
        if (BaseUtilsRunningStatus.getInstance().getShowMode() != 0)
            showMode = 1;
        if (showMode == 0)
            return mainOutflowColor;

        return mainInflowColor;
    }

    /**
     * Magnitudes from 10^8 get "亿" and from 10^4 get "万". For example, 123456789 with
     * negativeBitNum 2 shows "1.23亿", and with 1 it shows "1.2亿". Negative values keep
     * DecimalFormat's minus sign. "+" is added only when needSign is set and the scaled value is
     * positive.
     */
    private String formatMoney(double val, boolean needSign, int negativeBitNum) {
        // 格式化资金数值为带单位的显示（万/亿），按需添加正号
        String result = "";
        String prex = "";
        if (Math.abs(val) >= 100000000.0f) {
            prex = "亿";
            val /= 100000000.0f;
        } else if (Math.abs(val) >= 10000.0f) {
            prex = "万";
            val /= 10000.0f;
        }
        // With the "#0." pattern, values between -1 and 1 keep a leading zero; 0.5 shows as
        // "0.50".
        String formatPattern = "#0." + (negativeBitNum == 2 ? "00" : "0");
        try {
            DecimalFormat decimalFormat = new DecimalFormat(formatPattern);
            result = decimalFormat.format(val) + prex;

        } catch (Exception e) {
            QLog.de("RiskFlowView", "formatMoney in TodayFundTrendTouchView cause exception!");
            return "";
        }
        return (val <= 0.0 || !needSign) ? result : ("+" + result);
    }

    /**
     * For example, "20240105" becomes "01-05". Null or any length other than 8 gives an empty
     * string.
     */
    private String formatMonthDay(String date) {
        // 从 "yyyymmdd" 格式中提取 "mm-dd" 形式
        if (date != null && date.length() == 8) {
            return date.substring(4, 6) + "-" + date.substring(6, 8);
        }
        return "";
    }

    /**
     * 在图表区域顶部绘制选中点的信息面板
     */
    private void drawTouchInfoPanel(Canvas canvas,
                                    Rect panelBounds,
                                    HsRiskTradeInfoCashOutflow.HsRiskTradeInfoCashOutflowItem travel,
                                    int negativeBitNum,
                                    boolean onLeft) {

        // The panel is anchored to the top of panelBounds and placed against the left or right
        // edge.
        float panelPadding = 10f;
        float contentSpacing = 14f;

        // The width is twice the widest label plus 40 px. For example, a label 90 px wide gives a
        // 220 px panel.
        float panelMaxWidth = touchLabelPaint.measureText("净流入/出额") * 2 + 20 + 20;

        Rect textBounds = new Rect();
        touchLabelPaint.getTextBounds("时间", 0, 2, textBounds);
        int fontHeight = textBounds.height();

        // Five rows, four 14 px gaps and 20 px padding above and below. For fontHeight 20: 100 +
        // 56 + 40 = 196 px.
        float panelMaxHeight = fontHeight * 5 + contentSpacing * 4 + 40;

        RectF panelRect = new RectF();
        // onLeft means the selected point is in the left half, so the panel goes to the right
        // edge.
        if (onLeft) {
            // 面板出现在右侧
            panelRect.right = panelBounds.right;
            panelRect.left = panelBounds.right - panelMaxWidth;
        } else {
            // 面板出现在左侧
            panelRect.right = panelBounds.left + panelMaxWidth;
            panelRect.left = panelBounds.left;
        }
        panelRect.top = panelBounds.top;
        panelRect.bottom = panelBounds.top + panelMaxHeight;

        // 背景
        canvas.drawRect(panelRect, linePaint);

        // 左对齐（标签）
        touchLabelPaint.setTextAlign(Paint.Align.LEFT);
        float labelX = panelRect.left + panelPadding;
        // Row k has its baseline at labelStartY + k × (contentSpacing + fontHeight). The value
        // column below uses the same formula so each value lines up with its label.
        float labelStartY = panelRect.top + 20 + fontHeight;

        canvas.drawText("时间", labelX, labelStartY , touchLabelPaint);
        canvas.drawText("持股比例", labelX, labelStartY + contentSpacing + fontHeight, touchLabelPaint);
        canvas.drawText("持股股数", labelX, labelStartY + contentSpacing * 2 + fontHeight * 2, touchLabelPaint);
        canvas.drawText("净流入/出额", labelX, labelStartY  + contentSpacing * 3 + fontHeight * 3, touchLabelPaint);
        canvas.drawText("收盘价", labelX, labelStartY + contentSpacing * 4 + fontHeight * 4, touchLabelPaint);

        // 右对齐（数值）
        touchLabelPaint.setTextAlign(Paint.Align.RIGHT);
        float valueX = panelRect.right - panelPadding;

        // 时间
        String dateText = formatMonthDay(travel.time);
        canvas.drawText(dateText, valueX, labelStartY, touchLabelPaint);

        // 持股比例
        String percentageText = TNumber.stringToNumberWithDotNum(travel.holdingRatio, negativeBitNum).toStringP();
        canvas.drawText(percentageText, valueX, labelStartY + contentSpacing + fontHeight, touchLabelPaint);

        // 持股股数
        String sharesText = formatMoney(TPDouble.parseDouble(travel.holdingQuantity), false, 2);
        canvas.drawText(sharesText, valueX, labelStartY + contentSpacing * 2 + fontHeight * 2, touchLabelPaint);

        // 净流入/出额
        double inflow = TPDouble.parseDouble(travel.inflow);
        // Zero and negative flows use the outflow color. With needSign false, positive amounts
        // show no "+", so the color alone tells the direction.
        int inflowColor = inflow > 0 ? getMainFlowInColor() : getMainFlowOutColor();
        touchLabelPaint.setColor(inflowColor);
        String inflowText = formatMoney(inflow, false, 1);
        canvas.drawText(inflowText, valueX, labelStartY + contentSpacing * 3 + fontHeight * 3, touchLabelPaint);
        // Restored so the closing price row is drawn in the normal text color.
        touchLabelPaint.setColor(touchLabelTextColor); // 恢复原色

        // 收盘价
        canvas.drawText(travel.closePrice, valueX, labelStartY + contentSpacing * 4 + fontHeight * 4, touchLabelPaint);
    }

    /**
     * Every scheduled task name starts with this string, so ACTION_DOWN and taskNeedDeduce only
     * find pending tasks if it stays the same while they wait.
     */
    public String getCurrentTaskName(){
        return "hs_saolei_trade_fundnort_touch_line_time";
    }

    private void drawSeriesLine(Canvas canvas, int width, int colorResId, ArrayList<Float> pointList) {
        // 绘制数据折线：1000 为持仓股数，1001 为持股比例
        if (this.cashOutflowItems == null || this.cashOutflowItems.size() <= 0) {
            return;
        } else {
            float currentY = 0.0f;
            float nextY = 0.0f;
            float startX = 0.0f;
            float endX = 0.0f;
            // Example: width 600 and 4 items give an interval of 200. A single item uses the full
            // width, but only x = 0 is drawn.
            int dataCount = this.cashOutflowItems.size();
            int spacing = 0;
            // 相邻两点的水平间隔
            float interval = dataCount <= 1 ? (float) width / 1.0f : (float) width / (float) (dataCount - 1);

            // Placeholders; each loop pass takes the range that matches the chosen series.
            double maxValue = leftAxisMaxValue;
            double minValue = leftAxisMinValue;
            int i = 0;

            // 为每条数据生成折线段：从 i → i+1
            while (true) {
                // Each pass draws the segment from i to i + 1. With one item, pass 0 draws a dot
                // at x = 0 and pass 1 exits. With n ≥ 2 items, the last pass is i = n − 2.
                if (i != 0 && i >= this.cashOutflowItems.size() - 1) {
                    return;
                }

                double currentData = 0.0f;  // 当前点数值
                double nextData = 0.0f;     // 下一个点数值
                // 取出当前点和下一点的数值（下一点可能为 null）
                HsRiskTradeInfoCashOutflow.HsRiskTradeInfoCashOutflowItem currentItem = this.getItemAt(i);
                HsRiskTradeInfoCashOutflow.HsRiskTradeInfoCashOutflowItem nextItem = this.getItemAt(i + 1);
                // 根据 colorResId 选择对应的数据字段和轴范围
                if (colorResId == 1000) {
                    maxValue = leftAxisMaxValue;
                    minValue = leftAxisMinValue;
                    seriesPaint.setColor(quantityLineColor);
                    currentData = StringUtil.parseDoubleSafely(currentItem.holdingQuantity);
                    if (nextItem != null) {
                        nextData = StringUtil.parseDoubleSafely(nextItem.holdingQuantity);
                    }
                } else if (colorResId == 1001) {
                    maxValue = rightAxisMaxValue;
                    minValue = rightAxisMinValue;
                    seriesPaint.setColor(ratioLineColor);
                    currentData = StringUtil.parseDoubleSafely(currentItem.holdingRatio);
                    if (nextItem != null) {
                        nextData = StringUtil.parseDoubleSafely(nextItem.holdingRatio);
                    }
                } else {
                    return;
                }
                // 将数值映射到 Y 坐标（底部→顶部的比例映射）
                // Y = gridBottomY - (value - min)/(max - min) * chartHeight
                currentY = gridBottomY - (float) ((gridBottomY - gridTopY) * ((currentData - minValue) / (maxValue - minValue)));
                nextY = gridBottomY - (float) ((gridBottomY - gridTopY) * ((nextData - minValue) / (maxValue - minValue)));

                // When max equals min, the division above gives NaN or infinity, so these branches
                // replace it. A zero range at 0 uses the bottom line, and a range at another value
                // uses the vertical middle.
                if (maxValue == minValue && maxValue == 0) {
                    // 最大最小值都为 0 时，点落在底线上
                    currentY = gridBottomY;
                    nextY = gridBottomY;
                } else if (maxValue - minValue == 0d && maxValue != 0 && minValue != 0) {
                    // 最大等于最小且不为 0 时，点落在中线上
                    currentY = (gridBottomY + gridTopY) / 2;
                    nextY = (gridBottomY + gridTopY) / 2;
                }

                // 计算这两点在 x 轴上的位置：i 和 i+1 经过 spacing 偏移后乘以间隔
                startX = (float) (i + spacing) * interval;
                endX = (float) (i + 1 + spacing) * interval;

                if (nextItem != null) {
                    // 绘制当前点到下一点的线段
                    canvas.drawLine(startX, currentY, endX, nextY, seriesPaint);
                } else {
                    // 没有下一点时只画点
                    canvas.drawCircle(startX, currentY, 6f, seriesPaint);
                }
                // 收集当前点的 y 坐标，用于后续绘制选中点标记
                pointList.add(currentY);
                if (i == this.cashOutflowItems.size() - 2) {
                    // 最后一段：也要记录最后一个点的 y 坐标
                    pointList.add(nextY);
                }
                // Only the quantity series gets the last-point bubble, and only when there are at
                // least two items. For example, with unitScale 1, a last value of 123456 shows as
                // "12.35万".
                if (i == dataCount - 2 && colorResId == 1000) {
                    // 绘制最后一个点的气泡标签（仅对持仓股数线）
                    drawLastPointBubble(new PointF(endX, nextY), formatValue(nextData), canvas,
                            SkinResourcesUtils.getColor(R.color.common_graph_last_item_yellow_bg_color), // 黄色背景
                            SkinResourcesUtils.getColor(R.color.common_graph_last_item_yellow_text_color), // 黄色文字
                            SkinResourcesUtils.getColor(R.color.common_graph_last_item_yellow_stroke_color), // 黄色边框色
                            SkinResourcesUtils.getColor(R.color.stock_detail_hk_stock_holding_line_color)); // 末点圆点颜色
                }
                ++i;

            }
        }
    }

    private boolean hasLeftAxisData() {
        // 判断左轴是否有完整的数据范围（5 个值都有）
        boolean result = Double.MIN_VALUE != leftAxisMinValue
                && Double.MIN_VALUE != leftAxisValue2
                && Double.MIN_VALUE != leftAxisValue3
                && Double.MIN_VALUE != leftAxisValue4
                && Double.MIN_VALUE != leftAxisMaxValue;
        return result;
    }

    private boolean hasRightAxisData() {
        // 判断右轴是否有完整的比例范围（5 个值都有）
        boolean result = Double.MIN_VALUE != rightAxisMinValue
                && Double.MIN_VALUE != rightAxisValue2
                && Double.MIN_VALUE != rightAxisValue3
                && Double.MIN_VALUE != rightAxisValue4
                && Double.MIN_VALUE != rightAxisMaxValue;
        return result;
    }

    private boolean hasCashOutflowData() {
        // Gates the axis labels, both series and the selection in onDraw. The grid, dates, header
        // and legend are drawn even without data.
        return this.cashOutflowItems != null && this.cashOutflowItems.size() > 0;
    }


    // 绘制最后一个点的圆点和气泡标签
    private void drawLastPointBubble(PointF point, String text, Canvas canvas, int bgEnd, int textColor, int borderColor, int indicatorColor) {
        // 在最后一个点上渲染气泡标签，显示数值 + 单位
        String bubbleText = text + getLastPointUnit();
        // The dot radius is 2 dp. At the right edge (x equal to the canvas width), the dot moves
        // left by one radius so it is not clipped.
        float indicatorSize = JarEnv.dip2pix(2);

        // 绘制末点圆点
        markerPaint.setStyle(Paint.Style.FILL);
        markerPaint.setColor(indicatorColor);
        // 当最后一个点到达右边界时，向左偏移一个半径（indicatorSize）以避免被裁切
        float indicatorCenterX = point.x;
        if (indicatorCenterX >= canvas.getWidth()) {
            indicatorCenterX = indicatorCenterX - indicatorSize;
        }
        canvas.drawCircle(indicatorCenterX, point.y, indicatorSize, markerPaint);

        // 绘制气泡文本与边框/填充
        // 文本居中对齐到点的x坐标
        Rect textBounds = new Rect();
        Rect rect = new Rect();
        // Both rects get the same bounds. textBounds keeps the text size, and rect is grown and
        // moved into the bubble box.
        bubbleTextPaint.getTextBounds(bubbleText, 0, bubbleText.length(), textBounds);
        bubbleTextPaint.getTextBounds(bubbleText, 0, bubbleText.length(), rect);

        // 文本宽度
        int textWidth = textBounds.right - textBounds.left;
        float textStartX = point.x - textWidth / 2;

        // 如果气泡超出右边界，则向左移动
        if (textStartX + textWidth > viewWidth - 8f) {
            textStartX = point.x - textWidth - 8f;
        }
        if (textStartX <= 0f) {
            // 不能超出左侧
            textStartX = 8f;
        }
        // 文本显示在点的下方
        int textHeight = textBounds.bottom - textBounds.top;
        // The baseline goes below the dot: point y + radius + text height + 4 px.
        float textStartY = point.y + indicatorSize + textHeight + 4f;

        float offsetX = textStartX - 8f;

        // Glyph bounds are relative to the drawing origin. Padding them by 8 px horizontally and 6
        // px vertically, then shifting by the same origin used in drawText (offsetX, textStartY),
        // frames the drawn text.
        rect.top -= 6f;
        rect.bottom += 6f;
        rect.right += 8f;
        rect.left -= 8f;

        rect.left += offsetX;
        rect.top += textStartY;
        rect.right += offsetX;
        rect.bottom += textStartY;

        // bubble subpath
        markerPaint.setStyle(Paint.Style.FILL);
        RectF bubbleRect = new RectF();
        bubbleRect.set(rect);
        // 绘制气泡背景
        markerPaint.setColor(bgEnd);
        // The fill is drawn first and then the stroke on the same rounded rect, so the border sits
        // on top. The paint is left in STROKE style, and the next call sets FILL again.
        canvas.drawRoundRect(bubbleRect, 4f, 4f, markerPaint);
        // 绘制气泡边框
        markerPaint.setColor(borderColor);
        markerPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(bubbleRect, 4f, 4f, markerPaint);

        bubbleTextPaint.setColor(textColor);
        canvas.drawText(bubbleText, offsetX, textStartY, bubbleTextPaint);
    }

    // 用于气泡标签绘制的文字画笔
    private TextPaint bubbleTextPaint;

    /**
     * Matches the divisor in formatValue so the bubble's number and unit agree with the axis
     * labels.
     */
    private String getLastPointUnit() {
        // 根据缩放倍数返回对应的单位标记
        return 2 == unitScale ? "亿" : 1 == unitScale ? "万" : "";
    }

    // 用于绘制末点圆点和气泡的画笔
    private Paint markerPaint;
}
