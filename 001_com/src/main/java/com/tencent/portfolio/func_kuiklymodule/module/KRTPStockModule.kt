/*
 * Exposes stock-portfolio operations to a Kuikly render layer: call matches a method name string
 * to a private handler, which reads the params string and queries components obtained from MDMG
 * (groups, login, smart box, settings) or the profit-loss and analysis managers, then answers
 * through the supplied callback. Several handlers answer later rather than at once, from a
 * queryBaseStockData lambda, a MyGroupsChooseDialog listener or the analysis request listeners.
 * getZiXuanFenXi shares mIsReqZixuan and reqZixuanCallbacks so that callers arriving while a
 * request is running wait for it and receive its result through fireZixuanFenxiResultCallback. The
 * profit-loss privacy flag is read from and written to AppRunningStatus, and written values are
 * also saved to shared preferences.
 */
package com.tencent.portfolio.func_kuiklymodule.module

import android.content.Context
import android.text.TextUtils
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.groups.GroupsInfoComponent
import com.example.libinterfacemodule.modules.groups.data.AddStockResultType
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.example.libinterfacemodule.modules.setting.SettingComponent
import com.example.libinterfacemodule.modules.smartbox.ISmartBoxComponent
import com.tencent.appconfig.PConfigurationCore
import com.tencent.basedesignspecification.toast.DesignSpecificationToast
import com.tencent.foundation.framework.TPToast
import com.tencent.kuikly.core.render.android.css.ktx.toJSONObjectSafely
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import com.tencent.portfolio.common.AppRunningStatus
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.common.data.StockCode
import com.tencent.portfolio.groups.dialog.MyGroupsChooseDialog
import com.tencent.portfolio.mygroups.data.PortfolioGroupData
import com.tencent.portfolio.mygroups.data.PortfolioStockData
import com.tencent.portfolio.portfolio.analysis.PortfolioAnalysisGroupManager
import com.tencent.portfolio.profitloss2.v2.ProfitLossDataManager
import com.tencent.portfolio.utils.TPMmkvUtil
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class KRTPStockModule : KuiklyRenderBaseModule() {
    /**
     * True while a getZiXuanFenXi request is running; claimed with compareAndSet(false, true) and
     * set back to false on group-list success, on group-list failure and in the exception handler.
     */
    private val mIsReqZixuan = AtomicBoolean(false)
    // 缓存等待的回调
    private val reqZixuanCallbacks = ArrayList<WeakReference<(Any?) -> Unit>>()

    /**
     * The METHOD_ strings are the names the render layer passes to call; dispatch goes by these
     * values, not by the constant names.
     */
    companion object {
        const val MODULE_NAME = "KuiklyBridgeStockModule"
        const val METHOD_GET_JIN_RI_YING_KUI_PRIVICY = "getJinRiYingKuiPrivicy"
        const val METHOD_GET_JIN_RI_YING_KUI = "getJinRiYingKui"
        const val METHOD_SET_JIN_RI_YING_KUI_PRIVICY = "setJinRiYingKuiPrivicy"
        const val METHOD_GET_ZI_XUAN_FEN_XI = "getZiXuanFenXi"
        const val METHOD_QUERY_STOCK_DATA = "queryStockData"
        const val METHOD_GET_STOCK_LIST = "getStockList"
        const val METHOD_CHECK_ADD_STOCK_TO_GROUP = "addStockToGroup"
        const val METHOD_CHECK_REMOVE_STOCK_FROM_GROUP = "removeStockFromGroup"
        const val METHOD_CHECK_ADD_STOCKS_TO_GROUP = "addStocksToGroup"
        const val METHOD_CHECK_STOCK_IN_GROUP = "checkStockInGroup"
        const val METHOD_GET_STOCK_GROUP_ID = "getStockGroupId"

        // Result keys; each handler uses its own subset, so the shape of a reply depends on which
        // method was called.
        private const val KEY_STATUS = "status"
        private const val KEY_SUCCESS = "success"
        private const val KEY_FAIL = "fail"
        private const val KEY_MSG = "msg"
        private const val KEY_ERROR_MSG = "errorMsg"
        private const val KEY_RESULT_DATA = "resultData"
        private const val KEY_DATA_MSG = "data"
        // Sent under the "error" key to the caller and to every waiting callback when the stock
        // analysis cannot be fetched.
        private const val ERROR_GET_ZI_XUAN_FEN_XI = -1001
    }

    /**
     * Every handled method returns Unit, so results only reach the caller through callback; names
     * not listed here are passed to the base module unchanged.
     */
    override fun call(method: String, params: String?, callback: ((Any?) -> Unit)?): Any? {
        when (method) {
            METHOD_GET_JIN_RI_YING_KUI_PRIVICY -> getJinRiYingKuiPrivicy(callback)
            METHOD_GET_JIN_RI_YING_KUI -> getJinRiYingKui(callback)
            // This setter takes no callback, so the callback passed for this method is never
            // invoked.
            METHOD_SET_JIN_RI_YING_KUI_PRIVICY -> setJinRiYingKuiPrivicy(params)
            METHOD_GET_ZI_XUAN_FEN_XI -> getZiXuanFenXi(callback)
            METHOD_QUERY_STOCK_DATA -> queryStockData(params, callback)
            METHOD_GET_STOCK_LIST -> getStockList(callback)
            METHOD_CHECK_STOCK_IN_GROUP -> checkStockInGroup(params, callback)
            METHOD_CHECK_ADD_STOCK_TO_GROUP -> addStockToGroup(params, callback)
            METHOD_CHECK_REMOVE_STOCK_FROM_GROUP -> removeStockFromGroup(params, callback)
            METHOD_CHECK_ADD_STOCKS_TO_GROUP -> addStocksToGroup(params, callback)
            METHOD_GET_STOCK_GROUP_ID -> getStockGroupId(params, callback)
            else -> return super.call(method, params, callback)
        }
        return Unit
    }

    /**
     * type is the raw params string, not JSON. "list" returns the visible groups; "current"
     * returns the selected group; any other non-empty value, including "all", returns the system
     * group. For example, type "abc" gives a one-element array describing the system group.
     * Replies carry success 1 and the array as a JSON string, or success 0 with errorMsg when type
     * is null or empty.
     */
    private fun getStockGroupId(type: String?, callback: ((Any?) -> Unit)?) {
        if (type.isNullOrEmpty()) {
            callback?.invoke(
                mapOf(
                    KEY_SUCCESS to 0,
                    KEY_ERROR_MSG to "empty type params, must be list, all or current"
                )
            )
            return
        }
        val jsonArray: JSONArray
        if ("list" == type) {
            val groupList = MDMG.getComponent(GroupsInfoComponent::class.java).showGroupsList
            jsonArray = addJsonObjectGroupList(groupList)
            callback?.invoke(
                mapOf(
                    KEY_SUCCESS to 1,
                    KEY_DATA_MSG to jsonArray.toString()
                )
            )
        } else {
            // The "all" branch and the fallback branch read the same system group id.
            val stockGroupId = if (type == "current") {
                MDMG.getComponent(GroupsInfoComponent::class.java).selectGroupId
            } else if (type == "all") {
                MDMG.getComponent(GroupsInfoComponent::class.java).systemGroup.mGroupID
            } else {
                MDMG.getComponent(GroupsInfoComponent::class.java).systemGroup.mGroupID
            }
            jsonArray = addJsonObjectGroupData(stockGroupId)
            callback?.invoke(
                mapOf(
                    KEY_SUCCESS to 1,
                    KEY_DATA_MSG to jsonArray.toString()
                )
            )
        }
    }

    /**
     * Builds one {groupId, groupName, groupType} entry per group, skipping null groups, groups
     * with no items and groups of type 4. If an exception is thrown part-way, the entries added so
     * far are still returned.
     */
    private fun addJsonObjectGroupList(groupList: ArrayList<PortfolioGroupData?>): JSONArray {
        val jsonArray = JSONArray()
        try {
            for (element in groupList) {
                // isNullOrEmpty already covers the size <= 0 check that follows it.
                if (element == null ||
                    element.mGroupItems.isNullOrEmpty() ||
                    element.mGroupItems.size <= 0 ||
                    element.mGroupType == 4
                ) {
                    continue
                }
                val json = JSONObject().apply {
                    put("groupId", element.mGroupID)
                    put("groupName", element.mGroupName)
                    put("groupType", element.mGroupType)
                }
                jsonArray.put(json)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonArray
    }

    /**
     * Always returns an array of exactly one object. When the group id is not found, the entry
     * keeps the id but uses "--" as the name and 99999 as the type, so the caller still gets
     * something to show.
     */
    private fun addJsonObjectGroupData(stockGroupID: String): JSONArray {
        val jsonArray = JSONArray()
        val json = JSONObject()
        try {
            val group = MDMG.getComponent(GroupsInfoComponent::class.java).getOneGroupAllPortfolioData(stockGroupID)
            if (group != null) {
                json.put("groupId", stockGroupID)
                json.put("groupName", group.mGroupName)
                json.put("groupType", group.mGroupType)
            } else {
                json.put("groupId", stockGroupID)
                json.put("groupName", "--")
                json.put("groupType", 99999)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        jsonArray.put(json)
        return jsonArray
    }

    /**
     * Expects {"stockList": [...]} and reports, per code, whether any of the user's own groups
     * contains it. Example: stockList ["A","B"] with only A grouped gives
     * {"resultData":{"A":true,"B":false},"status":"success"} as a JSONObject. Null, empty or
     * missing input instead gives a map whose resultData is the string "[]", so callers see two
     * different reply shapes.
     */
    private fun checkStockInGroup(params: String?, callback: ((Any?) -> Unit)?) {
        if (params.isNullOrEmpty()) {
            callback?.invoke(mapOf(KEY_RESULT_DATA to JSONArray().toString()))
            return
        }
        val json = params.toJSONObjectSafely()
        val result = JSONObject()
        // When stockList is absent or not an array, the let is skipped and the elvis branch sends
        // the empty reply.
        json.optJSONArray("stockList")?.let { array ->
            for (i in 0 until array.length()) {
                // Each entry is converted with toString, so numeric entries are used as strings; a
                // code listed twice just overwrites its own key.
                val stockCode = array[i].toString()
                val groups = MDMG.getComponent(GroupsInfoComponent::class.java).getMyOwnGroupsContailsStock(stockCode)
                if (groups != null && groups.size > 0) {
                    result.put(stockCode, true)
                } else {
                    result.put(stockCode, false)
                }
            }
            val targetJson = JSONObject().apply {
                put(KEY_RESULT_DATA, result)
                put(KEY_STATUS, "success")
            }
            callback?.invoke(targetJson)
        } ?: callback?.invoke(mapOf(KEY_RESULT_DATA to JSONArray().toString()))
    }

    /**
     * Needs {"stockCode": "..."}; a missing or empty code replies with msg "参数错误" and no status.
     * Otherwise the reply is a JSON string whose status is success, fail or cancel, sent from
     * whichever StockOperationInterface method doAddStockToGroupEx calls.
     */
    private fun addStockToGroup(params: String?, callback: ((Any?) -> Unit)?) {
        if (params.isNullOrEmpty()) {
            callback?.invoke(mapOf(KEY_MSG to "参数错误"))
            return
        }
        val stockCode = params.toJSONObjectSafely().optString("stockCode")
        if (stockCode.isEmpty()) {
            callback?.invoke(mapOf(KEY_MSG to "参数错误"))
            return
        }
        val resultMap = JSONObject()
        // Throws if the module has no context attached.
        val context = this.context!!
        // The stock name is passed as empty and silent as false, so a logged-in user with own
        // groups is asked to choose a group in a dialog; the stored group id from MMKV becomes
        // that dialog's default.
        doAddStockToGroupEx(context, stockCode, "", false, object : StockOperationInterface {
            override fun operationSuccess(msg: String) {
                resultMap.put(KEY_STATUS, KEY_SUCCESS)
                resultMap.put(KEY_MSG, msg)
                callback?.invoke(resultMap.toString())
            }

            override fun operationFail(msg: String) {
                resultMap.put(KEY_STATUS, KEY_FAIL)
                resultMap.put(KEY_MSG, msg)
                callback?.invoke(resultMap.toString())
            }

            override fun operationCanncel(msg: String) {
                resultMap.put(KEY_STATUS, "cancel")
                resultMap.put(KEY_MSG, msg)
                callback?.invoke(resultMap.toString())
            }
        }, TPMmkvUtil.getString("current_empty_group_id_for_add_stock", null))
    }

    /**
     * params must be JSON array text such as ["A","B"]; the JSONArray constructor throws
     * JSONException for any other text, and nothing here catches it. Replies are JSONObjects with
     * success 1 (added), 0 (not logged in or limit reached) or -1 (dialog cancelled).
     */
    private fun addStocksToGroup(params: String?, callback: ((Any?) -> Unit)?) {
        if (params.isNullOrEmpty()) {
            callback?.invoke(mapOf(KEY_MSG to "参数错误"))
            return
        }
        val jsonArray = JSONArray(params)
        if (jsonArray.length() == 0) {
            callback?.invoke(mapOf(KEY_MSG to "参数错误"))
            return
        }
        val jsonObject = JSONObject()
        // The login check comes before any stock is built, so a logged-out user only gets the
        // toast, the login launch and a success 0 reply.
        val component = MDMG.getComponent(LoginComponent::class.java) as LoginComponent
        if (!component.isLoggedIn()) {
            DesignSpecificationToast.INSTANCE.showToast(activity, "没有登录自选股账号，不能添加自选。")
            component.launchLogin(context, 1)
            jsonObject.put("success", 0)
            jsonObject.put("data", "")
            jsonObject.put("message", "未登录")
            callback?.invoke(jsonObject)
            return
        }
        // 解析股票数组
        val stockCodes = mutableListOf<String>()
        for (i in 0 until jsonArray.length()) {
            stockCodes.add(jsonArray.optString(i))
        }
        // Each code becomes a BaseStockData holding only its code; queryStocksInfoInDB is then
        // handed the whole list.
        val baseStockDataList = ArrayList<BaseStockData>()
        for (elem in stockCodes) {
            val baseStockData = BaseStockData()
            val stockCode = StockCode(elem)
            baseStockData.mStockCode = stockCode
            baseStockDataList.add(baseStockData)
        }
        MDMG.getComponent(ISmartBoxComponent::class.java)?.queryStocksInfoInDB(baseStockDataList)

        // Without a group of the user's own, every stock goes straight into the system group and
        // no dialog is shown.
        if(!MDMG.getComponent(GroupsInfoComponent::class.java).hasOwnCreateGroup()){
            var boolSuccess = true
            for (baseStockData in baseStockDataList) {
                val addStockExResult = MDMG.getComponent(GroupsInfoComponent::class.java).addGroupStock(
                    MDMG.getComponent(GroupsInfoComponent::class.java).systemGroup ,
                    baseStockData
                )
                // Adding stops at the first non-SUCCESS result, so stocks added before it stay in
                // the group while the reply reports the limit message, whatever the actual result
                // type was.
                if (addStockExResult.resultType != AddStockResultType.SUCCESS) {
                    boolSuccess = false
                    break
                }
            }
            if(boolSuccess){
                jsonObject.put("success", 1)
                jsonObject.put("data", "")
                jsonObject.put("message", "成功")
                callback?.invoke(jsonObject)
            }else{
                DesignSpecificationToast.INSTANCE.showToast(activity, "自选股数量已达到规定上限")
                jsonObject.put("success", 0)
                jsonObject.put("data", "")
                jsonObject.put("message", "自选股数量已达到规定上限")
                callback?.invoke(jsonObject)
            }
        }else{
            // When context is null, no dialog is shown and callback is never invoked.
            if (context != null) {
                val dialog = MyGroupsChooseDialog(context!!, 258, baseStockDataList)
                dialog.show()
                dialog.setCanceledOnTouchOutside(false)
                dialog.setOperationListener(object : MyGroupsChooseDialog.IOperationListener {
                    // Confirm replies success 1 with message "成功"; the tips text is not used here.
                    override fun onConfirm(tips: String?) {

                        jsonObject.put("success", 1)
                        jsonObject.put("data", "")
                        jsonObject.put("message", "成功")
                        callback?.invoke(jsonObject)
                    }

                    // Cancel dismisses the dialog and replies success -1 so the caller can tell a
                    // cancel from a failure.
                    override fun onCancel() {
                        dialog.dismiss()
                        jsonObject.put("success", -1)
                        jsonObject.put("data", "")
                        jsonObject.put("message", "用户取消")
                        callback?.invoke(jsonObject)
                    }
                })
            }
        }
    }

    /**
     * First resolves the code through queryBaseStockData; a non-zero result shows "股票格式不正确" and
     * reports failure. On a match, silent mode, a logged-out user or the lack of an own group adds
     * the stock to the system group directly; otherwise a group chooser dialog is shown with
     * defaultFromGroupID preselected. Each path that finishes calls one of operationSuccess,
     * operationFail or operationCanncel.
     */
    private fun doAddStockToGroupEx(
        appContext: Context,
        stockCode: String,
        stockName: String,
        silent: Boolean,
        operationInterface: StockOperationInterface,
        defaultFromGroupID: String? = null
    ) {
        val baseStockData = BaseStockData()
        baseStockData.mStockCode = StockCode(stockCode)
        baseStockData.mStockName = stockName
        MDMG.getComponent(ISmartBoxComponent::class.java).queryBaseStockData(baseStockData){ result, stock ->
            if (result == 0) {
                val loginComponent = MDMG.getComponent(LoginComponent::class.java) as LoginComponent
                val hasOwnCreateGroup = MDMG.getComponent(GroupsInfoComponent::class.java).hasOwnCreateGroup()
                // A logged-out user takes this direct path, so the UN_LOGIN result below, not a
                // dialog, is what reports the missing login.
                if (silent || !loginComponent.isLoggedIn() || !hasOwnCreateGroup) {
                    val tmpStock = PortfolioStockData(baseStockData)
                    val result = MDMG.getComponent(GroupsInfoComponent::class.java).addGroupStock(MDMG.getComponent(GroupsInfoComponent::class.java).systemGroup , tmpStock)
                    // Any result type other than UN_LOGIN and SUCCESS is reported to the user and
                    // caller as the group limit being reached.
                    when (result.resultType) {
                        AddStockResultType.UN_LOGIN ->{
                            operationInterface.operationFail("未登录")
                        }
                        AddStockResultType.SUCCESS ->{
                            operationInterface.operationSuccess("成功")
                        }
                        else -> {
                            TPToast.shortTimeShow(appContext, "自选股数量已达到规定上限")
                            operationInterface.operationFail("自选股数量已达到规定上限")
                        }
                    }
                } else {
                    val dialog = MyGroupsChooseDialog(appContext, 258, baseStockData, defaultFromGroupID)
                    dialog.show()
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.setOperationListener(object : MyGroupsChooseDialog.IOperationListener {
                        // The dialog's tips text, when present, is shown as a toast before success
                        // is reported.
                        override fun onConfirm(tips: String?) {
                            dialog.dismiss()
                            if (!TextUtils.isEmpty(tips)) {
                                TPToast.shortTimeShow(appContext, tips)
                            }
                            operationInterface.operationSuccess("成功")
                        }

                        override fun onCancel() {
                            dialog.dismiss()
                            operationInterface.operationCanncel("取消")
                        }
                    })
                }
            } else {
                TPToast.shortTimeShow(appContext, "股票格式不正确")
                operationInterface.operationFail("股票格式不正确")
            }
        }
    }

    /**
     * Removes the code from the system group only. The reply is a JSON string whose status is
     * success only when the lookup returned 0 and deleteGroupStock returned true; bad params give
     * a map with status fail instead.
     */
    private fun removeStockFromGroup(params: String?, callback: ((Any?) -> Unit)?) {
        if (params.isNullOrEmpty()) {
            callback?.invoke(mapOf(KEY_MSG to "参数错误", KEY_STATUS to KEY_FAIL))
            return
        }
        val resultMap = JSONObject()
        try {
            val stockCode = params.toJSONObjectSafely().optString("stockCode")
            if (stockCode.isEmpty()) {
                callback?.invoke(mapOf(KEY_MSG to "参数错误", KEY_STATUS to KEY_FAIL))
                return
            }
            val bs = BaseStockData()
            bs.mStockCode = StockCode(stockCode)
            MDMG.getComponent(ISmartBoxComponent::class.java).queryBaseStockData(bs){ symbolNameData, stockData ->
                val result = if (symbolNameData == 0) {
                    MDMG.getComponent(GroupsInfoComponent::class.java).deleteGroupStock(MDMG.getComponent(GroupsInfoComponent::class.java).systemGroup, stockData, true)

                } else false
                if (result) {
                    resultMap.put(KEY_STATUS, KEY_SUCCESS)
                } else {
                    resultMap.put(KEY_STATUS, KEY_FAIL)
                }
                callback?.invoke(resultMap.toString())
            }

        } catch (e: Error) {
            resultMap.put(KEY_STATUS, KEY_FAIL)
            callback?.invoke(resultMap)
        }

    }

    /**
     * Picks one of three replies: with holdings, today's profit-loss labelled "今日总盈亏"; with only
     * cleared stocks, the total profit-loss labelled "总盈亏"; otherwise only a description and no
     * result. Values become "***" while the privacy agreement is missing. If the summary is null
     * the reply is an empty map; if an exception is thrown, callback is not invoked at all.
     */
    private fun getJinRiYingKui(callback: ((Any?) -> Unit)?) {
        try {
            val result = HashMap<String, Any>()
            if (ProfitLossDataManager.getInstance().hasHoldings()) {
                val groupSummaryData = ProfitLossDataManager.getInstance().getTotalSummary()
                if (groupSummaryData != null) {
                    result["description"] = "今日总盈亏"
                    if (shouldShowAuthorizeDialog()) {
                        result["result"] = "***"
                    } else {
                        result["result"] = groupSummaryData.mDayProfitLossDataValue.toPString()
                    }
                }

            } else if (ProfitLossDataManager.getInstance().hasClearedStocks()) {
                val groupSummaryData = ProfitLossDataManager.getInstance().getTotalSummary()
                if (groupSummaryData != null) {
                    result["description"] = "总盈亏"
                    if (shouldShowAuthorizeDialog()) {
                        result["result"] = "***"
                    } else {
                        result["result"] = groupSummaryData.mTotalProfitLoss.toPString()
                    }
                }
            } else {
                result["description"] = "跨市场盈亏综合管理"
            }
            callback?.invoke(result)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * True when the user has not agreed to the profit-loss privacy terms, in which case amounts
     * are masked.
     */
    private fun shouldShowAuthorizeDialog(): Boolean {
        val applet = MDMG.getComponent(SettingComponent::class.java) as SettingComponent
        var shouldShowAuthorizeDialog = !applet.hasAgreeProfitLossPrivacy()
        return shouldShowAuthorizeDialog
    }

    /**
     * Replies with {"stockList": JSONArray} holding every stock code in the system group, each
     * formatted with getStockCodeStr(4); a null group gives an empty array. On an exception
     * callback is not invoked.
     */
    private fun getStockList(callback: ((Any?) -> Unit)?) {
        try {
            val mGroup = MDMG.getComponent(GroupsInfoComponent::class.java).systemGroup
            //添加全部自选
            val stocks = JSONArray()
            if (mGroup != null) {
                mGroup.mGroupItems.forEach { stock ->
                    stocks.put(stock.mStock.getStockCodeStr(4))
                }
            }
            val result = HashMap<String, Any>()
            result["stockList"] = stocks
            callback?.invoke(result)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reports the in-memory privacy flag under "hidden"; only an exception produces the {"error":
     * -1} reply.
     */
    private fun getJinRiYingKuiPrivicy(callback: ((Any?) -> Unit)?) {
        try {
            val result = HashMap<String, Any>()
            result["hidden"] = AppRunningStatus.bProfitLossDataPrivacy
            callback?.invoke(result)
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.invoke(mapOf("error" to -1))
        }
    }

    /**
     * Reads "hidden" from the JSON params and stores it in memory and in shared preferences; a
     * missing key counts as false, so it turns hiding off. apply updates the in-memory preference
     * at once and writes to disk in the background. Null params change nothing.
     */
    private fun setJinRiYingKuiPrivicy(params: String?) {
        if (params == null) {
            return
        }

        try {
            val params = params.toJSONObjectSafely()
            AppRunningStatus.bProfitLossDataPrivacy = params.optBoolean("hidden", false)

            val edit = PConfigurationCore.sSharedPreferences.edit()
            edit.putBoolean("profit_loss_data_show_in_privacy",
                AppRunningStatus.bProfitLossDataPrivacy)
            edit.apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only one request runs at a time: the caller that wins compareAndSet gets its own callback
     * invoked directly, while callers arriving during the request are queued and receive the same
     * result through fireZixuanFenxiResultCallback. The result map is shared by both listener
     * methods.
     */
    private fun getZiXuanFenXi(callback: ((Any?) -> Unit)?) {
        try {
            // 检查是否正在请求中
            if (!mIsReqZixuan.compareAndSet(false, true)) {
                // 正在请求中，将回调添加到等待列表
                addZixuanCallback(callback)
                return
            }

            val result = HashMap<String, Any>()
            
            val listener = object : PortfolioAnalysisGroupManager.CalculateGroupWaveListener {
                override fun onWaveCalculated(valueTotal: Double, count: Int) {
                    if (count > 0) {
                        // The average is valueTotal / count to two decimals, with Locale.US so the
                        // decimal mark is always '.'. Examples: 3.0 over 2 gives "+1.50"; -0.001
                        // over 1 formats as "-0.00" and is shown as "0.00"; 0.001 over 1 stays
                        // "0.00" with no plus sign.
                        var resultStr = String.format(Locale.US, "%.2f", valueTotal / count)
                        if (resultStr == "-0.00") {
                            resultStr = "0.00"
                        } else if (valueTotal > 0 && resultStr != "0.00") {
                            resultStr = "+$resultStr"
                        }

                        result["result"] = resultStr
                        result["count"] = count
                        callback?.invoke(result)

                        fireZixuanFenxiResultCallback(result, true)
                    } else {
                        // A zero or negative count is handled as no data, giving the same reply as
                        // onNoWaveData.
                        onNoWaveData()
                    }
                }

                override fun onNoWaveData() {
                    result["result"] = "添加自选分析查看结果"
                    result["count"] = 0
                    callback?.invoke(result)

                    fireZixuanFenxiResultCallback(result, true)
                }
            }

            PortfolioAnalysisGroupManager.getInstance().requestGroupStockList(object : PortfolioAnalysisGroupManager.GroupStockListListener {
                override fun onGroupStockListSuccess() {
                    // The flag is cleared right after calculateSelectedGroupWave is called, not
                    // inside the wave listener.
                    PortfolioAnalysisGroupManager.getInstance().calculateSelectedGroupWave(listener)
                    mIsReqZixuan.set(false)
                }

                // The first caller and all queued callers each get {"error": -1001}.
                override fun onGroupStockListFailure() {
                    callback?.invoke(mapOf("error" to ERROR_GET_ZI_XUAN_FEN_XI))
                    fireZixuanFenxiResultCallback(ERROR_GET_ZI_XUAN_FEN_XI, false)
                    mIsReqZixuan.set(false)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.invoke(mapOf("error" to ERROR_GET_ZI_XUAN_FEN_XI))
            fireZixuanFenxiResultCallback(ERROR_GET_ZI_XUAN_FEN_XI, false)
            mIsReqZixuan.set(false)
        }
    }

    /**
     * Replies {"result": code}: 1 for missing params or stockCode, otherwise the lookup's own
     * code. stockData with stockName (empty when null) and stockType is added only when the code
     * is 0 and a stock was returned.
     */
    private fun queryStockData(params: String?, callback: ((Any?) -> Unit)?) {
        if (params.isNullOrEmpty()) {
            callback?.invoke(mapOf("result" to 1))
            return
        }

        val stockCode = params.toJSONObjectSafely().optString("stockCode")
        if (stockCode.isEmpty()) {
            callback?.invoke(mapOf("result" to 1))
            return
        }

        val bs = BaseStockData()
        bs.mStockCode = StockCode(stockCode)
        MDMG.getComponent(ISmartBoxComponent::class.java).queryBaseStockData(bs){ error, stock ->
            val map = HashMap<String, Any>()
            map["result"] = error
            if(error == 0 && stock != null){
                val stockDic = HashMap<String, Any>()
                stockDic["stockName"] = stock.mStockName ?: ""
                stockDic["stockType"] = stock.mStockType
                map["stockData"] = stockDic
            }
            callback?.invoke(map)
        }
    }

    /**
     * Null callbacks are ignored. Waiters are held weakly, so a callback no longer referenced
     * anywhere else may be collected and is then skipped without notice.
     */
    private fun addZixuanCallback(callback: ((Any?) -> Unit)?) {
        callback?.let {
            synchronized(this) {
                reqZixuanCallbacks.add(WeakReference(it))
            }
        }
    }

    /**
     * Copies the live callbacks and clears the list under the lock, then invokes them outside it,
     * so a callback that starts a new request can queue itself without touching the list being
     * iterated.
     */
    internal fun fireZixuanFenxiResultCallback(result: Any?, success: Boolean) {
        val callbacksToNotify = ArrayList<(Any?) -> Unit>()
        synchronized(this) {
            for (weakCallback in reqZixuanCallbacks) {
                weakCallback.get()?.let { callbacksToNotify.add(it) }
            }
            // Clearing here means each queued callback is notified at most once.
            reqZixuanCallbacks.clear()
        }

        // On failure each waiter gets {"error": result}, the same shape the first caller receives
        // from onGroupStockListFailure.
        for (cb in callbacksToNotify) {
            if (success) {
                cb(result)
            } else {
                cb(mapOf("error" to result))
            }
        }
    }
}
