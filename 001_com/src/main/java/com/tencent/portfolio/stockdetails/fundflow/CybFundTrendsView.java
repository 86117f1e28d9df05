/*
 * Draws one intraday line of main-fund net inflow with a gradient-filled area beneath it, or a
 * centred no-data message. setHsFundTodayTrendData stores the per-minute list, computes a padded
 * value range once and requests a redraw. onDraw then resets the vertical bounds to the view
 * height, and drawTrendLine maps each value into that range. It strokes the segments, builds a
 * closed path under them and shades it with a vertical gradient starting at the highest point
 * reached. The value range and cached gradient persist between draws, while the bounds are reset
 * on every draw.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.fundflow.data.HSFundListItem;

import java.util.List;

/**
 * FundTrendsView
 * 现在只画主力资金流入
 */
public class CybFundTrendsView extends  View{
    public static final String TAG = CybFundTrendsView.class.getSimpleName();
    private TextPaint textPaint; //文字画笔
    private HSFundListItem.TodayFundTrendBean trendData;
    private Paint fillPaint; //折线的画笔

    private int mainInLineColor = SkinResourcesUtils.getColor(R.color.market_kcb_fundflow_main_net_in_line_color);
    private int startColor = PConfigurationCore.sApplicationContext.getResources().getColor(R.color.market_cyb_fundflow_main_net_in_start_color);
    private int endColor = PConfigurationCore.sApplicationContext.getResources().getColor(R.color.market_cyb_fundflow_main_net_in_end_color);
    private int labelColor = SkinResourcesUtils.getColor(R.color.market_kcb_fundflow_graph_label_color);

    private float labelTextSize = 30;
    private float emptyTextSize = JarEnv.sp2px(14);
    private double minValue = Double.MIN_VALUE;
    private double maxValue = Double.MIN_VALUE;

    private float lastX;//上次渐变顶点的x值
    private float lastY;//上次渐变顶点的y值
    private LinearGradient mLinearGradient;//折线后背的渐变
    private float bottomY;//view的底部y值
    private float offsetX;//折线区域顶部的y值

    private Path trendPath;//主力资金曲线PATH

