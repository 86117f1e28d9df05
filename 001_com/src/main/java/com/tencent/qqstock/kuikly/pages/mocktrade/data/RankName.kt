/*
 * Holds two constant string keys, WZQ and ZXG, used as rank names.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

object RankName {
    const val WZQ = "mncg_wzq"
    const val ZXG = "mncg_zxg"
}
