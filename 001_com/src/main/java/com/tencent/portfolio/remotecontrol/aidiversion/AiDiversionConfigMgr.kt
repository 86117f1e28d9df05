/*
 * Keeps an in-memory target-to-module map for AI diversion. The map is loaded from MMKV when the
 * singleton is first created and replaced by each successful server response.
 * requestAiDiversionConfig fetches the list, swaps the map's contents and writes it back to MMKV
 * as a JSON list of beans. That way the next process start sees the latest values before any
 * request. getModelName only reads the map.
 */
package com.tencent.portfolio.remotecontrol.aidiversion

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqBaseStruct
import com.tencent.portfolio.utils.TPMmkvUtil
import java.util.concurrent.ConcurrentHashMap

/**
 * ai 灰度分流配置管理器
 */
class AiDiversionConfigMgr private constructor() {
    /**
     * Written by the response callback and read by getModelName; being a concurrent map, it
     * tolerates access from different threads.
     */
    private val configMap = ConcurrentHashMap<String, String>()

    companion object {
        private const val LOCAL_CONFIG_KEY = "AiDiversionConfigKey"
        // Created once, on first access, which also runs the local read in init.
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AiDiversionConfigMgr() }
    }

    init {
        readLocalConfig()
    }

    // 请求 ai 灰度配置
    fun requestAiDiversionConfig() {
        val url = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/openai/user/divide"
        val requestStruct = TPReqBaseStruct(url)
        TPAsyncCommonRequest().sendRequest(requestStruct,
            object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<AiDiversionResp> {
                override fun commonRequestSuccess(
                    respModel: AiDiversionResp?,
                    result: TPAsyncRequest.AsyncRequestStruct?
                ) {
                    respModel?.let {
                        // A response with a null list clears the map and stores an empty list.
                        // Duplicate targets keep the last module, as toMap does: pairs (a, x) and
                        // (a, y) give a mapped to y.
                        configMap.clear()
                        configMap.putAll(it.divedeList?.map { bean ->
                            bean.target to bean.module
                        }?.toMap() ?: emptyMap())
                        writeConfigToLocal()
                    }
                }

                // A failure leaves both the current map and the stored copy untouched.
                override fun commonRequestFail(
                    connectionError: Int,
                    requestError: Int,
                    msgStr: String?,
                    result: TPAsyncRequest.AsyncRequestStruct?
                ) {

                }

            })
    }

    fun getModelName(target: String): String {
        // An unknown target gives an empty string rather than null.
        return configMap[target] ?: ""
    }

    private fun readLocalConfig() {
        val localConfig = TPMmkvUtil.getString(LOCAL_CONFIG_KEY, "")
        if (!TextUtils.isEmpty(localConfig)) {
            try {
                configMap.putAll(Gson().fromJson<List<AiDiversionResp.DiversionBean>>(localConfig,
                    object : TypeToken<List<AiDiversionResp.DiversionBean>>() {}.type)
                    ?.map { bean ->
                        bean.target to bean.module
                    }?.toMap() ?: emptyMap())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun writeConfigToLocal() {
        TPMmkvUtil.putString(LOCAL_CONFIG_KEY, Gson().toJson(configMap.map {
            AiDiversionResp.DiversionBean(it.key, it.value)
        }))
    }
}
