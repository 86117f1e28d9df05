/*
 * Builds the community square screen: a full-height, light-skinned page with a navigation bar,
 * whose back icon closes the page through the router module, above a flexible square compose view.
 * The view's ref is stored so that each time the page appears it can ask that view to refresh its
 * data.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.module.RouterModule
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.theme.SkinMode
import com.tencent.qqstock.kuikly.pages.navigationBar

class SquarePage : BasePager() {

    private var squareCompose : ViewRef<SquareComposeView>? = null

    override var preferSkinMode = SkinMode.Light

    override fun pageDidAppear() {
        // If the ref has not been assigned yet, nothing refreshes.
        squareCompose?.view?.refreshData()
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        return {
            attr {
                backgroundColor(Color.e())
                flex(1f)
            }
            navigationBar {
                attr {
                    title = "社区"
                }
                event {
                    backIconClick {
                        acquireModule<RouterModule>("KRRouterModule").closePage()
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
