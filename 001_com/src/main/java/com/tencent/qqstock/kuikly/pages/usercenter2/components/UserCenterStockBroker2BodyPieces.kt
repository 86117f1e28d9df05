package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.layout.Frame
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.ImageView
import com.tencent.kuikly.core.views.ScrollerAttr
import com.tencent.kuikly.core.views.ScrollerEvent
import com.tencent.kuikly.core.views.ScrollerView

/*
 * The joining pieces the broker card's scroller content UserCenterStockBroker2Body and the fund row
 * call, under the names they call them by; each is the tree's piece that does that job.
 */

/** The scroller content's row: the bound brokers' cards side by side. */
internal fun bodyAttrBlock(broker: UserCenterStockBroker2): (DivAttr) -> Unit = BrokerItemPaddingAttr(broker)

internal fun loopCount(broker: UserCenterStockBroker2): () -> ObservableList<JSONObject> =
    BindingBrokerListGetter(broker)

/** One bound broker's asset card. */
internal fun loopItem(broker: UserCenterStockBroker2, item: JSONObject): (DivView) -> Unit =
    AssetViewBuilder(broker, item)

/** The fund card with its assets: the fund is shown, named, and needs no grant. */
internal fun fundAssetCardCondition(broker: UserCenterStockBroker2): () -> Boolean = { FundVisibilityCheck(broker) }

internal fun eventBlock(broker: UserCenterStockBroker2): (DivEvent) -> Unit = BrokerFundEvent(broker)

internal fun attrBlock(assetViewSize: Pair<Float, Float>, broker: UserCenterStockBroker2): (DivAttr) -> Unit =
    BrokerAssetAttr(assetViewSize, broker)

internal fun imageBlock(assetViewSize: Pair<Float, Float>): (ImageView) -> Unit = BrokerAssetImage(assetViewSize)

internal fun vifCondition(broker: UserCenterStockBroker2): () -> Boolean = BrokerOhOsCheck(broker)

internal fun vifBlock(broker: UserCenterStockBroker2): (ConditionView) -> Unit = FundSafeAssetCardVifBlock(broker)

internal fun fundSafeAssetElseBlock(broker: UserCenterStockBroker2): (ConditionView) -> Unit = FundSafeAssetViewVelseBlock(broker)

/** The fund card whose assets wait for the user's grant. */
internal fun fundGrantCardCondition(broker: UserCenterStockBroker2): () -> Boolean = BrokerFundVisible(broker)

internal fun fundSafeAssetBlock(broker: UserCenterStockBroker2): (ConditionView) -> Unit = FundSafeAssetBlock(broker)

/** The fund entry while the fund is shown but has no account: the no-asset card. */
internal fun fundShownEmptyCondition(broker: UserCenterStockBroker2): () -> Boolean = FundShownEmptyCondition(broker)

internal fun noAssetBlock(broker: UserCenterStockBroker2): (ConditionView) -> Unit = NoAssetVifBlock(broker)

/** The high-end fund area while it has a link. */
internal fun highEndFundCondition(broker: UserCenterStockBroker2): () -> Boolean = ZhongJinLinkCondition(broker)

internal fun highEndFundBlock(broker: UserCenterStockBroker2): (ConditionView) -> Unit = BrokerFundVif(broker)

/** The add-broker tile while a broker is bound. */
internal fun addBrokerCondition(broker: UserCenterStockBroker2): () -> Any? = HasBindBrokerCondition(broker)

internal fun addBrokerBlock(broker: UserCenterStockBroker2): (ConditionView) -> Unit = BrokerAddStockerVif(broker)

/* The fund row's pieces (FundSafeAssetRowWrapperBlock, FundSafeAssetRowBlock), as the card's fund section's. */

internal fun FundRowEventBlock(ctx: UserCenterStockBroker2): (DivEvent) -> Unit = BrokerFundEvent(ctx)

internal fun FundRowAttrBlock(pair: Pair<Float, Float>, ctx: UserCenterStockBroker2): (DivAttr) -> Unit =
    BrokerAssetAttr(pair, ctx)

internal fun FundRowImageBlock(pair: Pair<Float, Float>): (ImageView) -> Unit = BrokerAssetImage(pair)

internal fun FundRowVisibleBlock(ctx: UserCenterStockBroker2): () -> Boolean = BrokerOhOsCheck(ctx)

/** The high-end fund area's layout callback: records where it lies for its exposure report. */
internal fun BrokerFrameCallback(ctx: UserCenterStockBroker2): (Frame) -> Unit = FrameBlock(ctx)

/* The card's body root BrokerBodyInit and its scroller (BrokerViewScrollerInit, BrokerScrollerInit). */

/** The body: no margin, its overflow clipped; a tap on its blank goes to the card's blankClick. */
internal fun BrokerBodyAttrInit(ctx: UserCenterStockBroker2): (DivAttr) -> Unit = OuterDivAttr(ctx)

internal fun BrokerBodyEventInit(ctx: UserCenterStockBroker2): (DivEvent) -> Unit = BlankClickEvent(ctx)

/** The row that holds the scroller. */
internal val BrokerViewAttrInit: (DivAttr) -> Unit = RowCenterAttr

internal fun BrokerScrollerRefInit(ctx: UserCenterStockBroker2): (ViewRef<out ScrollerView<*, *>>) -> Unit =
    BrokerScrollerRef(ctx)

internal fun BrokerScrollerAttrInit(ctx: UserCenterStockBroker2): (ScrollerAttr) -> Unit = Broker2ScrollerAttr(ctx)

internal fun BrokerScrollerEventInit(ctx: UserCenterStockBroker2): (ScrollerEvent) -> Unit = BrokerScrollerEvent(ctx)

/** The scroller's content: the bound brokers' cards, the fund cards and the entries. */
internal fun BrokerScrollerContainerInit(ctx: UserCenterStockBroker2): (DivView) -> Unit = UserCenterStockBroker2Body(ctx)
