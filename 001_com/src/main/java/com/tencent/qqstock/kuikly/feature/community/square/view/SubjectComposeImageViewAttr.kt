/*
 * Holds the subject shown by the image view. subjectItem must be assigned before any read.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem

/**
 * SubjectComposeImageView 属性类
 */
class SubjectComposeImageViewAttr : QSBaseComposeAttr() {
    /**
     * 主题信息
     */
    lateinit var subjectItem: SubjectItem
    
    /**
     * Plain field that starts as false.
     */
    var isTurn: Boolean = false
}
