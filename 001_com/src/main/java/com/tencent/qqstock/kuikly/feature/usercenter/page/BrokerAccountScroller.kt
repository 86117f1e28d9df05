/*
 * Builds the contents of a scroller for the broker account page. It applies the scroller
 * attributes, then adds a container whose attributes, two conditional sections and nested view
 * each come from a builder object given the page. Last comes a centered footer image, so the image
 * is always placed after that container.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.ScrollerAttr
import com.tencent.kuikly.core.views.ScrollerView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addImage

/**
 * The casts below are unchecked because function types are erased, so a builder with the wrong
 * receiver type fails only when its block runs.
 */
@Suppress("UNCHECKED_CAST")
internal class BrokerAccountScroller(private val page: BrokerAccountPage) : Function1<ScrollerView<*, *>, Unit> {
    public override fun invoke(scroller: ScrollerView<*, *>) {
        scroller.attr(`BrokerAccountPage$body$1$3$1`(page) as ScrollerAttr.() -> Unit)
        scroller.View {
            attr(`BrokerAccountPage$body$1$3$2$1`(page) as DivAttr.() -> Unit)
            vif(
                `BrokerAccountPage$body$1$3$2$2`(page) as () -> Any?,
                `BrokerAccountPage$body$1$3$2$3`(page) as ConditionView.() -> Unit
            )
            vif(
                `BrokerAccountPage$body$1$3$2$4`(page) as () -> Any?,
                `BrokerAccountPage$body$1$3$2$5`(page) as ConditionView.() -> Unit
            )
            View(`BrokerAccountPage$body$1$3$2$6`(page) as DivView.() -> Unit)
        }
        // Centered image at the bottom of the list
        scroller.View {
            attr {
                flexDirectionRow()
                justifyContentCenter()
                alignItemsCenter()
            }
            addImage {
                attr {
                    src(page.theme.commonSkinImageAssert("broker_account_bottom.png"))
                    // The size and margins go through page.scaleIntLimitedGear5, so 105 by 30 and
                    // the 20 above and below are inputs to that conversion, not final values.
                    size(page.scaleIntLimitedGear5(105), page.scaleIntLimitedGear5(30))
                    marginTop(page.scaleIntLimitedGear5(20))
                    marginBottom(page.scaleIntLimitedGear5(20))
                }
            }
        }
    }
}
