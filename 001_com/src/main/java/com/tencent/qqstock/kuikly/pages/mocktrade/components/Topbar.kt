package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class Topbar : QSBaseComposeView<TopbarAttr, TopbarEvent>() {
    private var userinfo by observable<JSONObject?>(null)
    private var clickTopbar by observable("")
    /**
     * Observable so the outer vif re-evaluates when it changes; nothing shown sets it back to
     * false, so once closed the bar stays hidden for this view instance.
     */
    private var isCloseTopbar by observable(false)

    companion object {
        private const val ICO_TOPBAR = "https://static.example/resources/mocktrade/ico_topbar.png"
        private const val ICO_CLOSE_TOPBAR = "https://static.example/resources/mocktrade/ico_close_topbar.png"
        private const val TAG = "Topbar"
        // Kept in the companion, so every Topbar instance shares it; goAd branches on it, and any
        // value other than "zxg" or "wzq" makes goAd do nothing.
        private var cfgPlatform: String = "zxg"
    }

    override fun createAttr(): TopbarAttr {
        return TopbarAttr()
    }

    override fun createEvent(): TopbarEvent {
        return TopbarEvent()
    }

    /**
     * Builds a GotoAppLocation route whose info parameter is the URL-encoded JSON holding showNav
     * and path, then hands it to the router.
     */
    private fun goXG() {
        val cryptionModule = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
        val param = JSONObject()
        param.put("showNav", true)
        param.put("path", "hangqing/xuangu")

        // The JSON is placed inside a query parameter, so its braces, quotes and colons must be
        // encoded or they would break the route URL.
        val paramJsonStr = cryptionModule.urlEncode(param.toString())
        val url = "qqstock://GotoAppLocation?info=${paramJsonStr}"

        val routerModule = pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
        routerModule.openPage(url)
    }

    internal fun goAd(link: String?) {

        val adLink = link
        // A missing or empty link returns without navigating; the title click passes "" when
        // topbarConfig is null or has no url, so such taps do nothing.
        if (adLink == null || adLink.isEmpty()) {
            return
        }

        if (cfgPlatform == "zxg") {
            val cryptionModule = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
            val param = JSONObject()
            param.put("p_url", adLink)
            param.put("p_showNav", true)
            param.put("StockWebviewJSBridgeEnabled", true)

            val paramJsonStr = cryptionModule.urlEncode(param.toString())
            val url = "qqstock://WebBrowser?info=${paramJsonStr}"
            val routerModule = pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
            routerModule.openPage(url)
        } else if (cfgPlatform == "wzq") {
            val cryptionModule = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
            val param = JSONObject()
            param.put("p_url", adLink)
            param.put("p_showNav", true)

            val paramJsonStr = cryptionModule.urlEncode(param.toString())
            val url = "qqstock://WebBrowser?info=${paramJsonStr}"
            val routerModule = pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
            routerModule.openPage(url)
        }
    }

    private fun closeTopbar() {
        isCloseTopbar = true
    }

    override fun body(): ViewBuilder {
        return {
            // Reads the observable inside the lambda so that closeTopbar triggers a re-render
            // which drops the bar.
            vif({ !this@Topbar.isCloseTopbar }) {
                View {
                    attr {
                        this.height(this@Topbar.scaleForDensity(28f))
                        this.backgroundColor(Color(0xFFF5F6FA))
                        this.flexDirectionRow()
                        // Space-between pins the close button to the right edge, while the flex-1
                        // title area takes the rest of the row.
                        this.justifyContentSpaceBetween()
                        this.paddingLeft(this@Topbar.scaleForDensity(12f))

                    }

                    ///title of topbar
                    View {
                        attr {
                            this.flex(1.0f)
                            this.flexDirectionRow()
                            this.alignItemsCenter()
                        }
                        event {
                            this.click {
                                var link: String = ""
                                val topbarInfo = this@Topbar.attr.topbarConfig
                                if (topbarInfo != null) {
                                    // optString returns the "" default when the key is absent,
                                    // which goAd then treats as no link.
                                    link = topbarInfo.optString("url", "")
                                }

                                this@Topbar.goAd(link)
                            }
                        }

                        addImage {
                            attr {
                                this.width(this@Topbar.scaleForDensity(14f))
                                this.height(this@Topbar.scaleForDensity(14f))
                                this.src(ICO_TOPBAR)
                            }
                        }

                        // The title block appears only when the config exists, has a "text" key
                        // and that value is non-empty; for example {"text":""} hides the padded
                        // view entirely, so no stray 6-unit gap remains.
                        vif({
                            val topbarInfo = this@Topbar.attr.topbarConfig
                            if (topbarInfo != null && topbarInfo.has(
                                    "text"
                                )
                            ) {
                                val title = this@Topbar.attr.topbarConfig?.optString("text", "")
                                (title != null && title.isNotEmpty())
                            } else {
                                false
                            }

                        }) {
                            View {
                                attr {
                                    this.paddingLeft(this@Topbar.scaleForDensity(6f))
                                }
                                addText {
                                    attr {
                                        // Reads the config again at render time and falls back to
                                        // "" if the config is gone, so text never receives null.
                                        val title = this@Topbar.attr.topbarConfig?.optString("text", "") ?: ""
                                        this.text(title)
                                        this.color(Color(0xFF7A8499))
                                        this.fontSize(this@Topbar.scaleForDensity(13f))
                                        this.lines(1)
                                    }
                                }
                            }
                        }
                    }

                    ///close button of topbar
                    View {
                        // The 12-unit padding on each side widens the tap target around the
                        // 10-unit icon to 34 units before density scaling.
                        attr {
                            this.justifyContentCenter()
                            this.paddingLeft(this@Topbar.scaleForDensity(12f))
                            this.paddingRight(this@Topbar.scaleForDensity(12f))
                        }
                        event {
                            this.click {
                                this@Topbar.closeTopbar()
                            }
                        }
                        addImage {
                            attr {
                                this.width(this@Topbar.scaleForDensity(10f))
                                this.height(this@Topbar.scaleForDensity(10f))
                                this.src(ICO_CLOSE_TOPBAR)
                            }
                        }
                    }
                }
            }
        }
    }

}