    public CybFundTrendsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trendPath = new Path();
        //初始化画笔
        initPaint();
    }

    public CybFundTrendsView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trendPath = new Path();
        //初始化画笔
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // hasData needs only one entry, but drawTrendLine needs at least two points, so a
        // single-entry list shows neither the line nor the no-data text.
        boolean hasData = hasTrendData();
        //初始化参数值
        resetBounds(height);
        if (hasData) {
            //绘制主力资金趋势图，1002为红色样式
            drawTrendLine(canvas, width, 1002);

        } else {
            //无有效数据显示
            drawEmptyHint(canvas, width, height);

        }
    }

    /**
     * 画笔初始化
     */
    private void initPaint() {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(labelColor);
        textPaint.setTextSize(labelTextSize);
        textPaint.setTextAlign(Paint.Align.LEFT);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(4);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(2);
    }


    /**
     * 初始化本次绘制所需的参数
     * 绘图过程中的临时变量
     */
    private void resetBounds(int height) {
        // The plot spans the full height, with the top at 0 and the bottom at the view height, so
        // a value equal to the padded maximum lands at y 0.
        offsetX = 0;
        bottomY = height;
        lastX = 0;
        lastY = offsetX;
    }

    /**
     * 更新最大值 最小值
     */
    private void computeValueRange() {
        QLog.dd(TAG, "updateDrawingDataStructure: 刷新数据结构");
        if (trendData == null || trendData.getMinList() == null) {
            return;
        }
        //记录最大值与最小值
        HSFundListItem.TodayFundTrendBean.MinListBean data;
        List<HSFundListItem.TodayFundTrendBean.MinListBean> dataList = trendData.getMinList();
        // Starting from the opposite extremes means the first parsed value replaces both, whatever
        // its sign.
        double maxValueItem = -Double.MAX_VALUE;
        double minValueItem = Double.MAX_VALUE;
        for (int i = 0; i < dataList.size(); i++) {
            data = dataList.get(i);
            //最大值大于当前的
            if (TPDouble.parseDouble(data.getMainNetInflow()) > maxValueItem) {
                //这里只进行相对数值的比较
                maxValueItem = TPDouble.parseDouble(data.getMainNetInflow());

            }
            //最小值小于当前的
            if (TPDouble.parseDouble(data.getMainNetInflow()) < minValueItem) {
                minValueItem = TPDouble.parseDouble(data.getMainNetInflow());

            }
        }
        setPaddedRange(maxValueItem, minValueItem);
    }

    /**
     * 计算和设置最大值和最小值的padding,使得最大值和最小值不会上下界死线
     */
    private void setPaddedRange(double maxValueItem, double minValueItem) {

        // A tenth of the spread is added on each side so the extremes sit inside the plot; values
        // from 0 to 100 give padding 10 and a range of -10 to 110, since the maximum expression
        // reduces to maxValueItem plus padding.
        double padding = (maxValueItem - minValueItem) / 10.0;

        //设置padding后得最小值
        this.minValue = minValueItem - padding;
        //设置padding后得最大值
        this.maxValue = minValueItem - padding + ((maxValueItem + padding) - (minValueItem - padding)) / 4.0 * 4.0;

    }
    //**********************************绘制正文                            开始**************** //

    private Paint linePaint;//渐变填充区域使用的画笔

    /**
     * 绘制主力资金流入折线
     */
    private void drawTrendLine(Canvas canvas, int width, int color) {
        // Points are spaced width/241 apart starting at x 0, so with a width of 482 each entry
        // advances 2 pixels, however many entries arrive.
        float barGap = width / 241.0f;//相邻点的横向间距
        if (trendData == null || trendData.getMinList().size() <= 1) {
            return;
        }

        int count = trendData.getMinList().size();
        /**
         * 折线及被填充背景的起始点的x值
         */
        float firstX;
        /**
         * 折线及背景拱起顶点的x,y值
         */
        float proTrendX = 0;
        // proTrendY starts at the bottom and only moves up (smaller y), tracking the highest point
        // of the line as the gradient's start.
        float proTrendY = bottomY;
        //绘制主力资金净流入折线图
        trendPath.reset();
        firstX = proTrendX;
        for (int i = 0; i < trendData.getMinList().size() - 1; i++) {
            HSFundListItem.TodayFundTrendBean.MinListBean data = trendData.getMinList().get(i);
            HSFundListItem.TodayFundTrendBean.MinListBean dataNext = trendData.getMinList().get(i + 1);
            /**
             * 折线图的值域范围 = view的高度 - 折线图到顶部的距离
             */
            float valueHeight = bottomY - offsetX;
            /**
             * 折线本点 x的值
             */
            float mainInX = i * barGap;//主力资金流入X值
            /**
             * 折线下一个点x的值
             */
            float mainInNextX = (i + 1) * barGap;
            /**
             * 折线本点y的值
             */
            float mainInY;
            /**
             * 折线下一个点y的值
             */
            float mainInNextY;

            //只支持红色样式
            if (color != 1002) {
                // Any style other than 1002 exits before the first segment, leaving nothing drawn.
                return;
            }

            fillPaint.setColor(mainInLineColor);

            double maxValue = this.maxValue;
            double minValue = this.minValue;

            double maxMinDis = maxValue - minValue;

            // Values map linearly from the padded range onto the pixel range; with height 200,
            // range -10 to 110 and inflow 50, y is 200 - 200*60/120 = 100.
            mainInY = bottomY - (float)(valueHeight * ((TPDouble.parseDouble(data.getMainNetInflow()) - minValue) / maxMinDis));

            /**
             * 折线下一个点y的值
             */
            mainInNextY = bottomY - (float)(valueHeight * ((TPDouble.parseDouble(dataNext.getMainNetInflow()) - minValue) / maxMinDis));

            // When every value is equal, the spread and padding are zero, so the divisions above
            // give non-finite results; these branches replace them with the bottom line for
            // all-zero data or the vertical middle otherwise.
            if (maxValue == 0 && minValue == 0) {
                //最大值 最小值 都为0的情况，主力资金流入的数值都是0，用户0点的线画
                mainInY = bottomY;
                mainInNextY = bottomY;

            } else if (maxMinDis == 0 && maxValue != 0 && minValue != 0) {
                //最大值，最小值完全相等时画在中间
                mainInY = (bottomY + offsetX) / 2;
                mainInNextY = (bottomY + offsetX) / 2;

            }

            if (color == 1002) {
                //找到曲线的可以顶部
                if (mainInY < proTrendY) {//主力净流入占用了最高顶点
                    proTrendY = mainInY;
                    proTrendX = mainInX;
                }
                //顶点存在于下一个值
                if (mainInNextY < proTrendY) {
                    proTrendY = mainInNextY;
                    proTrendX = mainInNextX;
                }

                //path为折线填充图形
                if (i == 0) {

                    // The first segment starts the path and records its x so the closing edge can
                    // return there.
                    trendPath.moveTo(mainInX, mainInY);

                    firstX = mainInX;

                } else {
                    trendPath.lineTo(mainInX, mainInY);
                }

                //最后一段时做封闭处理
                if (i == trendData.getMinList().size() - 2) {
                    //结尾处给个关闭
                    trendPath.lineTo(mainInNextX, mainInNextY);

                    // After the last point, the path drops to the bottom and runs back to the
                    // start, enclosing the area under the line for the gradient fill.
                    trendPath.lineTo(mainInNextX, bottomY);

                    trendPath.lineTo(firstX, bottomY);
                    trendPath.close();

                }
            }

            // Each segment is stroked on its own with fillPaint, separately from the filled path
            // drawn after the loop.
            canvas.drawLine(mainInX, mainInY, mainInNextX, mainInNextY, fillPaint);
        }
        if (color == 1002) {
            //绘制渐变填充区域
            {
                // 顶点变化时才重新创建渐变
                if ((null == mLinearGradient) || (Math.abs(lastX - proTrendX) >= 0.000001) || (Math
                                .abs(lastY - proTrendY) > 0.000001)) {
                    // The gradient runs vertically from the highest point to the bottom, clamping
                    // to the end colours beyond those bounds; it is rebuilt only when that peak
                    // differs from lastX/lastY by more than about a millionth.
                    mLinearGradient = new LinearGradient(proTrendX, proTrendY,// 顶点的x，y坐标
                            proTrendX, bottomY,// 底部x,y坐标
                            startColor, endColor, Shader.TileMode.CLAMP);
                }

                // 记录本次渐变顶点的坐标
                lastX = proTrendX;
                lastY = proTrendY;
                linePaint.setColor(startColor);
                linePaint.setShader(mLinearGradient);
                canvas.drawPath(trendPath, linePaint);
                // Clearing the shader afterwards keeps the gradient out of any later drawing with
                // linePaint.
                linePaint.setShader(null);
            }
        }
    }

    //**********************************绘制正文                             结束**************** //

    private void drawEmptyHint(Canvas canvas, int width, int height) {
        // The message reuses the shared textPaint, switched to the larger size and centre
        // alignment so it sits on the view's centre point.
        textPaint.setTextSize(emptyTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("暂无数据", width / 2f, height / 2f, textPaint);
    }

    public void setHsFundTodayTrendData(HSFundListItem.TodayFundTrendBean data) {
        // Computing the range here, once per new data set, keeps onDraw from rescanning the list;
        // invalidate then schedules the redraw that uses it.
        this.trendData = data;

        //更新数据结构
        computeValueRange();
        invalidate();
    }




    private boolean hasTrendData() {
        // A missing or empty list selects the no-data message.
        return trendData != null && trendData.getMinList() != null && trendData.getMinList().size() > 0;
    }
}
