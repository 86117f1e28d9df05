/*
 * Shows a full-width dropdown of extra quote figures taken from a stock's StockRealtimeData. These
 * are up and down prices, swingDay, a bid/ask volume ratio, turnover, market and jing rates,
 * market caps, inQ/outQ and share counts. The layout is inflated once in the constructor.
 * setRealtimeData stores the data and fills the views. toggle shows the window below an anchor,
 * refills it and reports the new visibility to the listener. Views are only written, never
 * cleared, so a figure skipped on a later refresh keeps its earlier text.
 */
package com.tencent.portfolio.stockdetails.quoteprovider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.utils.NumberUtil;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.stockdetails.stockquotezone.StockQuoteZoneTextUtil;
import com.tencent.portfolio.stockpage.data.FiveRecordData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.widget.widget.ShrinkTextView;

import java.text.DecimalFormat;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
public class QuotePopupWindow extends PopupWindow {
    private View separatorView;
    private ShrinkTextView buyRatioText;
    private ShrinkTextView circulatMCText;
    private ShrinkTextView circulatSharesText;
    private Context context;
    private ShrinkTextView inQText;
    private ShrinkTextView jingRateText;
    private IPopWindowListener listener;
    private ShrinkTextView marketRateText;
    private ShrinkTextView outQText;
    private ShrinkTextView priceDownText;
    private ShrinkTextView priceUpText;
    private StockRealtimeData realtimeData;
    private ShrinkTextView swingDayText;
    private ShrinkTextView totalMCText;
    private ShrinkTextView totalSharesText;
    private ShrinkTextView turnoverText;

    /**
     * Told true after toggle shows the window and false after toggle dismisses it. Dismissal by
     * tapping the content or touching outside does not call it.
     */
    public interface IPopWindowListener {
        void onVisibilityChanged(boolean z);
    }

    public QuotePopupWindow(Context context, IPopWindowListener listener) {
        this.context = context;
        this.listener = listener;
        initViews();
    }

    public void setRealtimeData(StockRealtimeData realData) {
        this.realtimeData = realData;
        bindData();
    }

