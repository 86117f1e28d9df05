/*
 * Decides whether the Level2 expiry tip may show, and remembers per access token when the user
 * closed it. init loads the stored close time, caches the group show time and registers with
 * HKPayManager, whose success callback re-runs checkStatus. onLoginChanged reloads both times for
 * the new token. Times are stored under a key prefix followed by the token, and checkTime compares
 * them with the valid-period end time.
 */
package com.tencent.portfolio.operation.level2

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.sd.router.RouterFactory
import com.tencent.portfolio.hkpay.requestcallback.GetUserValidPeriodReqCallback
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager
import com.tencent.portfolio.utils.TPMmkvUtil

object Level2ExpiredNotice: GetUserValidPeriodReqCallback<Any>{
    /**
     * Guards init so the storage reads and callback registration run once for this singleton.
     */
    private var init = false
    private var groupShowTime = 0L
    private var clickTime = 0L
    private var interval = 3
    /**
     * Caches group show times by token, so initGroupTime reads storage only for a token missing
     * from the map; onLoginChanged clears it on logout.
     */
    private val groupTimeMap = HashMap<String,Long>()
    fun init(){
        if (init){
            return
        }
        init = true
        clickTime = TPMmkvUtil.getLong("LEVEL2_NOTICE_CLICK_TIME"+MDMG.getComponent(LoginComponent::class.java).accessToken, 0L)
        initGroupTime()
        registerCallback()
    }

    /**
     * 初始化分组时间
     */
    fun initGroupTime() {
        val token=MDMG.getComponent(LoginComponent::class.java).accessToken
        groupTimeMap[token] = groupTimeMap[token] ?: let {
            TPMmkvUtil.getLong("LEVEL2_NOTICE_GROUP_SHOW_TIME"+token, 0L)
        }
        groupShowTime=groupTimeMap[token]!!
    }

    fun onLoginChanged(){
        init()
        if (MDMG.getComponent(LoginComponent::class.java).isLoggedIn){
            val acctoken = MDMG.getComponent(LoginComponent::class.java).accessToken
            initGroupTime()
            clickTime = TPMmkvUtil.getLong("LEVEL2_NOTICE_CLICK_TIME" + acctoken, 0L)
        }else{
            // On logout only the cache is cleared; clickTime and groupShowTime keep the previous
            // account's values.
            groupTimeMap.clear()
        }
        checkStatus()
    }

    /**
     * 检测分组时间
     */
    fun checkGroupTime():Boolean = checkTime()&&( System.currentTimeMillis() - groupShowTime )> 0L

    /**
     * True only when now is past clickTime and before the valid-period end; a clickTime of 0
     * always passes the first test, so an account that never closed the tip is limited only by the
     * end time.
     */
    fun checkTime():Boolean = (System.currentTimeMillis() - clickTime)> 0L && System.currentTimeMillis() < HKPayManager.getInstance().getValidPeriodEndTime()
    fun registerCallback() {
        HKPayManager.getInstance().addCallback(this)
    }
    fun unRegisterCallback() {
        HKPayManager.getInstance().removeCallback(this)
    }
    override fun getUserValidPeriodSuccess(info: Any?) {
        checkStatus()
    }
    override fun onLevel2RightsChanged(hsRightChange: Boolean, hkRightChange: Boolean) = Unit

    override fun getUserValidPeriodFail(stateId: Int, errorId: Int, msg: String?) = Unit


    /**
     * Requires HKPayManager's own flag, all three tip texts non-empty, and checkTime.
     */
    fun canShow():Boolean = HKPayManager.getInstance().shouldShowExpireTip()&&hasTipBean()&& checkTime()

    fun hasTipBean(): Boolean {
        return (HKPayManager.getInstance().getValidPeriodInfo() != null && HKPayManager.getInstance().getValidPeriodInfo().tipMessage != null && !TextUtils.isEmpty(HKPayManager.getInstance().getValidPeriodInfo().tipMessage.expireMessage) && !TextUtils.isEmpty(HKPayManager.getInstance().getValidPeriodInfo().tipMessage.buttonMessage) && !TextUtils.isEmpty(HKPayManager.getInstance().getValidPeriodInfo().tipMessage.message))
    }
    fun getStockTips(): String = (if (HKPayManager.getInstance().getValidPeriodInfo() != null && HKPayManager.getInstance().getValidPeriodInfo().tipMessage != null&&HKPayManager.getInstance().getValidPeriodInfo().tipMessage.expireMessage!=null) HKPayManager.getInstance().getValidPeriodInfo().tipMessage.expireMessage else "")

    fun clickClose() {
        Level2GroupsExpiredNotice.close()
        val token = MDMG.getComponent(LoginComponent::class.java).accessToken
        clickTime = HKPayManager.getInstance().getValidPeriodEndTime()
        // clickTime becomes the later of the valid-period end and now plus interval*24*60*1000 ms
        // (4,320,000 ms with interval 3); being at or past the end time, it keeps checkTime false
        // until a later end time is returned.
        if (clickTime < System.currentTimeMillis()+(interval*24*60*1000)){
            clickTime = System.currentTimeMillis()+(interval*24*60*1000)
        }
        TPMmkvUtil.putLong("LEVEL2_NOTICE_CLICK_TIME" + token, clickTime)
        Level2TipsNotifier.notifyCallBacks()
    }
    fun groupShow() {
        val token = MDMG.getComponent(LoginComponent::class.java).accessToken
        var time = HKPayManager.getInstance().getValidPeriodEndTime()
        if (time < System.currentTimeMillis()+(interval*24*60*1000)){
            time = System.currentTimeMillis()+(interval*24*60*1000)
        }
        // Only storage is written here; groupShowTime and the map entry keep their values until
        // initGroupTime reads this key for a token not in the map.
        TPMmkvUtil.putLong("LEVEL2_NOTICE_GROUP_SHOW_TIME" + token, time)
    }

    fun checkStatus(){
        Level2GroupsExpiredNotice.checkBannerStatus()
        Level2TipsNotifier.notifyCallBacks()
    }

    fun jumpToLevelTwoPayActivity(activity: Activity?){
        // A null activity makes this a no-op.
        activity?:return
        val bundle = Bundle()
        bundle.putInt("pay_type_param_constant", 1000)
        RouterFactory.getInstance().jumpToSchemeWithCodes(activity,"qqstock://HsLevelTwoQuickPay", bundle, 108, 109)

    }
}
