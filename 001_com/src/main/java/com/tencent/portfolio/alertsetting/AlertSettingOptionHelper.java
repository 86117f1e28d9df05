/*
 * Drives the inline checks and coloring of the price and percent boxes on the stock alert-setting
 * page. Each focus handler first hides the tip popup. When a box gains focus, the handler marks it
 * active, reports the click and runs a validate method. That method may trim the input, show a tip
 * and color the value. When a box loses focus, it is only recolored, or shown inactive if empty.
 * Percent checks read the static stockData set through setStockData, so that call must come first
 * or percent alerts count as unsupported.
 */
package com.tencent.portfolio.alertsetting;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.alertsetting.ui.AlertSettingEditView;
import com.tencent.portfolio.alertsetting.ui.AlertSettingPopView;
import com.tencent.portfolio.alertsetting.ui.AlertSettingSingleBoxView;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.Locale;

public class AlertSettingOptionHelper {

    /**
     * Created lazily by getInstance and reused after that; the instance has no fields of its own.
     */
    private static AlertSettingOptionHelper instance;
    /**
     * Static, so a value set through any instance is what every static check here reads; it stays
     * null until setStockData runs.
     */
    private static BaseStockData stockData;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AlertSettingOptionHelper getInstance() {
        if (instance == null) {
            instance = new AlertSettingOptionHelper();
        }
        return instance;
    }

    public void setStockData(BaseStockData data) {
        stockData = data;
    }

    /**
     * Uses the passed stock, not the stored stockData, and leaves the support check and navigation
     * to AlertSettingUtils.openForStock.
     */
    public void openAlertSetting(BaseStockData stockData, Context context) {
        AlertSettingUtils.openForStock(stockData, context);
    }

    /**
     * Focus handler for the rise target-price box. The popup is hidden on every focus change.
     * Nothing else happens while the latest price is null or empty or the edit view is null,
     * because both validation and coloring compare against that price.
     */
    public static void handleRiseFocus(View v, boolean hasFocus,
                                       AlertSettingEditView alertSettingEditView,
                                       String latestPrice,
                                       EditText editText,
                                       AlertSettingPopView popView) {
        popView.setVisibility(View.GONE);
        if (latestPrice == null
                || "".equals(latestPrice)
                || alertSettingEditView == null) {
            return;
        }

        // Leaving the box: an empty box is shown inactive, otherwise only the value color is
        // refreshed and no tip is shown.
        if (!hasFocus) {
            String keyInText = editText.getText().toString();
            if (keyInText.length() == 0) {
                alertSettingEditView.setEditBoxState(false);
            } else {
                applyTargetColorBelow(alertSettingEditView, keyInText, latestPrice);
            }
        } else {
            // Entering the box: mark it active, report the click, then run the full check, which
            // may trim the text and show the percent tip.
            alertSettingEditView.setEditBoxState(true);
            alertSettingEditView.reportClick();
            validateRiseTargetPrice(alertSettingEditView, latestPrice, editText, popView);
        }
    }

    /**
     * Mirror of handleRiseFocus for the fall target box. It differs only in the color and
     * validation methods it calls, which warn when the target is above, rather than below, the
     * latest price.
     */
    public static void handleFallFocus(View v, boolean hasFocus,
                                       AlertSettingEditView alertSettingEditView,
                                       String latestPrice,
                                       EditText editText,
                                       AlertSettingPopView popView) {
        popView.setVisibility(View.GONE);
        if (latestPrice == null
                || "".equals(latestPrice)
                || alertSettingEditView == null) {
            return;
        }

        if (!hasFocus) {
            String keyInText = editText.getText().toString();
            if (keyInText.length() == 0) {
                alertSettingEditView.setEditBoxState(false);
            } else {
                applyTargetColorAbove(alertSettingEditView, keyInText, latestPrice);
            }
        } else {
            alertSettingEditView.setEditBoxState(true);
            alertSettingEditView.reportClick();
            validateFallTargetPrice(alertSettingEditView, latestPrice, editText, popView);
        }
    }

    /**
     * Percent-box handler; it does not consult the latest price, and a null edit view returns
     * before the popup is hidden.
     */
    public static void handlePercentFocus(View v, boolean hasFocus,
                                          AlertSettingEditView percentAlertSettingEditView,
                                          String latestPrice,
                                          EditText editText,
                                          AlertSettingPopView popView) {
        if (percentAlertSettingEditView == null) {
            return;
        }
        popView.setVisibility(View.GONE);
        String keyInText = editText.getText().toString();

        if (!hasFocus) {
            if (keyInText.length() == 0) {
                percentAlertSettingEditView.setEditBoxState(false);
            } else {
                updatePercentColor(percentAlertSettingEditView, editText);
            }
        } else {
            percentAlertSettingEditView.setEditBoxState(true);
            percentAlertSettingEditView.reportClick();
            validatePercentRise(percentAlertSettingEditView, editText, popView);
        }
    }

