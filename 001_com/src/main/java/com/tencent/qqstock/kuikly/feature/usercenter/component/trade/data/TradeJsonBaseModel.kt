/*
 * Serializable open base holding nullable retcode and retmsg fields for subclasses to inherit.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data

import kotlinx.serialization.Serializable

@Serializable
open class TradeJsonBaseModel {
    var retcode: String? = null
    var retmsg: String? = null

}
