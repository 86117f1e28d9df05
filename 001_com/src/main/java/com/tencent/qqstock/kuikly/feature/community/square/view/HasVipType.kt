/*
 * Returns true when the item's vipType is neither null, empty, nor only whitespace.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

internal class HasVipType(
    private val item: RecommendUserItem
) : () -> Boolean {
    override fun invoke(): Boolean {
        return !item.data.vipType.isNullOrBlank()
    }
}
