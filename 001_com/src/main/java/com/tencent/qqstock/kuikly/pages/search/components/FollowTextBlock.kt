/*
 * Fills a text view with the follow-count styling by passing the SearchUserCellView on to
 * FollowTextAttrBlock. It sets nothing else.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

/** 关注数内容 */
internal class FollowTextBlock(
    private val view: SearchUserCellView,
) : (TextView) -> Unit {
    override fun invoke(followView: TextView): Unit = with(followView) {
        attr(FollowTextAttrBlock(view))
    }
}
