/*
 * Builds one search-result row for a fund from the fund and input values held on the cell's attr
 * object. body() lays out a left column with the highlighted fund name and a detail line of code,
 * type, net value and ETF chips, then adds a tag row when the fund has a non-empty tagName. Every
 * field is read through ctx.attr.fund with null-safe calls, so a missing fund or field gives empty
 * text or a skipped element. The private formatCode extension turns the raw code into the code
 * that is displayed.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.theme.withAlpha
import com.tencent.qqstock.kuikly.pages.search.datamodals.TextGearType
import com.tencent.qqstock.kuikly.widget.basic.addText
/**
 * Attr and event instances come from createAttr and createEvent, and body reads fund and input
 * from that attr while it builds the view tree.
 */
class SearchRelatedFundCellView : QSBaseComposeView<SearchRelatedFundCellViewAttr, SearchRelatedFundCellViewEvent>() {
    override fun createAttr(): SearchRelatedFundCellViewAttr {
        return SearchRelatedFundCellViewAttr()
    }

    override fun createEvent(): SearchRelatedFundCellViewEvent {
        return SearchRelatedFundCellViewEvent()
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // The receiver changes inside the attr and child-view lambdas, so ctx keeps a handle on
        // this cell and its attr and theme stay reachable.
        val ctx = this
    return {
        attr {
            backgroundColor(ctx.theme.contentLayer)
        }
    

        // Main row with 15f left padding and its children centered vertically; the inner column
        // has flex 1, so it fills the remaining width.
        View {
            attr {
                flex(1f)
                flexDirectionRow()
                justifyContentSpaceBetween()
                alignItemsCenter()
                paddingLeft(15f)
    
            }
            View {
                attr {
                    flex(1f)
                    alignSelfCenter()
    
                }
    
                // The title is the fund's stockName and the input is the cell's input, both read
                // at build time; GEAR5 sets the text size tier.
                SearchResultHighlightText {
                    attr {
                        this.title = ctx.attr.fund?.stockName
                        this.input = ctx.attr.input
                        normalColor = ctx.theme.heavyGray
                        textGearType = TextGearType.GEAR5
                        alignSelfStretch()
                    }
                }
    
                // Fixed 5f gap between the name and the detail line below it.
                View {
                    attr { height(5f) }
                }
                View {
                    attr { flexDirectionRow() }
                    Text {
                        attr {
                            // A null fund or a null code shows an empty string, and formatCode is
                            // not called.
                            text(ctx.attr.fund?.code?.formatCode() ?: "")
                            fontWeight600()
                            color(searchHighLightBlue)
                            fontSize(11f)
                        }
                    }
                    View {
                        attr { width(4f) }
                    }
                    
                    // 基金类型标签
                    Text {
                        attr {
                            text(ctx.attr.fund?.secondaryName ?: "")
                            fontWeight600()
                            color(searchHighLightBlue)
                            fontSize(12f)
                        }
                    }
                    
                    // 净值标签
                    if ((ctx.attr.fund?.unitNav ?: 0.0) != 0.0) {
                        // This branch runs only for a non-null, non-zero unitNav, since null falls
                        // back to 0.0; the 4f spacer sits inside the branch, so no stray gap is
                        // left when the value is hidden.
                        View {
                            attr { width(4f) }
                        }
                        Text {
                            attr {
                                // The label is h5_string("value") followed by unitNav passed
                                // through roundTo with 2 places and keepTrailingZeroes set.
                                text(h5_string("value")+ (ctx.attr.fund?.unitNav?.roundTo(2, keepTrailingZeroes = true) ?: ""))
                                fontWeight600()
                                color(searchDarkGreen)
                                fontSize(12f)
                            }
                        }
                    }

                    // 基金ETF标签
                    if (ctx.attr.fund?.etfItemList?.isNotEmpty() == true) {
                        View {
                            // Each item gets a 4f spacer before its chip, and one more spacer
                            // follows the loop, so two items lay out as spacer, chip, spacer,
                            // chip, spacer.
                            for (item in ctx.attr.fund?.etfItemList ?: emptyList()) {
                                View {
                                    attr {
                                        width(4f)
                                    }
                                }
                                View {
                                    attr {
                                        paddingLeft(2f)
                                        paddingRight(2f)
                                        paddingTop(2f)
                                        paddingBottom(2f)
                                        alignSelfCenter()
                                        borderRadius(2f)
                                        // The outline uses the primary color at 0.6 alpha, while
                                        // the chip text below uses it at full strength.
                                        border(Border(0.5f, BorderStyle.SOLID, withAlpha(ctx.theme.primary, 0.6)))
    
                                    }
    
                                    addText {
                                        attr {
                                            // The chip text is the item's "name" value, read with
                                            // optString.
                                            text(item.optString("name"))
                                            color(ctx.theme.primary)
                                            fontSize(10f)
    
                                        }
    
    
                                    }
                                }
                            }
                            View {
                                attr {
                                    width(4f)
                                }
                            }
                        }
                    }
                }
            }
    
            }
            a({
                // orEmpty makes a null fund or a null tagName count the same as an empty string
                // here.
                ctx.attr.fund?.tagName.orEmpty().isNotEmpty()
            }) {
                evenLine()
                // Tag row: a 4 by 15 primary-colored bar followed by the tagName text.
                View {
                    attr {
                        flexDirectionRow()
                        paddingTop(0f)
                        paddingBottom(0f)
                        paddingLeft(15f)
                        justifyContentSpaceBetween()
                        alignItemsCenter()
    
                    }
                    View {
                        attr {
                            this.alignSelfCenter()
                            this.width(4f)
                            this.height(15f)
                            this.backgroundColor(primary)
    
                        }
    
                    }
                    Text {
                        attr {
                            this.text(ctx.attr.fund?.tagName.orEmpty())
                            this.fontSize(12f)
                            this.color(searchDarkGreen)
                            this.marginLeft(4f)
                            this.marginRight(10f)
                            // The row itself has zero vertical padding, so this 10f top and bottom
                            // padding on the text sets the row's height.
                            this.paddingTop(10f)
                            this.paddingBottom(10f)
                            this.alignSelfCenter()
    
                        }
    
                    }
    
    
                }
            }
    }
    
}
           
    // Drops the two-letter market prefix and upper-cases the rest of the code
    private fun String.formatCode(): String {
        // Codes of two characters or fewer come back as they are, without upper-casing; a longer
        // one such as "sh510300" gives "510300", and "usaapl" gives "AAPL".
        if (this.length > 2) {
            return this.substring(startIndex = 2).uppercase()
        } else {
            return this
        }
    }
}
