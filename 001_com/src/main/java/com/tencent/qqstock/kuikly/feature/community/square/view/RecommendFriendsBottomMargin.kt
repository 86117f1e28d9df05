/*
 * Adds a bottom margin of 20, scaled for screen density, to every recommended-friend item except
 * the last. For example, with count 3, only indexes 0 and 1 get it.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RecommendFriendsBottomMargin(
    private val index: Int,
    private val count: Int,
    private val view: RecommendFriendsView
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        if (index != count - 1) {
            attr.marginBottom(view.scaleForDensity(20f))
        }
    }
}
