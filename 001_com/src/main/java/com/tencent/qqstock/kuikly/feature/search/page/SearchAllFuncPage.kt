/*
 * Shows every function group on one page: a navigation bar with a back icon, a selector of tab
 * titles, and a scrolling list with one module per tab. When the page is created, it asks the
 * host's search bridge module for the tab data, decodes it, and appends it to allFuncList, which
 * the list renders through vforIndex. Choosing a selector entry scrolls the list to the item at
 * the same index, so selector titles and list items are expected to share one order.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.directives.scrollToPosition
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.ListView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.common.ext.closePage2
import com.tencent.qqstock.kuikly.feature.market.component.NavigationBarView
import com.tencent.qqstock.kuikly.feature.search.component.SearchAllFuncListModule
import com.tencent.qqstock.kuikly.feature.search.data.SearchAllFuncTabData
import com.tencent.qqstock.kuikly.module.TPSearchModule
import com.tencent.qqstock.kuikly.widget.selector.CommonSelectGroup
import com.tencent.qqstock.kuikly.widget.selector.CommonSelectItemDataBean
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class SearchAllFuncPage : BasePager() {

    /**
     * ctx holds the page so the nested builder lambdas, where this is the view being built, can
     * still reach page state and theme.
     */
    override fun body(): ViewBuilder {
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
            }
            NavigationBarView {
                attr {
                    alignSelfStretch()
                    title = "全部功能"
                    showBackIcon = true
                }
                event {
                    backIconClick { ctx.closePage2() }
                }
            }
            CommonSelectGroup {
                attr {
                    selectArray = ctx.titleArray
                    selectIndex = ctx.selectedIndex
                    marginLeft(16f)
                    marginTop(this@SearchAllFuncPage.scaleForDensity(4f))
                    marginBottom(this@SearchAllFuncPage.scaleForDensity(4f))
                }
                event {
                    // The selector index is used directly as the list position, so entry 2 scrolls
                    // to the third module; nothing happens until the List's ref block below has
                    // set listRef.
                    indexChange { index ->
                        listRef?.view?.let { view ->
                            view.scrollToPosition(index, 0f, true)
                        }
                    }
                }
            }
            List {
                ref {
                    ctx.listRef = it
                }
                attr {
                    flex(1f)
                }
                // Each tab record becomes one row: its name heads the module and its list becomes
                // the module's entries.
                vforIndex({ ctx.allFuncList }) { item, index, count ->
                    View {
                        SearchAllFuncListModule {
                            attr {
                                title = item.name
                                funcList = item.list
                            }
                        }
                        // divider between modules
                        vif({ index < count }) {
                            View {
                                attr {
                                    height(ctx.scaleForDensity(0.5f))
                                    backgroundColor(ctx.theme.lightDivider2)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun created() {
        super.created()
        // Loading starts only after the page is created, and the data arrives later in a callback,
        // so the list is empty at first.
        loadAllFuncDataLocal()
    }

    private fun loadAllFuncDataLocal() {
        // ignoreUnknownKeys lets tab objects carry fields that SearchAllFuncTabData does not
        // declare without failing the decode.
        val json = Json { ignoreUnknownKeys = true }
        // The bridge module is looked up by this registered name; the host answers with the tabs
        // as JSON array text under "data".
        getPager().acquireModule<TPSearchModule>("KuiklyBridgeSearchModule")
            .getSearchFuncList { result ->
                val tabs = json.decodeFromString<List<SearchAllFuncTabData>>(result.optString("data"))
                // addAll appends rather than replaces, so the list holds a single copy of the tabs
                // only because this load runs once per page.
                allFuncList.addAll(tabs)
            }
    }

    /**
     * Set by the List's ref block during layout and null before that, which is why the scroll
     * handler uses safe calls.
     */
    internal var listRef: ViewRef<ListView<*, *>>? = null
    internal var titleArray: ObservableList<CommonSelectItemDataBean> by a(ObservableThreadSafetyMode.a())
        private set
    internal var allFuncList: ObservableList<SearchAllFuncTabData> by a(ObservableThreadSafetyMode.a())
        private set
    internal var rowCntList: ObservableList<Int> by a(ObservableThreadSafetyMode.a())
        private set
    /**
     * Index of the highlighted selector entry, starting at the first.
     */
    internal var selectedIndex: Int by a(ObservableThreadSafetyMode.a(), 0)
        private set
}
