/*
 * Decides whether the current user is in a gray rollout: a logged-in user is in when the last
 * character of the open id appears in grayIds, while logged-out users, an empty grayIds or an
 * empty open id always count as in.
 */
package com.tencent.portfolio.utils

import android.text.TextUtils
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent

object GrayUtils {
    fun isGray(grayIds: String): Boolean {
        val loginService = MDMG.getComponent(LoginComponent::class.java)
        val isLogin = loginService.isLoggedIn()
        return if (isLogin) {
            val openId = loginService.getOpenId()
            isInGray(openId, grayIds)
        } else {
            true
        }
    }

    fun isInGray(openid: String, grayIds: String): Boolean {
        if (TextUtils.isEmpty(grayIds) || TextUtils.isEmpty(openid)) {
            return true
        }
        // With an open id ending in "7" and grayIds "0,3,7", this returns true; contains also
        // matches separator characters.
        val lastChar = openid.substring(openid.length - 1)
        return grayIds.contains(lastChar)
    }
}
