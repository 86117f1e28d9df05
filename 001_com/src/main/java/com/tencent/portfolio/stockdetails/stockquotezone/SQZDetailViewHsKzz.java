/*
 * Renders the quote detail grid for a convertible bond, as the titles such as 转股价 and 强赎价 show, on
 * top of AbstractSQZDetailView. The base class receives a three-column title table, layout and
 * view ids, and two view grids filled by findColumnViews and findRowViews. bindQuoteData then
 * appends one formatted string per cell to valueTexts in exactly the title order, and
 * getValueColor picks each cell's color. Separately, showBondInfo replaces the contents of
 * rootLayout with a linked-stock info view whose click routes to a stock detail page, and five tip
 * icons open explanatory dialogs through onClick.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.portfolio.basegeneral.uiconfig.ColorFontStyle;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.stockdetails.StockDetailHsGpKzzInfoView;
import com.tencent.portfolio.stockdetails.hskzz.HsKzzStockBondData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.widget.IconfontTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import com.tencent.portfolio.utils.PriceUtil;

/**
 * Acts as the click listener for the tip icons registered in setupLayoutStyle. Its cell-type
 * predicates all answer false, so per-cell coloring lives entirely in getValueColor.
 */
public class SQZDetailViewHsKzz extends AbstractSQZDetailView implements View.OnClickListener {

    /**
     * Container for the bond info view. It is assigned in setupLayoutStyle, so showBondInfo
     * depends on that method having run first.
     */
    private ViewGroup rootLayout;
    /**
     * Receives every realtime update in updateData after the base class has handled it.
     */
    private final QuoteStRiskViewHelper riskHelper;

    /**
     * Indexed as [column][row]: three columns of 10, 10 and 9 titles, which is why getColumnNum is
     * 3 and getRowNum is 10 while the last column has one slot fewer. This order is the contract
     * for bindQuoteData, which must append values in the same column-by-column sequence.
     */
    private static final String[][] titleStrings = new String[][]{
            {"今　开", "昨　收", "成交额", "成交量", "量　比", "内　盘", "外　盘", "振　幅", "委　比", "到期日",},
            {"最　高", "最　低", "换手率", "转股价", "到期赎回价", "到期收益率", "正股PB", "评　级", "期　限", "剩余期限",},
            {"转股价值", "剩余规模", "总规模", "是否转股", "转股起始", "强赎价", "强赎触发价", "回售触发价", "回售起始"}
    };

    /**
     * Kept so the dialogs, the info view and the routing call can use the construction context.
     */
    private Context context2 = null;

    public SQZDetailViewHsKzz(Context context, BaseStockData stockData) {
        super(context, stockData);
        // Assigned before the helper is built because the helper is handed context2.
        context2 = context;
        riskHelper = new QuoteStRiskViewHelper(context2, this);
        findViewById(getExpandableArrowId());
    }

    @Override
    String[][] getTitleStr() {
        return titleStrings;
    }

    @Override
    int getLayoutId() {
        return R.layout.stockquotezone_detail_hskzz;
    }

    /**
     * One expandable layout, one collapsible column and one arrow serve each column. These arrays
     * are positional and must stay as long as getColumnNum.
     */
    @Override
    int[] getExpandableLayoutIds() {
        return new int[]{
                R.id.sqz_detail_gp_enable_expandable_layout0,
                R.id.sqz_detail_gp_enable_expandable_layout1,
                R.id.sqz_detail_gp_enable_expandable_layout2
        };
    }

    @Override
    int[] getExpandableColumnIds() {
        return new int[]{
                R.id.sqz_detail_gp_enable_gone_column0,
                R.id.sqz_detail_gp_enable_gone_column1,
                R.id.sqz_detail_gp_enable_gone_column2
        };
    }

    @Override
    int getExpandableArrowId() {
        return R.id.sqz_detail_gp_enable_gone_area_arrow;
    }

