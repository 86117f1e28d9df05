package com.tencent.ads.view;

import com.tencent.ads.data.AdVideoItem;

import java.util.List;

/**
 * Callback set a host supplies to receive ad data, landing-page events and playback queries.
 * Existing inline comments cover most methods.
 */
public interface AdListener {

	public void onReceiveAd(AdVideoItem[] videoItemList, int playMode);// ad data is ready

	public void onLandingViewWillPresent();// landing page will present

	public void onLandingViewPresented();// landing page has already presented

	public void onLandingViewClosed();// landing page has been closed

	public void onFailed(ErrorCode code);// failed to get ad video data

	public void onSkipAdClicked();// ad tip has been clicked, skip ad

	public void onFullScreenClicked();
	
	public void onReturnClicked();

	public int getDevice();

	/**
	 * The ad side polls this for the host's current play position; the unit is whatever the host
	 * reports.
	 */
	public int reportPlayPosition();// report current play position

	public void onGetBreaktime(List<Integer> breaktimes);// get break time
	
	public void onGetIvbBreaktime(List<Integer> breaktimes);// get ivb break time
	
	public void onForceSkipAd();// force skip ad
	
	public void onIvbDestoryed();// current ivb ad has been destoryed
	
	public void onPauseAdApplied();// pause ad has been successfully applied
	
	public void onResumeAdApplied();// pause ad has been removed
	
	public void onWarnerTipClick();// warner tip has been clicked
}
