// Stand-in for the RDelivery SDK's business report request (com.tencent.rdelivery.businessreport.BusinessReportRequest):
// a batch of events sent as JSON (BusinessReportProto) to the report path of the config server address; the reply's
// code, batch size, delay and sampling list go to the listener. With no server address set, the send fails.
package com.tencent.rdelivery.businessreport

import com.tencent.raft.standard.net.IRNetwork
import com.tencent.rdelivery.RDeliverySetting
import com.tencent.rdelivery.net.BaseProto
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

class BusinessReportRequest private constructor(
    val body: JSONObject,
    val listener: BusinessReportResultListener?
) {

    object RequestHandler {
        const val REPORT_PATH = "/business/report"
        const val ERR_CODE_NO_SERVER = -1
        const val ERR_CODE_NET_ERR = -2
        const val ERR_CODE_DECODE_ERR = -3

        fun createRequest(
            events: List<EventMsg>,
            listener: BusinessReportResultListener?,
            setting: RDeliverySetting
        ): BusinessReportRequest {
            val baseInfo = JSONObject()
            baseInfo.put(BusinessReportProto.BaseInfo.KEY_APP_ID, setting.appId)
            baseInfo.put(BusinessReportProto.BaseInfo.KEY_REQ_ID, UUID.randomUUID().toString())
            baseInfo.put(BusinessReportProto.BaseInfo.KEY_PLATFORM, BaseProto.Platform.ANDROID.value)
            baseInfo.put(BusinessReportProto.BaseInfo.KEY_DEV_MANU, setting.devManufacturer)
            baseInfo.put(BusinessReportProto.BaseInfo.KEY_DEV_TYPE, setting.devModel)
            baseInfo.put(BusinessReportProto.BaseInfo.KEY_CLIENT_TIME, System.currentTimeMillis() / 1000)
            val msgList = JSONArray()
            events.forEach { msgList.put(it.toJsonObject()) }
            val body = JSONObject()
            body.put(BusinessReportProto.ReportReq.KEY_BASE_INFO, baseInfo)
            body.put(BusinessReportProto.ReportReq.KEY_MSG_LIST, msgList)
            return BusinessReportRequest(body, listener)
        }

        fun send(request: BusinessReportRequest, netInterface: IRNetwork, setting: RDeliverySetting) {
            val server = setting.serverUrl
            if (server.isNullOrEmpty()) {
                request.listener?.onFail(ERR_CODE_NO_SERVER, "no report server")
                return
            }
            netInterface.requestWithMethod(
                IRNetwork.HttpMethod.POST, server.trimEnd('/') + REPORT_PATH,
                mapOf("content-type" to "application/json"), emptyMap(), request.body.toString(),
                object : IRNetwork.INetworkResult {
                    override fun onSuccess(result: Any) {
                        handleResponse(result.toString(), request.listener)
                    }

                    override fun onFail(result: IRNetwork.ResultInfo) {
                        request.listener?.onFail(ERR_CODE_NET_ERR, result.errorMessage ?: "")
                    }
                })
        }

        private fun handleResponse(text: String, listener: BusinessReportResultListener?) {
            val rsp = try {
                JSONObject(text)
            } catch (e: Exception) {
                listener?.onFail(ERR_CODE_DECODE_ERR, "decode_fail")
                return
            }
            val code = rsp.optInt(BusinessReportProto.ReportRsp.KEY_RET_CODE, ERR_CODE_DECODE_ERR)
            if (code != BaseProto.Code.SUCCESS.value) {
                listener?.onFail(code, rsp.optString(BusinessReportProto.ReportRsp.KEY_RET_MSG))
                return
            }
            val sampling = rsp.optJSONArray(BusinessReportProto.ReportRsp.KEY_SAMPLING_LIST)?.let { list ->
                (0 until list.length()).mapNotNull { list.optJSONObject(it) }.associate {
                    it.optString(BusinessReportProto.SamplingInfo.KEY_EVENT_NAME) to
                        it.optString(BusinessReportProto.SamplingInfo.KEY_SAMPLING)
                }
            }
            listener?.onSuccess(
                if (rsp.has(BusinessReportProto.ReportRsp.KEY_MAX_BATCH_SIZE)) rsp.optInt(BusinessReportProto.ReportRsp.KEY_MAX_BATCH_SIZE) else null,
                if (rsp.has(BusinessReportProto.ReportRsp.KEY_REPORT_DELAY)) rsp.optInt(BusinessReportProto.ReportRsp.KEY_REPORT_DELAY) else null,
                sampling
            )
        }
    }
}
