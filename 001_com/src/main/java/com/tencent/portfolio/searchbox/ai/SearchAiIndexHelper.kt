/*
 * Keeps the AI search entry data for each user in memory, keyed by the access token when logged in
 * or "anonymous" otherwise. It mirrors that data into MMKV as JSON under the key
 * "<id>_search_ai_data_key". The singleton loads the current user's stored copy when it is built.
 * requestSearchAiData re-reads the store, fetches the smartbox index from the proxy server, merges
 * aiIndex into the user's entry, persists it and then calls the callback. searchAiData only
 * returns the current user's entry, and it returns null until stored data exists or a request has
 * succeeded.
 */
package com.tencent.portfolio.searchbox.ai

import android.text.TextUtils
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.google.gson.Gson
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqLoginStruct
import com.tencent.portfolio.searchbox.ai.data.SearchAi
import com.tencent.portfolio.searchbox.ai.data.SearchAiEntryQuestion
import com.tencent.portfolio.utils.TPMmkvUtil
import java.util.concurrent.ConcurrentHashMap

class SearchAiIndexHelper private constructor() {
    interface SearchAiCallback {
        fun onRequestSuccess(data: SearchAiEntryQuestion)

        fun onRequestFail()
    }

    companion object {
        /**
         * SYNCHRONIZED lazy creation gives every thread the same single instance.
         */
        private val INSTANCE: SearchAiIndexHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED)
        {
            SearchAiIndexHelper()
        }
        private const val SEARCH_AI_DATA_KEY = "search_ai_data_key"

        fun getInstance(): SearchAiIndexHelper {
            return INSTANCE
        }
    }

    fun searchAiData(): SearchAiEntryQuestion? {
        return searchAiDataMap[userOpenId()]
    }

    private fun userOpenId(): String {
        val loginComponent = MDMG.getComponent(LoginComponent::class.java)
        val userOpenId = if (loginComponent.isLoggedIn()) {
            // This throws if the login component reports a logged-in state but returns no token.
            loginComponent.getAccessToken()!!
        } else {
            "anonymous"
        }
        return userOpenId
    }

    private fun keyForCurUser(): String {
        return userOpenId() + "_" + SEARCH_AI_DATA_KEY
    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so this map must stay
     * above the init block that fills it.
     */
    private val searchAiDataMap = ConcurrentHashMap<String, SearchAiEntryQuestion>()

    init {
        readCurUserData()
    }

    private fun readCurUserData() {
        val jsonData = TPMmkvUtil.getString(keyForCurUser())
        // Empty stored data removes the in-memory entry, so a user without saved data never gets a
        // previous load's value.
        if (!TextUtils.isEmpty(jsonData)) {
            val questionObj = Gson().fromJson(jsonData, SearchAiEntryQuestion::class.java)
            searchAiDataMap[userOpenId()] = questionObj
        } else {
            searchAiDataMap.remove(userOpenId())
        }
    }

    private fun writeDataForCurUser() {
        // Writes nothing if the current user has no entry.
        val searchAi = searchAiDataMap[userOpenId()]
        searchAi?.let {
            val jsonData = Gson().toJson(it)
            TPMmkvUtil.putString(keyForCurUser(), jsonData)
        }
    }

    fun requestSearchAiData(searchAiCallback: SearchAiCallback?) {
        //账户可能已切换，重新读取当前用户的数据
        readCurUserData()

        val uri = DomainManager.INSTANCE.proxyServer + "/cgi/cgi-bin/smartbox/index"
        val requestStruct = TPReqLoginStruct(uri)
        val request = TPAsyncCommonRequest()
        request.sendRequest(requestStruct, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<SearchAi> {
            override fun commonRequestSuccess(searchAi: SearchAi?, dataRequestStruct: TPAsyncRequest.AsyncRequestStruct?) {
                // The first successful response for a user creates and stores an empty entry,
                // which is then filled and saved.
                val searchAiEntry = searchAiDataMap[userOpenId()] ?: run {
                    val en = SearchAiEntryQuestion()
                    searchAiDataMap[userOpenId()] = en
                    en
                }
                // A null response passes null as the index.
                searchAiEntry.updateWithSearchAiIndex(searchAi?.aiIndex)

                writeDataForCurUser()

                searchAiCallback?.onRequestSuccess(searchAiEntry)
            }

            override fun commonRequestFail(
                connectionErrorCode: Int,
                commonErrorCode: Int, errString: String?,
                dataRequestStruct: TPAsyncRequest.AsyncRequestStruct?
            ) {
                // On failure the cached and stored data stay as they were.
                searchAiCallback?.onRequestFail()
            }
        })
    }

}
