/*
 * Stores two trade-page settings through TPMmkvUtil and says whether this device may use the
 * embedded trade page. Reads return the stored value, or false and Build.VERSION_CODES.O when
 * nothing was written.
 */
package com.tencent.portfolio.tradex.hs.dispatch

import android.os.Build
import com.tencent.portfolio.utils.TPMmkvUtil

object TradeRecoverManager {

    fun getIsRecoverOldTradePageActivity(): Boolean {
        val recoverTag = TPMmkvUtil.getBoolean(
            "trade_jump_old_trade_page_key",
            false
        )
        return recoverTag
    }

    /**
     * Returns whatever TPMmkvUtil.putBoolean reports for the write.
     */
    fun setIsRecoverOldTradePageActivity(recoverTag: Boolean): Boolean {
        return TPMmkvUtil.putBoolean(
            "trade_jump_old_trade_page_key",
            recoverTag
        )
    }

    private fun getSupportTradeEmbedVersion(): Int {
        val supportVersion = TPMmkvUtil.getInt(
            "trade_support_embed_version_key",
            android.os.Build.VERSION_CODES.O
        )
        return supportVersion
    }

    fun setSupportTradeEmbedVersion(supportVersion: Int) {
        TPMmkvUtil.putInt(
            "trade_support_embed_version_key",
            supportVersion
        )
    }

    fun isSupportTradeEmbed(): Boolean {
        // Example: with 28 stored, a device on API 27 gets false; with nothing stored, a device on
        // API 26 or higher gets true.
        return android.os.Build.VERSION.SDK_INT >= getSupportTradeEmbedVersion()
    }

}
