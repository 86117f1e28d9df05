/*
 * Shows a reward popup: a dimmed full-page layer holding a card that lists reward items with an
 * optional tip, an embedded video player slot, a row of action buttons and a close button.
 * attr.rewardData decides whether anything is drawn, and created() copies fields from it into the
 * observable data object before body() first reads it. body() builds the reward rows and buttons
 * from that data. Button clicks go through handleClick, which either fires onGoShare or runs
 * goTrade, and the close area fires onCancel through cancel().
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Embed
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.forceUpdateFlexLayout
import com.tencent.kuikly.core.views.otherVM
import com.tencent.kuikly.core.views.pagerOrNull
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.pages.mocktrade.utils.ToolUtils
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Popup component whose content comes from attr.rewardData, reshaped into the local data object;
 * callers set attributes and event handlers through the reward() helper.
 */
internal class Reward : QSBaseComposeView<RewardAttr, RewardEvent>() {
    /**
     * Default popup model: one coin reward entry, an empty title and tips, and two image buttons
     * (share and go-trade) stored under the key "bottons". body() reads this key exactly as
     * written, so renaming it here alone would leave the button row empty.
     */
    internal var data: JSONObject by observable(JSONObject().apply {
        put("type", "simple")
        put("title", "")
        put("content", JSONObject().apply {
            put("simpleReward", JSONArray().apply {
                put(JSONObject().apply {
                    put("icon", "https://img.example/resource/images/627be9582a831597afa19d9164dc7cdd.png")
                    put("number", 100)
                    put("unit", "金币")
                })
            })
            put("tips", "")
        })
        put("bottons", JSONArray().apply {
            put(JSONObject().apply {
                put("image", "${LOCAL_PREFIX}btn_share.png")
                put("name", "")
                put("event", "goShare")
            })
            put(JSONObject().apply {
                put("image", "${LOCAL_PREFIX}btn_gotrade.png")
                put("name", "")
                put("event", "goTrade")
            })
        })
    })
        /**
         * Only this class can replace the object; initRewardData changes it in place through put
         * instead of assigning a new one.
         */
        private set

    override fun createAttr(): RewardAttr = RewardAttr()
    override fun createEvent(): RewardEvent = RewardEvent()

    /**
     * rewardData is read once, here, after the base setup; later changes to rewardData do not
     * reach data through this class.
     */
    override fun created() {
        super.created()
        initRewardData()
    }

    /**
     * 拼装奖励按钮数据
     */
    private fun initRewardData() {
        // Each step of the chain is null-safe, so a missing content, list or first entry skips the
        // write silently. The value is stored as a string: rewardData {"coin_reward_value":"50"}
        // gives number "50", and a missing key gives "100".
        data.optJSONObject("content")?.optJSONArray("simpleReward")?.optJSONObject(0)
            ?.put("number", attr.rewardData.optString("coin_reward_value", "100"))
        // A non-empty act_url swaps out the whole button list, dropping both default buttons for a
        // single entry.
        if (attr.rewardData.optString("act_url").isNotEmpty()) { // 如果actUrl存在，则按钮替换为确认按钮
            data.put("bottons", JSONArray().apply {
                put(JSONObject().apply {

                    // The key pop_result_btn_bg_color feeds the button's image field, falling back
                    // to a fixed URL; the name comes from pop_result_btn_text, and when it is
                    // empty body() draws the image instead of a label.
                    put("image", attr.rewardData.optString("pop_result_btn_bg_color", "https://img.example/resource/images/7191ebb20366de6df82f4be7fad0c3ef.png"))
                    put("name", attr.rewardData.optString("pop_result_btn_text", ""))
                    put("event", "confirm")
                })
            })
        }
    }

    /**
     * 点击事件处理
     */
    internal fun handleClick(type: String) {
        // Only "goShare" and "goTrade" are acted on; any other event string, or the empty string
        // passed for a missing button entry, matches no branch and does nothing.
        when (type) {
            "goShare" -> event.onGoShare?.invoke()
            "goTrade" -> goTrade()
        }
    }

