/*
 * Gson maps the response's rule list into data. The private setter leaves filling to
 * deserialization.
 */
package com.tencent.portfolio.tradex.base.behaviortag

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 打点标签映射配置响应
 */
class UserBehaviorTagResponse : Serializable {
    @SerializedName("data")
    var data: ArrayList<UserBehaviorTagConfigBean>? = null
        private set
}
