/*
 * Keeps each stock's drawn shapes in memory and syncs them with a user-settings server, one JSON
 * setting per drawable chart tab. storeShapeInfo serializes one tab's shapes and writes or removes
 * the local user setting. Only when the user is logged in does it post a batchset upload, and the
 * tab's sync flag is cleared only when that upload succeeds. Downloads go through
 * performRequestStockShapeInfo, which allocates an integer handle, registers a RequestUnit under
 * it in mRequestMap and sends the handle as reqTag. The delegate methods onRequestComplete and
 * onReqeustFailed look the unit up by that tag, call its callback and unregister it;
 * cancelStockShapeRequest removes a unit so that a late response finds nothing.
 */
package com.tencent.portfolio.graphics.paint.data

import android.text.TextUtils
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.tencent.foundation.connection.PMIGReport
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPJSONModelBase
import com.tencent.portfolio.connect.TPReqLoginStruct
import com.tencent.portfolio.graphics.paint.data.protocol.TabNameEnum
import com.tencent.portfolio.graphics.paint.tools.PaintLog
import com.tencent.portfolio.graphics.paint.tools.PaintShapeTool
import com.tencent.portfolio.log.PLog
import com.tencent.portfolio.log.PLogTag
import com.tencent.portfolio.setting.AppConfigSyncCallback
import com.tencent.portfolio.stockpage.data.StockUserSetting
import org.json.JSONArray
import org.json.JSONObject
import java.util.Hashtable
import java.util.concurrent.ConcurrentHashMap

/**
 * Acts as the delegate for its own download requests: each StockDoodleShapeRequest is built with
 * this object and has it set as delegate.
 */
object ShapeManager : TPAsyncRequest.TPAsyncRequestCallback {
    const val TAG = "Paint.ShapeManager"

    /**
     * Keyed by stock code; entries are created lazily by getStockShapeInfo and dropped only by
     * clearStockData or clearAll.
     */
    val shapeInfoMap = ConcurrentHashMap<String, StockShapeInfo>()

    /**
     * 获取股票绘制信息
     */
    @JvmStatic
    fun getStockShapeInfo(stockCode: String): StockShapeInfo? {
        // Created on first use with putIfAbsent semantics, so an existing entry for the same code
        // is never replaced.
        return shapeInfoMap.getOrPut(stockCode) { StockShapeInfo(stockCode) }
    }

