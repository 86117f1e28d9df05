/*
 * Builds a page that fills its parent, with a navigation bar titled 社区 above a flexible square
 * compose view, and reloads that view's data each time the page appears. The view is reached
 * through a reference that the ref callback stores while the body is built.
 */
package com.tencent.qqstock.kuikly.feature.community.square.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.module.RouterModule
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.theme.SkinMode
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView
import com.tencent.qqstock.kuikly.feature.community.square.view.squareComposeView
import com.tencent.qqstock.kuikly.feature.market.component.NavigationBarView

/**
 * 社区主页
 */

class SquarePage: BasePager() {

    private var squareCompose: ViewRef<SquareComposeView>? = null
    override var preferSkinMode: SkinMode = SkinMode.Light

    override fun pageDidAppear() {
        // Skipped while the reference is unset.
        squareCompose?.view?.refreshData()
    }

    override fun body(): ViewBuilder {
        return {
            attr {
                backgroundColor(Color.e())
                flex(1f)
            }
            NavigationBarView {
                attr { title = "社区" }
                event {
                    // Closes this page via the router module fetched by name; the cast throws if
                    // another type is returned.
                    backIconClick {
                        (getPager().acquireModule("KRRouterModule") as RouterModule)
                            .closePage()
                    }
                }
            }
            squareComposeView {
                attr {
                    flex(1f)
                }
                ref {
                    squareCompose = it

                }
            }
        }
    }
}
