/*
 * Subject image view attributes: a non-observable isTurn flag, false by default, and a lateinit
 * subjectItem.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.pages.community.data.SubjectItem

class SubjectComposeImageViewAttr: QSBaseComposeAttr() {

    var isTurn = false

    lateinit var subjectItem: SubjectItem
}
