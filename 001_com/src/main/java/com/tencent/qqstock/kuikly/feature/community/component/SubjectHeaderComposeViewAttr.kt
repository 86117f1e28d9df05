/*
 * Holds the attributes of a subject header compose view: the subject, its square wrapper, and a
 * follow flag that is observable.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareSubjectItem

class SubjectHeaderComposeViewAttr : QSBaseComposeAttr() {

    lateinit var subjectItem: SubjectItem
    var isFollow: Boolean by observable(false)

    /**
     * Call this before reading subjectItem or squareSubjectItem, since both are lateinit; it
     * throws if the wrapper's subjectItem is null, and it seeds isFollow from that subject.
     */
    fun subjectItem(squareSubjectItem: SquareSubjectItem) {
        this.squareSubjectItem = squareSubjectItem
        subjectItem = squareSubjectItem.subjectItem!!
        isFollow = subjectItem.isFollow
    }

    fun subjectItem(subjectItem: SubjectItem) {
    }

    lateinit var squareSubjectItem: SquareSubjectItem
}
