/*
 * Reports whether home.entrustList holds no orders, reading it afresh at each call.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class EntrustListEmpty(private val home: MockTradeHome): Function0<Boolean> {
    override fun invoke(): Boolean {
        return home.entrustList.isEmpty()
    }

}
