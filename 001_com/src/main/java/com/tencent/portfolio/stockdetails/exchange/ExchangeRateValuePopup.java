/*
 * Drop-down popup that restates one market value in CNY, HKD and USD side by side. The constructor
 * inflates three identical row layouts, binds each row's views, labels the currencies and fills
 * the rate lines. marketType picks which row is the default, which two rows show rates and which
 * conversion runs. setInputValue then stores the value and writes all three amounts, converting
 * with rates read from ExchangeRateDataCenter at that moment. show opens the popup under the
 * anchor view, and a tap on the root layout closes it.
 */
package com.tencent.portfolio.stockdetails.exchange;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.stockquotezone.StockQuoteZoneTextUtil;
import com.tencent.portfolio.widget.OrientationDetectPopupWindow;

public class ExchangeRateValuePopup extends OrientationDetectPopupWindow {
    /**
     * The view the popup drops down from; show() also measures it on API 24 and 25.
     */
    private View anchorView;
    private TextView cnyValueText;
    private TextView cnyRateText;
    private TextView cnyCurrencyText;
    private ImageView cnyLogo;
    private TextView hkdValueText;
    private TextView hkdRateText;
    private TextView hkdCurrencyText;
    private ImageView hkdLogo;
    private TextView usdValueText;
    private TextView usdRateText;
    private TextView usdCurrencyText;
    private ImageView usdLogo;
    /**
     * Codes 10001, 10002/10005 and 10003/10004 make the CNY, HKD and USD row the default; any
     * other code leaves rates and amounts blank.
     */
    private int marketType;
    /**
     * Null until setInputValue is called, and refreshValues does nothing while it is null.
     */
    private String inputValue;
    public ExchangeRateValuePopup(Context context, View v, int marketType) {
        super();
        View view = View.inflate(context, R.layout.market_value_exchange_rate_popup_window, null);
        setContentView(view);
        anchorView = v;
        this.marketType = marketType;
        // Full width and content height by default; show() may override the height.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setBackgroundDrawable(new BitmapDrawable());
        }
        //findViewById
        View cnyLayoutView = view.findViewById(R.id.market_value_layout1);
        cnyValueText = cnyLayoutView.findViewById(R.id.current_market_value_text);
        cnyCurrencyText = cnyLayoutView.findViewById(R.id.current_currency_text);
        cnyRateText = cnyLayoutView.findViewById(R.id.current_exchange_rate_text);
        cnyLogo = cnyLayoutView.findViewById(R.id.current_currency_logo);

        View hkLayoutView = view.findViewById(R.id.market_value_layout2);
        hkdValueText = hkLayoutView.findViewById(R.id.current_market_value_text);
        hkdCurrencyText = hkLayoutView.findViewById(R.id.current_currency_text);
        hkdRateText = hkLayoutView.findViewById(R.id.current_exchange_rate_text);
        hkdLogo = hkLayoutView.findViewById(R.id.current_currency_logo);

        View usLayoutView = view.findViewById(R.id.market_value_layout3);
        usdValueText = usLayoutView.findViewById(R.id.current_market_value_text);
        usdCurrencyText = usLayoutView.findViewById(R.id.current_currency_text);
        usdRateText = usLayoutView.findViewById(R.id.current_exchange_rate_text);
        usdLogo = usLayoutView.findViewById(R.id.current_currency_logo);

        // Tapping the popup's root layout dismisses it, in addition to the outside touches enabled
        // above.
        view.findViewById(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Rate lines are filled once here from whatever the data center holds now; rates loaded
        // later appear only in a newly built popup.
        initLabels();
    }

