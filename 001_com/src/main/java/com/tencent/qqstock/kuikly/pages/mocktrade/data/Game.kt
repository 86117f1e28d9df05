/*
 * Holds one practice-game result; each field defaults to an empty string, so missing values read
 * as empty.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

data class Game (
    val praticeGameId: String = "",
    val retcode: String = "",
    val retmsg: String = "",
    val amount: String = "",
    val signAgreement: String = ""
) {
    companion object {
    }
}
