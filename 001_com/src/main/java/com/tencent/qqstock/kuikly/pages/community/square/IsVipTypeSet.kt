/*
 * Condition that is true when vipType holds any non-whitespace character; a null, empty or blank
 * vipType gives false.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendUserItem

internal class IsVipTypeSet(
    private val item: RecommendUserItem,
) : () -> Boolean {
    override fun invoke(): Boolean = !item.data.vipType.isNullOrBlank()
}
