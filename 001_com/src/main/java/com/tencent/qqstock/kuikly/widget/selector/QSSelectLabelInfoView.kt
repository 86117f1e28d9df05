/*
 * Draws a horizontal row of single-choice labels from a list of configs taken from the attr when
 * the view is created. Each label's background, text color and weight follow its selected flag.
 * Clicking an unselected label makes it the only selected config and then reports it through the
 * event's itemHadSelected callback.
 */
package com.tencent.qqstock.kuikly.widget.selector

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 选择标签信息视图
 *
 * 展示一组单选标签。
 *
 */
internal class QSSelectLabelInfoView : QSBaseComposeView<QSSelectLabelInfoViewAttr, QSSelectLabelInfoViewEvent>() {

    /**
     * In created() this takes the attr's list reference, so both refer to the same config objects
     * and selection changes show through either one.
     */
    var itemConfigs: ArrayList<QSSelectLabelItemConfig> = ArrayList()

    override fun created() {
        super.created()
        // The list is read only once here, so a new list assigned to attr.itemConfigs afterwards
        // is not picked up.
        itemConfigs = attr.itemConfigs
    }

    override fun createAttr(): QSSelectLabelInfoViewAttr {
        return QSSelectLabelInfoViewAttr()
    }

    override fun createEvent(): QSSelectLabelInfoViewEvent {
        return QSSelectLabelInfoViewEvent()
    }


    override fun body(): ViewBuilder {
        val ctx = this

        return {
            attr {
                flexDirectionRow()
                alignItemsCenter()
            }

            // The index only adds a left gap from the second label on; for example, three labels
            // get margins 0, 8 and 8 before density scaling.
            for ((index, itemConfig) in ctx.itemConfigs.withIndex()) {
                View {
                    attr {
                        backgroundColor(if (itemConfig.selected) ctx.theme.card3 else ctx.theme.card)
                        borderRadius(ctx.scaleForDensity(4f))
                        paddingLeft(ctx.scaleForDensity(10f))
                        paddingRight(ctx.scaleForDensity(10f))
                        height(ctx.scaleForDensity(28f))
                        justifyContentCenter()
                        alignItemsCenter()
                        if (index > 0) {
                            marginLeft(ctx.scaleForDensity(8f))
                        }
                    }

                    event {
                        click {
                            // Clicking the label that is already selected is ignored and fires no
                            // callback.
                            if (!itemConfig.selected) {
                                // The identity check (===) selects exactly this config object and
                                // clears every other one, even when two configs are equal by
                                // value.
                                ctx.itemConfigs.forEach { otherItemConfig ->
                                    otherItemConfig.selected = (otherItemConfig === itemConfig)
                                }
                                // This runs after the flags are updated, so the listener sees the
                                // new selection; nothing is called when no listener is set.
                                ctx.event.itemHadSelected?.invoke(itemConfig)
                            }
                        }
                    }

                    addText {
                        attr {
                            text(itemConfig.title)
                            fontSize(ctx.scaleLimitedGear5(12f))
                            color(if (itemConfig.selected) ctx.theme.primary else ctx.theme.midGray)

                            if (itemConfig.selected) fontWeight600() else fontWeight400()
                        }
                    }

                }
            }
        }
    }
}

internal fun ViewContainer<*, *>.QSSelectLabelInfo(init: QSSelectLabelInfoView.() -> Unit) {
    addChild(QSSelectLabelInfoView(), init)
}
