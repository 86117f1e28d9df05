package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.kuikly.core.views.ImageView
import com.tencent.kuikly.core.views.ModalAttr
import com.tencent.kuikly.core.views.TextView
import com.tencent.kuikly.core.views.compose.SliderPageAttr
import com.tencent.kuikly.core.views.compose.SliderPageView
import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.UserCenterSeparator

/*
 * The joining pieces the market list's body (MarketListModal, MarketListModalBody, MarketListBodyDiv,
 * the slider and its pages, MarketNavSection and its rows) calls, under the names they call them by;
 * each is the tree's piece that does that job.
 */

/** The modal: the full page width and window height. */
internal fun MarketListModalAttr(list: UserCenterMarketList): (ModalAttr) -> Unit = MarketListContainerAttr(list)

/** The dimmed layer under the list: fills the modal, holds the list at its bottom, and closes it on a tap. */
internal fun MarketListModalBodyAttr(list: UserCenterMarketList): (DivAttr) -> Unit = MarketWrapperAttr(list)

internal fun MarketListModalBodyEvent(list: UserCenterMarketList): (DivEvent) -> Unit = MarketViewEvent(list)

/** The list itself: rounded top corners on the content colour; a tap on it does not reach the layer. */
internal fun MarketListBodyDivAttr(list: UserCenterMarketList): (DivAttr) -> Unit = MarketListAttr(list)

internal val MarketListBodyDivEvent: (DivEvent) -> Unit = EmptyClickEvent

/** The list's head: the close button, then the row of market tabs. */
internal fun MarketListBodyDivContentA(list: UserCenterMarketList): (DivView) -> Unit = MarketViewConfig(list)

internal fun MarketListBodyDivContentB(list: UserCenterMarketList): (DivView) -> Unit = NavListView(list)

/** The slider of market pages while there are tabs. */
internal fun MarketListBodyCondition(list: UserCenterMarketList): () -> Boolean = HasNavsCondition(list)

internal fun MarketListSliderRef(list: UserCenterMarketList): (ViewRef<SliderPageView>) -> Unit = SwiperRefSetter(list)

internal fun MarketListSliderAttr(list: UserCenterMarketList): (SliderPageAttr) -> Unit = SliderPageBlock(list)

internal fun MarketListSliderEventCallback(list: UserCenterMarketList): (Any?) -> Unit = TabClickHandler(list)

/* One market page (SliderItemBuilder): its brokers while the tab has any, else the empty state. */

internal fun SliderItemCondition(nav: MarketNavItem): () -> Boolean = NavHasItemsCondition(nav)

internal fun SliderItemBody(nav: MarketNavItem, ctx: UserCenterMarketList): (ConditionView) -> Unit =
    MarketNavSection(ctx, nav)

/* The page's column and its rows (MarketNavSection). */

internal val navItemAttr: (DivAttr) -> Unit = ColumnFlexAttr

internal val navSeparatorConfig: (UserCenterSeparator) -> Unit = SeparatorBlock

internal fun marketItemAttr(marketList: UserCenterMarketList): (DivAttr) -> Unit = ColumnDirectionAttr

/** An HS broker that opens directly: its row with the description (MarketItemRow). */
internal fun jumpCondition(market: String, needJumpWzq: Int): () -> Boolean = IsHsWithoutJumpCondition(market, needJumpWzq)

internal fun jumpBranch(
    marketList: UserCenterMarketList,
    index: Int,
    newLogo: String,
    itemName: String,
    itemDesc: String,
): (ConditionView) -> Unit = MarketItemCondition(marketList, index, newLogo, itemName, itemDesc)

/** An HS broker used through the WeChat version: the taller row with its go-there button (ItemLogoRow). */
internal fun elseCondition(market: String, needJumpWzq: Int): () -> Boolean = NeedJumpWzqCheck(market, needJumpWzq)

internal fun elseBranch(marketList: UserCenterMarketList, newLogo: String, itemName: String, index: Int): (ConditionView) -> Unit =
    ItemLogoBranch(marketList, newLogo, itemName, index)

/** An HK broker: its logo and name, opening the HK broker. */
internal fun traderCondition(market: String): () -> Boolean = IsHkMarket(market)

internal fun traderRowAttr(marketList: UserCenterMarketList): (DivAttr) -> Unit = ItemRowLayout(marketList)

internal fun traderRowEvent(marketList: UserCenterMarketList, index: Int): (DivEvent) -> Unit = HkBrokerEvent(marketList, index)

internal fun traderLogoView(traderLogo: String, marketList: UserCenterMarketList, traderName: String): (DivView) -> Unit =
    BrokerRow(traderLogo, marketList, traderName)

/* The HS rows' parts (MarketItemRow, ItemRowContent, ItemLogoRow, ItemRow, ItemTextBuilder, LogoItemBuilder). */

internal fun MarketItemRowEvent(marketList: UserCenterMarketList, itemIndex: Int): (DivEvent) -> Unit =
    MarketItemEvent(marketList, itemIndex)

internal fun ListLogoImageAttr(marketList: UserCenterMarketList, newLogo: String): (ImageAttr) -> Unit =
    MarketLogoAttr(marketList, newLogo)

internal fun ItemLogoAttr(ctx: UserCenterMarketList): (DivAttr) -> Unit = RowHeightAttr(ctx)

internal val ItemLogoEvent: (DivEvent) -> Unit = EmptyClickEvent

internal fun ItemLogoImage(ctx: UserCenterMarketList, newLogo: String): (DivView) -> Unit = LogoItemBuilder(ctx, newLogo)

internal fun LogoItemAttr(list: UserCenterMarketList): (DivAttr) -> Unit = IconBoxAttr(list)

internal fun LogoImageBuilder(list: UserCenterMarketList, newLogo: String): (ImageView) -> Unit = LogoImage(list, newLogo)

internal val ItemRowStyle: (DivAttr) -> Unit = ItemRowAttr

internal fun ItemNameView(itemName: String, ctx: UserCenterMarketList): (DivView) -> Unit = ItemRowBuilder(itemName, ctx)

internal fun ItemTextAttr(ctx: UserCenterMarketList): (DivAttr) -> Unit = ButtonAttr(ctx)

internal fun ItemTextEvent(ctx: UserCenterMarketList, itemIndex: Int): (DivEvent) -> Unit = ButtonEventBuilder(ctx, itemIndex)

internal fun ItemTextContent(ctx: UserCenterMarketList): (TextView) -> Unit = ButtonTextBuilder(ctx)
