/*
 * Holds the settings of one stock share; getRealShareTips returns params.shareTips when params
 * exists and its tips are non-empty, and backupTips otherwise.
 */
package com.tencent.portfolio.common.utils

import android.text.TextUtils
import com.tencent.portfolio.common.data.BaseStockData

class StockShareParams {
    var shareCodeStr: String? = null
    var shareTips: String? = null
    var stockData: BaseStockData? = null
    var isDirectWx = false
    var channel: String? = null

    companion object {
        fun getRealShareTips(params: StockShareParams?, backupTips: String?): String? {
            return if (params != null && !TextUtils.isEmpty(params.shareTips)) params.shareTips
            else backupTips
        }
    }
}
