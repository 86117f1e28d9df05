/*
 * Plain data for one entry: its label text and whether to show it as hot.
 */
package com.tencent.qqstock.kuikly.widget.selector

class CommonSelectItemDataBean(
    var title: String = "",
    var showHot: Boolean = false
)
