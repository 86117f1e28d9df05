/*
 * Builds the holder card body. It applies the card attributes, renders the title through
 * HolderCardTitle, and then adds a clickable row that opens the detail via HolderDetailClick. That
 * row shows an update date chosen by the holder's selectedTabIndex, followed by an icon-font
 * glyph. Both are sized with scaleLimitedGear5 and colored lightGray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.qsText

/** Card content: title text + detail entry */
internal class HolderCardContent(private val holder: HKBriefStockHolderView) : AttrBlock<DivView> {
    override fun invoke(attr: DivView) {
        attr.attr(HolderCardAttr(holder))

        attr.qsText {
            HolderCardTitle(holder)(this)
        }

        // Detail entry
        attr.View {
            attr(HolderRowAttr)
            event {
                click(HolderDetailClick(holder))
            }

            // Update-time text
            qsText {
                // Index 0 reads the cggd date and any other index reads gdfb. A null anywhere
                // along the gudong chain yields null.
                attr {
                    // Update time follows current tab
                    val updateTime: String? = if (holder.selectedTabIndex == 0) {
                        // Holding shareholders - date from gdtj.cggd
                        holder.attr.gudong?.gdtj?.cggd?.date
                    } else {
                        // Shareholder distribution - date from gdtj.gdfb
                        holder.attr.gudong?.gdtj?.gdfb?.date
                    }
                    // A null or empty date falls back to a "--" placeholder, so the suffix never
                    // appears on its own.
                    text(if (updateTime.isNullOrEmpty()) {
                        "-- 更新"
                    } else {
                        "$updateTime 更新"
                    })
                    fontSize(holder.scaleLimitedGear5(12f))
                    color(holder.theme.lightGray)
                }
            }

            // Icon glyph
            qsText {
                attr {
                    text("\ue603")
                    fontFamily(iconFontFamily)
                    fontSize(holder.scaleLimitedGear5(12f))
                    color(holder.theme.lightGray)
                    marginLeft(3f)
                }
            }
        }
    }
}
