/*
 * Splits a reward description into its unit text and its numeric value. Both do this by cutting at
 * the first 金, then filtering digits out or keeping only digits. The nullable wrappers return ""
 * for null or empty input before delegating.
 */
package com.tencent.portfolio.stockdailytask.utils

import android.text.TextUtils
import java.util.regex.Pattern

//净值分享任务金币展示Utils
object ShareAwardUtils {
    /**
     * 获取分享任务奖励的单位文案（去掉数字）
     */
    fun getAwardTipsInner(rewardDesc: String): String {
        // 哇金币
        var result = rewardDesc
        // Only the text before the first 金 is kept, so "10金币" becomes "10" at this point.
        if (result.contains("金")) {
            val index = result.indexOf("金")
            result = result.substring(0, index)
        }
        if (TextUtils.isEmpty(result)) return ""
        try {
            // Removes every digit from what remains. "10" turns into "", which makes the function
            // return "", while "约10枚" gives "约枚".
            val m = Pattern.compile("[\\d]").matcher(result)
            val t = m.replaceAll("")
            if(!TextUtils.isEmpty(t)) return t
        } catch (e: Exception) {
        }
        return ""
    }

    /**
     * 获取分享任务奖励的单位文案（去掉数字）
     */
    fun getAwardTips(rewardDesc: String?): String {
        if (TextUtils.isEmpty(rewardDesc)) return ""
        return getAwardTipsInner(rewardDesc!!).toString()
    }

    /**
     * 获取分享任务奖励币值
     */
    fun getAwardNoUnitInner(rewardDesc: String): String {
        // 10金币
        var result = rewardDesc
        if (result.contains("金")) {
            val index = result.indexOf("金")
            result = result.substring(0, index)
        }
        if (TextUtils.isEmpty(result)) return ""
        // 10
        try {
            // Keeps only the digits, joined together, so "约10枚" gives "10". A prefix with no
            // digits returns "".
            val m = Pattern.compile("[^0-9]").matcher(result)
            val t = m.replaceAll("")
            if(!TextUtils.isEmpty(t)) return t
        } catch (e: Exception) {
        }
        return ""
    }

    /**
     * 获取分享任务奖励币值
     */
    fun getAwardNoUnit(rewardDesc: String?): String {
        if (TextUtils.isEmpty(rewardDesc)) return ""
        // 10
        return getAwardNoUnitInner(rewardDesc!!).toString()
    }
}
