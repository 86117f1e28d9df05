/*
 * Draws a stacked vertical bar chart with one column per rating entry, split top to bottom into
 * buy, hold and sell segments sized by their percentages. setRatings stores a copy of the data and
 * requests a redraw. Each onDraw then calls buildChart, which turns the data and the measured
 * width into bar rectangles and label positions. The draw methods paint that geometry in a fixed
 * order: bars, percentage labels, month labels under each column, then count labels above it. When
 * the height is not exact, the view takes a fixed height of top padding plus chart area plus
 * bottom padding.
 */
package com.tencent.portfolio.stockdetails.usProfiles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.stockdetails.stockholder.BarItemInfoBean;

import java.util.ArrayList;
import java.util.List;

public class InstitutionalRatingGraphView extends View {

    /**
     * Fractions of the view width; barStartRatio is the left inset of the first column.
     */
    private final float barStartRatio = 0.1f;
    private final float barEndRatio = 0.9f;
    private final float marginRatio = 0.1f;
    private final float gapRatio = 0.02f;
    private int topPadding;
    private int bottomPadding;
    /**
     * Column width as a fraction of the width. Together with gapRatio the stride is 0.13666665, so
     * on a 1000 px view column 0 spans 100 to 216.67 and column 5 ends at 900, which is
     * barEndRatio.
     */
    private final float barWidthRatio = 0.11666665f;
    private Paint barPaint;
    private TextPaint labelPaint;

    private float topTextSize;
    private float dateTextSize;
    private float countTextSize;
    /**
     * Private copy set by setRatings; the source of every column.
     */
    private List<USProfileData.DataBean.PjylBean.JgpjBean> ratings;
    /**
     * Geometry lists, rebuilt by buildChart on every draw. buyLabels holds the white percentage
     * labels for all three segment kinds, not only buy.
     */
    private List<BarItemInfoBean> bars;
    private List<LabelInfo> buyLabels;
    private List<LabelInfo> dateLabels;
    private List<LabelInfo> countLabels;

    private int chartHeight;

    /**
     * All three constructors set the same defaults, converted from dp to pixels.
     */
    public InstitutionalRatingGraphView(Context context) {
        super(context);
        topPadding = JarEnv.dip2pix(16f);
        chartHeight = JarEnv.dip2pix(150f);
        bottomPadding = JarEnv.dip2pix(20f);
        barPaint = new Paint();
        labelPaint = new TextPaint();
        topTextSize = JarEnv.dip2pix(10f);
        dateTextSize = JarEnv.dip2pix(12f);
        countTextSize = JarEnv.dip2pix(12f);

    }

