/*
 * Carries the title and subtitle text for the teaching view, each starting with a fixed Chinese
 * default.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class HKBriefTeachingViewAttr : QSBaseComposeAttr() {
    var title: String by a(ObservableThreadSafetyMode.a(), "简况教程·港股篇")
    var subtitle: String by a(ObservableThreadSafetyMode.a(), "学习基本面分析方法")
}
