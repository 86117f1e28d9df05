/*
 * Wraps a SubjectBean with display state for one community feed entry. The constructor classifies
 * the bean once through SubjectType.fromSubject. Callers fill in the other fields after
 * construction.
 */
package com.tencent.qqstock.kuikly.feature.community.model

open class SubjectItem(open var origin: SubjectBean) {
    var subjectType: SubjectType
    private var relateStocks: List<StockData>? = null
    var isFollow: Boolean = false
    var postContent: PostContent? = null
    var resourceText: String? = null

    var formatTime: String? = null
    var operateTime: String? = null
    var newsContent: String? = null
    var commentsCnt: Int = 0
    var comments: MutableList<CommentItem> = mutableListOf()
    var turnBean: SubjectItem? = null
    var newsFrom: String? = null
    var removed: Boolean = false

    init {
        // subjectType is set only here, so assigning a new origin later does not reclassify the
        // item.
        subjectType = SubjectType.fromSubject(this.origin)
    }

    fun getRelateStocks(): List<StockData>? {
        return relateStocks
    }

    fun setRelateStocks(relateStocks: List<StockData>?) {
        this.relateStocks = relateStocks
    }
}
