package com.tencent.portfolio.tradex.manager

import android.content.Intent

object TradeWebApiCallBackManager {
    const val ERR_MSG = "err_msg"
    const val ERR_CODE = "err_code"
    const val ERR_MSG_DEFAULT = "用户主动取消上传"

    /**
     * Packs a failure reason and code into an Intent under ERR_MSG and ERR_CODE.
     */
    fun createExceptionIntent(errorReason: String, errorCode: String): Intent {
        val intent = Intent()
        intent.putExtra(ERR_MSG, errorReason)
        intent.putExtra(ERR_CODE, errorCode)
        return intent
    }

    fun buildReportMap(data: Intent): HashMap<String, String> {
        val map = HashMap<String, String>()
        // Missing extras become empty strings, so the map always has both keys.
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
