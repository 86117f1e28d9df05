// Stand-in for the RDelivery SDK's business report event (com.tencent.rdelivery.businessreport.EventMsg): one event
// with the fields BusinessReportProto.EventMsg names, stored and sent as JSON.
package com.tencent.rdelivery.businessreport

import org.json.JSONObject

class EventMsg() {
    var eventName: String = ""
    var uuid: String = ""
    var systemId: String = ""
    var appVer: String = ""
    var sysVer: String = ""
    var sdkVer: String = ""
    var netType: Int = 0
    var eventTime: Long = 0
    var cost: Long = 0
    var errCode: Int = 0
    var sampling: Int = 1
    var retryCount: Int = 0
    val extInfo: MutableMap<String, String> = mutableMapOf()

    constructor(other: EventMsg) : this() {
        eventName = other.eventName
        uuid = other.uuid
        systemId = other.systemId
        appVer = other.appVer
        sysVer = other.sysVer
        sdkVer = other.sdkVer
        netType = other.netType
        eventTime = other.eventTime
        cost = other.cost
        errCode = other.errCode
        sampling = other.sampling
        retryCount = other.retryCount
        extInfo.putAll(other.extInfo)
    }

    fun toJsonObject(): JSONObject {
        val json = JSONObject()
        json.put(BusinessReportProto.EventMsg.KEY_EVENT_NAME, eventName)
        json.put(BusinessReportProto.EventMsg.KEY_EVENT_UUID, uuid)
        json.put(BusinessReportProto.EventMsg.KEY_SYSTEM_ID, systemId)
        json.put(BusinessReportProto.EventMsg.KEY_APP_VER, appVer)
        json.put(BusinessReportProto.EventMsg.KEY_SYS_VER, sysVer)
        json.put(BusinessReportProto.EventMsg.KEY_SDK_VER, sdkVer)
        json.put(BusinessReportProto.EventMsg.KEY_NET_TYPE, netType)
        json.put(BusinessReportProto.EventMsg.KEY_EVENT_TIME, eventTime)
        json.put(BusinessReportProto.EventMsg.KEY_COST, cost)
        json.put(BusinessReportProto.EventMsg.KEY_ERR_CODE, errCode)
        json.put(BusinessReportProto.EventMsg.KEY_SAMPLING, sampling)
        json.put(BusinessReportProto.EventMsg.KEY_RETRY_COUNT, retryCount)
        json.put(BusinessReportProto.EventMsg.KEY_EXT_INFO, JSONObject(extInfo.toMap()))
        return json
    }

    companion object {
        fun fromJsonObject(json: JSONObject): EventMsg {
            val msg = EventMsg()
            msg.eventName = json.getString(BusinessReportProto.EventMsg.KEY_EVENT_NAME)
            msg.uuid = json.getString(BusinessReportProto.EventMsg.KEY_EVENT_UUID)
            msg.systemId = json.optString(BusinessReportProto.EventMsg.KEY_SYSTEM_ID)
            msg.appVer = json.optString(BusinessReportProto.EventMsg.KEY_APP_VER)
            msg.sysVer = json.optString(BusinessReportProto.EventMsg.KEY_SYS_VER)
            msg.sdkVer = json.optString(BusinessReportProto.EventMsg.KEY_SDK_VER)
            msg.netType = json.optInt(BusinessReportProto.EventMsg.KEY_NET_TYPE)
            msg.eventTime = json.optLong(BusinessReportProto.EventMsg.KEY_EVENT_TIME)
            msg.cost = json.optLong(BusinessReportProto.EventMsg.KEY_COST)
            msg.errCode = json.optInt(BusinessReportProto.EventMsg.KEY_ERR_CODE)
            msg.sampling = json.optInt(BusinessReportProto.EventMsg.KEY_SAMPLING, 1)
            msg.retryCount = json.optInt(BusinessReportProto.EventMsg.KEY_RETRY_COUNT)
            json.optJSONObject(BusinessReportProto.EventMsg.KEY_EXT_INFO)?.let { ext ->
                ext.keys().forEach { msg.extInfo[it] = ext.getString(it) }
            }
            return msg
        }
    }
}
