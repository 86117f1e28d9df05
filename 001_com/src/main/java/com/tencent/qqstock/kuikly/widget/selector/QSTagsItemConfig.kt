/*
 * Tag item whose title and selected state are observable, defaulting to empty and false.
 */
package com.tencent.qqstock.kuikly.widget.selector

import com.tencent.kuikly.core.reactive.handler.observable

class QSTagsItemConfig {
    var title: String by observable("")
    var selected: Boolean by observable(false)
}
