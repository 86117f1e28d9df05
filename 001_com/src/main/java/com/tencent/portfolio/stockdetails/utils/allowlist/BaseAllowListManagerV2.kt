/*
 * Keeps a set of allowed stock codes for each JSON key. The map is loaded first from a
 * Gson-written copy in the sandbox files directory, seeded from a same-named asset when that copy
 * is empty, and is then replaced from an HTTP download. initAllowList starts a background read.
 * When the read ends, a task posted to TPThreadService rebuilds the map and sends the request, and
 * AllowListRequest parses the body into an AllowListResponseV2 with one list per key.
 * onRequestComplete rebuilds the map from that result and rewrites the sandbox copy on another
 * thread. Subclasses give the URL, the file name and the keys.
 */
package com.tencent.portfolio.stockdetails.utils.allowlist

import android.content.Context
import android.text.TextUtils
import com.example.funcshymodule.widget.SHYUtils
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.tencent.appconfig.PConfigurationCore
import com.tencent.foundation.JarEnv
import com.tencent.foundation.connection.PMIGReport
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback
import com.tencent.foundation.thread.TPThreadService
import com.tencent.foundation.utility.TPFileSysUtil
import com.tencent.portfolio.common.data.BaseStockData
import java.nio.charset.Charset
import org.json.JSONObject

abstract class BaseAllowListManagerV2: TPAsyncRequest.TPAsyncRequestCallback {
    /**
     * Maps each key to its code set; stockInAllowList reads it, and both loaders clear it and
     * rebuild it from each key's list.
     */
    private val mCodeListMap = HashMap<String, HashSet<String>>()
    private val mRequest: AllowListRequest = AllowListRequest(this)
    @Volatile
    private var sdcardFlag = true
    @Volatile
    private var httpFlag = false

    /**
     * Nothing fills the map until this is called, so before then every lookup returns false.
     */
    fun initAllowList() {
        val context = PConfigurationCore.sApplicationContext
        getSdcardFile(context)
    }

    /**
     * A null stockData gives false; otherwise the check uses its stockCodeStr under the given key.
     */
    fun stockInAllowList(key: String, stockData: BaseStockData?): Boolean {
        return stockData?.let { stockInAllowList(key, it.stockCodeStr) } ?: false
    }

    fun stockInAllowList(key: String, stockCode: String): Boolean {
        // An unknown key or an absent code both give false; matching is an exact string
        // comparison.
        return mCodeListMap[key]?.contains(stockCode) ?: false
    }

    /**
     * Called only from the task that getSdcardFile posts, after the disk result has been applied.
     */
    private fun requestAllowList() {
        val requestUrl = getAllowListUrl()
        val asyncStruct: AsyncRequestStruct = AsyncRequestStruct()
        asyncStruct.url = PMIGReport.combineUrl(requestUrl)
        mRequest.setRequestDelegate(this)
        mRequest.startHttpThread("allow_list_request")
        mRequest.doRequest(asyncStruct)
    }

    /**
     * Results that are not an AllowListResponseV2, or are null, are dropped. Otherwise the whole
     * map is replaced, so keys missing from the response disappear. Each list becomes a HashSet,
     * so ["x","x","y"] under key k becomes {x, y}.
     */
    override fun onRequestComplete(result: AsyncRequestStruct) {
        val requestResult = result.reqResultObj as? AllowListResponseV2 ?: return
        if (httpFlag) {
            mCodeListMap.clear()
            requestResult.allowListMap.keys.forEach { key ->
                val codeList = requestResult.allowListMap[key]
                codeList?.let {
                    mCodeListMap[key] = it.toHashSet()
                }
            }
            // 将数据写sandbox
            writeToSdcardFile(requestResult)
        }
    }

    /**
     * A failed request changes nothing, so the map keeps what the sandbox file or asset supplied.
     */
    override fun onReqeustFailed(result: AsyncRequestStruct) {

    }

    protected abstract fun getAllowListUrl(): String

    protected abstract fun localFileName(): String

    /**
     * Each key names a top-level JSON array and becomes its own entry in allowListMap.
     */
    protected abstract fun getKeyList(): Array<String>

