/*
 * Renders one collapsible risk module of a stock-detail screen. The header holds a title, a
 * risk-level icon and a folded summary, and the details area holds a comment, a legend and a
 * finance chart. Each public setter hides the whole view when its data is null or its showModule
 * is 0. Otherwise it fills the header through updateHeader, decides noContent, applies the expand
 * state without animation, and maps its list items into one of the private point classes for a
 * draw method. The draw methods turn string values into chart entries with parseValue, track axis
 * ranges and hand the result to the shared chartView. The expanded flag is seeded once from the
 * first tag, then changed by the toggle click, setExpanded or setExpandWithoutAnaimation.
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
import com.tencent.foundation.utility.TPDateTimeUtil;
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.finance.chart.FinanceChartBean;
import com.tencent.portfolio.stockdetails.finance.chart.FinanceChartView;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskBasicInfoBadLoan;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskBasicInfoBadLoanItem;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskBasicInfoFinancialExpenses;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskBasicInfoGoodWill;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskBasicInfoInventory;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskBasicInfoProfitCut;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskBasicInfoReceivableAccount;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskBasicInfoReceivableAccountItem;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskChartValueRatioItem;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskGeneralInfoTagItem;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskNewsInfoStockRight;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskNewsInfoStockRightItem;
import com.tencent.portfolio.stockdetails.hs.risk.utils.HsRiskUtils;
import com.tencent.portfolio.widget.VerticalCenterImageSpan;
import com.tencent.portfolio.x2c.X2C;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RiskChartLayout extends RelativeLayout {
    /**
     * Kept from construction: addLabels inflates legend items with it, and the comment tap opens
     * the tips page only when it is an Activity.
     */
    private Context context;
    private View toggleLayout;
    private TextView titleView;
    private ImageView levelIcon;
    private TextView titleFoldView;
    private TextView arrowView;
    private RiskContentLayout detailsLayout;
    private TextView commentView;
    private LinearLayout labelLayout;
    private RiskFinanceChartView chartView;
    /**
     * Kept so the next toggle can cancel a fold animation that is still running before it starts
     * another.
     */
    private ObjectAnimator foldAnimator;
    private RotateAnimation arrowAnimation;
    /**
     * Set by the first updateHeader call, so later setter calls keep the current expanded state
     * instead of recomputing it from the tag.
     */
    private boolean initialized = false;
    /**
     * Current fold state, read by updateExpandState and flipped by the toggle click before each
     * animated update.
     */
    private boolean expanded = false;
    /**
     * True when the last setter had neither a comment nor any list item; updateExpandState then
     * hides the details and the arrow whatever expanded says.
     */
    private boolean noContent = false;
    /**
     * Expanded state derived from the first tag; syncExpandState restores it.
     */
    private boolean defaultExpanded = false;

    public RiskChartLayout(Context context) {
        super(context);
        init(context);
    }

    public RiskChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RiskChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout with this view as the attached parent, so the findViewById calls below
     * search the inflated children; every constructor calls this, so all view fields are set
     * before any setter runs.
     */
    private void init(Context context) {
        this.context = context;
        X2C.inflate(context, R.layout.stockdetails_hs_risk_finance_chart_layout, this, true);
        toggleLayout = findViewById(R.id.hs_risk_finance_chartitem_toggle_layout);
        titleView = findViewById(R.id.hs_risk_finance_chartitem_toggle_title);
        levelIcon = findViewById(R.id.hs_risk_finance_chartitem_toggle_level);
        titleFoldView = findViewById(R.id.hs_risk_finance_chartitem_toggle_title_fold);
        arrowView = findViewById(R.id.hs_risk_finance_chartitem_toggle_arrow);
        detailsLayout = findViewById(R.id.hs_risk_finance_chartitem_details_layout);
        commentView = findViewById(R.id.hs_risk_finance_chartitem_comment);
        labelLayout = findViewById(R.id.hs_risk_finance_chartitem_details_label);
        chartView = findViewById(R.id.hs_risk_finance_chartitem_details_chartview);
    }

    public void setExpanded(boolean expanded) {
        // Returns early when nothing changes, so repeating the same value does not restart the
        // fold and arrow animations.
        if (this.expanded == expanded) {
            return;
        }
        this.expanded = expanded;
        updateExpandState(true);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Switches state at once with no animation and updates the expanded field, so isExpanded()
     * and the next toggle click follow what is shown.
     */
    public void setExpandWithoutAnaimation(boolean isExpand){
        // Unlike updateExpandState, this ignores noContent and neither changes visibility nor
        // cancels running animations.
        expanded = isExpand;
        if (isExpand){
            // With no animation the folded summary is either fully hidden (alpha 0) or fully shown
            // (alpha 1).
            arrowView.setText(R.string.shrink);
            detailsLayout.showFullHeight();
            titleFoldView.setAlpha(0.0f);
        }else{
            arrowView.setText(R.string.expand);
            detailsLayout.hideHeight();
            titleFoldView.setAlpha(1.0f);
        }
    }

    public boolean syncExpandState(){
        // Resets to the state derived from the first tag and returns it; before any setter has
        // run, that state is false.
        setExpandWithoutAnaimation(defaultExpanded);
        return defaultExpanded;
    }

    public void setToggleArrowVisibility(int visibility) {
        // A later updateExpandState that brings the details back from GONE sets the arrow VISIBLE
        // again, overriding this value.
        arrowView.setVisibility(visibility);
    }

    private void addLabels(List<FinanceLabelData> labelDataList) {
        // A null list leaves the old legend in place; a non-null list, even an empty one, replaces
        // it.
        if (labelDataList == null) {
            return;
        }
        // Clears earlier legend items so repeated setter calls do not stack labels.
        labelLayout.removeAllViews();
        for (FinanceLabelData labelData : labelDataList) {
            // Inflated with attachToRoot false so the item gets layout params from labelLayout but
            // is added explicitly at the end of the loop.
            LinearLayout labelItem = (LinearLayout) LayoutInflater.from(context)
                    .inflate(R.layout.stockdetails_hs_risk_finance_chart_lagend_layout, labelLayout, false);

            TextView labelTextView = labelItem.findViewById(R.id.finance_chart_label_tv);
            labelTextView.setSingleLine();
            labelTextView.setText(labelData.label);

            ImageView labelImageView = labelItem.findViewById(R.id.finance_chart_label_ic);
            // The image view serves as the colour swatch; its background is the series colour
            // passed in FinanceLabelData.
            labelImageView.setBackgroundColor(labelData.color);
            labelImageView.requestLayout();
            labelLayout.addView(labelItem);
        }
    }

    private boolean isEmptyValue(String value) {
        // Treats null, empty, the dash placeholders and the exact text 0.0000 as missing; text
        // such as 0 or 0.00 is not matched and counts as a real zero.
        return TextUtils.isEmpty(value) || "-".equals(value) || "--".equals(value) || "0.0000".equals(value);
    }

    /**
     * Missing values and any text Float.parseFloat rejects both become 0, so callers never see an
     * exception; e.g. "1.5e3" yields 1500, and "abc" yields 0 after the stack trace is printed.
     */
    private float parseValue(String value) {
        try{
            if (isEmptyValue(value)){
                return 0f;
            }else {
                return Float.parseFloat(value);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0f;
    }

    private void updateHeader(HsRiskGeneralInfoTagItem tag, String comment, String commentFold) {
        // Only the first call derives the state: a tag_value above 1 (e.g. 2) starts expanded,
        // while a tag_value of 1 or a null tag starts folded.
        if (!initialized) {
            expanded = (tag != null && tag.tag_value > 1);
            initialized = true;
            defaultExpanded = expanded;
        }
        // The folded summary falls back to a fixed placeholder text when commentFold is empty.
        titleFoldView.setText(TextUtils.isEmpty(commentFold) ? "无" : commentFold);
        // With a null tag, the title, icon, comment and click listener keep whatever an earlier
        // call set.
        if (tag != null) {
            titleView.setText(tag.module_name);
            // The icon depends only on tag_value, so it updates on every call even though the
            // expanded state is seeded just once.
            levelIcon.setImageDrawable(HsRiskUtils.getRiskLevelIcon(tag.tag_value));
            setCommentWithTips(comment, tag.module, tag.tag_name_eng);
            setToggleListener(tag.tag_name_eng);
        }
    }

    /**
     * Installs a bar label formatter that scales by the unit the setter chose from its data.
     */
    private void setValueFormatter(boolean isYi, boolean isWan) {
        chartView.setBarValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Divides each bar's y value by 100000000 when isYi, else by 10000 when isWan,
                // else by 1, and prints two decimals in the default locale; e.g. 250000000 with
                // isYi gives 2.50. isYi takes precedence over isWan.
                Float value1 = entry.getY() / (isYi ? 100000000 : (isWan ? 10000 : 1));
                return String.format(Locale.getDefault(), "%.2f", value1);
            }
        });
    }

    /**
     * Every point adds an x-axis label, but only non-missing values add a line entry, placed at
     * the point's index, so gaps keep their x position; e.g. values "1.2", "-", "1.5" give entries
     * at x 0 and 2 with three labels.
     */
    private void drawLineChart(List<SingleLinePoint> pointList, int lineColor) {
        List<String> axisValueList = new ArrayList<>();
        List<FinanceChartBean.FinanceLineData> lineDataList = new ArrayList<>();
        boolean hasData = false;
        for (int i = 0; i < pointList.size(); i++) {
            SingleLinePoint item = pointList.get(i);
            axisValueList.add(item.time);
            if (!isEmptyValue(item.value)) {
                float value = parseValue(item.value);
                lineDataList.add(new FinanceChartBean.FinanceLineData(i, value));
                hasData = true;
            }
        }
        // When all values are missing, the chart becomes INVISIBLE rather than GONE, so it still
        // occupies its space.
        if (hasData) {
            chartView.setVisibility(VISIBLE);
            chartView.setLineColor(lineColor);
            chartView.setFinanceData(lineDataList, axisValueList);
        } else {
            chartView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Spreads at most three points over five slots with spacers between them: point k goes to slot
     * 2k, so points 0, 1 and 2 land at x 0, 2 and 4, and slots 1 and 3 become blank bars; a fourth
     * point or beyond is never drawn.
     */
    private void drawBarChart(List<SingleBarPoint> pointList, int upColor, int downColor) {
        List<String> axisValueList = new ArrayList<>();
        List<FinanceChartBean.FinanceBarData> barDataList = new ArrayList<>();
        boolean hasData = false;
        float maxBarValue = 0f;
        float minBarValue = 0f;
        // Five slots: points go into the even slots, odd slots stay empty placeholders
        for (int i = 0; i < 5; i++) {
            if (i / 2 < pointList.size() && i % 2 == 0) {
                SingleBarPoint item = pointList.get(i / 2);
                axisValueList.add(item.time);
                // A missing value adds its axis label but no bar, so that slot is left blank
                // instead of showing a zero bar.
                if (!isEmptyValue(item.value)) {
                    float value = parseValue(item.value);
                    barDataList.add(new FinanceChartBean.FinanceBarData(i, value, false));
                    hasData = true;
                    // The range is seeded from slot 0; if slot 0 is missing, both bounds stay 0,
                    // so zero is included; e.g. values "-", "5", "8" give 0..8.
                    if (i == 0) {
                        maxBarValue = minBarValue = value;
                    } else {
                        maxBarValue = Math.max(maxBarValue, value);
                        minBarValue = Math.min(minBarValue, value);
                    }
                }
            } else {
                axisValueList.add("");
                // Placeholder slots keep the x positions evenly spaced; they are built with value
                // 0 and both boolean flags true, and carry a blank label.
                barDataList.add(new FinanceChartBean.FinanceBarData(i, 0f, true, true));
            }
        }

        if (hasData) {
            chartView.setVisibility(VISIBLE);
            chartView.setBarColor(upColor);
            chartView.setNegativeColor(downColor);
            // This chart has no line series, hence the null line list.
            chartView.setChartData(barDataList, null, axisValueList);
            // The range comes from the drawn bars only, placeholders excluded; e.g. values 3 and
            // -2 give -2..3.
            chartView.setAxisRange(minBarValue, maxBarValue);
        } else {
            chartView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Takes up to five points, one per slot. A missing bar value becomes a 0 bar built with the
     * true flag, while a missing line value adds no line entry. Unlike the other single-chart
     * methods, this one does not change chartView's visibility; callers set it afterwards.
     */
    private void drawBarWithLineChart(List<SingleBarWithLinePoint> pointList, int upColor, int downColor, int lineColor) {
        List<String> axisValueList = new ArrayList<>();
        List<FinanceChartBean.FinanceBarData> barDataList = new ArrayList<>();
        List<FinanceChartBean.FinanceLineData> lineDataList = new ArrayList<>();
        float maxBarValue = 0f;
        float minBarValue = 0f;
        float maxLineValue = 0f;
        float minLineValue = 0f;
        // Always five slots; missing points become empty placeholders
        for (int i = 0; i < 5; i++) {
            if (i < pointList.size()) {
                SingleBarWithLinePoint item = pointList.get(i);
                axisValueList.add(item.time);

                float barValue;
                if (isEmptyValue(item.barValue)) {
                    barValue = 0f;
                    barDataList.add(new FinanceChartBean.FinanceBarData(i, barValue, true));
                } else {
                    barValue = parseValue(item.barValue);
                    barDataList.add(new FinanceChartBean.FinanceBarData(i, barValue, false));
                }
                float lineValue;
                if (!isEmptyValue(item.lineValue)) {
                    lineValue = parseValue(item.lineValue);
                    lineDataList.add(new FinanceChartBean.FinanceLineData(i, lineValue));
                } else {
                    lineValue = 0f;
                }

                // Missing values in any slot still enter the ranges as 0; e.g. bar values "-",
                // "5", "8" give a bar range of 0..8.
                if (i == 0) {
                    maxBarValue = minBarValue = barValue;
                    maxLineValue = minLineValue = lineValue;
                } else {
                    maxBarValue = Math.max(maxBarValue, barValue);
                    minBarValue = Math.min(minBarValue, barValue);

                    maxLineValue = Math.max(maxLineValue, lineValue);
                    minLineValue = Math.min(minLineValue, lineValue);
                }
            } else {
                axisValueList.add("");
                barDataList.add(new FinanceChartBean.FinanceBarData(i, 0f, true, true));
            }
        }

        chartView.setBarColor(upColor);
        chartView.setNegativeColor(downColor);
        chartView.setLineColor(lineColor);
        // Bars use the main axis range and the line uses the left axis range, so the two series
        // scale independently.
        chartView.setAxisRange(minBarValue, maxBarValue);
        chartView.setLeftAxisRange(minLineValue, maxLineValue);
        chartView.setChartData(barDataList, lineDataList, axisValueList);
    }

    /**
     * Draws two bar series and one line over up to five slots. Bar values are always parsed, with
     * missing ones becoming 0 and flagged through isEmptyValue. A missing line value adds no line
     * entry but still counts as 0 in the line range.
     */
    private void drawMultiBarChart(List<MultiBarWithLinePoint> pointList, int colorValue1, int colorValue2, int colorValue3) {
        List<String> axisValueList = new ArrayList<>();
        List<FinanceChartBean.FinanceBarData> barData1List = new ArrayList<>();
        List<FinanceChartBean.FinanceBarData> barData2List = new ArrayList<>();
        List<FinanceChartBean.FinanceLineData> lineDataList = new ArrayList<>();
        float maxBarValue = 0f;
        float minBarValue = 0f;
        float maxLineValue = 0f;
        float minLineValue = 0f;
        // Always five slots; missing points become empty placeholders
        for (int i = 0; i < 5; i++) {
            if (i < pointList.size()) {
                MultiBarWithLinePoint item = pointList.get(i );
                axisValueList.add(item.time);

                float barValue1 = parseValue(item.barValue1);
                float barValue2 = parseValue(item.barValue2);
                float lineValue = parseValue(item.lineValue);
                if (!isEmptyValue(item.lineValue)) {
                    lineDataList.add(new FinanceChartBean.FinanceLineData(i, lineValue));
                }
                // Both bar series keep exactly one entry per slot, so they stay aligned even when
                // a value is missing.
                barData1List.add(new FinanceChartBean.FinanceBarData(i, barValue1, isEmptyValue(item.barValue1)));
                barData2List.add(new FinanceChartBean.FinanceBarData(i, barValue2, isEmptyValue(item.barValue2)));

                if (i == 0) {
                    // The bar range spans both series; e.g. slot values (4, 10) then (-3, 6) give
                    // -3..10.
                    maxBarValue = Math.max(barValue1, barValue2);
                    minBarValue = Math.min(barValue1, barValue2);
                    maxLineValue = lineValue;
                    minLineValue = lineValue;
                } else {
                    maxBarValue = Math.max(maxBarValue, Math.max(barValue1, barValue2));
                    minBarValue = Math.min(minBarValue, Math.min(barValue1, barValue2));
                    maxLineValue = Math.max(maxLineValue, lineValue);
                    minLineValue = Math.min(minLineValue, lineValue);
                }
            } else {
                // Unused slots get a blank label and a placeholder bar in each series, so both
                // lists always hold five entries.
                axisValueList.add("");
                barData1List.add(new FinanceChartBean.FinanceBarData(i, 0f, true, true));
                barData2List.add(new FinanceChartBean.FinanceBarData(i, 0f, true, true));
            }
        }

        chartView.setBarColors(colorValue1, colorValue2);
        chartView.setLineColor(colorValue3);
        chartView.setAxisRange(minBarValue, maxBarValue);
        chartView.setLeftAxisRange(minLineValue, maxLineValue);
        chartView.setDualChartData(barData1List, barData2List, lineDataList, axisValueList);
    }

    private void updateExpandState(boolean animate) {
        // noContent wins over the expanded flag: only the folded summary shows, and expanded is
        // left unchanged for when content returns.
        if (noContent) {
            detailsLayout.setVisibility(GONE);
            arrowView.setVisibility(INVISIBLE);
            titleFoldView.setVisibility(VISIBLE);
            return;
        }
        // Undoes an earlier noContent hide, since a previous setter call may have set the details
        // GONE.
        if (detailsLayout.getVisibility() == GONE) {
            detailsLayout.setVisibility(VISIBLE);
            arrowView.setVisibility(VISIBLE);
        }
        if (animate) {
            // Cancels running animations first, so quick repeated toggles do not leave the summary
            // alpha or arrow text out of step with expanded.
            if (foldAnimator != null) {
                foldAnimator.cancel();
            }
            if (arrowAnimation != null) {
                arrowAnimation.cancel();
            }
            detailsLayout.setExpandedAnimated(expanded);
            // The returned animators are kept so the next call can cancel them.
            foldAnimator = HsRiskUtils.animateViewAlpha(titleFoldView, expanded);
            arrowAnimation = HsRiskUtils.toggleExpandText(arrowView, expanded);
        } else {
            // Non-animated path used by the setters: the summary is at alpha 0 when expanded and
            // fully shown when folded.
            if (expanded) {
                arrowView.setText(R.string.shrink);
                detailsLayout.setExpanded(true);
                titleFoldView.setAlpha(0f);
            } else {
                arrowView.setText(R.string.expand);
                detailsLayout.setExpanded(false);
                titleFoldView.setAlpha(1f);
            }
        }
    }

    /**
     * Replaces any previous listener, so the reported tag name is the one from the latest setter
     * call with a non-null tag.
     */
    private void setToggleListener(final String tagNameEng) {
        toggleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips before the report, so the event carries the new state: expand=1
                // means the module was just opened.
                expanded = !expanded;
                updateExpandState(true);

                MDMG.getBossReportComponent().reportEvent(
                        "sd_saolei_expand_item_click",
                        "expand", expanded ? "1" : "0",
                        "tag_name_eng", tagNameEng
                );
            }
        });
    }

    /**
     * Appends the text "tips" after the comment and covers it with a vertically centred icon span,
     * so the icon sits at the end of the comment.
     */
    private void setCommentWithTips(final String comment, final int module, final String tagNameEng) {
        if (TextUtils.isEmpty(comment)) {
            commentView.setVisibility(GONE);
        } else {
            commentView.setVisibility(VISIBLE);

            String feedback = "tips";
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(comment);
            Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.hs_diagnosis_tech_icon_image);
            // A drawable span is measured from the drawable's bounds, so they are set to its
            // intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            SpannableString imageStr = new SpannableString(feedback);
            imageStr.setSpan(new VerticalCenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE),
                    0, feedback.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(imageStr);
            commentView.setText(builder);

            commentView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A touch counts as handled only over the icon span; elsewhere the listener
                    // returns false, so the TextView handles the touch as usual.
                    boolean isDeal = HsRiskUtils.isTouchOnSpan(v, event);
                    // The tips page opens on ACTION_UP over the span, and only when the context is
                    // an Activity; earlier events over the span are consumed so the gesture
                    // reaches the up event.
                    if (isDeal && context instanceof Activity && event.getAction() == MotionEvent.ACTION_UP) {
                        HsRiskUtils.openRiskTipsPage((Activity) context, module, tagNameEng);
                        return true;
                    }
                    return isDeal;
                }
            });
        }
    }

    private void setCommentText(String comment) {
        // Plain-text variant with no tips icon and no touch handler.
        if (TextUtils.isEmpty(comment)) {
            commentView.setVisibility(GONE);
        } else {
            commentView.setText(comment);
            commentView.setVisibility(VISIBLE);
        }
    }

    public void setGoodWillInfo(HsRiskBasicInfoGoodWill goodWill) {
        // Order matters in every setter: updateHeader and noContent must come before
        // updateExpandState(false), which reads both.
        if (goodWill == null || goodWill.showModule == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        updateHeader(goodWill.tag, goodWill.comment, goodWill.commentFold);
        // noContent only when there is neither a comment nor any item; a comment alone still lets
        // the section expand to show it.
        noContent = TextUtils.isEmpty(goodWill.comment) && (goodWill.list == null || goodWill.list.size() <= 0);
        updateExpandState(false);

        if (goodWill.list != null && goodWill.list.size() > 0) {
            int themeColor = SkinResourcesUtils.getColor(R.color.tp_color_primary);
            int lineColor = SkinResourcesUtils.getColor(R.color.tp_color_orange);

            List<SingleBarWithLinePoint> pointList = new ArrayList<>();
            boolean isYi = false;
            boolean isWan = false;
            // A single item above 100000000 in absolute value switches every bar to 亿 units, and
            // one above 10000 switches to 万; e.g. values 50000 and -200000000 select 亿, and both
            // the label and the formatter divide by 100000000.
            for (HsRiskBasicInfoGoodWill.HsRiskBasicInfoGoodWillItem item : goodWill.list) {
                SingleBarWithLinePoint point = new SingleBarWithLinePoint();
                point.time = item.time;
                point.barValue = item.goodwill;
                point.lineValue = item.ratio;

                pointList.add(point);

                // Math.abs makes large negatives pick the same unit as large positives; missing
                // values parse as 0 and never raise the unit.
                float barValue = Math.abs(parseValue(point.barValue));
                if (!isYi && barValue > 100000000) {
                    isYi = true;
                }
                if (!isWan && barValue > 10000) {
                    isWan = true;
                }
            }

            // Up and down bar colours are both the theme colour, so negative values are not
            // coloured differently.
            drawBarWithLineChart(pointList, themeColor, themeColor, lineColor);

            List<FinanceLabelData> labelItems = new ArrayList<>();
            // The unit suffix in the label matches the divisor that setValueFormatter applies
            // below.
            labelItems.add(new FinanceLabelData(themeColor, String.format("商誉(%s元)", isYi ? "亿" : (isWan ? "万" : ""))));
            labelItems.add(new FinanceLabelData(lineColor, "占净资产比率(%)"));
            addLabels(labelItems);

            setValueFormatter(isYi, isWan);
            chartView.setBarDividedValue(1f);
            chartView.setLineValuePercent(true);
            chartView.setDrawMarkers(false);
            labelLayout.setVisibility(VISIBLE);
            // Visibility is set here because drawBarWithLineChart leaves it unchanged.
            chartView.setVisibility(VISIBLE);
        } else {
            // With no items, both the legend and the chart are GONE, leaving only the header and
            // the comment.
            labelLayout.setVisibility(GONE);
            chartView.setVisibility(GONE);
        }

    }

    public void setReceivableAccount(HsRiskBasicInfoReceivableAccount receivableAccount) {
        if (receivableAccount == null || receivableAccount.showModule == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        updateHeader(receivableAccount.tag, receivableAccount.comment, receivableAccount.commentFold);
        noContent = TextUtils.isEmpty(receivableAccount.comment) && (receivableAccount.list == null || receivableAccount.list.size() <= 0);
        updateExpandState(false);

        if (receivableAccount.list != null && receivableAccount.list.size() > 0) {
            int themeColor = SkinResourcesUtils.getColor(R.color.tp_color_primary);
            int themeColor2 = SkinResourcesUtils.getColor(R.color.hs_risk_finance_receivable_account_bar2_color);
            int lineColor = SkinResourcesUtils.getColor(R.color.tp_color_orange);

            List<MultiBarWithLinePoint> pointList = new ArrayList<>();
            boolean isYi = false;
            boolean isWan = false;
            for (HsRiskBasicInfoReceivableAccountItem item : receivableAccount.list) {
                MultiBarWithLinePoint point = new MultiBarWithLinePoint();
                point.time = item.time;
                point.barValue1 = item.account;
                point.barValue2 = item.totalIncome;
                point.lineValue = item.accIncomeRatio;

                pointList.add(point);


                // The unit comes from the larger absolute value of the two bar series per item, so
                // both series share one unit; ratios are not scaled.
                float barValue1 = parseValue(item.account);
                float barValue2 = parseValue(item.totalIncome);
                float value = Math.max(Math.abs(barValue1), Math.abs(barValue2));
                if (!isYi && value > 100000000) {
                    isYi = true;
                }
                if (!isWan && value > 10000) {
                    isWan = true;
                }
            }

            drawMultiBarChart(pointList, themeColor, themeColor2, lineColor);

            List<FinanceLabelData> labelItems = new ArrayList<>();
            labelItems.add(new FinanceLabelData(themeColor, String.format("应收账款(%s元)", isYi ? "亿" : (isWan ? "万" : ""))));
            labelItems.add(new FinanceLabelData(themeColor2, String.format("营业总收入(%s元)", isYi ? "亿" : (isWan ? "万" : ""))));
            labelItems.add(new FinanceLabelData(lineColor, "占比(%)"));
            addLabels(labelItems);

            // Copied into effectively final locals for use inside the anonymous listener.
            boolean finalIsYi = isYi;
            boolean finalIsWan = isWan;
            chartView.setMultiBarValueFormatterListener(new FinanceChartView.MultiBarValueFormatterListener() {
                @Override
                public String formatValue(float value, boolean isLeftAxis) {
                    // Values on the left axis that exceed 10 after scaling get one decimal, all
                    // others two; e.g. 12345678 with isWan scales to 1234.5678 and prints 1234.6
                    // on the left axis, 1234.57 elsewhere.
                    Float value1 = value / (finalIsYi ? 100000000 : (finalIsWan ? 10000 : 1));
                    return String.format(Locale.getDefault(), isLeftAxis && value1 > 10 ? "%.1f" : "%.2f", value1);
                }
            });
            chartView.setBarDividedValue(1f);
            chartView.setLineValuePercent(true);
            chartView.setDrawMarkers(false);
            labelLayout.setVisibility(VISIBLE);
            chartView.setVisibility(VISIBLE);
        } else {
            labelLayout.setVisibility(GONE);
            chartView.setVisibility(GONE);
        }
    }

    public void setBadLoan(HsRiskBasicInfoBadLoan badLoan) {
        if (badLoan == null || badLoan.showModule == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        updateHeader(badLoan.tag, badLoan.comment, badLoan.commentFold);
        noContent = TextUtils.isEmpty(badLoan.comment) && (badLoan.list == null || badLoan.list.size() <= 0);
        updateExpandState(false);

        // Bad-loan ratios are drawn as a single line with no unit scaling; drawLineChart sets the
        // chart's visibility itself.
        if (badLoan.list != null && badLoan.list.size() > 0) {
            int themeColor = SkinResourcesUtils.getColor(R.color.tp_color_primary);

            List<SingleLinePoint> pointList = new ArrayList<>();
            for (HsRiskBasicInfoBadLoanItem item : badLoan.list) {
                SingleLinePoint point = new SingleLinePoint();
                point.time = item.time;
                point.value = item.ratio;

                pointList.add(point);
            }

            drawLineChart(pointList, themeColor);

            List<FinanceLabelData> labelItems = new ArrayList<>();
            labelItems.add(new FinanceLabelData(themeColor, "不良贷款率(%)"));
            addLabels(labelItems);

            chartView.setLineValuePercent(true);
            chartView.setDrawMarkers(false);
            labelLayout.setVisibility(VISIBLE);
        } else {
            labelLayout.setVisibility(GONE);
            chartView.setVisibility(GONE);
        }
    }

    public void setStockRight(HsRiskNewsInfoStockRight stockRight) {
        if (stockRight == null || stockRight.showModule == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        updateHeader(stockRight.tag, stockRight.comment, stockRight.commentFold);
        noContent = TextUtils.isEmpty(stockRight.comment) && (stockRight.list == null || stockRight.list.size() <= 0);
        updateExpandState(false);

        if (stockRight.list != null && stockRight.list.size() > 0) {
            int colorValue1 = SkinResourcesUtils.getColor(R.color.tp_color_orange);
            int colorValue2 = SkinResourcesUtils.getColor(R.color.tp_color_primary);

            ArrayList<SingleLinePoint> prList = new ArrayList<>();
            List<SingleLinePoint> prList2 = new ArrayList<>();

            // Each item becomes a point of the second line series, drawn in colourValue2; the
            // single legend entry uses the same colour.
            for (HsRiskNewsInfoStockRightItem item : stockRight.list) {
                SingleLinePoint point = new SingleLinePoint();
                point.time = item.time;
                point.value = item.pr;
                prList2.add(point);
            }

            drawTwoLineChart(prList, prList2, colorValue1, colorValue2);

            List<FinanceLabelData> labelItems = new ArrayList<>();
            labelItems.add(new FinanceLabelData(colorValue2, "质押比例"));
            addLabels(labelItems);

            chartView.setDrawMarkers(false);
            labelLayout.setVisibility(VISIBLE);
        } else {
            labelLayout.setVisibility(GONE);
            chartView.setVisibility(GONE);
        }
    }

    /**
     * Builds two line series over a shared x axis with one combined range. Real values become
     * points and widen the range. An exactly empty string becomes a 0 point built with the true
     * flag, while null, dash or 0.0000 values add nothing.
     */
    private void drawTwoLineChart(List<SingleLinePoint> prList1, List<SingleLinePoint> prList2, int colorValue1, int colorValue2) {
        List<FinanceChartBean.FinanceLineData> lineDataList1 = new ArrayList<>();
        List<FinanceChartBean.FinanceLineData> lineDataList2 = new ArrayList<>();

        // Starting from the extreme float values lets the first real value set both bounds; if no
        // value is real, hasData stays false and this range is never applied.
        float maxLineValue = -3.4028235E+38f;
        float minLineValue = 3.4028235E+38f;

        boolean hasData = false;
        for (int i = 0; i < prList1.size(); i++) {
            SingleLinePoint item = prList1.get(i);
            if (!isEmptyValue(item.value)) {
                float value = parseValue(item.value);
                lineDataList1.add(new FinanceChartBean.FinanceLineData(i, value));
                hasData = true;
                minLineValue = Math.min(minLineValue, value);
                maxLineValue = Math.max(maxLineValue, value);
            } else if("".equals(item.value)){
                float value = parseValue(item.value);
                lineDataList1.add(new FinanceChartBean.FinanceLineData(i, value,true));
            }
        }
        for (int i = 0; i < prList2.size(); i++) {
            SingleLinePoint item = prList2.get(i);
            if (!isEmptyValue(item.value)) {
                float value = parseValue(item.value);
                lineDataList2.add(new FinanceChartBean.FinanceLineData(i, value));
                hasData = true;
                minLineValue = Math.min(minLineValue, value);
                maxLineValue = Math.max(maxLineValue, value);
            } else {
                if("".equals(item.value)){
                    float value = parseValue(item.value);
                    lineDataList2.add(new FinanceChartBean.FinanceLineData(i, value,true));
                }
            }
        }

        // The x axis only labels the first and the last slot
        List<String> axisValueList = new ArrayList<>();
        // The axis shows only the earliest start and the latest end of the two lists, compared
        // with TPDateTimeUtil.compare_date; an empty time on one side lets the other side's time
        // win.
        String startTime1 = prList1.size() != 0 ? prList1.get(0).time : "";
        String endTime1 = prList1.size() != 0 ? prList1.get(prList1.size() - 1).time : "";
        String startTime2 = prList2.size() != 0 ? prList2.get(0).time : "";
        String endTime2 = prList2.size() != 0 ? prList2.get(prList2.size() - 1).time : "";

        String startTimeText = "";
        String endTimeText = "";
        // For the start, a tie goes to the first list.
        if (!TextUtils.isEmpty(startTime1) && (TextUtils.isEmpty(startTime2) || TPDateTimeUtil.compare_date(startTime1, startTime2) <= 0)) {
            startTimeText = startTime1;
        } else {
            startTimeText = startTime2;
        }
        // For the end, the first list wins only when strictly later; on a tie the second list's
        // end is used.
        if (!TextUtils.isEmpty(endTime1) && (TextUtils.isEmpty(endTime2) || TPDateTimeUtil.compare_date(endTime1, endTime2) > 0)) {
            endTimeText = endTime1;
        } else {
            endTimeText = endTime2;
        }
        // Labels are placed by index over the longer list: index 0 gets the start text, the last
        // index gets the end text, and the rest stay blank; with one point, only the start text
        // appears.
        int maxPointCount = Math.max(prList1.size(), prList2.size());
        for (int i = 0; i < maxPointCount; i++) {
            if (i == 0) {
                axisValueList.add(startTimeText);
            } else if (i == maxPointCount - 1) {
                axisValueList.add(endTimeText);
            } else {
                axisValueList.add("");
            }
        }

        // As in drawLineChart, when no value is real the chart is INVISIBLE; otherwise the
        // combined range goes to the left axis.
        if (hasData) {
            chartView.setVisibility(VISIBLE);
            chartView.setDualLineData(lineDataList1, lineDataList2, axisValueList, colorValue1, colorValue2);
            chartView.setLineValuePercent(true);
            chartView.setLeftAxisRange(minLineValue, maxLineValue);
            chartView.invalidate();
        } else {
            chartView.setVisibility(INVISIBLE);
        }
    }

    public void setFinancialExpenses(HsRiskBasicInfoFinancialExpenses financialExpenses) {
        if (financialExpenses == null || financialExpenses.showModule == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        updateHeader(financialExpenses.tag, financialExpenses.comment, financialExpenses.commentFold);
        // Same flow as setGoodWillInfo, with expenses as bars and their ratio as the line.
        noContent = TextUtils.isEmpty(financialExpenses.comment) && (financialExpenses.list == null || financialExpenses.list.size() <= 0);
        updateExpandState(false);

        if (financialExpenses.list != null && financialExpenses.list.size() > 0) {
            int themeColor = SkinResourcesUtils.getColor(R.color.tp_color_primary);
            int lineColor = SkinResourcesUtils.getColor(R.color.tp_color_orange);

            List<SingleBarWithLinePoint> pointList = new ArrayList<>();
            boolean isYi = false;
            boolean isWan = false;
            for (HsRiskChartValueRatioItem item : financialExpenses.list) {
                SingleBarWithLinePoint point = new SingleBarWithLinePoint();
                point.time = item.time;
                point.barValue = item.value;
                point.lineValue = item.ratio;

                pointList.add(point);

                // Units are chosen from the absolute expense values only.
                float barValue = Math.abs(parseValue(item.value));
                if (!isYi && barValue > 100000000) {
                    isYi = true;
                }
                if (!isWan && barValue > 10000) {
                    isWan = true;
                }
            }

            drawBarWithLineChart(pointList, themeColor, themeColor, lineColor);

            List<FinanceLabelData> labelItems = new ArrayList<>();
            labelItems.add(new FinanceLabelData(themeColor, String.format("财务费用(%s元)", isYi ? "亿" : (isWan ? "万" : ""))));
            labelItems.add(new FinanceLabelData(lineColor, "占息税前利润比率(%)"));
            addLabels(labelItems);

            setValueFormatter(isYi, isWan);
            chartView.setBarDividedValue(1f);
            chartView.setLineValuePercent(true);
            chartView.setDrawMarkers(false);
            labelLayout.setVisibility(VISIBLE);
            chartView.setVisibility(VISIBLE);
        } else {
            labelLayout.setVisibility(GONE);
            chartView.setVisibility(GONE);
        }
    }

    public void setProfitCut(HsRiskBasicInfoProfitCut profitCut) {
        if (profitCut == null || profitCut.showModule == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        updateHeader(profitCut.tag, profitCut.comment, profitCut.commentFold);
        noContent = TextUtils.isEmpty(profitCut.comment) && (profitCut.list == null || profitCut.list.size() <= 0);
        updateExpandState(false);

        if (profitCut.list != null && profitCut.list.size() > 0) {
            // Show mode 0 maps profits to red and losses to green, and any other mode swaps them;
            // the legend uses the same two colours, so it follows the chosen convention.
            int isRise = BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? 1 : 0;
            int upColor = SkinResourcesUtils.getColor(isRise == 1 ? R.color.tp_color_red : R.color.tp_color_green);
            int downColor = SkinResourcesUtils.getColor(isRise == 1 ? R.color.tp_color_green : R.color.tp_color_red);

            List<SingleBarPoint> pointList = new ArrayList<>();
            boolean isYi = false;
            boolean isWan = false;
            for (HsRiskBasicInfoProfitCut.HsRiskBasicInfoProfitCutItem item : profitCut.list) {
                SingleBarPoint point = new SingleBarPoint();
                point.time = item.time;
                point.value = item.value;

                pointList.add(point);

                float barValue = Math.abs(parseValue(item.value));
                if (!isYi && barValue > 100000000) {
                    isYi = true;
                }
                if (!isWan && barValue > 10000) {
                    isWan = true;
                }
            }

            // drawBarChart keeps only the first three items, one every second slot.
            drawBarChart(pointList, upColor, downColor);

            List<FinanceLabelData> labelItems = new ArrayList<>();
            // Both legend entries share the unit chosen from the absolute values, since positive
            // and negative bars use one scale.
            labelItems.add(new FinanceLabelData(upColor, String.format("盈利(%s元)", isYi ? "亿" : (isWan ? "万" : ""))));
            labelItems.add(new FinanceLabelData(downColor, String.format("亏损(%s元)", isYi ? "亿" : (isWan ? "万" : ""))));
            addLabels(labelItems);

            setValueFormatter(isYi, isWan);
            chartView.setLineValuePercent(true);
            chartView.setDrawMarkers(false);
            labelLayout.setVisibility(VISIBLE);
        } else {
            labelLayout.setVisibility(GONE);
            chartView.setVisibility(GONE);
        }
    }

    public void setInventory(HsRiskBasicInfoInventory inventory) {
        if (inventory == null || inventory.showModule == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        updateHeader(inventory.tag, inventory.comment, inventory.commentFold);
        // Same flow as setGoodWillInfo, with inventory values as bars and their ratio as the line.
        noContent = TextUtils.isEmpty(inventory.comment) && (inventory.list == null || inventory.list.size() <= 0);
        updateExpandState(false);

        if (inventory.list != null && inventory.list.size() > 0) {
            int themeColor = SkinResourcesUtils.getColor(R.color.tp_color_primary);
            int lineColor = SkinResourcesUtils.getColor(R.color.tp_color_orange);

            List<SingleBarWithLinePoint> pointList = new ArrayList<>();
            boolean isYi = false;
            boolean isWan = false;
            for (HsRiskChartValueRatioItem item : inventory.list) {
                SingleBarWithLinePoint point = new SingleBarWithLinePoint();
                point.time = item.time;
                point.barValue = item.value;
                point.lineValue = item.ratio;

                pointList.add(point);

                // The unit depends on the largest absolute inventory value; ratios are not scaled.
                float barValue = Math.abs(parseValue(item.value));
                if (!isYi && barValue > 100000000) {
                    isYi = true;
                }
                if (!isWan && barValue > 10000) {
                    isWan = true;
                }
            }

            drawBarWithLineChart(pointList, themeColor, themeColor, lineColor);

            List<FinanceLabelData> labelItems = new ArrayList<>();
            labelItems.add(new FinanceLabelData(themeColor, String.format("存货(%s元)", isYi ? "亿" : (isWan ? "万" : ""))));
            labelItems.add(new FinanceLabelData(lineColor, "占营业成本比率(%)"));
            addLabels(labelItems);

            setValueFormatter(isYi, isWan);
            chartView.setBarDividedValue(1f);
            chartView.setLineValuePercent(true);
            chartView.setDrawMarkers(false);
            labelLayout.setVisibility(VISIBLE);
            chartView.setVisibility(VISIBLE);
        } else {
            labelLayout.setVisibility(GONE);
            chartView.setVisibility(GONE);
        }
    }

    public void clearChart() {
        // Clears only the chart data; the header, comment, legend and expand state stay as they
        // are.
        if (chartView != null) {
            chartView.clear();
        }
    }

    /**
     * The point classes hold raw strings, so missing markers survive until the draw methods test
     * them with isEmptyValue.
     */
    private static class SingleLinePoint {
        public String time;
        public String value;
    }

    private static class SingleBarPoint {
        public String time;
        public String value;
    }

    /**
     * Two bar values and one line value share each time slot, as consumed by drawMultiBarChart.
     */
    private static class MultiBarWithLinePoint {
        public String time;
        public String barValue1;
        public String barValue2;
        public String lineValue;
    }

    static class SingleBarWithLinePoint {
        public String time;
        public String barValue;
        public String lineValue;
    }

    /**
     * One legend entry: the swatch colour and its text, consumed by addLabels.
     */
    static class FinanceLabelData {
        final int color;
        final String label;

        public FinanceLabelData(int color, String label) {
            this.color = color;
            this.label = label;
        }
    }
}
