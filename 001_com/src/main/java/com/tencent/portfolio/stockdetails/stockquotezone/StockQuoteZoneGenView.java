/*
 * Shows a stock's quote header: latest price, change, change percent, a trading-status label and a
 * delay hint. setRealtimeData copies the matching market's fields into cached strings. For status
 * 'D', 'U' or 'S' it then calls updatePriceByStatus; otherwise it calls refreshDisplay once a
 * width is known. onSizeChanged and onMeasure record the width and call refreshDisplay again, so
 * the cached strings and the width are the state all these paths share. The text is shrunk to fit
 * the view width, and colours follow the price movement.
 */
package com.tencent.portfolio.stockdetails.stockQuoteZone;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import java.text.DecimalFormat;

public class StockQuoteZoneGenView extends LinearLayout
{	
	private Context mContext = null;
	private LayoutInflater mInflater = null; 
	private TextView mPriceView = null;
	private TextView mChangeView = null;
	private TextView mPercentView = null;
	private TextView mStatusView = null;
	private StockRealtimeData mRealtimeData = null;
	private BaseStockData mStockData = null;
	
	/**
	 * The laid-out width and its half. refreshDisplay fits the price text to mViewWidth and the
	 * change and percent texts to mHalfWidth. Both stay zero until the first size change or
	 * measure.
	 */
	private int mViewWidth;
	private int mHalfWidth;
	/**
	 * Cached strings from setRealtimeData. They persist between calls, so a call whose market
	 * branch finds no data keeps showing the previous values.
	 */
	private String mPriceText = null;
	private String mChangeText = null;
	private String mChangeAmountText = null;
	private String mPercentText = null;
	private String mYesterdayClose = null;
	private TextView mDelayView;
	
	public StockQuoteZoneGenView(Context context, BaseStockData stockdata)
	{
		super(context);
		
		this.mContext = context;
		this.mStockData = stockdata;
		
        this.mInflater = (LayoutInflater)this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mInflater.inflate(R.layout.mystock_quotezone_zstab, this);
        
        
        this.initViews();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// Reacts only to a change in width. The refresh waits until setRealtimeData has stored
		// data.
		if(mViewWidth != w)
		{
			mViewWidth = w;
			mHalfWidth = w/2;
			if(null != this.mRealtimeData)
			{
				refreshDisplay();
			}
		}
	}
	
	private void initViews()
	{
		mPriceView = (TextView)this.findViewById(R.id.stockquotezone_zs_tab_price);
		
        mChangeView = (TextView)this.findViewById(R.id.stockquotezone_zs_tab_change);
        
        mPercentView = (TextView) this.findViewById(R.id.stockquotezone_zs_tab_changepercent);
        
        mStatusView = (TextView)this.findViewById(R.id.stockquotezone_zs_tab_statuswarn);
        
        mDelayView=(TextView)findViewById(R.id.tv_stock_detail_delay);
        
        resetPrices();
	}
	
    /**
     * Puts every value into its gray placeholder state. It is called once from initViews, before
     * any data arrives.
     */
    public void resetPrices() {
        this.mPriceView.setTextColor(Color.GRAY);
        this.mChangeView.setTextColor(Color.GRAY);
        this.mPercentView.setTextColor(Color.GRAY);
        
        this.mPriceView.setText("");
        this.mChangeView.setText("--");
        this.mPercentView.setText("--");
        this.mDelayView.setText("");
    }
    
    /**
     * Sets all three values to gray, then shows either a status label with change and percent
     * hidden ('D', 'S', 'U') or the normal placeholders. Only 'O' and the default branch make
     * change and percent visible again. 'S' keeps whatever price text is already showing, while
     * 'D' and 'U' set it to "0.00".
     */
    public void updatePriceByStatus()
    {
    	mPriceView.setTextColor(Color.GRAY);
        mChangeView.setTextColor(Color.GRAY);
        mPercentView.setTextColor(Color.GRAY);
    	switch(this.mStockData.mStockStatus){
        case 'O':
            mStatusView.setVisibility(View.GONE);
            this.mPriceView.setVisibility(View.VISIBLE);
            this.mChangeView.setVisibility(View.VISIBLE);
            this.mPercentView.setVisibility(View.VISIBLE);
            
            mPriceView.setText("");
            mChangeView.setText("--");
            mPercentView.setText("--");
        	break;
        case 'D':
        	mStatusView.setVisibility(View.VISIBLE);
        	mStatusView.setText("退市");
        	mStatusView.setTextColor(Color.GRAY);
        	mPriceView.setText("0.00");
        	mChangeView.setVisibility(View.GONE);
        	mPercentView.setVisibility(View.GONE);
        	break;
        case 'S':
        	mStatusView.setVisibility(View.VISIBLE);
        	mStatusView.setText("停牌");
        	mStatusView.setTextColor(Color.GRAY);
        	mChangeView.setVisibility(View.GONE);
        	mPercentView.setVisibility(View.GONE);
        	break;
        case 'U':
        	mStatusView.setVisibility(View.VISIBLE);
        	mStatusView.setText("未上市");
        	mPriceView.setText("0.00");
        	mStatusView.setTextColor(Color.GRAY);
        	mChangeView.setVisibility(View.GONE);
        	mPercentView.setVisibility(View.GONE);
        	break;
        default:
            mStatusView.setVisibility(View.GONE);
            this.mPriceView.setVisibility(View.VISIBLE);
            this.mChangeView.setVisibility(View.VISIBLE);
            this.mPercentView.setVisibility(View.VISIBLE);
            
            mPriceView.setText("");
            mChangeView.setText("--");
            mPercentView.setText("--");
        	break;
        }
        
    }
	
