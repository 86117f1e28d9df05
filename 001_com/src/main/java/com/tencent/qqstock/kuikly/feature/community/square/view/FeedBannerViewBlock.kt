/*
 * Configures the banner container by applying layout attributes, adding the picture conditionally
 * and binding the click events.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView

/**
 * 横幅容器：设置属性、按条件添加图片并绑定点击事件
 */
internal class FeedBannerViewBlock(

    private val banner: FeedBannerView

) : (DivView) -> Unit {

    override fun invoke(divView: DivView) {

        divView.attr(FeedBannerPaddingAttr(banner))

        // The image branch runs only while FeedBannerHasPicCheck returns true.
        divView.vif(FeedBannerHasPicCheck(banner), FeedBannerImageBranch(banner))

        divView.event(FeedBannerEventBlock(banner))

    }

}
