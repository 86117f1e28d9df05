/*
 * Gson model of the holiday response; each nullable array is one market's entry, used by
 * HolidayManager.parseHolidayResp.
 */
package com.tencent.portfolio.holiday

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class HolidayResp: Serializable {
    @SerializedName("hkHoliday")
    val hkHoliday: Array<String>? = null

    @SerializedName("usHoliday")
    val usHoliday: Array<String>? = null

    @SerializedName("hsHoliday")
    val hsHoliday: Array<String>? = null
}
