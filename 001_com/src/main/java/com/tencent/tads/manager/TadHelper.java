/*
 * Holds one page's channel, article id and elite flag and decides how its picture ad is obtained.
 * When TadConfig turns the ad SDK off, getPicAd records a DP3 fill item with error EC907 and
 * returns null. Otherwise it returns a loader stored through setPicAdLoadItem, or starts a
 * PicLview request wired to the refresh listener and returns null.
 */
package com.tencent.tads.manager;

import com.tencent.tads.extern.AdSingleLoader;
import com.tencent.tads.lview.PicLview;
import com.tencent.tads.report.Dp3FillItem;
import com.tencent.tads.report.ErrorCode;
import com.tencent.tads.report.TadPing;
import com.tencent.tads.utility.TadUtil;

import java.lang.ref.WeakReference;

public class TadHelper {
	private AdSingleLoader mPicAdLoadItem;
	private static final String TAG = "AdHelper";
	private String mArticleid = "";
	private String mChlid = "-1";
	private boolean mIsElite = false;
	/**
	 * Held through a WeakReference. setPicAdRefreshListener must be called before getPicAd takes
	 * the request path, since that path dereferences this field.
	 */
	private WeakReference<AdRefreshListener> mPicAdRefreshListener;

	public TadHelper(String articleid, String chlid, boolean isElite) {
		mArticleid = articleid;
		mChlid = chlid;
		mIsElite = isElite;
	}

	private boolean shouldHaveAd() {
		return TadConfig.getInstance().shouldUseAdSdk();
	}

	public AdSingleLoader getPicAd() {
		AdSingleLoader item = null;
		if (!shouldHaveAd()) {
			Dp3FillItem dp3 = new Dp3FillItem(2, mChlid,
					 "", "", TadUtil.getUUID(), "",
					ErrorCode.EC907);
			TadPing.recordDp3FillItem(dp3);
		}else {
			if (mPicAdLoadItem != null ) {
				item = mPicAdLoadItem;
			} else {
				PicLview lview = new PicLview(mChlid, mArticleid, mIsElite);
				lview.setRefreshListener(mPicAdRefreshListener.get());
				lview.sendRequest();
			}
		}
		return item;
	}

	public void setPicAdLoadItem(AdSingleLoader loader) {
		this.mPicAdLoadItem = loader;
	}

	public void setPicAdRefreshListener(AdRefreshListener listener) {
		mPicAdRefreshListener = new WeakReference<TadHelper.AdRefreshListener>(
				listener);
	}

	public interface AdRefreshListener {
		public void onAdResponse(AdSingleLoader loader);
	}

}
