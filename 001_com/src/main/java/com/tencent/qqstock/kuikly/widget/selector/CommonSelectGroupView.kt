/*
 * Renders a horizontal row with one selectable item per entry in attr.selectArray, marking the
 * entry whose position equals attr.selectIndex. When an item is tapped, its index is written into
 * selectIndex, and then the event's indexChangeHandler is called with that value. The callback
 * therefore always sees the updated attr.
 */
package com.tencent.qqstock.kuikly.widget.selector

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView

class CommonSelectGroupView : QSBaseComposeView<CommonSelectGroupViewAttr, CommonSelectGroupViewEvent>() {

    override fun createAttr(): CommonSelectGroupViewAttr {
        return CommonSelectGroupViewAttr()
    }

    override fun createEvent(): CommonSelectGroupViewEvent {
        return CommonSelectGroupViewEvent()
    }

    override fun body(): ViewBuilder {
        // The attr and event blocks below run with a nested view as receiver, so the group is
        // reached through ctx rather than this.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionRow()
                }
                // The list is read through a lambda, so the row is bound to selectArray. The index
                // i drives the selected flag, the margin and the reported value.
                vforIndex({ ctx.attr.selectArray }) { item, i, _ ->
                    CommonSelectItem() {
                        attr {
                            showText = item.title
                            showHot = item.showHot
                            // Only one item can match. An out-of-range selectIndex, such as 5 with
                            // three items, leaves no item selected.
                            selected = ctx.attr.selectIndex == i
                            // The first item gets no left margin, so three items have 8f gaps
                            // before items 1 and 2 only.
                            if (i != 0) {
                                marginLeft(8f)
                            }
                        }
                        event {
                            selectIndexChangeClick {
                                // The index is stored before the handler runs. Tapping the already
                                // selected item still calls the handler with the same index.
                                ctx.attr.selectIndex = i
                                ctx.event.indexChangeHandler?.invoke(ctx.attr.selectIndex)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Adds a new group as a child of the receiver and runs init on it to set its attr and event.
 */
fun ViewContainer<*, *>.CommonSelectGroup(init: CommonSelectGroupView.() -> Unit) {
    addChild(CommonSelectGroupView(), init)
}

/** The same entry under the name the news watchlist tab calls it by. */
fun ViewContainer<*, *>.commonSelectGroup(init: CommonSelectGroupView.() -> Unit) = CommonSelectGroup(init)
