/*
 * Fills four text views of an inflated RelativeLayout from the fund data of a realtime quote. The
 * four are a plain value, a percentage, an amount divided by 10000 and formatted to two decimals,
 * and a pair joined with "/". The constructor inflates the layout and finds the views, and
 * bindData fills them.
 */
package com.tencent.portfolio.stockdetails.stockQuoteZone;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import java.text.DecimalFormat;

public class StockQuoteZoneHBJJView extends RelativeLayout
{
	private Context mContext = null;
	private LayoutInflater mInflater = null; 

	private TextView mNewIncomeView;
	private TextView mYearYieldView;
	private TextView mFundSizeView;
	private TextView mPurchaseRedemptionView;
	
	public StockQuoteZoneHBJJView(Context context)
	{
		super(context);
		
		this.mContext = context;
		
        this.mInflater = (LayoutInflater)this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mInflater.inflate(R.layout.s1_provider_hbjj, this);
        this.initViews();
	}
	
	private void initViews()
	{
		mNewIncomeView=(TextView)findViewById(R.id.stockquotezone_hb_tab_price_infotext);
		mYearYieldView=(TextView)findViewById(R.id.stockquotezone_hb_tab_price_infovalue);
		mFundSizeView=(TextView)findViewById(R.id.stockquotezone_hb_fundsize_value);
		mPurchaseRedemptionView=(TextView)findViewById(R.id.stockquotezone_hb_purchase_redemption_value);
	}
	
	/**
	 * Returns without changing any view when data or its fund data is null.
	 */
	public void bindData(StockRealtimeData data){
		if(data==null ||data.fundJingzhiRTData==null){
			return;
		}
		mNewIncomeView.setText(String.valueOf(data.fundJingzhiRTData.newShouYi));
		mYearYieldView.setText(data.fundJingzhiRTData.yearShouYiLv+"%");
		
		// Size example: fundFene 123456 divides to 12.3456 and is formatted as "12.35" before the
		// unit suffix. A parse failure is swallowed, and the size view keeps its earlier text
		// while the other views are still set.
		DecimalFormat formatter = new DecimalFormat("0.00");
		try
		{
			mFundSizeView.setText(formatter.format(Double.parseDouble(String.valueOf(data.fundJingzhiRTData.fundFene))/10000) + "亿");
		}catch (Exception e)
		{}
		
		mPurchaseRedemptionView.setText(data.fundJingzhiRTData.purchase + "/" + data.fundJingzhiRTData.redemption);
	}
		
}
