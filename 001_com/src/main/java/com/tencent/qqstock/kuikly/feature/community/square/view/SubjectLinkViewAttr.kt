/*
 * Carries the SubjectItem that SubjectLinkView reads; assign it before the view renders or is
 * tapped.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem

internal class SubjectLinkViewAttr : QSBaseComposeAttr() {
    lateinit var subjectItem: SubjectItem
}
