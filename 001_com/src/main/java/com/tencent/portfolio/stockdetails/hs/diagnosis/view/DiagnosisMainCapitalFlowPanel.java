/*
 * Shows a diagnosis panel of capital-flow figures in four sections: today, the past five days,
 * rzrq and lgt. Any of the three constructors inflates the shared layout, caches each section's
 * title, two tags, three subtitles and two key/value/rank rows, then writes fixed labels. setData
 * then fills each section from HSDiagnosisFinanceData. The today and five-day sections show "--"
 * when their bean is null. The rzrq and lgt sections are hidden unless their bean is present and
 * their flag equals 1. The lgt title is rewritten last, from the stock passed in.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.utils.NumberUtil;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisFinanceData;
import com.tencent.portfolio.widget.JustifyTextView;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public class DiagnosisMainCapitalFlowPanel extends LinearLayout
{
    private Context mContext;                            //上下文对象
    private JustifyTextView fundingOverviewText; //对资金的整体阐述（自然语言）

    /**
     * Container of the today section; the four section containers reuse the same child ids, so
     * every child lookup must be scoped to its own container rather than done on the panel.
     */
    private LinearLayout todayLayout;
    private TextView todayTitle;
    private TextView todayTag1;
    private TextView todayTag2;
    private TextView todaySubTitle1;
    private TextView todaySubTitle2;
    private TextView todaySubTitle3;
    private AutofitTextView todayKey1;
    private AutofitTextView todayValue1;
    private AutofitTextView todayRank1;
    private AutofitTextView todayKey2;
    private AutofitTextView todayValue2;
    private AutofitTextView todayRank2;

    private LinearLayout fiveDayLayout;
    private TextView fiveDayTitle;
    private TextView fiveDayTag1;
    private TextView fiveDayTag2;

    private TextView fiveDaySubTitle1;
    private TextView fiveDaySubTitle2;
    private TextView fiveDaySubTitle3;
    private AutofitTextView fiveDayKey1;
    private AutofitTextView fiveDayValue1;
    private AutofitTextView fiveDayRank1;
    private AutofitTextView fiveDayKey2;
    private AutofitTextView fiveDayValue2;
    private AutofitTextView fiveDayRank2;

    private LinearLayout rzrqLayout;
    private TextView rzrqTitle;
    private TextView rzrqTag1;
    private TextView rzrqTag2;
    private TextView rzrqSubTitle1;
    private TextView rzrqSubTitle2;
    private TextView rzrqSubTitle3;
    private AutofitTextView rzrqKey1;
    private AutofitTextView rzrqValue1;
    private AutofitTextView rzrqRank1;
    private AutofitTextView rzrqKey2;
    private AutofitTextView rzrqValue2;
    private AutofitTextView rzrqRank2;

    private LinearLayout lgtLayout;
    private TextView lgtTitle;
    private TextView lgtTag1;
    private TextView lgtTag2;
    private TextView lgtSubTitle1;
    private TextView lgtSubTitle2;
    private TextView lgtSubTitle3;
    private AutofitTextView lgtKey1;
    private AutofitTextView lgtValue1;
    private AutofitTextView lgtRank1;
    private AutofitTextView lgtKey2;
    private AutofitTextView lgtValue2;
    private AutofitTextView lgtRank2;

    /**
     * Stock most recently passed to setData; read only by getShareHoldingStr, and null until the
     * first setData call.
     */
    private BaseStockData stockData = null;
    /**
     * All three constructors run initViews, so the view cache is filled the same way whether the
     * panel is built in code or inflated from XML.
     */
    public DiagnosisMainCapitalFlowPanel(Context context) {
        super(context);
        initViews(context);
    }

    public DiagnosisMainCapitalFlowPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DiagnosisMainCapitalFlowPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with attachToRoot true makes the layout's views children of this panel, which
        // is what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.stockdetails_hs_diagnosis_finance_layout, this, true);
        mContext = context;

        fundingOverviewText = findViewById(R.id.funding_overview_text);
        //拦截所有触摸事件
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true reports every event that reaches this listener as handled, so the
                // panel's own onTouchEvent is skipped and the event counts as consumed for the
                // parents.
                return true;
            }
        });

        // The section containers must be looked up before the init methods below, because those
        // methods call findViewById on them directly.
        todayLayout = findViewById(R.id.diagnosis_main_capital_today_view);
        fiveDayLayout = findViewById(R.id.diagnosis_main_capital_last_five_day_view);
        rzrqLayout = findViewById(R.id.diagnosis_main_capital_rzrq_view);
        lgtLayout = findViewById(R.id.diagnosis_main_capital_lgt_view);

        initTodayView();
        initFiveDayView();
        initRzrqView();
        initLgtView();
        // Runs after all four init methods because it writes into the cached views; calling it
        // earlier would find only null fields and write nothing.
        setTextWithDefaultValue();
    }

    /**
     * Caches the today section's views; both item rows hold the same key, value and rank ids, so
     * each row is first found as subLayout1 or subLayout2 and searched separately. Each row and
     * the subtitle row must exist in the layout, since their lookups are dereferenced without a
     * null check.
     */
    private void initTodayView() {
        todayTitle = todayLayout.findViewById(R.id.finance_indicator_title_1);
        todayTag1 = todayLayout.findViewById(R.id.finance_indicator_tag_text1);
        todayTag2 = todayLayout.findViewById(R.id.finance_indicator_tag_text2);

        LinearLayout subTitleLayout = todayLayout.findViewById(R.id.finance_sub_title_layout);
        todaySubTitle1 = subTitleLayout.findViewById(R.id.finance_indicator_sub_title_text1);
        todaySubTitle2 = subTitleLayout.findViewById(R.id.finance_indicator_sub_title_text2);
        todaySubTitle3 = subTitleLayout.findViewById(R.id.finance_indicator_sub_title_text3);

        LinearLayout subLayout1 = todayLayout.findViewById(R.id.finance_sub_item_layout1);
        todayKey1 = subLayout1.findViewById(R.id.finance_indicator_key_text);
        todayValue1 = subLayout1.findViewById(R.id.finance_indicator_value_text);
        todayRank1 = subLayout1.findViewById(R.id.finance_indicator_rank_text);

        LinearLayout subLayout2 = todayLayout.findViewById(R.id.finance_sub_item_layout2);
        todayKey2 = subLayout2.findViewById(R.id.finance_indicator_key_text);
        todayValue2 = subLayout2.findViewById(R.id.finance_indicator_value_text);
        todayRank2 = subLayout2.findViewById(R.id.finance_indicator_rank_text);
    }

    /**
     * Same lookup pattern as the today section, applied to the five-day container, so the same
     * shared ids resolve to this section's own views.
     */
    private void initFiveDayView() {
        fiveDayTitle = fiveDayLayout.findViewById(R.id.finance_indicator_title_1);
        fiveDayTag1 = fiveDayLayout.findViewById(R.id.finance_indicator_tag_text1);
        fiveDayTag2 = fiveDayLayout.findViewById(R.id.finance_indicator_tag_text2);

        LinearLayout subTitleLayout = fiveDayLayout.findViewById(R.id.finance_sub_title_layout);
        fiveDaySubTitle1 = subTitleLayout.findViewById(R.id.finance_indicator_sub_title_text1);
        fiveDaySubTitle2 = subTitleLayout.findViewById(R.id.finance_indicator_sub_title_text2);
        fiveDaySubTitle3 = subTitleLayout.findViewById(R.id.finance_indicator_sub_title_text3);

        LinearLayout subLayout1 = fiveDayLayout.findViewById(R.id.finance_sub_item_layout1);
        fiveDayKey1 = subLayout1.findViewById(R.id.finance_indicator_key_text);
        fiveDayValue1 = subLayout1.findViewById(R.id.finance_indicator_value_text);
        fiveDayRank1 = subLayout1.findViewById(R.id.finance_indicator_rank_text);

        LinearLayout subLayout2 = fiveDayLayout.findViewById(R.id.finance_sub_item_layout2);
        fiveDayKey2 = subLayout2.findViewById(R.id.finance_indicator_key_text);
        fiveDayValue2 = subLayout2.findViewById(R.id.finance_indicator_value_text);
        fiveDayRank2 = subLayout2.findViewById(R.id.finance_indicator_rank_text);
    }

    /**
     * Same lookup pattern applied to the rzrq container; a missing subtitle or item row here would
     * throw while the panel is being built.
     */
    private void initRzrqView() {
        rzrqTitle = rzrqLayout.findViewById(R.id.finance_indicator_title_1);
        rzrqTag1 = rzrqLayout.findViewById(R.id.finance_indicator_tag_text1);
        rzrqTag2 = rzrqLayout.findViewById(R.id.finance_indicator_tag_text2);
        LinearLayout subTitleLayout = rzrqLayout.findViewById(R.id.finance_sub_title_layout);
        rzrqSubTitle1 = subTitleLayout.findViewById(R.id.finance_indicator_sub_title_text1);
        rzrqSubTitle2 = subTitleLayout.findViewById(R.id.finance_indicator_sub_title_text2);
        rzrqSubTitle3 = subTitleLayout.findViewById(R.id.finance_indicator_sub_title_text3);

        LinearLayout subLayout1 = rzrqLayout.findViewById(R.id.finance_sub_item_layout1);
        rzrqKey1 = subLayout1.findViewById(R.id.finance_indicator_key_text);
        rzrqValue1 = subLayout1.findViewById(R.id.finance_indicator_value_text);
        rzrqRank1 = subLayout1.findViewById(R.id.finance_indicator_rank_text);

        LinearLayout subLayout2 = rzrqLayout.findViewById(R.id.finance_sub_item_layout2);
        rzrqKey2 = subLayout2.findViewById(R.id.finance_indicator_key_text);
        rzrqValue2 = subLayout2.findViewById(R.id.finance_indicator_value_text);
        rzrqRank2 = subLayout2.findViewById(R.id.finance_indicator_rank_text);
    }

    /**
     * Same lookup pattern applied to the lgt container; these fields are later shown, filled or
     * hidden together by setLgtFundData and hideLgtFundView.
     */
    private void initLgtView() {
        lgtTitle = lgtLayout.findViewById(R.id.finance_indicator_title_1);
        lgtTag1 = lgtLayout.findViewById(R.id.finance_indicator_tag_text1);
        lgtTag2 = lgtLayout.findViewById(R.id.finance_indicator_tag_text2);

        LinearLayout subTitleLayout = lgtLayout.findViewById(R.id.finance_sub_title_layout);
        lgtSubTitle1 = subTitleLayout.findViewById(R.id.finance_indicator_sub_title_text1);
        lgtSubTitle2 = subTitleLayout.findViewById(R.id.finance_indicator_sub_title_text2);
        lgtSubTitle3 = subTitleLayout.findViewById(R.id.finance_indicator_sub_title_text3);

        LinearLayout subLayout1 = lgtLayout.findViewById(R.id.finance_sub_item_layout1);
        lgtKey1 = subLayout1.findViewById(R.id.finance_indicator_key_text);
        lgtValue1 = subLayout1.findViewById(R.id.finance_indicator_value_text);
        lgtRank1 = subLayout1.findViewById(R.id.finance_indicator_rank_text);

        LinearLayout subLayout2 = lgtLayout.findViewById(R.id.finance_sub_item_layout2);
        lgtKey2 = subLayout2.findViewById(R.id.finance_indicator_key_text);
        lgtValue2 = subLayout2.findViewById(R.id.finance_indicator_value_text);
        lgtRank2 = subLayout2.findViewById(R.id.finance_indicator_rank_text);
    }

    /**
     * Writes the fixed labels that never depend on data. The first subtitle and the tags are left
     * alone because setData fills them with dates and tag names. The today and five-day rank
     * columns say industry rank and the rzrq and lgt columns say market rank, which matches the
     * denominators chosen in setData.
     */
    private void setTextWithDefaultValue() {
        if (todayTitle != null) {
            todayTitle.setText("当日资金");
        }
        if (todaySubTitle2 != null) {
            todaySubTitle2.setText("实际值");
        }
        if (todaySubTitle3 != null) {
            todaySubTitle3.setText("行业排名");
        }
        if (todayKey1 != null) {
            todayKey1.setText("主力净流入");
        }
        if (todayKey2 != null) {
            todayKey2.setText("主力净占比");
        }
        if (fiveDayTitle != null) {
            fiveDayTitle.setText("过去5日资金");
        }
        if (fiveDaySubTitle2 != null) {
            fiveDaySubTitle2.setText("实际值");
        }
        if (fiveDaySubTitle3 != null) {
            fiveDaySubTitle3.setText("行业排名");
        }
        if (fiveDayKey1 != null) {
            fiveDayKey1.setText("主力净流入");
        }
        if (fiveDayKey2 != null) {
            fiveDayKey2.setText("主力净占比");
        }
        if (rzrqTitle != null) {
            rzrqTitle.setText("融资融券");
        }
        if (rzrqSubTitle2 != null) {
            rzrqSubTitle2.setText("实际值");
        }
        if (rzrqSubTitle3 != null) {
            rzrqSubTitle3.setText("市场排名");
        }
        if (rzrqKey1 != null) {
            rzrqKey1.setText("融资融券差额");
        }
        if (rzrqKey2 != null) {
            rzrqKey2.setText("差额占流通市值比");
        }
        if (lgtTitle != null) {
            // Placeholder only; setData always replaces this title with the string picked by
            // getShareHoldingStr.
            lgtTitle.setText("x股通持股比例");
        }
        if (lgtSubTitle2 != null) {
            lgtSubTitle2.setText("实际值");
        }
        if (lgtSubTitle3 != null) {
            lgtSubTitle3.setText("市场排名");
        }
        if (lgtKey1 != null) {
            lgtKey1.setText("净流入金额");
        }
        if (lgtKey2 != null) {
            lgtKey2.setText("持股比例");
        }
    }

    /**
     * financeData must not be null, since its getters are called without a check. The four
     * sections are handled independently, so a missing bean affects only its own section.
     */
    public void setData(HSDiagnosisFinanceData financeData, BaseStockData stockData) {
        HSDiagnosisFinanceData data = financeData;

        // The comment is only written when present, so a later call without a comment leaves the
        // previous text on screen.
        if (data.getCapitalComment() != null && fundingOverviewText != null) {
            fundingOverviewText.setText(data.getCapitalComment());
        }

        if (data.getCurrentCapital() != null) {
            setTodayFundData(data);
        } else {
            clearTodayFundData();
        }

        if (data.getFiveDaysCapital() != null) {
            setFiveDayFundData(data);
        } else {
            clearFiveDayFundData();
        }

        // The flag must be exactly 1; any other value, such as 0, sets the whole section to GONE
        // so it takes no space, even when the bean is present.
        if (data.getMarginCapital() != null && data.getMarginFlag() == 1) {
            setRzrqFundData(data);
        } else {
            hideRzrqFundView();
        }

        if (data.getLgtCapital() != null && data.getLgtFlag() == 1) {
            setLgtFundData(data);
        } else {
            hideLgtFundView();
        }

        // Must be assigned before getShareHoldingStr runs on the next line, because that method
        // reads this field rather than taking the stock as an argument.
        this.stockData = stockData;
        if (lgtTitle != null)
            lgtTitle.setText(getShareHoldingStr());
    }

    /**
     * Each cell is filled in its own try block, so a failing getter or parse puts "--" in that
     * cell only and the other cells still show their values.
     */
    private void setTodayFundData(HSDiagnosisFinanceData data) {
        HSDiagnosisFinanceData.CurrentCapitalBean currentCapital = data.getCurrentCapital();

        if (todayValue1 != null) {
            try {
                String amountValue = currentCapital.getMainInflow();
                // The raw inflow string is formatted for display with scale 1, while the same raw
                // string is parsed again below to choose the text color.
                String result = NumberUtil.getScaleNumber(amountValue, 1);
                todayValue1.setText(result);
                int color = TextViewUtil.getColorByValue(TPDouble.parseDouble(amountValue));
                todayValue1.setTextColor(color);
            } catch (Exception e) {
                todayValue1.setText("--");
                // On failure the color is the one getColorByValue gives for 0.0, so a cell showing
                // "--" does not keep the color from an earlier value.
                todayValue1.setTextColor(TextViewUtil.getColorByValue(0.0));
            }
        }

        if (todayRank1 != null) {
            try {
                // The rank is shown as position over the industry's stock count, for example rank
                // 12 in an industry of 80 stocks gives "12/80".
                String rank = currentCapital.getMainInflowIndustryRank() + "/" + data.getIndustryStockCount();
                todayRank1.setText(rank);
            } catch (Exception e) {
                todayRank1.setText("--");
            }
        }

        if (todayValue2 != null) {
            try {
                // Only a percent sign is appended after scaling to 2 places; nothing here
                // multiplies by 100, so the bean value is used as it comes.
                String ratio = NumberUtil.setScales(currentCapital.getOnTotalTradeAmount(), 2) + "%";
                todayValue2.setText(ratio);
            } catch (Exception e) {
                todayValue2.setText("--");
            }
        }

        if (todayRank2 != null) {
            try {
                String rank2 = currentCapital.getOnTotalTradeAmountIndustryRank() + "/" + data.getIndustryStockCount();
                todayRank2.setText(rank2);
            } catch (Exception e) {
                todayRank2.setText("--");
            }
        }

        // Only the first two tags are used: index 0 goes to todayTag1, index 1 to todayTag2, and
        // the loop breaks at index 2. With one tag, or a null list, the second tag view is
        // untouched and keeps its earlier text and visibility.
        List<HSDiagnosisFinanceData.FundTagTrend> fundTagTrends = currentCapital.getCapitalTags();
        if (fundTagTrends != null) {
            for (int i = 0; i < fundTagTrends.size(); i++) {
                HSDiagnosisFinanceData.FundTagTrend fundTagTrend = fundTagTrends.get(i);
                if (i < 2) {
                    TextView tagTextView = i == 0 ? todayTag1 : todayTag2;
                    setFundTag(fundTagTrend, tagTextView);
                } else {
                    break;
                }
            }
        }

        if (todaySubTitle1 != null) {
            try {
                // Subtitle reads the bean's date followed by the update suffix.
                String date = currentCapital.getCurrentDate() + "更新";
                todaySubTitle1.setText(date);
            } catch (Exception e) {
                todaySubTitle1.setText("--");
            }
        }
    }

    /**
     * Makes the tag visible, then derives both its background and its text color from one
     * Evaluation, so the two always agree. The tag itself must not be null, since getTagName is
     * called on it.
     */
    private void setFundTag(HSDiagnosisFinanceData.FundTagTrend fundTagTrend, TextView tagTextView) {
        if (tagTextView != null) {
            tagTextView.setVisibility(VISIBLE);
            tagTextView.setText(fundTagTrend.getTagName());
            DiagnosisViewUtil.Evaluation evaluation = toEvaluation(fundTagTrend.getTagTrend());
            tagTextView.setBackground(DiagnosisViewUtil.getEvaluationBackground(evaluation));
            tagTextView.setTextColor(DiagnosisViewUtil.getEvaluationTextColor(evaluation));
        }
    }

    /**
     * Maps the numeric trend to an Evaluation: 1 gives GOOD, 2 gives BAD, and any other value, for
     * example 0 or 3, falls back to NEUTRAL.
     */
    private DiagnosisViewUtil.Evaluation toEvaluation(int evaluationType) {
        switch (evaluationType) {
            case 1:
                return DiagnosisViewUtil.Evaluation.GOOD;
            case 2:
                return DiagnosisViewUtil.Evaluation.BAD;
            default:
                return DiagnosisViewUtil.Evaluation.NEUTRAL;
        }
    }

    /**
     * Resets only the four value and rank cells. Tags, the date subtitle and text colors keep what
     * an earlier setData wrote. Unlike the fill path, the views are not null-checked here.
     */
    private void clearTodayFundData() {
        todayValue1.setText("--");
        todayRank1.setText("--");
        todayValue2.setText("--");
        todayRank2.setText("--");
    }

    /**
     * Mirrors setTodayFundData for the five-day bean, using the same industry stock count for the
     * rank denominators.
     */
    private void setFiveDayFundData(HSDiagnosisFinanceData data) {
        HSDiagnosisFinanceData.FiveDaysCapitalBean fiveDaysCapital = data.getFiveDaysCapital();

        if (fiveDayValue1 != null) {
            try {
                String amountValue = fiveDaysCapital.getMainInflow();
                String result = NumberUtil.getScaleNumber(amountValue, 1);
                fiveDayValue1.setText(result);
                int color = TextViewUtil.getColorByValue(TPDouble.parseDouble(amountValue));
                fiveDayValue1.setTextColor(color);
            } catch (Exception e) {
                fiveDayValue1.setText("--");
                fiveDayValue1.setTextColor(TextViewUtil.getColorByValue(0.0));
            }
        }

        if (fiveDayRank1 != null) {
            try {
                String rank = fiveDaysCapital.getMainInflowIndustryRank() + "/" + data.getIndustryStockCount();
                fiveDayRank1.setText(rank);
            } catch (Exception e) {
                fiveDayRank1.setText("--");
            }
        }

        if (fiveDayValue2 != null) {
            try {
                String ratio = NumberUtil.setScales(fiveDaysCapital.getOnTotalTradeAmount(), 2) + "%";
                fiveDayValue2.setText(ratio);
            } catch (Exception e) {
                fiveDayValue2.setText("--");
            }
        }

        if (fiveDayRank2 != null) {
            try {
                String rank2 = fiveDaysCapital.getOnTotalTradeAmountIndustryRank() + "/" + data.getIndustryStockCount();
                fiveDayRank2.setText(rank2);
            } catch (Exception e) {
                fiveDayRank2.setText("--");
            }
        }

        // Same two-tag limit as the today section, taking tags from the five-day bean's own tag
        // list.
        List<HSDiagnosisFinanceData.FundTagTrend> fundTagTrends = fiveDaysCapital.getFiveDaysCapitalTags();
        if (fundTagTrends != null) {
            for (int i = 0; i < fundTagTrends.size(); i++) {
                HSDiagnosisFinanceData.FundTagTrend fundTagTrend = fundTagTrends.get(i);
                if (i < 2) {
                    TextView tagTextView = i == 0 ? fiveDayTag1 : fiveDayTag2;
                    setFundTag(fundTagTrend, tagTextView);
                } else {
                    break;
                }
            }
        }

        if (fiveDaySubTitle1 != null) {
            try {
                // The subtitle shows a date range joined by a tilde, for example a begin date B
                // and end date E give "B~E".
                String date = fiveDaysCapital.getBeginDate() + "~" + fiveDaysCapital.getEndDate();
                fiveDaySubTitle1.setText(date);
            } catch (Exception e) {
                fiveDaySubTitle1.setText("--");
            }
        }
    }

    /**
     * Five-day counterpart of clearTodayFundData, with the same limits: only the four cells are
     * reset, and there are no null checks.
     */
    private void clearFiveDayFundData() {
        fiveDayValue1.setText("--");
        fiveDayRank1.setText("--");
        fiveDayValue2.setText("--");
        fiveDayRank2.setText("--");
    }

    /**
     * Makes the section visible first, which undoes an earlier hideRzrqFundView. Both ranks use
     * the bean's marginTotal as the denominator instead of the industry count. No text color is
     * applied to these values.
     */
    private void setRzrqFundData(HSDiagnosisFinanceData data) {
        HSDiagnosisFinanceData.MarginCapitalBean marginCapitalBean = data.getMarginCapital();

        if (rzrqLayout != null) {
            rzrqLayout.setVisibility(VISIBLE);
        }

        if (rzrqValue1 != null) {
            try {
                // The difference is scaled to 2 places with setScaleStr; unlike the inflow cells,
                // its color is not set from its sign or size.
                String value = NumberUtil.setScaleStr(marginCapitalBean.getMarginDiff(), 2);
                rzrqValue1.setText(value);
            } catch (Exception e) {
                rzrqValue1.setText("--");
            }
        }

        if (rzrqRank1 != null) {
            try {
                String rank = marginCapitalBean.getMarginDiffMarketRank() + "/" + marginCapitalBean.getMarginTotal();
                rzrqRank1.setText(rank);
            } catch (Exception e) {
                rzrqRank1.setText("--");
            }
        }

        if (rzrqValue2 != null) {
            try {
                String ratio = NumberUtil.setScaleStr(marginCapitalBean.getMarginDiffRatio(), 2) + "%";
                rzrqValue2.setText(ratio);
            } catch (Exception e) {
                rzrqValue2.setText("--");
            }
        }

        if (rzrqRank2 != null) {
            try {
                String rank2 = marginCapitalBean.getMarginDiffRatioMarketRank() + "/" + marginCapitalBean.getMarginTotal();
                rzrqRank2.setText(rank2);
            } catch (Exception e) {
                rzrqRank2.setText("--");
            }
        }

        // Same two-tag limit as the other sections; a third tag or more is ignored.
        List<HSDiagnosisFinanceData.FundTagTrend> fundTagTrends = marginCapitalBean.getMarginCapitalTags();
        if (fundTagTrends != null) {
            for (int i = 0; i < fundTagTrends.size(); i++) {
                HSDiagnosisFinanceData.FundTagTrend fundTagTrend = fundTagTrends.get(i);
                if (i < 2) {
                    TextView tagTextView = i == 0 ? rzrqTag1 : rzrqTag2;
                    setFundTag(fundTagTrend, tagTextView);
                } else {
                    break;
                }
            }
        }

        if (rzrqSubTitle1 != null) {
            try {
                String date = marginCapitalBean.getMarginDate() + "更新";
                rzrqSubTitle1.setText(date);
            } catch (Exception e) {
                rzrqSubTitle1.setText("--");
            }
        }
    }

    /**
     * GONE removes the section from layout, so the sections below move up; setRzrqFundData sets it
     * back to VISIBLE.
     */
    private void hideRzrqFundView() {
        if (rzrqLayout != null) {
            rzrqLayout.setVisibility(GONE);
        }
    }

    /**
     * Makes the section visible, then fills it like the other sections. The rank denominators come
     * from the bean's lgtTotal.
     */
    private void setLgtFundData(HSDiagnosisFinanceData data) {
        HSDiagnosisFinanceData.LgtCapitalBean lgtCapitalBean = data.getLgtCapital();

        if (lgtLayout != null) {
            lgtLayout.setVisibility(VISIBLE);
        }

        if (lgtValue1 != null) {
            try {
                // The change is read as a double, so no string parse happens here; the same number
                // drives both the one-decimal text and the color.
                double value = lgtCapitalBean.getHoldingAmountChg();
                String result = NumberUtil.setScaleStr(value, 1);
                lgtValue1.setText(result);
                int color = TextViewUtil.getColorByValue(value);
                lgtValue1.setTextColor(color);
            } catch (Exception e) {
                lgtValue1.setText("--");
                lgtValue1.setTextColor(TextViewUtil.getColorByValue(0.0));
            }
        }

        if (lgtRank1 != null) {
            try {
                String rank = lgtCapitalBean.getHoldingAmountChgMarketRank() + "/" + lgtCapitalBean.getLgtTotal();
                lgtRank1.setText(rank);
            } catch (Exception e) {
                lgtRank1.setText("--");
            }
        }

        if (lgtValue2 != null) {
            try {
                // The holding ratio is scaled to 2 places and a percent sign appended, the same
                // treatment as the rzrq ratio.
                String ratio = NumberUtil.setScaleStr(lgtCapitalBean.getHoldingRatio(), 2) + "%";
                lgtValue2.setText(ratio);
            } catch (Exception e) {
                lgtValue2.setText("--");
            }
        }

        if (lgtRank2 != null) {
            try {
                String rank2 = lgtCapitalBean.getHoldingRatioMarketRank() + "/" + lgtCapitalBean.getLgtTotal();
                lgtRank2.setText(rank2);
            } catch (Exception e) {
                lgtRank2.setText("--");
            }
        }

        // Same two-tag limit as the other sections, taking tags from the lgt bean's list.
        List<HSDiagnosisFinanceData.FundTagTrend> fundTagTrends = lgtCapitalBean.getLgtCapitalTags();
        if (fundTagTrends != null) {
            for (int i = 0; i < fundTagTrends.size(); i++) {
                HSDiagnosisFinanceData.FundTagTrend fundTagTrend = fundTagTrends.get(i);
                if (i < 2) {
                    TextView tagTextView = i == 0 ? lgtTag1 : lgtTag2;
                    setFundTag(fundTagTrend, tagTextView);
                } else {
                    break;
                }
            }
        }

        if (lgtSubTitle1 != null) {
            try {
                String date = lgtCapitalBean.getLgtDate() + "更新";
                lgtSubTitle1.setText(date);
            } catch (Exception e) {
                lgtSubTitle1.setText("--");
            }
        }
    }

    /**
     * Hides the lgt section in the same way as the rzrq section; the lgt title is still rewritten
     * by setData afterwards, even while the section is hidden.
     */
    private void hideLgtFundView() {
        if (lgtLayout != null) {
            lgtLayout.setVisibility(GONE);
        }
    }

    /**
     * Chooses the lgt title: the hgt string when the stock code reports isPrefixSH, and the sgt
     * string otherwise. A null stock or a null code falls back to the hgt string.
     */
    private String getShareHoldingStr() {
        if (stockData != null && stockData.mStockCode != null) {
            return stockData.mStockCode.isPrefixSH() ?
                    mContext.getString(R.string.hs_stocks_shareholding_ratio_hgt_str) :
                    mContext.getString(R.string.hs_stocks_shareholding_ratio_sgt_str);
        } else {
            return mContext.getString(R.string.hs_stocks_shareholding_ratio_hgt_str);
        }
    }
}
