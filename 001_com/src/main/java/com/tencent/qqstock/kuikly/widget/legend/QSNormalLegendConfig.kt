/*
 * Holds one legend entry's colour, title and dash flag as observable properties, so views that
 * read them react to changes.
 */
package com.tencent.qqstock.kuikly.widget.legend

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.reactive.handler.observable

class QSNormalLegendConfig {
    var color: Color by observable(Color.g())
    var title: String by observable("")
    var dashLine: Boolean by observable(false)
}
