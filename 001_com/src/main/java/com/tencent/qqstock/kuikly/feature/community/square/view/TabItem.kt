package com.tencent.qqstock.kuikly.feature.community.square.view

/**
 * One of the hot-post tabs: its position, which picks the tab's images, page and background.
 */
class TabItem {
    var index: Int = 0
}
