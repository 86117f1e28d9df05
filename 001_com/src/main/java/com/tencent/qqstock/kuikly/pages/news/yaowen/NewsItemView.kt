/*
 * Builds one news feed item from attr.yaoWenItemModel: a clickable, side-margined container whose
 * row holds a text column with the title, then either a read-count badge or a label line. A click
 * calls event.mainItemClickHandler and marks the item read through attr.hasRead, which selects the
 * title colour. Private helpers compute texts and conditions. Stock-detail navigation and the
 * feedback dialog reach pager modules by name, and a confirmed feedback goes to
 * event.feedbackConfirmHandler.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.kuikly.core.views.TextView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.widget.basic.addText
class NewsItemView : QSBaseComposeView<NewsItemViewAttr, NewsItemViewEvent>() {

    override fun createEvent(): NewsItemViewEvent {
        return NewsItemViewEvent()
    }

    override fun createAttr(): NewsItemViewAttr {
        return NewsItemViewAttr()
    }

    /**
     * The trailing vif/velse branches on whether the model has a stock code.
     */
    override fun body(): ViewContainer<*, *>.() -> Unit {
        return {

            View {
                attr(contentMarginAttr)
                event(contentClickEvent())

                View {
                    attr(contentRowAttr())

                    View {
                        attr(contentTextColumnAttr)

                        addText(titleTextView())

                        View {
                            attr(contentStatusRowAttr())

                            // Recommended items show the read-count badge; every other item takes
                            // the velse branch with the label row.
                            vif(IsRecommendedFlag(), recommendedBadge())
                            velse {
                                View {
                                    attr(badgeRowAttr())

                                    addText {
                                        attr {
                                            // Qualified with this@NewsItemView because a bare attr
                                            // inside attr{} would be the text view's own
                                            // attributes.
                                            text(labelText(this@NewsItemView.attr.yaoWenItemModel))
                                        }
                                    }
                                }
                            }
                        }
                    }

                    View {
                    }

                    View {
                    }
                }
            }
            vif({ hasStockCode(this@NewsItemView.attr.yaoWenItemModel) }) {
            }
            velse {
            }
        }
    }

    /**
     * The caller's handler runs before hasRead is set; titleTextView then picks its colour from
     * hasRead.
     */
    private fun contentClickEvent(): DivEvent.() -> Unit {
        return {
            click {
                event.mainItemClickHandler?.invoke()
                attr.hasRead = true
            }
        }
    }

    private fun titleTextView(): TextView.() -> Unit {
        return {
            attr {
                text(this@NewsItemView.attr.yaoWenItemModel.title)
                // Font size uses scaleWithGear5 but line height uses scaleLimitedGear5, so the two
                // can scale by different amounts.
                fontSize(this@NewsItemView.scaleWithGear5(17f))
                lineHeight(this@NewsItemView.scaleLimitedGear5(24f))
                color(if (this@NewsItemView.attr.hasRead) theme.lightGray2 else theme.heavyGray)
                lines(3)
            }

        }
    }

    /**
     * Returns a lambda rather than a Boolean so isRecommended is read when vif checks the
     * condition, not when body() runs.
     */
    private fun IsRecommendedFlag(): () -> Boolean {
        return {
            attr.yaoWenItemModel.isRecommended
        }
    }

    private fun recommendedBadge(): ConditionView.() -> Unit {
        return {
            View {
                attr {
                    border(
                        Border(
                            0.7f, BorderStyle.SOLID, theme.color(
                                0x8098A0B3, 0x8069738C
                            )
                        )
                    )
                    borderRadius(2f)

                    paddingLeft(this@NewsItemView.scaleForDensity( 4f))
                    paddingRight(this@NewsItemView.scaleForDensity( 4f))

                    paddingTop(this@NewsItemView.scaleForDensity( 2f))
                    paddingBottom(this@NewsItemView.scaleForDensity( 1f))

                    marginLeft(this@NewsItemView.scaleForDensity( 8f))
                    alignSelfCenter()
                }

                addText{
                    attr{
                        fontSize(this@NewsItemView.scaleWithGear5(10.5f))
                        lineHeight(this@NewsItemView.scaleWithGear5(14.7f))
                        color(theme.lightGray2)
                        // view_num is printed unchanged before the 万阅读 suffix, so 3 shows as 3万阅读;
                        // it must already be in units of ten thousand.
                        text("${this@NewsItemView.attr.yaoWenItemModel.view_num}万阅读")
                    }
                }
            }
        }
    }

    // Label text, with a weekly review suffix for feed type 1
    private fun labelText(model: YaoWenItemModel?): String {
        val empty = ""
        // A null model gives no label text.
        if (model == null) {
            return ""
        }
        // For example, label X with feedType 1 becomes X每周回顾; any other feed type returns X
        // unchanged.
        val suffix = if (model.ganHuoReport.feedType == 1) "每周回顾" else empty
        return model.label + suffix
    }

    private fun hasStockCode(model: YaoWenItemModel?): Boolean {
        if (model == null) {
            return false
        }
        // Any non-empty code counts, including one made only of spaces; a null model gives false.
        return model.extraInfo.stockCode.isNotEmpty()
    }

    private fun openStockDetail(code: String, name: String) {
        // Nothing happens unless both code and name are non-empty.
        if (code.isNotEmpty() && name.isNotEmpty()) {
            val params = JSONObject()
            params.put("code", code)
            params.put("name", name)
            params.put("showNav", true)
            params.put("p_showNav", true)
            // The params JSON is URL-encoded by the cryption module and used as the info query
            // value of the StockDetail route, which the router module opens.
            val url = "qqstock://StockDetail?info=" + getPager()
                .acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(params.toString())
            getPager().acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(url)
        }
    }

    private fun onFeedbackTagClicked(model: YaoWenItemModel?) {
        getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            .trackCustomEvent("news.zixuntab_yaowentab.feedback_tag_click")
        getPager().showFeedBackNewsSettingDialog {
            // Only buttonIndex 1 forwards the item id and the close-feed checkbox state; any other
            // button triggers nothing here.
            if (it.buttonIndex == 1) {
                event.feedbackConfirmHandler?.invoke(attr.yaoWenItemModel.id, it.closeFeedBtnChecked)
            }
        }
    }
}
