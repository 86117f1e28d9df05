/*
 * Runs the Hong Kong trade login screen for the dealer passed in the launching intent's extras.
 * onCreate asks PlugExcuterFactory for an executer for that dealer; only when one exists does it
 * install its Lua adapter, inflate the layout and hand the dealer data to the login view,
 * otherwise it finishes at once. Each lifecycle callback forwards to the base class's matching
 * *End hook. onStop stamps a time that onResume checks to wipe stale input. The back key and the
 * back image both close the page and recycle the factory's executer.
 */
package com.tencent.portfolio.transaction.page;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.trade.hk.PlugExcuterFactory;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.trade.middleware.IPlugExecuter;
import com.tencent.portfolio.tradebase.TradeBaseActivity;

public class TradeLoginActivity extends TradeBaseActivity implements View.OnTouchListener
{
	private static final String TAG = "HKTrade";
	
	//回到前台时超过该时长则清除输入
	private static final long TIMEOUT = 180000;
	
	private TradeHKUserLoginView mTradeHKUserLoginView;
	
	private IPlugExecuter mTradePlug;
	
	private ImageView mReturnBack = null;
	
	private HKTraderInfo mDealerInfo;
	private int mDealerPos = -1;
	private BaseStockData mBaseStockData = null;
	
	/**
	 * Time of the last onStop in milliseconds; 0 means there is nothing to check, and onResume
	 * resets it to 0 so each stop triggers at most one clear.
	 */
	private long mLastShow = 0;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		if(getIntent() != null && getIntent().getExtras() != null)
		{
			Bundle bundle = getIntent().getExtras();
			mDealerInfo = (HKTraderInfo)bundle.getSerializable("DealerInfo");
			mDealerPos = bundle.getInt("DealerPos",-1);
			mBaseStockData = (BaseStockData)bundle.getSerializable("BaseStockData");
		}
		
		mTradePlug = PlugExcuterFactory.getExcuter(mDealerInfo);
		
		if(null != mTradePlug)
		{
			super.setLuaAdapter(mTradePlug.getLuaAdapter(1));
			super.onCreate(savedInstanceState);
			setContentView(R.layout.trade_login_view);
			initView();
			if(mTradeHKUserLoginView != null)
			{
				mTradeHKUserLoginView.setDatas(mDealerInfo, mDealerPos, mBaseStockData);
				mTradeHKUserLoginView.refreshViews();
			}
		}
		else
		{
			// Android requires super.onCreate even when the page is about to finish, so it is
			// still called before finish().
			super.onCreate(savedInstanceState);
			finish();
		}
		// Reached on both branches, so the base class's end hook runs whether or not an executer
		// was found.
		onCreateEnd();
	}

	@Override
	public void onStart() {
		super.onStart();
		onStartEnd();
	}

	@Override
	public void onResume() {
		super.onResume();
		onResumeEnd();
		//跳回来超过一段时间，清除界面所有输入
		if((mLastShow > 0) && ((System.currentTimeMillis() - mLastShow) > TIMEOUT))
		{
			if(mTradeHKUserLoginView != null)
			{
				mTradeHKUserLoginView.clearAllInput();
			}
		}

		mLastShow =  0;
	}

	@Override
	public void onPause() {
		super.onPause();

		onPauseEnd();
	}

	@Override
	public void onStop() {
		super.onStop();
		onStopEnd();
		
		mLastShow = System.currentTimeMillis();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if(mTradeHKUserLoginView != null)
			mTradeHKUserLoginView.onDestroy();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return false;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// While the password keyboard is up, any key release, the back key included, only hides
		// the keyboard and returns false, so back does not leave the page.
		if((null != mTradeHKUserLoginView) && (mTradeHKUserLoginView.isPassKeyboardShow))
		{
			mTradeHKUserLoginView.hideKeyboard();
			return false;
		}
		else if((keyCode == KeyEvent.KEYCODE_BACK)
				&& isValidKeyUp(keyCode))
		{
			returnBack();
			return true;
		}
		
		return super.onKeyUp(keyCode, event);
	}
	
    private void initView()
    {
    	mTradeHKUserLoginView = (TradeHKUserLoginView) findViewById(R.id.transaction_login_hk_userloginview);
    	mReturnBack = (ImageView)findViewById(R.id.trade_login_back);
    	if(mReturnBack != null)mReturnBack.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v)
    		{
    			returnBack();
    		}
    	});
    }
    
    /**
     * Shared by the back key and the back image: the activity is closed first, then the factory is
     * told to recycle its executer.
     */
    private void returnBack()
    {
    	TPActivityHelper.closeActivity(this, 0, 0);
    	
    	PlugExcuterFactory.recycleExcuter();
    }
}
