package com.tencent.qqstock.kuikly.widget.list

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView

/**
 * Sort header row: a fixed title column on the left, then one right-aligned sortable column per
 * entry in sortConfigs.
 */
class QSStaticListSortHeaderView : QSBaseComposeView<CStockListSortHeaderViewAttr, CStockListSortHeaderViewEvent>() {
    companion object {
        fun attrOf(v: QSStaticListSortHeaderView): CStockListSortHeaderViewAttr {
            // The cast holds only because createAttr returns newAttr(); an override of newAttr
            // must return this type or a subclass.
            return v.attr as CStockListSortHeaderViewAttr
        }

        fun eventOf(v: QSStaticListSortHeaderView): CStockListSortHeaderViewEvent {
            return v.event as CStockListSortHeaderViewEvent
        }
    }

    override fun createAttr(): CStockListSortHeaderViewAttr {
        return newAttr()
    }

    override fun createEvent(): CStockListSortHeaderViewEvent {
        return newEvent()
    }

    open fun newEvent(): CStockListSortHeaderViewEvent {
        return CStockListSortHeaderViewEvent()
    }

    open fun newAttr(): CStockListSortHeaderViewAttr {
        return CStockListSortHeaderViewAttr()
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        return {
            attr {
                flexDirectionRow()
            }
            View {
                attr {
                    // The title column takes 1.5 flex units, so with two sort columns of
                    // widthFactor 1 it gets 1.5/3.5 of the row width.
                    flex(1.5f)
                    alignSelfStretch()
                    flexDirectionRow()
                    justifyContentFlexStart()
                }
                QSSortItem {
                    attr {
                        alignSelfCenter()
                        // The title item is built unselected, so it shows as a plain label rather
                        // than a sort control.
                        config = QSSortItemConfig(attrOf(this@QSStaticListSortHeaderView).title, false, "")
                    }
                }
            }
            // Columns are built once from sortConfigs as it stands when the body is built.
            attrOf(this@QSStaticListSortHeaderView).sortConfigs.forEach { sortConfig ->
                View {
                    attr {
                        flex(sortConfig.widthFactor)
                        alignSelfStretch()
                        flexDirectionRow()
                        justifyContentFlexEnd()
                    }
                    QSSortItem {
                        attr {
                            alignSelfCenter()
                            config = sortConfig
                        }
                        event {
                            sortTypeChanged { sortConfig ->
                                // Only the column with the chosen title stays selected; the others are reset
                                attrOf(this@QSStaticListSortHeaderView).sortConfigs.forEach {
                                    it.selected = sortConfig.title == it.title
                                    if (!it.selected) {
                                        it.reset()
                                    }
                                }
                                // The outer listener runs only after the other columns have been
                                // reset.
                                eventOf(this@QSStaticListSortHeaderView).sortTypeChanged?.invoke(sortConfig)
                            }
                        }
                    }
                }
            }
        }
    }
}
