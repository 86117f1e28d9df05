/*
 * Fills a fund-flow card for one stock from a BxzjBean: flow totals, holding ratios, a
 * line-and-bar chart, and a summary line whose ranking fragment opens a ranking web page. bindData
 * hides the card when there is no data. Otherwise it stores the data and context, clamps the
 * selected period, installs the chart formatters and refreshes every view. The date popup lists
 * only periods the data can fill; choosing one sets selectedIndex and redraws, and the chart
 * callbacks read that index each time they run.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.utility.TPDateTimeUtil;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.pankou.util.FormatCjlUtil;
import com.tencent.portfolio.stockdetails.fundflow.data.BxzjBean;
import com.tencent.portfolio.stockdetails.hkFunds.draw.DrawConvertDataInterface;
import com.tencent.portfolio.stockdetails.hkFunds.draw.DrawTopLineBottomBarPanel;
import com.tencent.portfolio.stockdetails.hkFunds.draw.DrawTouchData;
import com.tencent.portfolio.stockdetails.hkFunds.draw.DrawTouchDataInterface;
import com.tencent.portfolio.stockdetails.utils.RankUtil;
import com.tencent.portfolio.widget.DateSelectPopupWindow;
import com.tencent.sd.core.model.WebPageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FundFlowHolderHsBxzj {
    public LinearLayout container;
    public TextView titleText;
    public View headerView;
    public TextView dateText;
    public TextView updateTimeText;
    public TextView summaryText;

    public TextView dailyInflowText;
    public TextView inflow5Text;
    public TextView inflow20Text;
    public TextView holdingRatioText;
    public TextView holdingRatio5Text;
    public TextView holdingRatio20Text;

    public View riseBar;
    public View fallBar;
    public DrawTopLineBottomBarPanel drawPanel;
    /**
     * Set by bindData and read by the click listeners and chart callbacks, so it must be set
     * before updateViews runs.
     */
    BxzjBean bxzjData;

    private Context context;
    private String stockCode;
    /**
     * At most one popup is kept; the field is cleared on dismissal and on item click.
     */
    private DateSelectPopupWindow datePopup;
    /**
     * 日期选择索引：0=5日, 1=20日, 2=60日, 3=180日
     */
    public int selectedIndex = 1; // 默认20日

    //召唤持仓排行榜的链接
    ClickableSpan rankClickSpan = new ClickableSpan() {
        // Does nothing until bindData has stored a context. The report event is sent only when a
        // stock code is known, but the page opens either way.
        @Override
        public void onClick(View widget) {
            if (context == null) return;

            if (!TextUtils.isEmpty(stockCode))
                MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.zijin.bxzj_rank_click", "stockid", stockCode);

            openRankPage();
        }

        // Applies the link color and removes the underline that ClickableSpan draws by default.
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(DesignSpecificationColorUtil.getColor(TPColor.Link)); // 链接色
            ds.setUnderlineText(false);     // 不显示下划线
        }
    };

    /**
     * A null stock leaves the previously stored code in place.
     */
    public void setStockData(BaseStockData stock) {
        if (stock != null) {
            this.stockCode = stock.mStockCode.toString(12);
        }
    }

    /**
     * Context and data are stored before clampSelectedIndex, which reads the data, and before
     * updateViews. The date listener is reinstalled on every bind and captures this call's
     * context.
     */
    public void bindData(BxzjBean histData, ViewGroup container, final Context context) {
        if (histData == null || !histData.haveData()) {
            this.container.setVisibility(View.GONE);
            return;
        }

        this.context = context;
        bxzjData = histData;
        // A previously selected period that the new data cannot fill falls back to 5 days.
        clampSelectedIndex();
        bindChartCallbacks();

        this.container.setVisibility(View.VISIBLE);
        updateViews();

        // 设置日期选择器点击事件
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(context);
            }
        });
    }

    /**
     * All view updates share one try block, so an exception leaves the views updated up to that
     * point and the rest unchanged.
     */
    private void updateViews() {
        try {
            // 更新日期显示
            int selectedDays = getSelectedDays();
            dateText.setText(selectedDays + "日");

            // 更新数据更新时间显示
            String updateTime = trimUpdateTime(bxzjData.indicator.updateTime);
            updateTimeText.setText(updateTime + " 更新（交易所T日结算）");

            // 更新资金流入汇总数据
            double drjlr = bxzjData.getDrjlrData() * 10000;
            dailyInflowText.setText(formatFlow(drjlr, 2));
            dailyInflowText.setTextColor(TextViewUtil.getColorByValue(drjlr, true));

            double jlr5 = bxzjData.get5JlrData() * 10000;
            inflow5Text.setText(formatFlow(jlr5, 2));
            inflow5Text.setTextColor(TextViewUtil.getColorByValue(jlr5, true));

            double jlr20 = bxzjData.get20JlrData() * 10000;
            inflow20Text.setText(formatFlow(jlr20, 2));
            inflow20Text.setTextColor(TextViewUtil.getColorByValue(jlr20, true));

            // 更新持股比例数据
            double holdingRatio = bxzjData.getChiGuRatio();
            holdingRatioText.setText(TextViewUtil.toCutNumber(holdingRatio, 2) + "%");
            // The holding ratio always uses the positive-value color, not the color of its own
            // sign.
            holdingRatioText.setTextColor(TextViewUtil.getColorByValue(1));

            double ratio5 = bxzjData.get5ChiGuRatio();
            holdingRatio5Text.setText(TextViewUtil.toPStringP(TextViewUtil.toCutNumber(ratio5, 2)));
            holdingRatio5Text.setTextColor(TextViewUtil.getColorByValue(ratio5, true));

            double ratio20 = bxzjData.get20ChiGuRatio();
            holdingRatio20Text.setText(TextViewUtil.toPStringP(TextViewUtil.toCutNumber(ratio20, 2)));
            holdingRatio20Text.setTextColor(TextViewUtil.getColorByValue(ratio20, true));

            // 设置图例颜色
            riseBar.setBackgroundColor(TextViewUtil.getColorByValue(1));
            fallBar.setBackgroundColor(TextViewUtil.getColorByValue(-1));

            // 绘制图表
            drawPanel.setData(bxzjData.getmDrawData(getSelectedDays()), 2, getSelectedDays());

            // 底部文案，有排行榜链接时加上点击跳转
            BxzjBean.SummaryBean summary = bxzjData.getSummary();
            // The summary line is shown only when its text is non-empty; otherwise it is hidden.
            if (summary != null && !TextUtils.isEmpty(summary.s0) && summaryText != null) {
                summaryText.setVisibility(View.VISIBLE);

                //只用noNeedSkip来判定有无链接
                if (summary.noNeedSkip) {
                    summaryText.setText(summary.s0);
                } else {
                    //检测需要跳转的文字位置
                    int rankStart = RankUtil.findNumeratorStart(summary.s0);
                    // The span end is rankEnd + 1 because setSpan's end is exclusive; with
                    // rankStart 4 and rankEnd 8, characters 4 through 8 are styled. rankStart must
                    // be above 0, so a fragment starting at index 0 stays plain.
                    int rankEnd = RankUtil.findDenominatorEnd(summary.s0);

                    if (rankStart > 0 && rankEnd > 0 && context != null) {
                        //修改跳转文字颜色并跳转到持仓排行榜
                        //使用系统富文本功能处理链接颜色变色

                        int linkColor = DesignSpecificationColorUtil.getColor(TPColor.Link);
                        SpannableStringBuilder spannable = new SpannableStringBuilder(summary.s0);
                        spannable.setSpan(new ForegroundColorSpan(linkColor), rankStart, rankEnd + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        summaryText.setText(spannable);

                        //点击事件
                        summaryText.setMovementMethod(LinkMovementMethod.getInstance());
                        // LinkMovementMethod is needed for the ClickableSpan to receive taps, and
                        // the text is set again after the click span is added so the view shows
                        // both spans.
                        spannable.setSpan(rankClickSpan, rankStart, rankEnd + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        summaryText.setText(spannable);
                    } else {
                        summaryText.setText(summary.s0);
                    }
                }
            } else {
                if (summaryText != null) summaryText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The page parameters are serialized to JSON, URL-encoded with RouterUtil and passed as the
     * info query of the scheme.
     */
    private void openRankPage() {
        WebPageBean webPageBean = new WebPageBean();
        webPageBean.p_key = "ganggutongdetail";
        webPageBean.p_title = "持仓榜";
        webPageBean.p_showNav = true;
        webPageBean.p_param = new HashMap<>();
        webPageBean.p_param.put("pageType", "0");
        webPageBean.p_param.put("listType", "0");
        webPageBean.p_param.put("sortTitle", "持股市值");
        webPageBean.p_param.put("sortOrder", "descend");
        webPageBean.p_param.put("days", "1");
        RouterFactory.getInstance().jumpToScheme(context, "qqstock://Hippy?info=" + RouterUtil.encode(webPageBean.toJson()));
    }

    /**
     * Only strictly positive values get a '+'; zero and negative values are formatted as they are.
     */
    private String formatFlow(double value, int decimal) {
        if (value > 0) {
            return "+" + FormatCjlUtil.formatAmount(value, decimal);
        } else {
            return FormatCjlUtil.formatAmount(value, decimal);
        }
    }

    // ---------- 日期选择相关方法 ----------
    /**
     * 显示日期选择器（使用PopupWindow）
     */
    private void showDatePicker(Context context) {
        // Dismissing any open popup first keeps only one on screen.
        if (this.datePopup != null) {
            this.datePopup.dismiss();
            this.datePopup = null;
        }

        // The option list is built from the current data, and the current selectedIndex is passed
        // along with it.
        this.datePopup = new DateSelectPopupWindow(context, this.dateItemClickListener, getDateOptions(), this.dateText, selectedIndex);
        this.datePopup.show();
        // Dismissal by any route, including tapping outside, clears the field.
        this.datePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                datePopup = null;
            }
        });
    }

    /**
     * PopupWindow选择监听器
     */
    private AdapterView.OnItemClickListener dateItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position is used directly as selectedIndex. This holds because getDateOptions
            // adds the periods in index order (5, 20, 60, 180) and only ever drops from the end.
            if (datePopup != null) {
                datePopup.dismiss();
                datePopup = null;
            }
            selectedIndex = position;
            updateViews();
        }
    };

    /**
     * An out-of-range selection resets to 0 (5 days), not to the largest allowed index; for
     * example, index 2 with 15 rows gives a maximum of 1, so the index becomes 0.
     */
    private void clampSelectedIndex() {
        if (bxzjData == null || bxzjData.getDataNum() == 0) {
            selectedIndex = 0;
            return;
        }

        int maxIndex = getMaxIndex();

        if (selectedIndex > maxIndex) {
            selectedIndex = 0;//若数据不足，则选择第一个cate
        }
    }

    /**
     * The thresholds match getDateOptions, so with data present the result is the option count
     * minus one; for example, 30 rows gives 2 (5, 20 and 60 days).
     */
    private int getMaxIndex() {
        if (bxzjData != null && bxzjData.haveData()) {
            int dataSize = bxzjData.getDataNum();

            if (dataSize > 60) {
                return 3; // 超过60条 → 5/20/60/180日都可选
            } else if (dataSize > 20) {
                return 2; // 21-60条 → 5/20/60日可选
            }
            else if (dataSize > 5) {
                return 1; // 6-20条 → 5/20日可选
            }
        }

        return 0; // 5条及以下 → 只有5日可选
    }

    /**
     * 获取日期选项列表（5日, 20日, 60日, 180日）
     */
    private ArrayList<String> getDateOptions() {
        ArrayList<String> options = new ArrayList<>();

        if (bxzjData == null || !bxzjData.haveData()) {
            return options;
        }

        int dataSize = bxzjData.getDataNum();

        // 始终包含5日选项
        options.add("5日");

        // 如果数据超过5行，添加20日选项
        if (dataSize > 5) {
            options.add("20日");
        }

        // 如果数据超过20行，添加60日选项
        if (dataSize > 20) {
            options.add("60日");
        }

        // 如果数据超过60行，添加180日选项
        if (dataSize > 60) {
            options.add("180日");
        }

        return options;
    }

    /**
     * 获取当前选中的日期天数
     */
    private int getSelectedDays() {
        return dayCountForIndex(selectedIndex);
    }

    /**
     * 将日期索引转换为天数
     */
    private int dayCountForIndex(int index) {
        // Any index outside 0 to 3 maps to 20 days, the same as the default selection.
        if (index == 0) return 5;
        if (1 == index) return 20;
        if (2 == index) return 60;
        if (3 == index) return 180;

        return 20;
    }

    /**
     * 截取时间字符串的前16个字符，不足16个字符时原样返回
     */
    private String trimUpdateTime(String fullUpdateTime) {
        // Null or shorter strings are returned unchanged.
        if (fullUpdateTime != null && fullUpdateTime.length() >= 16) {
            return fullUpdateTime.substring(0, 16);
        }

        return fullUpdateTime;
    }

    private void bindChartCallbacks() {
        if (this.drawPanel == null) {
            return;
        }

        // The callbacks read bxzjData and the selected period when invoked, so a new period choice
        // applies without rebinding.
        this.drawPanel.setmDrawTouchDataInterface(new DrawTouchDataInterface() {
            public List<DrawTouchData> getTouchData(int drawCount) {
                if (bxzjData != null) {
                    return bxzjData.getTouchData(drawCount, getSelectedDays());
                }
                return null;
            }
        });
        this.drawPanel.setDrawConvertDataInterface(new DrawConvertDataInterface() {

            public String formatLeftValue(double value) {
                return TextViewUtil.toCutNumber(value, 2);
            }

            public String formatRightValue(double value) {
                return TextViewUtil.toCutNumber(value, 2) + "%";
            }

            // Empty dates or dates shorter than 8 characters show "--".
            public String formatDate(String date) {
                if (!TextUtils.isEmpty(date) && date.length() >= 8) {
                    return TPDateTimeUtil.formatMD(date);
                }

                return "--";
            }

            // Bar values are scaled by 10000 before formatting and given the 股 suffix; NaN and
            // infinite values show "--".
            public String formatBarValue(double value) {
                if (!Double.isNaN(value) && !Double.isInfinite(value)) {
                    return FormatCjlUtil.formatAmount(value * 10000.0d, 2) + "股";
                }
                return "--";
            }
        });
    }

    /**
     * True while the chart is handling a gesture; false when there is no panel.
     */
    public boolean isTouchActive() {
        return this.drawPanel != null && this.drawPanel.isGestureUsing();
    }

    public void resetChart() {
        if (this.drawPanel != null) {
            this.drawPanel.resetTouchState();
        }
    }

}
