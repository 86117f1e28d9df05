/*
 * Exposes a Kuikly bridge module that serves two calls from the render layer: an HTTP request that
 * runs off the calling thread, and a synchronous lookup of login and common parameters returned as
 * a JSON string. For requests, call schedules httpRequest on a sub-thread. httpRequest parses the
 * JSON params, rejects a bad url or method through fireErrorCallback, fills a
 * TPAsyncRequest.AsyncRequestStruct and hands it, with the wrapped callback, to KuiklyRequest. For
 * lookups, getParamsByMode chooses putRealLoginParam and/or putCommonParam, each adding fields to
 * the same JSONObject and returning it. The class keeps no instance state and reads every value
 * from MDMG components, JarEnv and PConfigurationCore at call time.
 */
package com.tencent.portfolio.func_kuiklymodule.module

import android.text.TextUtils
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.tencent.appconfig.PConfigurationCore
import com.tencent.foundation.JarEnv
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.TPNetworkMonitor
import com.tencent.kuikly.core.render.android.adapter.KuiklyRenderAdapterManager
import com.tencent.kuikly.core.render.android.css.ktx.toJSONObjectSafely
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import com.tencent.kuikly.core.render.android.export.KuiklyRenderCallback
import com.tencent.portfolio.func_kuiklymodule.module.network.KuiklyRequest
import com.tencent.portfolio.func_kuiklymodule.module.network.KuiklyRequestAdapter
import com.tencent.qqstock.kuikly.module.ParamMode
import org.json.JSONArray
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Hashtable

/**
 * 网络请求模块
 */
class KRTPNetworkModule : KuiklyRenderBaseModule() {

    companion object {
        const val MODULE_NAME = "KuiklyBridgeNetworkModule"

        private const val HTTP_METHOD_GET = "GET"
        private const val HTTP_METHOD_POST = "POST"
        private const val METHOD_HTTP_REQUEST = "httpRequest"

        private const val METHOD_GET_PARAM = "getParamsByMode"
        private const val STATE_CODE_UNKNOWN = -1000

        /**
         * Keys of the result map that fireErrorCallback passes to the render-side callback.
         */
        const val KEY_SUCCESS = "success"
        const val KEY_ERROR_MSG = "errorMsg"
        const val KEY_STATUS_CODE = "statusCode"
        const val KEY_HEADERS = "headerFields"
    }

    /**
     * Dispatches by method name: getParamsByMode returns its JSON string directly, while
     * httpRequest returns nothing here and reports its result only through the callback.
     */
    override fun call(method: String, params: String?, callback: KuiklyRenderCallback?): Any? {
        return when (method) {
            METHOD_GET_PARAM ->{
                getParamsByMode(params)
            }
            METHOD_HTTP_REQUEST -> {
                // The request runs only when a thread adapter is registered; if krThreadAdapter is
                // null, nothing is scheduled and the callback never fires.
                KuiklyRenderAdapterManager.krThreadAdapter?.executeOnSubThread {
                    httpRequest(params, callback)
                }
            }
            else -> super.call(method, params, callback)
        }
    }