    @Override
    void findColumnViews() {

        // Title view ids run from title_0 to title_28 column by column: column c, row r uses id
        // number c*10+r, so column 2 row 3 is title_23. Column 2 stops at row 8, matching its nine
        // titles.
        titleGridViews[0][0] = findViewById(R.id.sqz_detail_gp_title_0);
        titleGridViews[0][1] = findViewById(R.id.sqz_detail_gp_title_1);
        titleGridViews[0][2] = findViewById(R.id.sqz_detail_gp_title_2);
        titleGridViews[0][3] = findViewById(R.id.sqz_detail_gp_title_3);
        titleGridViews[0][4] = findViewById(R.id.sqz_detail_gp_title_4);
        titleGridViews[0][5] = findViewById(R.id.sqz_detail_gp_title_5);
        titleGridViews[0][6] = findViewById(R.id.sqz_detail_gp_title_6);
        titleGridViews[0][7] = findViewById(R.id.sqz_detail_gp_title_7);
        titleGridViews[0][8] = findViewById(R.id.sqz_detail_gp_title_8);
        titleGridViews[0][9] = findViewById(R.id.sqz_detail_gp_title_9);

        titleGridViews[1][0] = findViewById(R.id.sqz_detail_gp_title_10);
        titleGridViews[1][1] = findViewById(R.id.sqz_detail_gp_title_11);
        titleGridViews[1][2] = findViewById(R.id.sqz_detail_gp_title_12);
        titleGridViews[1][3] = findViewById(R.id.sqz_detail_gp_title_13);
        titleGridViews[1][4] = findViewById(R.id.sqz_detail_gp_title_14);
        titleGridViews[1][5] = findViewById(R.id.sqz_detail_gp_title_15);
        titleGridViews[1][6] = findViewById(R.id.sqz_detail_gp_title_16);
        titleGridViews[1][7] = findViewById(R.id.sqz_detail_gp_title_17);
        titleGridViews[1][8] = findViewById(R.id.sqz_detail_gp_title_18);
        titleGridViews[1][9] = findViewById(R.id.sqz_detail_gp_title_19);

        titleGridViews[2][0] = findViewById(R.id.sqz_detail_gp_title_20);
        titleGridViews[2][1] = findViewById(R.id.sqz_detail_gp_title_21);
        titleGridViews[2][2] = findViewById(R.id.sqz_detail_gp_title_22);
        titleGridViews[2][3] = findViewById(R.id.sqz_detail_gp_title_23);
        titleGridViews[2][4] = findViewById(R.id.sqz_detail_gp_title_24);
        titleGridViews[2][5] = findViewById(R.id.sqz_detail_gp_title_25);
        titleGridViews[2][6] = findViewById(R.id.sqz_detail_gp_title_26);
        titleGridViews[2][7] = findViewById(R.id.sqz_detail_gp_title_27);
        titleGridViews[2][8] = findViewById(R.id.sqz_detail_gp_title_28);

    }

    /**
     * Lets the base class process the data first, then passes the same object to the risk helper.
     */
    @Override
    public void updateData(StockRealtimeData data) {
        super.updateData(data);
        if (riskHelper != null) {
            riskHelper.onDataUpdated(data);
        }
    }

