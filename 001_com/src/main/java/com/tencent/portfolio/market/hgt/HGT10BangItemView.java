/*
 * Holds the views of one top-ten list row and fills them from one CHangqingStockData in
 * updateDate. It picks a market badge, writes the name, the code and three values as received, and
 * shows the fourth value (jlr) with a plus sign and a colour chosen by its sign. init scales the
 * row container's height, so mainRelativeLayout must be assigned before init is called.
 */
package com.tencent.portfolio.market.hgt;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.basedesignspecification.gear.ContainerGearHeightUtil;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import me.grantland.widget.AutofitTextView;

public class HGT10BangItemView
{
  public RelativeLayout mainRelativeLayout;
  public ImageView mMarketView;
  public TextView tvStockCode;
  public TextView tvStockName;
  public AutofitTextView tvValue1;
  public AutofitTextView tvValue2;
  public AutofitTextView tvValue3;
  public AutofitTextView tvValue4;
  
  public void init()
  {
    ContainerGearHeightUtil.scaleHeight(this.mainRelativeLayout);
  }
  
  /**
   * Any exception is caught and printed, so the row can be left partly filled, with earlier fields
   * updated and later ones stale.
   */
  public void updateDate(CNewStockData.CHangqingStockData stockData)
  {
    try
    {
      // Market type 2 gets the Hong Kong badge. Otherwise the code's prefix picks the Shanghai,
      // Shenzhen or Beijing badge, and any other code hides the badge while keeping its space
      // (INVISIBLE rather than GONE).
      if ((stockData != null) && (stockData.mStockCode.getMarketType() == 2))
      {
        this.mMarketView.setVisibility(View.VISIBLE);
        this.mMarketView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_hk));
      }
      else if (stockData.mStockCode.isSH())
      {
        this.mMarketView.setVisibility(View.VISIBLE);
        this.mMarketView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sh));
      }
      else if (stockData.mStockCode.isSZ())
      {
        this.mMarketView.setVisibility(View.VISIBLE);
        this.mMarketView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sz));
      }
      else if (stockData.mStockCode.isPrefixBJ())
      {
        this.mMarketView.setVisibility(View.VISIBLE);
        this.mMarketView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_bj));
      }
      else
      {
        this.mMarketView.setVisibility(View.INVISIBLE);
      }
      this.tvStockName.setText(stockData.mStockName);
      this.tvStockCode.setText(stockData.mStockCode.toString(11));
      this.tvValue1.setText(stockData.mre);
      this.tvValue2.setText(stockData.mce);
      this.tvValue3.setText(stockData.zje);
      String jlr = stockData.jlr;
      // the value carries a trailing unit character
      double value = TPDouble.parseDouble(jlr.substring(0, jlr.length() - 1));
      String text = jlr;
      if (value > 0.0D)
      {
        StringBuilder builder = new StringBuilder();
        builder.append("+");
        builder.append(jlr);
        text = builder.toString();
      }
      this.tvValue4.setText(text);
      this.tvValue4.setTextColor(TextViewUtil.getColorByValue(value, true));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
