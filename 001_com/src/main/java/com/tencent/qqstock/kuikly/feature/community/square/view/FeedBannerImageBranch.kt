/*
 * Runs as the vif branch: when the condition holds, it adds a picture view built from the same
 * banner.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addImage

/**
 * 条件成立时添加横幅图片
 */
internal class FeedBannerImageBranch(

    private val banner: FeedBannerView

) : (ConditionView) -> Unit {

    override fun invoke(vif: ConditionView) {

        vif.addImage(FeedBannerPicView(banner))

    }

}