    /**
     * 存储指定的绘制信息
     * @param stockCode 股票代码
     * @param tabId 当前tab
     */
    @JvmStatic
    fun storeShapeInfo(stockCode: String, tabId: Int, callback: AppConfigSyncCallback?) {
        // Tabs that cannot be drawn on are rejected before getStockShapeInfo runs, so no map entry
        // is created for them.
        if (!PaintShapeTool.supportPaintShapeForTabId(tabId)) {
            PaintLog.d(TAG, "stock:$stockCode, tabName:${TabNameEnum.idToName(tabId)} 当前tab不支持画图，无需请求")
            return
        }
        val shapeTabInfo = getStockShapeInfo(stockCode)?.getTabShapeInfo(tabId) ?: return
        shapeTabInfo.run {
            val list = getShapeList()
            // Upload happens in two cases: shapes exist and changed, or the list is empty while
            // getNoDataSinceLastSync is false, so a cleared tab still reaches the server once. For
            // example, deleting the last shape sends a payload with only a timestamp, and a later
            // call with the list still empty takes the next branch and returns.
            if (list.isNotEmpty() && !shapeNeedSync()) {
                PaintLog.d(TAG, "shape没有变更， stock:$stockCode, tabName:${TabNameEnum.idToName(tabId)}")
                return
            }
            // The last successful upload was already empty, so there is nothing new to send and
            // only the flag is cleared.
            if (list.isEmpty() && getNoDataSinceLastSync()) {
                PaintLog.d(TAG, "stock:$stockCode, tabName:${TabNameEnum.idToName(tabId)} 没有图形数据，无需请求")
                resetShapeNeedSync()
                return
            }

            // Same "shape_<tabName>" format used by getSettingKeyForStockShape and
            // createStockTabShapeSettingJson, so uploaded and downloaded keys match.
            val settingKey = "shape_${TabNameEnum.idToName(tabId)}"
            // 用户设置key
            val settingKey1 = settingKey

            val shapeJsonStr = createStockTabShapeJsonStr(stockCode, tabId)
            val settingJson = createStockTabShapeSettingJson(stockCode, tabId, shapeJsonStr)

            // 更新本地数据
            if (list.isNotEmpty()) {
                // Local storage is written before the login check, so shapes persist on the device
                // even when no upload follows; an empty list removes the key instead of storing a
                // timestamp-only JSON.
                StockUserSetting.setUserSetting(stockCode, settingKey1, shapeJsonStr)
            } else {
                StockUserSetting.removeUserSetting(stockCode, settingKey1)
            }
            // 是否登录, 未登录不传递
            val loginComponent = MDMG.getComponent(LoginComponent::class.java)
            // Returning here leaves shapeNeedSync untouched, so the tab stays marked as changed
            // and a later call can upload it.
            if (!loginComponent.isLoggedIn()) {
                return
            }

            // 股票代码
            if (TextUtils.isEmpty(stockCode)) { return }

            // Starting an upload cancels whatever upload mPutRequest still holds, even one for
            // another stock or tab, so only the latest upload is tracked.
            mPutRequest?.cancelRequest()
            var url = DomainManager.INSTANCE.settingSyncServer
            url += "/cgi/cgi-bin/zxgapi/usersettings/batchset"

            val request = TPReqLoginStruct(url)
            val header = Hashtable<String, String>()
            header["Content-Type"] = "application/json; charset=utf-8"
            request.addHeaders(header)

            // 传输JSON字符串
            request.setPostData(settingJson.toString().toByteArray())
            mPutRequest = TPAsyncCommonRequest()
            mPutRequest?.sendRequest(request, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<TPJSONModelBase> {
                override fun commonRequestSuccess(
                    data: TPJSONModelBase?,
                    result: TPAsyncRequest.AsyncRequestStruct,
                ) {
                    val logMsg = "上传shape数据成功，stockCode=$stockCode, tab=${TabNameEnum.idToName(tabId)}"
                    PaintLog.d(TAG, logMsg)
                    PLog.log(PLogTag.HANGQING_LOG, logMsg)
                    // Clearing the flag and recording whether this upload was empty is what the
                    // two early returns above rely on to skip the next call.
                    shapeTabInfo.resetShapeNeedSync()
                    shapeTabInfo.setNoDataSinceLastSync(list.isEmpty())
                    callback?.onSuccess()
                    mPutRequest = null
                }

                override fun commonRequestFail(
                    connectionError: Int,
                    requestError: Int,
                    msgStr: String,
                    result: TPAsyncRequest.AsyncRequestStruct,
                ) {
                    val logMsg = "上传shape数据失败, stockCode=$stockCode, tab=${TabNameEnum.idToName(tabId)}${result.mErrorMsg}"
                    PaintLog.d(TAG, logMsg)
                    PLog.log(PLogTag.HANGQING_LOG, logMsg)
                    // The sync flag is not cleared on failure, so the next storeShapeInfo for this
                    // tab uploads again.
                    callback?.onFailed()
                    mPutRequest = null
                }

            })
        }
    }

    /**
     * Pre-incremented by allocHandleID, so handles run 0, 1, 2 and so on; -1 never comes from it.
     */
    private var mRequestHandle = -1

    private fun allocHandleID(): Int {
        // 句柄从0开始，负数表示无效
        return ++mRequestHandle
    }

    // shape key 转换
    private fun getAllSettingKeyListForStockShape(): ArrayList<String> {
        // Builds one "shape_<tabName>" key per TabNameEnum entry whose tab supports drawing, in
        // enum order.
        val supportTabList = arrayListOf<String>()
        TabNameEnum.values().forEach{
            if (PaintShapeTool.supportPaintShapeForTabId(it.tabId)) {
                supportTabList.add("shape_${it.tabName}")
            }
        }
        return supportTabList
    }

