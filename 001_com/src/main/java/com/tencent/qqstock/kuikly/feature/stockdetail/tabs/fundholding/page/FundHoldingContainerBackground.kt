/*
 * Paints a container with the page theme's content-layer color, read from the page each time the
 * attribute block runs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.base.ContainerAttr

internal class FundHoldingContainerBackground(private val page: FundHoldingModulePage) : (ContainerAttr) -> Unit {
    override fun invoke(attr: ContainerAttr) {
        attr.backgroundColor(page.theme.contentLayer)
    }
}
