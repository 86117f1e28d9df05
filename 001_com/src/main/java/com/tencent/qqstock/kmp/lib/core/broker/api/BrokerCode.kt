/*
 * Holds broker codes as compile-time string constants, each a five-digit numeric string.
 */
package com.tencent.qqstock.kmp.lib.core.broker.api

/**
 * 券商代码常量。
 */
object BrokerCode {
    /**
     * Declaration order is not numeric order (CAIXIN 18600 comes before GUOJIN 15900), so code
     * should not rely on the sequence of these constants.
     */
    const val ZHONGXIN = "10000"
    const val HUALIN = "10100"
    const val HAITONG = "10200"
    const val GUOTAIJUNAN = "10300"
    const val HUATAI = "10600"
    const val ZHAOSHANG = "10800"
    const val GUOXIN = "10900"
    const val ZHONGXINJIANTOU = "11100"
    const val XINGYE = "12200"
    const val JINRONGJIE = "19000"
    const val CAIXIN = "18600"
    const val GUOJIN = "15900"
    const val GUANGFA = "10500"
    const val ZHONGJINCAIFU = "12800"
    const val ZHONGSHAN = "19900"
}
