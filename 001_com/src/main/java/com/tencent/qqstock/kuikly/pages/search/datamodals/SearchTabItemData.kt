/*
 * Observable title and index for one tab, starting empty and zero.
 */
package com.tencent.qqstock.kuikly.pages.search.datamodals

import com.tencent.kuikly.core.reactive.handler.observable

class SearchTabItemData {
    var title: String by observable("")
    var index: Int by observable(0)
}
