/*
 * Shows one row of broker-queue data with a buy half and a sell half, each made of an info label,
 * a broker name and an ID cell. The child views are looked up once after layout inflation.
 * bindBrokers then fills the two halves independently from two items, so a row can show data on
 * one side and placeholders on the other.
 */
package com.tencent.portfolio.stockdetails;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.stockdetails.push.hk.data.HKBrokersItem;
import com.tencent.portfolio.widget.widget.ShrinkTextView;

public class StockDetailJJSItemView
  extends LinearLayout
{
  private TextView buyInfoView;
  private ShrinkTextView buyBrokerView;
  private TextView buyValueView;
  private TextView sellInfoView;
  private ShrinkTextView sellBrokerView;
  private TextView sellValueView;
  
  public StockDetailJJSItemView(Context context)
  {
    super(context);
  }
  
  public StockDetailJJSItemView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    // Views are found here rather than in the constructors because the child views exist only
    // after inflation completes; calling bindBrokers before this point would reach null fields.
    initViews();
  }
  
  private void initViews()
  {
    this.buyInfoView = ((TextView)findViewById(2131693796));
    this.buyBrokerView = ((ShrinkTextView)findViewById(2131693798));
    this.buyValueView = ((TextView)findViewById(2131693797));
    this.sellInfoView = ((TextView)findViewById(2131693800));
    this.sellBrokerView = ((ShrinkTextView)findViewById(2131693802));
    this.sellValueView = ((TextView)findViewById(2131693801));
  }
  
  /**
   * A null item fills every cell on its side with "--". A present item whose stall label
   * (brokersNote) is null gets an empty info cell instead.
   */
  public void bindBrokers(HKBrokersItem buyItem, HKBrokersItem sellItem)
  {
    if (buyItem != null)
    {
      // A null note fails the instanceof test, so this is also the null check; a note of "1" shows
      // as "买1".
      if ((buyItem.brokersNote instanceof String)) {
        this.buyInfoView.setText("买" + buyItem.brokersNote);
      } else {
        this.buyInfoView.setText("");
      }
      // A null or empty name falls back to "--", so the name cell is never blank; the ID cell
      // below is set from brokersId as given.
      if (((buyItem.brokersName instanceof String)) && (buyItem.brokersName.length() > 0)) {
        this.buyBrokerView.setText(buyItem.brokersName);
      } else {
        this.buyBrokerView.setText("--");
      }
      this.buyValueView.setText(buyItem.brokersId);
    }
    else
    {
      this.buyInfoView.setText("--");
      this.buyBrokerView.setText("--");
      this.buyValueView.setText("--");
    }
    if (sellItem != null)
    {
      if ((sellItem.brokersNote instanceof String)) {
        this.sellInfoView.setText("卖" + sellItem.brokersNote);
      } else {
        this.sellInfoView.setText("");
      }
      if (((sellItem.brokersName instanceof String)) && (sellItem.brokersName.length() > 0)) {
        this.sellBrokerView.setText(sellItem.brokersName);
      } else {
        this.sellBrokerView.setText("--");
      }
      this.sellValueView.setText(sellItem.brokersId);
    }
    else
    {
      this.sellInfoView.setText("--");
      this.sellBrokerView.setText("--");
      this.sellValueView.setText("--");
    }
  }
}
