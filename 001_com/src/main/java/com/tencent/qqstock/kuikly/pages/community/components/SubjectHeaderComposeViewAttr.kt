/*
 * Attributes for the subject header. It holds the subject item, its square wrapper and an
 * observable follow flag whose initial value comes from the item.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.pages.community.data.SubjectItem
import com.tencent.qqstock.kuikly.pages.community.square.SquareSubjectItem

class SubjectHeaderComposeViewAttr : QSBaseComposeAttr() {
    lateinit var subjectItem: SubjectItem
    lateinit var squareSubjectItem: SquareSubjectItem

    var isFollow by this.observable(false)

    /**
     * Stores the wrapper, unwraps its item with !! (throwing if absent), and copies the item's
     * follow state into the observable flag.
     */
    fun subjectItem(squareSubjectItem: SquareSubjectItem) {
        this.squareSubjectItem = squareSubjectItem
        subjectItem = squareSubjectItem.subjectItem!!
        isFollow = subjectItem.isFollow
    }

    fun subjectItem(subjectItem: SubjectItem) {
    }
}