    private fun httpRequest(params: String?, callback: KuiklyRenderCallback?) {
        val paramMap = params.toJSONObjectSafely()
        val url = paramMap.optString("url")
        val httpMethod = paramMap.optString("method")
        val body = paramMap.optString("body")
        val headers = paramMap.optJSONObject("headers")
        // optInt gives 0 when the key is missing, so an absent timeout and an explicit 0 are
        // handled the same way below.
        val timeout = paramMap.optInt("timeout")

        // Validation stops at the first failure: an empty url reports 600, and a missing or
        // unsupported method reports 601.
        if (url.isEmpty()) {
            fireErrorCallback(callback, "invalid request param", 600, "")
            return
        }
        if (httpMethod.isEmpty()) {
            fireErrorCallback(callback, "invalid request method", 601, "")
            return
        }
        // The comparison is case-sensitive, so "get" or "post" fails with 601.
        if (httpMethod != HTTP_METHOD_GET && httpMethod != HTTP_METHOD_POST) {
            fireErrorCallback(callback, "un support http method $httpMethod", 601, "")
            return
        }

        val requestStruct = TPAsyncRequest.AsyncRequestStruct()
        requestStruct.url = url
        // Wraps the render callback for the request adapter; a null callback leaves tpCallback
        // null, and the request still runs with nothing notified.
        var tpCallback = if (callback != null) {
            KuiklyRequestAdapter.MyKuiklyRenderCallback { callback(it) }
        } else {
            null
        }
        // Copies every header into a Hashtable as strings, so a numeric value such as 5 is sent as
        // "5".
        headers?.let {
            val headerMap = Hashtable<String, String?>()
            val keys = it.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value: Any? = it.opt(key)
                // 这里把value都转化成String存进去了
                headerMap[key] = value?.toString()
            }
            requestStruct.header = headerMap
        }
        // optString never returns null, so this block always runs, but the body only becomes UTF-8
        // post data for POST; a GET ignores it.
        body?.let {
            if (HTTP_METHOD_POST == httpMethod) {
                val bodyByte = it.toByteArray(Charsets.UTF_8)
                requestStruct.postData = bodyByte
            }
        }
        // Clamps negative timeouts to 0: -5 becomes 0, while 30 is kept as 30 seconds.
        if (timeout < 0) {
            requestStruct.rwTimeoutInSeconds = 0
        } else {
            requestStruct.rwTimeoutInSeconds = timeout
        }
        KuiklyRequest(KuiklyRequestAdapter(tpCallback, url, false)).doRequest(requestStruct)
    }


    private fun isContentTypeJson(header: JSONObject?): Boolean {
        if (header == null) {
            return false
        }
        var contentType = header.optString("Content-Type")
        if (!contentType.contains("application/json")) {
            contentType = header.optString("content-Type")
            if (!contentType.contains("application/json")) {
                contentType = header.optString("Content-type")
                if (!contentType.contains("application/json")) {
                    contentType = header.optString("content-type")
                    if (!contentType.contains("application/json")) {
                        return false
                    }
                }
            }
        }
        return true
    }

    private fun buildBodyParamStr(param: JSONObject?): String {
        param ?: return ""
        val buffer = StringBuilder()
        val keys: Iterator<String> = param.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val opt: Any? = param.opt(key)
            val value = if (opt == null) "" else opt.toString()
            if (buffer.isEmpty()) {
                buffer.append("$key=${value}")
            } else {
                buffer.append("&$key=${value}")
            }
        }
        return buffer.toString()
    }

    /**
     * Reports a failed request with success 0, the given message and status code, and the headers
     * string, which every caller here passes as "".
     */
    private fun fireErrorCallback(
        callback: KuiklyRenderCallback?,
        errorMsg: String,
        statusCode: Int,
        headers: String,
    ) {
        callback?.invoke(
            mapOf(
                KEY_SUCCESS to 0,
                KEY_ERROR_MSG to errorMsg,
                KEY_STATUS_CODE to statusCode,
                KEY_HEADERS to headers,
            )
        )
    }

    /**
     * Recursively converts a map to a JSONObject. Primitives and strings are copied, nested maps
     * and lists are converted, and entries of any other type are dropped; for example, mapOf("a"
     * to 1, "b" to listOf(2)) becomes {"a":1,"b":[2]}.
     */
    internal fun Map<String, Any>.toJSONObject(): JSONObject {
        val jsonObj = JSONObject()
        for ((k, v) in this) {
            when (v) {
                is Int, is Long, is Double, is Float, is String, is Boolean -> {
                    jsonObj.put(k, v)
                }
                is Map<*, *> ->  jsonObj.put(k, (v as Map<String, Any>).toJSONObject())
                is List<*> -> jsonObj.put(k, (v as List<Any>).toJSONArray())
            }
        }
        return jsonObj
    }

    /**
     * The list counterpart of toJSONObject, with the same type rules; unsupported elements are
     * skipped, so the array can be shorter than the list.
     */
    internal fun List<Any>.toJSONArray(): JSONArray {
        val jsonArray = JSONArray()
        for (v in this) {
            when (v) {
                is Int, is Long, is Float, is Double, is String, is Boolean -> {
                    jsonArray.put(v)
                }
                is Map<*, *> -> jsonArray.put((v as Map<String, Any>).toJSONObject())
                is List<*> -> jsonArray.put((v as List<Any>).toJSONArray())
            }
        }
        return jsonArray
    }
    /**
     * The mode is compared as the string form of each ParamMode's mode. A null or all-params mode
     * adds both groups, ONLY_LOGIN adds only the login fields, ONLY_COMMON adds only the common
     * fields, and any other value yields just the hunheshiType field.
     */
    private fun getParamsByMode(paramsMode: String?): String {
        var resultJsonObj = JSONObject()
        /*添加登录信息*/
        if (paramsMode == null
            || paramsMode == ParamMode.ALL_COMMON_PARAMS.mode.toString()
            || paramsMode == ParamMode.ONLY_LOGIN.mode.toString()
        ) {
            resultJsonObj = putRealLoginParam(resultJsonObj)
        }

        /*根据mode，添加公共参数*/
        if (paramsMode == null
            || paramsMode == ParamMode.ALL_COMMON_PARAMS.mode.toString()
            || paramsMode == ParamMode.ONLY_COMMON.mode.toString()
        ) {
            resultJsonObj = putCommonParam(resultJsonObj)
        }

        resultJsonObj.put("hunheshiType", "kuikly")

        return resultJsonObj.toString()
    }

    /**
     * 添加公共参数
     *
     * @return 公共参数
     */
    private fun putCommonParam(resultJsonObj: JSONObject): JSONObject {
        // 基础参数
        try {
            resultJsonObj.put("_appName", "android")//固定写android
            // URLEncoder encodes spaces as "+", so they are swapped for "%20"; for example, "Pixel
            // 7" becomes "Pixel%207".
            resultJsonObj.put(
                "_dev",
                URLEncoder.encode(JarEnv.getDeviceName(), "UTF-8").replace("+", "%20")
            )//设备型号
            // Without a report component, _devId and _mid are sent as empty strings, while _md5mid
            // and _ui below are left out entirely.
            var compatibleMid = ""
            if (MDMG.getBossReportComponent() != null) {
                compatibleMid = URLEncoder.encode(MDMG.getBossReportComponent().getUserId(), "UTF-8").replace("+", "%20")
            }
            resultJsonObj.put("_devId", compatibleMid) //设备ID
            resultJsonObj.put("_mid", compatibleMid)
            if (MDMG.getBossReportComponent() != null) {
                resultJsonObj.put("_md5mid", MDMG.getBossReportComponent().getChannel()) //mid的md5值
            }
            resultJsonObj.put("_appver", PConfigurationCore.sAppVersion)
            resultJsonObj.put("_ifChId", PConfigurationCore.sChannelID)
            resultJsonObj.put("_screenW", JarEnv.sScreenWidth.toInt())
            resultJsonObj.put("_screenH", JarEnv.sScreenHeight.toInt())
            resultJsonObj.put(
                "_osVer",
                URLEncoder.encode(JarEnv.S_OS_VERSION_STRING, "UTF-8").replace("+", "%20")
            )//系统版本号
            if (MDMG.getBossReportComponent() != null) {
                resultJsonObj.put("_ui", MDMG.getBossReportComponent().getDeviceId(PConfigurationCore.sApplicationContext))
            }
            resultJsonObj.put(
                "_net",
                URLEncoder.encode(
                    TPNetworkMonitor.getNetworkTypeDesc(),
                    "UTF-8"
                ).replace("+", "%20")
            )//网络类型
            // The build type follows the publish flag: "store" when it is set, otherwise "debug".
            if (PConfigurationCore.mIsPublishMode) {
                resultJsonObj.put("_buildtype", "store")
            } else {
                resultJsonObj.put("_buildtype", "debug")
            }
            if (!TextUtils.isEmpty(PConfigurationCore.sBuildTime)) {
                resultJsonObj.put(
                    "buildtime",
                    URLEncoder.encode(PConfigurationCore.sBuildTime, "UTF-8")
                        .replace(
                            "+",
                            "%20"
                        )
                )
            }
            if (!TextUtils.isEmpty(JarEnv.sLanguageStr)) {
                resultJsonObj.put(
                    "lang",
                    URLEncoder.encode(JarEnv.sLanguageStr, "UTF-8").replace("+", "%20")
                )//系统语言
            }

        } catch (e: UnsupportedEncodingException) {
            // Only encoding failures are caught; fields added before the failure remain in the
            // returned object.
            e.printStackTrace()
        }
        return resultJsonObj
    }

    /**
     * 添加真实登录参数
     *
     * @return 登录相关参数
     */
    private fun putRealLoginParam(resultJsonObj: JSONObject): JSONObject {
        // The component is fetched outside the try block, so only the field writes below fall
        // under the catch.
        val mLoginComponent = MDMG.getComponent(LoginComponent::class.java) as LoginComponent
        try {
            resultJsonObj.put("check", mLoginComponent.getNickname())
            resultJsonObj.put("accessToken", mLoginComponent.getOpenId())
            resultJsonObj.put("uin", mLoginComponent.getAvatarUrl())
            resultJsonObj.put("logintype", mLoginComponent.getLoginState())
            // When logged in, these four keys take values from the login component; otherwise they
            // receive fixed placeholders, so the same keys are present in both cases.
            if (mLoginComponent.isLoggedIn) {
                resultJsonObj.put("appid", mLoginComponent.getSessionKey())
                resultJsonObj.put("openid", mLoginComponent.accessToken)
                resultJsonObj.put("fskey", mLoginComponent.getUnionId())
                resultJsonObj.put("gOpenid", mLoginComponent.getSceneName(1))
            } else {

                resultJsonObj.put("appid", "")// 未登录上送空
                resultJsonObj.put("openid", "anonymous")//未登录上送 anonymous
                resultJsonObj.put("fskey", "anonymous")//未登录上送 anonymous
                resultJsonObj.put("gOpenid", "")//未登录上送空

            }
        } catch (e: Exception) {
            // Any exception leaves the object with whatever fields were written before it.
            e.printStackTrace()
        }
        return resultJsonObj
    }
}
