/*
 * Looks up the device's masked phone number over the cellular network and caches the result,
 * including the carrier type. requestSimNumber clears the cache and bumps a run counter. It then
 * gets a cellular Network and chains three stages: a gateway-list request, parallel per-channel
 * token requests on the IO dispatcher, and a masked-number request. Every stage either advances or
 * ends in getNumberFail. The outcome is posted to the main looper and delivered to the listener
 * registered at that moment. The getters read the cached model, so until a run succeeds they
 * return null, -1 or an empty string.
 */
package com.tencent.portfolio.publicservice.login.simlogin

import android.net.Network
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqBaseStruct
import com.tencent.portfolio.publicservice.login.LoginLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONArray
import org.json.JSONObject

object SimNumberManager {

    /// Sim登录的手机号数据model
    var mSimNumberJsonModel: SimNumberJsonModel? = null

    /// 发起这些请求之前会先取消上一次请求
    /// 获取网关支持的运营商地址
    var mGetWayRequest: TPAsyncCommonRequest? = null
    /// 获取手机号请求
    var mPhoneNumRequest: TPAsyncCommonRequest? = null
    // 取号成功时的msgId
    var mMsgId: String? = null
    // 取号成功时使用的运营商token
    var mTokens: List<CarrierTokenInfo?>? = null

    /// 取号结果回调
    var mCallback: SimNumInterface? = null

    // 当前取号流程的序号
    private val mRunId = AtomicInteger()

    /// 手机号
    fun getSimNumber(): String? {
        // Null until a run succeeds, and reset to null as soon as the next run starts.
        return mSimNumberJsonModel?.data?.maskMobile
    }

    /// 获取当前运行商的类型
    fun getOperatorType(): Int {
        val carrierType = mSimNumberJsonModel?.data?.carrierType
        // Any carrierType other than 1, 2 or 3 maps to -1, and so does a missing model. For
        // example, 2 returns 2 and 7 returns -1.
        return when(carrierType) {
            NETWORK_TYPE_MOBILE -> NETWORK_TYPE_MOBILE
            NETWORK_TYPE_UNICOM -> NETWORK_TYPE_UNICOM
            NETWORK_TYPE_TELECOM -> NETWORK_TYPE_TELECOM
            else -> NETWORK_TYPE_UNKNOWN
        }
    }

    /// 获取当前运营商的协议
    fun getOperatorProtocol(): String {
        // Built on getOperatorType, so an unknown carrier or an empty cache yields an empty
        // string.
        return when (getOperatorType()) {
            NETWORK_TYPE_MOBILE -> SIM_OPERATOR_MOBILE
            NETWORK_TYPE_UNICOM -> SIM_OPERATOR_UNICOM
            NETWORK_TYPE_TELECOM -> SIM_OPERATOR_TELECOM
            else -> ""
        }
    }

    /// 获取当前运营商名称
    fun getOperatorName(): String {
        return when (getOperatorType()) {
            NETWORK_TYPE_MOBILE -> SIM_OPERATOR_NAME_MOBILE
            NETWORK_TYPE_UNICOM -> SIM_OPERATOR_NAME_UNICOM
            NETWORK_TYPE_TELECOM -> SIM_OPERATOR_NAME_TELECOM
            else -> ""
        }
    }

    /// 获取SIM的手机号
    fun requestSimNumber() {
        LoginLog.d(TAG, "取号程序开始：")

        // Clearing first means the getters stop reporting the previous number while the new run is
        // in flight.
        clear()
        // Token jobs compare the run id they captured against this counter, so a job from an older
        // run will not start a phone-number request.
        mRunId.incrementAndGet()

        GlobalScope.launch(Dispatchers.Main) {
            LoginLog.d(TAG, "获取蜂窝网络信息开始：")
            val network = SimHelper.reqMobileNet()
            LoginLog.d(TAG, "获取蜂窝网络信息结束：")
            // Without a cellular network the run ends with code -1 before any HTTP request is
            // sent.
            if (network != null) {
                LoginLog.d(TAG, "获取蜂窝网络信息成功：")
                requestGateWay(network)
            } else {
                getNumberFail(-1, "获取蜂窝网络信息失败：")
            }
        }
    }

