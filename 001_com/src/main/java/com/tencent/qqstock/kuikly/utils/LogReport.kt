package com.tencent.qqstock.kuikly.utils

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.module.TPReportModule

object LogReport {
  private const val TAG : String = "LogReport"

  /**
   * Send data to the report module
   * @param ctx Context of kuikly
   * @param event Event name to send
   * @param data JSONObject of data
   */
  fun reportData(ctx : IPager, event : String?, data : JSONObject?){
    // A null or empty event name is only logged and dropped, with nothing sent.
    if(event == null || event.isEmpty()){
      KLog.e(TAG, "请提供上报事件名")
      return
    }

    if(data == null){
      KLog.e(TAG, "请提供上报数据")
      return
    }

    (ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent(event, data)

    return
  }
  /**
   * Same checks as the JSON overload, but the map goes to the report module as-is.
   */
  fun <T> reportData(ctx : IPager, event : String?, data : HashMap<String, T>?){
    if(event == null || event.isEmpty()){
      KLog.e(TAG, "请提供上报事件名")
      return
    }

    if(data == null){
      KLog.e(TAG, "请提供上报数据")
      return
    }

    (ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent(event, data)

    return
  }

}
