/*
 * Builds the login header's info area by giving the outer div the header's attr and event
 * handlers, then nesting a content view. That view shows either the nickname block or a fallback
 * image, plus at most one absolutely positioned badge chosen from the vip_type field of
 * header.usermoreinfo.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addImage

/**
 * 登录头部信息块，包含昵称和 VIP/公司认证角标。
 */
internal class LoginHeaderInfoBlock(private val header: UserCenterLoginHeader) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(LoginHeaderInfoAttr(header))
        divView.event(LoginHeaderInfoEvent(header))
        divView.View {
            attr(InfoContentAttr(header))
            // This vif and the following velse form one chain, so FallbackImage is added only when
            // NicknameCondition is false.
            vif(NicknameCondition(header), NicknameBlock(header))
            velse { addImage(FallbackImage(header)) }
            // vip_type 1001 picks the vuser image, and 1002 (the velseif below) picks the vcompany
            // image. A missing key reads as 0, so no badge is added.
            vif({ header.usermoreinfo.optInt("vip_type", 0) == 1001 }) {
                addImage {
                    attr {
                        width(header.scaleForDensity(18.5f))
                        height(header.scaleForDensity(18.5f))
                        marginLeft(header.scaleForDensity(18.25f))
                        marginTop(header.scaleForDensity(18.25f))
                        // Absolute positioning with equal 18.25 margins lays the 18.5-sized badge
                        // over the content without shifting its siblings.
                        positionAbsolute()
                        src(ImageUri.b("usercenter_vuser.png"))
                    }
                }
            }
            velseif({ header.usermoreinfo.optInt("vip_type", 0) == 1002 }) {
                addImage {
                    attr {
                        width(header.scaleForDensity(18.5f))
                        height(header.scaleForDensity(18.5f))
                        marginLeft(header.scaleForDensity(18.25f))
                        marginTop(header.scaleForDensity(18.25f))
                        positionAbsolute()
                        src(ImageUri.b("usercenter_vcompany.png"))
                    }
                }
            }
        }
    }
}
