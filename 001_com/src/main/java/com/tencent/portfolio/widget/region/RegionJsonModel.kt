/*
 * Gson model for the country-list response: the data object holds CountryList, whose entries each
 * carry a name and a prefix. isValid and getDataList read through the nullable DataBean, so a
 * missing data object yields null or false rather than an exception.
 */
package com.tencent.portfolio.widget.region

import com.google.gson.annotations.SerializedName
import com.tencent.portfolio.connect.TPJSONModelBase

/**
 * Description: 地区列表请求接口
 */
class RegionJsonModel : TPJSONModelBase() {
    /**
     * The setter is private, so this field is filled only by deserialization.
     */
    @SerializedName("data")
    var mDataBean: DataBean? = null
        private set

    val isValid: Boolean
        get() {
            val dateList = getDataList()
            // An empty country list counts as invalid, the same as a missing one.
            return dateList != null && dateList.isNotEmpty()
        }

    fun getDataList(): MutableList<RegionData>? {
        return if (mDataBean != null) {
            mDataBean!!.mDataList
        } else {
            null
        }
    }

    inner class DataBean {
        @SerializedName("CountryList")
        var mDataList: MutableList<RegionData>? = null
            private set
    }

    /**
     * number is read from the JSON key prefix, while name keeps its own key.
     */
    inner class RegionData(val name: String, @field:SerializedName("prefix") val number: String)
}