	/**
	 * Returns at once for status 'D', 'U' or 'S', so the layout from updatePriceByStatus stays.
	 * Each of the three blocks below runs on its own condition.
	 */
	private void refreshDisplay(){
		
		if(this.mStockData.mStockStatus == 'D' || this.mStockData.mStockStatus == 'U' || this.mStockData.mStockStatus == 'S')
		{
			return;
		}
		
		if(mPriceText!=null && !"".equals(mPriceText)){
			if(mStockData.isZS()){
				// Index quotes (isZS) pass 35 and all others pass 40 to the text-shrinking helper,
				// with the full view width.
				TextViewUtil.setAndShrinkTextSize(mPriceView, mViewWidth, mPriceText, 35);
			} else {
				TextViewUtil.setAndShrinkTextSize(mPriceView, mViewWidth, mPriceText, 40);
			}
			// Each value stays 0.0 if its parse fails. Because price and cq share one try block, a
			// failure on the price also leaves cq at zero; the change is parsed on its own.
			Double price = 0.0, cq = 0.0 ,change = 0.0;
			try{
				 price = Double.parseDouble(mPriceText);
				 cq = Double.parseDouble(mYesterdayClose);
			}catch(Exception e){
				e.printStackTrace();
			}
			try{
				 change = Double.parseDouble(mChangeText);
			}catch(Exception e){
				e.printStackTrace();
			}
			 // A zero price gets the neutral colour. If the previous close is about zero, the sign
			 // of the change decides. Otherwise price minus previous close decides. Example: price
			 // 10.50 and previous close 10.00 give a diff of 0.50, so all three views take the
			 // rising colour.
			 if (price == 0){
				 TextViewUtil.updateColorByValue(mPriceView, 0.0);
			  	 TextViewUtil.updateColorByValue(mChangeView, 0.0);
			  	 TextViewUtil.updateColorByValue(mPercentView, 0.0);
			 }else if(Math.abs(cq) < 1e-8){
				 TextViewUtil.updateColorByValue(mPriceView, change);	  		
			  	 TextViewUtil.updateColorByValue(mChangeView, change);
			  	 TextViewUtil.updateColorByValue(mPercentView, change);
			 }else{
			  	 double diff = price-cq ;
			  	 TextViewUtil.updateColorByValue(mPriceView, diff);
			  	 TextViewUtil.updateColorByValue(mChangeView, diff);
			  	 TextViewUtil.updateColorByValue(mPercentView, diff);
			 }
		}
		
		if(mChangeText!=null && !"".equals(mChangeText)){
			// mChangeText is reformatted to three decimals only to test it for a sign or zero. For
			// example, "0.0" becomes "0.000" and gets no "+". The text actually shown is the
			// unformatted mChangeAmountText, so a change of "0.5" is shown as "+0.5". If parsing
			// fails, mChangeText keeps its earlier value.
			DecimalFormat formatter = new DecimalFormat("0.000");
			try {
				mChangeText=formatter.format(Double.parseDouble(String.valueOf(mChangeText)));
			} catch (NumberFormatException e) {
			}
			if(mChangeText.startsWith("-") || mChangeText.equals("0.000")){
				TextViewUtil.setAndShrinkTextSize(mChangeView, mHalfWidth, mChangeAmountText, 18);
			}
			else{
				TextViewUtil.setAndShrinkTextSize(mChangeView, mHalfWidth, "+"+mChangeAmountText, 18);
			}
		}
		
		// Runs only when the percent view already shows text; resetPrices puts "--" there. Zero is
		// matched only as the literal strings "0.00", "0.0" or "0". Any other text not starting
		// with "-" gets a "+", so "1.5" is shown as "+1.5%".
		if(mPercentText!=null && !"".equals(mPercentView.getText())){
			if(mPercentText.startsWith("-")|| mPercentText.equals("0.00") || mPercentText.equals("0.0") || mPercentText.equals("0")){
				TextViewUtil.setAndShrinkTextSize(mPercentView, mHalfWidth, mPercentText+"%", 18);
			}
			else{
				TextViewUtil.setAndShrinkTextSize(mPercentView, mHalfWidth, "+"+mPercentText+"%", 18);
			}
		}
	}
	
	
	/**
	 * qzData is dereferenced in the market branches, so it must not be null. The first matching
	 * market group copies its own realtime object's fields into the cached strings; if that object
	 * is null, the strings keep their earlier values. Only the isKJ branch returns early on
	 * missing data, which also skips the status and refresh steps below.
	 */
	public void setRealtimeData(StockRealtimeData qzData){
		this.mRealtimeData = qzData;
		
		if(this.mStockData.isHSGP() || this.mStockData.isHSZS() || this.mStockData.isFJ() || this.mStockData.isHSQZ() || this.mStockData.isZQ())
		{
			if(this.mRealtimeData.realtimeLongHS != null){
				mPriceText = String.valueOf(this.mRealtimeData.realtimeLongHS.latestPrice);
				mChangeText = String.valueOf(this.mRealtimeData.realtimeLongHS.priceUD);
				mChangeAmountText = String.valueOf(this.mRealtimeData.realtimeLongHS.priceUD);
				mPercentText = String.valueOf(this.mRealtimeData.realtimeLongHS.priceUDPercent);
				mYesterdayClose = String.valueOf(this.mRealtimeData.realtimeLongHS.cqYesterday);
			}
		} else if(this.mStockData.isHKGP() || this.mStockData.isHKZS() || this.mStockData.isHKQZ()) {
			if(this.mRealtimeData.realtimeLongHK != null){
				mPriceText = String.valueOf(this.mRealtimeData.realtimeLongHK.latestPrice); 
				mChangeText = String.valueOf(this.mRealtimeData.realtimeLongHK.priceUD); 
				mChangeAmountText = String.valueOf(this.mRealtimeData.realtimeLongHK.priceUD);
				mPercentText = String.valueOf(this.mRealtimeData.realtimeLongHK.priceUDPercent);
				mYesterdayClose = String.valueOf(this.mRealtimeData.realtimeLongHK.cqYesterday);
			}
		} else if(this.mStockData.isUSGP() || this.mStockData.isUSZS()) {
			if(this.mRealtimeData.realtimeLongUS != null){
				mPriceText = String.valueOf(this.mRealtimeData.realtimeLongUS.latestPrice); 
				mChangeText = String.valueOf(this.mRealtimeData.realtimeLongUS.priceUD); 
				mChangeAmountText = String.valueOf(this.mRealtimeData.realtimeLongUS.priceUD);
				mPercentText = String.valueOf(this.mRealtimeData.realtimeLongUS.priceUDPercent);
				mYesterdayClose = String.valueOf(this.mRealtimeData.realtimeLongUS.cqYesterday);
				//如果状态为盘中并且延时才显示
				updateDelayHint();
			}
		} else if (this.mStockData.isKJ()){
			if(this.mRealtimeData.fundJingzhiRTData == null){
				return;
			}
			
			mPriceText = String.valueOf(this.mRealtimeData.fundJingzhiRTData.unitJingZhi);
			mChangeText = String.valueOf(this.mRealtimeData.fundJingzhiRTData.priceUD);
			mChangeAmountText = String.valueOf(this.mRealtimeData.fundJingzhiRTData.priceUD);
			mPercentText = String.valueOf(this.mRealtimeData.fundJingzhiRTData.priceUDPercent);
			mYesterdayClose = String.valueOf(this.mRealtimeData.fundJingzhiRTData.unitJingZhiYesterday);
		}
		
		// If the width is still zero, the display is not refreshed here. onSizeChanged or
		// onMeasure refreshes it later from the cached strings.
		if(this.mStockData.mStockStatus == 'D' || this.mStockData.mStockStatus == 'U' || this.mStockData.mStockStatus == 'S')
		{
			updatePriceByStatus();
		} else {
			if(mViewWidth > 0)
			{
				refreshDisplay();
			}
		}
	}
	
	/**
	 * Called only from the isUSGP/isUSZS branch, after realtimeLongUS was checked for null. The
	 * hint is shown only when the market status check for this stock returns true and the quote is
	 * flagged as delayed; otherwise it is hidden.
	 */
	private void updateDelayHint() {
		if (MarketsStatus.shared().getMarketStatuesByStock(mStockData)
				&& mRealtimeData.realtimeLongUS.isDelay) {
			mDelayView.setTextColor(Color.GRAY);
			mDelayView.setVisibility(View.VISIBLE);
			mDelayView.setText("行情延迟15分钟");
		} else {
			mDelayView.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Any exception from the superclass measure is passed on to the caller. The width that
		// was already laid out is used below.
		try
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}catch(Exception e)
		{
			throw e;
		}
		
		// Every measure pass with a non-zero laid-out width reruns refreshDisplay, which reapplies
		// the colours and fitted text sizes from the cached strings.
		if(this.getWidth() != 0)
		{
			mViewWidth = this.getWidth();
			mHalfWidth = this.getWidth()/2;
			refreshDisplay();
		}
	}
}