    @Override
    void findRowViews() {

        // 第一部分：今开，昨收，...
        valueGridViews[0][0] = findViewById(R.id.sqz_detail_gp_value_0);
        valueGridViews[0][1] = findViewById(R.id.sqz_detail_gp_value_1);
        valueGridViews[0][2] = findViewById(R.id.sqz_detail_gp_value_2);
        valueGridViews[0][3] = findViewById(R.id.sqz_detail_gp_value_3);
        valueGridViews[0][4] = findViewById(R.id.sqz_detail_gp_value_4);
        valueGridViews[0][5] = findViewById(R.id.sqz_detail_gp_value_5);
        valueGridViews[0][6] = findViewById(R.id.sqz_detail_gp_value_6);
        valueGridViews[0][7] = findViewById(R.id.sqz_detail_gp_value_7);
        valueGridViews[0][8] = findViewById(R.id.sqz_detail_gp_value_8);
        valueGridViews[0][9] = findViewById(R.id.sqz_detail_gp_value_9);

        // 第二部分：最高，最低，...
        valueGridViews[1][0] = findViewById(R.id.sqz_detail_gp_value_10);
        valueGridViews[1][1] = findViewById(R.id.sqz_detail_gp_value_11);
        valueGridViews[1][2] = findViewById(R.id.sqz_detail_gp_value_12);
        valueGridViews[1][3] = findViewById(R.id.sqz_detail_gp_value_13);
        valueGridViews[1][4] = findViewById(R.id.sqz_detail_gp_value_14);
        valueGridViews[1][5] = findViewById(R.id.sqz_detail_gp_value_15);
        valueGridViews[1][6] = findViewById(R.id.sqz_detail_gp_value_16);
        valueGridViews[1][7] = findViewById(R.id.sqz_detail_gp_value_17);
        valueGridViews[1][8] = findViewById(R.id.sqz_detail_gp_value_18);
        valueGridViews[1][9] = findViewById(R.id.sqz_detail_gp_value_19);

        // Value ids mirror the title ids with the same c*10+r numbering, so a title and its value
        // occupy the same grid slot.
        valueGridViews[2][0] = findViewById(R.id.sqz_detail_gp_value_20);
        valueGridViews[2][1] = findViewById(R.id.sqz_detail_gp_value_21);
        valueGridViews[2][2] = findViewById(R.id.sqz_detail_gp_value_22);
        valueGridViews[2][3] = findViewById(R.id.sqz_detail_gp_value_23);
        valueGridViews[2][4] = findViewById(R.id.sqz_detail_gp_value_24);
        valueGridViews[2][5] = findViewById(R.id.sqz_detail_gp_value_25);
        valueGridViews[2][6] = findViewById(R.id.sqz_detail_gp_value_26);
        valueGridViews[2][7] = findViewById(R.id.sqz_detail_gp_value_27);
        valueGridViews[2][8] = findViewById(R.id.sqz_detail_gp_value_28);

    }

    @Override
    void setupLayoutStyle() {
        // Looks up the root container for the bond info view and wires five tip icons to onClick.
        // Each icon must exist in the layout, or the setOnClickListener call throws.
        rootLayout = findViewById(R.id.sqz_detail_hs_kzz_root);
        IconfontTextView hslTipIcon = findViewById(R.id.hsl_tip_icon);
        IconfontTextView zgjzTipIcon = findViewById(R.id.zgjz_tip_icon);
        IconfontTextView sygmTipIcon = findViewById(R.id.sygm_tip_icon);
        IconfontTextView stockPbTipIcon = findViewById(R.id.stock_pb_tip_icon);
        IconfontTextView forcedRedemptionsPriceTipIcon = findViewById(R.id.forced_redemptions_price_tip_icon);

        hslTipIcon.setOnClickListener(this);
        zgjzTipIcon.setOnClickListener(this);
        sygmTipIcon.setOnClickListener(this);
        stockPbTipIcon.setOnClickListener(this);
        forcedRedemptionsPriceTipIcon.setOnClickListener(this);
    }

    @Override
    void onCellSizeChanged(int cellW, int cellH, int defaultTopPadding, int defaultBottomPadding) {

    }

