package com.tencent.portfolio.graphics.pankou.data

/**
 * Response with code, msg and Data; quotes is settable only inside Data.
 */
class GetPositionResp(
        val code: Int?=0,
        val msg: String?="ok",
        val `data`: Data?=null
) {
    inner class Data {
        var quotes: List<QuotesItem>? = null
            private set
    }
}
