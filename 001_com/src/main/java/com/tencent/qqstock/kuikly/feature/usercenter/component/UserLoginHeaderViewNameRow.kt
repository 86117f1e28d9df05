/*
 * Lays out the header's name row from left to right, with items centred vertically. The row holds
 * the nickname, an icon-font glyph that is left out on OhOs, and a rich-text strip of medal icons
 * when medal info exists. Sizes come from the ctx scaling helpers and colours from the theme
 * scheme.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.ImageSpan
import com.tencent.kuikly.core.views.PlaceholderSpan
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addRichText
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class UserLoginHeaderViewNameRow(private val ctx: UserLoginHeaderView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            flexDirectionRow()
            alignItemsCenter()
        }
        with (view) {
            addText {
                attr {
                    fontWeightMedium()
                    fontSize(ctx.scaleWithGear5(18f))
                    marginLeft(ctx.scaleLimitedGear5( 6f))
                    color(ctx.theme.convertByScheme().heavyGray)
                    // nickName is read from the userInfo of the attr cast from ctx, and lines(1)
                    // keeps it on a single line.
                    text(UserLoginHeaderView.castAttr(ctx).userInfo.optString("nickName"))
                    lines(1)
                }
            }
            vif({ !ctx.pagerData.isOhOs }) {
                addText {
                    attr {
                        fontFamily(iconFontFamily)
                        fontSize(ctx.scaleWithGear5(12f))
                        text("\ue603")
                        color(ctx.theme.convertByScheme().icon2)
                        marginLeft(ctx.scaleLimitedGear5( 5f))
                    }
                }
            }
            // The safe call turns a null mData into false, so the strip appears only when both
            // mData and mMedalInfo are non-null.
            vif({
                UserLoginHeaderView.castAttr(ctx).userMoreInfo.mData?.mMedalInfo != null
            }) {
                addRichText {
                    attr {
                        marginLeft(ctx.scaleLimitedGear5(10f))
                    }
                    // The !! assertions depend on the vif condition above having held.
                    val userMedalInfo = UserLoginHeaderView.castAttr(ctx).userMoreInfo.mData!!
                    // Entries without a url are dropped. For example, three medals with one null
                    // url give two icons.
                    val iconUrlList = userMedalInfo.mMedalInfo!!.filter { it.url != null }.map { it.url!! }
                    for (iconUrl in iconUrlList) {
                        // A 4-by-4 spacer comes before each icon, so the icons are spaced apart
                        // from each other.
                        PlaceholderSpan {
                            placeholderSize(ctx.scaleForDensity(4f), ctx.scaleForDensity(4f))
                        }
                        ImageSpan {
                            size(ctx.scaleForDensity(16f), ctx.scaleForDensity(18f))
                            src(iconUrl)
                        }
                    }
                }
            }
        }
    }
}
