/*
 * Holds seven reward type codes as string constants, so any comparison with them is by text, not
 * by number.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

object RewardType {
    const val COIN = "20101"
    const val COW_DAY = "20102"
    const val MONEY_S = "20001"
    const val MONEY_M = "20002"
    const val MONEY_L = "20003"
    const val SPC_900 = "20900"
    const val SPC_999 = "20999"
}
