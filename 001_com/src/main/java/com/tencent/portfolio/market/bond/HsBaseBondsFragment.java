/*
 * Shared base for the bond list pages. It holds the request listener the activity sets, a holder
 * type for a row of four text views, and helpers that format a row's value cells. Both helpers
 * show a dash when the value is null or empty, so a cell is never left blank.
 */
package com.tencent.portfolio.market.bond;

import android.graphics.Color;
import android.widget.TextView;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.func_marketmodule.R;

import java.util.Locale;

public class HsBaseBondsFragment extends TPBaseFragment {
    /**
     * Caches a row's four views once when the row is inflated; the row stores this holder in its
     * tag for reuse.
     */
    protected static class ViewHolder {
        TextView nameView;
        TextView codeView;
        TextView value1View;
        TextView value2View;
    }

    /**
     * Read once, when the class loads, from the application context, so
     * PConfigurationCore.sApplicationContext must be set before any bond fragment class is used.
     * Subclasses use it as the width limit when shrinking name text.
     */
    protected static final int nameTextWidth = (int) PConfigurationCore.sApplicationContext.getResources().getDimension(R.dimen.bond_ranking_name_text_Width);

    /**
     * Reads the same dimension as nameTextWidth. setValueText uses it as the width for value
     * cells.
     */
    private static final int nameTextWidthBackup = (int) PConfigurationCore.sApplicationContext.getResources().getDimension(R.dimen.bond_ranking_name_text_Width);
    protected BondRankingActivity.BondRequestListener requestListener;

    public HsBaseBondsFragment() {
    }

    public void setRequestListener(BondRankingActivity.BondRequestListener listener) {
        this.requestListener = listener;
    }

    /**
     * 设置源文字的颜色为白色
     *
     * @param textView 文字控件
     */
    protected void setDefaultTextColor(TextView textView) {
        textView.setTextColor(Color.parseColor("#FFffffff"));
    }

    /**
     * Parses the value, colours the view from the number through TextViewUtil, and prints two
     * decimals with a percent sign, adding a plus only when the value is positive. For example,
     * "1.234" becomes "+1.23%", "-0.5" becomes "-0.50%" and "0" becomes "0.00%". Null, empty or
     * unparsable input shows a dash in white. Locale.US keeps the decimal separator a dot on any
     * device locale.
     */
    protected void setPercentText(final TextView textView, final String value) {
        if (null == textView) return;

        String text = "—";
        if (value != null && value.length() != 0) {
            try {
                final Double valueDouble = Double.valueOf(value);

                TextViewUtil.updateColorByValue(textView, valueDouble.doubleValue());
                text = String.format(Locale.US, "%.2f", valueDouble);
                if (valueDouble > 0) {
                    text = "+" + text + "%";
                } else {
                    text += "%";
                }

            } catch (Exception ex) {
                setDefaultTextColor(textView);
            }
        } else {
            setDefaultTextColor(textView);
        }

        textView.setText(text);
    }

    /**
     * Null or empty input becomes a dash. The text is then fitted to the nameTextWidthBackup width
     * by TextViewUtil.setAndShrinkTextSize, with bounds 18 and 12, and set on the view.
     */
    protected void setValueText(final TextView textView, String value) {
        if (null == textView) return;

        if (value == null || value.length() == 0) {
            value = "—";
        }
        TextViewUtil.setAndShrinkTextSize(textView, nameTextWidthBackup, value, 18, 12);
        textView.setText(value);
    }
}
