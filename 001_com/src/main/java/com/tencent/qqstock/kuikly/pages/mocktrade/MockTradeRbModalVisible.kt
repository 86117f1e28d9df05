/*
 * Visibility test that simply returns ctx.isRewardRbModal on every evaluation.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class MockTradeRbModalVisible(private val ctx: MockTradeHome) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.isRewardRbModal
    }
}
