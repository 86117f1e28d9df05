/*
 * Holds the six tab switches for news, fund, trade, personal assets, rights and welfare, persisted
 * in TPMmkvUtil under the same keys the server reconciliation uses. Each switch has a lazily
 * loaded in-memory copy guarded by a 0/1 flag. The getter reads storage once, defaulting to true,
 * and then serves the copy. Setters always write storage but update the copy only on request, and
 * resetCache makes every getter reload.
 */
package com.tencent.portfolio.settings

import com.tencent.portfolio.utils.TPMmkvUtil

enum class SettingServiceMgCache {
    INSTANCE;

    /**
     * 0 means not loaded yet, and 1 means mNewsCache holds the value to return. Every switch below
     * uses the same pairing.
     */
    private var mNewsUseCache:Int = 0
    private var mNewsCache: Boolean = true

    private var mFundUseCache:Int = 0
    private var mFundCache: Boolean = true

    private var mTradeUseCache:Int = 0
    private var mTradeCache: Boolean = true

    private var mAccountUseCache:Int = 0
    private var mAccountCache: Boolean = true

    private var mRightsUseCache:Int = 0
    private var mRightsCache: Boolean = true

    private var mWelFareUseCache:Int = 0
    private var mWelFareCache: Boolean = true

    /**
     * 资讯的 tab 开关 是否打开
     */
    fun isOpenSettingNews(): Boolean {
        if (1 == mNewsUseCache){
            return mNewsCache
        }
        mNewsUseCache = 1
        // true is the default for a key never written, so an unset switch reads as open.
        mNewsCache = TPMmkvUtil.getBoolean("newsTabShown",true)
        return mNewsCache
    }

    fun setSettingNews(status: Boolean,withCache:Boolean){
        // With withCache false and the copy already loaded, storage and getter disagree. For
        // example, if the cached value is true, setSettingNews(false,false) stores false but
        // isOpenSettingNews still returns true until resetCache.
        if (withCache){
            // If the copy was not loaded yet, the next getter call reloads it from storage, which
            // holds the same status.
            mNewsCache = status
        }
        TPMmkvUtil.putBoolean("newsTabShown",status)
    }

    /**
     * 基金的 tab 开关 是否打开
     */
    fun isOpenSettingFund(): Boolean {
        if (1 == mFundUseCache){
            return mFundCache
        }
        mFundUseCache = 1
        mFundCache = TPMmkvUtil.getBoolean("fundTabShown",true)
        return mFundCache
    }

    fun setSettingFund(status: Boolean ,withCache:Boolean){
        if (withCache){
            mFundCache = status
        }
        TPMmkvUtil.putBoolean("fundTabShown",status)
    }

    /**
     * 交易tab 开关 是否打开
     */
    fun isOpenSettingTrade(): Boolean {
        if (1 == mTradeUseCache){
            return mTradeCache
        }
        mTradeUseCache = 1
        mTradeCache = TPMmkvUtil.getBoolean("tradeTabShown",true)
        return mTradeCache
    }

    fun setSettingTrade(status: Boolean,withCache:Boolean){
        if (withCache){
            mTradeCache = status
        }
        TPMmkvUtil.putBoolean("tradeTabShown",status)
    }

    /**
     * 个人资产的 tab 开关 是否打开
     */
    fun isOpenSettingAccount(): Boolean {
        if (1 == mAccountUseCache){
            return mAccountCache
        }
        mAccountUseCache = 1
        mAccountCache = TPMmkvUtil.getBoolean("personalAssetsShown",true)
        return mAccountCache
    }

    fun setSettingAccount(status: Boolean,withCache:Boolean){
        if (withCache){
            mAccountCache = status
        }
        TPMmkvUtil.putBoolean("personalAssetsShown",status)
    }

    /**
     * 权益中心的 tab 开关 是否打开
     */
    fun isOpenSettingRights(): Boolean {
        if (1 == mRightsUseCache){
            return mRightsCache
        }
        mRightsUseCache = 1
        mRightsCache = TPMmkvUtil.getBoolean("personalRightsShown",true)
        return mRightsCache
    }

    fun setSettingRights(status: Boolean,withCache:Boolean){
        if (withCache){
            mRightsCache = status
        }
        TPMmkvUtil.putBoolean("personalRightsShown",status)
    }

    /**
     * 我的福利的 tab 开关 是否打开
     */
    fun isOpenSettingMyWelFare(): Boolean {
        if (1 == mWelFareUseCache){
            return mWelFareCache
        }
        mWelFareUseCache = 1
        mWelFareCache = TPMmkvUtil.getBoolean("personalWelfareShown",true)
        return mWelFareCache
    }

    fun setSettingMyWelFare(status: Boolean,withCache:Boolean){
        if (withCache){
            mWelFareCache = status
        }
        TPMmkvUtil.putBoolean("personalWelfareShown",status)
    }

    /**
     * Only the flags are cleared. The stale values stay but are overwritten from storage on each
     * switch's next read.
     */
    fun resetCache(){
        mNewsUseCache = 0
        mFundUseCache = 0
        mTradeUseCache = 0
        mAccountUseCache = 0
        mRightsUseCache = 0
        mWelFareUseCache = 0
    }
}
