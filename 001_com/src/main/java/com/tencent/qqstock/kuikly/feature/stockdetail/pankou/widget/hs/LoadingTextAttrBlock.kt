/*
 * Wraps LoadingTextAttrSetup as a TextView block, creating it from the owner each time it runs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextView

/**
 * 加载视图中提示 TextView 的属性 Block。
 */
internal class LoadingTextAttrBlock(private val owner: Lv2PankouModuleView) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(LoadingTextAttrSetup(owner))
    }
}
