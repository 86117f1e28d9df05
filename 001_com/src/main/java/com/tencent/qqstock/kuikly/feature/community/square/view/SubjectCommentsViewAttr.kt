package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * SubjectCommentsView 属性类
 */
class SubjectCommentsViewAttr : QSBaseComposeAttr() {
    /**
     * 帖子数据项
     */
    var squareSubjectItem: SquareSubjectItem? by observable(null)
}
