/*
 * Renders one user row in search results. The row has padding, a round 48-unit avatar with an
 * optional VIP badge, and a thin divider when a user is bound. Tapping the row opens that user's
 * center. Follow and unfollow run in two steps: first UserSocialUtils.checkWriteSceneTreaty checks
 * write access for the action, and only when access is granted is a POST sent with the user's id.
 * Both posts share the requesting flag, so only one follow or unfollow can be in flight per cell.
 * SearchUserCell adds a new cell to any container.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.bridgeModule
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.common.network.QSRequest
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.feature.search.data.SearchUserBean
import kotlinx.serialization.json.JsonObject
import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils
import com.tencent.qqstock.kuikly.feature.search.service.ICheckWriteSceneCallback
import com.tencent.qqstock.kuikly.feature.search.service.UserSocialAction
import com.tencent.qqstock.kuikly.feature.search.service.UserSocialUtils
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatFloat

class SearchUserCellView : QSBaseComposeView<SearchUserCellViewAttr, SearchUserCellViewEvent>() {
    /**
     * Set true just before followUser or unFollowUser posts and cleared only in that post's
     * response lambda; while it is true, both methods show a toast and return without sending
     * anything.
     */
    internal var requesting = false
    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Captured because inside the returned lambda and the nested attr and event blocks `this`
        // is the container or a child view, so this cell's attr, theme and scaling are reached
        // through view.
        val view = this
        return {
            attr {
                paddingLeft(view.scaleForDensity(15f))
                paddingRight(view.scaleForDensity(15f))
                backgroundColor(theme.contentLayer)
            }

            View {
                attr {
                    paddingTop(view.scaleForDensity(8f))
                    paddingBottom(view.scaleForDensity(8f))
                    flexDirectionRow()
                    alignItemsCenter()
                    backgroundColor(view.theme.contentLayer)
                }
                event {
                    click {
                        // view.attr is read when the tap happens, so the user and reportKvMap
                        // bound at that moment are passed, not those present when body() ran.
                        SearchUtils.openUserCenter(this@event.pager, view.attr.user, view.attr.reportKvMap)
                    }
                }
                View {
                    attr {
                        size(view.scaleForDensity(48f), view.scaleForDensity(48f))
                    }
                    addImage {
                        attr {
                            // When user or userImage is null, no src is set and only
                            // placeholderSrc is given.
                            view.attr.user?.userImage?.let {
                                src(it)
                            }
                            size(view.scaleForDensity(48f), view.scaleForDensity(48f))
                            // The radius is half of the 48-unit side, so the avatar is clipped to
                            // a circle.
                            borderRadius(view.scaleForDensity(24f))
                            resizeContain()
                            placeholderSrc(
                                view.theme.pageCommonImageAsset("usercenter_placeholder.png")
                                    .toUrl(pager.pageName)
                            )
                        }
                    }
                    // VIP badge in the bottom right corner of the avatar
                    vif({ view.attr.vipImageName.length > 0 }) {
                        addImage {
                            attr {
                                src(ImageUri.b(view.attr.vipImageName))
                                // Absolute position with right and bottom at 0 places the 14-unit
                                // badge against the 48-unit parent box rather than in the row's
                                // flex flow.
                                positionAbsolute()
                                size(view.scaleForDensity(14f), view.scaleForDensity(14f))
                                right(0f)
                                bottom(0f)
                            }
                        }
                    }
                }
            }
            // The 0.5-high divider exists only while a user is bound; no color is set for it here.
            vif({ view.attr.user != null }) {
                View {
                    attr {
                        height(0.5f)
                    }
                }
            }
        }
    }

    /**
     * follow_add is checked first. onCheckAccess sends the request, onCheckFailed only shows a
     * toast, and onPreFinish does nothing, so no request goes out unless access is granted.
     */
    fun requstFollowUserIfWeCan(userData: SearchUserBean) {
        var self = this
        UserSocialUtils.checkWriteSceneTreaty(self.pager, UserSocialAction.follow_add, object : ICheckWriteSceneCallback {
            override fun onCheckAccess() {
                followUser(userData)
            }

            override fun onCheckFailed() {
                bridgeModule.toast("网络异常，请稍后再试")
            }

            override fun onPreFinish() {
            }

        })
    }

    /**
     * Same flow as requstFollowUserIfWeCan, but it checks follow_del and calls unFollowUser on
     * access.
     */
    fun requstUnFollowUserIfWeCan(userData: SearchUserBean) {
        var self = this
        UserSocialUtils.checkWriteSceneTreaty(self.pager, UserSocialAction.follow_del, object : ICheckWriteSceneCallback {
            override fun onCheckAccess() {
                unFollowUser(userData)
            }

            override fun onCheckFailed() {
                bridgeModule.toast("网络异常，请稍后再试")
            }

            override fun onPreFinish() {
            }

        })
    }

    /**
     * The only parameter is to_openid, taken from user.userId. The response body is not read, and
     * only the guard flag changes here.
     */
    fun followUser(user: SearchUserBean) {
        if (this.requesting) {
            bridgeModule.toast("请勿重复操作");
            return
        }
        this.requesting = true
        var self = this
        var request = QSRequest(self.pager);

        var params = JSONObject();
        params.put("to_openid", user.userId)

        var requestHandler = RequestHandler();

        var url = "https://api.example/group/newstockgroup/RssService/followuser"
        requestHandler = request.requestPost<JsonObject>(
            url,
            params
        ) {
            // This lambda is the only place that resets the flag; until it runs, every later
            // follow or unfollow on this cell is refused.
            requesting = false
        }
    }

    fun unFollowUser(user: SearchUserBean) {
        if (this.requesting) {
            bridgeModule.toast("请勿重复操作");
            return
        }
        this.requesting = true
        var self = this
        var request = QSRequest(self.pager);

        var params = JSONObject();
        params.put("to_openid", user.userId)

        var requestHandler = RequestHandler();

        var url = "https://api.example/group/newstockgroup/RssService/unfollowuser?check=10&appid=YOUR_APP_ID&logintype=qq&openid=YOUR_OPENID&fskey=YOUR_FSKEY&access_token=YOUR_ACCESS_TOKEN&g_openid=YOUR_G_OPENID&uin=YOUR_OPENID&_appName=android&_dev=V2217A&_devId=YOUR_DEVICE_ID&_mid=YOUR_DEVICE_ID&_md5mid=YOUR_MD5_MID&_appver=11.21.0&_ifChId=76&_screenW=1080&_screenH=2313&_osVer=14&_ui=YOUR_UI_ID&_uin=YOUR_OPENID&_wxuin=YOUR_OPENID&_net=WIFI&__random_suffix=12432&_buildtype=debug&buildtime=2024-11-04+15%3A20%3A31&lang=zh_CN&hunheshiType=hippy"
        // Handled the same way as followUser; only the endpoint and its query string differ.
        requestHandler = request.requestPost<JsonObject>(
            url,
            params
        ) {
            requesting = false
        }
    }

    // Counts from 10000 up are shown in units of ten thousand with a "w" suffix
    internal fun formatNum(prefix: String, fansNum: Int): String {
        // Example: formatNum("x", 9999) returns "x9999". For 12345, the code divides by 10000F to
        // get 1.2345, passes that through formatFloat(2) and appends "w". The Float divisor keeps
        // the fraction, which integer division would drop.
        if (fansNum < 10000) return "$prefix$fansNum";
        var numStr = "${prefix}${(fansNum / 10000F).formatFloat(2)}w"
        return numStr;
    }

    /**
     * Supplies the attr object that body() and the click handler read through view.attr.
     */
    override fun createAttr(): SearchUserCellViewAttr {
        return SearchUserCellViewAttr()
    }
    override fun createEvent(): SearchUserCellViewEvent {
        return SearchUserCellViewEvent()
    }

    // The follow callbacks reach the attr through this, with the view first.
    companion object {
        internal fun getAttr(view: SearchUserCellView): SearchUserCellViewAttr = view.attr
    }
}

/**
 * Each call creates a new cell and adds it as a child, with init run on it so the caller can set
 * attr and event.
 */
fun ViewContainer<*, *>.SearchUserCell(init: SearchUserCellView.() -> Unit) {
    addChild(SearchUserCellView(), init)
}
