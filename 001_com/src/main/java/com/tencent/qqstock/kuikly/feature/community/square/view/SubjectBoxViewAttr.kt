/*
 * Subject box attributes: a SubjectItem that must be set before reading, and an observable index
 * from 0.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem

class SubjectBoxViewAttr : QSBaseComposeAttr() {
    lateinit var subjectItem: SubjectItem
    var index by observable(0)
}
