/*
 * Singleton that tracks, for the logged-in user, whether minute sync for groups is on and whether
 * its guide and two entry red dots should show. init() must run first: it registers a group-change
 * receiver, a login listener and a push-settings callback, and the last two recompute openSetting
 * and isInGray from the push component and then send BROADCAST_GROUP_MINUTE_SETTING_CHANGE
 * locally. The guide and red-dot flags are set by the server response in requestMinuteGuide and
 * cleared by the show and click methods, which report the id and segment back. While logged out,
 * the queries return -1 or false.
 */
package com.tencent.portfolio.groups.minute

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.groups.GroupsInfoComponent
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener
import com.example.libinterfacemodule.modules.push.CPushSettingManagerComponent
import com.tencent.appconfig.PConfigurationCore
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.foundation.utility.CommonBroadCastReceiver
import com.tencent.portfolio.bannerbubble.data.UserRedDotResponse
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqBaseStruct
import com.tencent.portfolio.popwindow.PopWindowsManager
import com.tencent.portfolio.popwindow.WindowStatus
import com.tencent.portfolio.popwindow.WindowType
import com.tencent.portfolio.settings.UserSettingCallback

object GroupMinuteSettingManager
{

    const val BROADCAST_GROUP_MINUTE_SETTING_CHANGE = "BROADCAST_GROUP_MINUTE_SETTING_CHANGE"

    // Zero means not resolved yet, and isGroupMinuteOpen fills it lazily once logged in; every
    // other writer sets only 1 or -1.
    var openSetting: Int = 0       /// 1: 同步分时开  -1：同步分时关
    private var isInGray: Boolean = false       /// 是否在灰度内

    var canShowSettingRedDot = false    /// 是否展示设置入口小红点
    var canShowXianshiRedDot = false    /// 是否展示限时入口小红点
    var canShowGuide: Int = 0   /// -1:不显示 0:还不确定 1：显示


    // Stays null until init(), so the methods that use it with !! throw if they are called before
    // init().
    var pushManager : CPushSettingManagerComponent? = null

    /**
     * 初始化
     */
    fun init() {
        // The receiver and listener are property initializers of this object, so they already
        // exist by the time init() runs.
        commonBroadCastReceiver.registerBroadcast()
        MDMG.getComponent(LoginComponent::class.java).addLoginStateListener(portfolioLoginStateListener)
        pushManager = MDMG.getComponent(CPushSettingManagerComponent::class.java)

        // Follows the same gray/open mapping as the login listener, and in addition fetches the
        // red dots when the user is in gray.
        pushManager!!.addSettingCallBack(object : UserSettingCallback {
            override fun onSettingChanged() {
                //push 回调返回
                isInGray = pushManager!!.isGroupsMinuteGrayStatus
                if(isInGray) {
                    // 在灰度中
                    if (pushManager!!.isGroupsMinuteOpenedStatus) {
                        // 开启状态
                        openSetting = 1
                    } else {
                        // 关闭状态
                        openSetting = -1
                    }
                }else{
                    // 不在灰度中也默认设置为 -1
                    openSetting = -1
                }

                // Only gray users trigger the red-dot fetch, so users outside gray never get the
                // guide or dot flags set from here.
                if(isInGray) {
                    requestMinuteGuide()
                }
                notifySettingChanged()
            }
        });

        // 启动初始化一次
        isGroupMinuteOpen()
    }

    /**
     * 是否有自选分组全局分时同步开关
     */
    fun isGroupMinuteOpen(): Boolean {

        // 未登录不进行判断
        if (!MDMG.getComponent(LoginComponent::class.java).isLoggedIn()) {
            return false
        }

        // Example: the first call after login with gray true and opened false sets openSetting to
        // -1, and later calls skip this block because the value is no longer 0.
        if (openSetting == 0) {
            // 获取推送的开关设置接口，这个接口有灰度相关的字段
            isInGray = pushManager?.isGroupsMinuteGrayStatus ?: false

            if (pushManager?.isGroupsMinuteGrayStatus == true) {
                // 在灰度中
                if (pushManager?.isGroupsMinuteOpenedStatus == true) {
                    // 开启状态
                    openSetting = 1
                } else {
                    // 关闭状态
                    openSetting = -1
                }
            } else {
                openSetting = -1
            }
        }

        return if (openSetting == 1) {
            true
        } else false
    }

