/*
 * Holds fixed endpoint URL constants, read through the companion object without creating an
 * instance.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade.api

class TradeApi {
    companion object {
        const val API_GET_BOUND = "https://trade.example/cgi-bin/zt_getbound.fcgi"
        const val API_GET_QS_LIST = "https://trade.example/cgi-bin/zt_getqslist.fcgi"
    }
}
