/*
 * Holds a number and its description, which Gson reads from the val and desc keys.
 */
package com.tencent.portfolio.stockdetails.hs.etf.data

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.tencent.portfolio.common.data.TNumber

class HistoryRatio(
    @SerializedName("val")
    val value: TNumber? = null,
    @SerializedName("desc")
    val desc: String?= null,
)
{
    fun dataValid(): Boolean {
        // An empty desc fails this check just as a null one does.
        return value != null && !TextUtils.isEmpty(desc)
    }
}
