/*
 * Holds the observable state that a subject function view renders: whether liking is allowed, the
 * liked flag and the like count.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class SubjectFuncViewAttr: QSBaseComposeAttr() {

    var allow_like: Boolean by observable(true)

    lateinit var squareSubjectItem: SquareSubjectItem

    fun subjectItem(value: SquareSubjectItem) {
        this.squareSubjectItem = value
        // Liked only if like_id is non-null and non-blank; a null like_num gives 0.
        this.hasLike = value.subjectItem!!.origin.like_id != null && value.subjectItem!!.origin.like_id!!.isNotBlank()
        this.likeNum = value.subjectItem!!.origin.like_num?:0
    }

    var hasLike by observable(false)

    var likeNum by observable(0)

}
