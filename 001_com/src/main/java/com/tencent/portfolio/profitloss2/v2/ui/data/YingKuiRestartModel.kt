/*
 * Holds the restart reply; restartState starts at 1, which the clear-data dialog takes as success,
 * so a data object without that field counts as success.
 */
package com.tencent.portfolio.profitloss2.v2.ui.data

import com.google.gson.annotations.SerializedName
import com.tencent.portfolio.connect.TPJSONModelBase

class YingKuiRestartModel : TPJSONModelBase() {

    @SerializedName("data")
    var data: DataBean? = null

    class DataBean {
        @SerializedName("restartState")
        var restartState: Int = 1
    }
}
