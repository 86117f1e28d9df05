/*
 * Hosts the main settings screen, whose CSettingView is refreshed on every resume and whenever
 * HKPayManager reports a successful user-valid-period request. The activity registers itself as an
 * HKPayManager callback in onCreate and removes itself in onDestroy, so these two calls must stay
 * paired. Each lifecycle method calls the matching TPBaseActivity ...End hook after super.
 */
package com.tencent.portfolio.settings;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;

public class SettingsActivity extends TPBaseActivity implements HKPayManager.GetUserValidPeriodReqCallback
{

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_main_activity);
		
		View closeButton = (View)this.findViewById(R.id.settings_close_button);
		if(closeButton != null)
		{
			closeButton.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(android.view.View arg0)
				{
					TPActivityHelper.closeActivity(SettingsActivity.this);
				}
			});
		}
		
		super.onCreateEnd();
		HKPayManager.getInstance().addCallback(this);
	}
	
	public void onStart()
	{
		super.onStart();
		super.onStartEnd();
	}
	
	public void onResume()
	{
		super.onResume();

		// The view is looked up on each resume, and the null check allows a layout without it.
		CSettingView settingView = (CSettingView)this.findViewById(R.id.setting_view);
		if(settingView != null)
		{
			settingView.refreshViews();
		}
		super.onResumeEnd();
	}
	
	public void onPause()
	{
		super.onPause();
		
		super.onPauseEnd();
	}
	
	public void onStop()
	{
		super.onStop();
		super.onStopEnd();
	}
	
	public void onDestroy()
	{
		super.onDestroy();
		super.onDestroyEnd();
		HKPayManager.getInstance().removeCallback(this);
	}
	
	public boolean onKeyUp(int i, KeyEvent keyevent)
	{
		// Only a back key that isValidKeyUp accepts closes the screen through TPActivityHelper;
		// every other key goes to the superclass.
		if(i == KeyEvent.KEYCODE_BACK && this.isValidKeyUp(i))
		{
			TPActivityHelper.closeActivity(this);
			return true;
		}
		else
		{
			return super.onKeyUp(i, keyevent);
		}
	}

	@Override
	public void onLevel2RightsChanged(boolean nowIsLevel2, boolean requestResult)
	{
	}

	@Override
	public void getUserValidPeriodSuccess(Object object) {
		// The same refresh as onResume, run when the period request succeeds.
		CSettingView settingView = (CSettingView)this.findViewById(R.id.setting_view);
		if(settingView != null)
		{
			settingView.refreshViews();
		}
		
	}

	@Override
	public void getUserValidPeriodFail(int code, int notifyId, String reason) {
		 
		
	}
}
