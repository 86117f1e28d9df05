/*
 * Holds the main title and subtitle strings for the US brief teaching view. Each property is
 * declared with a fixed Chinese default text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * 简况教程视图 Attr
 * - title: 主标题
 * - subtitle: 副标题
 */
class USBriefTeachingViewAttr : QSBaseComposeAttr() {
    var title: String by a(ObservableThreadSafetyMode.a(), "简况教程·美股篇")
    var subtitle: String by a(ObservableThreadSafetyMode.a(), "学习基本面分析方法")
}
