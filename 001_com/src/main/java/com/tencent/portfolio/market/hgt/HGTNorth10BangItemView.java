/*
 * Binds one CNewStockData.CHangqingStockData item to the views of a ranked-list row: a market
 * badge, name, code, a percent-change value and the zje text. The public view fields are assigned
 * from outside and must be set before init or updateDate is called, since both use them directly
 * without null checks. init scales the row height, and updateDate can then be called again for
 * each item bound to the row.
 */
package com.tencent.portfolio.market.hgt;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.basedesignspecification.gear.ContainerGearHeightUtil;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import me.grantland.widget.AutofitTextView;

public class HGTNorth10BangItemView {
    public RelativeLayout mainRelativeLayout;
    public TextView tvStockName;
    public TextView tvStockCode;
    public AutofitTextView tvValue1;
    public AutofitTextView tvValue2;
    public ImageView mMarketView;

    public void init() {
        ContainerGearHeightUtil.scaleHeight(mainRelativeLayout);
    }

    /**
     * The badge is chosen in a fixed order: the type-2 check first, then isSH, isSZ and
     * isPrefixBJ, and the first match wins. Any exception while binding is caught and printed, so
     * a row can be left with only some of its views updated.
     */
    public void updateDate(CNewStockData.CHangqingStockData rankListItemData) {
        try {
            // market type 2: Hong Kong
            if (rankListItemData != null && rankListItemData.mStockCode.getMarketType() == 2) {
                mMarketView.setVisibility(View.VISIBLE);
                mMarketView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_hk));
            } else {
                if (rankListItemData.mStockCode.isSH()) {
                    mMarketView.setVisibility(View.VISIBLE);
                    mMarketView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sh));
                } else if (rankListItemData.mStockCode.isSZ()) {
                    mMarketView.setVisibility(View.VISIBLE);
                    mMarketView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sz));
                } else if (rankListItemData.mStockCode.isPrefixBJ()) {
                    mMarketView.setVisibility(View.VISIBLE);
                    mMarketView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_bj));
                } else {
                    // INVISIBLE rather than GONE keeps the badge's space in the layout when no
                    // market matches.
                    mMarketView.setVisibility(View.INVISIBLE);
                }
            }

            tvStockName.setText(rankListItemData.mStockName);
            tvStockCode.setText(rankListItemData.mStockCode.toString(11));

                tvValue1.setText(rankListItemData.movePercent.toPStringP());
                // The colour comes from the numeric doubleValue of movePercent, while the text
                // uses its formatted toPStringP form.
                tvValue1.setTextColor(TextViewUtil.getColorByValue(rankListItemData.movePercent.doubleValue, true));
            tvValue2.setText(rankListItemData.zje);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
