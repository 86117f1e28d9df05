/*
 * Applies label attributes built from ctx to the column's TextView.
 */
package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.views.TextView

internal class YuanbaoText(private val ctx: QSShareView) : (TextView) -> Unit {
    override operator fun invoke(textView: TextView) {
        textView.attr(YuanbaoTextAttr(ctx))
    }
}
