/*
 * A request whose parsing delegates to the base parser. When the result is a FestivalTicketJson,
 * it fills signStockList from daySignList via LuckLogicUtils.toSignSet. Any other result,
 * including null, becomes null.
 */
package com.tencent.portfolio.operation.springfestival

import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.operation.springfestival.data.FestivalTicketJson

class SignStockListReq : TPAsyncCommonRequest() {
    override fun inThreadParseResponseData(responseType: Int, sourceData: String?): Any? {
        return parseFestivalTicket(responseType, sourceData)
    }

    fun parseFestivalTicket(responseType: Int, sourceData: String?): FestivalTicketJson? {
        val festivalTicketJson = super.inThreadParseResponseData(
            responseType,
            sourceData
        )
        // The is-check also excludes null, so a base result of another type yields null rather
        // than a cast failure.
        if (festivalTicketJson != null && festivalTicketJson is FestivalTicketJson) {
            // When daySignList is null, signStockList is left as the base parser set it.
            if (festivalTicketJson.daySignList != null) {
                festivalTicketJson.signStockList =
                    LuckLogicUtils.toSignSet(festivalTicketJson.daySignList!!)
            }
            return festivalTicketJson
        }
        return null
    }
}
