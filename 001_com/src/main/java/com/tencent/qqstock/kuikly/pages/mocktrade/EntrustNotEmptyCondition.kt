/*
 * Returns true only while ctx.entrustList holds at least one entry.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

/** entrustList 不为空条件 */
internal class EntrustNotEmptyCondition(private val ctx: MockTradeHome) : () -> Boolean {
    override fun invoke(): Boolean = !ctx.entrustList.isEmpty()
}
