/*
 * Shows one risk module of a stock diagnosis as a collapsible card: a title, a risk-level icon, a
 * one-line summary for the collapsed state, and a comment with a legend and chart for the expanded
 * state. Each public set* method takes one module's data. It hides the card when the data is null
 * or show_module is 0, and fixes the expand state on its first successful call from the tag's risk
 * level. It then fills the header and comment, binds the toggle click, and turns the module items
 * into string-valued point lists. One of the private show*Chart helpers parses those points, pads
 * them and works out the axis ranges before pushing them to chartView. The flags expanded,
 * noContent, initialized and defaultExpanded are shared between the setters, the click handler and
 * refreshExpandState.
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
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.utility.TPDateTimeUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.finance.chart.FinanceChartBean;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskFinanceInfoBadLoan;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskFinanceInfoBadLoanItem;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskFinanceInfoGoodWill;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskFinanceInfoGoodWillItem;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskFinanceInfoOperationCash;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskFinanceInfoOperationCashItem;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskFinanceInfoReceivableAccount;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskFinanceInfoReceivableAccountItem;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskOperationInfoStockRight;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskOperationInfoStockRightItem;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskQuoteInfoFlow;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskQuoteInfoFlowItem;
import com.tencent.portfolio.stockdetails.hs.risk.utils.HsRiskUtils;
import com.tencent.portfolio.widget.VerticalCenterImageSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 个股诊断 - 财务风险区域 继承自{@link RelativeLayout}，整体为类似card
 * 收起时，显示内容为：对应的标题、图标、收起状态下的文本摘要
 * 展开时，显示内容为：对应的标题、图标、文字看说明、说明文本、对应的图表
 */
public class RiskFinanceChartLayout extends RelativeLayout {
    /**
     * Set by the first set* call that gets past the visibility check. Later data updates then
     * leave expanded and defaultExpanded alone, so a state the user toggled survives a refresh.
     */
    private boolean initialized = false;
    /**
     * Current expand state. The toggle click, setExpanded and setExpandWithoutAnaimation all
     * change it, and refreshExpandState reads it to pick the detail height, the arrow text and the
     * summary alpha.
     */
    private boolean expanded = false;
    /**
     * True when the module has neither a comment nor list items. The goodwill, operation-cash,
     * receivable and quote-flow setters recompute it on every call; setBadLoan and setStockRight
     * leave whatever value it already holds.
     */
    private boolean noContent = false;
    /**
     * Copy of the expand state chosen at first initialization, so applyDefaultExpand can restore
     * it later after the user has toggled.
     */
    private boolean defaultExpanded = false;

    /**
     * Passed to chartView.setBarDividedValue by the three setters that draw bar charts.
     */
    private static float PLUS_MINUS_ONE = 1.0f;


    /**
     * Kept for inflating legend rows and for opening the tips page, which happens only when this
     * is an Activity.
     */
    private Context context;

    /**
     * Last alpha animator started on the summary text. It is kept so that a new toggle can cancel
     * one that is still running.
     */
    private ObjectAnimator foldAnimator;
    /**
     * Last arrow animation started by HsRiskUtils.toggleExpandText, kept for the same
     * cancel-before-restart step.
     */
    private RotateAnimation arrowAnimation;

    //收起内容View
    private View toggleLayout;
    //标题
    private TextView titleText;
    //风险水平图标
    private ImageView levelIcon;
    //摘要文本
    private TextView foldTitleText;
    //文本--展开-收起切换
    private TextView arrowText;

    //详情内容区域
    private RiskContentLayout detailsLayout;
    //文本--评价说明
    private TextView commentText;
    //图例-横向
    private LinearLayout labelLayout;
    //图表
    private RiskFinanceChartView chartView;

    /**
     * Every constructor calls initView, so all child view references exist before any setter or
     * toggle can run.
     */
    public RiskFinanceChartLayout(Context context) {
        super(context);
        initView(context);
    }

