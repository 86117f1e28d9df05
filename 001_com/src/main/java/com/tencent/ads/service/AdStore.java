/*
 * Process-wide holder, created lazily under the class lock, for values the ad code shares. These
 * include the device value written by AdService.preLoadAd, the uin and skey strings, the intercept
 * list pushed by AppAdConfig.init, and one preloaded LoadAdItem. Each setPreLoadAd replaces the
 * stored item.
 */
package com.tencent.ads.service;

import com.tencent.ads.data.LoadAdItem;
import com.tencent.ads.view.AdRequest;

import java.util.List;

public class AdStore {
	
	private static AdStore mAdStore = null;
	/**
	 * Stays 1 until AdService.preLoadAd copies in a listener's device value.
	 */
	private int device = 1;
	private String uin = "";
	private String skey = "";
	
	private List<String> mInterceptList;
	private boolean isWhiteList;
	
	private LoadAdItem loadAdItem;
	private String mid;
	
	private AdStore() {
		loadAdItem = null;
		mid = "";
	}

	public synchronized static AdStore getInstance() {
		if (mAdStore == null) {
			mAdStore = new AdStore();
		}
		return mAdStore;
	}
	
	public int getDevice() {
		return device;
	}

	public void setDevice(int device) {
		this.device = device;
	}

	public String getUin() {
		return uin;
	}
	public String getSkey() {
		return skey;
	}
	
	public void setUin(String uin) {
		this.uin = uin;
	} 
	public void setSkey(String skey) {
		this.skey = skey;
	} 
	
	public void setInterceptList(List<String> interceptList, boolean isWhiteList) {
		mInterceptList = interceptList;
		this.isWhiteList = isWhiteList;
	}
	
	public List<String> getInterceptList() {
		return mInterceptList;
	}
	
	public boolean isWhiteList() {
		return isWhiteList;
	}
	
	public LoadAdItem getPreLoadAd(AdRequest mAdRequest) {
		
		// The stored item is returned only when LoadAdItem.isValidAd accepts it for this request;
		// otherwise the result is null and hasPreLoadAd reports false.
		if (loadAdItem != null && loadAdItem.isValidAd(mAdRequest)) {
			return loadAdItem;
		}
		return null;
	}
	
	public void setPreLoadAd(LoadAdItem loadAdItem) {
		this.loadAdItem = loadAdItem;
	}
	
	public boolean hasPreLoadAd(AdRequest mAdRequest) {
		return getPreLoadAd(mAdRequest) != null;
	}
	
	public String getMid() {
		return mid;
	}
	
	private boolean isOS = false;
	public void setMid(String mid) {
		this.mid = mid;
	}

    public boolean isOS() {
        return isOS;
    }

    public void setOS(boolean o) {
        isOS = o;
    }

    public String getLoginCookie() {
        return loginCookie;
    }

    public void setLoginCookie(String loginCookie) {
        this.loginCookie = loginCookie;
    }
	
	/**
	 * Null until setLoginCookie is called, whereas uin and skey start as empty strings.
	 */
	private String loginCookie = null;
}
