/*
 * Holds the observable attributes of a subject compose view: a square item, its inner subject item
 * and a like flag that starts true.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.pages.community.data.SubjectItem

class SubjectComposeViewAttr: QSBaseComposeAttr() {

    var squareSubjectItem by observable(null as SquareSubjectItem?)
    var subjectItem by observable(null as SubjectItem?)
    var allow_like by observable(true)

    /**
     * Mutates the passed item's index, then sets both observable fields together.
     */
    fun subjectItem(squareSubjectItem: SquareSubjectItem, index: Int) {
        this.squareSubjectItem = squareSubjectItem
        squareSubjectItem.index = index
        subjectItem = squareSubjectItem.subjectItem

    }
}
