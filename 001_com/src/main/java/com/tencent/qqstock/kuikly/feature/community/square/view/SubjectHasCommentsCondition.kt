/*
 * Returns null when commentList is null, otherwise whether it has entries.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

class SubjectHasCommentsCondition(private val view: SubjectComposeView) : () -> Boolean?
 {
  override fun invoke(): Boolean? = view.attr.squareSubjectItem!!.commentList?.isNotEmpty()
}
