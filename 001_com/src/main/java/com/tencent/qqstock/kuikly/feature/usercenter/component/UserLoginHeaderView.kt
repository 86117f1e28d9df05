/*
 * Builds the user center header from an avatar-and-name row, an optional description block and a
 * follow row. The attrs, events and checks for each piece come from small builder classes, which
 * read this view's attr through castAttr. The header height uses the same status bar and density
 * terms as the row's top margin, and it grows when hasUserDesc is true.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addImage

class UserLoginHeaderView: QSBaseComposeView<UserLoginHeaderViewAttr, UserLoginHeaderViewEvent>() {

    override fun createAttr(): UserLoginHeaderViewAttr {
        return UserLoginHeaderViewAttr()
    }

    override fun createEvent(): UserLoginHeaderViewEvent {
        return UserLoginHeaderViewEvent()
    }

    override fun body(): ViewBuilder {
        return {
            attr {
                // On iOS and Android the height adds up the status bar, a 44-unit bar and the
                // content band; other platforms use one fixed height.
                if(pagerData.isIOS || pagerData.isAndroid) {
                    if (hasUserDesc()) {
                        // The description line adds 22 to the content band, 105 versus 83; the
                        // non-mobile heights keep that same difference, 197 versus 175.
                        height(this@UserLoginHeaderView.pagerData.statusBarHeight + this@UserLoginHeaderView.scaleForDensity(44f) + this@UserLoginHeaderView.scaleLimitedGear5(105f))
                    }
                    else {
                        height(this@UserLoginHeaderView.pagerData.statusBarHeight + this@UserLoginHeaderView.scaleForDensity(44f) + this@UserLoginHeaderView.scaleLimitedGear5(83f))
                    }
                } else {
                    if(hasUserDesc()){
                        height(this@UserLoginHeaderView.scaleLimitedGear5(197f))
                    }
                    else {
                        height(this@UserLoginHeaderView.scaleLimitedGear5(175f))
                    }
                }
            }

            View {
                attr(HeaderRowAttr(this@UserLoginHeaderView))
                event(HeaderRowEvent(this@UserLoginHeaderView))

                View {
                    attr(HeaderAvatarAttr(this@UserLoginHeaderView))

                    addImage(HeaderAvatarImage(this@UserLoginHeaderView))

                    // Both badges share the avatar's bottom-right corner. At most one can show,
                    // because vipType cannot equal 1001 and 1002 at once.
                    vif(HeaderVipTypeCheck(this@UserLoginHeaderView), HeaderVUserBadge(this@UserLoginHeaderView))

                    vif(HeaderCompanyTypeCheck(this@UserLoginHeaderView)) {
                        addImage(HeaderCompanyBadge(this@UserLoginHeaderView))
                    }
                }
                View(UserLoginHeaderViewNameRow(this@UserLoginHeaderView))
            }

            // This uses the same hasUserDesc check as the height, so the extra 22 units appear
            // exactly when the description block does.
            vif({ hasUserDesc() }) {
                ContentVifBlock(this@UserLoginHeaderView)(this)
            }

            View {
                UserLoginHeaderViewFollowRow(this@UserLoginHeaderView)(this)
            }
        }
    }

    companion object {
        // Typed attr access for the header's builder classes
        internal fun castAttr(view: UserLoginHeaderView): UserLoginHeaderViewAttr {
            return view.attr
        }
    }

    /**
     * Needs a non-empty userDesc in mData, and also needs userInfo's user_desc to differ from
     * "none"; a null mData counts as no description.
     */
    private fun hasUserDesc(): Boolean {
        return !attr.userMoreInfo.mData?.userDesc.isNullOrEmpty() && this.attr.userInfo.optString("user_desc") != "none"
    }
}

/**
 * Adds a new header as a child of any container and applies init to configure it.
 */
fun ViewContainer<*, *>.userLoginHeaderView(init: UserLoginHeaderView.() -> Unit) {
    addChild(UserLoginHeaderView(), init)
}
