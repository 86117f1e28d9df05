/*
 * A LinearLayout that inflates the sqz_gp_detailnew layout into itself and shows one AH price
 * comparison entry. The content area stays hidden until setCompareData receives non-null data.
 * Then five text views are filled, the price and change are coloured by the sign of hSharePrice,
 * and the area is shown with the data stored as its tag. The click listener from
 * SQZDetailViewGPNew$1 reads that tag to open the stock page. Because the area is only visible
 * once the tag is set, a click always finds data.
 */
package com.tencent.portfolio.stockdetails.stockQuoteZone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.stockdetails.ah.AHComparePriceData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
public class SQZDetailViewGPNew
  extends LinearLayout
{
  /**
   * Package-visible so the click listener can cast it to an Activity when it starts the details
   * page.
   */
  Context context = null;
  /**
   * Package-visible for the same listener, which reads the compared data from this layout's tag.
   */
  LinearLayout contentLayout;
  private View emptyView;
  private TextView titleView;
  private TextView priceView;
  private TextView changeView;
  private TextView valueView;
  private TextView extraView;
  private LayoutInflater inflater = null;
  private String[] labelsA = { "最　高", "内　盘", "市盈TTM", "最　低", "外　盘", "振　幅", "成交额", "市　值", "流通市值" };
  private String[] labelsB = { "最　高", "成交额", "52周高", "最　低", "成交价", "52周低", "振　幅", "市盈(静)", "周息率" };
  /**
   * Text colours for unchanged, falling and rising values. Which of down and up is used for a
   * given sign depends on the show mode.
   */
  private int neutralColor = -7829368;
  private int downColor = -16711936;
  private int upColor = -49919;
  
  public SQZDetailViewGPNew(Context context, int number)
  {
    super(context);
    this.context = context;
    this.inflater = ((LayoutInflater)this.context.getSystemService("layout_inflater"));
    // Inflating with this view as root attaches the layout's views as children, which lets
    // initViews find them.
    this.inflater.inflate(R.layout.sqz_gp_detailnew, this);
    initViews();
  }
  
  private void initViews()
  {
    // Both the empty notice and the content start as GONE; only setCompareData reveals the
    // content.
    this.emptyView = findViewById(R.id.tv_empty_notice);
    this.emptyView.setVisibility(View.GONE);
    this.contentLayout = ((LinearLayout)findViewById(R.id.sqz_gp_content));
    this.titleView = ((TextView)this.contentLayout.findViewById(R.id.gp_title_tv));
    this.priceView = ((TextView)this.contentLayout.findViewById(R.id.gp_price_tv));
    this.changeView = ((TextView)this.contentLayout.findViewById(R.id.gp_change_tv));
    this.valueView = ((TextView)this.contentLayout.findViewById(R.id.gp_value));
    this.extraView = ((TextView)this.contentLayout.findViewById(R.id.gp_volume));
    this.contentLayout.setVisibility(View.GONE);
    this.contentLayout.setOnClickListener(new SQZDetailViewGPNew$1(this));
  }
  
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {}
  
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    try
    {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    catch (Exception localException) {}
  }
  
  public void setRealtimeData(StockRealtimeData data) {}
  
  public void setCompareData(AHComparePriceData data)
  {
    if (data != null)
    {
      if (this.titleView != null) {
        this.titleView.setText(data.aStockCode);
      }
      if (this.priceView != null)
      {
        this.priceView.setText(data.aSharePrice.toString());
        // fluctuation show mode 0 paints rises in upColor, otherwise the colours are swapped
        if (data.hSharePrice.doubleValue > 1.0E-5D)
        {
          if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            this.priceView.setTextColor(this.upColor);
          } else {
            this.priceView.setTextColor(this.downColor);
          }
        }
        else if (data.hSharePrice.doubleValue < -1.0E-5D)
        {
          if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            this.priceView.setTextColor(this.downColor);
          } else {
            this.priceView.setTextColor(this.upColor);
          }
        }
        else {
          this.priceView.setTextColor(this.neutralColor);
        }
      }
      if (this.changeView != null)
      {
        // The change text uses the same sign threshold and colour rules as the price above.
        this.changeView.setText(data.hSharePrice.toPStringP());
        if (data.hSharePrice.doubleValue > 1.0E-5D)
        {
          if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            this.changeView.setTextColor(this.upColor);
          } else {
            this.changeView.setTextColor(this.downColor);
          }
        }
        else if (data.hSharePrice.doubleValue < -1.0E-5D)
        {
          if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            this.changeView.setTextColor(this.downColor);
          } else {
            this.changeView.setTextColor(this.upColor);
          }
        }
        else {
          this.changeView.setTextColor(this.neutralColor);
        }
      }
      if (this.valueView != null) {
        this.valueView.setText(data.hStockCode);
      }
      if (this.extraView != null) {
        this.extraView.setText(data.code);
      }
      this.contentLayout.setVisibility(View.VISIBLE);
      // This is the only place the tag is set, and the click listener depends on it.
      this.contentLayout.setTag(data);
    }
    else
    {
      // Null data hides the content but leaves the previous tag in place.
      this.contentLayout.setVisibility(View.GONE);
    }
  }
}
