/*
 * Holds five scale factors and a builder that adds a QSSafeAssetCardView child configured by init.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.base.ViewContainer

/**
 * 缩放倍数列表
 */
internal val MULTIPLE = listOf(1.0f, 1.05f, 1.104f, 1.104f, 1.104f)

fun ViewContainer<*, *>.QSSafeAssetCard(init: QSSafeAssetCardView.() -> Unit) {
    addChild(QSSafeAssetCardView(), init)
}
