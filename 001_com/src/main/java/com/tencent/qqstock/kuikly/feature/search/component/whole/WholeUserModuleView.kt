/*
 * Builds the user block of a combined search-results page. When the bound user list is non-empty,
 * it shows a header, one user cell per entry with its report map, and a footer if the total user
 * count exceeds the shown maximum. The footer forwards clicks to both event handlers. All values
 * are read from attr inside closures, so the blocks follow later changes to the list and counts.
 */
package com.tencent.qqstock.kuikly.feature.search.component.whole

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.feature.search.component.SearchResultModuleFooter
import com.tencent.qqstock.kuikly.feature.search.component.SearchResultModuleHeader
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCell

internal class WholeUserModuleView: QSBaseComposeView<WholeUserModuleAttr, WholeUserModuleEvent>() {

    override fun createAttr(): WholeUserModuleAttr = WholeUserModuleAttr()

    override fun createEvent(): WholeUserModuleEvent = WholeUserModuleEvent()

    override fun body(): ViewBuilder{
        return {
            attr {
                backgroundColor(this@WholeUserModuleView.theme.contentLayer)
            }

            // When userList is empty, nothing renders except the background, not even the header
            // or footer.
            vif({this@WholeUserModuleView.attr.userList.isNotEmpty()}) {
                SearchResultModuleHeader {
                    attr {
                        title = "用户"
                        showTopDivider = this@WholeUserModuleView.attr.showTopDivider
                    }
                }

                vforIndex({this@WholeUserModuleView.attr.userList}) { user, index, count ->
                    SearchUserCell{
                        attr {
                            alignSelfStretch()
                            this.user = user
                            // Only the last cell hides its divider; with three users, indices 0
                            // and 1 show one and index 2 does not.
                            showBottomDivider = index != this@WholeUserModuleView.attr.userList.size - 1
                            input = this@WholeUserModuleView.attr.input
                            // A null userId is reported as an empty contentId, and
                            // clickSerialNumber is 1-based, so index 0 reports 1.
                            reportKvMap = hashMapOf<String, String>(
                                "module" to "searchModuleAllUser",
                                "userType" to user.isRecommend.toString(),
                                "contentId" to (user.userId ?: ""),
                                "clickSerialNumber" to (index + 1).toString(),
                                "totalSerialNumber" to count.toString(),
                                "searchText" to this@WholeUserModuleView.attr.input,
                                "scene" to "searchSceneAll",
                                "input_confirmed" to "1"
                            )
                        }
                    }
                }

               // The footer appears only when more users exist than are shown, e.g. allUserNum 12
               // against maxUserNum 3.
               vif({this@WholeUserModuleView.attr.allUserNum > this@WholeUserModuleView.attr.maxUserNum}) {
                   SearchResultModuleFooter {
                       attr {
                           title = "查看更多用户"
                           targetTabName = "用户"
                       }
                       event {
                           footerClicked {
                               // The footer handler gets the click argument first, then the more
                               // handler runs; a null handler is skipped.
                               this@WholeUserModuleView.event.footerClickHandler?.invoke(it)
                               this@WholeUserModuleView.event.moreClickHandler?.invoke()
                           }
                       }
                   }
               }
            }
        }
    }
}

/**
 * Creates the view and adds it to the container, applying the init block.
 */
internal fun ViewContainer<*, *>.WholeUserModuleView(init: WholeUserModuleView.() -> Unit) {
    addChild(WholeUserModuleView(), init)
}
