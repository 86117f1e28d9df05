/*
 * Adapter that applies VipSymbolAttr to a TextView. It takes only the view, because the mark uses
 * no user data.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView

internal class VipSymbolView(
    private val view: RecommendFriendsView,
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(VipSymbolAttr(view))
    }
}
