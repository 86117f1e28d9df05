/*
 * Header that shows a stock name and a colored price slogan, inflated from alertsetting_titleview.
 * setmGenItem copies the name, the slogan text and its color from an AlertSettingTitleGen, while
 * setTitleName changes only the name. The item's currency and live price are not shown here.
 */
package com.tencent.portfolio.alertsetting.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.alertsetting.request.AlertSettingTitleGen;

//@category 提醒设置页title
public class AlertSettingTitleView extends RelativeLayout
{
	private Context context;
	private LayoutInflater inflater;
	
	private TextView stockNameView;
	private TextView priceTipsView;
			
	public AlertSettingTitleView(Context context)
	{
		super(context);
		this.context = context;
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	inflater.inflate(R.layout.alertsetting_titleview, this);
    	
		initViews();
	}
	
	public AlertSettingTitleView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		this.context = context;
		this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.alertsetting_titleview, this);
    	
		initViews();
	}
	
	private void initViews()
	{
		stockNameView = (TextView) findViewById(R.id.alertSettingView_title_stockname);
		priceTipsView = (TextView) findViewById(R.id.alertSettingView_pricetips);
	}
	
	public void setmGenItem(AlertSettingTitleGen item)
	{
		// A null item leaves both labels as they were. The color is applied as given, so a color
		// that was never set, 0, gives fully transparent slogan text.
		if (item != null)
		{
			stockNameView.setText(item.getStockName());
			priceTipsView.setTextColor(item.getmStockPriceColor());
			priceTipsView.setText(item.getmStockPriceTips());
		}
	} //设置title上的股票名和slogan
		
	public void setTitleName(String stockname)
	{
		stockNameView.setText(stockname);
	}
	
}
