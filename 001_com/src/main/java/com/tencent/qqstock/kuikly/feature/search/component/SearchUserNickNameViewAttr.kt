/*
 * Mirrors each assignment of imageUrlList into the reactive imageUrlListObservable and drops empty
 * URLs along the way.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.reactive.handler.observableList

class SearchUserNickNameViewAttr: SearchResultHighlightTextAttr() {

    var imageUrlList: List<String>? = null
        set(value) {
            field = value
            // The list is cleared before refilling, so assigning null or a new list fully replaces
            // the old entries.
            imageUrlListObservable.clear()
            // 只保留非空的图片地址
            field?.filter { it.isNotEmpty() }?.map { imageUrlListObservable.add(it) }
        }

    val imageUrlListObservable by observableList<String>()


}
