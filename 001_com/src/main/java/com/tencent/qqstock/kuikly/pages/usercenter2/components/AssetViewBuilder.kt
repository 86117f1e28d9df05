/*
 * Builds one broker's asset card inside the given DivView. It sizes the container from
 * ctx.getAssetViewSize(), puts a stretched background image behind it, and then picks the card
 * type by platform. On OHOS it adds a QSSafeAssetCard registered in ctx.safeAssetViewOhosRefs.
 * Otherwise it adds a QSSafeAsset registered in ctx.safeAssetViewRefs. Both cards are keyed by
 * dealer_code and get the broker JSON as a string, plus profit and auth flags from ctx.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.common.QSSafeAsset
import com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset.QSSafeAssetCard
import com.tencent.qqstock.kuikly.widget.basic.addImage

/**
 * 资产视图
 */
internal class AssetViewBuilder(
    private val ctx: UserCenterStockBroker2,
    private val broker: JSONObject
) : (DivView) -> Unit {
    override fun invoke(assetView: DivView) {
        // The same width and height go to the background image below, so it covers the container
        // exactly.
        val (viewWidth, viewHeight) = ctx.getAssetViewSize()
        assetView.attr {
            width(viewWidth)
            height(viewHeight)
            marginTop(ctx.scaleForDensity(11f))
            marginRight(ctx.scaleForDensity(4f))
        }
        
        assetView.addImage {
            attr {
                // Absolute positioning keeps the background out of the flex flow, so the card
                // added after it draws on top.
                positionAbsolute()
                width(viewWidth)
                height(viewHeight)
                src(ImageUri.b("trade_asset_bg.png"))
                resizeStretch()
            }
        }
        
        // This pairs with the velse below, so only one of the two card types is built for a
        // broker.
        assetView.vif({ 
            ctx.pagerData.isOhOs() 
        }) {
            QSSafeAssetCard {
                val dealerCode = broker.optString("dealer_code", "")
                // A broker without dealer_code uses the "" key, and a later broker with the same
                // key replaces the earlier entry.
                ctx.safeAssetViewOhosRefs[dealerCode] = this
                attr {
                    flex(1f)
                    brokerInfo(broker.toString())
                    showProfit(ctx.profitShowFlag)
                    canShowProfit(ctx.canShowProfit(broker))
                    // Auth checking is on only when this broker's dealer code is in
                    // ctx.checkAuthList.
                    checkAuth(ctx.checkAuthList.contains(broker.optString("dealer_code")))
                    globalFontMode = ctx.attr.globalFontMode
                }
            }
        }
        
        assetView.velse {
            QSSafeAsset {
                val dealerCode = broker.optString("dealer_code", "")
                ctx.safeAssetViewRefs[dealerCode] = this
                attr {
                    flex(1f)
                    padding(
                        ctx.scaleForDensity(8f),
                        ctx.scaleForDensity(14f),
                        ctx.scaleForDensity(14f),
                        ctx.scaleForDensity(14f)
                    )
                    // Only this branch passes ctx.getUiConfig() and explicit density-scaled
                    // padding.
                    setUiConfig(ctx.getUiConfig())
                    setBrokerInfo(broker.toString())
                    setShowProfit(ctx.profitShowFlag)
                    setCanShowProfit(ctx.canShowProfit(broker))
                    setCheckAuth(ctx.checkAuthList.contains(broker.optString("dealer_code")))
                }
            }
        }
    }
}
