/*
 * Binds several stock fund-flow sections into view fields that the caller assigns beforehand: the
 * rzrq line-and-bar chart, the dzjy summary and trade rows, the lhb buy or sell list with tag
 * spans, and a history trend handed to FundFlowHolderHistoryZlzjqs. Each public bind method wraps
 * its work in try/catch, so a null view or a bad value prints a stack trace and leaves that
 * section partly bound instead of throwing. Some state lives across calls: showFundMode picks the
 * rzrq series, tabType picks the lhb side, rzrqData is read later by the chart's touch callback,
 * and dzjyItems caches row holders that every dzjy bind reuses. isAnimating and refreshPanels let
 * the owner check for chart touches and redraw or re-skin the child panels.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.foundation.utility.TPStringUtil;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.graphics.pankou.util.FormatCjlUtil;
import com.tencent.portfolio.market.MarketFragmentStatusButton;
import com.tencent.portfolio.market.util.MarketWanDataUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.fundflow.data.DzjyBean;
import com.tencent.portfolio.stockdetails.fundflow.data.LhbBean;
import com.tencent.portfolio.stockdetails.fundflow.data.LhbFundBean;
import com.tencent.portfolio.stockdetails.fundflow.data.RzrqBean;
import com.tencent.portfolio.stockdetails.hkFunds.draw.DrawConvertDataInterface;
import com.tencent.portfolio.stockdetails.hkFunds.draw.DrawTopLineBottomBarPanel;
import com.tencent.portfolio.stockdetails.hkFunds.draw.DrawTouchData;
import com.tencent.portfolio.stockdetails.hkFunds.draw.DrawTouchDataInterface;
import com.tencent.portfolio.widget.JustifyTextView;
import com.tencent.portfolio.widget.RadiusBgSpan;

import java.util.ArrayList;
import java.util.List;

public class FundFlowHolderHs {
    public ViewGroup containerGroup;
    public View panelView;
    public MarketFragmentStatusButton statusButton;
    public TextView captionText;
    public HsTodayMoneyFlowMainView moneyFlowMainView;
    public HsTodayFundTrendsPanel fundTrendsPanel;
    public View dividerView;
    public TextView labelText;

    public ImageView circleImage;
    public View rzrqLineOne, rzrqLineTwo;
    /**
     * Created along with the holder, so setZlzjqsData can delegate to it without a null check.
     */
    public FundFlowHolderHistoryZlzjqs historyZlzjqsHolder = new FundFlowHolderHistoryZlzjqs();
    TextView titleText;
    JustifyTextView justifyText;
    public View shadowView;
    /**
     * false draws two series from getmDrawData(0); true draws the single series from
     * getmDrawData(1). The flag is also passed to getTouchData, so touch readouts match what is
     * drawn. Changing it has no effect on screen until bindRzrq runs again.
     */
    public boolean showFundMode = false;//是否显示融资融券差额
    public View zhangIndicator, dieIndicator;
    public LinearLayout lhbLayout;//龙虎榜布局
    public TextView lhbNoDataLayout;
    public LinearLayout lhbDataLayout;
    public LinearLayout lhbListLayout;
    public TextView lhbEmptyText;
    public TextView lhbSummaryText;
    public LinearLayout lhbItemContainer;
    public LinearLayout lhbEmptyLayout;
    public TextView lhbLastDateText;
    public TextView lhbTitleText;
    public LinearLayout lhbBuySellLayout;
    /**
     * Any value other than 0 is handled as the sell side in setLhbData.
     */
    public int tabType = 0;//买入 0， 卖出 1
    public TextView lhbSummaryText2;

    public LinearLayout dzjyListLayout;
    public LinearLayout dzjySummaryLayout;
    public TextView dzjySummaryText;

    /**
     * resetDzjyItems fills this with 20 holders on first use, and setDzjyData stops at 20 rows, so
     * the two counts stay in step.
     */
    public List<FundFlowHolderDZJY> dzjyItems = new ArrayList<>();
    public LinearLayout dzjyItemContainer;

    public LinearLayout dzjyStatsLayout;
    public TextView dzjyStatAmountText;
    public TextView dzjyStatCountText1;
    public TextView dzjyStatCountText2;
    public TextView dzjyStatAmountText2;
    public TextView dzjyStatRateText1;
    public TextView dzjyStatRateText2;

    /**
     * An exception from the delegate is printed and swallowed, which leaves the history section as
     * it was before the call.
     */
    public void setZlzjqsData(FundFlowHistoryZlzjqsData data, ViewGroup containerGroup, Context context) {
        try {
            historyZlzjqsHolder.bind(data, containerGroup, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LinearLayout rzrqLayout;

    public TextView rzrqUpdateText;
    public TextView rzrqSummaryText;
    /**
     * Read lazily by the touch callback set in initDrawInterfaces. It is only replaced when a bean
     * has data, so after an empty bind it still holds the earlier bean.
     */
    private RzrqBean rzrqData;

    public void setRzrqData(RzrqBean rzrqBean, ViewGroup rootView, Context context) {
        bindRzrq(rzrqBean);
    }

    //两融
    public void bindRzrq(RzrqBean rzrqBean) {
        try {
            // A null bean or one without data hides the whole rzrq block and returns before
            // rzrqData is replaced.
            if (rzrqBean == null || !rzrqBean.haveData()) {
                rzrqLayout.setVisibility(View.GONE);
                return;
            }
            rzrqData = rzrqBean;
            // The callbacks are installed again on every bind. Because they read rzrqData and
            // showFundMode when a touch happens, the readout follows the latest bind and mode.
            initDrawInterfaces();
            rzrqLayout.setVisibility(View.VISIBLE);
            rzrqUpdateText.setText(rzrqBean.getDate() + "更新");
            if (rzrqBean.getSummary() != null && !TextUtils.isEmpty(rzrqBean.getSummary().s0)) {
                rzrqSummaryText.setVisibility(View.VISIBLE);
                rzrqSummaryText.setText(rzrqBean.getSummary().s0);
            } else {
                rzrqSummaryText.setVisibility(View.GONE);
            }
            // Values 1 and -1 give the colors TextViewUtil uses for positive and negative values,
            // so the two legend swatches match the rising and falling colors used elsewhere.
            zhangIndicator.setBackgroundColor(TextViewUtil.getColorByValue(1));
            dieIndicator.setBackgroundColor(TextViewUtil.getColorByValue(-1));
            if (!showFundMode) {
                //绑定两融
                rzrqLineOne.setAlpha(1);
                rzrqLineTwo.setAlpha(1);
                drawPanel.setColorPollyLine1(SkinResourcesUtils.getColor(R.color.hs_diagnosis_valuation_indicator_industry_line_color));
                drawPanel.setColorPollyLine2(SkinResourcesUtils.getColor(R.color.stock_detail_hk_stock_holding_line_color));
                rzrqBalanceLabel.setText("融资余额");
                rzrqShortLabel.setText("融券余额");
                circleImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.circle_unselected));

                drawPanel.setData(rzrqBean.getmDrawData(0), 2, 60);
            } else {
                //绑定资金
                rzrqLineOne.setAlpha(0.5f);
                rzrqLineTwo.setAlpha(0.5f);
                drawPanel.setColorPollyLine1(SkinResourcesUtils.getColor(R.color.hs_diagnosis_fund_line_color));
                rzrqBalanceLabel.setText("融资融券差额");
                rzrqShortLabel.setText("");
                circleImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.circle_blue_selected));
                drawPanel.setData(rzrqBean.getmDrawData(1), 1, 60);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TextView rzrqBalanceLabel;//融资余额label
    public TextView rzrqShortLabel;//融券余额label
    public DrawTopLineBottomBarPanel drawPanel;//走势图


    //设置走势图的触摸数据和数值格式化接口
    private void initDrawInterfaces() {
        // With no chart view there is nothing to attach the callbacks to.
        if (drawPanel == null) {
            return;
        }
        drawPanel.setmDrawTouchDataInterface(new DrawTouchDataInterface() {
            @Override
            public List<DrawTouchData> getTouchData(int currentNo) {
                // Returns null when no bean has been bound yet.
                if (rzrqData != null) {
                    return rzrqData.getTouchData(currentNo, showFundMode);
                }
                return null;
            }
        });

        drawPanel.setDrawConvertDataInterface(new DrawConvertDataInterface() {
            @Override
            public String formatLeftValue(double value) {
                // The left axis, the right axis and the bar readout all use the same one-decimal
                // amount format.
                return FormatCjlUtil.formatAmount(value, 1);//两融数据走势图lineCjl 保留1位小数
            }

            @Override
            public String formatRightValue(double value) {
                return FormatCjlUtil.formatAmount(value, 1);
            }

            @Override
            public String formatDate(String rawDate) {
                // Strings shorter than 8 characters show "--". Otherwise characters 4–5 and 6–7
                // are joined with a dash, so "abcdefgh" becomes "ef-gh".
                if (TextUtils.isEmpty(rawDate) || rawDate.length() < 8) {
                    return "--";
                }
                return rawDate.substring(4, 6) + "-" + rawDate.substring(6, 8);
            }

            @Override
            public String formatBarValue(double value) {
                return FormatCjlUtil.formatAmount(value, 1);//两融数据走势图,指标cjlValue 保留1位小数
            }
        });
    }


    /**
     * The first call inflates 20 rows into dzjyItemContainer, records each row's text views in a
     * holder, and hides the row. Later calls only hide the cached rows. Rows are not removed here,
     * so each bind shows only the rows it fills. The container argument serves only as the inflate
     * parent, with attachToRoot false, and the row is then added to dzjyItemContainer.
     */
    private void resetDzjyItems(ViewGroup container, Context context) {
        if (dzjyItems.size() == 0) {
            View itemView = null;
            for (int i = 0; i < 20; i++) {
                itemView = LayoutInflater.from(context).inflate(R.layout.stockdetails_dzjy_item, container, false);
                dzjyItemContainer.addView(itemView);
                FundFlowHolderDZJY itemHolder = new FundFlowHolderDZJY();
                itemHolder.titleText = itemView.findViewById(R.id.item_date);
                itemHolder.valueText = itemView.findViewById(R.id.item_cjj);
                itemHolder.rateText = itemView.findViewById(R.id.item_cje);
                itemHolder.amountText = itemView.findViewById(R.id.item_yjl);
                itemHolder.rootView = itemView;
                dzjyItems.add(itemHolder);
                itemHolder.rootView.setVisibility(View.GONE);
            }
        } else {
            for (int i = 0; i < dzjyItems.size(); i++) {
                dzjyItems.get(i).rootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns null for positions past the cached rows. The caller skips a null holder but still
     * advances its index.
     */
    private FundFlowHolderDZJY getDzjyItem(int position) {
        if (position < dzjyItems.size()) {
            return dzjyItems.get(position);
        }
        return null;
    }

    public void setDzjyData(DzjyBean dzjyBean, ViewGroup container, Context context) {
        try {
            // The reset runs before the empty check, so rows from an earlier bind are hidden even
            // when the new bean has no data.
            resetDzjyItems(container, context);
            if (dzjyBean == null || !dzjyBean.haveData()) {
                dzjySummaryLayout.setVisibility(View.GONE);
                dzjyListLayout.setVisibility(View.GONE);
                return;
            }

            dzjySummaryLayout.setVisibility(View.VISIBLE);
            dzjyListLayout.setVisibility(View.VISIBLE);

            //总结部分
            DzjyBean.SummaryBean summaryBean = dzjyBean.getSummaryBean();
            if (summaryBean != null && !TextUtils.isEmpty(summaryBean.s0)) {
                dzjySummaryText.setText(summaryBean.s0);
                dzjySummaryText.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, unlike GONE, keeps the summary line's space in the layout.
                dzjySummaryText.setVisibility(View.INVISIBLE);
            }
            //总结版特殊的逻辑
            if (summaryBean != null && hasSummaryValue(summaryBean)) {
                dzjyStatsLayout.setVisibility(View.VISIBLE);
                // Each stat view is set from its value when present. A missing value shows "--"
                // in place of the text from an earlier bind.
                if (!TextUtils.isEmpty(summaryBean.v0)) {
                    dzjyStatAmountText.setText(MarketWanDataUtil.formatAmount(summaryBean.v0, 2));
                } else {
                    dzjyStatAmountText.setText("--");
                }
                if (!TextUtils.isEmpty(summaryBean.v1)) {
                    dzjyStatCountText1.setText(summaryBean.v1 + "次");
                } else {
                    dzjyStatCountText1.setText("--");
                }
                if (!TextUtils.isEmpty(summaryBean.v2)) {
                    dzjyStatCountText2.setText(summaryBean.v2 + "次");
                } else {
                    dzjyStatCountText2.setText("--");
                }
                if (!TextUtils.isEmpty(summaryBean.v3)) {
                    dzjyStatAmountText2.setText(MarketWanDataUtil.formatAmount(summaryBean.v3, 2));
                } else {
                    dzjyStatAmountText2.setText("--");
                }
                if (!TextUtils.isEmpty(summaryBean.v4)) {
                    // The sign of the parsed value picks the text color, and the same value is
                    // formatted with the argument 2. An empty string falls back to "--" in the
                    // neutral color.
                    Double value = TPDouble.parseDouble(summaryBean.v4);
                    int color = TextViewUtil.getColorByValue(value);
                    dzjyStatRateText1.setText(TPStringUtil.doubleToStringWithPSP(value, 2));
                    dzjyStatRateText1.setTextColor(color);
                } else {
                    dzjyStatRateText1.setText("--");
                    dzjyStatRateText1.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.Ping));
                }
                if (!TextUtils.isEmpty(summaryBean.v5)) {
                    Double value = TPDouble.parseDouble(summaryBean.v5);
                    int color = TextViewUtil.getColorByValue(value);
                    dzjyStatRateText2.setTextColor(color);
                    dzjyStatRateText2.setText(TPStringUtil.doubleToStringWithPSP(value, 2));
                } else {
                    dzjyStatRateText2.setText("--");
                    dzjyStatRateText2.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.Ping));
                }
            } else {
                dzjyStatsLayout.setVisibility(View.GONE);//隐藏掉
            }

            //遍历数据和日期
            int index = 0;
            for (int i = 0; i < dzjyBean.data.size(); i++) {
                DzjyBean.DataBean bean = dzjyBean.getDataByIndex(i);

                if (bean != null && bean.list != null && bean.list.size() != 0) {
                    for (int j = 0; j < bean.list.size(); j++) {
                        FundFlowHolderDZJY holder = getDzjyItem(index);
                        DzjyBean.DataBean.ListBean vo = bean.list.get(j);
                        if (holder != null) {
                            holder.rootView.setVisibility(View.VISIBLE);
                            holder.titleText.setText(bean.getDate());
                            holder.valueText.setText(vo.cjj);
                            // cje is shown as received, with the suffix appended and no unit
                            // conversion.
                            holder.rateText.setText(vo.cje + "万");
                            holder.amountText.setText(vo.getYjl());
                            // The amount text is colored by the sign of getYjlDouble.
                            TextViewUtil.updateColorByValue(holder.amountText, vo.getYjlDouble(), true);
                        }
                        index++;
                        if (index >= 20) {
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //任一汇总值不为空时显示汇总区域
    private boolean hasSummaryValue(DzjyBean.SummaryBean summaryBean) {
        if (summaryBean != null) {
            if (!TextUtils.isEmpty(summaryBean.v0)) {
                return true;
            }
            if (!TextUtils.isEmpty(summaryBean.v1)) {
                return true;
            }
            if (!TextUtils.isEmpty(summaryBean.v2)) {
                return true;
            }
            if (!TextUtils.isEmpty(summaryBean.v3)) {
                return true;
            }
            if (!TextUtils.isEmpty(summaryBean.v4)) {
                return true;
            }
            if (!TextUtils.isEmpty(summaryBean.v5)) {
                return true;
            }
        }
        return false;
    }


    //龙虎榜
    public void setLhbData(LhbBean lhbBean, ViewGroup container, Context context) {
        try {
            //需要重绘，先清除所有的view
            lhbItemContainer.removeAllViews();
            if (lhbBean == null || !lhbBean.haveData()) {
                lhbLayout.setVisibility(View.GONE);
                return;
            }
            lhbLayout.setVisibility(View.VISIBLE);

            //买入卖出都为空数据的时候，展示上期上榜即可
            if (lhbBean.isBuyAndSellBlank()) {
                lhbBuySellLayout.setVisibility(View.GONE);
                lhbNoDataLayout.setVisibility(View.VISIBLE);
                lhbDataLayout.setVisibility(View.GONE);
                return;
            } else {
                //买入卖出不都为空，按照正常的逻辑来
                lhbBuySellLayout.setVisibility(View.VISIBLE);
                lhbNoDataLayout.setVisibility(View.GONE);
                lhbDataLayout.setVisibility(View.VISIBLE);
            }


            List<LhbFundBean> lhbList = null;
            // The title and the list both depend on tabType, so switching tabs needs another call
            // to setLhbData.
            if (tabType == 0) {
                lhbTitleText.setText("近三月成功率");
                lhbList = lhbBean.getBuyList();
            } else {
                lhbTitleText.setText("卖出成交比");
                lhbList = lhbBean.getSellList();
            }

            // When the chosen side is empty, only the empty message is updated. The last-listed
            // date, the summaries and the totals below keep whatever an earlier bind set.
            if (lhbList == null || lhbList.size() == 0) {
                lhbEmptyLayout.setVisibility(View.VISIBLE);
                if (tabType == 0) {
                    lhbEmptyText.setText("当日无买入数据");
                } else {
                    lhbEmptyText.setText("当日无卖出数据");
                }
                lhbListLayout.setVisibility(View.GONE);
                return;
            } else {
                lhbEmptyLayout.setVisibility(View.GONE);
                lhbListLayout.setVisibility(View.VISIBLE);
            }

            lhbLastDateText.setText("最近一次上榜 " + lhbBean.getDate());

            LhbBean.DataBean.SummaryBean summaryBean = lhbBean.getSummaryBean();
            if (summaryBean != null && !TextUtils.isEmpty(summaryBean.s0)) {
                lhbSummaryText.setVisibility(View.VISIBLE);
                lhbSummaryText.setText(summaryBean.s0);
            } else {
                // A missing s0 keeps its space with INVISIBLE, while a missing s1 collapses with
                // GONE.
                lhbSummaryText.setVisibility(View.INVISIBLE);
            }

            if (summaryBean != null && !TextUtils.isEmpty(summaryBean.s1)) {
                lhbSummaryText2.setVisibility(View.VISIBLE);
                lhbSummaryText2.setText(summaryBean.s1);
            } else {
                lhbSummaryText2.setVisibility(View.GONE);
            }

            lhbNetBuyText.setText(lhbBean.getDrjmr());
            TextViewUtil.updateColorByValue(lhbNetBuyText, lhbBean.getDrjmrDouble(), true);

            // The buy total is always colored as positive and the sell total as negative, whatever
            // their values.
            lhbBuyTotalText.setText(lhbBean.getMrzj());
            lhbBuyTotalText.setTextColor(TextViewUtil.getColorByValue(1));

            lhbSellTotalText.setText(lhbBean.getMczj());
            lhbSellTotalText.setTextColor(TextViewUtil.getColorByValue(-1));

            View itemView;
            for (int i = 0; i < lhbList.size(); i++) {
                LhbFundBean fundBean = lhbList.get(i);
                if (fundBean != null) {
                    itemView = LayoutInflater.from(context).inflate(R.layout.stockdetails_fund_lhb_item, container, false);
                    lhbItemContainer.addView(itemView);

                    TextView nameText = itemView.findViewById(R.id.name_text);
                    TextView mrText = itemView.findViewById(R.id.mr_text);
                    TextView mcText = itemView.findViewById(R.id.mc_text);
                    TextView rateText = itemView.findViewById(R.id.rate_text);

                    nameText.setText(fundBean.getStockName());

                    // The tag color starts neutral. It switches to the positive color only when
                    // tabType is 0 and the buy amount parses, or to the negative color only when
                    // on the sell tab and the sell amount parses. For example, on tab 0 a buy
                    // amount of "1200" gives positive tags, while an unparsable buy amount leaves
                    // them neutral.
                    int color = DesignSpecificationColorUtil.getColor(TPColor.Ping);
                    //买入
                    double mrDouble = TPDouble.parseDoubleCheck(fundBean.getJineMr());
                    if (mrDouble != Double.MAX_VALUE) {
                        mrText.setText(FormatCjlUtil.formatAmount(mrDouble, 2));//龙虎榜买入卖出:精确到.00

                        mrText.setTextColor(TextViewUtil.getColorByValue(1));
                        if (tabType == 0) {
                            color = TextViewUtil.getColorByValue(1);
                        }
                    } else {
                        mrText.setText("--");
                        mrText.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.Ping));
                    }

                    //卖出
                    double mcDouble = TPDouble.parseDoubleCheck(fundBean.getJineMc());
                    if (mcDouble != Double.MAX_VALUE) {
                        mcText.setText(FormatCjlUtil.formatAmount(mcDouble, 2));

                        mcText.setTextColor(TextViewUtil.getColorByValue(-1));
                        if (tabType != 0) {
                            color = TextViewUtil.getColorByValue(-1);
                        }
                    } else {
                        mcText.setText("--");
                        mcText.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.Ping));
                    }

                    //标签
                    appendHotTags(fundBean.getHotList(), fundBean.getStockName(), nameText, color);

                    //成功率
                    double rateDouble = TPDouble.parseDoubleCheck(fundBean.getRate());
                    if (rateDouble != Double.MAX_VALUE) {
                        // The rate is cut to two places through TextViewUtil.toCutNumber and
                        // followed by a percent sign.
                        rateText.setText(TextViewUtil.toCutNumber(rateDouble, 2) + "%");
                    } else {
                        rateText.setText("--");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the name as a spannable string: the name, one space, then each non-empty tag
     * wrapped in a rounded-background span of the given color. Tags follow one another with no
     * separator. The span text size is the view's size minus 5dp, and the corner radius is 2dp.
     */
    private void appendHotTags(List<String> hotList, String orgText, TextView targetView, int color) {
        if (hotList == null || hotList.isEmpty()) {
            return;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(orgText);

        int radius = JarEnv.dip2px(targetView.getContext(), 2);
        float textSize = targetView.getTextSize() - JarEnv.dip2px(targetView.getContext(), 5);

        for (int i = 0; i < hotList.size(); i++) {
            Object item = hotList.get(i);
            if (item instanceof String && !TextUtils.isEmpty(hotList.get(i))) {

                if (i == 0) {
                    // The separating space is added only while handling the first entry.
                    builder.append(" ");
                }

                String value = hotList.get(i);
                builder.append(value);

                // The span covers just the text appended in this pass, from length minus
                // value.length() to length. Earlier spans therefore keep their own ranges.
                builder.setSpan(new RadiusBgSpan(targetView.getContext(), textSize, color, color, radius, 1),
                        builder.length() - value.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        targetView.setText(builder);
    }

    public TextView lhbBuyTotalText;
    public TextView lhbSellTotalText;
    public TextView lhbNetBuyText;

    /**
     * Reports whether any of the three charts is being touched. The history holder reports this
     * through hasTouchData, and each part counts as false when its object is null.
     */
    public boolean isAnimating() {
        boolean panelAni = fundTrendsPanel != null ? fundTrendsPanel.isTouchActive() : false;

        boolean historyAni = historyZlzjqsHolder != null ? historyZlzjqsHolder.hasTouchData() : false;

        boolean drawAni = drawPanel != null ? drawPanel.isGestureUsing() : false;

        return panelAni || historyAni || drawAni;
    }

    /**
     * Resets the child views of the main flow view, refreshes the trend panel and reapplies the
     * button's skin. Each step is null-checked, so this works when only some of the fields are
     * assigned.
     */
    public void refreshPanels() {
        if (moneyFlowMainView != null) {
            moneyFlowMainView.resetChildViews();
        }
        if (fundTrendsPanel != null) {
            fundTrendsPanel.refresh();
        }
        if (statusButton != null) {
            statusButton.refreshSkin();
        }
    }
}
