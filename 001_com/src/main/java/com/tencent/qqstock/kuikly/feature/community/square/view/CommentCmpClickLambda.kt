/*
 * Click handler for a CMP link inside a comment; it hands the item to the view's jump logic.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.community.model.CMPContentItem
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem

/**
 * CMP 链接可跳转时的点击。
 */
class CommentCmpClickLambda(
    private val view: SubjectCommentsView,
    private val item: ContentItem,
) : (ClickParams) -> Unit {
    override fun invoke(click: ClickParams) {
        // The cast throws for any item that is not a CMPContentItem. CommentCmpSpanLambda attaches
        // this handler only after its own cast has succeeded.
        view.jumpCMP(item as CMPContentItem)
    }
}
