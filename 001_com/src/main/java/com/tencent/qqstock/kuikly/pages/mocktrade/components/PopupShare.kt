/*
 * Builds the mock-trade share popup: a root of fixed scaled height that holds a background-image
 * overlay and a footer with a logo row, the share body, and a hint row of two text lines beside a
 * 44-unit image. When the view is created, it derives its observable state from attr: profitStatus
 * picks the emoji, isAct picks the image set, and urank supplies the head image URL. The helper
 * classes PopupShareRootAttr, PopupShareOverlay, PopupShareFooterAttr and PopupShareFooterRow each
 * get this view as a constructor argument. They read popupImgs, platform and scaleForDensity from
 * it, so what they render depends on what changeSkin stored.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.pages.mocktrade.data.ProfitStatus
import com.tencent.qqstock.kuikly.pages.mocktrade.utils.ToolUtils

/**
 * 分享弹窗
 */
internal class PopupShare : QSBaseComposeView<PopupShareAttr, PopupShareEvent>() {

    /**
     * Set once in created() from attr.profitStatus, using the same three-way choice as
     * computeEmojSrc.
     */
    private var emojSrc by observable("")

    /**
     * Only changeSkin writes this, by building a fresh JSONObject and assigning it whole, because
     * only assignment goes through the observable delegate; the private setter gives the helper
     * classes read access only.
     */
    internal var popupImgs by observable(JSONObject())
        private set

    /**
     * Receives the decoded headimgurl only when it is non-empty, otherwise keeps its initial "".
     */
    private var headimgBase64 by observable("")

    /**
     * Holds the same URL that changeSkin stores under the "logo" key of popupImgs.
     */
    private var logo by observable("")

    override fun createAttr(): PopupShareAttr = PopupShareAttr()

    override fun createEvent(): PopupShareEvent = PopupShareEvent()

    /**
     * super.created() runs first; then the emoji and skin state are derived from the current attr
     * values, so attr must be filled before creation.
     */
    override fun created() {
        super.created()
        initEmojSrc()
        changeSkin()
    }

