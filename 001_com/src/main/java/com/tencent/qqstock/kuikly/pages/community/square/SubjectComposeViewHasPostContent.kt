/*
 * Reports whether the subject item is supported and carries post content; a null subjectItem
 * throws.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

private fun SubjectComposeView.hasPostContent(): Boolean {
    return isSubjectSupported(attr.subjectItem!!)
            && attr.subjectItem!!.postContent != null
}
