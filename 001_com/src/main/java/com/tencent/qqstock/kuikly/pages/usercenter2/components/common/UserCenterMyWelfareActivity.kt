/*
 * Renders a horizontal row of activity cards for a user-center welfare section, shown only while
 * the attr's activityAds array is non-empty. The body puts a fixed spacer first, then binds to
 * activityAds and wraps each entry in a right-margined View. Each wrapper holds one of three card
 * views, picked by the entry's "type" string and, for two types, by whether it has a non-empty
 * "color". Every card gets the entry, the shared attr data it needs (userinfo, guess or mncg) and
 * the same fixed width and height.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vbind
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * DSL entry point that builds the activity area and adds it as a child using init.
 */
fun ViewContainer<*, *>.UserCenterMyWelfareActivity(init: UserCenterMyWelfareActivity.() -> Unit) {
    addChild(UserCenterMyWelfareActivity(), init)
}

class UserCenterMyWelfareActivity : QSBaseComposeView<UserCenterMyWelfareActivityAttr, UserCenterMyWelfareActivityEvent>() {

    override fun createAttr(): UserCenterMyWelfareActivityAttr = UserCenterMyWelfareActivityAttr()
    override fun createEvent(): UserCenterMyWelfareActivityEvent = UserCenterMyWelfareActivityEvent()

    override fun created() {
        super.created()
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Inside the returned lambda, this is the ViewContainer receiver, so the component's attr
        // and helpers are reached through ctx instead.
        val ctx = this
        return {
            // With an empty array nothing below is rendered, not even the spacer, so the section
            // takes up no space.
            vif({ ctx.attr.activityAds.length() > 0 }) {
                View {
                    attr {
                        flex(1f)
                        flexDirectionRow()
                    }
                    event { }

                    View {
                        attr {
                            flexDirectionRow()
                        }
                        // Leading spacer of 15 by 40, scaled with scaleForDensity, that sits
                        // before the first card.
                        View {
                            attr {
                                width(ctx.scaleForDensity(15f))
                                height(ctx.scaleForDensity(40f))
                            }
                        }

                        View {
                            attr {
                                flexDirectionRow()
                            }

                            // One entry per activity ad; the card type is picked from its "type" field
                            vbind({ ctx.attr.activityAds }) {
                            // Because the loop runs inside vbind, all cards are rebuilt from
                            // scratch whenever activityAds yields a new value; index order sets
                            // the left-to-right card order.
                            for (index in 0 until ctx.attr.activityAds.length()) {
                                // A missing or non-object entry becomes an empty JSONObject, whose
                                // "type" matches no branch, so only an empty margined wrapper is
                                // shown for it.
                                val activityObj = ctx.attr.activityAds.optJSONObject(index) ?: JSONObject()
                                View {
                                    attr { marginRight(ctx.scaleForDensity(12f)) }
                                    // A "guess" entry needs a non-empty "color"; for example
                                    // {"type":"guess"} with no color matches no branch and renders
                                    // nothing inside its wrapper.
                                    vif({ activityObj.optString("type") == "guess" && activityObj.optString("color", "").length > 0 }) {
                                        renderCzd {
                                            attr {
                                                activityad = activityObj
                                                guessinfo = ctx.attr.guess
                                                userinfo = ctx.attr.userinfo
                                                viewwidth = ctx.defaultWidth()
                                                viewheight = ctx.defaultHeight()
                                            }
                                        }
                                    }
                                    // "zyqn" and "comm" share the banner card, with no color
                                    // check, and the banner gets neither guess nor mncg data.
                                    velseif({ activityObj.optString("type") == "zyqn" || activityObj.optString("type") == "comm" }) {
                                        renderBanner {
                                            attr {
                                                viewwidth = ctx.defaultWidth()
                                                viewheight = ctx.defaultHeight()
                                                activityad = activityObj
                                                userinfo = ctx.attr.userinfo
                                            }
                                        }
                                    }
                                    // "mncg" follows the same non-empty color rule as "guess" and
                                    // is the only card given the mncg data.
                                    velseif({ activityObj.optString("type") == "mncg" && activityObj.optString("color", "").length > 0 }) {
                                        renderMncg {
                                            attr {
                                                viewwidth = ctx.defaultWidth()
                                                viewheight = ctx.defaultHeight()
                                                activityad = activityObj
                                                mncginfo = ctx.attr.mncg
                                                userinfo = ctx.attr.userinfo
                                            }
                                        }
                                    }
                                }
                            }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * These sizes are passed raw to every card, unlike the margin and spacer sizes, which go
     * through scaleForDensity.
     */
    private fun defaultWidth(): Int = 119
    private fun defaultHeight(): Int = 131
}
