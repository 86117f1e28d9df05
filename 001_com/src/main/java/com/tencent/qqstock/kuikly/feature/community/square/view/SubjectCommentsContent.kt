/*
 * Copies the compose view's square subject item into a comments view; that item must be non-null
 * here.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

class SubjectCommentsContent(private val view: SubjectComposeView) : (SubjectCommentsView) ->
    Unit
 {
  override fun invoke(commentsView: SubjectCommentsView) {
    commentsView.attr {
      squareSubjectItem = view.attr.squareSubjectItem!!
    }
  }
}
