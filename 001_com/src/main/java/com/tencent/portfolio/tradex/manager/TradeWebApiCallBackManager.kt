/*
 * Builds error payloads for web API callbacks: an Intent carrying ERR_CODE and ERR_MSG extras, and
 * string maps under the same keys for reporting.
 */
package com.tencent.portfolio.tradex.manager

import android.content.Intent

object TradeWebApiCallBackManager {
    const val ERR_MSG = "err_msg"
    const val ERR_CODE = "err_code"
    const val ERR_MSG_DEFAULT = "用户主动取消上传"

    /**
     * Packs a failure code and reason into an Intent under ERR_CODE and ERR_MSG.
     */
    fun createExceptionIntent(errorCode: String, errorReason: String): Intent {
        val intent = Intent()
        intent.putExtra(ERR_MSG, errorReason)
        intent.putExtra(ERR_CODE, errorCode)
        return intent
    }

    fun buildReportMap(data: Intent): HashMap<String, String> {
        val map = HashMap<String, String>()
        // Missing extras become empty strings, so the map always holds both keys.
        map[ERR_MSG] = data.getStringExtra(ERR_MSG) ?: ""
        map[ERR_CODE] = data.getStringExtra(ERR_CODE) ?: ""
        return map
    }

    fun buildReportMap(desc: String, code: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        map[ERR_MSG] = desc
        map[ERR_CODE] = code
        return map
    }
}
