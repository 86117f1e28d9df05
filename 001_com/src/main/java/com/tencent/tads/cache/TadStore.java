/*
 * Process-wide singleton holding login values, a device code, an intercept list with its whitelist
 * flag, an OS flag and one preloaded ad. Values stay here until replaced.
 */
package com.tencent.tads.cache;

import com.tencent.ads.data.LoadAdItem;
import com.tencent.ads.view.AdRequest;

import java.util.List;

public class TadStore {

    private static TadStore mAdStore = null;

    private String uin = "";
    private String skey = "";
    private String mid = "";

    private boolean isOS;
    private String loginCookie;
    /**
     * Static, unlike the other fields, though only the single instance reads and writes it.
     */
    private static int device = 1;

    private List<String> mInterceptList;
    private boolean isWhiteList;

    private LoadAdItem loadAdItem = null;

    private TadStore() {
    }

    public static synchronized TadStore getInstance() {
        if (null == mAdStore) {
            mAdStore = new TadStore();
        }
        return mAdStore;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        TadStore.device = device;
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

    /**
     * List and flag are set together, so the flag always belongs to the list stored with it.
     */
    public void setInterceptList(List<String> interceptList, boolean isWhiteList) {
        this.mInterceptList = interceptList;
        this.isWhiteList = isWhiteList;
    }

    public List<String> getInterceptList() {
        return this.mInterceptList;
    }

    public boolean isWhiteList() {
        return isWhiteList;
    }

    /**
     * An item that fails isValidAd for this request gives null but stays stored for later
     * requests.
     */
    public LoadAdItem getPreLoadAd(AdRequest request) {
        if (null != loadAdItem && loadAdItem.isValidAd(request)) {
            return loadAdItem;
        }
        return null;
    }

    public void setPreLoadAd(LoadAdItem loadAdItem) {
        this.loadAdItem = loadAdItem;
    }

    public boolean hasPreLoadAd(AdRequest request) {
        LoadAdItem item = getPreLoadAd(request);
        return null != item;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public boolean isOS() {
        return isOS;
    }

    public void setOS(boolean isOS) {
        this.isOS = isOS;
    }

    public String getLoginCookie() {
        return loginCookie;
    }

    public void setLoginCookie(String loginCookie) {
        this.loginCookie = loginCookie;
    }
}
