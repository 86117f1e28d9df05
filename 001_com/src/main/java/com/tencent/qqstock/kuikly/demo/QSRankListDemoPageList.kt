/*
 * Builds the scrolling body of the rank list demo page as a ListView builder that reads its
 * layout, item count and most column content from the owning QSRankListDemoPage. vforLazy creates
 * one container per item, holding a QSRankListRow of ten columns followed by a thin divider. Every
 * row gets the same ctx.syncState object and ctx.oneScreenColumnCount.
 */
package com.tencent.qqstock.kuikly.demo

import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.views.ListView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListColumnConfig
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListRow
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValue

internal class QSRankListDemoPageList(private val ctx: QSRankListDemoPage) {

    /**
     * Returns a receiver lambda instead of building the list directly, so the caller decides where
     * the ListView is created, and nothing here runs until that lambda is applied.
     */
    fun body(): ListView<*, *>.() -> Unit {
        return {
            attr {
                ctx.bodyListAttr(this)
            }
            // The count lambda calls back into the page rather than capturing a fixed number, so
            // the row count comes from ctx.bodyListCount() whenever vforLazy evaluates it.
            vforLazy({
                ctx.bodyListCount()
            }) { item, index, count ->
                View {
                    attr {
                        ctx.viewAttr()(this)
                    }

                    QSRankListRow {
                        attr {
                            alignSelfStretch()
                            // Each row receives the same syncState instance from the page rather
                            // than one of its own.
                            syncScrollState = ctx.syncState
                            oneScreenColumnCount = ctx.oneScreenColumnCount
                            edgeInsetsTop = 8f
                            edgeInsetsBottom = 8f

                            // Ten columns in order. The first is configured with 1.5f and the rest
                            // with 1f. Columns one to eight and ten come from the page's rowColumn
                            // builders for this item, while the ninth renders item.peRatio
                            // directly with a QSRankListValue.
                            columns.addAll(listOf(
                                QSRankListColumnConfig(1.5f) {
                                    ctx.rowColumn1(item)(this)
                                },
                                QSRankListColumnConfig(1f) {
                                    ctx.rowColumn2(item)(this)
                                },
                                QSRankListColumnConfig(1f) {
                                    ctx.rowColumn3(item)(this)
                                },
                                QSRankListColumnConfig(1f) {
                                    ctx.rowColumn4(item)(this)
                                },
                                QSRankListColumnConfig(1f) {
                                    ctx.rowColumn5(item)(this)
                                },
                                QSRankListColumnConfig(1f) {
                                    ctx.rowColumn6(item)(this)
                                },
                                QSRankListColumnConfig(1f) {
                                    ctx.rowColumn7(item)(this)
                                },
                                QSRankListColumnConfig(1f) {
                                    ctx.rowColumn8(item)(this)
                                },
                                QSRankListColumnConfig(1f) {
                                    QSRankListValue {
                                        attr {
                                            value = item.peRatio
                                        }
                                    }
                                },
                                QSRankListColumnConfig(1f) {
                                    ctx.rowColumn10(item)(this)
                                }
                            ))
                        }

                        event {
                            onClick {

                            }
                        }
                    }

                    // Divider under each row: 0.5 high, stretched across the container but
                    // starting 15 in from the left, colored from the page theme.
                    View {
                        attr {
                            height(0.5f)
                            alignSelfStretch()
                            marginLeft(15f)
                            backgroundColor(ctx.theme.lightDivider)
                        }
                    }
                }
            }
        }
    }
}
