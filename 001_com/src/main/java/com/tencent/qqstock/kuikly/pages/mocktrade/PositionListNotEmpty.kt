/*
 * True when home's position list holds at least one entry; false when it is empty.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class PositionListNotEmpty(
    private val home: MockTradeHome,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return !home.positionList.isEmpty()
    }
}
