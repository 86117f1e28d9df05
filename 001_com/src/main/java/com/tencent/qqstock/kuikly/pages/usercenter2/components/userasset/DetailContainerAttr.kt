/*
 * Container style that takes the remaining space with flex 1 and centers its children on both
 * axes.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.base.ContainerAttr

/**
 * 容器样式 - 查看详情容器
 */
internal object DetailContainerAttr : (ContainerAttr) -> Unit {
    override fun invoke(attr: ContainerAttr) {
        attr.apply {
            flex(1f)
            justifyContentCenter()
            alignItemsCenter()
        }
    }
}
