/*
 * Holds the observable state for a short post view: the current subject item, its paragraph
 * results, a turn flag and an index.
 */
package unnamed

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.community.model.PResultItem
import com.tencent.qqstock.kuikly.feature.community.model.PostContent
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem

class ShortSubjectViewAttr : QSBaseComposeAttr() {

    internal var pContents: ObservableList<PResultItem> by observableList()
    internal var isTurn by observable(false)
    var subjectItem: SubjectItem? by observable(null)
    var index by observable(0)

    /**
     * Requires postContent to be non-null, since the !! throws otherwise; the list is cleared
     * before refilling so paragraphs never pile up.
     */
    fun subjectItem(subjectItem: SubjectItem) {
        this.subjectItem = subjectItem
        pContents.clear()
        pContents.addAll(subjectItem.postContent!!.pResult)
    }

    /**
     * A null postContent leaves the list empty.
     */
    fun subjectTurn(subjectItem: SubjectItem, postContent: PostContent?) {
        this.subjectItem = subjectItem
        pContents.clear()
        if (postContent != null) {
            pContents.addAll(postContent.pResult)
        }
    }

}
