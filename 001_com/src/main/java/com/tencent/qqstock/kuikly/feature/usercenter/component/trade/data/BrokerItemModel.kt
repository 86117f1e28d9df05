/*
 * Holds one broker entry as a kotlinx-serializable set of nullable strings; every property
 * defaults to null, so decoding accepts input that leaves any key out.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data

import kotlinx.serialization.Serializable

@Serializable
open class BrokerItemModel {
    var _buildh5ver: String? = null
    var container_appid: String? = null
    var container_type: String? = null
    var dealer_code: String? = null
    var desc: String? = null
    var entry: String? = null
    var intro: String? = null
    /**
     * Kept as a String rather than a Boolean, so callers must compare its text.
     */
    var is_default: String? = null
    var jumph5: String? = null
    var name: String? = null
    var need_jump_wzq: String? = null
    var new_logo: String? = null
    var status: String? = null
    var support_auto_get_tel: String? = null
    var tel: String? = null
    var trade_logo: String? = null
    var under_maintain: String? = null
}
