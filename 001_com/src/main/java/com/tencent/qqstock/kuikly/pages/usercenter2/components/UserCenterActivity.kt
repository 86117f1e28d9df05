/*
 * Renders a tappable banner image whose URL, id and link all come from the adinfo JSON on the
 * attr. The banner height is fixed once in created() from the page width. body() shows the image
 * from getBannerImageUrl(). A tap runs onBannerClick(), which first reports a click event with the
 * banner id. Then, if a link exists, it opens the link through the router module, wrapping http
 * links into a browser route first.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.widget.basic.addImage

class UserCenterActivity: QSBaseComposeView<UserCenterActivityAttr, UserCenterActivityEvent>() {

    override fun createAttr(): UserCenterActivityAttr {
        return UserCenterActivityAttr()
    }

    override fun createEvent(): UserCenterActivityEvent {
        return UserCenterActivityEvent()
    }

    override fun created() {
        super.created()
        // Height keeps a 3.45:1 width-to-height ratio for the page width less the scaled 15. For
        // example, a 375 wide page where scaleForDensity(15f) gives 15 yields 360 / 3.45 ≈ 104.3.
        attr.height = (pagerData.pageViewWidth - scaleForDensity(15f)) / 3.45f
    }


    private fun getBannerImageUrl(): String {
        // A missing imgurl gives an empty string, so the image then gets an empty src.
        return attr.adinfo.optString("imgurl", "")
    }

    private fun onBannerClick() {
        val id = attr.adinfo.optString("id", "")
        val reportModule = getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        // The report is sent on every tap, even when the link is empty and nothing opens; a
        // missing id is reported as an empty string.
        reportModule.trackCustomEvent(
            "personal.bannerentrance.click",
            JSONObject().apply {
                put("bannerentranceID", id)
            }
        )
        var link = attr.adinfo.optString("link", "")
        if (link.length > 0) {
            // Web links are opened through the in-app browser page
            if (link.startsWith("http")) {
                val param = JSONObject().apply {
                    put("p_url", link)
                    put("p_title", "")
                    put("p_showNav", true)
                }
                // The whole JSON object is serialized and URL-encoded so it travels as the single
                // info query value of the browser route, while non-http links go to the router
                // unchanged.
                link = "qqstock://WebBrowser?info=" + getPager().acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(param.toString())
            }
            val router = getPager().acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
            router.openPage(link)
        }
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Captured because inside the builder lambdas this refers to the views being built, not
        // the component whose attr and click handler are needed.
        val ctx = this
        return {
            View {
                attr {
                    backgroundColor(0x00000000)
                }
                addImage {
                    attr {
                        src(ctx.getBannerImageUrl())
                        // The stored height is already in page-width units and is used as is.
                        height(ctx.attr.height)
                        marginTop(ctx.scaleForDensity(0f))
                        marginRight(ctx.scaleForDensity(15f))
                        marginBottom(ctx.scaleForDensity(0f))
                        marginLeft(ctx.scaleForDensity(15f))
                        borderRadius(ctx.scaleForDensity(2f))
                    }
                    event {
                        click {
                            ctx.onBannerClick()
                        }
                    }
                }
            }
        }
    }
}
