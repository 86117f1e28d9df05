/*
 * Provides the Topbar builder function, which adds a new Topbar child and applies init to it.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ViewContainer

private const val CLICK_TOPBAR_KEY: String = "mocktrade:/click_topbar"

fun ViewContainer<*, *>.Topbar(init: Topbar.() -> Unit) {
    addChild(Topbar(), init)
}
