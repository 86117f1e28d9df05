/*
 * Subject box attributes: an observable index, defaulting to 0, and a lateinit subjectItem that
 * must be set before reading.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.pages.community.data.SubjectItem

class SubjectBoxViewAttr: QSBaseComposeAttr() {

    var index by observable(0)

    lateinit var subjectItem: SubjectItem

}