    /**
     * 日涨跌幅预警的支持范围（仅沪深市场）：
     * 1. 沪深指数，除去 isHSZSNQ 的指数以及 sz399006
     * 2. 沪深股票（除去科创板）以及 QZ 类，除去 sz300 开头的代码
     **/
    public static boolean isPercentAlertSupported() {
        // With no stock set through setStockData, percent alerts are treated as unsupported.
        if (stockData == null) {
            return false;
        }

        String market = stockData.mStockCode.getMarketPrefix();
        // Any market prefix other than SH or SZ returns false before the category checks; the code
        // exclusions below compare against the toString(12) form of the code.
        if (!(market.equals("SH") || market.equals("SZ"))) {
            return false;
        }
        if (stockData.isHSZS()) {
            String stockCode = stockData.mStockCode.toString(12);
            boolean isQuotationZS = stockData.isHSZSNQ();
            boolean isChuangyeZS = "sz399006".equals(stockCode);
            return !isQuotationZS && !isChuangyeZS;
        } else if ((stockData.isHSGP() && !stockData.isHSGP_A_KCB()) || stockData.isHSQZ()) {
            return !stockData.mStockCode.toString(12).startsWith("sz300");
        } else {
            return false;
        }
    }

    /**
     * Recolors the percent box on focus loss, and does nothing for a stock where
     * isPercentAlertSupported is false. Text that fails to parse counts as 0, so "abc" and "0"
     * both get the warning color. "10.5" is also flagged, while "10" stays normal because only
     * values above 10 are flagged.
     */
    public static void updatePercentColor(AlertSettingEditView alertSettingEditView, EditText editText) {
        if (isPercentAlertSupported()) {
            String percentStr = editText.getText().toString();
            double percentValue;
            try {
                percentValue = Double.parseDouble(percentStr);
            } catch (Exception e) {
                e.printStackTrace();
                percentValue = 0;
            }
            if (percentValue > 10 || percentValue == 0) {
                alertSettingEditView.setEditTextValueColor(SkinResourcesUtils.getColor(R.color.setting_alert_text_warning_color));
            } else {
                alertSettingEditView.setEditTextValueColor(SkinResourcesUtils.getColor(R.color.setting_item_text_color));
            }
        }
    }

    /**
     * Checks the percent box on focus gain. An empty box or an unsupported stock leaves the popup
     * hidden and the color untouched. Otherwise a value above 10, or equal to 0 (unparseable text
     * included), gets a warning tip and color, and anything else gets the normal color with no
     * tip.
     */
    public static void validatePercentRise(AlertSettingEditView alertSettingEditView, EditText editText, AlertSettingPopView popView){
        String percentStr = editText.getText().toString();
        double percentValue;
        popView.setVisibility(View.GONE);

        if (percentStr.length() != 0 && isPercentAlertSupported()) {
            try {
                percentValue = Double.parseDouble(percentStr);
            } catch (Exception e) {
                e.printStackTrace();
                percentValue = 0;
            }
            if (percentValue > 10) {
                popView.setVisibility(View.VISIBLE);
                popView.showTips(2, "日涨跌幅不能大于10%");
                alertSettingEditView.setEditTextValueColor(SkinResourcesUtils.getColor(R.color.setting_alert_text_warning_color));
            } else if (percentValue == 0) {
                popView.setVisibility(View.VISIBLE);
                popView.showTips(2, "日涨跌幅需要大于0%");
                alertSettingEditView.setEditTextValueColor(SkinResourcesUtils.getColor(R.color.setting_alert_text_warning_color));
            } else {
                alertSettingEditView.setEditTextValueColor(SkinResourcesUtils.getColor(R.color.setting_item_text_color));
            }
        }
    }

    /**
     * Rise-box color on focus loss: the value is flagged only when the target is strictly below a
     * nonzero latest price. For example, 9.5 against 10 warns and 10 against 10 does not. A parse
     * failure resets both numbers to 0, which keeps the normal color.
     */
    public static void applyTargetColorBelow(AlertSettingEditView alertSettingEditView, String keyInText, String latestPrice) {
        if (alertSettingEditView == null) {
            return;
        }
        double targetPrice;
        double zsj;

        try {
            targetPrice = keyInText != null ? Double.parseDouble(keyInText) : 0;
            zsj = latestPrice != null ? Double.parseDouble(latestPrice) : 0;
        } catch (Exception e) {
            e.printStackTrace();
            targetPrice = 0;
            zsj = 0;
        }

        if (targetPrice < zsj && zsj != 0) {
            alertSettingEditView.setEditTextValueColor(SkinResourcesUtils.getColor(R.color.setting_alert_text_warning_color));
        } else {
            alertSettingEditView.setEditTextValueColor(SkinResourcesUtils.getColor(R.color.setting_item_text_color));
        }
    }

