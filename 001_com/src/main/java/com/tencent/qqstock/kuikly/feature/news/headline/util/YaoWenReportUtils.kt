/*
 * Builds and sends news exposure and action reports through the host's report module, keeping no
 * state between calls. reportExposureData first fetches user info and then system info. It merges
 * both into one string map and picks the user id and position. getReportData turns these into a
 * flat report map with a nested extend JSON object. The caller's extraData is laid over that map,
 * which is sent with trackCustomEvent under classicKey. getPosition supplies a comma list of
 * indices when no index is given, and reportWrapper sends a prepared map unchanged.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.util

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPAppModule
import com.tencent.qqstock.kuikly.module.TPReportModule

object YaoWenReportUtils {
    //data_type 操作分类
    //bid 样式ID
    //uid 用户的wx_openid或qq_openid或device_id
    //uid_type 用户标识的类型。 2=微信 3=手机设备ID 5=QQ
    //item_id 内容ID
    //action_type 上报场景
    //action_time 上报时间
    //stay_time 页面停留时长
    fun getReportData(
        pager: IPager,
        reportInfo: HashMap<String, String>,
        data_type: Int,
        uid_type: String?,
        uid: String?,
        item_id: String?,
        action_type: Int,
        position: String?,
        stay_time: Long?,
        flow_id: String?,
        recall_type: String?,
        name: String?, type: String?,
    ): Map<String, Any?> {
        // The current time is read once, so request_id and action_time come from the same instant.
        val login_now =
            pager.acquireModule<CalendarModule>("KRCalendarModule").newCalendarInstance()
        val time = login_now.timeInMillis()
        val reportData: MutableMap<String, Any?> = mutableMapOf<String, Any?>()
        reportData["MD5"] = "1024"
        // request_id is the millisecond time, an underscore and a random number from 0 to 9999;
        // for a time of 123456 ms and a draw of 42 it is 123456_42.
        reportData["request_id"] = time.toString() + "_" + (0..9999).random().toString()
        reportData["data_type"] = data_type
        reportData["bid"] = "b_teg_openrecom_pzecy2yid9hp5yfvkm9d"
        // The top-level uid_type is 3 only for the type "none" and 2 for any other value, while
        // the extend copy below separates wx, qq and the rest.
        reportData["uid_type"] = if (uid_type == "none") 3 else 2
        reportData["uid"] = if (uid == null) "null" else uid
        reportData["item_id"] = item_id
        reportData["newsid"] = item_id
        reportData["scene_id"] = "110"
        reportData["action_type"] = action_type
        // Milliseconds divided by 1000 give whole seconds, sent as a string.
        reportData["action_time"] = (time / 1000).toInt().toString()
        val ext_data = JSONObject()
        ext_data.put("preload", "0")
        ext_data.put("version", "2.0.0")
        ext_data.put("appVersion", reportInfo["appVersion"] ?: "null")
        ext_data.put("uid_type", if (uid_type == "wx") "2" else if (uid_type == "qq") "5" else "3")
        // source takes the text before the first comma of flow_id, so "a,b" gives "a"; a null
        // flow_id falls back to the string "null".
        ext_data.put("source", flow_id?.split(",")?.firstOrNull() ?: "null")
        ext_data.put("flow_id", flow_id ?: "null")
        ext_data.put("yw_type", flow_id ?: "null")
        ext_data.put("devid", reportInfo["devId"] ?: "null")
        ext_data.put("recall_type", recall_type ?: "null")
        ext_data.put("item_type", "0")
        ext_data.put("position", position)
        ext_data.put("stay_time", stay_time ?: 0L)
        ext_data.put("type", type ?: "null")
        // Only the wx and qq types get an openid key, named after the type.
        if (uid_type == "wx") ext_data.put("wx_openid", uid ?: "")
        if (uid_type == "qq") ext_data.put("qq_openid", uid ?: "")
        reportData["extend"] = ext_data
        return reportData
    }

    /**
     * Runs asynchronously: nothing is sent until both the login and the system info callbacks have
     * returned, and any exception inside them is only logged.
     */
    fun reportExposureData(
        pager: IPager,
        classicKey: String,
        data_type: Int,
        news_id: String,
        index: String?,
        action_type: Int,
        flow_id: String?,
        recall_type: String?,
        stay_time: Long?,
        length: Int?,
        extraData: HashMap<String, Any?> = hashMapOf(),
        type: String? = null,

        ) {
        val loginModule = pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
        loginModule.getUserInfo { userInfo ->
            pager.acquireModule<TPAppModule>("KuiklyBridgeAppModule").getSystemInfo { data ->
                try {
                    val reportInfo = hashMapOf<String, String>()
                    userInfo?.let { info ->
                        for (key in info.keySet()) {
                            reportInfo[key] = info.optString(key)
                        }
                    }
                    // System info is copied after user info, so a key present in both keeps the
                    // system value.
                    data?.let { info ->
                        for (key in info.keySet()) {
                            reportInfo[key] = info.optString(key)
                        }
                    }
                    val uid_type = reportInfo["type"] ?: ""
                    // With type "none" the device id stands in as uid; otherwise openid is used
                    // and may be null, which getReportData sends as "null".
                    val uid = if (uid_type == "none") reportInfo["devId"] ?: "null"
                    else reportInfo["openid"]

                    // A given index is used as is; without one, the position lists every index
                    // below length.
                    val position = if (index != null || index == "0") index
                    else this.getPosition(length)

                    val reportJson = getReportData(
                        pager, reportInfo,
                        data_type,
                        uid_type,
                        uid,
                        news_id,
                        action_type,
                        position,
                        stay_time,
                        flow_id,
                        recall_type, classicKey, type
                    )

                    val report = pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                    val extend_data = hashMapOf<String, Any?>()
                    extend_data.putAll(reportJson)
                    // extraData goes in last, so its entries replace report fields that have the
                    // same key.
                    extend_data.putAll(extraData)
                    report.trackCustomEvent(
                        classicKey,
                        extend_data
                    )
                } catch (e: Exception) {
                    KLog.e("YaoWen", e.toString())
                }
            }
        }
    }

    /**
     * Returns the indices 0 to len-1 joined by commas, so 3 gives "0,1,2"; null, 0 or a negative
     * length gives an empty string because 0..-1 is an empty range.
     */
    fun getPosition(len: Int?): String {
        var newlen = len
        if (newlen == null || newlen <= 0) {
            newlen = 0
        }
        return (0..newlen - 1).joinToString(",")
    }

    /**
     * Sends data as given under classicKey, without the fields that getReportData adds.
     */
    fun reportWrapper(pager: IPager, classicKey: String, data: HashMap<String, Any?>) {
        val report = pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        report.trackCustomEvent(classicKey, data)
    }
}
