/*
 * Draws a fixed-height row holding a horizontal Scroller of tag chips, one per QSTagsItemConfig,
 * each styled by its config's selected flag. The config list is taken from attr when the view is
 * created, and the body loops over it. A chip click runs setSelectedWithItem, which rewrites every
 * selected flag and then calls the event's tagsSelectedChanged handler if one is set.
 * QSTagsSelected adds the view to a container with an init block.
 */
package com.tencent.qqstock.kuikly.widget.selector

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.Scroller
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.theme.withAlpha
import com.tencent.qqstock.kuikly.widget.basic.addText

class QSTagsSelectedView : QSBaseComposeView<QSTagsSelectedViewAttr, QSTagsSelectedViewEvent>() {

    /**
     * After created() this is the same list object as attr.itemConfigs, so selection changes write
     * to the caller's configs.
     */
    var itemConfigs: ArrayList<QSTagsItemConfig> = arrayListOf()

    override fun created() {
        super.created()
        this.itemConfigs = attr.itemConfigs
    }

    override fun createEvent(): QSTagsSelectedViewEvent {
        return QSTagsSelectedViewEvent()
    }

    override fun createAttr(): QSTagsSelectedViewAttr {
        return QSTagsSelectedViewAttr()
    }

    override fun body(): ViewBuilder {
        return {
            attr {
                height(this@QSTagsSelectedView.attr.height)
                flexDirectionRow()
                backgroundColor(theme.contentLayer)
            }

            Scroller {
                attr {
                    flex(1f)
                    alignSelfStretch()
                    flexDirectionRow()
                }

                // Each chip is followed by an 8-wide spacer, the last one included.
                for (config in itemConfigs) {
                    View {
                        attr {
                            alignSelfCenter()
                            flexDirectionRow()
                            // Selected chips get the primary colour at 0.1 alpha; the others use
                            // the card colour.
                            backgroundColor(if(config.selected) withAlpha(theme.primary, 0.1) else theme.card)
                            paddingLeft(10f)
                            paddingRight(10f)
                            allCenter()
                            height(this@QSTagsSelectedView.attr.height)
                            borderRadius(4f)
                        }

                        event {
                            click {
                                setSelectedWithItem(config)
                            }
                        }

                        // 标签标题
                        addText {
                            attr {
                                flex(1f)
                                text(config.title)
                                fontSize(13f)
                                textAlignCenter()
                                color(if(config.selected) theme.primary else theme.midGray)
                                if (config.selected) fontWeightMedium() else fontWeightNormal()
                            }
                        }
                    }

                    View {
                        attr {
                            width(8f)
                        }
                    }
                }
            }
        }
    }


    /**
     * Matches by title, not identity: with titles A, B, A, clicking either A marks both A entries
     * selected and B unselected.
     */
    fun setSelectedWithItem(config: QSTagsItemConfig) {
        for (mConfig in itemConfigs) {
            mConfig.selected = config.title == mConfig.title
        }

        // The handler gets the clicked config and is skipped when none is set.
        event.tagsSelectedChanged?.let { it(config) }
    }
}

fun ViewContainer<*, *>.QSTagsSelected(init: QSTagsSelectedView.() -> Unit) {
    addChild(QSTagsSelectedView(), init)
}