    /// 请求网关信息
    private fun requestGateWay(network: Network): Boolean {
        LoginLog.d(TAG, "请求网关开始 network:$network")
        // Only the previous gateway request is cancelled; token jobs already started in an earlier
        // run keep running, but their results are dropped once a newer run has started.
        mGetWayRequest?.cancelRequest()
        val url =
            DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/login/mobile/getGwurls?appName=android"
        val request = TPReqBaseStruct(url)
        val commonRequest = TPAsyncCommonRequest()
        // Stored before sending so the next call can cancel it.
        mGetWayRequest = commonRequest
        commonRequest.sendRequest(request,
            object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<SimGateWayModel?> {
                override fun commonRequestSuccess(
                    data: SimGateWayModel?,
                    result: TPAsyncRequest.AsyncRequestStruct
                ) {
                    LoginLog.d(TAG, "请求网关成功 data:$data")
                    // A null body and a body rejected by isValid both end the run the same way.
                    if (data == null || !data.isValid()) {
                        LoginLog.d(TAG, "未找到sim卡运营商的网关请求")
                        getNumberFail(-1, "未找到sim卡运营商的网关请求")
                    } else {
                        requestTokenList(data, network)
                    }
                }

                override fun commonRequestFail(
                    connectionError: Int,
                    requestError: Int,
                    msgStr: String,
                    result: TPAsyncRequest.AsyncRequestStruct
                ) {
                    LoginLog.d(TAG, "失败：" + result.mErrorMsg)
                    // Every transport or server failure collapses to code -1, and the detailed
                    // error is only logged.
                    getNumberFail(-1, "请求网关失败")
                }
            })
        return true
    }

    /// 取SIM授权码，包含请求，和提取
    private fun requestTokenList(data: SimGateWayModel?, network: Network) {
        val context = this
        // Captured when the job launches, then checked after all tokens arrive, to detect whether
        // a newer run started meanwhile.
        val runId = mRunId.get()
        GlobalScope.launch(Dispatchers.IO) {
            LoginLog.d(TAG, "手机网络请求token开始 data:$data")
            // One async job is started per urlList entry and all are awaited in order. An entry
            // missing channel or URL yields null rather than being removed. For example, three
            // entries where the second lacks a URL give [t1, null, t3].
            val tokens = data?.data?.urlList?.map {
                async {
                    // 网关地址可能为空，这里需要检查下
                    val channel = it?.channel
                    val url = it?.URL
                    if (channel != null && url != null) {
                        SimTokenRequest.reqSimToken(channel, url, network)
                    } else {
                        null
                    }
                }
            }?.map {
                it.await()
            }
            // Null when the gateway data or its urlList is absent, and empty when urlList is
            // empty. A list holding only nulls passes this check.
            if (tokens == null || tokens.isEmpty()) {
                LoginLog.d(TAG, "手机网络请求token失败")
                context.getNumberFail(-1, "手机网络请求token失败")
            } else {
                LoginLog.d(TAG, "手机网络请求token成功 tokens:$tokens")
                val msgId = data?.data?.msgId
                // When the gateway response has no msgId, the fail callback is posted.
                if (msgId != null) {
                    // The run-id check and the start of the phone request both happen on the main
                    // thread.
                    withContext(Dispatchers.Main) {
                        // A stale run stops here silently, posting neither success nor failure.
                        if (runId == mRunId.get()) {
                            requestPhoneNum(msgId, tokens)
                        }
                    }
                } else {
                    context.getNumberFail(-1, "手机网络请求token失败")
                }
            }
        }
    }