    public void show() {
        // On API 24 and 25 the height is set by hand, in a runnable posted to the anchor, to the
        // space below the anchor: a 1920-pixel screen with the anchor's visible bottom at 400
        // gives 1520.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1)) {
            anchorView.post(new Runnable() {
                @Override
                public void run() {
                    Rect rect = new Rect();
                    anchorView.getGlobalVisibleRect(rect);
                    int h = anchorView.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                    setHeight(h);
                    showAsDropDown(anchorView);
                }
            });
        } else {
            showAsDropDown(anchorView);
        }
    }

    /**
     * The string must parse as a double; otherwise the update methods log and leave every amount
     * unchanged, since parsing happens before the first setText.
     */
    public void setInputValue(String marketStr) {
        inputValue = marketStr;
        refreshValues();
    }

    private void initLabels() {
        cnyCurrencyText.setText("人民币");
        cnyLogo.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_hs_market_icon));
        hkdCurrencyText.setText("港币");
        hkdLogo.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_hk_market_icon));
        usdCurrencyText.setText("美元");
        usdLogo.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_us_market_icon));

        // 按市场类型标注默认币种
        switch (marketType) {
            // The default row needs no rate, so its rate line carries the default marker instead.
            case 10001:
                cnyRateText.setText("（默认）");
                break;
            case 10002:
            case 10005:
                hkdRateText.setText("（默认）");
                break;
            case 10003:
            case 10004:
                usdRateText.setText("（默认）");
                break;
        }
        updateRates();
    }

    private void updateRates() {
        // Each non-default row shows how much of its currency one unit of the default currency
        // buys, as text built by the data center.
        switch (marketType) {
            case 10001:
                hkdRateText.setText(ExchangeRateDataCenter.getInstance().getCnyToHkdText());
                usdRateText.setText(ExchangeRateDataCenter.getInstance().getCnyToUsdText());
                break;
            case 10002:
            case 10005:
                cnyRateText.setText(ExchangeRateDataCenter.getInstance().getHkdToCnyText());
                usdRateText.setText(ExchangeRateDataCenter.getInstance().getHkdToUsdText());
                break;
            case 10003:
            case 10004:
                cnyRateText.setText(ExchangeRateDataCenter.getInstance().getUsdToCnyText());
                hkdRateText.setText(ExchangeRateDataCenter.getInstance().getUsdToHkdText());
                break;
        }
    }

    private void refreshValues() {
        if (inputValue == null) {
            return;
        }
        // Picks the conversion for the default currency; each update method writes the default row
        // from the raw input and the other two through the data center's rates.
        switch (marketType) {
            case 10001:
                updateCnyValues();
                break;
            case 10002:
            case 10005:
                updateHkValues();
                break;
            case 10003:
            case 10004:
                updateUsValues();
                break;
        }
    }

    private void updateCnyValues() {
        try {
            // The input counts units of 100,000,000, so it is scaled back before formatting: 2.5
            // becomes 250000000.0. The other rows multiply the same input by a rate first, e.g.
            // 2.5 × 0.1429 for USD.
            String cnyMarketValueString = StockQuoteZoneTextUtil.getInstance().formatYiAmount(String.valueOf(Double.parseDouble(inputValue) * 100000000));
            cnyValueText.setText(cnyMarketValueString);

            // With no rates loaded the rate is 0, so the converted rows get an amount of 0.
            double hkdValue = Double.parseDouble(inputValue) * ExchangeRateDataCenter.getInstance().getCnyToHkdValue();
            String hkdMarketValueString = StockQuoteZoneTextUtil.getInstance().formatYiAmount(String.valueOf(hkdValue * 100000000));
            hkdValueText.setText(hkdMarketValueString);

            double usdValue = Double.parseDouble(inputValue) * ExchangeRateDataCenter.getInstance().getCnyToUsdValue();
            String usdMarketValueString = StockQuoteZoneTextUtil.getInstance().formatYiAmount(String.valueOf(usdValue * 100000000));
            usdValueText.setText(usdMarketValueString);
        } catch (Exception e) {
            // A failure after a row was set leaves that row updated and the later rows stale.
            QLog.de("ExchangeRateValuePopup", "updateHsMarketValue: cause Exception!!!");
        }
    }

    private void updateHkValues() {
        try {
            String hkdMarketValueString = StockQuoteZoneTextUtil.getInstance().formatYiAmount(String.valueOf(Double.parseDouble(inputValue) * 100000000));
            hkdValueText.setText(hkdMarketValueString);

            double cnyValue = Double.parseDouble(inputValue) * ExchangeRateDataCenter.getInstance().getHkdToCnyValue();
            String cnyMarketValueString = StockQuoteZoneTextUtil.getInstance().formatYiAmount(String.valueOf(cnyValue * 100000000));
            cnyValueText.setText(cnyMarketValueString);

            double usdValue = Double.parseDouble(inputValue) * ExchangeRateDataCenter.getInstance().getHkdToUsdValue();
            String usdMarketValueString = StockQuoteZoneTextUtil.getInstance().formatYiAmount(String.valueOf(usdValue * 100000000));
            usdValueText.setText(usdMarketValueString);
        } catch (Exception e) {
            QLog.de("ExchangeRateValuePopup", "updateHkMarketValue: cause Exception!!!");
        }
    }

    private void updateUsValues() {
        try {
            // The USD-default path formats with formatYiOrWanAmount(…, true) instead of
            // formatYiAmount.
            String usdMarketValueString = StockQuoteZoneTextUtil.getInstance().formatYiOrWanAmount(String.valueOf(Double.parseDouble(inputValue) * 100000000), true);
            usdValueText.setText(usdMarketValueString);
            double cnyValue = Double.parseDouble(inputValue) * ExchangeRateDataCenter.getInstance().getUsdToCnyValue();
            String cnyMarketValueString = StockQuoteZoneTextUtil.getInstance().formatYiOrWanAmount(String.valueOf(cnyValue * 100000000), true);
            cnyValueText.setText(cnyMarketValueString);
            double hkdValue = Double.parseDouble(inputValue) * ExchangeRateDataCenter.getInstance().getUsdToHkdValue();
            String hkdMarketValueString = StockQuoteZoneTextUtil.getInstance().formatYiOrWanAmount(String.valueOf(hkdValue * 100000000), true);
            hkdValueText.setText(hkdMarketValueString);
        } catch (Exception e) {
            QLog.de("ExchangeRateValuePopup", "updateUsMarketValue: cause Exception!!!");
        }
    }
}
