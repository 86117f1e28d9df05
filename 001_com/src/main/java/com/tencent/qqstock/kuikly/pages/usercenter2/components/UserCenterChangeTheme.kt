package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ViewContainer

private const val DURATION = 250

/**
 * DSL entry point that builds the component and adds it as a child using init.
 */
fun ViewContainer<*, *>.UserCenterChangeTheme(init: UserCenterChangeTheme.() -> Unit) {
    addChild(UserCenterChangeTheme(), init)
}
