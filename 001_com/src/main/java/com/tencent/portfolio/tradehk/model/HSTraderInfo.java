/*
 * Serializable record of one dealer: identity, display texts, logo, scheme, and the app package,
 * version and download details for install and update. mShowUpdateDlg starts true.
 */
package com.tencent.portfolio.tradehk.model;

import java.io.Serializable;

public class HSTraderInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    public String mDealerID = null;
    public String mDealerName = null;
    public String mDealerAds = null;
    public String mDealerLogo = null;
    public String mDealerScheme = null;
    public String mApkDownloadUrl = null;
    public int mApkVersion = 0;
    public int mMinVersionCode = 0;
    public String mDealerPkgName = null;
    public int mApkType = 0;
    public int mUpdateType = 0;
    public String mUpdateWhatsNew = null;
    public String mMainActivityName = null;
    public boolean mShowUpdateDlg = true;
}
