/*
 * Defines string codes for the kinds of error that the reporting code can record. Codes that share
 * a tens digit sit together: 20 to 23 cover packing, decoding and decrypting the package body, and
 * 30 and 31 cover environment and user ID changes. The three HTTP codes use the single digits 1 to
 * 3.
 */
package com.tencent.rdelivery.report

/**
 * 错误分类
 */
class ErrorType {
    /**
     * Each constant is a const val, so Kotlin inlines the string into every caller, and a changed
     * value takes effect only in code that is compiled again. Comparisons must be made against
     * these strings, not against numbers.
     */
    companion object {
        /**
         * 其它
         */
        const val OTHER = "90"

        /**
         * 请求服务器
         */
        const val SERVER = "10"

        /**
         * 打包包体错误
         */
        const val PACK_PACKAGE = "20"

        /**
         * 解码包体错误
         */
        const val DECODE_PACKAGE = "21"

        /**
         * 解密包体错误
         */
        const val DECRYPT_PACKAGE = "22"

        /**
         * 解码解密包体错误
         */
        const val DECODE_ENCRYPT_PACKAGE = "23"

        /**
         * 环境变更
         */
        const val ENV_CHANGE = "30"

        /**
         * 用户ID变更
         */
        const val USERID_CHANGE = "31"

        /**
         * HTTP请求失败
         */
        const val HTTP_REQUEST_ERROR = "1"

        /**
         * HTTP状态码错误
         */
        const val HTTP_STATUS_CODE = "2"

        /**
         * 其它HTTP错误
         */
        const val HTTP_OTHER = "3"

        /**
         * 合并请求失败
         */
        const val MERGE_REQUEST_FAIL = "40"

        /**
         * 合并请求返回的数据，解码失败
         */
        const val MERGE_REQUEST_RESPONSE_DECODE_FAIL = "50"

        /**
         * GET请求，请求服务器错误
         */
        const val GET_REQUEST_FAIL = "60"

        /**
         * GET返回解密错误
         */
        const val GET_REQUEST_RESPONSE_DECRYPT_FAIL = "70"

        /**
         * GET返回解码错误
         */
        const val GET_REQUEST_RESPONSE_DECODE_FAIL = "80"
    }
}
