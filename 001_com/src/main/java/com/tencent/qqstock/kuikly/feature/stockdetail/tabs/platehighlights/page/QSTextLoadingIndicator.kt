/*
 * Extension that adds a loading indicator view as a child of any container and applies the
 * caller's configuration block to it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

import com.tencent.kuikly.core.base.ViewContainer

fun ViewContainer<*, *>.QSTextLoadingIndicator(init: QSTextLoadingIndicatorView.() -> Unit = {}) {
    addChild(QSTextLoadingIndicatorView(), init)
}
