/*
 * Stateless checks that decide whether a remote config entry applies to this client. One checks
 * the platform text. One compares a numeric version with this app's encoded version. One matches a
 * gray-release tail against the last character of the logged-in user's id.
 */
package com.tencent.portfolio.wuji

import android.text.TextUtils
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import java.util.Locale

object WujiUtils {
    /**
     * platform为空时不支持，否则包含android即支持
     */
    fun isValidatePlatform(platform: String?): Boolean {
        if (platform.isNullOrBlank()) return false

        return platform.contains("android", true)
    }

    /**
     * version判断
     * version为空、无法解析或不大于当前版本号（见getVersion）时，都支持该功能
     */
    fun isValidateVersion(version: String?): Boolean {
        if (version.isNullOrBlank()) return true

        return try {
            // Both sides are compared as integers. For example, "113900" is greater than
            // getVersion()'s "113801", so that entry is not supported.
            version.toInt() <= getVersion().toInt()
        } catch (e: Exception) {
            true
        }
    }

    /**
     * tail为空或用户id为空时都在灰度内，否则用户id最后一个字符包含在tail中才在灰度内
     */
    fun isInGray(tail: String?): Boolean {
        if (tail.isNullOrBlank()) return true

        val userId = MDMG.getComponent(LoginComponent::class.java).getUserId()
        if (!TextUtils.isEmpty(userId)) {
            val lowerUserId = userId!!.lowercase(Locale.getDefault())
            // Only the last character of the lowercased user id is checked, ignoring case. For
            // example, id "u12a" with tail "a,b" is in gray.
            return tail.contains(lowerUserId[lowerUserId.length - 1], true)
        }
        return true
    }

    fun getVersion(): String {
        // For this build the result is "113801", so an entry's version is compared against that
        // six-digit number.
        val splits = "11.38.1".split(".")
        return StringBuilder().apply {
            splits.forEach {
                // 11.29.1转换成112901，保证高版本大于低版本
                if (it.length <= 1) {
                    append("0")
                }
                append(it)
            }
        }.toString()
    }
}
