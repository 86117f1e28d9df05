/*
 * Holds the views of one holding-list row and fills them from one CHangqingStockData in
 * updateDate. The badge logic matches the top-ten row. The three values are formatted from raw
 * numeric strings: share count ccs as an amount, holding ratio ccrate as a percentage, and net buy
 * jlr as a signed amount coloured by its sign. init scales the container height and needs
 * mainRelativeLayout set first.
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
import com.tencent.portfolio.graphics.pankou.util.FormatCjlUtil;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import me.grantland.widget.AutofitTextView;

public class HGTCCItemView
{
  public RelativeLayout mainRelativeLayout;
  public ImageView mMarketView;
  public TextView tvStockCode;
  public TextView tvStockName;
  public AutofitTextView tvValue1;
  public AutofitTextView tvValue2;
  public AutofitTextView tvValue3;
  
  public void init()
  {
    ContainerGearHeightUtil.scaleHeight(this.mainRelativeLayout);
  }
  
  /**
   * Any exception is caught and printed, which can leave the row partly updated.
   */
  public void updateDate(CNewStockData.CHangqingStockData stockData)
  {
    try
    {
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
      // The count is parsed with TPDouble and formatted to two decimals by FormatCjlUtil.
      this.tvValue1.setText(FormatCjlUtil.formatAmount(TPDouble.parseDouble(stockData.ccs), 2));
      double value = TPDouble.parseDouble(stockData.ccrate);
      StringBuilder builder = new StringBuilder();
      // The ratio is cut to two decimals by TextViewUtil, then a percent sign is appended.
      builder.append(TextViewUtil.toCutNumber(value, 2));
      builder.append("%");
      this.tvValue2.setText(builder.toString());
      // value is reused for the net buy; the same number drives both the text and the colour, so
      // the two always agree in sign.
      value = TPDouble.parseDouble(stockData.jlr);
      this.tvValue3.setText(FormatCjlUtil.formatNetAmount(value, 2));
      this.tvValue3.setTextColor(TextViewUtil.getColorByValue(value, true));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