    /**
     * Writes Gson's form of AllowListResponseV2 (fields buildTime and allowListMap), the form that
     * getSdcardFile parses back on the next launch.
     */
    private fun writeToSdcardFile(response: AllowListResponseV2) {
        Thread {
            if (httpFlag) {
                try {
                    val filePath: String = JarEnv.genSandboxFilesPath(localFileName())
                    // The old file is deleted before the new content is written; any exception
                    // from serialising or writing is swallowed.
                    TPFileSysUtil.deleteFile(filePath)
                    val writeContent: String = GsonBuilder().create().toJson(
                        response, object : TypeToken<AllowListResponseV2?>() {}.type
                    )
                    val writeBytes: ByteArray = writeContent.toByteArray(Charset.forName("UTF-8"))
                    TPFileSysUtil.writeDataToFile(writeBytes, filePath)
                } catch (ignore: Exception) {
                    ignore.toString()
                }
            }
        }.start()
    }

    private fun getSdcardFile(context: Context) {
        sdcardFlag = false
        Thread {
            var response: AllowListResponseV2? = null
            try {
                val filePath: String = JarEnv.genSandboxFilesPath(localFileName())
                var fileContent: String? = TPFileSysUtil.readFileContentStr(filePath, "UTF-8")

                // TextUtils.isEmpty is true for null or an empty string, and either case falls
                // back to the bundled asset.
                if (TextUtils.isEmpty(fileContent)) {
                    // assets 中的备份文件读取
                    fileContent = SHYUtils.readAssetFile(context, localFileName())
                    // The asset content is copied into the sandbox path, so later launches read it
                    // from there.
                    if (!TextUtils.isEmpty(fileContent)) {
                        TPFileSysUtil.deleteFile(filePath)
                        val writeBytes: ByteArray = fileContent!!.toByteArray(Charset.forName("UTF-8"))
                        TPFileSysUtil.writeDataToFile(writeBytes, filePath)
                    }
                }

                if (!TextUtils.isEmpty(fileContent)) {
                    // The sandbox file and the asset must both use Gson's AllowListResponseV2
                    // layout; a parse error is swallowed and leaves response null.
                    response = GsonBuilder().create().fromJson(
                        fileContent, object : TypeToken<AllowListResponseV2?>() {}.type
                    )
                }
            } catch (ignore: java.lang.Exception) {
                ignore.toString()
            } finally {
                // The finally block runs even after an exception, so the follow-up task is still
                // posted and the request still goes out.
                sdcardFlag = true
                TPThreadService.getInst().post {
                    if (sdcardFlag) {
                        // A null response leaves the map unchanged, and a key whose list
                        // deserialised as null gets no entry.
                        response?.let {
                            mCodeListMap.clear()
                            for (key in it.allowListMap.keys) {
                                val codeList = it.allowListMap[key]
                                codeList?.let { itA ->
                                    mCodeListMap[key] = itA.toHashSet()
                                }
                            }
                        }
                        // 无论是否读到本地数据，都重新http请求
                        requestAllowList()
                    }
                }
            }
        }.start()
    }

    private inner class AllowListRequest(callback: TPAsyncRequestCallback):
        TPAsyncRequest(callback) {
        /**
         * Example: with keys ["k1","k2"], the body {"k1":["1",2],"k2":[]} gives
         * {"k1":["1"],"k2":[]}. The number 2 is skipped, and because "1" is a string, httpFlag
         * becomes true. A key that is absent from the body gets no entry at all.
         */
        override fun inThreadParseResponseData(
            dataType: Int,
            responseString: String?
        ): AllowListResponseV2? {
            try {
                if (responseString != null && responseString.isNotEmpty()) {
                    val rootJson = JSONObject(responseString)
                    val response = AllowListResponseV2()
                    // 解析返回数据
                    response.buildTime = rootJson.optString("build_time")
                    val kets = getKeyList()
                    for (key in kets) {
                        val jsonArray = rootJson.optJSONArray(key)
                        if (jsonArray == null) {
                            continue
                        }
                        val codeList = ArrayList<String>()
                        for (i in 0 until jsonArray.length()) {
                            jsonArray.get(i)?.let {
                                if (it is String) {
                                    codeList.add(it)
                                    httpFlag = true
                                }
                            }
                        }
                        // The key is stored even when its array held no strings, which leaves an
                        // empty set for it after onRequestComplete.
                        response.allowListMap[key] = codeList
                    }
                    // Returned even when no key matched; in that case httpFlag is not changed
                    // here, so onRequestComplete may ignore the result.
                    return response
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Null is returned for an empty body or invalid JSON, and onRequestComplete drops it.
            return null
        }
    }
}
