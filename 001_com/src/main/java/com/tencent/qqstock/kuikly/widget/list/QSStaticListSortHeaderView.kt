/*
 * Builds a stock list header row with a fixed title column on the left, followed by one sortable
 * QSSortItem column for each entry in sortConfigs. The qsStaticListSortHeader builder reads its
 * params once and turns each sortMap entry into a QSSortItemConfig. A config is marked selected
 * when its tag matches requestTag. When a column reports sortTypeChanged, the view keeps only that
 * column selected and resets the others. It then raises its own sortTypeChanged, which the builder
 * maps to onSortChanged(tag, sortType).
 */
package com.tencent.qqstock.kuikly.widget.list

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.common.constant.QSSortType

class QSStaticListSortHeaderView : QSBaseComposeView<CStockListSortHeaderViewAttr, CStockListSortHeaderViewEvent>() {
    companion object {
        /**
         * Casts the view's attr to the concrete attr type; eventOf does the same for the event, so
         * the body lambdas can reach title, sortConfigs and the outward callback.
         */
        fun attrOf(v: QSStaticListSortHeaderView): CStockListSortHeaderViewAttr {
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
                    // The name column takes flex 1.5 against each sort column's widthFactor, so
                    // with two columns of factor 1 it gets 1.5/3.5 of the row width.
                    flex(1.5f)
                    alignSelfStretch()
                    flexDirectionRow()
                    justifyContentFlexStart()
                }
                QSSortItem {
                    attr {
                        alignSelfCenter()
                        config = QSSortItemConfig(attrOf(this@QSStaticListSortHeaderView).title, false, "")
                    }
                }
            }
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
                                    // Selection is matched by title, not tag, so two columns
                                    // sharing a title would both stay selected.
                                    it.selected = sortConfig.title == it.title
                                    if (!it.selected) {
                                        it.reset()
                                    }
                                }
                                // This is raised only after the other columns are reset, so
                                // listeners see a consistent selection state.
                                eventOf(this@QSStaticListSortHeaderView).sortTypeChanged?.invoke(sortConfig)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * 静态排序表头的参数：当前排序列 requestTag 与方向 sortType，sortMap 为 列tag -> 列标题（按放入顺序成列），
 * onSortChanged(tag, sortType) 在点选列后回调
 */
class QSStaticListSortHeaderParams(
    val requestTag: String,
    val sortType: QSSortType,
    val sortMap: JSONObject,
    val onSortChanged: (String, QSSortType) -> Unit,
)

/**
 * 按 params 建一个 QSStaticListSortHeaderView：左侧"股票名称"，sortMap 每项一列，当前排序列选中
 */
fun ViewContainer<*, *>.qsStaticListSortHeader(params: () -> QSStaticListSortHeaderParams) {
    /**
     * The params lambda is evaluated once here, so later changes to its sources are not reflected
     * in this header.
     */
    val p = params()
    addChild(QSStaticListSortHeaderView()) {
        attr {
            height(36f)
            paddingLeft(15f)
            paddingRight(15f)
            alignSelfStretch()
            title = "股票名称"
            // Columns follow the order of the sortMap keys, so a map with entries a then b yields
            // columns a then b.
            p.sortMap.keys().forEach { tag ->
                sortConfigs.add(QSSortItemConfig(title = p.sortMap.optString(tag), tag = tag).apply {
                    selected = tag == p.requestTag
                    // Unselected columns start at NORMAL, so only the requested column shows the
                    // incoming sort direction.
                    sortType = if (selected) p.sortType else QSSortType.NORMAL
                })
            }
        }
        event {
            sortTypeChanged { config -> p.onSortChanged(config.tag, config.sortType) }
        }
    }
}
