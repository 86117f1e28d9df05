/*
 * Reports a shape-settings download: the parsed settings keyed by setting key, or the error codes
 * and message.
 */
package com.tencent.portfolio.graphics.paint.data

import org.json.JSONObject

interface StockDoodleShapeCallback {

    fun onReqComplete(serverMap: HashMap<String, JSONObject>)

    fun onReqFailed(connectionError: Int, requestError: Int, userError: Int, userMsg: String)

}
