package com.tencent.portfolio.stockpage.request.common

/**
 * http request methord
 */
enum class CmnRequestHttpMethodEnum {
    /**
     * Stored on the request struct; V2 mixes its name into the salt.
     */
    GET,
    POST
}
