package com.tencent.qqstock.kuikly.core

/**
 * The crypto helpers a request signer works with (the host's cryption module behind them).
 */
interface CrytionAbility {
    fun contentMd5(str: String): String

    fun urlDecode(str: String): String

    fun urlEncode(str: String): String
}
