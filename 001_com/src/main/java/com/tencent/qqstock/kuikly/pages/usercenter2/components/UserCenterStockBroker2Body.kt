/*
 * Builds the body of the stock broker card as a view-building function applied to a host DivView,
 * with everything driven by the broker component it is given. It sets the host's attributes,
 * renders one child view per looped item, then adds conditional sections in a fixed order: fund
 * asset card, two entry cards, then fund grant, empty fund, high-end fund and add-broker sections.
 * Each condition and builder comes from a helper function that receives the same broker.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset.noAsset
import com.tencent.qqstock.kuikly.widget.basic.addImage

/**
 * Implementing (DivView) -> Unit lets an instance be passed wherever a view-building lambda is
 * expected.
 */
internal class UserCenterStockBroker2Body(private val broker: UserCenterStockBroker2) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        val host = it
        run {
            val directivesOwner = host
            directivesOwner.attr(bodyAttrBlock(broker))
        }
        // Each looped item is cast to JSONObject, so any other element type throws
        // ClassCastException.
        host.vfor(loopCount(broker)) { item ->
            View(loopItem(broker, item as JSONObject))
        }
        host.vif(fundAssetCardCondition(broker)) {
            View {
                val hostThisView = this
                event(eventBlock(broker))
                hostThisView.View {
                    val hostViewDiv = this
                    // The size is read once so the attribute block and the image block use the
                    // same dimensions.
                    val assetViewSize = broker.getAssetViewSize()
                    hostViewDiv.attr(attrBlock(assetViewSize, broker))
                    hostViewDiv.addImage(imageBlock(assetViewSize))
                    hostViewDiv.vif(vifCondition(broker), vifBlock(broker))
                    // This velse pairs with the vif just above it in the same container, so the
                    // two calls must stay in this order.
                    hostViewDiv.velse(fundSafeAssetElseBlock(broker))
                }
            }
        }
        host.vif({ !broker.hasBindBroker() }) {
            // 未绑定券商时展示在线开户入口
            noAsset {
                attr {
                    type = "open_account"
                    title = "在线开户"
                    desc = "低至万2.3佣金"
                    btnText = "去开户"
                    globalFontMode = broker.attr.globalFontMode
                }
                event {
                    onNavigateTo = {
                        broker.quickOpenAccount("card")
                    }
                }
            }
        }
        // This card has its own vif with the same condition as the card above, so the two always
        // appear or hide together.
        host.vif({ !broker.hasBindBroker() }) {
            // 未绑定券商时展示沪深账户登录入口
            noAsset {
                attr {
                    type = "hs"
                    title = "沪深"
                    desc = "支持中山、华林等"
                    btnText = "去登录"
                    globalFontMode = broker.attr.globalFontMode
                }
                event {
                    onNavigateTo = {
                        broker.navigateToAddStocker("hs", "button")
                    }
                }
            }
        }
        // The order of these vif calls sets the order in which the sections appear under the host.
        host.vif(fundGrantCardCondition(broker), fundSafeAssetBlock(broker))
        host.vif(fundShownEmptyCondition(broker), noAssetBlock(broker))
        host.vif(highEndFundCondition(broker), highEndFundBlock(broker))
        host.vif(addBrokerCondition(broker), addBrokerBlock(broker))
    }
}
