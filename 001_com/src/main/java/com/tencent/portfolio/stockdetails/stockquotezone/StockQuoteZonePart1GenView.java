/*
 * Shows a quote's latest price, change amount and change percent, colours them by the change's
 * sign, and shows a status label for non-trading states and a delay label for delayed US quotes.
 * updateRealtimeData picks the market-specific record by stock type, stores its values as strings
 * in the text fields, calls updateByStockStatus to reset visibility and colours, then calls
 * refreshDisplay once a width is known. onSizeChanged and onMeasure record viewWidth and
 * halfWidth, which refreshDisplay uses as the fitting widths, so text is only sized after layout.
 * The update methods read stockData, which only the BaseStockData constructor sets.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

public class StockQuoteZonePart1GenView extends StockQuoteZonePart1BaseView {

    private TextView priceView = null;
    private TextView changeView = null;
    private TextView changePercentView = null;
    private TextView statusLabel;
    private TextView delayLabel;

    /**
     * The full and half width of the view in pixels, 0 until layout. refreshDisplay fits the price
     * to viewWidth and each change text to halfWidth; for example, a width of 720 gives a
     * halfWidth of 360.
     */
    private int halfWidth;
    private int viewWidth;

    // 实时数据
    private StockRealtimeData realtimeData = null;
    private BaseStockData stockData = null;

    /**
     * String forms of the current record's values, written by updateRealtimeData and read by
     * refreshDisplay. They are null until the first update with a matching record, and a later
     * update with no matching record leaves them unchanged.
     */
    private String latestPriceText;
    private String yesterdayPriceText;
    private String changeText;
    private String changeAmountText;
    private String changePercentText;

    public StockQuoteZonePart1GenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater.inflate(R.layout.stockquotezone_gen_view, this);
        initViews();
    }

    public StockQuoteZonePart1GenView(Context context, BaseStockData stockData) {
        super(context);
        this.stockData = stockData;
        // The layout must be inflated before initViews, because findViewById only finds the
        // inflated children.
        inflater.inflate(R.layout.stockquotezone_gen_view, this);
        initViews();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only a changed width updates the fields. The redraw is skipped until realtimeData has
        // been set.
        if (viewWidth != w) {
            viewWidth = w;
            halfWidth = w / 2;
            if (realtimeData != null) {
                refreshDisplay();
            }
        }
    }

    private void initViews() {
        priceView = (TextView) findViewById(R.id.sqz_gen_price);
        changeView = (TextView) findViewById(R.id.sqz_gen_l_price);
        changePercentView = (TextView) findViewById(R.id.sqz_gen_l_precent);
        statusLabel = (TextView) findViewById(R.id.sqz_gen_l_all);
        delayLabel = (TextView) findViewById(R.id.sqz_gen_yan);
        // Leaves the views in the neutral "--" state until the first data arrives.
        resetView();
    }

    /**
     * Sets the neutral state: a blank price, "--" for both change texts, and grey or skin colours.
     * statusLabel's text and visibility are not touched.
     */
    public void resetView() {
        priceView.setTextColor(SkinResourcesUtils.getColor(R.color.quote_provider_part_one_status_text_color));
        changeView.setTextColor(Color.GRAY);
        changePercentView.setTextColor(Color.GRAY);

        priceView.setText("");
        changeView.setText("--");
        changePercentView.setText("--");
        delayLabel.setText("");
    }

    /**
     * Resets the colours first, then sets visibility and text from mStockStatus. 'U', 'S', 'Z' and
     * 'D' show statusLabel with its text and hide both change views, and 'U' and 'D' also write
     * "0.00" as the price. 'O' and any other status hide statusLabel, show all three values and
     * blank them to "" and "--". Visibility set here persists, so the change views stay hidden
     * until an 'O' or other status comes in.
     */
    public void updateByStockStatus() {
        priceView.setTextColor(SkinResourcesUtils.getColor(R.color.quote_provider_part_one_status_text_color));
        changeView.setTextColor(Color.GRAY);
        changePercentView.setTextColor(Color.GRAY);


        switch (stockData.mStockStatus) {
            case 'U':
                statusLabel.setVisibility(VISIBLE);
                statusLabel.setText("未上市");

                priceView.setText("0.00");
                priceView.setTextColor(SkinResourcesUtils.getColor(R.color.quote_provider_part_one_status_text_color));
                statusLabel.setTextColor(SkinResourcesUtils.getColor(R.color.quote_provider_part_one_status_text_color));

                changeView.setVisibility(GONE);
                changePercentView.setVisibility(GONE);
                break;
            case 'S':
                statusLabel.setVisibility(VISIBLE);
                statusLabel.setText("停牌");
                statusLabel.setTextColor(SkinResourcesUtils.getColor(R.color.quote_provider_part_one_status_text_color));
                priceView.setTextColor(SkinResourcesUtils.getColor(R.color.quote_provider_part_one_status_text_color));

                changeView.setVisibility(GONE);
                changePercentView.setVisibility(GONE);
                break;
            case 'Z':
                statusLabel.setVisibility(VISIBLE);
                statusLabel.setText("暂停上市");
                statusLabel.setTextColor(SkinResourcesUtils.getColor(R.color.quote_provider_part_one_status_text_color));

                priceView.setTextColor(SkinResourcesUtils.getColor(R.color.quote_provider_part_one_status_text_color));

                changeView.setVisibility(GONE);
                changePercentView.setVisibility(GONE);
                break;
            case 'D':

                statusLabel.setVisibility(VISIBLE);
                statusLabel.setText("退市");
                statusLabel.setTextColor(SkinResourcesUtils.getColor(R.color.quote_provider_part_one_status_text_color));

                priceView.setText("0.00");
                priceView.setTextColor(SkinResourcesUtils.getColor(R.color.quote_provider_part_one_status_text_color));

                changeView.setVisibility(GONE);
                changePercentView.setVisibility(GONE);
                break;
            case 'O':
                statusLabel.setVisibility(GONE);

                priceView.setVisibility(VISIBLE);
                changeView.setVisibility(VISIBLE);
                changePercentView.setVisibility(VISIBLE);

                priceView.setText("");
                changeView.setText("--");
                changePercentView.setText("--");
                break;
            default:
                statusLabel.setVisibility(GONE);

                priceView.setVisibility(VISIBLE);
                changeView.setVisibility(VISIBLE);
                changePercentView.setVisibility(VISIBLE);

                priceView.setText("");
                changeView.setText("--");
                changePercentView.setText("--");
                break;
        }
    }

    private void refreshDisplay() {
        double changeDoubleValue = 0.0;
        // The price block only runs when latestPriceText is non-empty, so a null or empty price
        // leaves priceView's text and colour as updateByStockStatus set them.
        if (latestPriceText != null && !"".equals(latestPriceText)) {

            // Indices (isZS) pass 35 instead of 40 as the size argument.
            if (stockData.isZS()) {
                TextViewUtil.setAndShrinkTextSize(priceView, viewWidth, latestPriceText, 35);
            } else {
                TextViewUtil.setAndShrinkTextSize(priceView, viewWidth, latestPriceText, 40);
            }

            Double latestDoubleValue = 0.0;
            Double yesterdayDoubleValue = 0.0;
            // One parse failure leaves the later values unparsed. The change is parsed first, so
            // only an unparseable change leaves changeDoubleValue at 0.0 and the neutral colour.
            try {
                changeDoubleValue = Double.parseDouble(changeText);
                latestDoubleValue = Double.valueOf(Double.parseDouble(latestPriceText));
                yesterdayDoubleValue = Double.valueOf(Double.parseDouble(yesterdayPriceText));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A change within 1e-8 of zero counts as no change, so all three views get the colour
            // for 0.0. For example, changeText "0.0" parses to 0.0 and gets the neutral colour,
            // while "-0.12" passes -0.12 to all three views.
            if (Math.abs(changeDoubleValue) < 1e-8) {
                TextViewUtil.updateColorByValue(priceView, 0.0, true);
                TextViewUtil.updateColorByValue(changeView, 0.0, true);
                TextViewUtil.updateColorByValue(changePercentView, 0.0, true);
            } else {
                TextViewUtil.updateColorByValue(priceView, changeDoubleValue, true);
                TextViewUtil.updateColorByValue(changeView, changeDoubleValue, true);
                TextViewUtil.updateColorByValue(changePercentView, changeDoubleValue, true);
            }
        }

        // In every branch of updateRealtimeData, changeAmountText holds the same value as
        // changeText, so the sign test on changeText decides the prefix for the amount. "0.35"
        // shows "+0.35" and "-0.2" stays "-0.2". "0.0" gets no "+" because its magnitude is under
        // 1e-6, and unparseable text keeps 0, so it gets no "+" either.
        if (changeText != null && !"".equals(changeText)) {
            changeDoubleValue = 0;
            try {
                changeDoubleValue = Double.parseDouble(changeText);
            } catch (Exception e) {

            }
            if (!changeText.startsWith("-") && Math.abs(changeDoubleValue) >= 1e-6) {
                TextViewUtil.setAndShrinkTextSize(changeView, halfWidth, "+" + changeAmountText, 18);
            } else {
                TextViewUtil.setAndShrinkTextSize(changeView, halfWidth, changeAmountText, 18);
            }

        }
        // The emptiness test reads changePercentView's current text, not changePercentText;
        // resetView and updateByStockStatus set that text to "--".
        if (changePercentText != null && !"".equals(changePercentView.getText())) {
            // Only the exact strings "0.00", "0.0" and "0" skip the "+".
            if (changePercentText.startsWith("-") || changePercentText.equals("0.00") || changePercentText.equals("0.0") || changePercentText.equals("0")) {
                TextViewUtil.setAndShrinkTextSize(changePercentView, halfWidth, changePercentText + "%", 18);
            } else {
                // Any other value gets a "+": "1.23" becomes "+1.23%" and "0.000" becomes
                // "+0.000%".
                TextViewUtil.setAndShrinkTextSize(changePercentView, halfWidth, "+" + changePercentText + "%", 18);
            }
        }
    }


    /**
     * 解析并设置实时数据
     */
    @Override
    public void updateRealtimeData(StockRealtimeData realtimeData) {
        // The argument is dereferenced below without a null check, so it must be non-null.
        this.realtimeData = realtimeData;

        // The first matching market group wins, and a stock type in no group keeps the previous
        // strings. When their record is null, HS, HK and US skip only the assignments and still
        // refresh. KJ and WH return early instead, which also skips updateByStockStatus and
        // refreshDisplay.
        if (this.stockData.isHSGP() || this.stockData.isHSZS() || this.stockData.isFJ() || this.stockData.isHSQZ() || this.stockData.isZQ() || stockData.isHSPT()) {
            if (this.realtimeData.realtimeLongHS != null) {
                this.latestPriceText = String.valueOf(this.realtimeData.realtimeLongHS.latestPrice);
                this.changeText = String.valueOf(this.realtimeData.realtimeLongHS.priceUD);
                this.changeAmountText = String.valueOf(this.realtimeData.realtimeLongHS.priceUD);
                this.changePercentText = String.valueOf(this.realtimeData.realtimeLongHS.priceUDPercent);
                this.yesterdayPriceText = String.valueOf(this.realtimeData.realtimeLongHS.cqYesterday);
            }
        } else if (this.stockData.isHKGP() || this.stockData.isHKZS() || this.stockData.isHKQZ()) {
            if (this.realtimeData.realtimeLongHK != null) {
                this.latestPriceText = String.valueOf(this.realtimeData.realtimeLongHK.latestPrice);
                this.changeText = String.valueOf(this.realtimeData.realtimeLongHK.priceUD);
                this.changeAmountText = String.valueOf(this.realtimeData.realtimeLongHK.priceUD);
                this.changePercentText = String.valueOf(this.realtimeData.realtimeLongHK.priceUDPercent);
                this.yesterdayPriceText = String.valueOf(this.realtimeData.realtimeLongHK.cqYesterday);
            }
        } else if (this.stockData.isUSGP() || this.stockData.isUSZS()) {
            if (this.realtimeData.realtimeLongUS != null) {
                this.latestPriceText = String.valueOf(this.realtimeData.realtimeLongUS.latestPrice);
                this.changeText = String.valueOf(this.realtimeData.realtimeLongUS.priceUD);
                this.changeAmountText = String.valueOf(this.realtimeData.realtimeLongUS.priceUD);
                this.changePercentText = String.valueOf(this.realtimeData.realtimeLongUS.priceUDPercent);
                this.yesterdayPriceText = String.valueOf(this.realtimeData.realtimeLongUS.cqYesterday);
                // Only the US branch updates delayLabel. For other markets it keeps whatever state
                // it already had.
                updateDelayLabel();
            }
        } else if (this.stockData.isKJ()) {
            if (this.realtimeData.fundJingzhiRTData == null) {
                return;
            }
            this.latestPriceText = String.valueOf(this.realtimeData.fundJingzhiRTData.unitJingZhi);
            this.changeText = String.valueOf(this.realtimeData.fundJingzhiRTData.priceUD);
            this.changeAmountText = String.valueOf(this.realtimeData.fundJingzhiRTData.priceUD);
            this.changePercentText = String.valueOf(this.realtimeData.fundJingzhiRTData.priceUDPercent);
            this.yesterdayPriceText = String.valueOf(this.realtimeData.fundJingzhiRTData.unitJingZhiYesterday);
        } else if (this.stockData.isWH()) {
            if (this.realtimeData.realtimeLongWH == null) {
                return;
            }
            this.latestPriceText = String.valueOf(this.realtimeData.realtimeLongWH.latestPrice);
            this.changeText = String.valueOf(this.realtimeData.realtimeLongWH.priceUD);
            this.changeAmountText = String.valueOf(this.realtimeData.realtimeLongWH.priceUD);
            this.changePercentText = String.valueOf(this.realtimeData.realtimeLongWH.priceUDPercent);
            this.yesterdayPriceText = String.valueOf(this.realtimeData.realtimeLongWH.cqYesterday);
        }

        // Runs before refreshDisplay because it puts colours back to their neutral values and
        // change texts back to "--". refreshDisplay then overwrites the price, colours and texts
        // it has data for, including a "0.00" price written here.
        updateByStockStatus();

        // Before the first layout the width is 0 and text cannot be fitted. onSizeChanged or
        // onMeasure calls refreshDisplay once a width exists.
        if (viewWidth <= 0) {
            return;
        }

        refreshDisplay();
    }

    /**
     * Checks each link of the chain for null, since realtimeLongUS may be null.
     */
    private boolean isDelayedUS(StockRealtimeData data) {
        return data != null &&
                data.realtimeLongUS != null &&
                data.realtimeLongUS.isDelay;
    }

    private void updateDelayLabel() {
        // The label shows only when all three conditions hold: MarketsStatus returns true for this
        // stock, the US record has isDelay set, and mStockStatus is 'O'. Otherwise it is hidden.
        if (MarketsStatus.shared().getMarketStatuesByStock(stockData) && isDelayedUS(realtimeData) && stockData.mStockStatus == 'O') {
            delayLabel.setTextColor(Color.GRAY);
            delayLabel.setVisibility(VISIBLE);
            delayLabel.setText("延迟");
        } else {
            delayLabel.setVisibility(GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Exceptions from the layout measure pass are passed on to the caller.
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            throw e;
        }
        // getWidth() is the width from the last layout and is 0 before the first one, so nothing
        // is fitted until then.
        if (this.getWidth() == 0) {
            return;
        }
        viewWidth = this.getWidth();
        halfWidth = this.getWidth() / 2;
        // refreshDisplay skips each block whose text field is still null, so this call changes
        // nothing before the first data arrives.
        refreshDisplay();
    }
}
