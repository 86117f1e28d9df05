/*
 * Row view for one industry slice. Each constructor inflates the row layout into the view, and
 * setItemData fills a name and a preformatted ratio string, showing -- for null or empty values.
 */
package com.tencent.portfolio.stockdetails.fj.view.chicang;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;

public class FjChicangIndustryListItemView extends RelativeLayout {

    private TextView nameView;
    private TextView ratioView;

    public FjChicangIndustryListItemView(Context context) {
        super(context);
        initView(context);
    }

    public FjChicangIndustryListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FjChicangIndustryListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from every constructor, so setItemData always finds its text views; the inflated
     * layout is attached to this view.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.stockdetails_fj_chicang_industry_list_item, this, true);
        nameView = findViewById(R.id.industry_name_tv);
        ratioView = findViewById(R.id.industry_ratio_tv);
    }

    /**
     * Takes the ratio as ready-made text, unlike the bond row, which formats a TNumber itself.
     * TextUtils.isEmpty treats null and empty alike.
     */
    public void setItemData(String name, String ratio) {
        if (nameView != null) {
            nameView.setText((TextUtils.isEmpty(name)) ? "--" : name);
        }
        if (ratioView != null) {
            ratioView.setText((TextUtils.isEmpty(ratio)) ? "--" : ratio);
        }
    }
}
