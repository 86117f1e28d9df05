/*
 * Builds a search card laid out as a row: on the left, a column with an optional icon and module
 * name on one line and an optional slogan below; on the right, a fixed-size button that routes to
 * an in-app location when clicked. Icon, name and slogan are read through attrOf while body
 * builds. A null anywhere in a strategy?.extraInfo chain skips only that element, and the spacers
 * render regardless.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.shared.widget.image

/**
 * 搜索选股卡片：模块图标、名称、标语及“去选股”跳转按钮
 */
class SearchPicking99XGCellView : QSBaseComposeView<SearchPicking99XGCellViewAttr, SearchPicking99XGCellViewEvent>() {
    /**
     * The framework uses this to create the attribute object, and attrOf later casts view.attr
     * back to this type, so the two must stay in step.
     */
    override fun createAttr(): SearchPicking99XGCellViewAttr {
        return newAttr()
    }

    override fun createEvent(): SearchPicking99XGCellViewEvent {
        return newEvent()
    }

    /**
     * Space-between on the root row pushes the text column to the left edge and the button to the
     * right edge, with both centered vertically.
     */
    override fun body(): ViewBuilder {
        return {
            attr {
                backgroundColor(theme.contentLayer)
                paddingTop(14f)
                paddingBottom(14f)
                paddingLeft(15f)
                paddingRight(15f)
                flexDirectionRow()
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

                    // The image is added only when the whole chain is non-null, but the 6f spacer
                    // below is always added, so a missing icon leaves a small gap before the name.
                    attrOf(this@SearchPicking99XGCellView).strategy?.extraInfo?.moduleImgUrl?.also { url ->
                        image {
                            attr {
                                alignSelfCenter()
                                // Replaces the literal placeholder token with the result of
                                // theme.value, which makes the icon URL depend on the theme; a URL
                                // without the token is used unchanged.
                                src(url.replace("{{display_pattern}}", theme.value("white", "black")))
                                size(26f, 26f)
                            }
                        }
                    }

                    View {
                        attr {
                            width(6f)
                        }
                    }

                    attrOf(this@SearchPicking99XGCellView).strategy?.extraInfo?.moduleName?.also { moduleName ->
                        addText {
                            attr {
                                text(moduleName)
                                // The base size goes through scaleWithGear3, while the button
                                // label's 18f is applied unscaled.
                                fontSize(this@SearchPicking99XGCellView.scaleWithGear3(16f))
                                color(theme.heavyGray)
                                fontWeightBold()
                                lines(1)
                            }
                        }
                    }
                }

                // This 8f spacer renders even when the slogan is null.
                View {
                    attr {
                        height(8f)
                    }
                }

                attrOf(this@SearchPicking99XGCellView).strategy?.extraInfo?.slogan?.also { slogan ->
                    addText {
                        attr {
                            text(slogan)
                            fontSize(this@SearchPicking99XGCellView.scaleWithGear3(15f))
                            color(theme.heavyGray)
                        }
                    }
                }
            }

            View {
                attr {
                    // A fixed 100x35 size keeps the button's width independent of its label.
                    size(100f, 35f)
                    allCenter()
                    borderRadius(2f)
                    backgroundColor(theme.primary)
                }

                event {
                    click {
                        // Sends a JSON payload holding a single "path" key, using the current
                        // pager as the first argument.
                        RouterJumpUtil.jumpTo(this@SearchPicking99XGCellView.pager, "qqstock://GotoAppLocation", JSONObject().apply {
                            put("path", "hangqing/xuangu")
                        })
                    }
                }

                addText {
                    attr {
                        text("去选股")
                        fontSize(18f)
                        fontWeightMedium()
                        color(theme.white)
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun attrOf(view: SearchPicking99XGCellView): SearchPicking99XGCellViewAttr = view.attr as SearchPicking99XGCellViewAttr
    }

    fun newEvent() = SearchPicking99XGCellViewEvent()
    fun newAttr() = SearchPicking99XGCellViewAttr()
}
