/*
 * Holds an information modal's settings: visibility (hidden by default), the bottom button label
 * (default "我知道了"), a lite-style flag and a lambda that builds the content area. The three flags
 * are delegated properties, while the content builder is a plain private field. getContentBuilder
 * returns null until content or setContentBuilder has been called.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a as reactiveProperty
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * 通用信息模态框属性
 */
class InfoModalAttr : QSBaseComposeAttr() {
    /** 是否显示 */
    var visible: Boolean by reactiveProperty(ObservableThreadSafetyMode.Companion.a(), false)

    /** 底部按钮文字 */
    var btnText: String by reactiveProperty(ObservableThreadSafetyMode.Companion.a(), "我知道了")

    /** 是否 Lite 样式 */
    var isLite: Boolean by reactiveProperty(ObservableThreadSafetyMode.Companion.a(), false)

    /** 内容区域构建器 */
    private var contentBuilder: (ViewContainer<*, *>.() -> Unit)? = null

    /** 设置可见性 */
    fun visible(value: Boolean) {
        this.visible = value
    }

    /** 设置按钮文字 */
    fun btnText(value: String) {
        this.btnText = value
    }

    /** 设置是否 Lite 样式 */
    fun isLite(value: Boolean) {
        this.isLite = value
    }

    /** 获取内容区域构建器 */
    fun getContentBuilder(): (ViewContainer<*, *>.() -> Unit)? {
        return contentBuilder
    }

    /** 设置内容区域构建器 */
    fun setContentBuilder(contentBuilder: (ViewContainer<*, *>.() -> Unit)?) {
        // This setter accepts null, which clears the builder, while content only ever stores a
        // non-null lambda. Both write the same field, so the last call wins.
        this.contentBuilder = contentBuilder
    }

    /** 设置内容区域 */
    fun content(builder: ViewContainer<*, *>.() -> Unit) {
        this.contentBuilder = builder
    }
}