    // shape key 转换
    private fun getSettingKeyForStockShape(tabId: Int): String {
        // Returns an empty string for an unknown or undrawable tab id, so the single-tab request
        // then asks for settingKeys with an empty value.
        TabNameEnum.values().forEach{
            if (tabId == it.tabId && PaintShapeTool.supportPaintShapeForTabId(it.tabId)) {
                return "shape_${it.tabName}"
            }
        }
        return ""
    }

    @JvmStatic
    fun requestStockShapeInfo(stockCode: String, callback: StockDoodleShapeCallback?): Int {
        // Fetches every drawable tab's shapes in one batchget call.
        return performRequestStockShapeInfo(stockCode, getAllSettingKeyListForStockShape(), callback)
    }


    @JvmStatic
    fun requestStockShapeInfo(stockCode: String, tabId: Int, callback: StockDoodleShapeCallback?): Int {
        return performRequestStockShapeInfo(stockCode, listOf(getSettingKeyForStockShape(tabId)), callback)
    }

    @JvmStatic
    private fun performRequestStockShapeInfo(stockCode: String, keyList: List<String>, callback: StockDoodleShapeCallback?): Int {

        // 是否登录, 未登录不传递
        val loginComponent = MDMG.getComponent(LoginComponent::class.java)
        // When logged out, -1 is returned and the callback is never invoked.
        if (!loginComponent.isLoggedIn()) {
            return -1
        }

        // 请求中新建ID
        val requestID = allocHandleID()

        // 请求参数设置
        val reportStruct = TPAsyncRequest.AsyncRequestStruct().apply {
            // Keys are comma-joined, giving for example settingKeys=shape_A,shape_B.
            url = PMIGReport.combineUrl(DomainManager.INSTANCE.settingSyncServer + ("/cgi/cgi-bin/zxgapi/usersettings/batchget?subIndex=${stockCode}&settingKeys=${keyList.joinToString(",")}"))
            // reqHashCode 1 equals REQ_STOCK_SHAPE_REQUEST, which both delegate methods switch on,
            // and reqTag carries the handle back to find the RequestUnit.
            reqHashCode = 1
            needCacheData = false
            reqTag = requestID
        }


        val request = StockDoodleShapeRequest(this)
        val requestUnit = RequestUnit()
        requestUnit.stockCode = stockCode
        requestUnit.mRequest = request
        // The wrapper hands the server map to StockUserSetting.useServerStockData before
        // forwarding, so the caller's callback runs after the stock's settings have been given the
        // result.
        requestUnit.mCallback = object : StockDoodleShapeCallback {
            override fun onReqComplete(serverMap: HashMap<String, JSONObject>) {
                //设置到股票的用户配置里
                StockUserSetting.useServerStockData(stockCode, keyList, serverMap)
                callback?.onReqComplete(serverMap)
            }

            override fun onReqFailed(
                connectionError: Int,
                requestError: Int,
                userError: Int,
                userMsg: String
            ) {
                callback?.onReqFailed(connectionError, requestError, userError, userMsg)
            }
        }
        // Registered before doRequest, so a response can always find its unit unless it was
        // cancelled meanwhile.
        mRequestMap[requestID] = requestUnit
        request.setRequestDelegate(this)
        request.startHttpThread("requestStockShapeInfo")
        request.doRequest(reportStruct)
        return requestID
    }

    /**
     * Maps handle to RequestUnit; entries leave on cancel, on failure, or on a completion whose
     * oriCache is false.
     */
    private val mRequestMap = HashMap<Int, RequestUnit>()
    private const val REQ_STOCK_SHAPE_REQUEST = 1

    /**
     * The upload in flight, reset to null by either upload callback.
     */
    private var mPutRequest: TPAsyncCommonRequest? = null


    @JvmStatic
    fun cancelStockShapeRequest(handle: Int) {
        // Negative handles, such as the -1 from a logged-out request or a fetcher's initial value,
        // are ignored.
        if (handle < 0) {
            return
        }
        // Removing the unit first means a response that still arrives finds no unit and returns
        // early in the delegate methods.
        var requestUnit = mRequestMap.remove(handle)
        requestUnit?.run {
            mRequest?.run {
                cancelRequest()
                stop_working_thread()
            }
        }
        requestUnit?.run {
            mCallback = null
        }
    }

