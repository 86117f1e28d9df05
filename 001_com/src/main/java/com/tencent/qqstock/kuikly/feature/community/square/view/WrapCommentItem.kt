/*
 * Wraps a comment with observable flags: foldStatus starts true and textOverflow starts false. The
 * class is open for subclassing.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.feature.community.model.CommentItem

open class WrapCommentItem(
    val data: CommentItem
) {
    var foldStatus: Boolean by observable(true)
    var textOverflow: Boolean by observable(false)
}
