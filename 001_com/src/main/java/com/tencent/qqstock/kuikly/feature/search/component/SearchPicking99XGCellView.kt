/*
 * Renders a search-page stock-picking entry as one horizontal row: a left column with an optional
 * module icon and name above an optional slogan, and a right-hand button. The icon URL and all
 * three texts are read from attr.strategy.extraInfo when body builds the tree. Tapping the button
 * routes to the stock-picking page and then reports a click event. The SearchPicking99XGCell
 * extension adds the view to a container and runs the caller's init block on it.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 搜索页选股入口：模块图标、名称、标语及“去选股”按钮
 */
internal class SearchPicking99XGCellView : QSBaseComposeView<SearchPicking99XGCellViewAttr, SearchPicking99XGCellViewEvent>() {

    override fun createAttr(): SearchPicking99XGCellViewAttr = SearchPicking99XGCellViewAttr()
    override fun createEvent(): SearchPicking99XGCellViewEvent = SearchPicking99XGCellViewEvent()

    override fun body(): ViewBuilder {
        // Captures the component so the nested builder lambdas, whose receivers are child views,
        // can still reach its attr, pager, module lookup and scaling helpers.
        val view = this
        return {
            attr {
                backgroundColor(theme.contentLayer)
                paddingTop(view.scaleForDensity(14f))
                paddingBottom(view.scaleForDensity(14f))
                paddingLeft(view.scaleForDensity(15f))
                paddingRight(view.scaleForDensity(15f))
                flexDirectionRow()
                // With exactly two children, space-between pins the text column to the left edge
                // and the button to the right edge.
                justifyContentSpaceBetween()
                alignItemsCenter()
            }
            View {
                attr {
                    flexDirectionColumn()
                    justifyContentCenter()
                }
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                    }

                    // Icon, name and slogan are each added only when strategy, extraInfo and that
                    // field are all non-null; a missing value just drops that element while the
                    // fixed spacers stay.
                    view.attr.strategy?.extraInfo?.moduleImgUrl?.let {
                        addImage {
                            attr {
                                alignSelfCenter()
                                // The {{display_pattern}} placeholder in the URL becomes either
                                // "white" or "black", as chosen by theme.value, so the icon
                                // follows the active theme.
                                src(it.replace("{{display_pattern}}", theme.value("white", "black")))
                                size(view.scaleForDensity(26f), view.scaleForDensity(26f))
                            }
                        }
                    }

                    // Fixed 6-unit horizontal gap between icon and name, present even when the
                    // icon is absent.
                    View {
                        attr {
                            width(view.scaleForDensity(6f))
                        }
                    }

                    view.attr.strategy?.extraInfo?.moduleName?.let {
                        addText {
                            attr {
                                text(it)
                                // Label sizes scale through scaleWithGear3, whereas spacing uses
                                // scaleForDensity and the button label uses scaleForView.
                                fontSize(view.scaleWithGear3(16f))
                                color(theme.heavyGray)
                                fontWeightBold()
                                lines(1)
                            }
                        }
                    }
                }
                // Fixed 8-unit vertical gap between the icon/name row and the slogan.
                View {
                    attr {
                        height(view.scaleForDensity(8f))
                    }
                }
                view.attr.strategy?.extraInfo?.slogan?.let {
                    addText {
                        attr {
                            text(it)
                            fontSize(view.scaleWithGear3(15f))
                            color(theme.heavyGray)
                        }
                    }
                }
            }

            View {
                attr {
                    size(view.scaleForDensity(100f), view.scaleForDensity(35f))
                    allCenter()
                    borderRadius(view.scaleForDensity(2f))
                    backgroundColor(theme.primary)
                }
                event {
                    click {
                        // Navigation goes through the generic GotoAppLocation scheme, with the
                        // destination carried in the "path" field of a JSON object.
                        RouterJumpUtil.jumpTo(
                            view.pager,
                            "qqstock://GotoAppLocation",
                            JSONObject().apply {
                                put("path", "hangqing/xuangu")
                            }
                        )
                        // Runs after the jump request on every click, looking up the report module
                        // by its bridge name each time.
                        view.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                            .trackCustomEvent("jichu.sousuoye.xuangutab.quxuangu_click")
                    }
                }
                addText {
                    attr {
                        text("去选股")
                        fontSize(view.scaleForView(18f))
                        fontWeightMedium()
                        color(theme.white)
                    }
                }
            }
        }
    }
}

/**
 * Lets containers declare this cell in the builder DSL, applying init to the new view when it is
 * added.
 */
internal fun ViewContainer<*, *>.SearchPicking99XGCell(init: SearchPicking99XGCellView.() -> Unit) {
    addChild(SearchPicking99XGCellView(), init)
}