    @JvmStatic
    fun clearAll() {
        // Drops in-memory shapes only; values already saved in StockUserSetting are untouched.
        shapeInfoMap.clear()
    }

    @JvmStatic
    fun clearStockData(stockCode: String) {
        shapeInfoMap.remove(stockCode)
    }

    /**
     * 创建给服务侧的绘图数据
     */
    private fun createStockTabShapeJsonStr(stockCode: String, tabId: Int): String {
        // Shapes whose genServerData returns null are skipped, "data" is omitted when none produce
        // JSON, and the timestamp is in seconds.
        val data = JSONArray()
        val saveJson = JSONObject()

        // With no entry for the stock or tab the result is "{}", without a timestamp.
        val tabShapeInfo = shapeInfoMap[stockCode]?.getTabShapeInfo(tabId) ?: return saveJson.toString()
        tabShapeInfo.getShapeList().forEach {
            it.genServerData()?.let { json ->
                data.put(json)
            }
        }

        if (data.length() > 0) {
            saveJson.put("data", data)
        }

        saveJson.put("timestamp", System.currentTimeMillis() / 1000)

        return saveJson.toString()
    }


    /**
     * 创建给服务侧的跟setting相关联的json数据
     */
    private fun createStockTabShapeSettingJson(stockCode: String, tabId: Int, shapeJsonStr: String): JSONObject {

        val settings = JSONObject()
        // The value is the shape JSON as a string, not a nested object; StockDoodleShapeRequest
        // parses each such string back with JSONObject.
        settings.put("shape_${TabNameEnum.idToName(tabId)}", shapeJsonStr)
        val result = JSONObject()
        result.put("subIndex", stockCode)
        result.put("settings", settings)

        return result
    }

    /**
     * mCallback is typed Any? and checked with an is-test in the delegate methods before use.
     */
    private class RequestUnit {
        var stockCode: String = ""
        var mRequest: TPAsyncRequest? = null
        var mCallback: Any? = null
    }

    /**
     * When result.oriCache is true the unit stays registered and its thread keeps running, so a
     * later result for the same handle can still reach the callback; otherwise the unit is removed
     * and torn down after the callback.
     */
    override fun onRequestComplete(result: TPAsyncRequest.AsyncRequestStruct) {
        val requestHandleId = result.reqTag as Int
        val requestUnit = if (result.oriCache) {
            mRequestMap[requestHandleId]
        } else {
            val requestUnit2 = mRequestMap[requestHandleId]
            mRequestMap.remove(requestHandleId)
            requestUnit2
        }
        // A cancelled handle has no unit, so nothing is delivered.
        val callback = requestUnit?.mCallback ?: return

        val reqCallback = callback
        when (result.reqHashCode) {
            REQ_STOCK_SHAPE_REQUEST -> {
                if (reqCallback is StockDoodleShapeCallback)
                    reqCallback.onReqComplete(result.reqResultObj as HashMap<String, JSONObject>)
            }
        }
        if (!result.oriCache) {
            requestUnit?.mRequest?.run {
                stop_working_thread()
            }
            requestUnit?.mRequest = null
            if (!result.oriCache) {
                requestUnit?.mCallback = null
            }
        }
    }


    /**
     * The unit is removed only when it still has a callback, and is torn down only when oriCache
     * is false.
     */
    override fun onReqeustFailed(result: TPAsyncRequest.AsyncRequestStruct) {
        val requestHandleID = result.reqTag as Int
        val requestUnit = mRequestMap[requestHandleID]
        val callback = requestUnit?.mCallback ?: return
        mRequestMap.remove(requestHandleID)
        val reqCallback = callback

        when (result.reqHashCode) {
            REQ_STOCK_SHAPE_REQUEST -> {
                if (reqCallback is StockDoodleShapeCallback)
                    reqCallback.onReqFailed(
                        result.connectionCode,
                        result.requestCode,
                        result.userDefErrorCode,
                        result.userDefErrorMsg
                    )
            }
        }
        if (!result.oriCache) {
            requestUnit.mRequest?.run {
                stop_working_thread()
            }
            requestUnit.mRequest = null
            requestUnit.mCallback = null
        }
    }
}
