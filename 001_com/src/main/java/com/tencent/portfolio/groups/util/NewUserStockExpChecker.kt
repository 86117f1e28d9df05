/*
 * Decides whether to open a new-user stock-picking guide page. It checks two persisted MMKV
 * values, sends the hashed device OAID to a user-tag rule endpoint, and on a matching response
 * routes the given activity to the guide. Once the guide has opened, the stored sent flag stops
 * every later check. A counter of non-matching responses stops checks after three of them. Failed
 * requests only log and change neither value.
 */
package com.tencent.portfolio.groups.util

import android.app.Activity
import com.google.gson.annotations.SerializedName
import com.sd.router.RouterFactory
import com.sd.router.tool.RouterUtil
import com.tencent.foundation.cipher.TPMD5
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.bossreport.DeviceInfo
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPJSONModelBase
import com.tencent.portfolio.connect.TPReqBaseStruct
import com.tencent.portfolio.utils.TPMmkvUtil
import com.tencent.sd.core.model.WebPageBean
import java.util.Locale
import kotlin.jvm.JvmStatic

object NewUserStockExpChecker {

    @JvmStatic
    fun checkNewUserStockExp(activity: Activity?) {
        // 1. 是否已上报过
        if (TPMmkvUtil.getBoolean("check_new_user_stock_exp_sent", false)) {
            return
        }
        // 2. 判断是否达到容灾请求次数
        val reqTimes = TPMmkvUtil.getInt("check_new_user_stock_exp_req_times", 0)
        // The counter starts at 0 and grows by one per non-matching response, so checks stop after
        // the third such response, when it reaches 3.
        if (reqTimes > 2) {
            return
        }

        // 3. 检查用户
        val oaid = DeviceInfo.getInstance().oaid!!
        // Without an OAID, no request is sent and neither stored value changes; the ID is sent
        // only as its lowercase MD5 string.
        if (oaid.isNotEmpty()) {
            val url = """${DomainManager.INSTANCE.getHttpYunyingDomain()}/svr/user/user_service/check_user_tagrule?app=zxg&"""+
                    """zxg_appid=app_oaid|ams_user&oaid_only=1&oaid=""" + TPMD5.md5String(oaid).lowercase(Locale.getDefault())
            val reqStruct = TPReqBaseStruct(url)
            TPAsyncCommonRequest().sendRequest(reqStruct, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<UserTargetRule> {
                override fun commonRequestSuccess(
                    data: UserTargetRule?,
                    result: TPAsyncRequest.AsyncRequestStruct?
                ) {
                    data?.let {
                        // Status 1 is the only matching value; a missing status stays 0 and counts
                        // as non-matching.
                        if (it.status == 1) {
                            // 4. 跳转新用户选股引导页
                            activity?.also { ctx ->
                                if (!ctx.isDestroyed && !ctx.isFinishing) {
                                    val webBean = WebPageBean()
                                    webBean.p_key = "NewUserGuideChoosePage"
                                    webBean.p_showNav = true
                                    RouterFactory.getInstance().jumpToSchemeWithCodes(ctx, "qqstock://Kuikly?info=" + RouterUtil.encode(webBean.toJson()), null, 102, 101)
                                    TPMmkvUtil.putBoolean("check_new_user_stock_exp_sent", true)
                                }
                            }
                        } else {
                            // This uses the count read before the request was sent, not a fresh
                            // read.
                            TPMmkvUtil.putInt("check_new_user_stock_exp_req_times", reqTimes + 1)
                        }
                    }
                }

                override fun commonRequestFail(
                    connectionError: Int,
                    requestError: Int,
                    msgStr: String?,
                    result: TPAsyncRequest.AsyncRequestStruct?
                ) {
                    QLog.d("CheckNewUserStockExp", "checkNewUserStockExp failed")
                }
            })
        }
    }


    class UserTargetRule : TPJSONModelBase() {
        @SerializedName("status")
        var status: Int = 0
    }
}
