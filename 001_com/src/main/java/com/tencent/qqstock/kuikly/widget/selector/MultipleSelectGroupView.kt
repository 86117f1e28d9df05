/*
 * Renders a horizontal row of selectable items, one for each entry in the attr's selectArray. An
 * item shows as selected when its index is in selectIndex. Tapping an item adds its index to that
 * set or removes it, so any number of items can be selected at once. The whole set then goes to
 * the handler registered through multipleIndexChange.
 */
package com.tencent.qqstock.kuikly.widget.selector

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class MultipleSelectGroupView : QSBaseComposeView<MultipleSelectGroupViewAttr,MultipleSelectGroupViewEvent>() {
    override fun createAttr(): MultipleSelectGroupViewAttr {
        return MultipleSelectGroupViewAttr()
    }

    override fun createEvent(): MultipleSelectGroupViewEvent {
        return MultipleSelectGroupViewEvent()
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionRow()
                }
                // The list is read inside a closure. i is the item's position, and selectIndex
                // stores that position, not the item.
                vforIndex({
                    ctx.attr.selectArray
                }) { item,i,_->

                    CommonSelectItem{
                        attr {
                            canCancel = true
                            showText = item.title
                            showHot = item.showHot
                            selected = ctx.attr.selectIndex.contains(i)
                            // The first item gets no left margin, so the 8-unit scaled gap appears
                            // only between items: three items give two gaps.
                            if (i!=0){
                                marginLeft(ctx.scaleForDensity(8f)) // 左边距
                            }
                        }
                        event {
                            selectIndexChangeClick {
                                // This toggles the item. Tapping index 2 when the set is {0, 2}
                                // leaves {0}; tapping it again restores {0, 2}.
                                if (ctx.attr.selectIndex.contains(i)){
                                    ctx.attr.selectIndex.remove(i)
                                }else{
                                    ctx.attr.selectIndex.add(i)
                                }
                                // The handler receives the attr's own set after the toggle.
                                // Nothing is called if no handler was registered.
                                ctx.event.multipleIndexChangeHandler?.invoke(ctx.attr.selectIndex)
                            }
                        }

                    }

                }

            }

        }
    }


}

/**
 * Adds a new group as a child, then runs init on it to set its attr and event.
 */
internal fun ViewContainer<*, *>.addMultipleSelectGroup(init: MultipleSelectGroupView.() -> Unit) {
    addChild(MultipleSelectGroupView(), init)
}
