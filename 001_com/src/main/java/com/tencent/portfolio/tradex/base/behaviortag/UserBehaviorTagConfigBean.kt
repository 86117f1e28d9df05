/*
 * Holds one Gson-mapped tag rule: the event name, the tag key to record, and an optional key/value
 * pair that must match the event's report parameters.
 */
package com.tencent.portfolio.tradex.base.behaviortag

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 用户行为标签映射配置
 */
class UserBehaviorTagConfigBean : Serializable {
    @SerializedName("mta_event_name")
    var mtaEventName: String = ""

    @SerializedName("url_param_key")
    var urlParamKey: String = ""

    // 匹配key（可选，为空时表示仅匹配事件名）
    @SerializedName("key")
    var key: String = ""

    // 匹配value
    @SerializedName("value")
    var value: String = ""
}
