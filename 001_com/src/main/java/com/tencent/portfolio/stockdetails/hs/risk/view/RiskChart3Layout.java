/*
 * Shows a foldable card for main-capital flow data: a header with a risk-level icon and toggle, a
 * comment line with a tappable tips icon, and a bar-plus-line chart with a legend. setCashOutflow
 * is the entry point. It hides the card when there is no data, binds the header and comment, and
 * applies the expand state without animation. It then turns each mainList item into a point, picks
 * one display unit from the largest absolute inflow, and sends the points to bindChartData and the
 * legend. The expanded flag is shared by the toggle listener, setExpanded,
 * setExpandWithoutAnaimation and resetExpand, while defaultExpanded keeps the value computed on
 * the first bind.
 */
package com.tencent.portfolio.stockdetails.hs.risk.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.finance.chart.FinanceChartBean;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskGeneralInfoTagItem;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskTradeInfoCashOutflow;
import com.tencent.portfolio.stockdetails.hs.risk.utils.HsRiskUtils;
import com.tencent.portfolio.widget.VerticalCenterImageSpan;
import com.tencent.portfolio.x2c.X2C;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class RiskChart3Layout extends RelativeLayout {
    private RiskFinanceChartView chartView;
    private Context context;
    private ObjectAnimator foldAnimator;
    private TextView financeComment;
    private TextView financeTitle;
    private ImageView toggleLevel;
    private LinearLayout labelLayout;
    private TextView toggleTitle;
    private TextView foldTitle;
    private TextView toggleArrow;
    private View toggleLayout;
    private RotateAnimation arrowAnimation;
    private RiskContentLayout detailsLayout;
    /**
     * Set by the first bindHeader call, so later binds keep the current expand state instead of
     * recomputing it from the tag.
     */
    private boolean initialized = false;
    private boolean expanded = false;
    /**
     * When true, updateExpandState hides the details and arrow and shows the fold title whatever
     * expanded holds.
     */
    private boolean hidden = false;
    /**
     * Expand state computed on the first bind; resetExpand restores it.
     */
    private boolean defaultExpanded = false;

    public RiskChart3Layout(Context context) {
        super(context);
        initViews(context);
    }

    public RiskChart3Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RiskChart3Layout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Every constructor calls this, so the cached child views are in place before any setter runs.
     */
    private void initViews(Context context) {
        this.context = context;
        X2C.inflate(context, R.layout.stockdetails_hs_risk_finance_chart3_layout, this, true);
        this.toggleLayout = findViewById(R.id.hs_risk_finance_chartitem_toggle_layout);
        this.toggleTitle = (TextView) findViewById(R.id.hs_risk_finance_chartitem_toggle_title);
        this.toggleLevel = (ImageView) findViewById(R.id.hs_risk_finance_chartitem_toggle_level);
        this.foldTitle = (TextView) findViewById(R.id.hs_risk_finance_chartitem_toggle_title_fold);
        this.toggleArrow = (TextView) findViewById(R.id.hs_risk_finance_chartitem_toggle_arrow);
        this.detailsLayout = (RiskContentLayout) findViewById(R.id.hs_risk_finance_chartitem_details_layout);
        this.financeTitle = (TextView) findViewById(R.id.hs_risk_finance_chartitem1_title);
        this.financeComment = (TextView) findViewById(R.id.hs_risk_finance_chartitem1_comment);
        this.labelLayout = (LinearLayout) findViewById(R.id.hs_risk_finance_chartitem1_details_label);
        this.chartView = (RiskFinanceChartView) findViewById(R.id.hs_risk_finance_chartitem1_details_chartview);
    }

    /**
     * Animates only on a real change; passing the current state does nothing, so repeated calls do
     * not restart the animations.
     */
    public void setExpanded(boolean expanded) {
        if (this.expanded == expanded) {
            return;
        }
        this.expanded = expanded;
        updateExpandState(true);
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    /**
     * Snaps to the given state with showFullHeight/hideHeight rather than the animated path, and
     * stores it so the next tap flips from what is on screen.
     */
    public void setExpandWithoutAnaimation(boolean ex) {
        this.expanded = ex;
        if (ex) {
            this.toggleArrow.setText(R.string.shrink);
            this.detailsLayout.showFullHeight();
            this.foldTitle.setAlpha(0.0f);
        } else {
            this.toggleArrow.setText(R.string.expand);
            this.detailsLayout.hideHeight();
            this.foldTitle.setAlpha(1.0f);
        }
    }

    /**
     * Applies the first-bind state without animation and returns it, so callers know which state
     * is now shown.
     */
    public boolean resetExpand() {
        setExpandWithoutAnaimation(this.defaultExpanded);
        return this.defaultExpanded;
    }

    public void setToggleArrowVisibility(int v) {
        this.toggleArrow.setVisibility(v);
    }

    /**
     * A null list leaves the existing legend rows untouched, while an empty list clears them. Each
     * label inflates one row whose icon is filled with the label's color.
     */
    private void addLegendLabels(LinearLayout labelLayout, List<RiskChartLayout.FinanceLabelData> labels) {
        if (labels == null) {
            return;
        }
        labelLayout.removeAllViews();
        Iterator<RiskChartLayout.FinanceLabelData> iterator = labels.iterator();
        while (iterator.hasNext()) {
            RiskChartLayout.FinanceLabelData label = iterator.next();
            LinearLayout view = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hs_risk_finance_chart_lagend_layout, labelLayout, false);
            TextView tv = (TextView) view.findViewById(R.id.finance_chart_label_tv);
            tv.setSingleLine();
            tv.setText(label.label);
            ImageView iv = (ImageView) view.findViewById(R.id.finance_chart_label_ic);
            iv.setBackgroundColor(label.color);
            iv.requestLayout();
            labelLayout.addView(view);
        }
    }

    /**
     * Empty text, the one- and two-dash placeholders and the literal "0.0000" all count as no
     * value. bindChartData draws such bars as empty entries and leaves such line points out.
     */
    private boolean isEmptyValue(String value) {
        return TextUtils.isEmpty(value) || "-".equals(value) || "--".equals(value) || "0.0000".equals(value);
    }

    /**
     * Parse failures are logged and give 0, so one malformed value draws a zero bar instead of
     * aborting the bind. For example, "abc" and "-" both return 0.0 without throwing.
     */
    private float parseFloatOrZero(String value) {
        try {
            return isEmptyValue(value) ? 0.0f : Float.parseFloat(value);
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0f;
        }
    }

    /**
     * Only the first call decides expanded: a tag_value above 1 (for example 2) opens the card,
     * while 1 or a null tag keeps it folded. An empty fold text is replaced by a fixed
     * placeholder.
     */
    private void bindHeader(HsRiskGeneralInfoTagItem tag, String foldTitle) {
        if (!this.initialized) {
            this.expanded = tag != null && tag.tag_value > 1;
            this.initialized = true;
            this.defaultExpanded = this.expanded;
        }
        this.foldTitle.setText(TextUtils.isEmpty(foldTitle) ? "无" : foldTitle);
        if (tag != null) {
            this.toggleTitle.setText(tag.module_name);
            this.toggleLevel.setImageDrawable(HsRiskUtils.getRiskLevelIcon(tag.tag_value));
            // Registering again replaces the previous listener, so the reported tag name follows
            // the latest bind.
            setToggleClickListener(tag.tag_name_eng);
        }
    }

    /**
     * Labels use the entry's Y rather than the passed value, divided by the chosen unit. With
     * showWan, 12345678 becomes "1234.57"; showYi wins when both flags are true.
     */
    private void setValueFormatter(RiskFinanceChartView chartView, final boolean showYi, final boolean showWan) {
        chartView.setBarValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                float divder = 1.0f;
                if (showYi) {
                    divder = 1.0E8f;
                } else if (showWan) {
                    divder = 10000.0f;
                }
                float fValue = entry.getY() / divder;
                return String.format(Locale.getDefault(), "%.2f", Float.valueOf(fValue));
            }
        });
    }

    /**
     * Builds x labels, bar entries and line entries in one pass and tracks min/max for both axes.
     * Bars with no value still get an empty entry at their index, so bar indices stay aligned with
     * the x labels. Line points with no value are skipped, which leaves a gap in the line.
     */
    private void bindChartData(RiskFinanceChartView chartView, List<RiskChartLayout.SingleBarWithLinePoint> points, int barColor, int barNeColor, int lineColor) {
        List<String> xValues = new ArrayList<>();
        List<FinanceChartBean.FinanceBarData> barDatas = new ArrayList<>();
        List<FinanceChartBean.FinanceLineData> lineDatas = new ArrayList<>();
        float maxBarValue = 0.0f;
        float minBarValue = 0.0f;
        float maxLineValue = 0.0f;
        float minLineValue = 0.0f;
        for (int i = 0; i < points.size(); i++) {
            RiskChartLayout.SingleBarWithLinePoint point = points.get(i);
            // only the first and last points get an x-axis label
            xValues.add((i == 0 || i == points.size() - 1) ? point.time : "");
            float barValue = 0.0f;
            if (isEmptyValue(point.barValue)) {
                barDatas.add(new FinanceChartBean.FinanceBarData(i, 0.0f, true));
            } else {
                barValue = parseFloatOrZero(point.barValue);
                barDatas.add(new FinanceChartBean.FinanceBarData(i, barValue, false));
            }
            float lineValue = 0.0f;
            if (!isEmptyValue(point.lineValue)) {
                lineValue = parseFloatOrZero(point.lineValue);
                lineDatas.add(new FinanceChartBean.FinanceLineData(i, lineValue));
            }
            // Ranges start from the first point, and empty values count as 0 in both ranges. For
            // example, bar values "5", "-", "-3" give 5, 0, -3 and a bar range of -3 to 5.
            if (i == 0) {
                maxBarValue = minBarValue = barValue;
                maxLineValue = minLineValue = lineValue;
            } else {
                maxBarValue = Math.max(maxBarValue, barValue);
                minBarValue = Math.min(minBarValue, barValue);
                maxLineValue = Math.max(maxLineValue, lineValue);
                minLineValue = Math.min(minLineValue, lineValue);
            }
        }
        // pad the chart to at least five bars
        if (points.size() < 5) {
            for (int i2 = points.size(); i2 < 5; i2++) {
                xValues.add("");
                barDatas.add(new FinanceChartBean.FinanceBarData(i2, 0.0f, true, true));
            }
        }
        chartView.setBarColor(barColor);
        chartView.setNegativeColor(barNeColor);
        chartView.setLineColor(lineColor);
        // The bar min/max feed setAxisRange and the line min/max feed setLeftAxisRange, both after
        // the data is set.
        chartView.setChartData(barDatas, lineDatas, xValues);
        chartView.setAxisRange(minBarValue, maxBarValue);
        chartView.setLeftAxisRange(minLineValue, maxLineValue);
    }

    /**
     * With canAnimation, running fold and arrow animations are cancelled first so a quick second
     * tap starts fresh. Without it, the end state is applied directly to the arrow text, the
     * details and the fold-title alpha.
     */
    private void updateExpandState(boolean canAnimation) {
        if (this.hidden) {
            this.detailsLayout.setVisibility(View.GONE);
            this.toggleArrow.setVisibility(View.INVISIBLE);
            this.foldTitle.setVisibility(View.VISIBLE);
            return;
        }
        if (canAnimation) {
            if (this.foldAnimator != null) {
                this.foldAnimator.cancel();
            }
            if (this.arrowAnimation != null) {
                this.arrowAnimation.cancel();
            }
            this.detailsLayout.setExpandedAnimated(this.expanded);
            this.foldAnimator = HsRiskUtils.animateViewAlpha((View) this.foldTitle, this.expanded);
            this.arrowAnimation = HsRiskUtils.toggleExpandText(this.toggleArrow, this.expanded);
            return;
        }
        if (this.expanded) {
            this.toggleArrow.setText(R.string.shrink);
            this.detailsLayout.setExpanded(true);
            this.foldTitle.setAlpha(0.0f);
            return;
        }
        this.toggleArrow.setText(R.string.expand);
        this.detailsLayout.setExpanded(false);
        this.foldTitle.setAlpha(1.0f);
    }

    private void setToggleClickListener(final String tagNameEng) {
        this.toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips expanded, animates, and reports the new state as "1" or "0"
                // together with the tag name.
                RiskChart3Layout.this.expanded = !RiskChart3Layout.this.expanded;
                RiskChart3Layout.this.updateExpandState(true);
                MDMG.getBossReportComponent().reportEvent("sd_saolei_expand_item_click", "expand", RiskChart3Layout.this.expanded ? "1" : "0", "tag_name_eng", tagNameEng);
            }
        });
    }

    /**
     * Empty text hides the view. Otherwise the four-character word "tips" is appended and fully
     * covered by an image span, so the icon is drawn in its place.
     */
    private void setTipsText(TextView view, String text, final int tipType, final String tipContent) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(text);
        Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.hs_diagnosis_tech_icon_image);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        SpannableString tipsStr = new SpannableString("tips");
        VerticalCenterImageSpan imgSpan = new VerticalCenterImageSpan(drawable, 1);
        tipsStr.setSpan(imgSpan, 0, 4, 17);
        ssb.append(tipsStr);
        view.setText(ssb);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for every event on the span keeps the gesture here, so the later
                // ACTION_UP arrives. The tips page opens only on that UP and only with an Activity
                // context; touches elsewhere return false and get normal handling.
                if (HsRiskUtils.isTouchOnSpan(v, event)) {
                    if ((RiskChart3Layout.this.context instanceof Activity) && event.getAction() == MotionEvent.ACTION_UP) {
                        HsRiskUtils.openRiskTipsPage((Activity) RiskChart3Layout.this.context, tipType, tipContent);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Hides the whole card for null data or showModule 0. The header, comment and expand state are
     * set before the chart, so an empty list still shows a complete folded or open header.
     */
    public void setCashOutflow(HsRiskTradeInfoCashOutflow cashOutflow) {
        if (cashOutflow == null || cashOutflow.showModule == 0) {
            setVisibility(View.GONE);
            return;
        }
        int showLgt = cashOutflow.showLgt;
        setVisibility(View.VISIBLE);
        bindHeader(cashOutflow.tag, cashOutflow.commentFold);
        this.financeTitle.setText("主力资金");
        setTipsText(this.financeComment, cashOutflow.mainComment, cashOutflow.tag.module, cashOutflow.tag.tag_name_eng);
        updateExpandState(false);
        // Show mode 0 draws positive bars in the red color and negative bars in the green one; any
        // other mode swaps them. The line color does not depend on the mode.
        boolean redUp = BaseUtilsRunningStatus.getInstance().getShowMode() == 0;
        int barColor = SkinResourcesUtils.getColor(redUp ? R.color.tp_color_red : R.color.tp_color_green);
        int barNeColor = SkinResourcesUtils.getColor(redUp ? R.color.tp_color_green : R.color.tp_color_red);
        int lineColor = SkinResourcesUtils.getColor(R.color.tp_color_orange);
        if (cashOutflow.mainList != null && cashOutflow.mainList.size() > 0) {
            List<RiskChartLayout.SingleBarWithLinePoint> points = new ArrayList<>();
            boolean hasYi = false;
            boolean hasWan = false;
            for (HsRiskTradeInfoCashOutflow.HsRiskTradeInfoCashOutflowItem item : cashOutflow.mainList) {
                RiskChartLayout.SingleBarWithLinePoint point = new RiskChartLayout.SingleBarWithLinePoint();
                point.time = HsRiskUtils.formatDateMonthDay(item.time);
                point.barValue = item.inflow;
                point.lineValue = item.ratio;
                points.add(point);
                // The unit is chosen from the largest absolute inflow, ignoring sign. For example,
                // "-250000000" has magnitude 2.5e8, which is above 1e8, so hasYi and hasWan both
                // become true and the 1e8 unit is used.
                float fValue = Math.abs(parseFloatOrZero(point.barValue));
                if (!hasYi && fValue > 1.0E8f) {
                    hasYi = true;
                }
                if (!hasWan && fValue > 10000.0f) {
                    hasWan = true;
                }
            }
            bindChartData(this.chartView, points, barColor, barNeColor, lineColor);
            List<RiskChartLayout.FinanceLabelData> labels = new ArrayList<>();
            Object[] objArr = new Object[1];
            // Both flow legends share the same unit suffix: the 1e8 one first, then the 1e4 one,
            // otherwise none.
            objArr[0] = hasYi ? "亿" : hasWan ? "万" : "";
            String inflowTitle = String.format("主力净流入(%s元)", objArr);
            labels.add(new RiskChartLayout.FinanceLabelData(barColor, inflowTitle));
            Object[] objArr2 = new Object[1];
            objArr2[0] = hasYi ? "亿" : hasWan ? "万" : "";
            String outflowTitle = String.format("主力净流出(%s元)", objArr2);
            labels.add(new RiskChartLayout.FinanceLabelData(barNeColor, outflowTitle));
            labels.add(new RiskChartLayout.FinanceLabelData(lineColor, "占比(%)"));
            addLegendLabels(this.labelLayout, labels);
            setValueFormatter(this.chartView, hasYi, hasWan);
            // Bar values stay unscaled in the chart; scaling happens only in the label formatter
            // set just above.
            this.chartView.setBarDividedValue(1.0f);
            this.chartView.setLineValuePercent(true);
            this.chartView.setDrawMarkers(false);
            this.labelLayout.setVisibility(View.VISIBLE);
            this.chartView.setVisibility(View.VISIBLE);
            return;
        }
        // A null or empty list hides only the legend and chart, while the header and comment stay
        // visible.
        this.labelLayout.setVisibility(View.GONE);
        this.chartView.setVisibility(View.GONE);
    }

    /**
     * Only redraws the chart; the data is not bound again.
     */
    public void refreshChart() {
        if (this.chartView != null) {
            this.chartView.invalidate();
        }
    }
}
