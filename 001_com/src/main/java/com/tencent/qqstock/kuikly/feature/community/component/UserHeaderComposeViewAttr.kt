/*
 * Attributes for the user header compose view, carrying one subject item; reading it before
 * assignment throws.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem

class UserHeaderComposeViewAttr : QSBaseComposeAttr() {

    lateinit var subjectItem: SubjectItem
}
