/*
 * Holds a bulletin bar's text and link URL as delegated properties that both start as empty
 * strings. The text() and linkUrl() functions assign those properties, so callers can configure
 * the bar builder-style.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a as reactiveProperty
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * 公告栏属性
 */
class BulletinBarAttr : QSBaseComposeAttr() {
    /** 公告文本内容 */
    var text: String by reactiveProperty(ObservableThreadSafetyMode.Companion.a(), "")

    /** 跳转链接地址 */
    var linkUrl: String by reactiveProperty(ObservableThreadSafetyMode.Companion.a(), "")

    /** 设置公告文本 */
    fun text(value: String) {
        this.text = value
    }

    /** 设置跳转链接地址 */
    fun linkUrl(value: String) {
        this.linkUrl = value
    }
}
