/*
 * Reports lock screen support only for non-null stock data in the hs market (not offsite funds),
 * HK, US, UK or CsZs, and only when TPRomUtils.checkIsYingyongbaoRom returns false.
 */
package com.tencent.portfolio.utils

import com.tencent.foundation.utility.TPRomUtils
import com.tencent.portfolio.common.data.BaseStockData

object LockScreenUtils {
    /**
     * 判断设备上是否支持锁屏
     */
    @JvmStatic
    fun supportLockScreen(bsd: BaseStockData?): Boolean {
        return if (bsd != null && ((bsd.isHSMarket && !bsd.isOffsiteFund) || bsd.isHKMarket || bsd.isUSMarket || bsd.isUKMarket || bsd.isCsZs)) {
            !TPRomUtils.checkIsYingyongbaoRom()
        } else false
    }
}
