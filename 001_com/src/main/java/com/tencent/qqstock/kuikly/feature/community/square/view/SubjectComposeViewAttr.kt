/*
 * Holds observable inputs for the subject view: the square item, its inner subject item and a like
 * flag that starts as true.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem

class SubjectComposeViewAttr : QSBaseComposeAttr() {

    var squareSubjectItem by observable<SquareSubjectItem?>(null)
    var subjectItem by observable<SubjectItem?>(null)
    var allow_like by observable(true)

    /**
     * Writes the index onto the passed item in place, then sets both observable items from it.
     */
    fun subjectItem(squareSubjectItem: SquareSubjectItem, index: Int) {
        this.squareSubjectItem = squareSubjectItem
        squareSubjectItem.index = index
        subjectItem = squareSubjectItem.subjectItem
    }

}
