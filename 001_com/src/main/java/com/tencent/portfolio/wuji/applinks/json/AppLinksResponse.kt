package com.tencent.portfolio.wuji.applinks.json

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class AppLinksResponse : Serializable {
    /**
     * Null when the JSON has no data field.
     */
    @SerializedName("data")
    val data: ArrayList<AppLinkBean>? = null

    /**
     * The config's version; a change of it means the cached links are out of date.
     */
    @SerializedName("version")
    val version: String? = null
}