    override fun body(): ViewBuilder {
        // Captures the component so the nested builder lambdas, whose receivers are child views,
        // can still reach attr, scaleForDensity and the helper constructors.
        val ctx = this
        return {
            View {
                attr(PopupShareRootAttr(ctx))
                View(PopupShareOverlay(ctx))
                View {
                    attr(PopupShareFooterAttr(ctx))
                    View(PopupShareFooterRow(ctx))
                    // The share content (title image, titles, share card) and the hint row with
                    // the code image, as the other version's body (PopupShareBody.2.kt) lays them
                    // out after the logo row.
                    View {
                        PopupShareBody(ctx)
                    }
                    // Hint row: children are pushed to the right edge and vertically centred, with
                    // the two-line text column first and the square image last.
                    View {
                        attr {
                            flexDirectionRow()
                            justifyContentFlexEnd()
                            alignItemsCenter()
                            paddingRight(ctx.scaleForDensity(18f))
                            paddingBottom(ctx.scaleForDensity(16.5f))
                        }
                        // 提示语
                        View {
                            attr {
                                paddingRight(ctx.scaleForDensity(13.5f))
                            }
                            View {
                                attr {
                                    paddingBottom(ctx.scaleForDensity(5f))
                                }
                                addText {
                                    attr {
                                        text("\u53c2\u4e0eA\u80a1\u6a21\u62df\u5468\u8d5b")
                                        fontSize(ctx.scaleForDensity(14f))
                                        // The colour is chosen by attr.isAct, and the same rule
                                        // applies to the second line below.
                                        color(if (ctx.attr.isAct) Color.e() else Color.a())
                                    }
                                }
                            }
                            View {
                                attr {
                                    paddingRight(ctx.scaleForDensity(13.5f))
                                }
                                addText {
                                    attr {
                                        text("\u6bcf\u5468\u74dc\u5206\u4e07\u5143\u73b0\u91d1")
                                        fontSize(ctx.scaleForDensity(14f))
                                        color(if (ctx.attr.isAct) Color.e() else Color.a())
                                    }
                                }
                            }
                        }
                        addImage {
                            attr {
                                a("https://static.example/design/9dfda82f15f129d19be9f1d50ca8c04d.png")
                                width(ctx.scaleForDensity(44f))
                                height(ctx.scaleForDensity(44f))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fixed at "zxg", so changeSkin takes a zxg logo branch (for example isAct true gives the zxg
     * "_8" logo), and the footer row gives the logo a width of 98.
     */
    internal val platform: String
        get() = "zxg"

    /** 计算盈亏表情图标 URL */
    internal fun computeEmojSrc(): String {
        // Compared against ProfitStatus.PROFIT.value and ProfitStatus.LOSS.value; any other status
        // falls through to the empty emoji.
        val status = attr.profitStatus
        return if (status == ProfitStatus.PROFIT.value) {
            "https://assets.example/resources/mocktrade/emoj_proud.png"
        } else if (status == ProfitStatus.LOSS.value) {
            "https://assets.example/resources/mocktrade/emoj_cry.png"
        } else {
            "https://assets.example/resources/mocktrade/emoj_empty.png"
        }
    }

    /** 获取解码后的头像 URL */
    internal fun getDecodedHeadimgUrl(): String {
        // optString on a missing key yields an empty string, which is then passed to
        // ToolUtils.decodeHexEscape.
        val raw = attr.urank.optString("headimgurl")
        return ToolUtils.decodeHexEscape(raw)
    }

    private fun initEmojSrc() {
        val status = attr.profitStatus
        emojSrc = if (status == ProfitStatus.PROFIT.value) {
            "https://assets.example/resources/mocktrade/emoj_proud.png"
        } else if (status == ProfitStatus.LOSS.value) {
            "https://assets.example/resources/mocktrade/emoj_cry.png"
        } else {
            "https://assets.example/resources/mocktrade/emoj_empty.png"
        }
    }

    private fun changeSkin() {
        val platformVal = platform
        val logoUrl: String

        // Each branch pairs a platform with whether isAct is exactly true; if the platform matches
        // neither name the URL is "", and the footer row's vif then hides the logo.
        logoUrl = if (platformVal == "wzq" && attr.isAct == true) {
            "https://assets.example/image/mp-weapp/assets/share-normal/logo_wzq_8.png"
        } else if (platformVal == "wzq" && attr.isAct != true) {
            "https://assets.example/image/mp-weapp/assets/share-normal/logo_wzq_normal.png"
        } else if (platformVal == "zxg" && attr.isAct == true) {
            "https://assets.example/image/mp-weapp/assets/share-normal/logo_zxg_8.png"
        } else if (platformVal == "zxg" && attr.isAct != true) {
            "https://assets.example/image/mp-weapp/assets/share-normal/logo_zxg_normal.png"
        } else {
            ""
        }

        logo = logoUrl

        // Both branches put the same four keys and differ only in the URLs; "logo" reuses logoUrl
        // so it agrees with the logo field.
        val imgs = JSONObject()
        if (attr.isAct == true) {
            imgs.put("share_bg", "https://assets.example/resources/mocktrade/share_bg.png")
            imgs.put("logo", logoUrl)
            imgs.put("share_tit", "https://assets.example/resources/mocktrade/share_tit.png")
            imgs.put("card_bg", "https://assets.example/resources/mocktrade/share_card_bg.png")
        } else {
            imgs.put("share_bg", "https://assets.example/image/mp-weapp/assets/share-normal/share_bg.png")
            imgs.put("logo", logoUrl)
            imgs.put("share_tit", "https://assets.example/image/mp-weapp/assets/share-normal/share_tit.png")
            imgs.put("card_bg", "https://assets.example/image/mp-weapp/assets/share-normal/share_card_bg.png")
        }
        // Assigning the new object notifies readers of popupImgs, such as the overlay's share_bg
        // source and the footer row's logo check.
        popupImgs = imgs

        val rawUrl = attr.urank.optString("headimgurl")
        val headimgUrl = ToolUtils.decodeHexEscape(rawUrl)

        // With an empty decoded URL, nothing is assigned and headimgBase64 keeps its previous
        // value.
        if (headimgUrl.length > 0) {
            if (platformVal == "wzq") {
                headimgBase64 = headimgUrl
            } else if (platformVal == "zxg") {
                headimgBase64 = headimgUrl
            }
        }
    }
}

/**
 * DSL entry point that adds a PopupShare as a child and applies init to it.
 */
internal fun ViewContainer<*, *>.PopupShare(init: PopupShare.() -> Unit) {
    // Creates a fresh PopupShare for each call, adds it to this container and applies init to the
    // new instance.
    addChild(PopupShare(), init)
}
