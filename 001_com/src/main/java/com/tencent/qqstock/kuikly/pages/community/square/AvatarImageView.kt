/*
 * Adapter that applies AvatarImageAttr to an ImageView, so the avatar styling can be passed as a
 * single (ImageView) -> Unit builder.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendUserItem

internal class AvatarImageView(
    private val item: RecommendUserItem,
    private val view: RecommendFriendsView,
) : (ImageView) -> Unit {
    override fun invoke(it: ImageView) {
        it.attr(AvatarImageAttr(item, view))
    }
}
