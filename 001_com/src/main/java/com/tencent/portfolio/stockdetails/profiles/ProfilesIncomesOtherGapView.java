/*
 * Gap row for the other-income list: inflates its layout into itself and colors its line from the
 * skin resources.
 */
package com.tencent.portfolio.stockdetails.profiles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class ProfilesIncomesOtherGapView extends RelativeLayout {
    public ProfilesIncomesOtherGapView(Context context) {
        super(context);
        initView(context);
    }

    public ProfilesIncomesOtherGapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProfilesIncomesOtherGapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Every constructor runs this. The color is read once, here, and nothing in this class
        // sets it again, so a later skin change does not reach an existing view.
        LayoutInflater.from(context).inflate(R.layout.stockdetails_hs_profile_other_income_gap_layout, this, true);
        View backgroundView = findViewById(R.id.hs_other_income_item_view_income_other_gap_line);
        backgroundView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_block_view_more_gap_color));
    }

}
