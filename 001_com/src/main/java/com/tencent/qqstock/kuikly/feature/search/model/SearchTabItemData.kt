/*
 * Holds one tab's title and index, both delegated to a.
 */
package com.tencent.qqstock.kuikly.feature.search.model

import com.tencent.kuikly.core.reactive.handler.a

class SearchTabItemData {
    var title: String by a("")
    var index: Int by a(0)
}