    /**
     * 查看我的资产
     */
    private fun goTrade() {
        (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent("trade.mocktrade.asset.reward.gotrade.click")
        // The click is tracked first, so it is recorded whatever judgeGoAsset then does.
        val extraData = JSONObject()
        // srcsite goes into extraData only when attr.srcsite carries a non-empty "value";
        // otherwise an empty object is passed on.
        val srcSite = attr.srcsite.optString("value", "")
        if (srcSite.isNotEmpty()) {
            extraData.put("srcsite", srcSite)
        }
        // Hands the user info, the extra data and the pager to the shared helper, which decides
        // where to go next.
        ToolUtils.judgeGoAsset(attr.h5userinfo, extraData, pager)
    }

    /**
     * 关闭按钮点击
     */
    internal fun cancel() {
        // Closing is left to the handler: this only invokes onCancel if one is set and does not
        // hide the popup itself.
        event.onCancel?.invoke()
    }

    /**
     * ctx holds the component so lambdas nested inside view builders can reach its attr, data and
     * methods, not those of the view being built.
     */
    override fun body(): ViewBuilder {
        val ctx = this
        return {
            // The whole popup is drawn only while rewardData has at least one key; an empty object
            // renders nothing.
            vif({ ctx.attr.rewardData.length() > 0 }) {
                View {
                    attr {
                        width(pagerData.pageViewWidth)
                        height(pagerData.pageViewHeight)
                        // ARGB colour with alpha 0x33 (51 of 255, about 20 percent), a light black
                        // veil over the full page size.
                        backgroundColor(Color(0x33000000))
                        justifyContentCenter()
                        alignItemsCenter()
                    }
                    View{
                        attr {
                            alignItemsCenter()
                        }
                        // The square card is relatively positioned so the absolute background
                        // image and content layer below stack inside its 270 by 270 box.
                        View {
                            attr {
                                width(this@Reward.scaleForDensity(270f))
                                height(this@Reward.scaleForDensity(270f))
                                positionRelative()
                                backgroundColor(Color.g())
                            }
                            // Card background art, absolute at the card's full size so it sits
                            // under the content layer.
                            addImage {
                                attr {
                                    src(
                                        "https://img.example/resource/images/5111657620169a371c81883549857d8a.png"
                                    )
                                    positionAbsolute()
                                    width(this@Reward.scaleForDensity(270f))
                                    height(this@Reward.scaleForDensity(270f))
                                    borderRadius(this@Reward.scaleForDensity(5f))
                                }
                            }

                            // Content layer laid over the background; the 110 top padding pushes
                            // the text below the top part of the artwork.
                            View {
                                attr {
                                    positionAbsolute()
                                    width(this@Reward.scaleForDensity(270f))
                                    flexDirectionColumn()
                                    alignItemsCenter()
                                    justifyContentCenter()
                                    paddingTop(this@Reward.scaleForDensity(110f))
                                }
                                View {
                                    attr {
                                        flexDirectionColumn()
                                        justifyContentCenter()
                                        alignItemsCenter()
                                    }
                                    View {
                                        attr {
                                            // Keeps the heading above sibling views in stacking
                                            // order.
                                            zIndex(1)
                                        }
                                        addText {
                                            attr {
                                                text("恭喜你获得")
                                                fontSize(this@Reward.scaleForDensity(18f))
                                                color(Color.a())
                                            }
                                        }
                                    }
                                    // The vif hides the block when the list is missing; the let
                                    // and length check below also skip an empty list, so no empty
                                    // row is drawn.
                                    vif({ ctx.data.optJSONObject("content")?.optJSONArray("simpleReward") != null }) {
                                        data.optJSONObject("content")?.optJSONArray("simpleReward")?.let {
                                            if(it.length() > 0){
                                                View {
                                                    attr {
                                                        flexDirectionColumn()
                                                        justifyContentCenter()
                                                        alignItemsCenter()
                                                    }
                                                    View{
                                                        attr {
                                                            flexDirectionRow()
                                                            justifyContentCenter()
                                                            alignItemsCenter()
                                                        }
                                                        // One icon-and-amount column per reward entry, all
                                                        // in one centred row; flexShrink(0) keeps entries
                                                        // from being squeezed when the row is narrow.
                                                        repeat(it.length()){ index->
                                                            val reward = it.optJSONObject(index)
                                                            View {
                                                                attr{
                                                                    alignItemsCenter()
                                                                    marginTop(this@Reward.scaleForDensity(15f))
                                                                    justifyContentCenter()
                                                                    flexShrink(0f)
                                                                }
                                                                Image {
                                                                    attr {
                                                                        // A null entry leaves the icon source empty.
                                                                        src(reward?.optString("icon") ?: "", false)
                                                                        width(this@Reward.scaleForDensity(35f))
                                                                        height(this@Reward.scaleForDensity(35f))
                                                                    }
                                                                }
                                                                Text{
                                                                    attr {
                                                                        // Three leading spaces separate amount from icon; an
                                                                        // entry with number 100 and unit 金币 renders as "
                                                                        // x100金币".
                                                                        text("   x${reward?.optInt("number")}${reward?.optString("unit")}")
                                                                        lineHeight(this@Reward.scaleForDensity(56f))
                                                                        fontSize(this@Reward.scaleForDensity(20f))
                                                                        color(Color.a())
                                                                        flexShrink(0F)
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // The tip block exists only for a non-empty tips
                                                    // string; the default "" hides it.
                                                    if(data.optJSONObject("content")?.optString("tips", "")?.isNotEmpty() == true){
                                                        View {
                                                            attr {
                                                                marginTop(this@Reward.scaleForDensity(10f))

                                                                paddingLeft(this@Reward.scaleForDensity(15f))
                                                                paddingRight(this@Reward.scaleForDensity(15f))
                                                                // Wrapping and side padding let a long tip break
                                                                // across lines within the card.
                                                                flexWrapWrap()

                                                            }
                                                            // The text style goes on the text itself: a div carries
                                                            // no font, colour or text alignment.
                                                            Text {
                                                                attr{
                                                                    fontSize(this@Reward.scaleForDensity(14f))
                                                                    color(Color.a())
                                                                    textAlignCenter()
                                                                    // Line height equals the 14 font size, so wrapped
                                                                    // lines sit tightly.
                                                                    lineHeight(this@Reward.scaleForDensity(14f))
                                                                    text(data.optJSONObject("content")?.optString("tips") ?: "")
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
                        // Slot for the native video player, 10 below the card. When the embed
                        // reports ready the pager's flex layout is forced to update. Each time
                        // this block builds, an "abx_exposure" beacon with abx_name
                        // "mocktrade_score_4" is reported.
                        Embed {
                            attr {
                                marginTop(this@Reward.scaleForDensity(10f))
                            }
                            event {
                                ready {
                                    pagerOrNull?.forceUpdateFlexLayout()
                                }
                            }
                            (ctx.pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule).reportBeacon("abx_exposure", hashMapOf("abx_name" to "mocktrade_score_4","upload_type" to "2"))
                            // The view model is set up only when the embed supplies a data
                            // provider for "qq-videoPlayer"; with none, the slot stays empty.
                            attr.getEmbedDataProvider("qq-videoPlayer")?.let { it1 ->
                                pager.otherVM("QQVideoPlayerViewModel",
                                    data = it1,
                                    nativeComponent = "qq-videoPlayer"
                                )
                            }

                        }

                        // Button row, 270 wide to match the card, with 14 padding on each side and
                        // 25 above.
                        View {
                            attr {
                                width(this@Reward.scaleForDensity(270f))
                                flexDirectionRow()
                                alignItemsCenter()
                                justifyContentCenter()
                                paddingLeft(this@Reward.scaleForDensity(14f))
                                paddingRight(this@Reward.scaleForDensity(14f))
                                paddingTop(this@Reward.scaleForDensity(25f))
                            }
                            // A missing or empty button list leaves the row empty. With act_url
                            // set it holds one confirm button, otherwise the default share and
                            // go-trade pair.
                            data.optJSONArray("bottons")?.let { btnList ->
                                if (btnList.length() > 0) {
                                    repeat(btnList.length()) { index ->
                                        val itemData = btnList.optJSONObject(index)
                                        // Pill-shaped yellow button: the 22 radius is half the 44
                                        // height, which rounds both ends fully.
                                        View {
                                            attr {
                                                width(this@Reward.scaleForDensity(242f))
                                                height(this@Reward.scaleForDensity(44f))
                                                justifyContentCenter()
                                                alignItemsCenter()
                                                backgroundColor(Color(0xffFFC90D))
                                                borderRadius(this@Reward.scaleForDensity(22f))
                                            }
                                            event {
                                                click {
                                                    // The event string is read at click time; a null
                                                    // entry passes "", which handleClick ignores.
                                                    ctx.handleClick(itemData?.optString("event") ?: "")
                                                }
                                            }
                                            // Share buttons get a purple "+2" badge, with the
                                            // button's own image repeated as a 14 by 14 icon
                                            // beside the text.
                                            if(itemData?.optString("event") == "goShare"){
                                                View {
                                                    attr {
                                                        flexDirectionRow()
                                                        justifyContentCenter()
                                                        alignItemsCenter()
                                                        backgroundColor(Color(0xFF8845FF))
                                                        borderRadius(this@Reward.scaleForDensity(11f))
                                                        paddingLeft(this@Reward.scaleForDensity(8f))
                                                        paddingRight(this@Reward.scaleForDensity(4f))
                                                        height(this@Reward.scaleForDensity(22f))
                                                    }
                                                    Text {
                                                        attr {
                                                            fontSize(this@Reward.scaleForDensity(12f))
                                                            color(Color(0XFFFFFFFF))
                                                            text("+2")
                                                            borderRadius(this@Reward.scaleForDensity(11f))
                                                        }
                                                    }
                                                    View {
                                                        attr {
                                                            width(this@Reward.scaleForDensity(14f))
                                                            height(this@Reward.scaleForDensity(14f))
                                                            // With DEFAULT_PREFIX empty, the stored value is
                                                            // used as is; the default share entry gives
                                                            // "local:btn_share.png".
                                                            backgroundImage("${DEFAULT_PREFIX}${itemData?.optString("image")}")
                                                        }
                                                    }
                                                }

                                            }
                                            // A null entry makes the left side null, which is not
                                            // "", so it takes the text branch with an empty label.
                                            // A non-empty name shows as text; an empty name (as in
                                            // both default buttons) shows the image at 122 by 18
                                            // instead.
                                            if (itemData?.optString("name") != "") {
                                                Text {
                                                    attr {
                                                        fontSize(this@Reward.scaleForDensity(16f))

                                                        text(itemData?.optString("name") ?: "")
                                                        textAlignCenter()
                                                        margin(0f)
                                                        padding(0f)
                                                    }
                                                }
                                            } else {
                                                View {
                                                    attr {
                                                        width(this@Reward.scaleForDensity(122f))
                                                        height(this@Reward.scaleForDensity(18f))
                                                        marginTop(this@Reward.scaleForDensity(2f))
                                                        backgroundImage("${DEFAULT_PREFIX}${itemData?.optString("image")}")
                                                    }
                                                }
                                            }

                                        }

                                        // Spacer only between buttons, never after the last: two
                                        // buttons get one spacer, a single confirm button gets
                                        // none.
                                        if(index < btnList.length() - 1){
                                            View{
                                                attr{
                                                    margin(this@Reward.scaleForDensity(10f))
                                                }
                                            }
                                        }
                                    }

                                }
                            }

                        }
                        // Close strip across the full page width, 63 below the buttons; the whole
                        // 26-high strip is clickable, not just the icon.
                        View {
                            attr {
                                marginTop(this@Reward.scaleForDensity(63f))
                                width(ctx.pagerData.pageViewWidth)
                                height(this@Reward.scaleForDensity(26f))
                                justifyContentCenter()
                                alignItemsCenter()

                            }
                            event {
                                click {
                                    cancel()
                                }
                            }
                            Image {
                                attr {
                                    src(
                                        "${DEFAULT_PREFIX}rewardpop_close.png",
                                        false
                                    )
                                    // The icon is absolute, so it does not change the strip's size
                                    // and sits centred by the strip's alignment.
                                    positionAbsolute()
                                    width(this@Reward.scaleForDensity(26f))
                                    height(this@Reward.scaleForDensity(26f))
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * LOCAL_PREFIX marks the default button images as local resources; DEFAULT_PREFIX is put
     * before image names inside body().
     */
    companion object {
        private const val LOCAL_PREFIX = "local:"

        /**
         * Prefix for the popup's own image names; button images in the data already carry their
         * full source ("local:" name or URL), so nothing is put before them.
         */
        private const val DEFAULT_PREFIX = ""
    }
}

/**
 * Adds a Reward popup to the container and applies init to it.
 */
internal fun reward(container: ViewContainer<*, *>, init: Reward.() -> Unit) {
    // Creates a new Reward each call and adds it as a child of the container, running init on it
    // to set attributes and events.
    container.addChild(Reward(), init)
}