    // Returns the cached flag without rereading the push component; it is refreshed by
    // isGroupMinuteOpen (only while openSetting is 0), the push callback and the login listener.
    fun isInGray() : Boolean {
        if (!MDMG.getComponent(LoginComponent::class.java).isLoggedIn()) {
            return false
        }
        return isInGray
    }

    /**
     * 设置是否开启自选分组全局分时同步开关
     */
    fun setGroupMinuteSetting(open: Boolean) {

        openSetting = if (open) 1 else -1

        // The push component takes 1/0 rather than 1/-1, so open maps to 1 and closed maps to 0.
        val onoff = if (openSetting == 1) 1 else 0
        pushManager!!.setGroupsMinuteOpenedStatus(onoff)

        // openSetting is set before this request and the broadcast, so listeners that call
        // isGroupMinuteOpen see the new value at once.
        pushManager!!.makeRequestToSetPushSetting("minute_preview",onoff)

        notifySettingChanged()
    }

    // The intent carries no extras; receivers have to call the query methods again to learn the
    // new state.
    fun notifySettingChanged() {
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(
                Intent(BROADCAST_GROUP_MINUTE_SETTING_CHANGE)
        )
    }

    // Returns -1, 0 or 1. Example: a user in gray with canShowGuide 1 whose system group holds
    // only off-site funds gets 0, so the guide is held back.
    fun canShowMinuteGuide() : Int {
        if (!MDMG.getComponent(LoginComponent::class.java).isLoggedIn()) {
            return -1
        }

        if(isInGray) {
            // 在灰度中
            if(canShowGuide == 1 && !hasValidateStocks()) {
                // 满足展示条件，但没有有效的自选股
                return 0
            }
            return canShowGuide
        } else {
            // 不在灰度中
            return canShowGuide
        }
    }

    // Maps the flag to 1 or -1 to match the convention of canShowMinuteGuide; it never returns 0.
    fun canShowSettingRedDot() : Int {
        if (!MDMG.getComponent(LoginComponent::class.java).isLoggedIn()) {
            return -1
        }
        if(isInGray) {
            if (canShowSettingRedDot) {
                return 1
            }
        }
        return -1
    }

    fun setSettingRedDotClick() {
        // A repeated click does nothing, because the flag is already false after the first one.
        if (canShowSettingRedDot != true) {
            return
        }
        if (!MDMG.getComponent(LoginComponent::class.java).isLoggedIn()) {
            return
        }
        // The flag is cleared locally before the server is told that id 8050 with segment 10 was
        // seen, so the request's outcome does not restore it.
        canShowSettingRedDot = false
        requestSetMinuteGuide("8050", "10")
    }

    fun canXianshiRedDot() : Int {
        if (!MDMG.getComponent(LoginComponent::class.java).isLoggedIn()) {
            return -1
        }
        if(isInGray) {
            if (canShowXianshiRedDot) {
                return 1
            }
        }
        return -1
    }

    fun setXianshiRedDotClick() {
        if (canShowXianshiRedDot != true) {
            return
        }
        if (!MDMG.getComponent(LoginComponent::class.java).isLoggedIn()) {
            return
        }
        canShowXianshiRedDot = false
        // Reports id 8051 with segment 11, the pair listed in the segment list of
        // requestMinuteGuide.
        requestSetMinuteGuide("8051", "11")
    }

    fun setShowMinuteGuide() {
        // Acts only once per guide reported by the server: setting -1 keeps the guide from showing
        // again until a new response sets it back to 1.
        if (canShowGuide == 1) {
            canShowGuide = -1
            requestSetMinuteGuide("8036", "8")
        }
    }

    // Listens only for the group-changed action and changes no local state; it only asks
    // PopWindowsManager listeners to re-evaluate the guide window.
    private val commonBroadCastReceiver = object : CommonBroadCastReceiver() {

        override fun getActions(): MutableList<String> {
            val actionList = ArrayList<String>()
            actionList.add("com.tencent.portfolio.BROADCAST_GROUP_CHANGED")
            return actionList
        }

        override fun onReceive(context: Context, intent: Intent) {
            // 自选分组变化
            PopWindowsManager.getInstance().notifyListeners(WindowType.GROUPS_MINUTE_GUIDE)
        }
    }

    // Returns true at the first item with a non-null stock that is not an off-site fund; a system
    // group that is missing, null or empty gives false.
    fun hasValidateStocks() : Boolean {
        val systemGroup = MDMG.getComponent(GroupsInfoComponent::class.java).systemGroup
        if (systemGroup?.mGroupItems != null && systemGroup!!.mGroupItems.isNotEmpty()) {
            for (item in systemGroup!!.mGroupItems) {
                if (item?.mStock != null && !item.mStock.isOffsiteFund) {
                    return true
                }
            }
        }
        return false
    }

