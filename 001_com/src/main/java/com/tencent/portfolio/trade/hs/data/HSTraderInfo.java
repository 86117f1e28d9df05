/*
 * Holds one dealer's identity and display strings together with the trading APK's download and
 * update settings as public mutable fields, serializable so an instance can be stored or passed
 * whole; every field starts null or zero except the update-dialog flag, which starts true.
 */
package com.tencent.portfolio.trade.hs.data;

import java.io.Serializable;

public class HSTraderInfo implements Serializable {


    /**
     * A fixed version id lets serialized instances still load after compatible field changes,
     * instead of failing on a mismatched computed id.
     */
    private static final long serialVersionUID = 1L;


    public String mDealerID = null;
    public String mDealerName = null;
    public String mDealerAds = null;
    public String mDealerLogo = null;
    public String mDealerScheme = null;


    /**
     * 交易APK下载地址
     */
    public String mApkDownloadUrl = null;
    /**
     * （最新）交易APK的版本号
     */
    public int mApkVersion = 0;
    /**
     * 交易APK的最低版本号
     */
    public int mMinVersionCode = 0;


    /**
     * 交易APK的包名
     */
    public String mDealerPkgName = null;
    /**
     * 交易APK的类型
     */
    public int mApkType = 0;
    /**
     * 交易APK的更新类型
     */
    public int mUpdateType = 0;


    /**
     * 更新描述
     */
    public String mUpdateWhatsNew = null;
    /**
     * 主界面Activity名
     */
    public String mMainActivityName = null;
    /**
     * 是否显示更新界面
     */
    public boolean mShowUpdateDlg = true;
}