    private void initViews() {
        View window = LayoutInflater.from(this.context).inflate(R.layout.view_quotezone_popwindow, null);
        setContentView(window);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
        setWidth(-1);
        setHeight(-2);
        setFocusable(true);
        setTouchable(true);
        // A non-null background plus focusable lets an outside touch or the back key dismiss a
        // platform PopupWindow.
        setBackgroundDrawable(new BitmapDrawable());
        window.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                QuotePopupWindow.this.dismiss();
            }
        });
        this.priceUpText = (ShrinkTextView) window.findViewById(R.id.sd_quotezone_popup_priceUpText);
        this.priceDownText = (ShrinkTextView) window.findViewById(R.id.sd_quotezone_popup_priceDownText);
        this.swingDayText = (ShrinkTextView) window.findViewById(R.id.sd_quotezone_popup_swingDayText);
        this.buyRatioText = (ShrinkTextView) window.findViewById(R.id.sd_quotezone_popup_buyRatioText);
        this.turnoverText = (ShrinkTextView) window.findViewById(R.id.sd_quotezone_popup_turnoverText);
        this.marketRateText = (ShrinkTextView) window.findViewById(R.id.sd_quotezone_popup_marketRateText);
        this.jingRateText = (ShrinkTextView) window.findViewById(R.id.sd_quotezone_popup_jingRateText);
        this.circulatMCText = (ShrinkTextView) window.findViewById(R.id.sd_quotezone_popup_circulatMCText);
        this.totalMCText = (ShrinkTextView) window.findViewById(R.id.sd_quotezone_popup_totalMCText);
        this.inQText = (ShrinkTextView) window.findViewById(R.id.sd_quotezone_popup_inQText);
        this.outQText = (ShrinkTextView) window.findViewById(R.id.sd_quotezone_popup_outQText);
        this.circulatSharesText = (ShrinkTextView) window.findViewById(R.id.sd_quotezone_popup_circulatSharesText);
        this.totalSharesText = (ShrinkTextView) window.findViewById(R.id.sd_quotezone_popup_totalSharesText);
        this.separatorView = window.findViewById(R.id.sd_quotezone_popup_separatorView);
    }

    private void bindData() {
        // Without data the views keep their previous text; this is also the path when toggle runs
        // before any setRealtimeData call.
        if (this.realtimeData == null || this.realtimeData.realtimeLongHS == null) {
            return;
        }
        try {
            // Mode 0 paints the up price red and the down price green, and mode 1 swaps the two
            // colors. Any other mode keeps the current text color.
            int mode = BaseUtilsRunningStatus.getInstance().getShowMode();
            String rawPriceUp = this.realtimeData.realtimeLongHS.priceUS.toString();
            // -1 in any of its three spellings, or zero, counts as no value, and the view is left
            // untouched.
            if (rawPriceUp != null && !rawPriceUp.equals("-1") && !rawPriceUp.equals("-1.0") && !rawPriceUp.equals("-1.00") && !TextViewUtil.isZero(rawPriceUp)) {
                if (mode == 0) {
                    this.priceUpText.setTextColor(Color.RED);
                } else if (mode == 1) {
                    this.priceUpText.setTextColor(Color.GREEN);
                }
                this.priceUpText.setText(rawPriceUp);
            }
            String rawPriceDown = this.realtimeData.realtimeLongHS.priceDS.toString();
            if (rawPriceDown != null && !rawPriceDown.equals("-1") && !rawPriceDown.equals("-1.0") && !rawPriceDown.equals("-1.00") && !TextViewUtil.isZero(rawPriceDown)) {
                if (mode == 0) {
                    this.priceDownText.setTextColor(Color.GREEN);
                } else if (mode == 1) {
                    this.priceDownText.setTextColor(Color.RED);
                }
                this.priceDownText.setText(rawPriceDown);
            }
            this.swingDayText.setText(this.realtimeData.realtimeLongHS.swingDay.toStringP());
            FiveRecordData fiveRecord = this.realtimeData.realtimeLongHS.fiveRecordData;
            if (fiveRecord != null) {
                double buyTotal = fiveRecord.nBuy1.doubleValue + fiveRecord.nBuy2.doubleValue + fiveRecord.nBuy3.doubleValue + fiveRecord.nBuy4.doubleValue + fiveRecord.nBuy5.doubleValue;
                double saleTotal = fiveRecord.nSale1.doubleValue + fiveRecord.nSale2.doubleValue + fiveRecord.nSale3.doubleValue + fiveRecord.nSale4.doubleValue + fiveRecord.nSale5.doubleValue;
                // The ratio is (buy - sell) / (buy + sell) * 100 over the five bid and five ask
                // volumes. For example, buy 300 and sell 100 give 200 / 400 * 100 = 50. A zero
                // total is skipped to avoid dividing by zero.
                if (buyTotal + saleTotal != 0.0d) {
                    double buyRatio = ((buyTotal - saleTotal) / (saleTotal + buyTotal)) * 100.0d;
                    String strBuyRatio = NumberUtil.getScaleNumber((float) buyRatio, 2);
                    this.buyRatioText.setText(strBuyRatio + "%");
                }
            }
            // bargainMoney is parsed from its string form and scaled by 10000 before formatting;
            // e.g. 12.5 is passed on as "125000.0".
            Double dTurnover = Double.valueOf(Double.valueOf(this.realtimeData.realtimeLongHS.bargainMoney.toString()).doubleValue() * 10000.0d);
            String strTurnover = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(dTurnover));
            this.turnoverText.setText(strTurnover);
            // Rates within 1e-8 of zero count as absent and leave the view's earlier text.
            if (Math.abs(this.realtimeData.realtimeLongHS.marketRate.doubleValue) > 1.0E-8d) {
                this.marketRateText.setText(this.realtimeData.realtimeLongHS.marketRate.toString());
            }
            if (Math.abs(this.realtimeData.realtimeLongHS.jingRate.doubleValue) > 1.0E-8d) {
                this.jingRateText.setText(this.realtimeData.realtimeLongHS.jingRate.toString());
            }
            String info = this.realtimeData.realtimeLongHS.circulatMC.toString();
            // Caps are scaled by 1e8 and turned back into a string, so 3.2 reaches formatCjlNumber
            // as "3.2E8", because Double.toString uses exponent form from 1e7 up.
            String circulatMCShow = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(Double.parseDouble(info) * 1.0E8d));
            this.circulatMCText.setText(circulatMCShow);
            String info1 = this.realtimeData.realtimeLongHS.totalMC.toString();
            String totalMCShow = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(Double.parseDouble(info1) * 1.0E8d));
            this.totalMCText.setText(totalMCShow);
            // inQ is divided by 10000. At 25000 this gives 2.50 with 万. At 40 it gives 0.004,
            // which formats as 0.00 and shows 0. At 80 it gives 0.008, which rounds to 0.01, so
            // the raw inQ is shown instead, through formatCjlNumber when isDecimal accepts it.
            Double dInQ = Double.valueOf(this.realtimeData.realtimeLongHS.inQ / 10000.0d);
            String strInQ;
            if (dInQ.doubleValue() >= 1.0d) {
                strInQ = new DecimalFormat("0.00").format(dInQ) + "万";
            } else if ("0.00".equals(new DecimalFormat("0.00").format(dInQ))) {
                strInQ = "0";
            } else {
                String inq = String.valueOf(this.realtimeData.realtimeLongHS.inQ);
                strInQ = StockQuoteZoneTextUtil.getInstance().isDecimal(inq) ? StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(this.realtimeData.realtimeLongHS.inQ)) : String.valueOf(this.realtimeData.realtimeLongHS.inQ);
            }
            this.inQText.setText(strInQ);
            // Same three-way formatting as for inQ.
            Double dOutQ = Double.valueOf(this.realtimeData.realtimeLongHS.outQ / 10000.0d);
            String strOutQ;
            if (dOutQ.doubleValue() >= 1.0d) {
                strOutQ = new DecimalFormat("0.00").format(dOutQ) + "万";
            } else if ("0.00".equals(new DecimalFormat("0.00").format(dOutQ))) {
                strOutQ = "0";
            } else {
                String outq = String.valueOf(this.realtimeData.realtimeLongHS.outQ);
                strOutQ = StockQuoteZoneTextUtil.getInstance().isDecimal(outq) ? StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(this.realtimeData.realtimeLongHS.outQ)) : String.valueOf(this.realtimeData.realtimeLongHS.outQ);
            }
            this.outQText.setText(strOutQ);
            // Share counts are cap divided by latest price and are skipped when the price is zero.
            // For example, circulatMC 50 at price 10 passes 5.0 to getScaleNumber with scale 2,
            // shown with 亿.
            if (this.realtimeData.realtimeLongHS.latestPrice.doubleValue != 0.0d) {
                double circulatShares = this.realtimeData.realtimeLongHS.circulatMC.doubleValue / this.realtimeData.realtimeLongHS.latestPrice.doubleValue;
                String circulatShares2 = NumberUtil.getScaleNumber((float) circulatShares, 2);
                this.circulatSharesText.setText(circulatShares2 + "亿");
                double totalShares = this.realtimeData.realtimeLongHS.totalMC.doubleValue / this.realtimeData.realtimeLongHS.latestPrice.doubleValue;
                String totalShares2 = NumberUtil.getScaleNumber((float) totalShares, 2);
                this.totalSharesText.setText(totalShares2 + "亿");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each time the window opens, bindData runs again after it is shown, so the views reflect the
     * most recently stored data.
     */
    public void toggle(View v) {
        if (isShowing()) {
            dismiss();
            if (this.listener != null) {
                this.listener.onVisibilityChanged(false);
                return;
            }
            return;
        }
        showAsDropDown(v);
        bindData();
        if (this.listener != null) {
            this.listener.onVisibilityChanged(true);
        }
    }
}
