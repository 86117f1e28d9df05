/*
 * Version 1 signing: a fixed salt string and protocol version "1", with all header building left
 * to the base class.
 */
package com.tencent.portfolio.stockpage.request.common

/**
 * accquire sign by original protocol
 */
open class TPReqBaseStructWithSign<T>(
    reqUrl: String,
    reqUnit: CmnRequestUnit<T>,
    httpMethod: CmnRequestHttpMethodEnum
) : AbstractTPReqBaseStructWithSign<T>(reqUrl, reqUnit, httpMethod) {

    override fun saltValue(): String {
        return "YOUR_SIGN_SALT"
    }

    override fun signProtocolVer(): String {
        return "1"
    }
}
