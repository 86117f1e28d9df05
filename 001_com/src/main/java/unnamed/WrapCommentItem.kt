/*
 * Wraps a CommentItem with observable UI state: foldStatus starts as true (folded) and
 * textOverflow starts as false.
 */
package unnamed

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.feature.community.model.CommentItem

/**
 * 数据封装
 */
open class WrapCommentItem(val data: CommentItem) {

    var foldStatus by observable(true)

    var textOverflow by observable(false)
}
