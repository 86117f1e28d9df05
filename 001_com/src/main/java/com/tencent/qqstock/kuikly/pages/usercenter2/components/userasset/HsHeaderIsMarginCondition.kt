/*
 * Condition read on each call: true only when the card's brokerInfoData reports a margin account.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

/** 是否展示信用 icon 的条件 */
internal class HsHeaderIsMarginCondition(
    private val card: QSSafeAssetCardView,
) : () -> Boolean {
    override fun invoke(): Boolean = card.brokerInfoData.isMarginAccount()
}
