/*
 * Hosts an ad landing page by creating an AdLandingPageWrapper in onCreate and forwarding
 * lifecycle, result and navigation calls to it. The wrapper is told of finish after the platform
 * call. It hears of onResume, onPause and onDestroy before super, and back presses go through
 * finish.
 */
package com.tencent.tads.splash;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * 落地页Activity，将生命周期事件转发给AdLandingPageWrapper
 */
public class AdLandingPageActivity extends FragmentActivity {
	@SuppressWarnings("unused")
	private static final String TAG = "AdLandingPageActivity";

	private AdLandingPageWrapper adLandingPageWrapper;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 创建AdLandingPageWrapper并转发onCreate
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The wrapper gets this activity and a DefaultLandingPageListener bound to it. It receives
		// onCreate only after super.onCreate has set up the activity.
		this.adLandingPageWrapper = new AdLandingPageWrapper(this, new DefaultLandingPageListener(this));
		if (this.adLandingPageWrapper != null)
		{
			this.adLandingPageWrapper.onCreate(savedInstanceState);
		}
	}
	@Override
	public void finish() {
		super.finish();
		if (adLandingPageWrapper!=null)
		{
			this.adLandingPageWrapper.finish();
		}
	}
	@Override
	public void onBackPressed() {
		// Back presses go through finish, so the wrapper's finish hook runs in place of the
		// default back handling.
		finish();
	}
	@Override
	protected void onDestroy() {
		if (this.adLandingPageWrapper!=null)
		{
			this.adLandingPageWrapper.onDestroy();
		}
		super.onDestroy();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (this.adLandingPageWrapper != null)
		{
			this.adLandingPageWrapper.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		if (adLandingPageWrapper!=null)
		{
			this.adLandingPageWrapper.onResume();
		}
		super.onResume();
	}
	@Override
	protected void onPause() {
		if (adLandingPageWrapper!=null)
		{
			this.adLandingPageWrapper.onPause();
		}
		super.onPause();
	}
	@Override
	public void startActivity(Intent intent) {
		// The wrapper gets the first chance to handle the intent. The activity launches it
		// normally only when the wrapper returns false or does not exist yet.
		if(adLandingPageWrapper != null ? !this.adLandingPageWrapper.startActivity(intent) : true)
			super.startActivity(intent);
	}
}
