/*
 * Stateless style object applied through attr: the content grows into leftover main-axis space and
 * centres itself on the cross axis.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivAttr

/**
 * 表示“撑开单元格内容”（弹性盒布局）
 * flex(1f)：占满父容器剩余空间；
 * alignSelfCenter()：自身在交叉轴方向居中。
 */
object CellContentAttr : (DivAttr) -> Unit {
    override fun invoke(target: DivAttr) {
        target.flex(1f)
        target.alignSelfCenter()
    }
}
