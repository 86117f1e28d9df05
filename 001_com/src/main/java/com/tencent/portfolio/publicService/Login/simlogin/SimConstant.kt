/*
 * Holds the shared success and error codes and messages for SIM login, plus two helpers that judge
 * a server error code by its last three decimal digits; any code below 1000, negatives included,
 * counts as no server error.
 */
package com.tencent.portfolio.publicservice.login.simlogin

/**
 * SIM_REQUEST_SUCCESS_MSG：                业务服务器返回的成功信息
 * SIM_SUCCESS_CODE：                       业务服务器返回的成功码
 * SIM_ERROR_CODE：自定义：                 运营商返回的错误码为负数，或者没有错误码（使用-1代替）
 * SIM_GATEWAY_ERROR：自定义：              网关获取失败
 */
const val SIM_REQUEST_SUCCESS_MSG = "SIM SUCCESS"
const val SIM_SUCCESS_CODE = 0
const val SIM_ERROR_CODE = -1
const val SIM_GATEWAY_ERROR = "gateway fail"

/**
 * isSeverErrorCode：判断是否是业务错误码（末三位在200到300之间）
 */
fun isSeverErrorCode(errorCode: Int): Boolean {
    return errorCode.takeIf { it >= 1000 }?.run {
        // Example: 10234 keeps "234", which parses to 234 and lies in the inclusive range
        // 200..300, so the result is true.
        val lastCode = this.toString().substring(this.toString().length - 3)
        val errorCode = Integer.parseInt(lastCode)
        errorCode in 200..300
    } ?: false
}

/**
 * isSameSeverErrorCode：判断原始业务错误码和目标业务错误码是否一样
 */
fun isSameSeverErrorCode(errorCode: Int, targetCode: Int): Boolean {
    return errorCode.takeIf { it >= 1000 }?.run {
        // Parsing drops leading zeros, so 12001 yields 1 and matches a targetCode of 1.
        val lastCode = this.toString().substring(this.toString().length - 3)
        val errorCode = Integer.parseInt(lastCode)
        errorCode == targetCode
    } ?: false
}