    // Unlike the query methods it does not check login state; it recomputes from the push
    // component on every login change and then notifies both the broadcast and popup listeners.
    private val portfolioLoginStateListener = PortfolioLoginStateListener {
        //登录状态变化回调
        this.isInGray = pushManager!!.isGroupsMinuteGrayStatus
        if (this.isInGray) {
            if (pushManager!!.isGroupsMinuteOpenedStatus) {
                this.openSetting = 1
            } else {
                this.openSetting = -1
            }
        } else {
            this.openSetting = -1
        }

        notifySettingChanged()
        PopWindowsManager.getInstance().notifyListeners(WindowType.GROUPS_MINUTE_GUIDE)
    }

    // ================== Network Request 相关 ================== //

    fun requestMinuteGuide() {

        // 未登录不进行判断
        if (!MDMG.getComponent(LoginComponent::class.java).isLoggedIn()) {
            return
        }

        // segment=8|10|11 requests the three segments whose ids 8036, 8050 and 8051 are handled in
        // handleRedDotResponse.
        val urlStr = DomainManager.INSTANCE.taskDomain + "/cgi-bin/redpoint.fcgi?action=1&channel=1&segment=8|10|11"
        val requestStruct = TPReqBaseStruct(urlStr)

        TPAsyncCommonRequest().sendRequest(requestStruct, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<Any> {
            override fun commonRequestSuccess(data: Any?, result: TPAsyncRequest.AsyncRequestStruct?) {
                // The cast throws if the response is some other type, while null data passes
                // through as a null response.
                handleRedDotResponse(data as UserRedDotResponse?, result)
            }

            // Failure is ignored, so all flags keep whatever values they held before.
            override fun commonRequestFail(errCode: Int, connectionErrorCode: Int, errMsg: String?, result: TPAsyncRequest.AsyncRequestStruct?) {
            }

            fun handleRedDotResponse(data: UserRedDotResponse?, result: TPAsyncRequest.AsyncRequestStruct?) {
                val redDots = data?.dots
                if (redDots != null && redDots.isNotEmpty()) {
                    for (bean in redDots!!) {
                        // Entries with status "0" are skipped, so this loop only ever turns flags
                        // from false to true and never clears them.
                        if ("0" == bean.status) { // "1" 显示  "0" 不显示，需要隐藏
                            continue
                        }
                        if ("8036" == bean.id) { // 展示开启向导
                            canShowGuide = 1
                            PopWindowsManager.getInstance().setStatus(WindowType.GROUPS_MINUTE_GUIDE, WindowStatus.SELF_READY)
                        } else if ("8050" == bean.id) { // 自选股“设置”入口小红点
                            canShowSettingRedDot = true
                            PopWindowsManager.getInstance().setStatus(WindowType.GROUPS_MINUTE_GUIDE, WindowStatus.SELF_READY)
                        } else if("8051" == bean.id) { // 自选股“限时同步”入口小红点
                            canShowXianshiRedDot = true
                            PopWindowsManager.getInstance().setStatus(WindowType.GROUPS_MINUTE_GUIDE, WindowStatus.SELF_READY)
                        }
                    }
                }
                // Listeners are notified even when the dot list is null or empty, so the popup
                // manager hears back after every successful request.
                PopWindowsManager.getInstance().notifyListeners(WindowType.GROUPS_MINUTE_GUIDE)
            }
        })
    }

    fun requestSetMinuteGuide(id: String, segment: String) {
        // Both callbacks are empty, so the caller's local flag change stands whatever the
        // request's outcome; no login check happens here.
        val urlStr = DomainManager.INSTANCE.taskDomain + "/cgi-bin/redpoint.fcgi?action=2&channel=1&segment=" + segment + "&id=" + id
        val requestStruct = TPReqBaseStruct(urlStr)

        TPAsyncCommonRequest().sendRequest(requestStruct, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<Any> {
            override fun commonRequestSuccess(data: Any?, result: TPAsyncRequest.AsyncRequestStruct?) {
            }

            override fun commonRequestFail(errCode: Int, connectionErrorCode: Int, errMsg: String?, result: TPAsyncRequest.AsyncRequestStruct?) {
            }
        })
    }
}
