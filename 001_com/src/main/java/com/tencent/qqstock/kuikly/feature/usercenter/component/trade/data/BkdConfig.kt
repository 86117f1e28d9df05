/*
 * Mutable serializable holder for two nullable strings, left null when absent from decoded input.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data

import kotlinx.serialization.Serializable

@Serializable
class BkdConfig {

    var switch: String? = null
    var url: String? = null

}
