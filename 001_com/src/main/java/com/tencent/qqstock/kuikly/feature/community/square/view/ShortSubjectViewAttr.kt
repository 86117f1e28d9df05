/*
 * Compose attributes for a subject view. Both setters store the SubjectItem and replace pContents
 * with a post's pResult entries, so views observing the list see it cleared and then refilled.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.community.model.PResultItem
import com.tencent.qqstock.kuikly.feature.community.model.PostContent
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem

internal class ShortSubjectViewAttr: QSBaseComposeAttr() {
    internal var pContents by observableList<PResultItem>()
    internal var isTurn by observable(false)
    var subjectItem by observable<SubjectItem?>(null)
    var index by observable(0)

    fun subjectItem(subjectItem: SubjectItem){
        this.subjectItem = subjectItem
        this.pContents.clear()
        // Requires subjectItem.postContent to be non-null, because the !! throws otherwise.
        this.pContents.addAll(subjectItem.postContent!!.pResult)
    }

    fun subjectTurn(subjectItem: SubjectItem,postContent: PostContent?){
        this.subjectItem = subjectItem
        this.pContents.clear()
        // When postContent is null, this returns right after clearing, so pContents stays empty.
        this.pContents.addAll(postContent?.pResult ?: return)
    }
}