    /**
     * Fall-box counterpart of applyTargetColorBelow: it warns when the target is strictly above a
     * nonzero latest price. It first resets the title and unit labels to the normal color, and it
     * parses with TPDouble.parseDouble inside no try block.
     */
    public static void applyTargetColorAbove(AlertSettingEditView alertSettingEditView, String keyInText, String latestPrice) {
        // Fetched before the null check and used only for the title and unit labels.
        int color = SkinResourcesUtils.getColor(R.color.setting_item_text_color);
        if (alertSettingEditView == null) {
            return;
        }
        alertSettingEditView.setTitleNameColor(color);
        alertSettingEditView.setUintTextColor(color);
        double targetPrice = keyInText != null ? TPDouble.parseDouble(keyInText) : 0;
        double zsj = latestPrice != null ? TPDouble.parseDouble(latestPrice) : 0;
        if (targetPrice > zsj && zsj != 0) {
            alertSettingEditView.setEditTextValueColor(SkinResourcesUtils.getColor(R.color.setting_alert_text_warning_color));
        } else {
            alertSettingEditView.setEditTextValueColor(SkinResourcesUtils.getColor(R.color.setting_item_text_color));
        }
    }

    /**
     * Validates the rise target on focus gain. Empty text just hides the popup, and a lone "."
     * clears the box. Otherwise the popup is shown, the text is trimmed to at most three decimals
     * or six leading characters, and the parsed target is compared with the latest price. Any
     * parse exception, including one from latestPrice, is caught and logged, leaving the popup
     * visible and the colors as they were.
     */
    public static void validateRiseTargetPrice(AlertSettingEditView alertSettingEditView, String latestPrice, EditText editText, AlertSettingPopView popView){
        int decimalPlaces = 3;
        String keyInText = editText.getText().toString();
        if (alertSettingEditView == null) {
            return ;
        }
        if (keyInText.length() == 0) {
            popView.setVisibility(View.GONE);
            return ;
        } else if (".".equals(keyInText)) {
            editText.setText("");
            return ;
        } else {
            popView.setVisibility(View.VISIBLE);
        }
        try {
            // With no point, indexOf gives -1 and inPutDecimalPlaces equals the whole length. The
            // decimalPointIndex > 0 test keeps that case, and text such as ".5", out of the
            // decimal trim.
            int decimalPointIndex = keyInText.indexOf(".");
            int inPutDecimalPlaces = keyInText.length() - decimalPointIndex - 1;
            String tempText;
            // For "12.34567" the point is at 2 and inPutDecimalPlaces is 8 - 2 - 1 = 5 > 3, so the
            // text becomes substring(0, 6) = "12.345".
            if (decimalPointIndex > 0
                    && inPutDecimalPlaces > decimalPlaces) {
                //这里index要+1，不能丢
                tempText = keyInText.substring(0, decimalPointIndex + decimalPlaces + 1);
                editText.setText(tempText);
                keyInText = tempText;
                // Puts the cursor after the trimmed text so further typing appends to it.
                editText.setSelection(keyInText.length());
            } else if (keyInText.length() > 6) {
                //数值不小于1000000时截取前6位
                if (Double.parseDouble(keyInText) >= 1e6) {
                    // Reached only when no decimal trim happened: "1234567" becomes "123456",
                    // while "0001234" is longer than six characters but below 1e6, so it is left
                    // as typed.
                    tempText = keyInText.substring(0, 6);
                    editText.setText(tempText);
                    keyInText = tempText;
                    editText.setSelection(keyInText.length());
                }
            }
            // A value of 0, such as "0.000", gets an error tip without reading the latest price.
            double targetPrice = Double.parseDouble(keyInText);
            if (targetPrice == 0) {
                //无效的输入，编辑框标红
                popView.showTips(2, "上涨目标价需大于0");
                alertSettingEditView.setEditTextValueColor(SkinResourcesUtils.getColor(R.color.setting_alert_text_warning_color));
            } else {
                double zsj = Double.parseDouble(latestPrice);
                double priceDiff = targetPrice - zsj;
                // A latest price of 0 gets no warning and hides the popup; a target below a
                // nonzero latest price gets the higher-than-latest tip.
                if (!(priceDiff >= 0) || targetPrice == 0 || zsj == 0) {
                    //最新价为0时编辑框不标红
                    if (zsj == 0) {
                        alertSettingEditView.setEditTextValueColor(SkinResourcesUtils.getColor(R.color.setting_item_text_color));
                        popView.setVisibility(View.GONE);
                    } else {
                        popView.showTips(2, "上涨目标价需要高于最新价");
                        alertSettingEditView.setEditTextValueColor(SkinResourcesUtils.getColor(R.color.setting_alert_text_warning_color));
                    }
                } else {
                    popView.setVisibility(View.VISIBLE);
                    // Example: target 11 against latest 10 gives diff 1 and 1 * 100 / 10 = 10.00
                    // in the tip, and an equal price passes with 0.00. Locale.US keeps a dot as
                    // the decimal separator.
                    double priceRise = priceDiff*100/zsj;
                    popView.showTips( 1, "较当前价涨" + String.format(Locale.US, "%.2f", priceRise) + "%");
                    alertSettingEditView.setEditTextValueColor(SkinResourcesUtils.getColor(R.color.setting_item_text_color));
                }
            }
        } catch (Exception e) {
            QLog.e(e.getMessage());
        }
    }

