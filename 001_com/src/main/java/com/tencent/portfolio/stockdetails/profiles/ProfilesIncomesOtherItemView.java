/*
 * One row of the other-income list, showing a name, an income value and a percentage taken from a
 * ProfilesIncomesItem.
 */
package com.tencent.portfolio.stockdetails.profiles;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;

import me.grantland.widget.AutofitTextView;

public class ProfilesIncomesOtherItemView extends RelativeLayout {
    private TextView industryNameView;
    private AutofitTextView incomeView;
    private AutofitTextView percentView;

    public ProfilesIncomesOtherItemView(Context context) {
        super(context);
        initViews(context);
    }

    public ProfilesIncomesOtherItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ProfilesIncomesOtherItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // The layout is inflated into this view, and the three text views are looked up from it
        // once and reused by every setProfilesIncomeData call.
        LayoutInflater.from(context).inflate(R.layout.stockdetails_hs_profile_other_income_item_layout, this, true);
        industryNameView = ((TextView) findViewById(R.id.hs_other_income_item_view_income_industry_name));
        incomeView = ((AutofitTextView) findViewById(R.id.hs_other_income_item_view_income_income_value_income));
        percentView = ((AutofitTextView) findViewById(R.id.hs_other_income_item_view_income_income_value_zhanbi));
    }

    /**
     * item must be non-null. Each view is null-checked, so a layout without one of the ids still
     * shows the others.
     */
    public void setProfilesIncomeData(ProfilesIncomesItem item) {
        if (industryNameView != null) {
            industryNameView.setText(item.getIncomeName());
        }
        if (incomeView != null) {
            incomeView.setText(item.getIncome());
        }
        if (percentView != null) {
            percentView.setText(formatPercent(item.getIncomePercent()));
        }
    }

    /**
     * Null or empty gives "". The string "%" alone is kept as is, and anything else gets "%"
     * appended, so "35.2" becomes "35.2%".
     */
    private String formatPercent(String percent) {
        if (TextUtils.isEmpty(percent)) {
            return "";
        }
        if (!percent.equals("%")) {
            percent += "%";
        }
        return percent;
    }
}
