/*
 * Keeps an in-memory set of allowed stock codes. The set is filled first from a JSON copy in the
 * sandbox files directory, which is seeded from a same-named asset when that copy is empty, and is
 * then replaced from an HTTP download. initAllowList starts a background read. When the read ends,
 * a task posted to TPThreadService loads the set and sends the request, and AllowListRequest
 * parses the response body into an AllowListResponse. onRequestComplete swaps the set and rewrites
 * the sandbox copy on another thread. Subclasses supply the URL, the file name and the JSON keys
 * whose arrays hold the codes.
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

abstract class BaseAllowListManager: TPAsyncRequest.TPAsyncRequestCallback {
    /**
     * Read by stockInAllowList; both the disk load and each accepted HTTP result replace it
     * wholesale with clear followed by addAll.
     */
    private val mStockCodeSet = HashSet<String>()
    private val mRequest: AllowListRequest = AllowListRequest(this)
    @Volatile
    private var sdcardFlag = true
    @Volatile
    private var httpFlag = false

    /**
     * Nothing fills the set until this is called; before the posted task has run, every lookup
     * returns false.
     */
    fun initAllowList() {
        val context = PConfigurationCore.sApplicationContext
        getSdcardFile(context)
    }

    /**
     * A null stockData gives false; otherwise the check uses its stockCodeStr.
     */
    fun stockInAllowList(stockData: BaseStockData?): Boolean {
        return stockData?.let { stockInAllowList(it.stockCodeStr) } ?: false
    }

    fun stockInAllowList(stockCode: String): Boolean {
        // Exact string match against whatever set the last load or response left.
        return mStockCodeSet.contains(stockCode)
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
     * A result that is not an AllowListResponse, including the null a failed parse returns, is
     * dropped and leaves the current set as it was.
     */
    override fun onRequestComplete(result: AsyncRequestStruct) {
        val requestResult = result.reqResultObj as? AllowListResponse ?: return
        if (httpFlag) {
            mStockCodeSet.clear()
            mStockCodeSet.addAll(requestResult.allowList)
            // 将数据写sandbox
            writeToSdcardFile(requestResult)
        }
    }

    /**
     * A failed request changes nothing, so the set keeps what the sandbox file or asset supplied.
     */
    override fun onReqeustFailed(result: AsyncRequestStruct) {

    }

    protected abstract fun getAllowListUrl(): String

    protected abstract fun localFileName(): String

    /**
     * Names of top-level JSON arrays in the response; the string elements of all of them are
     * merged into one list.
     */
    protected abstract fun getKeyList(): Array<String>

    /**
     * Writes Gson's form of AllowListResponse (fields buildTime and allowList) rather than the
     * server's layout, and getSdcardFile parses that same form back.
     */
    private fun writeToSdcardFile(response: AllowListResponse) {
        Thread {
            if (httpFlag) {
                try {
                    val filePath: String = JarEnv.genSandboxFilesPath(localFileName())
                    // The old file is deleted before the new content is written; any exception
                    // from serialising or writing is swallowed.
                    TPFileSysUtil.deleteFile(filePath)
                    val writeContent: String = GsonBuilder().create().toJson(
                        response, object : TypeToken<AllowListResponse?>() {}.type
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
            var response: AllowListResponse? = null
            try {
                val filePath: String = JarEnv.genSandboxFilesPath(localFileName())
                var fileContent: String? = TPFileSysUtil.readFileContentStr(filePath, "UTF-8")

                // TextUtils.isEmpty is true for both null and an empty string, so either result
                // falls back to the bundled asset.
                if (TextUtils.isEmpty(fileContent)) {
                    // assets 中的备份文件读取
                    fileContent = SHYUtils.readAssetFile(context, localFileName())
                    // The asset content is saved to the sandbox path, so the next launch reads it
                    // from there.
                    if (!TextUtils.isEmpty(fileContent)) {
                        TPFileSysUtil.deleteFile(filePath)
                        val writeBytes: ByteArray = fileContent!!.toByteArray(Charset.forName("UTF-8"))
                        TPFileSysUtil.writeDataToFile(writeBytes, filePath)
                    }
                }

                if (!TextUtils.isEmpty(fileContent)) {
                    // Both the sandbox file and the asset must be in Gson's AllowListResponse
                    // form; a parse error is swallowed and leaves response null.
                    response = GsonBuilder().create().fromJson(
                        fileContent, object : TypeToken<AllowListResponse?>() {}.type
                    )
                }
            } catch (ignore: java.lang.Exception) {
                ignore.toString()
            } finally {
                // The finally block runs even after an exception, so the follow-up task is still
                // posted and the HTTP request still goes out.
                sdcardFlag = true
                TPThreadService.getInst().post {
                    if (sdcardFlag) {
                        // A null response, whether nothing was read or the content could not be
                        // parsed, leaves the set unchanged.
                        response?.let {
                            mStockCodeSet.clear()
                            mStockCodeSet.addAll(it.allowList)
                        }
                        // 无论是否读到本地数据，都重新http请求
                        requestAllowList()
                    }
                }
            }
        }.start()
    }

    private inner class AllowListRequest(callback: TPAsyncRequestCallback) :
        TPAsyncRequest(callback) {
        /**
         * Example: with keys ["a","b"], the body {"a":["1",2],"b":["3"]} gives allowList
         * ["1","3"]. The number 2 is skipped, keys missing from the body are skipped, and
         * duplicates stay in the list until they reach the set.
         */
        override fun inThreadParseResponseData(
            dataType: Int,
            responseString: String?
        ): AllowListResponse? {
            try {
                if (responseString != null && responseString.isNotEmpty()) {
                    val rootJson = JSONObject(responseString)
                    val response = AllowListResponse()
                    // 解析返回数据
                    response.buildTime = rootJson.optString("build_time")
                    val keyList = getKeyList()
                    for (key in keyList) {
                        val jsonArray = rootJson.optJSONArray(key)
                        if (jsonArray == null) {
                            continue
                        }
                        for (i in 0 until jsonArray.length()) {
                            jsonArray.get(i)?.let {
                                if (it is String) {
                                    response.allowList.add(it)
                                    httpFlag = true
                                }
                            }
                        }
                    }
                    // Returned even when no key matched; in that case httpFlag is not changed
                    // here, so onRequestComplete may ignore the result.
                    return response
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Null is returned for an empty body or invalid JSON, and onRequestComplete then drops
            // it.
            return null
        }
    }
}