    /**
     * Same trimming and flow as validateRiseTargetPrice, except that the target must not exceed
     * the latest price; equal prices pass and show a 0.00 drop.
     */
    public static void validateFallTargetPrice(AlertSettingEditView alertSettingEditView, String latestPrice, EditText editText, AlertSettingPopView popView) {
        int decimalPlaces = 3;
        if (alertSettingEditView == null) {
            return;
        }
        String keyInText = editText.getText().toString();
        if (keyInText.length() == 0) {
            popView.setVisibility(View.GONE);
            return;
        } else if (".".equals(keyInText)) {
            editText.setText("");
            return;
        } else {
            popView.setVisibility(View.VISIBLE);
        }
        String tempText;
        try {
            int decimalPointIndex = keyInText.indexOf(".");
            int inPutDecimalPlaces = keyInText.length() - decimalPointIndex - 1;
            if (decimalPointIndex > 0
                    && inPutDecimalPlaces > decimalPlaces) {
                //这里index要+1，不能丢
                tempText = keyInText.substring(0, decimalPointIndex + decimalPlaces + 1);
                editText.setText(tempText);
                keyInText = tempText;
                editText.setSelection(keyInText.length());
            } else if (keyInText.length() > 6) {
                //数值不小于1000000时截取前6位
                if (Double.parseDouble(keyInText) >= 1e6) {
                    tempText = keyInText.substring(0, 6);
                    editText.setText(tempText);
                    keyInText = tempText;
                    editText.setSelection(keyInText.length());
                }
            }
            double targetPrice = Double.parseDouble(keyInText);
            if (targetPrice == 0) {
                //无效的输入，编辑框标红
                popView.showTips(2, "下跌目标价需大于0");
                alertSettingEditView.setEditTextValueColor(SkinResourcesUtils.getColor(R.color.setting_alert_text_warning_color));
            } else {
                double zsj = Double.parseDouble(latestPrice);
                // A latest price of 0 clears the warning and hides the popup; a target above a
                // nonzero latest price gets the lower-than-latest tip.
                if (!(targetPrice <= zsj) || targetPrice == 0 || zsj == 0) {
                    if (zsj == 0) {
                        alertSettingEditView.setEditTextValueColor(SkinResourcesUtils.getColor(R.color.setting_item_text_color));
                        popView.setVisibility(View.GONE);
                    } else {
                        popView.showTips(2, "下跌目标价需要低于最新价");
                        alertSettingEditView.setEditTextValueColor(SkinResourcesUtils.getColor(R.color.setting_alert_text_warning_color));
                    }
                } else {
                    // Example: target 9 against latest 10 gives (10 - 9) * 100 / 10 = 10.00 in the
                    // tip.
                    popView.showTips(1, "较当前价跌" + String.format(Locale.US, "%.2f", (zsj - targetPrice) * 100 / zsj) + "%");
                    alertSettingEditView.setEditTextValueColor(SkinResourcesUtils.getColor(R.color.setting_item_text_color));
                }
            }
        } catch (Exception e) {
            QLog.e(e.getMessage());
        }
    }

    /**
     * A null box is ignored.
     */
    public static void focusText(EditText editText){
        if(editText != null){
            editText.requestFocus();
        }
    }

    /** Keeps an option box's on/off flag at the state its page last set or received. */
    public static void updateOptionState(AlertSettingSingleBoxView box, boolean enabled) {
        // Only the field is assigned; nothing here redraws the box.
        if (box != null) {
            box.toggleOn = enabled;
        }
    }
}
