/*
 * A square list entry that wraps one subject. Its related stocks, comments and comment count are
 * observable, so bound views update when they change; index and subjectItem are plain fields.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.pages.community.data.SubjectItem
import unnamed.WrapCommentItem

class SquareSubjectItem : SquareItem() {

    var index = 0  // 列表item index

    var subjectItem: SubjectItem? = null

    var relateStocks: ObservableList<StockItem> by observableList()

    var commentList: ObservableList<WrapCommentItem> by observableList()

    var commentsCnt: Int by observable(0)
}
