/*
 * Shows a stock's fundraising summary by inflating a fixed layout into this LinearLayout and
 * filling its text views and chart view from an HSFundraisingPercent. Every constructor runs
 * initViews, which looks up the child views that updateFundraising later writes to. Each of the
 * four amount fields is parsed as a number, formatted by TPNumberFormatUtil.amountConversion,
 * given its Chinese label and the 元 suffix, and trimmed by trimZeroSuffix; if parsing or
 * formatting fails, "--" is shown. A null section in the data leaves that view's previous text
 * unchanged, and the chart child receives the whole object.
 */
package com.tencent.portfolio.stockdetails.profiles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.foundation.utility.TPNumberFormatUtil;
import com.tencent.portfolio.R;

import me.grantland.widget.AutofitTextView;

public class HSTotalFundraisingMainView extends LinearLayout {
    private AutofitTextView totalValueText;

    private AutofitTextView industryValueText;

    private HSTotalFundraisingView fundraisingView;

    // 派现
    private AutofitTextView dispatchValueText;

    // 增发
    private AutofitTextView additionalValueText;

    // 发行
    private AutofitTextView issuedValueText;

    // 配股
    private AutofitTextView allotmentValueText;

    public HSTotalFundraisingMainView(Context context) {
        super(context);
        initViews(context);
    }

    public HSTotalFundraisingMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HSTotalFundraisingMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent and then added with MATCH_PARENT width and WRAP_CONTENT height,
        // so these params apply rather than any root params in the layout file.
        View view = inflater.inflate(R.layout.stockdetails_hs_profile_fundraising_layout, null, false);

        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Each lookup returns null if the layout lacks the id; updateFundraising checks every view
        // before use.
        totalValueText = view.findViewById(R.id.hs_profile_fundraising_total_value);
        industryValueText = view.findViewById(R.id.hs_profile_fundraising_industry_value);
        fundraisingView = view.findViewById(R.id.hs_total_fundraising_view);

        dispatchValueText = view.findViewById(R.id.hs_profile_fundraising_dispatch_value);
        additionalValueText = view.findViewById(R.id.hs_profile_fundraising_additional_value);
        issuedValueText = view.findViewById(R.id.hs_profile_fundraising_issued_value);
        allotmentValueText = view.findViewById(R.id.hs_profile_fundraising_allotment_value);
    }

    public void updateFundraising(HSFundraisingPercent percent) {
        // 派现
        if (dispatchValueText != null && percent.getDispatch() != null) {
            // Double.valueOf throws on text that is not numeric; the catch below then shows "--"
            // for this field.
            try {
                final String value = TPNumberFormatUtil.amountConversion(Double.valueOf(percent.getDispatch()));
                String tmp = "派现 " + value + "元";
                // E.g. an amount that formats as "0.00" produces "派现 0.00元", which is trimmed to
                // "派现 0".
                dispatchValueText.setText(trimZeroSuffix(tmp));
            } catch (Exception ex) {
                dispatchValueText.setText("--");
            }
        }

        // 增发
        if (additionalValueText != null && percent.getAdditionalIssuance() != null) {
            try {
                final String value = TPNumberFormatUtil.amountConversion(Double.valueOf(percent.getAdditionalIssuance()));
                String tmp = "增发 " + value + "元";
                additionalValueText.setText(trimZeroSuffix(tmp));
            } catch (Exception ex) {
                additionalValueText.setText("--");
            }
        }

        // 发行
        if (issuedValueText != null && percent.getIssued() != null) {
            try {
                final String value = TPNumberFormatUtil.amountConversion(Double.valueOf(percent.getIssued()));
                String tmp = "发行 " + value + "元";
                issuedValueText.setText(trimZeroSuffix(tmp));
            } catch (Exception ex) {
                issuedValueText.setText("--");
            }
        }

        // 配股
        if (allotmentValueText != null && percent.getAllotment() != null) {
            try {
                final String value = TPNumberFormatUtil.amountConversion(Double.valueOf(percent.getAllotment()));
                String tmp = "配股 " + value + "元";
                allotmentValueText.setText(trimZeroSuffix(tmp));
            } catch (Exception ex) {
                allotmentValueText.setText("--");
            }
        }

        // 绘图部分
        if (fundraisingView != null) {
            // The chart gets the data even when some text amounts failed to parse above.
            fundraisingView.updateValue(percent);
        }

        // 累计派现募资比
        if (totalValueText != null && percent.getFundraisingPercent() != null) {
            String str = "累计派现募资比 " + percent.getFundraisingPercent();
            // Only the exact string "0.00" is shown without a percent sign; any other value,
            // including "0" or "0.0", gets one.
            if (!"0.00".equals(percent.getFundraisingPercent())) {
                str += "%";
            }

            totalValueText.setText(str);
        }

        // 行业排名
        if (industryValueText != null && percent.getNumber() != null && percent.getTotalNum() != null) {
            // Shown as rank slash total, e.g. "行业排名 3/45"; both parts must be non-null or the view
            // keeps its old text.
            String industryText = "行业排名 ";
            industryText += percent.getNumber();
            industryText += "/";
            industryText += percent.getTotalNum();
            industryValueText.setText(industryText);
        }
    }

    /**
     * Returns the input unchanged unless it is longer than 4 characters and ends in "0.00元".
     */
    private String trimZeroSuffix(String origin) {
        // 当数据出现0.00元 的情况下 截取。
        if (origin != null && origin.length() > 4) {
            String zeroEnd = "0.00元";
            boolean startsZero = origin.endsWith(zeroEnd);
            if (startsZero) {
                // Removes the last four characters, ".00元": "派现 0.00元" becomes "派现 0" and "派现
                // 10.00元" becomes "派现 10", so the 元 suffix is removed as well.
                return origin.substring(0, origin.length() - 4);
            }
        }

        return origin;
    }
}
