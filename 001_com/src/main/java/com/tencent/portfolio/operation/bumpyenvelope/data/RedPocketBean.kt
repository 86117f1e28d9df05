/*
 * Gson model of one red envelope, read from JSON fields by their serialized names.
 */
package com.tencent.portfolio.operation.bumpyenvelope.data

import com.google.gson.annotations.SerializedName

class RedPocketBean {
    @SerializedName("notice_type")
    var noticeType: String? = null

    @SerializedName("stock_code")
    var stockCode: String? = null

    @SerializedName("timepoint")
    var timepoint: String? = null

    // 0是没被领取，1是已经领取
    @SerializedName("has_awarded")
    var hasAwarded: String? = null

    /**
     * Null or any other noticeType gives false; the match is exact and case-sensitive.
     */
    val isSelfSwing: Boolean
        get() = "selfswing" == this.noticeType
}