    /// 获取到token后，再从后台提取maskPhone
    internal fun requestPhoneNum(msgId: String, tokens: List<CarrierTokenInfo?>) : Boolean {
        LoginLog.d(TAG, "手机取号开始 msgId:$msgId")
        // Only the previous masked-number request is cancelled.
        mPhoneNumRequest?.cancelRequest()
        val url =
            DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/login/mobile/getMaskMobile"
        val request = TPReqBaseStruct(url)
        request.addPostParam("msgId", msgId)
        // Null tokens and tokens with empty data are dropped from this parameter by
        // convertToTokenList.
        request.addPostParam("tokenList", convertToTokenList(tokens))
        val commonRequest = TPAsyncCommonRequest()
        mPhoneNumRequest = commonRequest
        commonRequest.sendRequest(request,
            object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<SimNumberJsonModel?> {
                override fun commonRequestSuccess(
                    data: SimNumberJsonModel?,
                    result: TPAsyncRequest.AsyncRequestStruct
                ) {
                    LoginLog.d(TAG, "手机取号成功：$data")
                    val maskMobile = data?.data?.maskMobile
                    // An empty maskMobile in a successful response stores nothing and posts the
                    // fail callback.
                    if (!TextUtils.isEmpty(maskMobile)) {
                        // The model, msgId and tokens are cached together, and only when a number
                        // was returned.
                        mSimNumberJsonModel = data
                        mMsgId = msgId
                        mTokens = tokens
                        // Code 0 marks success, and every failure path in this object uses -1.
                        getNumberSuccess(0, "SIM SUCCESS")
                    } else {
                        getNumberFail(-1, "gateway fail")
                    }
                }

                override fun commonRequestFail(
                    connectionError: Int,
                    requestError: Int,
                    msgStr: String,
                    result: TPAsyncRequest.AsyncRequestStruct
                ) {
                    LoginLog.d(TAG, "手机取号失败：" + result.mErrorMsg)
                    getNumberFail(-1, "gateway fail")
                }
            })
        return true
    }

    /// 转化为网关所需的token列表string模式
    /// 格式为[{"channel":"0","data":"xxxx"},{"channel":"1","data":"xxxx"}]
    private fun convertToTokenList(tokens: List<CarrierTokenInfo?>): String {
        // Skips null entries and entries whose data is null or empty. For example, [{0,"a"}, null,
        // {1,""}] becomes [{"channel":"0","data":"a"}]. Because JSONObject.put with a null value
        // removes the key, an entry with data but no channel is written without "channel".
        val cJsonArray = JSONArray()
        tokens.forEach {
            if (!it?.data.isNullOrEmpty()) {
                val cJSON = JSONObject()
                cJSON.put("channel", it?.channel)
                cJSON.put("data", it?.data)
                cJsonArray.put(cJSON)
            }
        }
        return cJsonArray.toString()
    }

    /**
     * Holds a single listener, and registering again replaces the previous one.
     */
    fun registNumberListener(listerner: SimNumInterface) {
        mCallback = listerner
    }

    fun unRegistNumberListener() {
        mCallback = null
    }

    /**
     * 取号成功
     *
     * @param code 返回码
     * @param msg  结果描述
     */
    private fun getNumberSuccess(code: Int, msg: String) {
        LoginLog.d(TAG, "取号程序成功：$msg")
        // mCallback is read when the runnable executes, not when it is posted, so a listener
        // unregistered in between receives nothing.
        Handler(Looper.getMainLooper()).post {
            mCallback?.getNumSuccess(code, msg)
        }
    }

    /**
     * 取号失败
     *
     * @param code 返回码
     * @param msg  失败原因
     */
    internal fun getNumberFail(code: Int, msg: String) {
        LoginLog.d(TAG, "取号程序失败：$msg")
        // Posted like success, so the failure reaches whichever listener is registered when the
        // main looper runs it.
        Handler(Looper.getMainLooper()).post {
            mCallback?.getNumFail(code, msg)
        }
    }

    /**
     * Resets only the cached result; the listener and any in-flight requests are left untouched.
     */
    private fun clear() {
        mSimNumberJsonModel = null
        mMsgId = null
        mTokens = null
    }

    /// 日志标签
    private const val TAG = "LoginTAG.SimNumberManager"
    /// 移动运营商协议名称
    const val SIM_OPERATOR_MOBILE = "《中国移动认证服务条款》"
    /// 联通运营商协议名称
    const val SIM_OPERATOR_UNICOM = "《联通统一认证服务条款》"
    /// 电信运营商协议名称
    const val SIM_OPERATOR_TELECOM = "《天翼账号提供认证服务与隐私协议》"
    /// 移动运营商名称
    const val SIM_OPERATOR_NAME_MOBILE = "中国移动"
    /// 联通运营商名称
    const val SIM_OPERATOR_NAME_UNICOM = "中国联通"
    /// 电信运营商名称
    const val SIM_OPERATOR_NAME_TELECOM = "中国电信"
    /// 移动网络
    const val NETWORK_TYPE_MOBILE = 1
    /// 联通网络
    const val NETWORK_TYPE_UNICOM = 2
    /// 电信网络
    const val NETWORK_TYPE_TELECOM = 3
    /// 未知运营商
    const val NETWORK_TYPE_UNKNOWN = -1
}
