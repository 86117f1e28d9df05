/*
 * Binds one CNewStockData.CHangqingStockData item to the views of a price-ranking row: a market
 * badge, name, code, last price and percent change. The public view fields are assigned from
 * outside and must be set before init or updateDate is called, since both use them without null
 * checks. init scales the row height, and updateDate then fills the views and can be called again
 * for each new item.
 */
package com.tencent.portfolio.market.hgt;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.basedesignspecification.gear.ContainerGearHeightUtil;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.PriceUtil;

import me.grantland.widget.AutofitTextView;

public class HGTZdfItemView {
    public RelativeLayout mainRelativeLayout;
    public TextView tvStockName;
    public TextView tvStockCode;
    public AutofitTextView tvValue1;
    public AutofitTextView tvValue2;
    public ImageView iv;

    public void init() {
        ContainerGearHeightUtil.scaleHeight(mainRelativeLayout);
    }

    /**
     * The badge follows a fixed order: the type-2 check first, then isSH, isSZ and isPrefixBJ, and
     * the first match wins. When none match, the badge is hidden with INVISIBLE so its space
     * stays. Any exception during binding is caught and printed, which can leave the row partly
     * updated.
     */
    public void updateDate(CNewStockData.CHangqingStockData rankListItemData) {
        try {
            // market type 2: Hong Kong
            if (rankListItemData != null && rankListItemData.mStockCode.getMarketType() == 2) {
                iv.setVisibility(View.VISIBLE);
                iv.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_hk));
            } else {
                if (rankListItemData.mStockCode.isSH()) {
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sh));
                } else if (rankListItemData.mStockCode.isSZ()) {
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sz));
                } else if (rankListItemData.mStockCode.isPrefixBJ()) {
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_bj));
                } else {
                    iv.setVisibility(View.INVISIBLE);
                }
            }

            tvStockName.setText(rankListItemData.mStockName);
            tvStockCode.setText(rankListItemData.mStockCode.toString(11));
            tvValue1.setText(rankListItemData.lastPrice.toString());
            // PriceUtil.trendColor computes the colour from both movePercent and movePrice, while
            // only movePercent is shown as text.
            tvValue2.setTextColor(PriceUtil.trendColor(rankListItemData.movePercent, rankListItemData.movePrice));
            tvValue2.setText(rankListItemData.movePercent.toPStringP());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
