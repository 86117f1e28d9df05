/*
 * Turns a reward description into a signed award label by cutting it before the first 金 and adding
 * a plus sign when one is missing.
 */
package com.tencent.portfolio.share

import android.text.TextUtils

object ShareCoinUtils {
    fun getShareAward(rewardDesc: String?): String {
        if (TextUtils.isEmpty(rewardDesc)) {
            return ""
        }
        return getShareAwardInner(rewardDesc!!)
    }

    fun getShareAwardInner(rewardDesc: String): String {
        var awardInner = rewardDesc
        // E.g. "10金币" gives "10" and then "+10"; "金币" leaves an empty string, which is returned as
        // "".
        if (rewardDesc.contains("金")) {
            awardInner = rewardDesc.substring(0, rewardDesc.indexOf("金"))
        }
        return if (TextUtils.isEmpty(awardInner)) {
            ""
        } else if (!awardInner.startsWith("+")) {
            "+$awardInner"
        } else {
            awardInner
        }
    }
}
