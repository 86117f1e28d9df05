/*
 * Holds a subject view's like state as observable attributes, so assigning them triggers reactive
 * updates. subjectItem must be called before squareSubjectItem is read, since it is lateinit; that
 * call seeds hasLike and likeNum from the item's origin.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class SubjectFuncViewAttr: QSBaseComposeAttr() {

    var allow_like: Boolean by observable(true)

    var hasLike: Boolean by observable(false)
    var likeNum: Int by observable(0)
    lateinit var squareSubjectItem: SquareSubjectItem

    fun subjectItem(squareSubjectItem: SquareSubjectItem) {
        this.squareSubjectItem = squareSubjectItem
        // A null or blank like_id means not liked.
        this.hasLike = squareSubjectItem.subjectItem!!.origin.like_id?.isNotBlank() == true
        this.likeNum = squareSubjectItem.subjectItem!!.origin.like_num ?: 0
    }

}
