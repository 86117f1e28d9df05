/*
 * Attributes for the user header: only a lateinit subject item, which must be set before it is
 * read.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.pages.community.data.SubjectItem

class UserHeaderComposeViewAttr : QSBaseComposeAttr() {
    lateinit var subjectItem: SubjectItem
}
