/*
 * Returns true only when followNum is above zero, so a zero or negative count hides the
 * follow-count text.
 */
package com.tencent.qqstock.kuikly.pages.search.components
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

/** 关注数量条件 */
internal class HasFollowCondition(
    private val view: SearchUserCellView,
) : () -> Boolean {
    override fun invoke(): Boolean = view.attr.followNum > 0
}
