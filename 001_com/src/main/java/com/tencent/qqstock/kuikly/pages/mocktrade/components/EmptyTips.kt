/*
 * Renders an empty-state block: a centered column with an optional icon, a message and an optional
 * tappable link row, each driven by EmptyTipsAttr values. Tapping the link row builds a JSON
 * target, URL-encodes it through the cryption module and passes the resulting deep link to the
 * router module. Every size goes through scaleForDensity, so the layout scales with screen
 * density.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Inside nested attr and vif blocks, this@EmptyTips is needed so reads reach this component's own
 * attr and density scaling, not the inner view's.
 */
class EmptyTips : QSBaseComposeView<EmptyTipsAttr, EmptyTipsEvent>() {

    override fun body(): ViewBuilder {
        return {
            View {
                attr {
                    // flex(1f) lets the block fill the free space in its parent, so the centering
                    // rules below apply over that whole area.
                    flex(1f)
                    flexDirectionColumn()
                    alignItemsCenter()
                    justifyContentCenter()
                    backgroundColor(Color.e())
                }
                // vif evaluates this lambda as a condition, so the icon is only built while
                // showIcon is true.
                vif({
                    this@EmptyTips.attr.showIcon
                }) {
                    addImage {
                        attr {
                            width(this@EmptyTips.scaleForDensity(55f))
                            height(this@EmptyTips.scaleForDensity(66f))
                            marginBottom(this@EmptyTips.scaleForDensity(19f))
                            src("https://wzq.gtimg.com/resource/images/6de1143effdd3af239ca7075190c1c20.png")
                        }
                    }
                }
                addText {
                    attr {
                        // An empty text falls back to the fixed default message; any non-empty
                        // text, even whitespace only, is shown as given.
                        text(if (this@EmptyTips.attr.text.length > 0) this@EmptyTips.attr.text else "暂无内容")
                        fontSize(this@EmptyTips.scaleForDensity(14f))
                        fontWeight400()
                        color(Color(0xFF98A0B3))
                        marginBottom(this@EmptyTips.scaleForDensity(14f))
                    }
                }
                // The link row exists only when showBuyWhat is true.
                vif({
                    this@EmptyTips.attr.showBuyWhat
                }) {
                    View {
                        attr {
                            flexDirectionRow()
                            alignItemsCenter()
                        }
                        // The click handler sits on the row, so taps on both the text and the
                        // arrow image open the picker.
                        event {
                            click {
                                openStockPicker()
                            }
                        }
                        addText {
                            attr {
                                text("去看看买什么")
                                fontSize(this@EmptyTips.scaleForDensity(16f))
                                fontWeight400()
                                color(Color(0xFF3077EC))
                            }
                        }
                        addImage {
                            attr {
                                marginLeft(this@EmptyTips.scaleForDensity(2.5f))
                                width(this@EmptyTips.scaleForDensity(7f))
                                height(this@EmptyTips.scaleForDensity(12f))
                                src("https://wzq.gtimg.com/resource/images/c78538bee7a8f21e0e8f3c43f1840c70.png")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Supplies the attribute object whose showIcon, text and showBuyWhat values body reads.
     */
    override fun createAttr(): EmptyTipsAttr {
        return EmptyTipsAttr()
    }

    override fun createEvent(): EmptyTipsEvent {
        return EmptyTipsEvent()
    }

    /**
     * Modules are looked up by string name on every tap, so these names must match the modules
     * registered with the pager.
     */
    private fun openStockPicker() {
        // 去选股器
        val module = getPager().acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
        // 构建目标参数
        val targetJsonObject = JSONObject().apply {
            put("showNav", true)
            put("path", "hangqing/xuangu")
        }
        // 构建URL
        val url = "qqstock://GotoAppLocation?info=" + module.urlEncode(targetJsonObject.toString())
        val routerModule = getPager().acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
        routerModule.openPage(url)
    }

}

/**
 * DSL entry point that adds an EmptyTips as a child and applies init to it.
 */
fun ViewContainer<*, *>.EmptyTips(init: EmptyTips.() -> Unit) {
    addChild(EmptyTips(), init)
}
