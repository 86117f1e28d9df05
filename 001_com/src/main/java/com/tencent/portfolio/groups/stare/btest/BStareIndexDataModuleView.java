/*
 * Index card for the stare screen, showing one market index: its price, change, percent change,
 * counts of rising, flat and falling stocks, turnover, and a market status label. The view binds
 * its children once inflation finishes and registers as a market status listener. bindStock sets
 * the name and status for a stock, and updateRealtimeData fills the quote fields. Which quote
 * fields appear depends on whether the index is a Shanghai/Shenzhen (HS), Hong Kong (HK) or US
 * index. onMarketStatusChanged recomputes the status label from the stock saved by bindStock, so
 * bindStock should run before status changes arrive.
 */
package com.tencent.portfolio.groups.stare.btest;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.stockdetails.stockquotezone.StockQuoteZoneTextUtil;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.widget.UpDownFlatView;

import java.text.DecimalFormat;

/**
 * Views start unbound; bindViews must run (via onFinishInflate) before any bind or update call.
 */
public class BStareIndexDataModuleView extends LinearLayout implements MarketsStatus.MarketStatucChangedListener {
    public BStareIndexDataModuleView(Context context) {
        super(context);
    }

    public BStareIndexDataModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BStareIndexDataModuleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private TextView indexNameView;
    private TextView indexPriceView;
    private TextView changeView;
    private TextView changePercentView;
    private UpDownFlatView upDownView;

    private TextView upCountView;
    private TextView evenCountView;
    private TextView downCountView;

    private TextView bargainMoneyView;
    private TextView bargainCountView;

    private View bargainMoneyLayout;
    private View bargainCountLayout;

