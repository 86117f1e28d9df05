/*
 * Renders a dividends card: a header whose detail and info taps are passed on to this view's own
 * event handlers, then up to three dividend rows, then two spacer strips. The rows come from
 * displayList, an observable list rebuilt from attr.dividendsList on load and again after layout
 * whenever the attribute holds a different list instance; vfor redraws the rows as that list
 * changes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data.USDividendsDistributionItemModel

/**
 * 分红派息卡片视图
 */
class USBriefDividendsView : QSBaseComposeView<USBriefDividendsViewAttr, USBriefDividendsViewEvent>() {

    var displayList: ObservableList<USDividendsDistributionItemModel> by observableList()
        private set
    /**
     * Starts null, so the first layout with a non-null dividendsList refreshes again after
     * viewDidLoad; if the attribute is still null there, null !== null is false and no refresh
     * runs.
     */
    private var lastRefreshedList: List<USDividendsDistributionItemModel>? = null

    override fun createAttr(): USBriefDividendsViewAttr = USBriefDividendsViewAttr()

    override fun createEvent(): USBriefDividendsViewEvent = USBriefDividendsViewEvent()

    override fun viewDidLoad() {
        super.viewDidLoad()
        refreshDisplayList()
    }

    override fun viewDidLayout() {
        super.viewDidLayout()
        val currentList = attr.dividendsList
        // Compares references, not contents: a new list instance triggers a rebuild, but items
        // changed inside the same list are not picked up.
        if (currentList !== lastRefreshedList) {
            lastRefreshedList = currentList
            refreshDisplayList()
        }
    }

    private fun refreshDisplayList() {
        // Cleared first so a null list leaves no rows; take(3) keeps e.g. the first 3 of 5 items.
        displayList.clear()
        attr.dividendsList?.let { list ->
            displayList.addAll(list.take(3))
        }
    }

    override fun body(): ViewBuilder {
        // Kept because inside the builder lambdas `this` is the child view, not this card.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionColumn()
                    backgroundColor(ctx.theme.contentLayer)
                }

                // 分红标题区域
                USBriefDividendsHeaderView {
                    attr {
                        this.stockCode = ctx.attr.stockCode
                    }
                    event {
                        // Both handlers are optional; a tap does nothing if the parent set none.
                        onDetailClick = {
                            ctx.event.onDetailClick?.invoke()
                        }
                        onInfoClick = {
                            ctx.event.onInfoClick?.invoke()
                        }
                    }
                }

                // 分红列表（最多展示三条）
                vfor({ ctx.displayList }) { item ->
                    USBriefDividendsItemView {
                        attr {
                            itemData = item
                        }
                    }
                }

                // 底部分隔线
                View {
                    attr {
                        // The 5f strip keeps the card colour; the 6f strip below uses the page
                        // background.
                        height(5f)
                        backgroundColor(ctx.theme.contentLayer)
                    }
                }

                // 额外分隔线
                View {
                    attr {
                        height(6f)
                        backgroundColor(ctx.theme.background)
                    }
                }
            }
        }
    }
}