    public InstitutionalRatingGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        topPadding = JarEnv.dip2pix(16f);
        chartHeight = JarEnv.dip2pix(150f);
        bottomPadding = JarEnv.dip2pix(20f);
        barPaint = new Paint();
        labelPaint = new TextPaint();
        topTextSize = JarEnv.dip2pix(10f);
        dateTextSize = JarEnv.dip2pix(12f);
        countTextSize = JarEnv.dip2pix(12f);

    }

    public InstitutionalRatingGraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        topPadding = JarEnv.dip2pix(16f);
        chartHeight = JarEnv.dip2pix(150f);
        bottomPadding = JarEnv.dip2pix(20f);
        barPaint = new Paint();
        labelPaint = new TextPaint();
        topTextSize = JarEnv.dip2pix(10f);
        dateTextSize = JarEnv.dip2pix(12f);
        countTextSize = JarEnv.dip2pix(12f);

    }

    /**
     * Null or empty input is ignored, so the previous ratings stay and no redraw is requested.
     */
    public void setRatings(List<USProfileData.DataBean.PjylBean.JgpjBean> ratings) {
        if(ratings != null && ratings.size() > 0){
            this.ratings = new ArrayList<>(ratings);
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        int specWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Under UNSPECIFIED and AT_MOST the fixed total height is used as is, with no cap at the
        // spec size; only EXACTLY honours the parent's height.
        if (specHeightMode == MeasureSpec.UNSPECIFIED || specHeightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(specWidth, topPadding + chartHeight + bottomPadding);
        } else {
            setMeasuredDimension(specWidth, specHeightSize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (ratings == null || ratings.size() == 0) return;
        // Geometry is recomputed from the measured size on each frame, so it follows size changes
        // without extra bookkeeping.
        buildChart(getMeasuredWidth(), getMeasuredHeight());
        barPaint.setAntiAlias(true);
        labelPaint.setAntiAlias(true);
        drawBars(canvas);
        drawBuyLabels(canvas);
        drawDateLabels(canvas);
        drawCountLabels(canvas);
    }

    /**
     * Column i is placed by its index in ratings. An entry whose getZjc is null still takes its
     * slot but adds no bar or label, which leaves a gap in the chart.
     */
    private void buildChart(int width, int height) {
        if (ratings == null || ratings.size() == 0) return;
        bars = new ArrayList<>();
        buyLabels = new ArrayList<>();
        dateLabels = new ArrayList<>();
        countLabels = new ArrayList<>();

        for (int i = 0; i < ratings.size(); i++) {
            USProfileData.DataBean.PjylBean.JgpjBean ratingBean = ratings.get(i);
            USProfileData.DataBean.PjylBean.JgpjBean.ZjcBean data = ratingBean.getZjc();
            // barStartY tracks the top of the next segment: it moves down past buy, then past
            // hold, and sell runs from there to the bottom of the chart area.
            float barStartY = topPadding;
            float barStartX = width * (barStartRatio + (i * (barWidthRatio + gapRatio)));
            float barEndX = width * (barStartRatio + (i * (barWidthRatio + gapRatio)) + barWidthRatio);
            if (data != null) {
                // 计算每一个数据点的柱形和标签
                LabelInfo buyLabel = null;
                if (data.getfBuy() > 0) {
                    BarItemInfoBean buyBar = new BarItemInfoBean();
                    // Segments under 5 percent are still drawn but get no label.
                    if(data.getfBuy() >= 5){
                        buyLabel = new LabelInfo();
                        buyLabel.text = data.getBuy() + "%";
                        // The baseline sits at the segment's vertical middle plus half the text
                        // size, so the centered text looks vertically centered. Example with
                        // chartHeight 300, topPadding 32, topTextSize 20 and fBuy 6: the segment
                        // is 18 px tall and y = 9 + 32 + 10 = 51. That is 19 px below the top,
                        // less than 20, so y is pushed to 52 to keep the glyphs inside the view.
                        float y = data.getfBuy() / 100 * chartHeight / 2 + barStartY + topTextSize / 2;
                        if(y - barStartY < topTextSize){
                            y = barStartY + topTextSize;
                        }
                        buyLabel.position = new PointF((barStartX + barEndX) / 2, y);
                        buyLabels.add(buyLabel);
                    }
                    buyBar.setUpperLeftPoint(new PointF(barStartX, barStartY));
                    barStartY = barStartY + (chartHeight * (data.getfBuy() / 100));
                    buyBar.setLowerRightPoint(new PointF(barEndX, barStartY));
                    buyBar.setColor(0xffc13f3b);
                    bars.add(buyBar);
                }

                LabelInfo holdLabel = null;
                if (data.getfHold() > 0) {
                    BarItemInfoBean holdBar = new BarItemInfoBean();
                    if(data.getfHold() >= 5){
                        holdLabel = new LabelInfo();
                        holdLabel.text = data.getHold() + "%";
                        float y = data.getfHold() / 100 * chartHeight / 2 + barStartY + topTextSize / 2;
                        holdLabel.position = new PointF((barStartX + barEndX) / 2, y);
                        buyLabels.add(holdLabel);
                    }
                    holdBar.setUpperLeftPoint(new PointF(barStartX, barStartY));
                    barStartY = barStartY + (chartHeight * (data.getfHold() / 100));
                    holdBar.setLowerRightPoint(new PointF(barEndX, barStartY));
                    holdBar.setColor(0xffc9aa47);
                    bars.add(holdBar);
                }

                LabelInfo sellLabel = null;
                if (data.getfSell() > 0) {
                    BarItemInfoBean sellBar = new BarItemInfoBean();
                    if(data.getfSell() >= 5){
                        sellLabel = new LabelInfo();
                        sellLabel.text = data.getSell() + "%";
                        // The sell label is centered in whatever space is left down to the chart
                        // bottom and is clamped so the baseline never goes below it.
                        float y = ((topPadding + chartHeight) - barStartY) / 2 + barStartY + topTextSize/2;
                        if(!(y < topPadding + chartHeight)){
                            y =  topPadding + chartHeight;
                        }
                        sellLabel.position = new PointF((barStartX + barEndX) / 2, y);
                        buyLabels.add(sellLabel);
                    }
                    sellBar.setUpperLeftPoint(new PointF(barStartX, barStartY));
                    // Sell is always closed at the chart bottom rather than by its own percentage,
                    // so the column fills the whole area.
                    barStartY = topPadding + chartHeight;
                    sellBar.setLowerRightPoint(new PointF(barEndX, barStartY));
                    sellBar.setColor(0xff189b53);
                    bars.add(sellBar);
                }
                // Overlap fix-up runs only when all three labels exist. The hold label moves down
                // one text size if it crowds the buy label, then up one text size if it crowds the
                // sell label, so both shifts can cancel out.
                if ((buyLabel != null) && (holdLabel != null) && (sellLabel != null)) {
                    if((holdLabel.position.y - buyLabel.position.y) < topTextSize){
                        holdLabel.position.y = holdLabel.position.y + topTextSize;
                    }
                    if((sellLabel.position.y - holdLabel.position.y) < topTextSize){
                        holdLabel.position.y = holdLabel.position.y - topTextSize;
                    }
                }


                LabelInfo dateLabel = new LabelInfo();
                String date = ratingBean.getDate();
                if (!TextUtils.isEmpty(date)) {
                    // The date needs at least one hyphen, and the second field is taken as the
                    // month. One leading zero is dropped, so "05" becomes "5月".
                    String[] strs = date.split("-");
                    dateLabel.text = (strs[1].startsWith("0") ? strs[1].substring(1) : strs[1]) + "月";
                    // Month labels sit 3 dp above the bottom edge, inside the bottom padding.
                    dateLabel.position = new PointF((barStartX + barEndX) / 2, topPadding + chartHeight + bottomPadding - JarEnv.dip2pix(3f));
                    dateLabels.add(dateLabel);
                }
                LabelInfo countLabel = new LabelInfo();
                // An empty count or "--" is shown as "0家".
                countLabel.text = (TextUtils.isEmpty(data.getJgs()) || "--".equals(data.getJgs()))
                        ? "0" + "家" : data.getJgs() + "家";
                // Count labels are drawn 6 dp above the top of the bars, inside the top padding.
                countLabel.position = new PointF((barStartX + barEndX) / 2, topPadding - JarEnv.dip2pix(6f));
                countLabels.add(countLabel);
            }
        }
    }

    private void drawBars(Canvas canvas) {
        barPaint.setStyle(Paint.Style.FILL);
        if (bars != null) {
            // Bars are in buy, hold, sell order per column; they do not overlap, so order only
            // matters at shared edges.
            for (BarItemInfoBean barBean : bars) {
                barPaint.setColor(barBean.getColor());
                PointF top = barBean.getUpperLeftPoint();
                PointF bottom = barBean.getLowerRightPoint();
                canvas.drawRect(top.x, top.y, bottom.x, bottom.y, barPaint);
            }
        }
    }

    private void drawBuyLabels(Canvas canvas) {
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextSize(topTextSize);
        // CENTER alignment makes each label's x its horizontal center, and y is the text baseline.
        labelPaint.setTextAlign(Paint.Align.CENTER);
        if (buyLabels != null) {
            for (LabelInfo info : buyLabels) {
                canvas.drawText(info.text, info.position.x, info.position.y, labelPaint);
            }
        }
    }

    private void drawDateLabels(Canvas canvas) {
        labelPaint.setColor(0xff879198);
        labelPaint.setTextSize(dateTextSize);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        if (dateLabels != null) {
            for (LabelInfo info : dateLabels) {
                canvas.drawText(info.text, info.position.x, info.position.y, labelPaint);
            }
        }
    }

    private void drawCountLabels(Canvas canvas) {
        String skin = SkinConfig.getSkinState(PConfiguration.sApplicationContext);
        // Skin states other than the three checked keep the paint's previous color. Because of the
        // draw order in onDraw, that is the grey set in drawDateLabels.
        if ("skin_state_black".equals(skin)||"skin_state_panda".equals(skin)) {
            labelPaint.setColor(0xffe2e8ee);
        } else if ("skin_state_white".equals(skin)) {
            labelPaint.setColor(0xff101419);
        }
        labelPaint.setTextSize(countTextSize);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        if (countLabels != null) {
            for (LabelInfo info : countLabels) {
                canvas.drawText(info.text, info.position.x, info.position.y, labelPaint);
            }
        }
    }

    /**
     * Label text with its anchor point: the x center and the baseline y, as drawText expects with
     * CENTER alignment.
     */
    class LabelInfo {
        String text;
        PointF position;
    }
}
