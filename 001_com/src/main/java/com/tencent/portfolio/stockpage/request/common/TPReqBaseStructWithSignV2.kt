/*
 * Version 2 signing: the salt is the MD5 string of the app id plus the method name, e.g. the MD5
 * of "androidGET" for GET, and the version is "2".
 */
package com.tencent.portfolio.stockpage.request.common

import com.tencent.foundation.cipher.TPMD5

/**
 * sign v2
 */
class TPReqBaseStructWithSignV2<T>(
    reqUrl: String,
    reqUnit: CmnRequestUnit<T>,
    httpMethod: CmnRequestHttpMethodEnum
) : AbstractTPReqBaseStructWithSign<T>(reqUrl, reqUnit, httpMethod) {

    override fun saltValue(): String {
        return TPMD5.md5String(appIdValue() + httpMethod.name)
    }

    override fun signProtocolVer(): String {
        return "2"
    }
}
