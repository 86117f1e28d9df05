/*
 * Shows a collapsible risk card: a header with a title, level icon, folded comment and expand
 * arrow, above two titled bar-plus-line charts. One of three public binders fills it: setFundFlow,
 * setBusiness or setCashOutflow. Each binder hides the whole view when its data is null or its
 * showModule is 0. Otherwise it binds the header through bindToggleHeader and adds a tappable tip
 * icon to each comment line. It then turns each source list into SingleBarWithLinePoint rows,
 * picks a display unit from the largest magnitude, and passes the rows to fillChart and
 * populateLegend. The header click, setExpanded, setExpandWithoutAnaimation and each binder all
 * share the expanded flag, which only the first bind seeds.
 */
package com.tencent.portfolio.stockdetails.hs.risk.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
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
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskBasicInfoBusiness;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskBasicInfoFundFlow;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskChartNetCashItem;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskChartValueRatioItem;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskGeneralInfoTagItem;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskTradeInfoCashOutflow;
import com.tencent.portfolio.stockdetails.hs.risk.utils.HsRiskUtils;
import com.tencent.portfolio.widget.VerticalCenterImageSpan;
import com.tencent.portfolio.x2c.X2C;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RiskChart2Layout extends RelativeLayout {

    /**
     * Kept from construction. It is used to inflate legend rows and, only when it is an Activity,
     * to open the tips page from a comment's icon.
     */
    private Context context;
    private View toggleLayout;
    private TextView toggleTitle;
    private ImageView toggleLevel;
    private TextView toggleTitleFold;
    private TextView toggleArrow;
    /**
     * Handles to the header animations last started, kept so the next animated toggle can cancel
     * them before starting a new pair.
     */
    private ObjectAnimator toggleAnimator;
    private RotateAnimation arrowAnimation;

    /**
     * Holds both chart items. Expanding and collapsing change this layout, not the header.
     */
    private RiskContentLayout detailsLayout;

    private TextView item1Title;
    private TextView item1Comment;
    private LinearLayout item1DetailsLabel;
    private RiskFinanceChartView item1ChartView;

    private TextView item2Title;
    private TextView item2Comment;
    private LinearLayout item2DetailsLabel;
    private RiskFinanceChartView item2ChartView;

    /**
     * On the first bind, expandInitialized lets bindToggleHeader seed expanded from the tag level.
     * Later binds then keep whatever state the user toggled to. defaultExpanded keeps that first
     * seed for restoreDefaultExpanded.
     */
    private boolean expandInitialized = false;
    private boolean expanded = false;
    private boolean hideDetails = false;
    private boolean defaultExpanded = false;

    public RiskChart2Layout(Context context) {
        super(context);
        initViews(context);
    }

    public RiskChart2Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RiskChart2Layout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * All three constructors share this, so every instance caches the same child views. Later
     * methods use these fields without null checks, so the inflated layout must contain each
     * looked-up id.
     */
    private void initViews(Context context) {
        this.context = context;

        X2C.inflate(context, R.layout.stockdetails_hs_risk_finance_chart2_layout, this, true);

        toggleLayout = findViewById(R.id.hs_risk_finance_chartitem_toggle_layout);
        toggleTitle = findViewById(R.id.hs_risk_finance_chartitem_toggle_title);
        toggleLevel = findViewById(R.id.hs_risk_finance_chartitem_toggle_level);
        toggleTitleFold = findViewById(R.id.hs_risk_finance_chartitem_toggle_title_fold);
        toggleArrow = findViewById(R.id.hs_risk_finance_chartitem_toggle_arrow);

        detailsLayout = findViewById(R.id.hs_risk_finance_chartitem_details_layout);

        item1Title = findViewById(R.id.hs_risk_finance_chartitem1_title);
        item1Comment = findViewById(R.id.hs_risk_finance_chartitem1_comment);
        item1DetailsLabel = findViewById(R.id.hs_risk_finance_chartitem1_details_label);
        item1ChartView = findViewById(R.id.hs_risk_finance_chartitem1_details_chartview);

        item2Title = findViewById(R.id.hs_risk_finance_chartitem2_title);
        item2Comment = findViewById(R.id.hs_risk_finance_chartitem2_comment);
        item2DetailsLabel = findViewById(R.id.hs_risk_finance_chartitem2_details_label);
        item2ChartView = findViewById(R.id.hs_risk_finance_chartitem2_details_chartview);
    }

    /**
     * Returns at once when the state is unchanged, so a repeated call does not restart the
     * animations. Otherwise it stores the state and takes the animated path.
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
     * This changes the visuals and the expanded field, so a later toggle flips from what is
     * shown.
     */
    public void setExpandWithoutAnaimation(boolean expanded) {
        this.expanded = expanded;
        if (expanded) {
            toggleArrow.setText(R.string.shrink);
            detailsLayout.showFullHeight();
            toggleTitleFold.setAlpha(0);
        } else {
            toggleArrow.setText(R.string.expand);
            detailsLayout.hideHeight();
            toggleTitleFold.setAlpha(1);
        }
    }

    /**
     * Snaps back without animation to the state seeded by the first bind and returns it. Before
     * any bind this is false, so the card collapses.
     */
    public boolean restoreDefaultExpanded() {
        setExpandWithoutAnaimation(defaultExpanded);
        return defaultExpanded;
    }

    public void setToggleArrowVisibility(int visibility) {
        toggleArrow.setVisibility(visibility);
    }

    /**
     * A null list leaves the current legend untouched. Otherwise the old rows are removed first,
     * so each rebind shows exactly one row per label instead of adding to the previous rows.
     */
    private void populateLegend(LinearLayout layout, List<RiskChartLayout.FinanceLabelData> labels) {
        if (labels != null) {
            layout.removeAllViews();
            for (RiskChartLayout.FinanceLabelData data : labels) {
                // Inflated with attachToRoot false and then added by hand. The row gets layout
                // params generated for this parent without being attached twice.
                LinearLayout labelItem = (LinearLayout) LayoutInflater.from(context).inflate(
                        R.layout.stockdetails_hs_risk_finance_chart_lagend_layout, layout, false);
                TextView labelTv = labelItem.findViewById(R.id.finance_chart_label_tv);
                labelTv.setSingleLine();
                labelTv.setText(data.label);
                ImageView labelIc = labelItem.findViewById(R.id.finance_chart_label_ic);
                labelIc.setBackgroundColor(data.color);
                labelIc.requestLayout();
                layout.addView(labelItem);
            }
        }
    }

    /**
     * Lists the placeholder strings that count as no data: null, empty, one or two dashes, and the
     * exact text "0.0000". Other zero spellings such as "0" or "0.00" are not matched and count as
     * real values.
     */
    private boolean isEmptyValue(String value) {
        return TextUtils.isEmpty(value)
                || "-".equals(value)
                || "--".equals(value)
                || "0.0000".equals(value);
    }

    /**
     * Always returns a number: empty markers give 0, and text that Float.parseFloat rejects is
     * caught, logged and also gives 0. For example "abc" gives 0 and "-1.5e3" gives -1500.
     */
    private float parseValue(String value) {
        float convert = 0f;
        try {
            if (isEmptyValue(value)) {
                return convert;
            } else {
                convert = Float.parseFloat(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convert;
    }

    /**
     * Binds the header shared by all three binders. The expanded state is seeded only once: a
     * tag_value above 1 starts expanded, and a null tag or a level of 1 or less starts collapsed.
     */
    private void bindToggleHeader(HsRiskGeneralInfoTagItem tag, String commentFold) {
        if (!expandInitialized) {
            expanded = tag != null && tag.tag_value > 1;
            expandInitialized = true;
            defaultExpanded = expanded;
        }

        // An empty folded comment is replaced by a fixed fallback text, so the collapsed header
        // never shows a blank line.
        String comentFoldTxt = TextUtils.isEmpty(commentFold) ? "无" : commentFold;
        toggleTitleFold.setText(comentFoldTxt);

        // With a null tag, the title, level icon and click listener are not rebound and keep
        // whatever an earlier bind set.
        if (tag != null) {
            toggleTitle.setText(tag.module_name);
            toggleLevel.setImageDrawable(HsRiskUtils.getRiskLevelIcon(tag.tag_value));
            bindToggleClick(tag.tag_name_eng);
        }
    }

    /**
     * Installs a bar label formatter that prints the entry's raw y value divided by the chosen
     * unit, with two decimals. useYi is checked first and wins when both flags are set. This
     * matters because any value above 1E8 also sets useWan.
     */
    private void setBarValueUnit(RiskFinanceChartView chartView,
                                 final boolean useYi, final boolean useWan) {
        chartView.setBarValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Reads the entry itself rather than the value passed in, so the printed number
                // always comes from the raw y value stored for the bar.
                float org = entry.getY();
                float unit;
                if (useYi) {
                    unit = 1E8f;
                } else if (useWan) {
                    unit = 1E4f;
                } else {
                    unit = 1f;
                }
                // For example, with useYi a y of -350000000 becomes -3.5 and prints as "-3.50".
                // With only useWan, 25000 prints as "2.50". The decimal separator follows the
                // default locale.
                value = org / unit;
                return String.format(Locale.getDefault(), "%.2f", value);
            }
        });
    }

    /**
     * Builds the data for exactly five x slots from up to the first five points; any further
     * points are ignored. The bar axis range comes from the bar values and the left axis range
     * from the line values, and both ranges start from the first point's values.
     */
    private void fillChart(RiskFinanceChartView chartView,
                           List<RiskChartLayout.SingleBarWithLinePoint> dataList,
                           int barColor, int barNegativeColor, int lineColor) {
        int xMaxCount = 5;
        List<String> xAxisValues = new ArrayList<>();
        List<FinanceChartBean.FinanceBarData> barDataList = new ArrayList<>();
        List<FinanceChartBean.FinanceLineData> lineDataList = new ArrayList<>();
        float barMax = 0f;
        float barMin = 0f;
        float lineMax = 0f;
        float lineMin = 0f;
        // Always fill five x-axis slots; missing ones get empty placeholder bars
        for (int i = 0; i < xMaxCount; i++) {
            // Slots past the end of dataList fall through to the else branch below. With three
            // points, slots 3 and 4 become blank labels with zero bars that do not affect either
            // range.
            if (i < dataList.size()) {
                RiskChartLayout.SingleBarWithLinePoint point = dataList.get(i);
                xAxisValues.add(point.time);

                float value;
                if (isEmptyValue(point.barValue)) {
                    // An empty bar value still takes its slot as a flagged zero bar, and its 0
                    // does count in the range. For example, bars "12", "-", "-5" give a range of
                    // -5 to 12.
                    barDataList.add(new FinanceChartBean.FinanceBarData(i, 0f, true));
                    value = 0f;
                } else {
                    value = parseValue(point.barValue);
                    barDataList.add(new FinanceChartBean.FinanceBarData(i, value, false));
                }
                if (i == 0) {
                    barMax = value;
                    barMin = value;
                } else {
                    barMax = Math.max(barMax, value);
                    barMin = Math.min(barMin, value);
                }

                // An empty line value adds no line point, so the line skips that slot. Its value
                // is still counted as 0 in the line range, so the left axis always reaches 0 when
                // a line value is missing.
                if (!isEmptyValue(point.lineValue)) {
                    value = parseValue(point.lineValue);
                    lineDataList.add(new FinanceChartBean.FinanceLineData(i, value));
                } else {
                    value = 0f;
                }
                if (i == 0) {
                    lineMax = value;
                    lineMin = value;
                } else {
                    lineMax = Math.max(lineMax, value);
                    lineMin = Math.min(lineMin, value);
                }
            } else {
                xAxisValues.add("");
                barDataList.add(new FinanceChartBean.FinanceBarData(i, 0f, true, true));
            }
        }

        chartView.setBarColor(barColor);
        chartView.setNegativeColor(barNegativeColor);
        chartView.setLineColor(lineColor);
        // The ranges are set before the data, so the chart gets both ranges before setChartData.
        chartView.setAxisRange(barMin, barMax);
        chartView.setLeftAxisRange(lineMin, lineMax);
        chartView.setChartData(barDataList, lineDataList, xAxisValues);
    }

    /**
     * Applies the current expanded value to the views. Binders use the non-animated path so that
     * rebinding does not replay an animation, and toggles use the animated path.
     */
    private void updateExpandState(boolean useAnimator) {
        if (hideDetails) {
            detailsLayout.setVisibility(View.GONE);
            toggleArrow.setVisibility(View.INVISIBLE);
            toggleTitleFold.setVisibility(View.VISIBLE);
            return;
        }

        if (useAnimator) {
            // Any running alpha or arrow animation is cancelled first. Otherwise a fast second tap
            // would leave two animations driving the same views toward opposite end states.
            if (toggleAnimator != null) {
                toggleAnimator.cancel();
            }

            if (arrowAnimation != null) {
                arrowAnimation.cancel();
            }

            // The details height, the folded comment's fade and the arrow text change together.
            // The folded comment is faded out when expanded and in when collapsed, matching the
            // alphas in the branch below.
            detailsLayout.setExpandedAnimated(expanded);
            toggleAnimator = HsRiskUtils.animateViewAlpha(toggleTitleFold, expanded);
            arrowAnimation = HsRiskUtils.toggleExpandText(toggleArrow, expanded);
        } else {
            // The arrow text and folded-comment alpha match setExpandWithoutAnaimation, but the
            // details layout is driven through setExpanded instead of showFullHeight and
            // hideHeight.
            if (expanded) {
                toggleArrow.setText(R.string.shrink);
                detailsLayout.setExpanded(true);
                toggleTitleFold.setAlpha(0);
            } else {
                toggleArrow.setText(R.string.expand);
                detailsLayout.setExpanded(false);
                toggleTitleFold.setAlpha(1);
            }
        }
    }

    /**
     * Replaces any earlier listener on the header. Each tap flips expanded, animates the change,
     * and then reports the new state with the tag's English name.
     */
    private void bindToggleClick(final String itemTag) {
        toggleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                updateExpandState(true);

                // The event is reported after the flip, so "1" means the tap expanded the card and
                // "0" means it collapsed it.
                MDMG.getBossReportComponent().reportEvent("sd_saolei_expand_item_click", "expand", expanded ? "1" : "0",
                        "tag_name_eng", itemTag);
            }
        });
    }

    /**
     * An empty message hides the comment line and leaves its previous text and touch listener in
     * place. Otherwise the message is shown with a trailing icon, and a tap on the icon opens a
     * tips page for tipType and tagNameEng.
     */
    private void bindCommentTips(TextView commentTv, String message, final int tipType, final String tagNameEng) {
        if (TextUtils.isEmpty(message)) {
            commentTv.setVisibility(View.GONE);
            return;
        } else {
            commentTv.setVisibility(View.VISIBLE);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(message);

        // The bounds must be set to the drawable's own size before it is used in a span. Without
        // bounds the image span would have nothing to draw or measure.
        Drawable icon = SkinManager.getInstance().getDrawable(R.drawable.hs_diagnosis_tech_icon_image);
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());

        // The literal word only reserves characters. The image span covers all of them, so the
        // icon is drawn in place of the word.
        String tipsTxt = "tips";
        SpannableString tips = new SpannableString(tipsTxt);
        tips.setSpan(new VerticalCenterImageSpan(icon, DynamicDrawableSpan.ALIGN_BASELINE),
                0, tipsTxt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(tips);
        commentTv.setText(builder);

        // Returns true only for touches that land on the span. Consuming the down event on the
        // icon lets the same listener receive the later up event, while touches elsewhere fall
        // through to the TextView's normal handling.
        commentTv.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean b = HsRiskUtils.isTouchOnSpan(v, event);
                // The page opens only on ACTION_UP and only when the stored context is an
                // Activity. With any other context, touches on the icon are consumed but nothing
                // opens.
                if (b && context instanceof Activity) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        HsRiskUtils.openRiskTipsPage((Activity) context, tipType, tagNameEng);
                        return true;
                    }
                }
                return b;
            }
        });
    }

    /**
     * Binds the first data shape: item 1 comes from operateList and item 2 from saleList. A null
     * or empty list hides that item's legend and chart, but not its title or comment.
     */
    public void setFundFlow(HsRiskBasicInfoFundFlow fundFlow) {
        if (fundFlow == null || fundFlow.showModule == 0) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        // The header is bound before updateExpandState, so on the first bind expanded has already
        // been seeded from the tag when the views are set.
        bindToggleHeader(fundFlow.tag, fundFlow.commentFold);
        item1Title.setText("经营现金流");
        item2Title.setText("销售现金流");
        // The comment tips take their module and tag name from fundFlow.tag, so this path expects
        // a non-null tag.
        bindCommentTips(item1Comment, fundFlow.operateComment,
                fundFlow.tag.module, fundFlow.tag.tag_name_eng);
        bindCommentTips(item2Comment, fundFlow.saleComment,
                fundFlow.tag.module, fundFlow.tag.tag_name_eng);
        updateExpandState(false);

        int barColor = SkinResourcesUtils.getColor(R.color.tp_color_primary);
        // Negative bars reuse the positive colour here. Only setCashOutflow gives falling values a
        // separate colour.
        int barNegativeColor = barColor;
        int lineColor = SkinResourcesUtils.getColor(R.color.tp_color_orange);
        if (fundFlow.operateList != null && fundFlow.operateList.size() > 0) {
            List<RiskChartLayout.SingleBarWithLinePoint> dataList = new ArrayList<>();
            boolean useYi = false;
            boolean useWan = false;
            for (HsRiskChartNetCashItem srcItem : fundFlow.operateList) {
                RiskChartLayout.SingleBarWithLinePoint dstItem = new RiskChartLayout.SingleBarWithLinePoint();
                dstItem.time = srcItem.time;
                dstItem.barValue = srcItem.netCash;
                dstItem.lineValue = srcItem.cashRatio;
                dataList.add(dstItem);

                // Scans every point, not just the five charted ones. If one absolute value is
                // above 1E8 the unit is 亿; if above 1E4 it is 万. For example, 2.3E8 sets both
                // flags and labels show 2.30 with 亿.
                float value = Math.abs(parseValue(dstItem.barValue));
                if (!useYi && value > 1E8f) {
                    useYi = true;
                }
                if (!useWan && value > 1E4f) {
                    useWan = true;
                }
            }
            fillChart(item1ChartView, dataList, barColor, barNegativeColor, lineColor);

            List<RiskChartLayout.FinanceLabelData> labelDataList = new ArrayList<>();
            // The legend's unit text uses the same flag order as the formatter, so the label's
            // unit always matches the printed bar values. An empty unit means raw values.
            String name = String.format("经营现金流净额(%s元)", useYi ? "亿" : (useWan ? "万" : ""));
            labelDataList.add(new RiskChartLayout.FinanceLabelData(barColor, name));
            labelDataList.add(new RiskChartLayout.FinanceLabelData(lineColor, "占流动负债比率(%)"));
            populateLegend(item1DetailsLabel, labelDataList);

            setBarValueUnit(item1ChartView, useYi, useWan);

            item1ChartView.setBarDividedValue(1f);
            // The line points are marked as percentages, which matches the percent legend text for
            // the line.
            item1ChartView.setLineValuePercent(true);
            item1ChartView.setDrawMarkers(false);
            item1DetailsLabel.setVisibility(VISIBLE);
            item1ChartView.setVisibility(VISIBLE);
        } else {
            item1DetailsLabel.setVisibility(GONE);
            item1ChartView.setVisibility(GONE);
        }

        if (fundFlow.saleList != null && fundFlow.saleList.size() > 0) {
            List<RiskChartLayout.SingleBarWithLinePoint> dataList = new ArrayList<>();
            boolean useYi = false;
            boolean useWan = false;
            for (HsRiskChartValueRatioItem srcItem : fundFlow.saleList) {
                RiskChartLayout.SingleBarWithLinePoint dstItem = new RiskChartLayout.SingleBarWithLinePoint();
                dstItem.time = srcItem.time;
                dstItem.barValue = srcItem.value;
                dstItem.lineValue = srcItem.ratio;
                dataList.add(dstItem);

                float value = Math.abs(parseValue(dstItem.barValue));
                if (!useYi && value > 1E8f) {
                    useYi = true;
                }
                if (!useWan && value > 1E4f) {
                    useWan = true;
                }
            }
            fillChart(item2ChartView, dataList, barColor, barNegativeColor, lineColor);

            List<RiskChartLayout.FinanceLabelData> labelDataList = new ArrayList<>();
            String name = String.format("销售现金流净额(%s元)", useYi ? "亿" : (useWan ? "万" : ""));
            labelDataList.add(new RiskChartLayout.FinanceLabelData(barColor, name));
            labelDataList.add(new RiskChartLayout.FinanceLabelData(lineColor, "占流动收入比率(%)"));
            populateLegend(item2DetailsLabel, labelDataList);

            setBarValueUnit(item2ChartView, useYi, useWan);

            item2ChartView.setBarDividedValue(1f);
            item2ChartView.setLineValuePercent(true);
            item2ChartView.setDrawMarkers(false);
            item2DetailsLabel.setVisibility(VISIBLE);
            item2ChartView.setVisibility(VISIBLE);
        } else {
            item2DetailsLabel.setVisibility(GONE);
            item2ChartView.setVisibility(GONE);
        }
    }

    /**
     * Binds the second data shape with the same steps as setFundFlow: item 1 comes from
     * noneProfitList and item 2 from profitList. Both use value for the bars and ratio for the
     * line.
     */
    public void setBusiness(HsRiskBasicInfoBusiness business) {
        if (business == null || business.showModule == 0) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        bindToggleHeader(business.tag, business.commentFold);
        item1Title.setText("营业外收入");
        item2Title.setText("营业利润");
        // The comment field name keeps its own spelling. As in setFundFlow, business.tag must be
        // non-null here.
        bindCommentTips(item1Comment, business.noneRrofitComment,
                business.tag.module, business.tag.tag_name_eng);
        bindCommentTips(item2Comment, business.profitComment,
                business.tag.module, business.tag.tag_name_eng);
        updateExpandState(false);

        int barColor = SkinResourcesUtils.getColor(R.color.tp_color_primary);
        int barNegativeColor = barColor;
        int lineColor = SkinResourcesUtils.getColor(R.color.tp_color_orange);
        if (business.noneProfitList != null && business.noneProfitList.size() > 0) {
            List<RiskChartLayout.SingleBarWithLinePoint> dataList = new ArrayList<>();
            boolean useYi = false;
            boolean useWan = false;
            for (HsRiskChartValueRatioItem srcItem : business.noneProfitList) {
                RiskChartLayout.SingleBarWithLinePoint dstItem = new RiskChartLayout.SingleBarWithLinePoint();
                dstItem.time = srcItem.time;
                dstItem.barValue = srcItem.value;
                dstItem.lineValue = srcItem.ratio;
                dataList.add(dstItem);

                // The same unit scan as in setFundFlow: the largest absolute bar value across the
                // whole list picks between 亿, 万 or no unit.
                float value = Math.abs(parseValue(dstItem.barValue));
                if (!useYi && value > 1E8f) {
                    useYi = true;
                }
                if (!useWan && value > 1E4f) {
                    useWan = true;
                }
            }
            fillChart(item1ChartView, dataList, barColor, barNegativeColor, lineColor);

            List<RiskChartLayout.FinanceLabelData> labelDataList = new ArrayList<>();
            String name = String.format("营业外收入(%s元)", useYi ? "亿" : (useWan ? "万" : ""));
            labelDataList.add(new RiskChartLayout.FinanceLabelData(barColor, name));
            labelDataList.add(new RiskChartLayout.FinanceLabelData(lineColor, "占利润总额比率(%)"));
            populateLegend(item1DetailsLabel, labelDataList);

            setBarValueUnit(item1ChartView, useYi, useWan);

            item1ChartView.setBarDividedValue(1f);
            item1ChartView.setLineValuePercent(true);
            item1ChartView.setDrawMarkers(false);
            item1DetailsLabel.setVisibility(VISIBLE);
            item1ChartView.setVisibility(VISIBLE);
        } else {
            item1DetailsLabel.setVisibility(GONE);
            item1ChartView.setVisibility(GONE);
        }

        // An empty or null profitList hides only item 2's legend and chart. Item 1's result above
        // is unaffected.
        if (business.profitList != null && business.profitList.size() > 0) {
            List<RiskChartLayout.SingleBarWithLinePoint> dataList = new ArrayList<>();
            boolean useYi = false;
            boolean useWan = false;
            for (HsRiskChartValueRatioItem srcItem : business.profitList) {
                RiskChartLayout.SingleBarWithLinePoint dstItem = new RiskChartLayout.SingleBarWithLinePoint();
                dstItem.time = srcItem.time;
                dstItem.barValue = srcItem.value;
                dstItem.lineValue = srcItem.ratio;
                dataList.add(dstItem);

                float value = Math.abs(parseValue(dstItem.barValue));
                if (!useYi && value > 1E8f) {
                    useYi = true;
                }
                if (!useWan && value > 1E4f) {
                    useWan = true;
                }
            }
            fillChart(item2ChartView, dataList, barColor, barNegativeColor, lineColor);

            List<RiskChartLayout.FinanceLabelData> labelDataList = new ArrayList<>();
            String name = String.format("营业利润(%s元)", useYi ? "亿" : (useWan ? "万" : ""));
            labelDataList.add(new RiskChartLayout.FinanceLabelData(barColor, name));
            labelDataList.add(new RiskChartLayout.FinanceLabelData(lineColor, "占息税前利润比率(%)"));
            populateLegend(item2DetailsLabel, labelDataList);

            setBarValueUnit(item2ChartView, useYi, useWan);

            item2ChartView.setBarDividedValue(1f);
            item2ChartView.setLineValuePercent(true);
            item2ChartView.setDrawMarkers(false);
            item2DetailsLabel.setVisibility(VISIBLE);
            item2ChartView.setVisibility(VISIBLE);
        } else {
            item2DetailsLabel.setVisibility(GONE);
            item2ChartView.setVisibility(GONE);
        }
    }

    /**
     * Binds daily fund-flow data. Item 1 always shows mainList. Item 2 shows lgtList only when
     * showLgt is 1, and otherwise its title, comment, legend and chart are all hidden.
     */
    public void setCashOutflow(HsRiskTradeInfoCashOutflow cashOutflow) {
        if (cashOutflow == null || cashOutflow.showModule == 0) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        boolean overview = cashOutflow.showLgt == 1;

        bindToggleHeader(cashOutflow.tag, cashOutflow.commentFold);
        item1Title.setText("主力资金");
        bindCommentTips(item1Comment, cashOutflow.mainComment,
                cashOutflow.tag.module, cashOutflow.tag.tag_name_eng);

        if (overview) {
            item2Title.setText("北向资金");
            bindCommentTips(item2Comment, cashOutflow.lgtComment,
                    cashOutflow.tag.module, cashOutflow.tag.tag_name_eng);
        }
        // The title is toggled here on every bind. When overview is on, the comment's visibility
        // was already decided by bindCommentTips above.
        item2Title.setVisibility(overview ? VISIBLE : GONE);
        if (!overview) {
            item2Comment.setVisibility(GONE);
        }
        updateExpandState(false);

        // Up and down colours follow the app's show mode: mode 0 draws inflows red and outflows
        // green, and any other mode swaps them. The legend uses the same two colours.
        boolean showModeColor = BaseUtilsRunningStatus.getInstance().getShowMode() == 0;
        int upColor = SkinResourcesUtils.getColor(showModeColor ? R.color.tp_color_red : R.color.tp_color_green);
        int downColor = SkinResourcesUtils.getColor(showModeColor ? R.color.tp_color_green : R.color.tp_color_red);
        int lineColor = SkinResourcesUtils.getColor(R.color.tp_color_orange);
        if (cashOutflow.mainList != null && cashOutflow.mainList.size() > 0) {
            List<RiskChartLayout.SingleBarWithLinePoint> dataList = new ArrayList<>();
            boolean useYi = false;
            boolean useWan = false;
            for (HsRiskTradeInfoCashOutflow.HsRiskTradeInfoCashOutflowItem srcItem : cashOutflow.mainList) {
                RiskChartLayout.SingleBarWithLinePoint dstItem = new RiskChartLayout.SingleBarWithLinePoint();
                // The dates are shortened to month and day before charting, so the x labels differ
                // from the raw time strings.
                dstItem.time = HsRiskUtils.formatDateMonthDay(srcItem.time);
                dstItem.barValue = srcItem.inflow;
                dstItem.lineValue = srcItem.ratio;
                dataList.add(dstItem);

                float value = Math.abs(parseValue(dstItem.barValue));
                if (!useYi && value > 1E8f) {
                    useYi = true;
                }
                if (!useWan && value > 1E4f) {
                    useWan = true;
                }
            }
            // The separate negative colour lets fillChart's bars show net outflows (negative
            // inflow values) in the down colour.
            fillChart(item1ChartView, dataList, upColor, downColor, lineColor);

            List<RiskChartLayout.FinanceLabelData> labelDataList = new ArrayList<>();
            String name = String.format("主力净流入(%s元)", useYi ? "亿" : (useWan ? "万" : ""));
            labelDataList.add(new RiskChartLayout.FinanceLabelData(upColor, name));
            // Inflow and outflow get separate legend rows with the same unit, followed by the
            // ratio line's row.
            name = String.format("主力净流出(%s元)", useYi ? "亿" : (useWan ? "万" : ""));
            labelDataList.add(new RiskChartLayout.FinanceLabelData(downColor, name));
            labelDataList.add(new RiskChartLayout.FinanceLabelData(lineColor, "占比(%)"));
            populateLegend(item1DetailsLabel, labelDataList);


            setBarValueUnit(item1ChartView, useYi, useWan);

            item1ChartView.setBarDividedValue(1f);
            item1ChartView.setLineValuePercent(true);
            item1ChartView.setDrawMarkers(false);
            item1DetailsLabel.setVisibility(VISIBLE);
            item1ChartView.setVisibility(VISIBLE);
        } else {
            item1DetailsLabel.setVisibility(GONE);
            item1ChartView.setVisibility(GONE);
        }

        // overview is checked here too, so a stale lgtList cannot show item 2's chart when showLgt
        // is not 1.
        if (cashOutflow.lgtList != null && cashOutflow.lgtList.size() > 0 && overview) {
            List<RiskChartLayout.SingleBarWithLinePoint> dataList = new ArrayList<>();
            boolean useYi = false;
            boolean useWan = false;
            for (HsRiskTradeInfoCashOutflow.HsRiskTradeInfoCashOutflowItem srcItem : cashOutflow.lgtList) {
                RiskChartLayout.SingleBarWithLinePoint dstItem = new RiskChartLayout.SingleBarWithLinePoint();
                dstItem.time = HsRiskUtils.formatDateMonthDay(srcItem.time);
                dstItem.barValue = srcItem.inflow;
                dstItem.lineValue = srcItem.ratio;
                dataList.add(dstItem);

                float value = Math.abs(parseValue(dstItem.barValue));
                if (!useYi && value > 1E8f) {
                    useYi = true;
                }
                if (!useWan && value > 1E4f) {
                    useWan = true;
                }
            }
            fillChart(item2ChartView, dataList, upColor, downColor, lineColor);

            List<RiskChartLayout.FinanceLabelData> labelDataList = new ArrayList<>();
            String name = String.format("净流入(%s元)", useYi ? "亿" : (useWan ? "万" : ""));
            labelDataList.add(new RiskChartLayout.FinanceLabelData(upColor, name));
            name = String.format("净流出(%s元)", useYi ? "亿" : (useWan ? "万" : ""));
            labelDataList.add(new RiskChartLayout.FinanceLabelData(downColor, name));
            labelDataList.add(new RiskChartLayout.FinanceLabelData(lineColor, "占比(%)"));
            populateLegend(item2DetailsLabel, labelDataList);

            setBarValueUnit(item2ChartView, useYi, useWan);

            item2ChartView.setBarDividedValue(1f);
            item2ChartView.setLineValuePercent(true);
            item2ChartView.setDrawMarkers(false);
            item2DetailsLabel.setVisibility(VISIBLE);
            item2ChartView.setVisibility(VISIBLE);
        } else {
            item2DetailsLabel.setVisibility(GONE);
            item2ChartView.setVisibility(GONE);
        }
    }

    /**
     * Clears both charts' data. The null checks let this be called safely even if the chart views
     * were never found.
     */
    public void clearCharts() {
        if (item1ChartView != null) {
            item1ChartView.clear();
        }
        if (item2ChartView != null) {
            item2ChartView.clear();
        }
    }
}