    public RiskFinanceChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RiskFinanceChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // attachToRoot is true, so the inflated children are added to this layout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.stockdetails_hs_risk_finance_chart_layout, this, true);
        toggleLayout = findViewById(R.id.hs_risk_finance_chartitem_toggle_layout);
        titleText = findViewById(R.id.hs_risk_finance_chartitem_toggle_title);
        levelIcon = findViewById(R.id.hs_risk_finance_chartitem_toggle_level);
        foldTitleText = findViewById(R.id.hs_risk_finance_chartitem_toggle_title_fold);
        arrowText = findViewById(R.id.hs_risk_finance_chartitem_toggle_arrow);
        detailsLayout = findViewById(R.id.hs_risk_finance_chartitem_details_layout);
        commentText =
                findViewById(R.id.hs_risk_finance_chartitem_comment);
        labelLayout =
                findViewById(R.id.hs_risk_finance_chartitem_details_label);
        chartView =
                findViewById(R.id.hs_risk_finance_chartitem_details_chartview);
    }

    /**
     * 设置展开收起属性
     */
    public void setExpanded(boolean expanded) {
        // Returns early when the state is unchanged, so no animation restarts.
        if (this.expanded == expanded) {
            return;
        }

        this.expanded = expanded;
        // Animated refresh. It also honours noContent, which keeps the details hidden.
        refreshExpandState(true);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * 设置展开收起属性，不使用动画
     */
    public void setExpandWithoutAnaimation(boolean expanded) {
        // Unlike setExpanded, this has no equality check and does not go through
        // refreshExpandState. It leaves noContent and the details visibility untouched, and sizes
        // the details with showFullHeight or hideHeight instead of setExpanded.
        this.expanded = expanded;
        if (expanded) {
            arrowText.setText(R.string.shrink);
            detailsLayout.showFullHeight();
            foldTitleText.setAlpha(0f);
        } else {
            arrowText.setText(R.string.expand);
            detailsLayout.hideHeight();
            foldTitleText.setAlpha(1f);
        }
    }

    /**
     * 设置默认的展开状态
     *
     * @return 返回默认的展开状态
     */
    public boolean applyDefaultExpand() {
        // Returns false until some set* call has initialized the card, because defaultExpanded
        // starts false.
        setExpandWithoutAnaimation(defaultExpanded);
        return defaultExpanded;
    }

    /**
     * 设置展开收起按钮的可见性
     *
     * @param visibility View.VISIBLE, View.INVISIBLE, View.GONE
     */
    public void setToggleArrowVisibility(int visibility) {
        // Hidden with INVISIBLE, the arrow still takes up space; with GONE it does not.
        arrowText.setVisibility(visibility);
    }

    /**
     * 添加或覆盖图表图例
     *
     * @param data FinanceLabelData列表
     */
    private void populateLegend(List<FinanceLabelData> data) {
        // A null list leaves the current legend in place, while an empty list clears it.
        if (null == data) {
            return;
        }

        // Clearing first means that repeated data updates replace the legend rows instead of
        // adding more.
        labelLayout.removeAllViews();

        for (FinanceLabelData item : data) {
            // Inflated with attachToRoot false so the row gets layout params from labelLayout; it
            // is attached explicitly by addView below.
            LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.stockdetails_hs_risk_finance_chart_lagend_layout, labelLayout, false);
            TextView labelTv = layout.findViewById(R.id.finance_chart_label_tv);
            labelTv.setSingleLine();
            labelTv.setText(item.label);
            ImageView labelIc = layout.findViewById(R.id.finance_chart_label_ic);
            // The swatch colour is the series colour that the chart uses, so each legend row
            // matches its bar or line.
            labelIc.setBackgroundColor(item.color);
            labelIc.requestLayout();
            labelLayout.addView(layout);
        }
    }

    /**
     * 判断一个字符串的值是否为空值
     *
     * @param value 需要判断的值
     */
    private boolean isBlankValue(String value) {
        // Null, empty, "-", "--" and the exact string "0.0000" count as blank. For example, "--"
        // and "0.0000" are blank, but "0" and "0.00" are not.
        return TextUtils.isEmpty(value)
                || "-".equals(value)
                || "--".equals(value)
                || "0.0000".equals(value);
    }

    /**
     * 解析float值，捕获异常
     *
     * @param value 需要解析的值
     */
    private float parseFloatValue(String value) {
        try {
            // Blank input gives 0 without parsing. Anything Float.parseFloat rejects, such as
            // "abc", is caught and also gives 0, so callers never see an exception.
            return isBlankValue(value) ? 0 : Float.parseFloat(value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * 绘制单折线图（不良贷款率）
     *
     * @param data  折线图数据
     * @param color 折线图颜色
     */
    private void showSingleLineChart(List<SingleLinePoint> data, int color) {
        // The x index is the entry's position in data, and a date is added before the blank check.
        // For values ["1.2","--","1.5"] this gives points at x 0 and 2 over three date labels,
        // leaving a gap at x 1.
        List<String> dates = new ArrayList<>();
        List<FinanceChartBean.FinanceLineData> lines = new ArrayList<>();
        boolean hasValue = false;
        for (int i = 0; i < data.size(); ++i) {
            SingleLinePoint point = data.get(i);
            dates.add(point.time);
            if (isBlankValue(point.value)) {
                continue;
            }
            hasValue = true;
            float lineValue = parseFloatValue(point.value);
            lines.add(new FinanceChartBean.FinanceLineData(i, lineValue));
        }

        // When every value is blank the chart becomes INVISIBLE, which keeps its space; it does
        // not become GONE.
        if (hasValue) {
            chartView.setVisibility(VISIBLE);
            chartView.setLineColor(color);
            chartView.setFinanceData(lines, dates);
        } else {
            chartView.setVisibility(INVISIBLE);
        }
    }

    /**
     * 绘制单柱图与单折线图（商誉，北上 主力，经营现金流)
     *
     * @param data      柱图与折线图数据
     * @param barColor  柱状图颜色
     * @param negColor  负值颜色
     * @param lineColor 折线图颜色
     */
    private void showBarLineChart(List<SingleBarWithLinePoint> data, int barColor, int negColor, int lineColor) {
        // Always builds exactly five slots. Data shorter than five gets padding slots, and entries
        // past the fifth are ignored. With three points, slots 3 and 4 get an empty date and a
        // padding bar.
        List<String> dates = new ArrayList<>();
        List<FinanceChartBean.FinanceBarData> bars = new ArrayList<>();
        List<FinanceChartBean.FinanceLineData> lines = new ArrayList<>();
        float barMax = 0;
        float barMin = 0;
        float lineMax = 0;
        float lineMin = 0;
        //数据不足五个，补价空白数据
        for (int i = 0; i < 5; ++i) {
            // The slot values default to 0, so a blank bar or line value still counts as 0 in the
            // min/max below. A slot that mixes blank and real values therefore always pulls its
            // range to include 0.
            float barValue = 0;
            float lineValue = 0;
            if (i < data.size()) {
                SingleBarWithLinePoint point = data.get(i);
                dates.add(point.time);
                boolean isBarEmpty = isBlankValue(point.barValue);
                if (isBarEmpty) {
                    // A blank bar is kept as a placeholder at its index with value 0 and the empty
                    // flag, so the bar x positions stay aligned with the dates.
                    bars.add(new FinanceChartBean.FinanceBarData(i, barValue, true));
                } else {
                    barValue = parseFloatValue(point.barValue);
                    bars.add(new FinanceChartBean.FinanceBarData(i, barValue, false));
                }
                boolean isLineEmpty = isBlankValue(point.lineValue);
                // A blank line value adds no line point, leaving a gap at that x.
                if (!isLineEmpty) {
                    lineValue = parseFloatValue(point.lineValue);
                    lines.add(new FinanceChartBean.FinanceLineData(i, lineValue));
                }

                // The first real point seeds the ranges. Padding slots never touch them, and with
                // empty data all four stay 0.
                if (i == 0) {
                    barMax = barValue;
                    barMin = barValue;
                    lineMax = lineValue;
                    lineMin = lineValue;
                } else {
                    barMax = Math.max(barMax, barValue);
                    barMin = Math.min(barMin, barValue);
                    lineMax = Math.max(lineMax, lineValue);
                    lineMin = Math.min(lineMin, lineValue);
                }
            } else {
                dates.add("");
                // A padding slot uses the four-argument constructor with both flags true, whereas
                // a blank real point sets only the first flag.
                bars.add(new FinanceChartBean.FinanceBarData(i, barValue, true, true));
            }
        }

        chartView.setBarColor(barColor);
        chartView.setNegativeColor(negColor);
        chartView.setLineColor(lineColor);
        chartView.setChartData(bars, lines, dates);
        // The bar range goes to setAxisRange and the line range goes to setLeftAxisRange.
        chartView.setAxisRange(barMin, barMax);
        chartView.setLeftAxisRange(lineMin, lineMax);
    }

    /**
     * 绘制双柱图与单折线图（应收账款占比)
     *
     * @param data      双柱状图数据
     * @param barColor1 第一个柱状图颜色
     * @param barColor2 第二个柱状图颜色
     * @param lineColor 折线图颜色
     */
    private void showMultiBarLineChart(List<MultiBarWithLinePoint> data, int barColor1, int barColor2, int lineColor) {
        // Same five-slot padding as showBarLineChart, but for two bar series that share one line.
        List<String> dates = new ArrayList<>();
        List<FinanceChartBean.FinanceBarData> bars1 = new ArrayList<>();
        List<FinanceChartBean.FinanceBarData> bars2 = new ArrayList<>();
        List<FinanceChartBean.FinanceLineData> lines = new ArrayList<>();
        float barMax = 0;
        float barMin = 0;
        float lineMax = 0;
        float lineMin = 0;
        //数据不足五个，补价空白数据
        for (int i = 0; i < 5; ++i) {
            // Here blank values are parsed anyway, giving 0, and blank bars pass their blank flag
            // to the constructor instead of taking a separate branch.
            float barValue1 = 0;
            float barValue2 = 0;
            float lineValue = 0;
            if (i < data.size()) {
                MultiBarWithLinePoint point = data.get(i);
                dates.add(point.time);
                boolean isBar1Empty = isBlankValue(point.barValue1);
                boolean isBar2Empty = isBlankValue(point.barValue2);
                boolean isLineEmpty = isBlankValue(point.lineValue);
                barValue1 = parseFloatValue(point.barValue1);
                barValue2 = parseFloatValue(point.barValue2);
                lineValue = parseFloatValue(point.lineValue);
                if (!isLineEmpty) {
                    lines.add(new FinanceChartBean.FinanceLineData(i, lineValue));
                }
                bars1.add(new FinanceChartBean.FinanceBarData(i, barValue1, isBar1Empty));
                bars2.add(new FinanceChartBean.FinanceBarData(i, barValue2, isBar2Empty));

                if (i == 0) {
                    // Both bar series share one range. For example, bar1 "--" (0) and bar2 "3e8"
                    // give min 0 and max 3e8 at slot 0.
                    barMax = Math.max(barValue1, barValue2);
                    barMin = Math.min(barValue1, barValue2);
                    lineMax = lineValue;
                    lineMin = lineValue;
                } else {
                    barMax = Math.max(barMax, Math.max(barValue1, barValue2));
                    barMin = Math.min(barMin, Math.min(barValue1, barValue2));
                    lineMax = Math.max(lineMax, lineValue);
                    lineMin = Math.min(lineMin, lineValue);
                }
            } else {
                dates.add("");
                FinanceChartBean.FinanceBarData barData1 = new FinanceChartBean.FinanceBarData(i, barValue1, true, true);
                FinanceChartBean.FinanceBarData barData2 = new FinanceChartBean.FinanceBarData(i, barValue2, true, true);
                bars1.add(barData1);
                bars2.add(barData2);
            }
        }

        // Sets two bar colours and the dual-series data in place of the single-bar calls.
        chartView.setBarColors(barColor1, barColor2);
        chartView.setLineColor(lineColor);
        chartView.setDualChartData(bars1, bars2, lines, dates);
        chartView.setAxisRange(barMin, barMax);
        chartView.setLeftAxisRange(lineMin, lineMax);
    }

    /**
     * 刷新展开收起状态
     *
     * @param animated 是否使用动画
     */
    private void refreshExpandState(boolean animated) {
        //没有更多内容显示，收起状态不显示按钮，始终显示摘要文本
        if (!noContent && detailsLayout.getVisibility() == GONE) {
            // If an earlier refresh hid the details because there was no content, and content has
            // since arrived, the details and arrow are made visible again before the expand state
            // is applied.
            detailsLayout.setVisibility(VISIBLE);
            arrowText.setVisibility(VISIBLE);
        }
        // With nothing to expand, the details are removed, the arrow is hidden but keeps its
        // space, and the summary always shows. The expanded flag itself is left untouched here.
        if (noContent) {
            detailsLayout.setVisibility(GONE);
            arrowText.setVisibility(INVISIBLE);
            foldTitleText.setVisibility(VISIBLE);
        } else if (animated) {
            // Running animations are cancelled so that rapid toggles do not run two fades or
            // rotations against each other.
            if (null != foldAnimator) {
                foldAnimator.cancel();
            }
            if (null != arrowAnimation) {
                arrowAnimation.cancel();
            }
            // The summary fades out while the details expand, and fades back in when they
            // collapse.
            detailsLayout.setExpandedAnimated(expanded);
            foldAnimator = HsRiskUtils.animateViewAlpha(foldTitleText, expanded);
            arrowAnimation =
                    HsRiskUtils.toggleExpandText(arrowText, expanded);
        } else {
            // In the instant path the summary alpha is 0 when expanded and 1 when collapsed,
            // matching where the animated path ends up.
            if (expanded) {
                arrowText.setText(R.string.shrink);
                detailsLayout.setExpanded(true);
                foldTitleText.setAlpha(0f);
            } else {
                arrowText.setText(R.string.expand);
                detailsLayout.setExpanded(false);
                foldTitleText.setAlpha(1);
            }
        }
    }

    /**
     * 对收起区域内容绑定展开事件
     *
     * @param pName 模块的英文，用于埋点上报
     */
    private void bindToggleClick(final String pName) {
        // setOnClickListener replaces the previous listener, so rebinding on every data update
        // does not stack handlers.
        toggleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first so that the animated refresh and the report both see
                // the new state. With noContent the flag still flips, but the refresh keeps the
                // details hidden.
                expanded = !expanded;

                // After refreshing, the click is reported with expand "1" or "0" and the module's
                // English name, which is an empty string when the data had no tag.
                refreshExpandState(true);

                //打点上报
                CBossReporter.reportTwoProperties("sd_saolei_expand_item_click", "expand", expanded ? "1" : "0", "tag_name_eng", pName);
            }
        });
    }

    /**
     * 显示评价说明（文本 + tips）
     *
     * @param comment     评价说明
     * @param tipsId      tips对应的id
     * @param tagNameEng 模块的英文名，用于埋点上报
     */
    private void showCommentWithTip(String comment, final int tipsId, final String tagNameEng) {
        // An empty comment hides the comment view, and nothing else is set up.
        if (TextUtils.isEmpty(comment)) {
            commentText.setVisibility(GONE);
        } else {
            commentText.setVisibility(VISIBLE);
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            spannableString.append(comment);
            Drawable tipsDrawable = SkinManager.getInstance().getDrawable(R.drawable.hs_diagnosis_tech_icon_image);
            // An ImageSpan draws its drawable inside the drawable's bounds, so the bounds are set
            // to its intrinsic size; without them the icon would draw with no size.
            tipsDrawable.setBounds(0, 0, tipsDrawable.getIntrinsicWidth(), tipsDrawable.getIntrinsicHeight());
            // The four-character placeholder is covered fully by the span over 0..4, so the icon
            // is drawn instead of the letters.
            SpannableString tipsText = new SpannableString("tips");
            VerticalCenterImageSpan imageSpan = new VerticalCenterImageSpan(tipsDrawable, ImageSpan.ALIGN_BASELINE);
            tipsText.setSpan(imageSpan, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.append(tipsText);
            commentText.setText(spannableString);
            commentText.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Every touch on the icon returns true, which consumes the gesture from down
                    // to up so the card's own click does not fire. The page opens only on
                    // ACTION_UP, and only when the context is an Activity.
                    boolean isTipsClick = HsRiskUtils.isTouchOnSpan(v, event);
                    if (isTipsClick && context instanceof Activity && event.getAction() == MotionEvent.ACTION_UP) {
                        HsRiskUtils.openRiskTipsPage((Activity) context, tipsId, tagNameEng);
                        return true; //消耗touch事件。不使内容展开，切换到tips指向的页面
                    }
                    // Touches outside the icon return false, so the comment text falls through to
                    // normal handling.
                    return isTipsClick;
                }
            });
        }
    }

    /**
     * 显示评价说明（文本）
     *
     * @param comment 评价说明
     */
    private void setCommentText(String comment) {
        // Plain-text variant, used when the data has no tag and therefore no tips id.
        if (TextUtils.isEmpty(comment)) {
            commentText.setVisibility(GONE);
        } else {
            commentText.setText(comment);
            commentText.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置商誉风险企业信息
     *
     * @param goodWill 商誉数据
     */
    public void setGoodWillInfo(HsRiskFinanceInfoGoodWill goodWill) {
        // Null data or show_module 0 hides the whole card and leaves every other view and flag
        // unchanged.
        if (goodWill == null || goodWill.show_module == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        if (!initialized) {
            //风险等级大于1时，默认为展开状态
            boolean defaultExpanded = (goodWill.tag != null && goodWill.tag.tag_value > 1);
            // The default opens the card when tag_value is above 1. For example, tag_value 2
            // expands it, while 1 or a null tag leaves it collapsed.
            expanded = defaultExpanded;
            initialized = true;
            this.defaultExpanded = defaultExpanded;
        }

        // For example, an empty comment with an empty list sets noContent, which hides the details
        // and the arrow in the refresh below.
        noContent = TextUtils.isEmpty(goodWill.comment) && (null == goodWill.list || goodWill.list.size() <= 0);
        // An empty fold summary falls back to the literal "无" so the collapsed card never shows a
        // blank line.
        foldTitleText.setText(TextUtils.isEmpty(goodWill.comment_fold) ? "无" : goodWill.comment_fold);
        if (goodWill.tag != null) {
            titleText.setText(goodWill.tag.module_name);
            levelIcon.setImageDrawable(HsRiskUtils.getRiskLevelIcon(goodWill.tag.tag_value));
            // tag.module doubles as the tips page id, and tag_name_eng is used for the reports.
            showCommentWithTip(goodWill.comment, goodWill.tag.module, goodWill.tag.tag_name_eng);
            bindToggleClick(goodWill.tag.tag_name_eng);
        } else {
            titleText.setText("商誉");
            setCommentText(goodWill.comment);
            bindToggleClick("");
        }
        //每次数据更新时，都刷新一次
        refreshExpandState(false);

        // Without list items the legend and chart are hidden, but the comment stays.
        if (goodWill.list == null || goodWill.list.size() <= 0) {
            labelLayout.setVisibility(GONE);
            chartView.setVisibility(GONE);
            return;
        }
        //设置商誉图表
        int color1 = SkinResourcesUtils.getColor(R.color.tp_color_blue);
        int color2 = SkinResourcesUtils.getColor(R.color.tp_color_orange);

        //图表数据填充
        List<SingleBarWithLinePoint> barLines = new ArrayList<>();
        // Goodwill becomes the bar series and ratio becomes the line series, keeping the raw
        // strings; parsing happens in showBarLineChart.
        for (HsRiskFinanceInfoGoodWillItem item : goodWill.list) {
            SingleBarWithLinePoint point = new SingleBarWithLinePoint();
            point.time = item.time;
            point.barValue = item.goodwill;
            point.lineValue = item.ratio;
            barLines.add(point);
        }
        // The negative colour is the same blue as the bars, so negative goodwill is not
        // recoloured.
        showBarLineChart(barLines, color1, color1, color2);

        //设置商誉图例说明文字和颜色
        List<FinanceLabelData> labelData = new ArrayList<>();
        labelData.add(new FinanceLabelData(color1, "商誉(元)"));
        labelData.add(new FinanceLabelData(color2, "占净资产比率(%)"));
        populateLegend(labelData);
        chartView.setBarValueFormatter((v, entry, dataSetIndex, viewPortHandler) -> {
            // The unit is chosen per bar. For example, 2.5e8 shows "2.50亿" and 35000 shows
            // "3.50万"; exactly 1e8 is not above the limit and shows "10000.00万".
            if (Math.abs(entry.getY()) > 1e8f) {
                float yValue = entry.getY() / 1e8f;
                return String.format(Locale.getDefault(), "%.2f亿", yValue);
            } else {
                float yValue = entry.getY() / 1e4f;
                return String.format(Locale.getDefault(), "%.2f万", yValue);
            }
        });
        chartView.setBarDividedValue(PLUS_MINUS_ONE);
        chartView.setLineValuePercent(true);
        chartView.setDrawMarkers(false);

        labelLayout.setVisibility(VISIBLE);
        chartView.setVisibility(VISIBLE);
    }

    /**
     * 设置经营现金流企业信息
     *
     * @param operationCash 经营现金流数据
     */
    public void setOperationCashInfo(HsRiskFinanceInfoOperationCash operationCash) {
        // Same flow as setGoodWillInfo, except that one shared unit is chosen for all bars and
        // named in the legend.
        if (operationCash == null || operationCash.show_module == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        if (!initialized) {
            //风险等级大于1时，默认为展开状态
            boolean defaultExpanded = (operationCash.tag != null && operationCash.tag.tag_value > 1);
            // A tag_value above 1 expands the card by default; this applies only on the first
            // initializing call.
            expanded = defaultExpanded;
            initialized = true;
            this.defaultExpanded = defaultExpanded;
        }

        noContent = TextUtils.isEmpty(operationCash.comment) && (null == operationCash.list || operationCash.list.size() <= 0);
        foldTitleText.setText(TextUtils.isEmpty(operationCash.comment_fold) ? "无" : operationCash.comment_fold);
        if (operationCash.tag != null) {
            titleText.setText(operationCash.tag.module_name);
            levelIcon.setImageDrawable(HsRiskUtils.getRiskLevelIcon(operationCash.tag.tag_value));
            showCommentWithTip(operationCash.comment, operationCash.tag.module, operationCash.tag.tag_name_eng);
            bindToggleClick(operationCash.tag.tag_name_eng);
        } else {
            titleText.setText("经营现金流占比");
            setCommentText(operationCash.comment);
            bindToggleClick("");
        }
        //每次数据更新时，都刷新一次
        refreshExpandState(false);

        if (operationCash.list == null || operationCash.list.size() <= 0) {
            labelLayout.setVisibility(GONE);
            chartView.setVisibility(GONE);
            return;
        }
        //设置经营现金流图表
        int color1 = SkinResourcesUtils.getColor(R.color.tp_color_blue);
        int color2 = SkinResourcesUtils.getColor(R.color.tp_color_orange);

        //图表数据填充
        List<SingleBarWithLinePoint> barLines = new ArrayList<>();
        //判断单位是亿元
        boolean isBillionUnit = false;
        // The unit check stops parsing once any net_cash magnitude is above 1e8. For example,
        // "5e7" then "-1.2e8" switches the unit to 亿, and the formatter then shows 5e7 as "0.50".
        for (HsRiskFinanceInfoOperationCashItem item : operationCash.list) {
            SingleBarWithLinePoint point = new SingleBarWithLinePoint();
            point.time = item.time;
            point.barValue = item.net_cash;
            point.lineValue = item.cash_ratio;
            barLines.add(point);

            if (!isBillionUnit) {
                float value = parseFloatValue(item.net_cash);
                if (Math.abs(value) > 1e8f) {
                    isBillionUnit = true;
                }
            }
        }
        showBarLineChart(barLines, color1, color1, color2);

        //设置图例说明文字和颜色
        List<FinanceLabelData> labelData = new ArrayList<>();
        // The legend's unit text has to match the divisor used in the formatter below, so both
        // read isBillionUnit.
        labelData.add(new FinanceLabelData(color1, String.format("经营现金流净额(%s元)", isBillionUnit ? "亿" : "万")));
        labelData.add(new FinanceLabelData(color2, "占流动负债比率(%)"));
        populateLegend(labelData);
        // The lambda needs an effectively final copy of the flag, which was still being set inside
        // the loop.
        final boolean finalIsBillionUnit = isBillionUnit;
        chartView.setBarValueFormatter((v, entry, dataSetIndex, viewPortHandler) -> {
            float yValue = entry.getY() / (finalIsBillionUnit ? 1e8f : 1e4f);
            return String.format(Locale.getDefault(), "%.2f", yValue);
        });
        chartView.setBarDividedValue(PLUS_MINUS_ONE);
        chartView.setLineValuePercent(true);
        chartView.setDrawMarkers(false);

        labelLayout.setVisibility(VISIBLE);
        chartView.setVisibility(VISIBLE);
    }


    /**
     * 设置应收账款风险企业信息
     *
     * @param receivableAccount 应收账款数据
     */
    public void setReceivableAccount(HsRiskFinanceInfoReceivableAccount receivableAccount) {
        // Same flow as the other setters, but with two bar series (account and total income) plus
        // a ratio line.
        if (receivableAccount == null || receivableAccount.show_module == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        if (!initialized) {
            //风险等级大于1时，默认为展开状态
            boolean defaultExpanded = (receivableAccount.tag != null && receivableAccount.tag.tag_value > 1);
            // The default expand state is taken only once, from tag_value above 1.
            expanded = defaultExpanded;
            initialized = true;
            this.defaultExpanded = defaultExpanded;
        }

        noContent = TextUtils.isEmpty(receivableAccount.comment) && (null == receivableAccount.list || receivableAccount.list.size() <= 0);
        foldTitleText.setText(TextUtils.isEmpty(receivableAccount.comment_fold) ? "无" : receivableAccount.comment_fold);
        if (receivableAccount.tag != null) {
            titleText.setText(receivableAccount.tag.module_name);
            levelIcon.setImageDrawable(HsRiskUtils.getRiskLevelIcon(receivableAccount.tag.tag_value));
            showCommentWithTip(receivableAccount.comment, receivableAccount.tag.module, receivableAccount.tag.tag_name_eng);
            bindToggleClick(receivableAccount.tag.tag_name_eng);
        } else {
            titleText.setText("应收帐款占比");
            setCommentText(receivableAccount.comment);
            bindToggleClick("");
        }
        //每次数据更新时，都刷新一次
        refreshExpandState(false);

        if (receivableAccount.list == null || receivableAccount.list.size() <= 0) {
            labelLayout.setVisibility(GONE);
            chartView.setVisibility(GONE);
            return;
        }
        //设置应收账款图表
        int color1 = SkinResourcesUtils.getColor(R.color.tp_color_blue);
        int color2 = SkinResourcesUtils.getColor(R.color.hs_risk_finance_receivable_account_bar2_color);
        int color3 = SkinResourcesUtils.getColor(R.color.tp_color_orange);

        //图表数据填充
        List<MultiBarWithLinePoint> barLines = new ArrayList<>();
        //判断单位是亿元
        boolean isBillionUnit = false;
        for (HsRiskFinanceInfoReceivableAccountItem item : receivableAccount.list) {
            MultiBarWithLinePoint point = new MultiBarWithLinePoint();
            point.time = item.time;
            point.barValue1 = item.account;
            point.barValue2 = item.total_income;
            point.lineValue = item.acc_income_ratio;
            barLines.add(point);

            // The unit switches to 亿 when either bar's magnitude is above 1e8 in any item. For
            // example, account 5e7 with total_income 2e8 is enough.
            float value1 = parseFloatValue(item.account);
            float value2 = parseFloatValue(item.total_income);
            float value = Math.max(Math.abs(value1), Math.abs(value2));
            if (!isBillionUnit && value > 1e8f) {
                isBillionUnit = true;
            }
        }
        showMultiBarLineChart(barLines, color1, color2, color3);

        //设置图例说明文字和颜色
        List<FinanceLabelData> labelData = new ArrayList<>();
        labelData.add(new FinanceLabelData(color1, String.format("应收账款(%s元)", isBillionUnit ? "亿" : "万")));
        // Both bar legends resolve to the same unit text from the one shared flag.
        labelData.add(new FinanceLabelData(color2, String.format("营业总收入(%s元)", !isBillionUnit ? "万" : "亿")));
        labelData.add(new FinanceLabelData(color3, "占比(%)"));
        populateLegend(labelData);
        final boolean finalIsBillionUnit = isBillionUnit;
        // The first series uses one decimal once its scaled value is above 10, while the second
        // always uses two. For example, 12.345 shows as "12.3" for the first series and "12.35"
        // for the second; a negative first value stays at two decimals.
        chartView.setMultiBarValueFormatterListener((value, isFirst) -> {
            float yValue = value / (finalIsBillionUnit ? 1e8f : 1e4f);
            if (isFirst && yValue > 10f) {
                return String.format(Locale.getDefault(), "%.1f", yValue);
            }
            return String.format(Locale.getDefault(), "%.2f", yValue);
        });
        chartView.setBarDividedValue(PLUS_MINUS_ONE);
        chartView.setLineValuePercent(true);
        chartView.setDrawMarkers(false);

        labelLayout.setVisibility(VISIBLE);
        chartView.setVisibility(VISIBLE);
    }

    /**
     * 设置北上资金或者主力资金资金风险数据
     *
     * @param quoteInfoFlow 资金流向信息
     * @param flowType      0表示主力资金，非0表示北上资金
     */
    public void setQuoteInfoFlow(HsRiskQuoteInfoFlow quoteInfoFlow, int flowType) {
        // flowType only picks the fallback title: 0 gives the main-fund title and any other value
        // gives the northbound title.
        if (quoteInfoFlow == null || quoteInfoFlow.show_module == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        if (!initialized) {
            //风险等级大于1时，默认为展开状态
            boolean defaultExpanded = (quoteInfoFlow.tag != null && quoteInfoFlow.tag.tag_value > 1);
            // The first initializing call sets the default expand state from tag_value above 1.
            expanded = defaultExpanded;
            initialized = true;
            this.defaultExpanded = defaultExpanded;
        }

        noContent = TextUtils.isEmpty(quoteInfoFlow.comment) && (null == quoteInfoFlow.list || quoteInfoFlow.list.size() <= 0);
        foldTitleText.setText(TextUtils.isEmpty(quoteInfoFlow.comment_fold) ? "无" : quoteInfoFlow.comment_fold);
        if (quoteInfoFlow.tag != null) {
            // A tag with an empty module_name still uses the fallback title chosen by flowType.
            if (TextUtils.isEmpty(quoteInfoFlow.tag.module_name)) {
                titleText.setText(flowType != 0 ? "北上资金" : "主力资金");
            } else {
                titleText.setText(quoteInfoFlow.tag.module_name);
            }
            levelIcon.setImageDrawable(HsRiskUtils.getRiskLevelIcon(quoteInfoFlow.tag.tag_value));
            showCommentWithTip(quoteInfoFlow.comment, quoteInfoFlow.tag.module, quoteInfoFlow.tag.tag_name_eng);
            bindToggleClick(quoteInfoFlow.tag.tag_name_eng);
        } else {
            titleText.setText(flowType != 0 ? "北上资金" : "主力资金");
            setCommentText(quoteInfoFlow.comment);
            bindToggleClick("");
        }
        //每次数据更新时，都刷新一次
        refreshExpandState(false);

        if (quoteInfoFlow.list == null || quoteInfoFlow.list.size() <= 0) {
            labelLayout.setVisibility(GONE);
            chartView.setVisibility(GONE);
            return;
        }
        //设置资金流向图表
        boolean shouldRed = BaseUtilsRunningStatus.getInstance().getShowMode() == 0;
        // With show mode 0, inflow bars are red and outflow bars are green; any other mode swaps
        // the two colours. color2 is passed as the negative colour, so outflow bars take it.
        int color1 = SkinResourcesUtils.getColor(shouldRed ? R.color.tp_color_red : R.color.tp_color_green);
        int color2 = SkinResourcesUtils.getColor(shouldRed ? R.color.tp_color_green : R.color.tp_color_red);
        int color3 = SkinResourcesUtils.getColor(R.color.tp_color_orange);

        //图表数据填充
        List<SingleBarWithLinePoint> barLines = new ArrayList<>();
        //判断单位是亿元
        boolean isBillionUnit = false;
        for (HsRiskQuoteInfoFlowItem item : quoteInfoFlow.list) {
            SingleBarWithLinePoint point = new SingleBarWithLinePoint();
            // Dates are reformatted by HsRiskUtils.formatDateMonthDay before charting, unlike the
            // other modules, which pass item.time through unchanged.
            point.time = HsRiskUtils.formatDateMonthDay(item.time);
            point.barValue = item.inflow;
            point.lineValue = item.ratio;
            barLines.add(point);

            // Once one inflow magnitude is above 1e8 the rest are not parsed, and every bar uses
            // the 亿 divisor.
            if (!isBillionUnit) {
                float value = parseFloatValue(item.inflow);
                if (Math.abs(value) > 1e8f) {
                    isBillionUnit = true;
                }
            }
        }
        showBarLineChart(barLines, color1, color2, color3);

        //设置图例说明文字和颜色
        List<FinanceLabelData> labelData = new ArrayList<>();
        // The legend labels are the same for both flow types; only the title depends on flowType.
        labelData.add(new FinanceLabelData(color1, String.format("主力净流入(%s元)", isBillionUnit ? "亿" : "万")));
        labelData.add(new FinanceLabelData(color2, String.format("主力净流出(%s元)", !isBillionUnit ? "万" : "亿")));
        labelData.add(new FinanceLabelData(color3, "占比(%)"));
        populateLegend(labelData);
        final boolean finalIsBillionUnit = isBillionUnit;
        chartView.setBarValueFormatter((v, entry, dataSetIndex, viewPortHandler) -> {
            float yValue = entry.getY() / (finalIsBillionUnit ? 1e8f : 1e4f);
            return String.format(Locale.getDefault(), "%.2f", yValue);
        });
        chartView.setBarDividedValue(PLUS_MINUS_ONE);
        chartView.setLineValuePercent(true);
        chartView.setDrawMarkers(false);

        labelLayout.setVisibility(VISIBLE);
        chartView.setVisibility(VISIBLE);
    }

    /**
     * 设置不良贷款风险数据
     *
     * @param badLoan 不良贷款风险数据
     */
    public void setBadLoan(HsRiskFinanceInfoBadLoan badLoan) {
        // Draws a single ratio line. This setter does not recompute noContent, and uses
        // comment_fold as given, without the "无" fallback.
        if (badLoan == null || badLoan.show_module == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        if (!initialized) {
            //风险等级大于1时，默认为展开状态
            boolean defaultExpanded = (badLoan.tag != null && badLoan.tag.tag_value > 1);
            // On first initialization a tag_value above 1 expands the card by default.
            expanded = defaultExpanded;
            initialized = true;
            this.defaultExpanded = defaultExpanded;
        }

        foldTitleText.setText(badLoan.comment_fold);
        if (badLoan.tag != null) {
            if (TextUtils.isEmpty(badLoan.tag.module_name)) {
                titleText.setText("不良贷款");
            } else {
                titleText.setText(badLoan.tag.module_name);
            }

            levelIcon.setImageDrawable(HsRiskUtils.getRiskLevelIcon(badLoan.tag.tag_value));
            showCommentWithTip(badLoan.comment, badLoan.tag.module, badLoan.tag.tag_name_eng);
            bindToggleClick(badLoan.tag.tag_name_eng);
        } else {
            titleText.setText("不良贷款");
            // The no-tag path sets the text directly and does not change commentText visibility.
            commentText.setText(badLoan.comment);
            bindToggleClick("");
        }
        //每次数据更新时，都刷新一次
        refreshExpandState(false);

        // An empty list hides the legend and chart; the header and comment remain.
        if (badLoan.list == null || badLoan.list.size() <= 0) {
            labelLayout.setVisibility(GONE);
            chartView.setVisibility(GONE);
            return;
        }
        //设置不良贷款折线图
        int color1 = SkinResourcesUtils.getColor(R.color.tp_color_blue);

        //折线图数据填充
        List<SingleLinePoint> lines = new ArrayList<>();
        for (HsRiskFinanceInfoBadLoanItem item : badLoan.list) {
            SingleLinePoint point = new SingleLinePoint();
            point.time = item.time;
            point.value = item.ratio;
            lines.add(point);
        }
        // showSingleLineChart makes the chart visible or invisible itself, depending on whether
        // any ratio is non-blank, so only the legend is shown below.
        showSingleLineChart(lines, color1);


        List<FinanceLabelData> labelData = new ArrayList<>();
        labelData.add(new FinanceLabelData(color1, "不良贷款率(%)"));
        populateLegend(labelData);

        chartView.setLineValuePercent(true);
        chartView.setDrawMarkers(false);

        labelLayout.setVisibility(VISIBLE);
    }

    /**
     * 设置冻结比例与质押比例信息
     *
     * @param stockRight 冻结比例与质押比例数据
     */
    public void setStockRight(HsRiskOperationInfoStockRight stockRight) {
        // Draws two percentage lines, freeze ratio (fr) and pledge ratio (pr), from the same
        // items; like setBadLoan, it leaves noContent as it was.
        if (stockRight == null || stockRight.show_module == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        if (!initialized) {
            //风险等级大于1时，默认为展开状态
            boolean defaultExpanded = stockRight.tag != null && stockRight.tag.tag_value > 1;
            // As in the other setters, only the first initializing call sets the default
            // expansion, from tag_value above 1.
            expanded = defaultExpanded;
            initialized = true;
            this.defaultExpanded = defaultExpanded;
        }

        foldTitleText.setText(stockRight.comment_fold);
        if (stockRight.tag != null) {
            if (TextUtils.isEmpty(stockRight.tag.module_name)) {
                titleText.setText("股权风险");
            } else {
                titleText.setText(stockRight.tag.module_name);
            }

            levelIcon.setImageDrawable(HsRiskUtils.getRiskLevelIcon(stockRight.tag.tag_value));
            showCommentWithTip(stockRight.comment, stockRight.tag.module, stockRight.tag.tag_name_eng);
            bindToggleClick(stockRight.tag.tag_name_eng);
        } else {
            titleText.setText("股权风险");
            commentText.setText(stockRight.comment);
            bindToggleClick("");
        }
        //每次数据更新时，都刷新一次
        refreshExpandState(false);

        if (stockRight.list == null || stockRight.list.size() <= 0) {
            labelLayout.setVisibility(GONE);
            chartView.setVisibility(GONE);
            return;
        }
        //设置冻结比例与质押比例折线图
        int color1 = SkinResourcesUtils.getColor(R.color.tp_color_orange);
        int color2 = SkinResourcesUtils.getColor(R.color.tp_color_blue);

        //折线图数据填充
        List<SingleLinePoint> lines1 = new ArrayList<>();
        List<SingleLinePoint> lines2 = new ArrayList<>();
        // Each item feeds both lines with the same time, so index i refers to the same period in
        // both lists.
        for (HsRiskOperationInfoStockRightItem item : stockRight.list) {
            SingleLinePoint point1 = new SingleLinePoint();
            point1.time = item.time;
            point1.value = item.fr;
            lines1.add(point1);
            SingleLinePoint point2 = new SingleLinePoint();
            point2.time = item.time;
            point2.value = item.pr;
            lines2.add(point2);
        }

        showDualLineChart(lines1, lines2, color1, color2);

        List<FinanceLabelData> labelData = new ArrayList<>();
        labelData.add(new FinanceLabelData(color1, "冻结比例"));
        labelData.add(new FinanceLabelData(color2, "质押比例"));
        populateLegend(labelData);

        chartView.setDrawMarkers(false);

        labelLayout.setVisibility(VISIBLE);
    }

    /**
     * 绘制双折线图
     */
    private void showDualLineChart(List<SingleLinePoint> data1, List<SingleLinePoint> data2, int color1, int color2) {
        // The two series are handled separately, but they share one value range, and the x index
        // is each point's position in its own list.
        List<FinanceChartBean.FinanceLineData> lines1 = new ArrayList<>();
        List<FinanceChartBean.FinanceLineData> lines2 = new ArrayList<>();

        // The range starts at the extremes so the first real value replaces both. If no real value
        // appears, hasValue stays false and these extremes never reach the chart.
        float minValue = Float.MAX_VALUE;
        float maxValue = -Float.MAX_VALUE;

        boolean hasValue = false;
        for (int i = 0; i < data1.size(); ++i) {
            SingleLinePoint point = data1.get(i);
            if (isBlankValue(point.value)) {
                // Only an empty string adds a flagged point, with value 0 from parseFloatValue.
                // Null, "-", "--" and "0.0000" add no point at all, and none of them touches the
                // range.
                if ("".equals(point.value)) {
                    //-- 空线段处理
                    float lineValue = parseFloatValue(point.value);
                    lines1.add(new FinanceChartBean.FinanceLineData(i, lineValue, true));
                }
                continue;
            }
            hasValue = true;
            float lineValue = parseFloatValue(point.value);
            lines1.add(new FinanceChartBean.FinanceLineData(i, lineValue));
            minValue = Math.min(minValue, lineValue);
            maxValue = Math.max(maxValue, lineValue);
        }

        for (int i = 0; i < data2.size(); ++i) {
            SingleLinePoint point = data2.get(i);
            if (isBlankValue(point.value)) {
                if ("".equals(point.value)) {
                    //-- 空线段处理
                    float lineValue = parseFloatValue(point.value);
                    lines2.add(new FinanceChartBean.FinanceLineData(i, lineValue, true));
                }
                continue;
            }
            hasValue = true;
            float lineValue = parseFloatValue(point.value);
            lines2.add(new FinanceChartBean.FinanceLineData(i, lineValue));
            minValue = Math.min(minValue, lineValue);
            maxValue = Math.max(maxValue, lineValue);
        }


        List<String> dates = new ArrayList<>();
        // Only the first and last dates of each list are used for the axis labels.
        String startDate1 = data1.size() != 0 ? data1.get(0).time : "";
        String endDate1 = data1.size() != 0 ? data1.get(data1.size() - 1).time : "";

        String startDate2 = data2.size() != 0 ? data2.get(0).time : "";
        String endDate2 = data2.size() != 0 ? data2.get(data2.size() - 1).time : "";

        String startDate = startDate1, endDate = endDate1;
        // startDate1 is kept when it is non-empty and either startDate2 is empty or
        // compare_date(startDate1, startDate2) is at most 0; otherwise startDate2 is used.
        if (!TextUtils.isEmpty(startDate1) && (TextUtils.isEmpty(startDate2) || TPDateTimeUtil.compare_date(startDate1, startDate2) <= 0)) {
            startDate = startDate1;
        } else {
            startDate = startDate2;
        }

        // endDate2 is used when endDate1 is empty, or when both exist and compare_date(endDate1,
        // endDate2) is at most 0; otherwise endDate1 is kept.
        if (TextUtils.isEmpty(endDate1) || (!TextUtils.isEmpty(endDate2) && TPDateTimeUtil.compare_date(endDate1, endDate2) <= 0)) {
            endDate = endDate2;
        } else {
            endDate = endDate1;
        }

        // Labels appear only at the two ends. For list sizes 4 and 3 the dates are [start, "", "",
        // end]; for a single entry only the start label is added.
        int datesCount = Math.max(data1.size(), data2.size());
        for (int index = 0; index < datesCount; index++) {
            if (index == 0) {//起始日期补充
                dates.add(startDate);
            } else if (index == datesCount - 1) {//结束日期补充
                dates.add(endDate);
            } else {
                dates.add("");
            }
        }

        // The chart becomes visible only when at least one real value exists in either series;
        // otherwise it is made INVISIBLE and keeps its space.
        if (hasValue) {
            chartView.setVisibility(VISIBLE);
            chartView.setDualLineData(lines1, lines2, dates, color1, color2);
            chartView.setLineValuePercent(true);
            chartView.setLeftAxisRange(minValue, maxValue);
            // The chart is asked to redraw explicitly after the data and ranges are set.
            chartView.invalidate();
        } else {
            chartView.setVisibility(INVISIBLE);
        }
    }

    /**
     * 单折线数据结构
     */
    private static class SingleLinePoint {
        /**
         * Raw strings from the data items; parsing and blank checks happen later in the chart
         * helpers.
         */
        public String time;
        public String value;
    }

    /**
     * 单柱状图与折线图数据结构
     */
    private static class SingleBarWithLinePoint {
        /**
         * One slot of a bar-plus-line chart, with both values kept as unparsed strings.
         */
        public String time;
        public String barValue;
        public String lineValue;
    }

    /**
     * 双柱状图与折线图数据结构
     */
    private static class MultiBarWithLinePoint {
        /**
         * One slot of the two-bar chart. barValue1 and barValue2 share the bar range, and
         * lineValue uses the left axis.
         */
        public String time;
        public String barValue1;
        public String barValue2;
        public String lineValue;
    }

    /**
     * 图例描述数据结构
     */
    private static class FinanceLabelData {
        /**
         * One legend row: the swatch colour and its label text, both fixed at construction.
         */
        public FinanceLabelData(int color, String label) {
            this.color = color;
            this.label = label;
        }

        final int color;
        final String label;
    }
}
