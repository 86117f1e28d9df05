/*
 * Builds one clickable stats cell for position index: a bold value above a smaller title, centred
 * in a column that takes an equal flex share of the row. The value is read from ctx.usermoreinfo
 * under the key sightInfo[index], and the title comes from sightTitle[index], so index must be
 * valid in both lists.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class LoginHeaderSightCell(
    private val ctx: UserCenterLoginHeader,
    private val index: Int,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        with(view) {
            attr {
                flex(1f)
                flexDirectionColumn()
                alignItemsCenter()
                justifyContentCenter()
            }
            event {
                // A click passes this cell's index back to ctx.
                click { ctx.sightOnClick(index) }
            }
            addText {
                attr {
                    fontWeight600()
                    // Font sizes go through scaleLimitedGear3, while the title's margin uses
                    // scaleForDensity.
                    fontSize(ctx.scaleLimitedGear3(16f))
                    color(ctx.titleTextColor)
                    // The fourth entry falls back to "--", the others to "0".
                    text(
                        when {
                            index == 3 -> ctx.usermoreinfo.optString(ctx.sightInfo[index], "--")
                            else -> ctx.usermoreinfo.optString(ctx.sightInfo[index], "0")
                        },
                    )
                }
            }
            addText {
                attr {
                    marginTop(ctx.scaleForDensity(2f))
                    fontSize(ctx.scaleLimitedGear3(12f))
                    color(ctx.fansTextColor)
                    text(ctx.sightTitle[index])
                }
            }
        }
    }
}