    private TextView statusView;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children can only be found after inflation, so binding waits until now rather than in a
        // constructor.
        bindViews();
    }

    public void bindViews() {
        indexNameView = (TextView) findViewById(R.id.index_block_index_name);
        indexPriceView = (TextView) findViewById(R.id.index_block_index);
        changeView = (TextView) findViewById(R.id.index_block_index_change);
        changePercentView = (TextView) findViewById(R.id.index_block_index_changes);

        upDownView = (UpDownFlatView) findViewById(R.id.index_zdp_view);
        upCountView = (TextView) findViewById(R.id.index_block_index_up);
        evenCountView = (TextView) findViewById(R.id.index_block_index_even);
        downCountView = (TextView) findViewById(R.id.index_block_index_down);

        bargainMoneyView = (TextView) findViewById(R.id.index_block_bargainMoney_text);
        bargainCountView = (TextView) findViewById(R.id.index_block_bargainCount_text);

        bargainMoneyLayout = findViewById(R.id.index_block_bargainMoney);
        bargainCountLayout = findViewById(R.id.index_block_bargainCount);

        statusView = (TextView) findViewById(R.id.stare_index_status);
        // Registers this view with the shared MarketsStatus, so onMarketStatusChanged fires from
        // then on; every call to bindViews registers once more.
        MarketsStatus.shared().addMarketStatusChangedListener(this);
    }

    /**
     * Saved by bindStock so onMarketStatusChanged can look up the status for the same stock later.
     */
    private BaseStockData stockData;

    /**
     * Sets the name and status label at once, without waiting for realtime data or a market status
     * event.
     */
    public void bindStock(BaseStockData stockData) {
        this.stockData = stockData;
        indexNameView.setText(stockData.mStockName);

        String statusStr = MarketsStatus.shared().getMarketStatuesDescByStock(this.stockData);
        // A null, empty or single-space description hides the label entirely.
        if (TextUtils.isEmpty(statusStr) || " ".equals(statusStr)) {
            statusView.setVisibility(GONE);
        } else {
            // Any closed-market text other than the midday break is shortened to the plain 休市 so
            // it fits the small label.
            if (statusStr.contains("休市") && !statusStr.equals("午间休市")) {
                statusStr = "休市";
            }
            statusView.setVisibility(VISIBLE);
            // Longer text uses a smaller size: 午间休市 has 4 characters and gets size 7, while 休市 has
            // 2 and gets size 9.
            if (statusStr.length() > 3) {
                statusView.setTextSize(7);
            } else {
                statusView.setTextSize(9);
            }
            statusView.setText(statusStr);
        }
    }

    public void updateRealtimeData(BaseStockData stockItem, StockRealtimeData newRealtimeData) {
        // Both turnover rows are hidden first, so each market branch shows only its own rows and
        // nothing stale stays visible from a previous stock.
        bargainMoneyLayout.setVisibility(GONE);
        bargainCountLayout.setVisibility(GONE);

        // With a null stock or null data, the method only leaves both turnover rows hidden; the
        // price, name and count texts keep their old values.
        if (stockItem != null && newRealtimeData != null) {
            // HK branch: shows the turnover-money row only. The HS branch shows both rows, and the
            // US branch shows only the count row.
            if (stockItem.isHKZS() && newRealtimeData.realtimeLongHK != null) {
                bargainMoneyLayout.setVisibility(VISIBLE);
                // Holds the rising, flat and falling counts in that order for the bar; a missing
                // count stays 0, while its text view keeps whatever it showed before.
                int[]  uds = new int[3];

                // The double is truncated to int for the bar, while the label shows the number's
                // own toString plus 家.
                if (newRealtimeData.realtimeLongHK.realtimeZSHK != null && newRealtimeData.realtimeLongHK.realtimeZSHK.ticketNumberU != null) {
                    uds[0] = (int) newRealtimeData.realtimeLongHK.realtimeZSHK.ticketNumberU.doubleValue;
                    upCountView.setText(newRealtimeData.realtimeLongHK.realtimeZSHK.ticketNumberU.toString() + "家");
                }
                if (newRealtimeData.realtimeLongHK.realtimeZSHK != null && newRealtimeData.realtimeLongHK.realtimeZSHK.ticketNumberC != null) {
                    uds[1] = (int) newRealtimeData.realtimeLongHK.realtimeZSHK.ticketNumberC.doubleValue;
                    evenCountView.setText(newRealtimeData.realtimeLongHK.realtimeZSHK.ticketNumberC.toString() + "家");
                }
                if (newRealtimeData.realtimeLongHK.realtimeZSHK != null && newRealtimeData.realtimeLongHK.realtimeZSHK.ticketNumberD != null) {
                    uds[2] = (int) newRealtimeData.realtimeLongHK.realtimeZSHK.ticketNumberD.doubleValue;
                    downCountView.setText(newRealtimeData.realtimeLongHK.realtimeZSHK.ticketNumberD.toString() + "家");
                }

                // The bar is always given all three slots, even if some counts were missing.
                upDownView.setUpDownCount(uds);

                try {
                    // Money is scaled by 10000 before formatting; for example bargainMoney 12.5
                    // becomes "125000.0" passed to formatCjlNumber. A parse or format failure is
                    // caught and logged, and the old text stays.
                    Double numberAsDouble = Double.parseDouble(String.valueOf(newRealtimeData.realtimeLongHK.bargainMoney)) * 10000;
                    String bargainMoneyStr = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(numberAsDouble));
                    bargainMoneyView.setText(bargainMoneyStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (stockItem.isHSZS() && newRealtimeData.realtimeLongHS != null) {
                // HS indices show both money and volume; volume gets the 手 suffix.
                bargainMoneyLayout.setVisibility(VISIBLE);
                bargainCountLayout.setVisibility(VISIBLE);
                int[]  uds = new int[3];

                if (newRealtimeData.realtimeLongHS.realtimeZSHS != null && newRealtimeData.realtimeLongHS.realtimeZSHS.ticketNumberU != null) {
                    uds[0] = (int) newRealtimeData.realtimeLongHS.realtimeZSHS.ticketNumberU.doubleValue;
                    upCountView.setText(newRealtimeData.realtimeLongHS.realtimeZSHS.ticketNumberU.toString() + "家");
                }
                if (newRealtimeData.realtimeLongHS.realtimeZSHS != null && newRealtimeData.realtimeLongHS.realtimeZSHS.ticketNumberC != null) {
                    uds[1] = (int) newRealtimeData.realtimeLongHS.realtimeZSHS.ticketNumberC.doubleValue;
                    evenCountView.setText(newRealtimeData.realtimeLongHS.realtimeZSHS.ticketNumberC.toString() + "家");
                }
                if (newRealtimeData.realtimeLongHS.realtimeZSHS != null && newRealtimeData.realtimeLongHS.realtimeZSHS.ticketNumberD != null) {
                    uds[2] = (int) newRealtimeData.realtimeLongHS.realtimeZSHS.ticketNumberD.doubleValue;
                    downCountView.setText(newRealtimeData.realtimeLongHS.realtimeZSHS.ticketNumberD.toString() + "家");
                }

                upDownView.setUpDownCount(uds);

                try {
                    // A failure in the count formatting skips the money update too, since both
                    // share one try block.
                    String bargainCountStr = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(newRealtimeData.realtimeLongHS.bargainCount));
                    bargainCountView.setText(bargainCountStr + "手");

                    Double numberAsDouble = Double.parseDouble(String.valueOf(newRealtimeData.realtimeLongHS.bargainMoney)) * 10000;
                    String bargainMoneyStr = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(numberAsDouble));
                    bargainMoneyView.setText(bargainMoneyStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (stockItem.isUSZS() && newRealtimeData.realtimeLongUS != null) {
                // US indices show only volume, suffixed 股, and no turnover money.
                bargainCountLayout.setVisibility(VISIBLE);
                int[]  uds = new int[3];

                if (newRealtimeData.realtimeLongUS.realtimeZSUS != null && newRealtimeData.realtimeLongUS.realtimeZSUS.ticketNumberU != null) {
                    uds[0] = (int) newRealtimeData.realtimeLongUS.realtimeZSUS.ticketNumberU.doubleValue;
                    upCountView.setText(newRealtimeData.realtimeLongUS.realtimeZSUS.ticketNumberU.toString() + "家");
                }
                if (newRealtimeData.realtimeLongUS.realtimeZSUS != null && newRealtimeData.realtimeLongUS.realtimeZSUS.ticketNumberC != null) {
                    uds[1] = (int) newRealtimeData.realtimeLongUS.realtimeZSUS.ticketNumberC.doubleValue;
                    evenCountView.setText(newRealtimeData.realtimeLongUS.realtimeZSUS.ticketNumberC.toString() + "家");
                }
                if (newRealtimeData.realtimeLongUS.realtimeZSUS != null && newRealtimeData.realtimeLongUS.realtimeZSUS.ticketNumberD != null) {
                    uds[2] = (int) newRealtimeData.realtimeLongUS.realtimeZSUS.ticketNumberD.doubleValue;
                    downCountView.setText(newRealtimeData.realtimeLongUS.realtimeZSUS.ticketNumberD.toString() + "家");
                }

                upDownView.setUpDownCount(uds);

                try {
                    String bargainCountStr = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(newRealtimeData.realtimeLongUS.bargainCount));
                    bargainCountView.setText(bargainCountStr + "股");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Runs for every market type; if the type matched none of the three branches,
            // updatePriceViews finds no data and changes nothing.
            updatePriceViews(stockItem, newRealtimeData);
            indexNameView.setText(stockItem.mStockName);
        }
    }

    /**
     * Reduces each market's realtime block to four strings, then sets the price, change and
     * percent texts and colours the three views by the change's sign. progress and progressNum
     * both come from priceUD: progress is reformatted only to decide the sign, and progressNum is
     * shown unchanged. If the matching realtime block is null, every string stays empty and each
     * view keeps its old text.
     */
    private void updatePriceViews(BaseStockData stockData, StockRealtimeData newRealtimeData) {
        String latestPrice = "";
        String progress = "";
        String progressp = "";
        String progressNum = "";

        // 将数据类型对齐
        if (stockData.isHSZS()) {
            // Each market block is read only when the stock's type matches it, so the three
            // branches are mutually exclusive.
            if (newRealtimeData.realtimeLongHS != null) {
                latestPrice = String.valueOf(newRealtimeData.realtimeLongHS.latestPrice);
                progress = String.valueOf(newRealtimeData.realtimeLongHS.priceUD);
                progressp = String.valueOf(newRealtimeData.realtimeLongHS.priceUDPercent);
                progressNum = String.valueOf(newRealtimeData.realtimeLongHS.priceUD);
            }
        } else if (stockData.isHKZS()) {
            if (newRealtimeData.realtimeLongHK != null) {
                latestPrice = String.valueOf(newRealtimeData.realtimeLongHK.latestPrice);
                progress = String.valueOf(newRealtimeData.realtimeLongHK.priceUD);
                progressp = String.valueOf(newRealtimeData.realtimeLongHK.priceUDPercent);
                progressNum = String.valueOf(newRealtimeData.realtimeLongHK.priceUD);
            }
        } else if (stockData.isUSZS()) {
            if (newRealtimeData.realtimeLongUS != null) {
                latestPrice = String.valueOf(newRealtimeData.realtimeLongUS.latestPrice);
                progress = String.valueOf(newRealtimeData.realtimeLongUS.priceUD);
                progressp = String.valueOf(newRealtimeData.realtimeLongUS.priceUDPercent);
                progressNum = String.valueOf(newRealtimeData.realtimeLongUS.priceUD);
            }
        }

        // Colours are only updated when a price is present; if priceUD does not parse, f stays 0
        // and all three views get the neutral colour.
        if (latestPrice != null && !"".equals(latestPrice)) {
            indexPriceView.setText(latestPrice);
            double f = 0;
            try {
                f = Double.parseDouble(progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Values within 1e-8 of zero count as zero, so tiny float noise such as 1e-12 does not
            // colour the views as up or down.
            if (Math.abs(f) < 0.00000001) {
                TextViewUtil.updateColorByValue(indexPriceView, 0, true);
                TextViewUtil.updateColorByValue(changeView, 0, true);
                TextViewUtil.updateColorByValue(changePercentView, 0, true);
            } else {
                TextViewUtil.updateColorByValue(indexPriceView, f, true);
                TextViewUtil.updateColorByValue(changeView, f, true);
                TextViewUtil.updateColorByValue(changePercentView, f, true);
            }
        }

        // Rounds to three decimals so near-zero values show without a sign: 0.0004 formats to
        // "0.000" and gets no plus, 1.5 becomes "1.500" and shows "+1.5", and -0.2 shows as
        // "-0.2".
        if (progress != null && !"".equals(progress)) {
            DecimalFormat decimalFormat = new DecimalFormat("0.000");
            try {
                // If parsing fails, progress keeps its raw text and the sign check below runs on
                // that text.
                progress = decimalFormat.format(Double.parseDouble(String.valueOf(progress)));
            } catch (NumberFormatException ex) {

            }

            if (progress.startsWith("-") || progress.equals("0.000")) {
                changeView.setText(progressNum);
            } else {
                changeView.setText("+" + progressNum);
            }
        }

        if (progressp != null && !"".equals(progressp)) {
            // No formatting here: "-0.5" is shown as "-0.5%", "0.00" and "0" get no sign, and 1.23
            // becomes "+1.23%".
            if (progressp.startsWith("-") || progressp.equals("0.00") || progressp.equals("0")) {
                changePercentView.setText(progressp + "%");
            } else {
                changePercentView.setText("+" + progressp + "%");
            }
        }
    }

    @Override
    public void onMarketStatusChanged(boolean[] states) {
        // 更新状态文案
        String statusStr = MarketsStatus.shared().getMarketStatuesDescByStock(stockData);
        // Same label rules as bindStock (blank hides it, closed-market text is shortened, size by
        // length), applied to the stock saved there; the states array is not used.
        if (TextUtils.isEmpty(statusStr) || " ".equals(statusStr)) {
            statusView.setVisibility(GONE);
        } else {
            if (statusStr.contains("休市") && !statusStr.equals("午间休市")) {
                statusStr = "休市";
            }
            statusView.setVisibility(VISIBLE);
            if (statusStr.length() > 3) {
                statusView.setTextSize(7);
            } else {
                statusView.setTextSize(9);
            }
            statusView.setText(statusStr);
        }
    }
}
