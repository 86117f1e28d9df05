/*
 * Holds the subject item that the section view reads, which must be assigned before rendering.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem

class SubjectSectionViewAttr: QSBaseComposeAttr() {
    lateinit var subjectItem: SubjectItem
}
