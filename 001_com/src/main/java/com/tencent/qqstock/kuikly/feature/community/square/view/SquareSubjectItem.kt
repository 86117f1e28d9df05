/*
 * Square entry for one subject, with observable related stocks, comments and comment count beside
 * plain index and SubjectItem fields.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem

class SquareSubjectItem : SquareItem() {
    var index: Int = 0
    var subjectItem: SubjectItem? = null
    var relateStocks by observableList<StockItem>()

    /**
     * 评论数据
     */
    var commentList by observableList<WrapCommentItem>()
    /**
     * Own counter, not derived from commentList's size.
     */
    var commentsCnt by observable(0)
}
