/*
 * Serializable wrapper holding one nullable TradeData under the key app.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class LinkTradeAccount(
    val app: TradeData?
) {
    companion object {
        /**
         * Returns the plugin-generated serializer for this class.
         */
        fun linkTradeAccountSerializer(): KSerializer<LinkTradeAccount> = serializer()
    }
}
