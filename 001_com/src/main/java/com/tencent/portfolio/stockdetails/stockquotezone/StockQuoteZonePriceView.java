/*
 * Shows four title/value pairs for a stock's quote zone (today's open, a volume-like figure,
 * yesterday's close and a fourth figure that depends on the market), plus a dialog about a
 * turnover figure. bindData picks a branch by the category of stockData and formats fields of the
 * matching market record into valueTexts. Once the view has a width, updateValues copies those
 * texts into the value views and updateTitles picks the matching label array. onSizeChanged
 * repeats both pushes when the column width changes, so data bound before layout still appears.
 * Tapping the detail icon requests realtime data for sz399102 and opens the dialog; the request's
 * callback refills the dialog body, and resetView cancels that request.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.social.common.SocialMaskTextView;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper;
import com.tencent.portfolio.social.common.SocialURISpan;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.RealtimeDataCallCenter;

import java.util.ArrayList;
import java.util.Locale;

public class StockQuoteZonePriceView extends StockQuoteZonePriceBaseView {
    /**
     * Icon beside the second title; a click starts the sz399102 request and opens the turnover
     * dialog.
     */
    private ImageView titleBDetailButton;
    /**
     * Delay mark next to the second title; bindData shows it only for a delayed US stock while its
     * market is open, and hides it for US indexes.
     */
    private ImageView titleBYIcon;
    private View titleNewView;
    /**
     * Decides which branch of bindData and updateTitles runs; updateTitles leaves the titles
     * unchanged while this is null.
     */
    private BaseStockData stockData;
    private int stockType;
    /**
     * Only titles A to D are added to titleViews, in order; E and F are looked up but never
     * written by bindData or updateTitles.
     */
    private TextView titleA;
    private TextView titleB;
    private TextView titleC;
    private TextView titleD;
    private TextView titleE;
    private TextView titleF;
    private TextView valueA;
    private TextView valueB;
    private TextView valueC;
    private TextView valueD;
    private TextView valueE;
    private TextView valueF;
    // 成交额备注提示框
    private SocialMaskTextView dialogContentView;
    /**
     * Text and background colours handed to SocialSuperTxtHelper for the dialog body, both when
     * the dialog opens and when the amount arrives.
     */
    int nameTextColor = context.getResources().getColor(R.color.live_stock_name_in_main_text);
    int nameBgColor = context.getResources().getColor(R.color.live_stock_name_bg_in_main_text);
    /**
     * The single turnover dialog; showAmountDialog builds a new one on each open unless this one
     * is still showing.
     */
    private AlertDialog cjeDialog;

    public StockQuoteZonePriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated into this view before initViews, because findViewById only
        // searches children already added.
        inflater.inflate(R.layout.stockquotezone_price_view, this);
        initViews();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Each of the four columns gets a quarter of the width, e.g. w = 1080 gives 270; nothing
        // is redrawn unless that quarter changes.
        int cw = w / 4;
        if (columnWidth != cw) {
            columnWidth = cw;
            // Values need bound data, so they are pushed only after bindData has run; updateTitles
            // checks stockData itself.
            if (null != realtimeData) {
                updateValues();
            }
            updateTitles();
        }
    }

    private void initViews() {
        titleA = (TextView) findViewById(R.id.sqz_price_title_a);
        valueA = (TextView) findViewById(R.id.sqz_price_value_a);
        titleB = (TextView) findViewById(R.id.sqz_price_title_b);
        valueB = (TextView) findViewById(R.id.sqz_price_value_b);
        titleC = (TextView) findViewById(R.id.sqz_price_title_c);
        valueC = (TextView) findViewById(R.id.sqz_price_value_c);
        titleD = (TextView) findViewById(R.id.sqz_price_title_d);
        valueD = (TextView) findViewById(R.id.sqz_price_value_d);
        titleE = (TextView) findViewById(R.id.sqz_price_title_e);
        valueE = (TextView) findViewById(R.id.sqz_price_value_e);
        titleF = (TextView) findViewById(R.id.sqz_price_title_f);
        valueF = (TextView) findViewById(R.id.sqz_price_value_f);
        titleNewView = findViewById(R.id.sqz_price_title_new);
        // Starts hidden, and nothing here makes it visible again.
        titleNewView.setVisibility(View.GONE);

        if (stockType == 258) {
            titleD.setVisibility(View.INVISIBLE);
            valueD.setVisibility(View.INVISIBLE);
        }

        //美股增加“延”标志
        titleBYIcon = (ImageView) findViewById(R.id.sqz_price_title_b_y);

        titleBDetailButton = (ImageView) findViewById(R.id.sqz_price_title_b_detail);
        titleBDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请求创业板综的实时数据，用于成交额备注
                BaseStockData baseStockData = new BaseStockData();
                // The callback of this request writes into dialogContentView, which
                // showAmountDialog assigns.
                baseStockData.mStockCode = new StockCode("sz399102".toLowerCase(Locale.US));
                requestAmountNote(baseStockData);
                showAmountDialog();
            }
        });

        // List position is the column index i shared with valueTexts and the label arrays, so
        // those must be read in the same A, B, C, D order.
        valueViews.add(valueA);
        valueViews.add(valueB);
        valueViews.add(valueC);
        valueViews.add(valueD);

        titleViews.add(titleA);
        titleViews.add(titleB);
        titleViews.add(titleC);
        titleViews.add(titleD);
        // Sets the titles only if stockData is already set; otherwise onSizeChanged or bindData
        // sets them later.
        updateTitles();
    }

    /**
     * The first matching category wins, so the order of these checks matters; each label array is
     * read by column index, so it needs at least as many entries as the loop visits.
     */
    private void updateTitles() {
        if (stockData == null)
            return;
        int count = titleViews.size();
        if (stockData.isHSGP()) {// 沪深个股
            for (int i = 0; i < count; i++) {
                titleViews.get(i).setText(labelsCommon[i]);
            }
        } else if (stockData.isHSQZ()) {// 沪深权证（统一展现样式，目前与“沪深个股”相同）
            for (int i = 0; i < count; i++) {
                titleViews.get(i).setText(labelsCommon[i]);
            }
        }
        //美股股票
        else if (stockData.isUSGP()) {
            for (int i = 0; i < count; i++) {
                titleViews.get(i).setText(labelsUsStock[i]);
            }
        }
        //港股股票
        else if (stockData.isHKGP()) {
            for (int i = 0; i < count; i++) {
                titleViews.get(i).setText(labelsHkStock[i]);
            }
        }
        else if (stockData.isUSZS()) {//美股指数
            // US indexes show three columns: D is hidden, and the loop stops at 3 because
            // labelsUsIndex has only three entries, so looping to count would run past its end.
            titleD.setVisibility(View.INVISIBLE);
            valueD.setVisibility(View.INVISIBLE);
            for (int i = 0; i < 3; i++) {
                titleViews.get(i).setText(labelsUsIndex[i]);
            }
        }
        //港股指数、沪深指数：展示成交额与振幅
        else if (stockData.isHKZS() || stockData.isHSZS() || stockData.isHSQZ()) {
            for (int i = 0; i < count; i++) {
                titleViews.get(i).setText(labelsAmount[i]);
            }
        } else if (stockData.isFJ()) {// 基金
            for (int i = 0; i < count; i++) {
                titleViews.get(i).setText(labelsFund[i]);
            }
        } else if (stockData.isHKQZ()) {// 港股权证
            for (int i = 0; i < count; i++) {
                titleViews.get(i).setText(labelsHkWarrant[i]);
            }
        } else if (stockData.isHSZQ()) {// 沪深证券
            for (int i = 0; i < count; i++) {
                titleViews.get(i).setText(labelsHsWarrant[i]);
            }
        } else if (stockData.isWH()) {
            for (int i = 0; i < count; i++) {
                titleViews.get(i).setText(labelsWh[i]);
            }
        } else if (stockData.isHSPT()) {
            for (int i = 0; i < count; i++) {
                titleViews.get(i).setText(labelsHsPt[i]);
            }
        }
    }

    private void updateValues() {
        // Iterates over valueTexts, not valueViews: with three texts (US index) column D keeps its
        // old text while hidden, and with none no view changes; more than four texts would overrun
        // valueViews.
        int count = valueTexts.size();
        for (int i = 0; i < count; i++) {
            valueViews.get(i).setText(valueTexts.get(i));
        }
    }

    /**
     * Last formatted texts; they stay between calls, so when a parse inside a try block fails, the
     * text from an earlier bind is shown again.
     */
    private String todayPriceText, volumeText, yesterdayCloseText, changeText, swingText, marketRateText, marketValueText, amountText;
    private StockRealtimeData realtimeData;
    /**
     * Each label array lists the titles for columns A to D in order, matching the order in which
     * bindData fills valueTexts.
     */
    private String[] labelsCommon = {"今开", "成交量", "昨收", "换手率"};
    private String[] labelsFull = {"今    开", "昨    收", "最    高", "最    低", "换手率", "成交量"};
    private String[] labelsUsStock = {"今开", "成交量", "昨收", "市值"};
    private String[] labelsHkStock = {"今开", "成交量", "昨收", "总市值"};
    private String[] labelsAmount = {"今开", "成交额", "昨收", "振幅"};
    private String[] labelsUsIndex = {"今开", "成交量", "昨收"};
    /**
     * Entry 3 is rewritten by bindData to either premium or discount rate, depending on the sign
     * of zheJiaPercent.
     */
    private String[] labelsFund = {"今开", "净值", "昨收", "折价率"};
    private String[] labelsHkWarrant = {"今开", "成交量", "昨收", "溢价"};
    private String[] labelsHsWarrant = {"今开", "成交量", "昨收", "成交额"};
    private String[] labelsWh = {"今开", "最高价", "昨收", "最低价"};
    private String[] labelsHsPt = {"今开", "成交额", "昨收", "换手率"};

    /**
     * Rebuilt by every bindData call; updateValues reads it by position.
     */
    private ArrayList<String> valueTexts = new ArrayList<>();
    private ArrayList<TextView> titleViews = new ArrayList<>();
    private ArrayList<TextView> valueViews = new ArrayList<>();
    private String amountNoteTitle = "此成交额为创业板成份股成交额总和";
    /**
     * The "--" is a placeholder that requestAmountNote replaces with the fetched amount; until
     * then the dialog shows it as is.
     */
    private String amountNoteBody = "部分财经类应用在此展示的成交额为所有创业板股票成交额总和：--\n您也可通过\u001e[sz399102 创业板综]\u001e 行情页查看。";

    /**
     * Formats the realtime record that matches stockData's category into up to four texts. A
     * branch whose record is null returns early, leaving valueTexts empty and the views with their
     * old text.
     */
    @Override
    public void bindData(StockRealtimeData data) {
        this.realtimeData = data;
        if (valueTexts != null && valueTexts.size() > 0) {
            valueTexts.clear();
        }

        // Branches are tested in order and only the first match runs, so a category matching two
        // checks takes the earlier one.
        if (stockData.isHSGP()) {//沪深个股
            if (realtimeData.realtimeLongHS == null)
                return;
            todayPriceText = String.valueOf(realtimeData.realtimeLongHS.cqToday);
            // An open price within 1e-8 of zero, e.g. 0.0 before the first trade, is shown as
            // "--".
            if (Math.abs(realtimeData.realtimeLongHS.cqToday.doubleValue) < 0.00000001) {
                todayPriceText = "--";
            }

            String s = String.valueOf(realtimeData.realtimeLongHS.totalBargain);
            StockQuoteZoneTextUtil su = StockQuoteZoneTextUtil.getInstance();
            // Shanghai/Shenzhen stock volume is labelled in lots (手).
            volumeText = su.formatCjlNumber(s) + "手";
            yesterdayCloseText = String.valueOf(realtimeData.realtimeLongHS.cqYesterday);
            changeText = String.valueOf(realtimeData.realtimeLongHS.changedRate + "%");
            valueTexts.clear();
            valueTexts.add(todayPriceText);
            valueTexts.add(volumeText);
            valueTexts.add(yesterdayCloseText);
            valueTexts.add(changeText);
        } else if (stockData.isHKGP()) {// 港股个股
            if (realtimeData.realtimeLongHK == null)
                return;
            todayPriceText = String.valueOf(realtimeData.realtimeLongHK.cqToday);
            if (Math.abs(realtimeData.realtimeLongHK.cqToday.doubleValue) < 0.00000001) {
                todayPriceText = "--";
            }
            StockQuoteZoneTextUtil su = StockQuoteZoneTextUtil.getInstance();
            // For Hong Kong stocks, marketValueText holds the traded share count in column B, and
            // amountText holds the market value in column D.
            marketValueText = su.formatCjlNumber(String.valueOf(realtimeData.realtimeLongHK.bargainCount)) + "股";
            yesterdayCloseText = String.valueOf(realtimeData.realtimeLongHK.cqYesterday);
            // If ahMC cannot be parsed, dValue stays 0.0 and the market value is formatted from
            // zero.
            Double dValue = 0.0;
            try {
                dValue = Double.parseDouble(String.valueOf(realtimeData.realtimeLongHK.ahMC));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Market value arrives in units of 100 million: e.g. 12.5 becomes 1.25E9 before
            // formatting.
            amountText = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(dValue * 100000000));
            valueTexts.clear();

            valueTexts.add(todayPriceText);
            valueTexts.add(marketValueText);
            valueTexts.add(yesterdayCloseText);
            valueTexts.add(amountText);
        } else if (stockData.isUSGP()) {//美股个股
            if (realtimeData.realtimeLongUS == null)
                return;

            //判断美股是否延迟
            boolean isOpen = MarketsStatus.shared().getMarketStatuesByStock(this.stockData);
            // The mark appears only when the quote is delayed and MarketsStatus reports the market
            // open; otherwise it is hidden.
            if (realtimeData.realtimeLongUS.isDelay && isOpen)
                titleBYIcon.setVisibility(View.VISIBLE);
            else
                titleBYIcon.setVisibility(View.GONE);

            todayPriceText = String.valueOf(realtimeData.realtimeLongUS.cqToday);
            if (Math.abs(realtimeData.realtimeLongUS.cqToday.doubleValue) < 0.00000001) {
                todayPriceText = "--";
            }
            Double dValue = TPDouble.parseDouble(String.valueOf(realtimeData.realtimeLongUS.bargainCount));
            String s = String.valueOf(dValue);
            StockQuoteZoneTextUtil su = StockQuoteZoneTextUtil.getInstance();
            volumeText = su.formatCjlNumber(s) + "股";
            yesterdayCloseText = String.valueOf(realtimeData.realtimeLongUS.cqYesterday);

            // 市值单位：亿 -> 元
            dValue = TPDouble.parseDouble(String.valueOf(realtimeData.realtimeLongUS.totalMC))*100000000;
            String dStr = String.valueOf(dValue);
            amountText = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(dStr);

            valueTexts.clear();
            valueTexts.add(todayPriceText);
            valueTexts.add(volumeText);
            valueTexts.add(yesterdayCloseText);
            valueTexts.add(amountText);
        } else if (stockData.isHSZS()) { //沪深指数
            if (realtimeData.realtimeLongHS == null)
                return;
            todayPriceText = String.valueOf(realtimeData.realtimeLongHS.cqToday);
            if (Math.abs(realtimeData.realtimeLongHS.cqToday.doubleValue) < 0.00000001) {
                todayPriceText = "--";
            }
            // 成交额单位：万元 -> 元
            Double dValue = TPDouble.parseDouble(String.valueOf(realtimeData.realtimeLongHS.bargainMoney)) * 10000;
            String s = String.valueOf(dValue);
            StockQuoteZoneTextUtil su = StockQuoteZoneTextUtil.getInstance();
            marketValueText = su.formatCjlNumber(s);
            yesterdayCloseText = String.valueOf(realtimeData.realtimeLongHS.cqYesterday);
            swingText = realtimeData.realtimeLongHS.swingDay + "%";
            valueTexts.clear();

            valueTexts.add(todayPriceText);
            valueTexts.add(marketValueText);
            valueTexts.add(yesterdayCloseText);
            valueTexts.add(swingText);
        } else if (stockData.isHKZS()) {//港股指数
            if (realtimeData.realtimeLongHK == null)
                return;
            todayPriceText = String.valueOf(realtimeData.realtimeLongHK.cqToday);
            if (Math.abs(realtimeData.realtimeLongHK.cqToday.doubleValue) < 0.00000001) {
                todayPriceText = "--";
            }
            // 成交量原始单位为万
            String s = String.valueOf(realtimeData.realtimeLongHK.bargainCount);
            // If bargainCount does not parse, the exception is caught and volumeText keeps its
            // value from an earlier bind.
            try {
                Double dValue = Double.parseDouble(s) * 10000;
                StockQuoteZoneTextUtil su = StockQuoteZoneTextUtil.getInstance();
                volumeText = su.formatCjlNumber(String.valueOf(dValue));
            } catch (Exception e) {
                e.printStackTrace();
            }
            yesterdayCloseText = String.valueOf(realtimeData.realtimeLongHK.cqYesterday);
            swingText = String.valueOf(realtimeData.realtimeLongHK.swingDay + "%");
            valueTexts.clear();

            valueTexts.add(todayPriceText);
            valueTexts.add(volumeText);
            valueTexts.add(yesterdayCloseText);
            valueTexts.add(swingText);
        } else if (stockData.isUSZS()) {//美股指数
            if (realtimeData.realtimeLongUS == null)
                return;
            // Indexes never show the delay mark, whatever the market status.
            titleBYIcon.setVisibility(View.GONE);
            todayPriceText = String.valueOf(realtimeData.realtimeLongUS.cqToday);
            if (Math.abs(realtimeData.realtimeLongUS.cqToday.doubleValue) < 0.00000001) {
                todayPriceText = "--";
            }
            StockQuoteZoneTextUtil su = StockQuoteZoneTextUtil.getInstance();
            volumeText = su.formatCjlNumber(String.valueOf(realtimeData.realtimeLongUS.bargainCount)) + "股";
            yesterdayCloseText = String.valueOf(realtimeData.realtimeLongUS.cqYesterday);

            valueTexts.clear();
            valueTexts.add(todayPriceText);
            valueTexts.add(volumeText);
            valueTexts.add(yesterdayCloseText);
        } else if (stockData.isFJ()) {//基金
            if (realtimeData.realtimeLongHS == null)
                return;
            todayPriceText = String.valueOf(realtimeData.realtimeLongHS.cqToday);
            if (Math.abs(realtimeData.realtimeLongHS.cqToday.doubleValue) < 0.00000001) {
                todayPriceText = "--";
            }
            // Any exception here, such as a missing fund record, is caught and leaves volumeText
            // from an earlier bind; a negative unit net value shows "--".
            try {
                if (Double.valueOf(realtimeData.fundJingzhiRTData.unitJingZhi.doubleValue) < 0) {
                    volumeText = "--";
                } else {
                    volumeText = String.valueOf(realtimeData.fundJingzhiRTData.unitJingZhi);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            yesterdayCloseText = String.valueOf(realtimeData.realtimeLongHS.cqYesterday);
            try {
                Double dValue = realtimeData.fundJingzhiRTData.zheJiaPercent.doubleValue;
                // A zero rate shows "--" and leaves the column D title at whatever it was last set
                // to.
                if (dValue != 0.0) {
                    if (dValue > 0) {
                        changeText = realtimeData.fundJingzhiRTData.zheJiaPercent.toStringP();
                        // The changed label appears because bindData calls updateTitles after
                        // updateValues.
                        labelsFund[3] = "溢价率";
                    } else {
                        // 折价时以正数展示
                        TNumber tn = new TNumber(realtimeData.fundJingzhiRTData.zheJiaPercent);
                        // Discounts are shown as positive numbers: e.g. -1.25 is shown as 1.25
                        // under the discount label.
                        tn.doubleValue = -tn.doubleValue;
                        changeText = tn.toStringP();
                        labelsFund[3] = "折价率";
                    }
                } else {
                    changeText = "--";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            valueTexts.clear();

            valueTexts.add(todayPriceText);
            valueTexts.add(volumeText);
            valueTexts.add(yesterdayCloseText);
            valueTexts.add(changeText);
        } else if (stockData.isKJ()) {
            // 无数据，不做处理
        } else if (stockData.isQZ()) { //权证
            if (realtimeData.realtimeLongHK == null)
                return;
            // Unlike the other branches, a zero open price is not replaced with "--" here.
            todayPriceText = String.valueOf(realtimeData.realtimeLongHK.cqToday);
            volumeText = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(realtimeData.realtimeLongHK.bargainCount)) + "股";
            yesterdayCloseText = String.valueOf(realtimeData.realtimeLongHK.cqYesterday);
            marketRateText = realtimeData.realtimeLongHK.marketRate + "%";
            valueTexts.clear();

            valueTexts.add(todayPriceText);
            valueTexts.add(volumeText);
            valueTexts.add(yesterdayCloseText);
            valueTexts.add(marketRateText);
        } else if (stockData.isHSZQ()) { //沪深证券
            if (realtimeData.realtimeLongHS == null)
                return;
            todayPriceText = String.valueOf(realtimeData.realtimeLongHS.cqToday);
            if (Math.abs(realtimeData.realtimeLongHS.cqToday.doubleValue) < 0.00000001) {
                todayPriceText = "--";
            }
            String s = String.valueOf(realtimeData.realtimeLongHS.totalBargain);
            StockQuoteZoneTextUtil su = StockQuoteZoneTextUtil.getInstance();
            volumeText = su.formatCjlNumber(s) + "手";
            yesterdayCloseText = String.valueOf(realtimeData.realtimeLongHS.cqYesterday);

            TNumber tn = new TNumber(realtimeData.realtimeLongHS.bargainMoney);
            // 万元 to 元, the same scaling as the index branch, here done on the TNumber's
            // doubleValue.
            tn.doubleValue *= 10000;
            marketValueText = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(tn.toString());
            valueTexts.clear();
            valueTexts.add(todayPriceText);
            valueTexts.add(volumeText);
            valueTexts.add(yesterdayCloseText);
            valueTexts.add(marketValueText);
        } else if (stockData.isWH()) {
            if (realtimeData.realtimeLongWH == null)
                return;
            todayPriceText = String.valueOf(realtimeData.realtimeLongWH.cqToday);
            if (Math.abs(realtimeData.realtimeLongWH.cqToday.doubleValue) < 0.00000001) {
                todayPriceText = "--";
            }
            valueTexts.clear();
            valueTexts.add(todayPriceText);
            // Foreign exchange puts the high in column B and the low in column D, matching
            // labelsWh.
            valueTexts.add(String.valueOf(realtimeData.realtimeLongWH.highestPrice));
            valueTexts.add(String.valueOf(realtimeData.realtimeLongWH.cqYesterday));
            valueTexts.add(String.valueOf(realtimeData.realtimeLongWH.lowestPrice));
        } else if (stockData.isHSPT()) {
            if (realtimeData.realtimeLongHS == null)
                return;
            todayPriceText = String.valueOf(realtimeData.realtimeLongHS.cqToday);
            if (Math.abs(realtimeData.realtimeLongHS.cqToday.doubleValue) < 0.00000001) {
                todayPriceText = "--";
            }

            // 成交额单位：万元 -> 元
            Double dValue = TPDouble.parseDouble(String.valueOf(realtimeData.realtimeLongHS.bargainMoney)) * 10000;
            String s = String.valueOf(dValue);

            StockQuoteZoneTextUtil su = StockQuoteZoneTextUtil.getInstance();
            marketValueText = su.formatCjlNumber(s);
            yesterdayCloseText = String.valueOf(realtimeData.realtimeLongHS.cqYesterday);
            changeText = realtimeData.realtimeLongHS.changedRate + "%";
            valueTexts.clear();
            valueTexts.add(todayPriceText);
            valueTexts.add(marketValueText);
            valueTexts.add(yesterdayCloseText);
            valueTexts.add(changeText);
        }

        // columnWidth is 0 until the first size change; in that case onSizeChanged pushes both
        // values and titles later.
        if (columnWidth != 0) {
            updateValues();
            updateTitles();
        }
    }

    /**
     * A quarter of the view width; stays 0 until the first onSizeChanged, and bindData uses a
     * nonzero value as the sign that layout happened.
     */
    private int columnWidth;

    /**
     * Builds the turnover dialog from a custom layout and shows the body with the "--" placeholder
     * until requestAmountNote's callback replaces it.
     */
    private void showAmountDialog() {
        // Opening again while the dialog is visible does nothing, so repeated taps give only one
        // dialog.
        if (cjeDialog != null && cjeDialog.isShowing())
            return;
        if (cjeDialog != null) {
            cjeDialog = null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.sqz_cje_description_dialog, null);
        cjeDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.commonAlertDialogStyle)).create();
        // AlertDialog installs its own content when first shown, so the custom layout is set after
        // show; the findViewById calls below depend on that content being in place.
        TPShowDialogHelper.show(cjeDialog);
        Window window = cjeDialog.getWindow();
        window.setContentView(view);
        // Only the button or the stock link closes the dialog; a tap outside it does not.
        cjeDialog.setCanceledOnTouchOutside(false);
        dialogContentView = (SocialMaskTextView) cjeDialog.findViewById(R.id.dialog_content);
        LinearLayout oneButtonLayout = (LinearLayout) cjeDialog.findViewById(R.id.alert_dialog_one_button_view);
        TextView title = (TextView) cjeDialog.findViewById(R.id.dialog_sub_title);
        title.setText(amountNoteTitle);
        // Tapping the stock link in the body dismisses the dialog.
        SocialSuperTxtHelper.showTextWithColors(amountNoteBody, dialogContentView,
                nameTextColor, nameBgColor, new SocialURISpan.SocialURIClickListener() {
                    @Override
                    public void onStockLinkClicked() {
                        cjeDialog.dismiss();
                    }
                });
        oneButtonLayout.setVisibility(View.VISIBLE);
        Button button = (Button) cjeDialog.findViewById(R.id.alert_dialog_button_known);
        button.setText(R.string.live_dialog_button_known);
        if (null != button) {
            // The acknowledge button only dismisses the dialog.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cjeDialog.dismiss();
                }
            });
        }
        TPShowDialogHelper.show(cjeDialog);
    }

    /**
     * Fetches realtime data for the given stock and, on success, rewrites the dialog body with its
     * turnover in place of the placeholder.
     */
    private void requestAmountNote(BaseStockData baseStockData) {
        // Cancels any earlier pending request first, so only the newest request updates the
        // dialog.
        resetView();

        requestId = RealtimeDataCallCenter.getInstance().requestRealtimeData(baseStockData, new RealtimeDataCallCenter.GetRealtimeDataDelegate() {
            @Override
            public void onGetRealtimeDataComplete(int stockType, Object data, boolean fromCache, long dataServerTs) {
                // The cast assumes the data for the sz399102 code arrives as a RealtimeLongHS
                // record.
                RealtimeLongHS realtimeLongHS = (RealtimeLongHS) data;
                // Turnover arrives in 万元 and is scaled to 元, e.g. 4200.5 becomes 4.2005E7 before
                // formatting.
                double tempDouble = TPDouble.parseDouble(String.valueOf(realtimeLongHS.bargainMoney)) * 10000;
                String text = String.valueOf(tempDouble);
                String amount = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(text);
                // Every "--" in the body becomes the formatted amount, and the whole body is
                // rendered again with the same colours and link listener.
                SocialSuperTxtHelper.showTextWithColors(amountNoteBody.replace("--", amount), dialogContentView, nameTextColor, nameBgColor,
                        new SocialURISpan.SocialURIClickListener() {
                            @Override
                            public void onStockLinkClicked() {
                                cjeDialog.dismiss();
                            }
                        });
            }

            @Override
            public void onGetRealtimeDataFailed(BaseStockData baseStockData, int stockType, int errorType, boolean fromCache) {
                // Failure is only logged, so the dialog keeps showing the "--" placeholder.
                QLog.dd("SQZPV", "onGetRealtimeDataFailed");
            }
        }, false);
    }

    /**
     * Id of the last amount request; -1 means none has been issued, so resetView has nothing to
     * cancel.
     */
    private int requestId = -1;

    @Override
    public void resetView() {
        // Only a real id (0 or more) is passed to cancelRequest.
        if (requestId >= 0) {
            RealtimeDataCallCenter.getInstance().cancelRequest(requestId);
            QLog.dd("SQZ", "cancelRequest");
        }
    }
}
