/*
 * Describes the JSON payload of a Level-2 VIP rights response for kotlinx.serialization. The
 * root's optional data holds phone, section, timestamp and a list of right items, and each item
 * may nest a tip message. @SerialName maps snake_case keys onto these properties, and the defaults
 * let absent keys decode without error.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.data

import com.tencent.qqstock.kuikly.common.network.TPJsonBaseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Level2VipRightModel : TPJsonBaseModel() {
//  data 可能为空或者有值
    @SerialName("data")
    val data: Data? = null

    @Serializable
    class Data {
        @SerialName("rights")
        val rights: List<VipRightItem>? = null
        @SerialName("phone")
        val phone: String? = null
        @SerialName("section")
        val section: Int? = null
        @SerialName("timestamp")
        val timestamp: Long? = null
    }

    @Serializable
    class TipMessage {
        @SerialName("expire_message")
        val expireMessage: String? = null
        @SerialName("message")
        val message: String? = null
        @SerialName("button_message")
        val buttonMessage: String? = null
        @SerialName("type")
        val type: Int? = null
    }

    @Serializable
    class VipRightItem {
        /**
         * Unlike the other fields, valid is non-null and falls back to 0 when the key is absent,
         * so callers can compare it without a null check.
         */
        @SerialName("valid")
        val valid: Int = 0
        @SerialName("tip_message")
        val tipMessage: TipMessage? = null
        @SerialName("is_member")
        val isMember: Int? = null
        @SerialName("jump")
        val jump: String? = null
        @SerialName("name")
        val name: String? = null
        @SerialName("web_icon")
        val webIcon: String? = null
    }
}
