/*
 * A collapsible card that shows a risk module's title, risk-level icon and comment, plus a single
 * line chart of debt ratios over time. setFinanceLeverage is the entry point. It hides the card
 * when there is no data or show_module is 0, and fixes the initial expanded state on the first
 * call only. It then fills the header and comment, converts each list item to a point and plots
 * those with a non-empty ratio. The expanded flag is shared by the header click listener,
 * setExpanded, setExpandWithoutAnaimation and updateExpandState, which keep the arrow text, the
 * details height and the fold-title alpha in step.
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
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.finance.chart.FinanceChartBean;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskFinanceInfoLeverage;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskFinanceInfoLeverageItem;
import com.tencent.portfolio.stockdetails.hs.risk.utils.HsRiskUtils;
import com.tencent.portfolio.widget.VerticalCenterImageSpan;

import java.util.ArrayList;
import java.util.List;

public class RiskFinanceLeverageLayout extends RelativeLayout {
    /**
     * Fold-title alpha animator from the last animated toggle, kept so the next toggle can cancel
     * it before starting its own.
     */
    private ObjectAnimator animator;
    private RotateAnimation arrowAnimation;
    private RiskFinanceChartView chartView;
    private TextView comment;
    private RiskContentLayout detailsLayout;
    private TextView foldTitle;
    private Context context;
    /**
     * Current expand state; read and flipped by the click listener, and pushed to the views by
     * updateExpandState or setExpandWithoutAnaimation.
     */
    private boolean expanded = false;
    private LinearLayout labelLayout;
    private View noDataView;
    /**
     * Set on the first bind that has data, so later refreshes keep the user's expand state instead
     * of recomputing it from the tag level.
     */
    private boolean initialized = false;
    private TextView toggleArrow;
    private ImageView toggleLevel;
    private View toggleLayout;
    private TextView toggleTitle;
    /**
     * Expand state computed on that first bind; restoreDefaultExpand returns to it.
     */
    private boolean defaultExpanded = false;

    public RiskFinanceLeverageLayout(Context context) {
        super(context);
        initViews(context);
    }

    public RiskFinanceLeverageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RiskFinanceLeverageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * All three constructors call this, so every view field is set once construction finishes. The
     * layout is attached to this view, which makes findViewById resolve against it.
     */
    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context)
                .inflate(R.layout.stockdetails_hs_risk_finance_chart_line_layout, this, true);
        toggleLayout = findViewById(R.id.hs_risk_finance_chartitem_toggle_layout);
        toggleTitle = findViewById(R.id.hs_risk_finance_chartitem_toggle_title);
        toggleLevel = findViewById(R.id.hs_risk_finance_chartitem_toggle_level);
        foldTitle = findViewById(R.id.hs_risk_finance_chartitem_toggle_title_fold);
        toggleArrow = findViewById(R.id.hs_risk_finance_chartitem_toggle_arrow);
        detailsLayout = findViewById(R.id.hs_risk_finance_chartitem_details_layout);

        comment = findViewById(R.id.hs_risk_finance_chartitem_comment);
        labelLayout = findViewById(R.id.hs_risk_finance_chartitem_details_label);
        chartView = findViewById(R.id.hs_risk_finance_chartitem_details_chartview);
        noDataView = findViewById(R.id.hs_risk_finance_chartitem_details_chartview_nodata);
    }

    /**
     * Does nothing when the state already matches, so the animation is not replayed; otherwise it
     * animates to the new state.
     */
    public void setExpanded(boolean en) {
        if (expanded == en) {
            return;
        }
        this.expanded = en;
        updateExpandState(true);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * This sets the arrow text, height and fold-title alpha directly and updates expanded, so a
     * later setExpanded or click starts from the shown state.
     */
    public void setExpandWithoutAnaimation(boolean isExpand) {
        expanded = isExpand;
        if (isExpand) {
            toggleArrow.setText(R.string.shrink);
            detailsLayout.showFullHeight();
            foldTitle.setAlpha(0f);
        } else {
            toggleArrow.setText(R.string.expand);
            detailsLayout.hideHeight();
            foldTitle.setAlpha(1f);
        }
    }

    /**
     * Snaps back to the first-bind state and returns it. Before any data is bound, defaultExpanded
     * is still false, so this collapses the card.
     */
    public boolean restoreDefaultExpand() {
        setExpandWithoutAnaimation(this.defaultExpanded);
        return defaultExpanded;
    }

    public void setToggleArrowVisibility(int visibility) {
        toggleArrow.setVisibility(visibility);
    }

    /**
     * Rebuilds the legend from scratch: it removes all rows, then inflates one row per entry with
     * single-line text and a swatch filled with the entry's color. A null list leaves the old
     * legend in place, while an empty list clears it.
     */
    private void fillLabels(List<FinanceLabelData> labelList) {
        if (labelList == null) {
            return;
        }
        labelLayout.removeAllViews();
        for (FinanceLabelData data : labelList) {
            LinearLayout labelContainer = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.stockdetails_hs_risk_finance_chart_lagend_layout, labelLayout, false);
            TextView labelView = labelContainer.findViewById(R.id.finance_chart_label_tv);
            labelView.setSingleLine();
            labelView.setText(data.label);
            ImageView labelColor = labelContainer.findViewById(R.id.finance_chart_label_ic);
            labelColor.setBackgroundColor(data.color);
            labelColor.requestLayout();
            labelLayout.addView(labelContainer);
        }
    }

    /**
     * Treats null, empty, "-", "--" and exactly "0.0000" as no value; other spellings of zero such
     * as "0" count as real values.
     */
    private boolean isEmptyValue(String value) {
        return TextUtils.isEmpty(value) || "-".equals(value) || "--".equals(value) || "0.0000".equals(value);
    }

    /**
     * Returns 0 both for empty markers and for strings Float.parseFloat rejects, after printing
     * the stack trace. Null never reaches parseFloat because isEmptyValue catches it first.
     */
    private float parseDebtValue(String data) {
        try {
            if (isEmptyValue(data)) {
                return 0f;
            }
            return Float.parseFloat(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0f;
    }

    /**
     * When there is no data the chart is INVISIBLE rather than GONE, so it still reserves its
     * space while the no-data view shows.
     */
    private void setChartVisible(boolean visible) {
        if (visible) {
            chartView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            chartView.setVisibility(View.INVISIBLE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every point adds its time to the x-axis labels, but only non-empty ratios become chart
     * points, keyed by list index so gaps keep their x position. Example: ratios "40.1", "--",
     * "42.5" give three times and points (0, 40.1) and (2, 42.5). If no ratio has a value, the
     * no-data view replaces the chart and the chart's previous data is left untouched.
     */
    private void drawLine(List<SingleLinePoint> data, int color) {
        List<String> times = new ArrayList<>();
        List<FinanceChartBean.FinanceLineData> debtChartData = new ArrayList<>();
        float debtValue;
        boolean value_en = false;
        for (int i = 0; i < data.size(); i++) {
            SingleLinePoint single = data.get(i);
            times.add(single.time);
            if (!isEmptyValue(single.debtRatio)) {
                debtValue = parseDebtValue(single.debtRatio);
                debtChartData.add(new FinanceChartBean.FinanceLineData(i, debtValue));
                value_en = true;
            }
        }
        setChartVisible(value_en);
        if (value_en) {
            chartView.setLineColor(color);
            chartView.setFinanceData(debtChartData, times);
        }
    }

    /**
     * With animate true, any running fold-title and arrow animations are cancelled first so rapid
     * toggles do not overlap. With animate false, the final arrow text, details state and alpha
     * are set at once. The fold title is opaque only while collapsed.
     */
    private void updateExpandState(boolean animate) {
        if (animate) {
            if (animator != null) {
                animator.cancel();
            }
            if (arrowAnimation != null) {
                arrowAnimation.cancel();
            }
            detailsLayout.setExpandedAnimated(expanded);
            animator = HsRiskUtils.animateViewAlpha(foldTitle, expanded);
            arrowAnimation = HsRiskUtils.toggleExpandText(toggleArrow, expanded);
        } else {
            if (expanded) {
                toggleArrow.setText(R.string.shrink);
                detailsLayout.setExpanded(true);
                foldTitle.setAlpha(0f);
            } else {
                toggleArrow.setText(R.string.expand);
                detailsLayout.setExpanded(false);
                foldTitle.setAlpha(1f);
            }
        }
    }

    /**
     * Installs a new header listener on each bind, replacing the previous one. Each click flips
     * expanded, animates, and reports "1" or "0" together with the tag name.
     */
    private void setToggleClickListener(String tagName) {
        toggleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                updateExpandState(true);
                CBossReporter.reportTwoProperties("sd_saolei_expand_item_click",
                        "expand", (expanded ? "1" : "0"),
                        "tag_name_eng", tagName);
            }
        });
    }

    /**
     * Appends the word "tips" and covers it with a vertically centred image span, so the icon
     * shows as the comment's last glyph. The touch listener consumes touches that
     * HsRiskUtils.isTouchOnSpan reports as hits on the span. On ACTION_UP with an Activity
     * context, it opens the tips page for this module.
     */
    private void setCommentWithTips(String commentText, final int module, final String tagName) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(commentText == null ? "" : commentText);
        Drawable icon = SkinManager.getInstance().getDrawable(R.drawable.hs_diagnosis_tech_icon_image);
        // Gives the icon its intrinsic size before it is wrapped in the span.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        SpannableString iconString = new SpannableString("tips");
        iconString.setSpan(new VerticalCenterImageSpan(icon, 1),
                0, "tips".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(iconString);
        comment.setText(builder);
        comment.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean touched = HsRiskUtils.isTouchOnSpan(v, event);
                if (touched && RiskFinanceLeverageLayout.this.context instanceof Activity
                        && event.getAction() == MotionEvent.ACTION_UP) {
                    HsRiskUtils.openRiskTipsPage((Activity) RiskFinanceLeverageLayout.this.context, module, tagName);
                    return true;
                }
                return touched;
            }
        });
    }


    /**
     * Binds one data snapshot and can be called repeatedly; visibility is recomputed each time.
     */
    public void setFinanceLeverage(HsRiskFinanceInfoLeverage leverage) {
        if (leverage == null || leverage.show_module == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (!initialized) {
            // Auto-expands only when the tag level exceeds 1. For example, tag_value 2 opens the
            // card, while 1 or a null tag leaves it folded.
            expanded = leverage.tag != null && leverage.tag.tag_value > 1;
            initialized = true;
            defaultExpanded = expanded;
        }

        // title
        foldTitle.setText(leverage.comment_fold);
        // Without a tag there is no module or tag name, so the comment is plain text with no tips
        // icon and clicks report an empty tag name.
        if (leverage.tag != null) {
            if (TextUtils.isEmpty(leverage.tag.module_name)) {
                toggleTitle.setText("财务杠杆");
            } else {
                toggleTitle.setText(leverage.tag.module_name);
            }
            toggleLevel.setImageDrawable(HsRiskUtils.getRiskLevelIcon(leverage.tag.tag_value));

            setCommentWithTips(leverage.comment, leverage.tag.module, leverage.tag.tag_name_eng);
            setToggleClickListener(leverage.tag.tag_name_eng);
        } else {
            toggleTitle.setText("财务杠杆");
            comment.setText(leverage.comment);
            setToggleClickListener("");
        }
        // Applies the expand state without animation, so a rebind snaps to the current expanded
        // value.
        this.updateExpandState(false);

        // Copies each item's time and raw ratio string into a point; parsing happens only in
        // drawLine.
        if (leverage.list != null && leverage.list.size() > 0) {
            int lineColor = SkinResourcesUtils.getColor(R.color.tp_color_blue);
            List<SingleLinePoint> data = new ArrayList<>();
            for (HsRiskFinanceInfoLeverageItem item : leverage.list) {
                SingleLinePoint point = new SingleLinePoint();
                point.time = item.time;
                point.debtRatio = item.debt_ratio;
                data.add(point);
            }

            drawLine(data, lineColor);
            List<FinanceLabelData> labelData = new ArrayList<>();
            labelData.add(new FinanceLabelData(lineColor, "资产负债率(%)"));
            fillLabels(labelData);

            // Line values are shown as percentages and no point markers are drawn.
            chartView.setLineValuePercent(true);
            chartView.setDrawMarkers(false);
            labelLayout.setVisibility(VISIBLE);
        } else {
            // With an empty or null list, both the legend and the chart are GONE. The no-data view
            // keeps whatever visibility an earlier bind gave it.
            labelLayout.setVisibility(GONE);
            chartView.setVisibility(GONE);
        }

    }

    /**
     * Raw strings for one period; debtRatio may be an empty marker such as "--".
     */
    private static class SingleLinePoint {
        public String time;
        public String debtRatio;
    }

    /**
     * One legend row: a color swatch and its text.
     */
    private static class FinanceLabelData {
        final int color;
        final String label;

        public FinanceLabelData(int color, String label) {
            this.color = color;
            this.label = label;
        }
    }

}
