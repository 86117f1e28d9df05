/*
 * Adds the VIP badge, a bundled image loaded by the name in vipImageName. It is 14x14 scaled for
 * density and positioned absolutely at right 0 and bottom 0, so it overlaps the lower-right corner
 * of the 48x48 avatar container.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView
internal class SearchUserCellViewVipBadge(private val ctx: SearchUserCellView) : (ConditionView) -> Unit {
    override operator fun invoke(param: ConditionView) {
        param.addImage {
            attr {
                ctx.cellAttr.vipImageName.let {
                    src(ImageUri.b(it))
                }
                positionAbsolute()
                size(ctx.scaleForDensity(14f), ctx.scaleForDensity(14f))
                right(0f)
                bottom(0f)
            }
        }

    }

}
