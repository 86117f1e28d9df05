/*
 * Extension builders on UserCenterLoginHeader that return lambdas which Kuikly views apply to lay
 * out the login header's user-info row and its description tag row. The lambdas read header state
 * (attr.bgKey, attr.enableRouter, usermoreinfo, didFinishSightRequest, titleTextColor) each time
 * they run. userDescCondition and tagTextBlock both read the "user_desc" key of usermoreinfo.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.ImageView
import com.tencent.kuikly.core.views.TextView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Returns the builder for the user-info container: a row holding the label text, and an optional
 * arrow column after it.
 */
internal fun UserCenterLoginHeader.userInfoBlock(): DivView.() -> Unit = {
    attr { ucUserInfoAttr() }
    event { ucUserInfoEvent() }
    View {
        attr { ucUserInfoRowAttr() }
        addText {
            attr { ucUserInfoLabelAttr() }
        }
    }
    // The "more" arrow is only shown when routing is enabled and not on OpenHarmony
    vif({ this@userInfoBlock.attr.enableRouter && !this@userInfoBlock.pager.pagerData.isOhOs }) {
        View {
            attr {
                flex(0f)
                flexDirectionColumn()
                justifyContentCenter()
                alignItemsFlexStart()
                paddingRight(this@userInfoBlock.scaleForDensity(3f))
            }
            addImage {
                attr {
                    width(this@userInfoBlock.scaleForDensity(14f))
                    height(this@userInfoBlock.scaleForDensity(14f))
                    marginLeft(this@userInfoBlock.scaleForDensity(6f))
                    // A non-empty bgKey other than "simple" picks the white arrow; for example, a
                    // bgKey of "" or "simple" gives usercente_name_more.png.
                    src(
                        ImageUri.b(
                            if (this@userInfoBlock.attr.bgKey != "simple" && this@userInfoBlock.attr.bgKey.isNotEmpty()) {
                                "usercente_name_more_white.png"
                            } else {
                                "usercente_name_more.png"
                            }
                        )
                    )
                }
            }
        }
    }
}

/**
 * True only once the request has finished and "user_desc" is present, non-empty and not the
 * literal "none"; for example, a user_desc of "none" returns false.
 */
internal fun UserCenterLoginHeader.userDescCondition(): () -> Boolean = {
    didFinishSightRequest && usermoreinfo.has("user_desc") && usermoreinfo.optString("user_desc", "").isNotEmpty() && usermoreinfo.optString("user_desc", "") != "none"
}

/**
 * Sizes go through scaleLimitedGear3, so the row height starts from 20 and the bottom margin from
 * 2 before scaling.
 */
internal fun UserCenterLoginHeader.tagRowAttr(): DivAttr.() -> Unit = {
    height(scaleLimitedGear3(normal = 20f))
    marginBottom(scaleLimitedGear3(normal = 2f))
    flexDirectionRow()
    alignItemsCenter()
}

internal fun UserCenterLoginHeader.tagImageBlock(): ImageView.() -> Unit = {
    attr {
        marginLeft(this@tagImageBlock.scaleForDensity(value = 4f))
        width(this@tagImageBlock.scaleForDensity(value = 28f))
        height(this@tagImageBlock.scaleForDensity(value = 14f))
        src(
            ImageUri.b(
                when (this@tagImageBlock.attr.bgKey != "simple" && this@tagImageBlock.attr.bgKey.isNotEmpty()) {
                    true -> "usercenter_renzheng_white.png"
                    false -> "usercenter_renzheng.png"
                }
            )
        )
    }
}

/**
 * maxWidth limits this block to a scaled 150, and minWidth 0 allows it to narrow below its
 * content.
 */
internal fun UserCenterLoginHeader.tagNameAttr(): DivAttr.() -> Unit = {
    marginLeft(scaleForDensity(value = 6f))
    minWidth(scaleForDensity(value = 0f))
    flex(0f)
    marginRight(scaleForDensity(value = 6f))
    maxWidth(scaleForDensity(value = 150f))
}

internal fun UserCenterLoginHeader.tagTextBlock(): TextView.() -> Unit = {
    attr {
        // Falls back to an empty string when "user_desc" is absent.
        text(usermoreinfo.optString("user_desc", ""))
        color(titleTextColor)
        fontSize(this@tagTextBlock.scaleLimitedGear3(normal = 14f))
        // Keeps the description to a single line.
        lines(1)
    }
}
