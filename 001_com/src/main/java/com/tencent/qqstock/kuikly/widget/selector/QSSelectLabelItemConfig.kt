/*
 * One selectable label whose observable selected flag updates views that read it.
 */
package com.tencent.qqstock.kuikly.widget.selector

import com.tencent.kuikly.core.reactive.handler.observable

/**
 * 选择标签的一项：标题、标识，及是否选中
 */
class QSSelectLabelItemConfig(val title: String = "", val identify: String = "") {
    var selected by observable(false)
}
