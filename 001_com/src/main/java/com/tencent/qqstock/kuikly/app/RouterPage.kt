/*
 * Shows a white page with a navigation bar over a list of demo page names, and tapping a row sends
 * that name to the host router. The names go into an observable list when the page is created.
 * vfor rebuilds the rows from that list whenever it changes.
 */
package com.tencent.qqstock.kuikly.app

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 页面路由入口（注册名 "router"）：导航栏下列出演示页面，点击一行按注册名打开该页面
 */
class RouterPage : BasePager() {

    internal var pageNames by observableList<String>()
        private set

    override fun created() {
        super.created()
        // Copies every demo name into the observable list, so each name becomes one row.
        pageNames.addAll(DEMO_PAGES)
    }

    /** 按注册名打开页面，参数交给原生路由 */
    fun openPage(pageName: String) {
        // The router module receives only the page name, wrapped in a JSON object; no other
        // parameters are sent.
        acquireModule<TPRouterModule>(TPRouterModule.MODULE_NAME).openPage(JSONObject().apply {
            put("pageName", pageName)
        })
    }

    override fun body(): ViewBuilder {
        // Captured so that closures inside the builder refer to the page rather than to the nested
        // DSL receivers.
        val ctx = this
        return {
            attr {
                backgroundColor(Color.WHITE)
            }
            addChild(RouterNavigationBar()) {
                attr {
                    title = "Kuikly 页面路由"
                }
            }
            List {
                attr {
                    flex(1f)
                }
                // ctx.pageNames is read inside a lambda, so the rows re-render when the observable
                // list changes.
                vfor({ ctx.pageNames }) { pageName ->
                    View {
                        attr {
                            height(50f)
                            paddingLeft(16f)
                            justifyContentCenter()
                        }
                        event {
                            click {
                                // Each row's closure holds its own pageName, so a tap opens
                                // exactly the name shown in that row.
                                ctx.openPage(pageName)
                            }
                        }
                        addText {
                            attr {
                                text(pageName)
                                fontSize(16f)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * An unknown name in DEMO_PAGES is still listed and passed to the host router unchanged.
     */
    companion object {
        /** 与 KuiklyCoreEntry 中演示页面的注册名一致 */
        val DEMO_PAGES = listOf(
            "HelloWorld", "ListViewDemoPage", "ObserverList", "ChartPage", "KuiklyViewPage",
            "UseCompose", "QSRankListDemoPage", "StockDetailTabDemoPage"
        )
    }
}
