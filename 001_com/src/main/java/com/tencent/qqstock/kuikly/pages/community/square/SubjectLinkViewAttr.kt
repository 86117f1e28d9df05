/*
 * Carries the item that SubjectLinkView renders; subjectItem must be assigned before it is read.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.pages.community.data.SubjectItem

class SubjectLinkViewAttr : QSBaseComposeAttr() {
    lateinit var subjectItem: SubjectItem
}
