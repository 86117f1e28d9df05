/*
 * Gson model for one task config entry, looked up by tid in TasksConfigManager.
 */
package com.tencent.portfolio.stockdailytask.data

import com.google.gson.annotations.SerializedName

class StockTaskConfigBean {
    var id: String? = null
    var tid: String? = null

    @SerializedName("bubble_show_wait")
    var bubbleShowWait: String? = null
}