    @Override
    void bindQuoteData() {
        // Without realtime data nothing is appended and valueTexts is left as it was. Below, every
        // branch appends exactly one string, 29 in all, so a missing field becomes "--" rather
        // than shifting later values under the wrong titles.
        if (realtimeData == null || realtimeData.realtimeLongHS == null) {
            return;
        }

        // 第一部分：今开，昨收，...
        valueTexts.add(formatNumber(realtimeData.realtimeLongHS.cqToday));
        valueTexts.add(formatNumber(realtimeData.realtimeLongHS.cqYesterday));
        // For 成交额, doubleValue times 10000 gives the raw amount. Below 100 it is rounded to an
        // integer, e.g. 0.0057 becomes 57. Below 10000 the unscaled value is shown with 万, e.g.
        // 0.5 becomes "0.50万". Larger amounts go to formatCjlNumber as a string. A near-zero
        // amount prints "0", and a non-normal one prints "--".
        if (realtimeData.realtimeLongHS.cje.isNormal) {
            double cje = realtimeData.realtimeLongHS.cje.doubleValue * 10000;
            if (Math.abs(cje) < 1e-6) {
                valueTexts.add("0");
            } else if (cje < 100) {
                valueTexts.add(String.valueOf((int) Math.rint(cje)));
            } else if (cje < 10000) {
                valueTexts.add(String.format(Locale.getDefault(), "%.2f万", realtimeData.realtimeLongHS.cje.doubleValue));
            } else {
                String prcString = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(cje));
                valueTexts.add(prcString);
            }
        } else {
            valueTexts.add("--");
        }
        // Volume, inner and outer quantities are turned into strings and passed to
        // formatCjlNumber. Volume gets the 手 suffix; the other two get none.
        String totalBargain = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(realtimeData.realtimeLongHS.totalBargain)) + "手";
        valueTexts.add(totalBargain);
        valueTexts.add(formatNumber(realtimeData.realtimeLongHS.amountRate));
        valueTexts.add(StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(realtimeData.realtimeLongHS.inQ)));
        valueTexts.add(StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(realtimeData.realtimeLongHS.outQ)));
        valueTexts.add(formatPercent(realtimeData.realtimeLongHS.swingDay));
        valueTexts.add(formatPercent(realtimeData.realtimeLongHS.weibi));
        // 到期日 is shown as delivered. A null extension object or an empty date both give "--".
        if (realtimeData.realtimeLongHS.mRealtimeHsKzz != null) {
            if (!TextUtils.isEmpty(realtimeData.realtimeLongHS.mRealtimeHsKzz.getDqrq())) {
                valueTexts.add(realtimeData.realtimeLongHS.mRealtimeHsKzz.getDqrq());
            } else {
                valueTexts.add("--");
            }
        } else {
            valueTexts.add("--");
        }


        // 第二部分：最高，最低，...
        valueTexts.add(formatNumber(realtimeData.realtimeLongHS.highestPrice));
        valueTexts.add(formatNumber(realtimeData.realtimeLongHS.lowestPrice));
        // 换手率 uses formatPercent, so it depends on isNormal rather than on the zero check in
        // formatNumber.
        valueTexts.add(formatPercent(realtimeData.realtimeLongHS.changedRate));

        // From here on, each bond field repeats the null check on mRealtimeHsKzz, so a missing
        // extension object still yields one "--" per cell.
        if (realtimeData.realtimeLongHS.mRealtimeHsKzz != null) {
            valueTexts.add(formatNumber(realtimeData.realtimeLongHS.mRealtimeHsKzz.getZgj()));
        } else {
            valueTexts.add("--");
        }

        if (realtimeData.realtimeLongHS.mRealtimeHsKzz != null) {
            valueTexts.add(formatNumber(realtimeData.realtimeLongHS.mRealtimeHsKzz.getDqshj()));
        } else {
            valueTexts.add("--");
        }
        if (realtimeData.realtimeLongHS.mRealtimeHsKzz != null) {
            valueTexts.add(formatPercent(realtimeData.realtimeLongHS.mRealtimeHsKzz.getYieldToMaturity()));
        } else {
            valueTexts.add("--");
        }
        if (realtimeData.realtimeLongHS.mRealtimeHsKzz != null) {
            valueTexts.add(formatNumber(realtimeData.realtimeLongHS.mRealtimeHsKzz.getStockPb()));
        } else {
            valueTexts.add("--");
        }
        if (realtimeData.realtimeLongHS.mRealtimeHsKzz != null) {
            if (!TextUtils.isEmpty(realtimeData.realtimeLongHS.mRealtimeHsKzz.getPj())) {
                valueTexts.add(realtimeData.realtimeLongHS.mRealtimeHsKzz.getPj());
            } else {
                valueTexts.add("--");
            }
        } else {
            valueTexts.add("--");
        }

        // The term is rounded to whole years, e.g. 5.6 shows "6年". A null or non-normal value
        // shows "--".
        if (realtimeData.realtimeLongHS.mRealtimeHsKzz != null && realtimeData.realtimeLongHS.mRealtimeHsKzz.getDeadline() != null && realtimeData.realtimeLongHS.mRealtimeHsKzz.getDeadline().isNormal) {
            valueTexts.add(Math.round(realtimeData.realtimeLongHS.mRealtimeHsKzz.getDeadline().doubleValue) + "年");
        } else {
            valueTexts.add("--");
        }
        if (realtimeData.realtimeLongHS.mRealtimeHsKzz != null) {
            // The remaining term keeps one decimal, e.g. 2.36 shows "2.4年". The decimal separator
            // follows the default locale.
            TNumber RemainedYears = realtimeData.realtimeLongHS.mRealtimeHsKzz.getRemainedYears();
            if (RemainedYears != null && RemainedYears.isNormal) {
                valueTexts.add(String.format(Locale.getDefault(), "%.1f年", RemainedYears.doubleValue));
            } else {
                valueTexts.add("--");
            }
        } else {
            valueTexts.add("--");
        }

        if (realtimeData.realtimeLongHS.mRealtimeHsKzz != null) {
            valueTexts.add(formatNumber(realtimeData.realtimeLongHS.mRealtimeHsKzz.getZgjz()));
        } else {
            valueTexts.add("--");
        }

        if (realtimeData.realtimeLongHS.mRealtimeHsKzz != null) {
            // Both remaining scale and total scale go through formatScale, which switches between
            // 万 and 亿.
            valueTexts.add(formatScale(realtimeData.realtimeLongHS.mRealtimeHsKzz.getSygm()));
        } else {
            valueTexts.add("--");
        }

        if (realtimeData.realtimeLongHS.mRealtimeHsKzz != null) {
            valueTexts.add(formatScale(realtimeData.realtimeLongHS.mRealtimeHsKzz.getTotalScale()));
        } else {
            valueTexts.add("--");
        }

        // Only the exact string "Y" shows 是. Anything else, including a null extension object,
        // shows 否 rather than "--".
        if (realtimeData.realtimeLongHS.mRealtimeHsKzz != null && "Y".equals(realtimeData.realtimeLongHS.mRealtimeHsKzz.getCanConvertToStock())) {
            valueTexts.add("是");
        } else {
            valueTexts.add("否");
        }

        if (realtimeData.realtimeLongHS.mRealtimeHsKzz != null && !TextUtils.isEmpty(realtimeData.realtimeLongHS.mRealtimeHsKzz.getConvertToStockStartDate())) {
            valueTexts.add(realtimeData.realtimeLongHS.mRealtimeHsKzz.getConvertToStockStartDate());
        } else {
            valueTexts.add("--");
        }

        // These three prices use formatNumber, so a zero price also shows "--".
        if (realtimeData.realtimeLongHS.mRealtimeHsKzz != null) {
            valueTexts.add(formatNumber(realtimeData.realtimeLongHS.mRealtimeHsKzz.getForcedRedemptionsPrice()));
        } else {
            valueTexts.add("--");
        }

        if (realtimeData.realtimeLongHS.mRealtimeHsKzz != null) {
            valueTexts.add(formatNumber(realtimeData.realtimeLongHS.mRealtimeHsKzz.getForcedRedemptionsTriggerPrice()));
        } else {
            valueTexts.add("--");
        }

        if (realtimeData.realtimeLongHS.mRealtimeHsKzz != null) {
            valueTexts.add(formatNumber(realtimeData.realtimeLongHS.mRealtimeHsKzz.getResaleTriggerPrice()));
        } else {
            valueTexts.add("--");
        }

        if (realtimeData.realtimeLongHS.mRealtimeHsKzz != null && !TextUtils.isEmpty(realtimeData.realtimeLongHS.mRealtimeHsKzz.getResaleStartDate())) {
            valueTexts.add(realtimeData.realtimeLongHS.mRealtimeHsKzz.getResaleStartDate());
        } else {
            valueTexts.add("--");
        }

    }

    /**
     * 空值或 0 显示 "--"
     */
    private String formatNumber(TNumber number) {
        // Does not check isNormal: any non-null number whose magnitude is at least 1e-6 is printed
        // by its own toString.
        if (number == null || Math.abs(number.doubleValue) < 0.000001) {
            return "--";
        }
        return String.valueOf(number);
    }

    private String formatPercent(TNumber number) {
        // Normal values are rendered by toStringP; null or non-normal values become "--".
        return number != null && number.isNormal ? number.toStringP() : "--";
    }

    // Scale is given in 万; values of 1亿 and above are shown in 亿
    private String formatScale(TNumber scale) {
        // Dividing by 10000 converts 万 to 亿. For example, 25000 gives "2.50亿", while 3000 gives
        // the TNumber's own text followed by 万. A quotient under 1e-6 in magnitude prints the
        // value unchanged, and negative values are compared by magnitude. Locale.CHINA fixes the
        // decimal point.
        if (scale == null || !scale.isNormal) {
            return "--";
        }
        try {
            double wan = scale.doubleValue / 10000;
            if (Math.abs(wan) < 1e-6) {
                return scale.toString();
            } else if (Math.abs(wan) >= 1) {
                return String.format(Locale.CHINA, "%.2f亿", wan);
            } else {
                return String.format(Locale.CHINA, "%s万", scale);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "--";
        }
    }

    /**
     * Hides the container when there is no bond data or the stock is not flagged as a convertible
     * bond. Otherwise it discards the previous child and adds a freshly built info view, so
     * repeated calls never stack views. FixedLatestPrice and specified are passed through
     * unchanged to bindBondInfoView.
     */
    public void showBondInfo(HsKzzStockBondData data, TNumber FixedLatestPrice, boolean specified) {
        if (data == null || stockData == null || !stockData.isHSConvertibleBonds()) {
            rootLayout.setVisibility(View.GONE);
            return;
        }
        rootLayout.setVisibility(View.VISIBLE);
        rootLayout.removeAllViews();
        StockDetailHsGpKzzInfoView hsGpKzzInfoView = new StockDetailHsGpKzzInfoView(context2);

        bindBondInfoView(data, hsGpKzzInfoView, FixedLatestPrice, specified);

        // The click handler captures this call's data, so a tap routes to the stock bound in this
        // particular view.
        hsGpKzzInfoView.setOnClickListener(v -> jumpToStockDetail(data, v));
        rootLayout.addView(hsGpKzzInfoView);
        rootLayout.requestLayout();
    }

    private void jumpToStockDetail(HsKzzStockBondData bondStockData, View v) {
        // Builds a one-element stock list from the bond data's name and symbol with an empty third
        // argument, and marks index 0 as current. It then routes through the StockDetail scheme
        // with the given codes and reports the jump with the symbol.
        Bundle b = new Bundle();
        List<BaseStockData> baseStockData = new ArrayList<>();
        baseStockData.add(new BaseStockData(bondStockData.name, bondStockData.symbol, ""));
        b.putSerializable("simpledatalist", (Serializable) baseStockData);
        b.putInt("current", 0);
        RouterFactory.getInstance().jumpToSchemeWithCodes(context2, "qqstock://StockDetail?", b, 102, 110);
        MDMG.getBossReportComponent().reportEvent("hangqing.geguye.bond_jumpto_stock", "stockid", bondStockData.symbol);
    }

    private void bindBondInfoView(HsKzzStockBondData data, StockDetailHsGpKzzInfoView hsGpKzzInfoView, TNumber FixedLatestPrice, boolean specified) {
        // When specified is true, the price comes from FixedLatestPrice if it is normal, otherwise
        // from the realtime latest price if that is normal. If neither is normal, nothing is bound
        // and the added view stays as constructed. When specified is false, the view binds the
        // bond data alone.
        if (specified) {
            if (FixedLatestPrice != null && FixedLatestPrice.isNormal) {
                hsGpKzzInfoView.bindStockBondByPrice(data, FixedLatestPrice);
            } else {
                if (realtimeData != null && realtimeData.realtimeLongHS != null &&
                        realtimeData.realtimeLongHS.latestPrice.isNormal) {
                    hsGpKzzInfoView.bindStockBondByPrice(data, realtimeData.realtimeLongHS.latestPrice);
                }
            }
        }else {
            hsGpKzzInfoView.bindStockBond(data);
        }
    }


    @Override
    String getCurrency() {
        return "CNY";
    }

    @Override
    int getColumnNum() {
        return 3;
    }

    @Override
    int getRowNum() {
        return 10;
    }

    @Override
    boolean isPriceCell(int rowIndex, int columnIndex) {
        // Every cell-type predicate below returns false and the popup type is 0. The base class
        // therefore gets no price, percent, suffix, turnover, ratio or market value cells from
        // this view.
        return false;
    }

    @Override
    boolean isPercentCell(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    boolean isSmallSuffixCell(int textViewIndex1, int textViewIndex2) {
        return false;
    }

    @Override
    boolean isTurnoverCell(int textViewIndex1, int textViewIndex2) {
        return false;
    }

    @Override
    boolean isRatioCell(int textViewIndex1, int textViewIndex2) {
        return false;
    }

    @Override
    boolean isMarketValueCell(int textViewIndex1, int textViewIndex2) {
        return false;
    }

    @Override
    int getMarketValuePopupType() {
        return 0;
    }

    @Override
    boolean isFirstSuffixCell(int textViewIndex1, int textViewIndex2) {
        return false;
    }

    @Override
    boolean isSecondSuffixCell(int textViewIndex1, int textViewIndex2) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Each tip icon maps to a fixed dialog index from 0 to 4 and to its own report event. The
        // event is reported before the dialog is built. Any other id leaves alertDialog null, and
        // nothing is shown.
        int id = v.getId();
        TPBaseSpecificationAlertDialog alertDialog = null;
        if (id == R.id.hsl_tip_icon) {
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.kzz_hsl_info_tip_clicked");
            alertDialog = new HsKzzQuoteTipsDialogFactory(context2, 0, stockData)
                    .getDialog();
        } else if (id == R.id.zgjz_tip_icon) {
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.kzz_zgjz_info_tip_clicked");
            alertDialog = new HsKzzQuoteTipsDialogFactory(context2, 1, stockData)
                    .getDialog();
        } else if (id == R.id.sygm_tip_icon) {
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.kzz_sygm_info_tip_clicked");
            alertDialog = new HsKzzQuoteTipsDialogFactory(context2, 2, stockData)
                    .getDialog();
        } else if (id == R.id.stock_pb_tip_icon) {
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.kzz_pb_info_tip_clicked");
            alertDialog = new HsKzzQuoteTipsDialogFactory(context2, 3, stockData)
                    .getDialog();
        } else if (id == R.id.forced_redemptions_price_tip_icon) {
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.kzz_forced_redemptions_info_tip_clicked");
            alertDialog = new HsKzzQuoteTipsDialogFactory(context2, 4, stockData)
                    .getDialog();
        }
        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    @Override
    int getValueColor(int rowIndex, int columnIndex, String text, String referPrice) {
        // Reading cells as titleStrings[columnIndex][rowIndex], rows 5 and 6 of column 0 are 内盘
        // and 外盘, colored through SQZDetailViewUtil with the down and up colors. Rows 4 and 8 are
        // 量比 and 委比, colored by trendColor against "1" and "0". 今开, 最高 and 最低 are compared with
        // referPrice, and every other cell falls back to heavy gray.
        if (rowIndex == 5 && columnIndex == 0) {
            return SQZDetailViewUtil.getViewColor(text, ColorFontStyle.getDownColor());
        } else if (rowIndex == 6 && columnIndex == 0) {
            return SQZDetailViewUtil.getViewColor(text, ColorFontStyle.getUpColor());
        } else if (rowIndex == 4 && columnIndex == 0) {
            return PriceUtil.trendColor(text, "1");
        } else if (rowIndex == 8 && columnIndex == 0) {
            return PriceUtil.trendColor(text, "0");
        } else if ((rowIndex == 0 && columnIndex == 0) ||
                (rowIndex == 0 && columnIndex == 1) ||
                (rowIndex == 1 && columnIndex == 1)) {
            return StockQuoteZoneTextUtil.getCompareColorByText(text, referPrice);
        } else {
            return DesignSpecificationColorUtil.getColor(TPColor.HeavyGray);
        }
    }
}
