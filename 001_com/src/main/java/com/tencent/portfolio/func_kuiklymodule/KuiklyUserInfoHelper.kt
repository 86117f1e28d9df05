/*
 * Collects account and app settings into a flat string-keyed map for Kuikly pages. It looks up the
 * login component and fills one set of entries when the user is logged in, or placeholder values
 * such as anonymous and none when not. It then adds entries shared by both states: the news-feed
 * flag, the HK pay switch and the last login type. Any exception inside the try is printed, and
 * the map is returned with whatever was filled before it.
 */
package com.tencent.portfolio.func_kuiklymodule

import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.example.libinterfacemodule.modules.pay.PayComponent
import com.tencent.portfolio.common.appconfig.AppUserConfigAgent

class KuiklyUserInfoHelper {

    companion object {
        /**
         * JvmStatic lets Java callers call this as a static method on KuiklyUserInfoHelper. The
         * login component lookup and cast happen before the try, so a failure there reaches the
         * caller instead of producing a partial map.
         */
        @JvmStatic
        fun getUserInfoMapForKuikly(): Map<String, Any> {
            val loginComponent = MDMG.getComponent(LoginComponent::class.java) as LoginComponent
            val appConfig = loginComponent
            val userinfoMap: MutableMap<String, Any> =
                HashMap<String, Any>()

            try {
                // Written before the login check, so the check entry is present in both states.
                userinfoMap.put("check", appConfig.nickname)
                if (appConfig.isLoggedIn()) {
                    userinfoMap.put(
                        "nickName",
                        appConfig.getPhoneNumber()
                    )
                    userinfoMap.put(
                        "headUrl",
                        appConfig.getSceneText(1539)
                    )

                    userinfoMap.put(
                        "appid",
                        appConfig.getSessionKey()
                    )
                    userinfoMap.put(
                        "accessToken",
                        appConfig.getOpenId()
                    )
                    userinfoMap.put(
                        "openid",
                        appConfig.getAccessToken()
                    )
                    userinfoMap.put(
                        "fskey",
                        appConfig.getUnionId()
                    )
                    userinfoMap.put(
                        "gOpenid",
                        appConfig.getSceneName(1)
                    )
                    userinfoMap.put("type", appConfig.getUserId())
                } else {
                    userinfoMap.put("nickName", "")
                    userinfoMap.put("headUrl", "")
                    userinfoMap.put("appid", "")
                    // accessToken is filled from the login component even when logged out, unlike
                    // the other identity entries, which get fixed placeholders.
                    userinfoMap.put(
                        "accessToken",
                        appConfig.getOpenId()
                    )
                    userinfoMap.put("openid", "anonymous")
                    userinfoMap.put("fskey", "anonymous")
                    userinfoMap.put("gOpenid", "")
                    userinfoMap.put("type", "none")
                }

                userinfoMap.put(
                    "recom_off",
                    if (AppUserConfigAgent.shared().newsFeedFlowEnable) 0 else 1
                ) // 0- 开启 ； 1-关闭
                // Unlike the login lookup, this lookup and cast sit inside the try. If they throw,
                // isHKLv2 and lastLoginType are left out of the returned map.
                val kuiklyHkPaySwitch =
                    MDMG.getComponent(PayComponent::class.java) as PayComponent
                userinfoMap.put(
                    "isHKLv2",
                    kuiklyHkPaySwitch.isHkPayEnabled()
                )
                userinfoMap.put(
                    "lastLoginType",
                    appConfig.getLoginType()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return userinfoMap
        }
    }
}
