/*
 * Wraps a disclosure list in a response with a status code and message. All fields have defaults,
 * so partial input still decodes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class StockNewsEarningsDisclosureResponse(
    val code: Int = 0,
    val msg: String = "",
    val data: StockNewsEarningsDisclosureList = StockNewsEarningsDisclosureList()
)
{
    companion object {
        fun serializer3(): KSerializer<StockNewsEarningsDisclosureResponse> = serializer()
    }
}
