/*
 * Gson model for one passive daily task in the server reply: its ids, status and the texts, flags
 * and icon settings for its bubble, share prompt and reward descriptions, each read from the
 * snake_case key named in its annotation. Every field is a nullable string, so callers parse any
 * numeric or flag value themselves.
 */
package com.tencent.portfolio.stockdailytask.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class StockDailyTaskBean : Serializable {
    private val serialVersionUID: Long = 35345672341115L

    @SerializedName("id")
    var id: String? = null
    @SerializedName("act_id")
    var actId: String? = null
    @SerializedName("tid")
    var tid: String? = null
    @SerializedName("status")
    var status: String? = null
    @SerializedName("bubble_tag")
    var bubbleTag: String? = null
    @SerializedName("bubble_tip")
    var bubbleTip: String? = null
    @SerializedName("share_tip")
    var shareTip: String? = null
    @SerializedName("show")
    var show: String? = null
    @SerializedName("show_wait")
    var showWait: String? = null
    @SerializedName("share_icon_target")
    var shareIconTarget: String? = null
    @SerializedName("share_icon_show")
    var shareIconShow: String? = null
    @SerializedName("share_icon_motion")
    var shareIconMotion: String? = null
    @SerializedName("reward_desc")
    var rewardDesc: String? = null
    @SerializedName("reward_desc_group")
    var rewardDescGroup: String? = null
    @SerializedName("reward_desc_moments")
    var rewardDescMoments: String? = null
    @SerializedName("show_report")
    var showReport: String? = null
    /**
     * With no annotation, Gson reads this from the key "reportInfo" as written.
     */
    var reportInfo: String?=null

    companion object {
        const val SERIALVERSIONUID = 35345672341115L
    }
}
