/*
 * Drives the user-centre page under Robolectric through Kuikly's bridge, with no real host behind
 * it. `open` registers a NativeBridge whose delegate records every module call and its callback
 * id, then creates the page. Each test then plays the host: it fires those callbacks by hand, in
 * the order the page asks for them, and walks the live view tree to count components, read texts
 * and image sources, and fire clicks. The shared state is `pagerId`, the callback map and the call
 * log; `closePage` destroys the page after every test.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.views.ImageView;
import com.tencent.kuikly.core.views.TextView;
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject;
import com.tencent.qqstock.kuikly.common.QSSafeAssetView;
import com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset.NoAsset;
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterBrokerComplianceDialog;
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterBubbleTip;
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterChangeTheme;
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterLoginHeader;
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterMarketList;
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterStockBroker2;
import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.UserCenterMyWelfareTipsItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user centre opened by its registered name "UserCenter2Page": the system info the host
 * answers starts the user-info and background-key loads, and a signed-in user's answer brings in
 * the header banner drawn from the stored background key, and the login header above the broker
 * section in the page's scroller; the login header builds from its pieces (nickname, fans and
 * following rows, the four stat columns), a tap on the nickname is reported, and a tap on the
 * header's background opens the theme panel. The page root is the tree's UserCenterViewInit: the
 * header coins worth a withdrawal show its bubble tip until the tip is closed. A signed-out user's
 * welfare card shows the daily tasks' sign-in prompt over the task images. The broker card builds
 * from the tree's body root BrokerBodyInit: under its title row, the scroller's UserCenterStockBroker2Body
 * shows the open-account and HS login entries while no broker is bound, then the bound broker's asset
 * card and the add-broker tile; the title row's manage entry turns into the finish button. The open-account list (the
 * market list's body from its pieces: the tabs, one page of rows per market) asks for the compliance
 * agreement before a broker that needs it, and agreeing stores it and goes on to the broker.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenter2Test {

    /**
     * Bumped by every `open`, so each test's page gets its own pager id within one run of the
     * class.
     */
    private static int nextPage = 0;

    /**
     * Set by `open`; every tree walk, callback firing and the teardown address the page through
     * it.
     */
    private String pagerId;
    /** Callback id of each module/method the page called, with the bg-key read under its own name. */
    private final Map<String, Object> callbacks = new HashMap<>();
    /** module/method and params of each call the page made to the host. */
    private final List<String> calls = new ArrayList<>();

    /**
     * Destroys the instance after each test, so pages built by earlier tests do not linger in
     * PagerManager.
     */
    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Pre-order walk that collects the view itself and every ImageView below it. It only reaches
     * views currently attached through `getChildren`, so removed popups are not seen.
     */
    private static void images(DeclarativeBaseView<?, ?> view, List<ImageView> out) {
        if (view instanceof ImageView) {
            out.add((ImageView) view);
        }
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                images(child, out);
            }
        }
    }

    /**
     * Counts the view plus every descendant that is an instance of `type`, subclasses included.
     * For example, an unbound broker card holding two NoAsset entries yields 2.
     */
    private static int count(DeclarativeBaseView<?, ?> view, Class<?> type) {
        int n = type.isInstance(view) ? 1 : 0;
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                n += count(child, type);
            }
        }
        return n;
    }

    /**
     * The pager itself is the root container, so this counts over the whole page.
     */
    private int inPage(Class<?> type) {
        return count((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId), type);
    }

    /**
     * Banner images are picked out only by a src containing the banner path. `String.valueOf`
     * turns a missing src into "null", which never matches, so such images are skipped rather than
     * failing the walk.
     */
    private List<String> bannerSources() {
        List<ImageView> images = new ArrayList<>();
        images((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId), images);
        List<String> out = new ArrayList<>();
        for (ImageView image : images) {
            String src = String.valueOf(image.getViewAttr().getProp("src"));
            if (src.contains("/usercenter/banner/")) {
                out.add(src);
            }
        }
        return out;
    }

    /**
     * Same pre-order walk as `images`, but for TextViews. `textsIn` keeps this order, so an index
     * into its strings points at the same TextView here. The broker tests rely on this to map a
     * shown label back to its view.
     */
    private static void texts(DeclarativeBaseView<?, ?> view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                texts(child, out);
            }
        }
    }

    /**
     * Returns the first match in pre-order, or null. The root is tested first, so a view that is
     * itself of `type` returns itself.
     */
    private static DeclarativeBaseView<?, ?> find(DeclarativeBaseView<?, ?> view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                DeclarativeBaseView<?, ?> found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Answers the page's call as the host would, using the callback id last recorded under `key`.
     * The assert fails with the key as its message if the page never made that call. The map holds
     * one id per key, so a repeated call to the same method is answered on its newest callback
     * only.
     */
    private void answer(String key, String data) {
        Object callbackId = callbacks.get(key);
        assertNotNull(key, callbackId);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, callbackId, data, null, null, null);
    }

    /**
     * The bridge must be registered before CREATE_INSTANCE; otherwise the calls the page makes
     * while it builds would go unrecorded.
     */
    private void open() {
        pagerId = "user_center2_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            // Every module call is logged as "module/method params", whether or not it has a
            // callback. Tests search this log for report ids and login calls.
            if (methodId == NativeBridge.CALL_MODULE_METHOD) {
                calls.add(arg1 + "/" + arg2 + " " + arg3);
            }
            // Only calls that carry a callback id are stored. The key is module/method, except
            // that the storage read for the background key and the bound-broker request get their
            // own names. This lets them be answered apart from other calls through the same
            // method. If params held both markers, "hsBound" would win because it is checked
            // second.
            if (methodId == NativeBridge.CALL_MODULE_METHOD && arg4 != null) {
                String key = arg1 + "/" + arg2;
                if (String.valueOf(arg3).contains("usercenter_bg_key")) {
                    key = "bgKey";
                }
                if (String.valueOf(arg3).contains("zt_getbound")) {
                    key = "hsBound";
                }
                callbacks.put(key, arg4);
            }
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        // Registering the router under this name is what lets CREATE_INSTANCE build a UserCenter2,
        // with a 375 by 700 root and empty params.
        BridgeManager.INSTANCE.registerPageRouter("UserCenter2Page", UserCenter2::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "UserCenter2Page",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{}}",
                null, null, null);
    }

    @Test
    public void aSignedInUserGetsTheBannerOfTheStoredBackground() {
        open();
        answer("KuiklyBridgeAppModule/getSystemInfo", "{\"appVersion\":\"10.6.0\",\"globalFontMode\":1,\"channel\":\"1\"}");
        // The background key is answered before any user info.
        answer("bgKey", "{\"value\":{\"data\":\"gold\"}}");
        // A stored key alone gives neither a banner nor the login header; both wait for a
        // signed-in user.
        assertTrue(bannerSources().isEmpty());
        assertEquals(0, inPage(UserCenterLoginHeader.class));

        answer("KuiklyBridgeLoginModule/getUserInfoWithCallback",
                "{\"type\":\"qq\",\"nickName\":\"Ann\",\"gOpenid\":\"g1\",\"openid\":\"o1\"}");
        // After sign-in exactly one banner exists, and its file name comes from the stored key's
        // data: "gold" ends the src in "/gold.png".
        List<String> banners = bannerSources();
        assertEquals(1, banners.size());
        assertTrue(banners.get(0), banners.get(0).endsWith("/gold.png"));
        assertEquals(1, inPage(UserCenterLoginHeader.class));
        assertEquals(1, inPage(UserCenterStockBroker2.class));
    
        // The login header's pieces: the nickname, the fans and following labels, the stat titles.
        DeclarativeBaseView<?, ?> header = find((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId),
                UserCenterLoginHeader.class);
        List<TextView> headerTexts = new ArrayList<>();
        texts(header, headerTexts);
        List<String> shown = new ArrayList<>();
        TextView nickname = null;
        for (TextView text : headerTexts) {
            String value = String.valueOf(text.getViewAttr().getProp("text"));
            shown.add(value);
            // The nickname is found by its text, so a nickname shown in any other form would leave
            // `nickname` null and fail the next assert.
            if ("Ann".equals(value)) {
                nickname = text;
            }
        }
        for (String label : new String[] {"粉丝", "关注", "帖子", "获赞", "被评论", "竞猜胜率"}) {
            assertTrue(shown.toString(), shown.contains(label));
        }
        assertNotNull(shown.toString(), nickname);
        // The click is fired on the nickname's parent, where the handler sits. It counts as
        // reported if any logged call contains the report id.
        nickname.getParent().getViewEvent().onFireEvent("click", null);
        boolean reported = false;
        for (String call : calls) {
            reported |= call.contains("jichu.gerenzhongxin.nickname_click");
        }
        assertTrue(calls.toString(), reported);

        assertEquals(0, inPage(UserCenterChangeTheme.class));
        ((ViewContainer<?, ?>) header).getChildren().get(0).getViewEvent().onFireEvent("click", null);
        assertEquals(1, inPage(UserCenterChangeTheme.class));

        // The page root's bubble tip: coins worth 3 yuan, once the header's coin box is laid out.
        UserCenter2 center = (UserCenter2) PagerManager.INSTANCE.getPager(pagerId);
        assertEquals(0, inPage(UserCenterBubbleTip.class));
        // The tip needs both the welfare data and the header coin box's layout callback; with only
        // the data, no tip is counted.
        center.welfareDataUpdate(new JSONObject("{\"icon_amount\":\"30000\"}"));
        center.onHeaderMoneyLayout();
        assertEquals(1, inPage(UserCenterBubbleTip.class));
        List<TextView> tipTexts = new ArrayList<>();
        texts(find(center, UserCenterBubbleTip.class), tipTexts);
        boolean tipShown = false;
        for (TextView text : tipTexts) {
            tipShown |= "可立即提现3元".equals(String.valueOf(text.getViewAttr().getProp("text")));
        }
        assertTrue(tipShown);
        // Closing removes the tip from the tree, so the count falls back to 0 instead of the tip
        // merely being hidden.
        center.onHeaderTipsClose();
        assertEquals(0, inPage(UserCenterBubbleTip.class));
    }

    @Test
    public void aSignedOutUserIsAskedToSignInForTheDailyTasks() {
        open();
        answer("KuiklyBridgeAppModule/getSystemInfo", "{\"appVersion\":\"10.6.0\",\"globalFontMode\":1,\"channel\":\"1\"}");
        // A user-info answer of type "none" is treated as signed out.
        answer("KuiklyBridgeLoginModule/getUserInfoWithCallback", "{\"type\":\"none\"}");

        // The welfare card's tips row (its pieces): the prompt over the task images, and its tap.
        DeclarativeBaseView<?, ?> row = find((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId),
                UserCenterMyWelfareTipsItem.class);
        assertNotNull(row);
        List<TextView> rowTexts = new ArrayList<>();
        texts(row, rowTexts);
        TextView prompt = null;
        List<String> shown = new ArrayList<>();
        for (TextView text : rowTexts) {
            String value = String.valueOf(text.getViewAttr().getProp("text"));
            shown.add(value);
            if ("登录后完成每日任务领取金币".equals(value)) {
                prompt = text;
            }
        }
        assertNotNull(shown.toString(), prompt);
        assertTrue(shown.toString(), shown.contains("去登录"));
        List<ImageView> rowImages = new ArrayList<>();
        images(row, rowImages);
        // The tips row holds exactly three images.
        assertEquals(3, rowImages.size());

        // Clearing the log first means only calls made by the tap below are searched; login is
        // detected by the method-name prefix.
        calls.clear();
        prompt.getParent().getViewEvent().onFireEvent("click", null);
        boolean login = false;
        for (String call : calls) {
            login |= call.startsWith("KuiklyBridgeLoginModule/login");
        }
        assertTrue(calls.toString(), login);
    }

    /**
     * Texts of every TextView under the view, in the same pre-order as `texts`; a missing text
     * becomes "null".
     */
    private List<String> textsIn(DeclarativeBaseView<?, ?> view) {
        List<TextView> found = new ArrayList<>();
        texts(view, found);
        List<String> out = new ArrayList<>();
        for (TextView text : found) {
            out.add(String.valueOf(text.getViewAttr().getProp("text")));
        }
        return out;
    }

    @Test
    public void theBrokerCardShowsTheEntriesUntilABrokerIsBound() {
        open();
        answer("KuiklyBridgeAppModule/getSystemInfo", "{\"appVersion\":\"10.6.0\",\"globalFontMode\":1,\"channel\":\"1\"}");
        answer("KuiklyBridgeLoginModule/getUserInfoWithCallback",
                "{\"type\":\"qq\",\"nickName\":\"Ann\",\"gOpenid\":\"g1\",\"openid\":\"o1\"}");
        DeclarativeBaseView<?, ?> card = find((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId),
                UserCenterStockBroker2.class);
        assertNotNull(card);
        // With no broker bound, the card shows two NoAsset entries and no asset card.
        assertEquals(2, count(card, NoAsset.class));
        List<String> shown = textsIn(card);
        assertTrue(shown.toString(), shown.contains("在线开户") && shown.contains("沪深"));
        assertEquals(0, count(card, QSSafeAssetView.class));

        // The host's answer is an envelope whose data field is itself a JSON string, escaped
        // inside, holding one bound broker. After it is fired, both entries leave the card and one
        // QSSafeAssetView takes their place.
        answer("hsBound", "{\"success\":1,\"data\":\"{\\\"has_bind\\\":[{\\\"dealer_code\\\":\\\"10100\\\",\\\"name\\\":\\\"Z\\\"}]}\"}");
        assertEquals(0, count(card, NoAsset.class));
        assertEquals(1, count(card, QSSafeAssetView.class));
        List<ImageView> cardImages = new ArrayList<>();
        images(card, cardImages);
        boolean addTile = false;
        for (ImageView image : cardImages) {
            // The add-broker tile is recognised only by its image path.
            addTile |= String.valueOf(image.getViewAttr().getProp("src")).contains("addstockborker");
        }
        assertTrue(addTile);

        // The card's title row (BrokerBodyInit's child block): the manage entry turns into the finish button.
        shown = textsIn(card);
        assertTrue(shown.toString(), shown.contains("资产账户") && shown.contains("管理") && shown.contains("立即开户"));
        assertTrue(shown.toString(), !shown.contains("完成"));
        List<TextView> cardTexts = new ArrayList<>();
        texts(card, cardTexts);
        // Relies on the shared pre-order: the label's index in `textsIn` is the index of its
        // TextView in `cardTexts`.
        cardTexts.get(shown.indexOf("管理")).getViewEvent().onFireEvent("click", null);
        shown = textsIn(card);
        // After the click the manage label is gone and the finish label has taken its place.
        assertTrue(shown.toString(), shown.contains("完成") && !shown.contains("管理"));
    }

    @Test
    public void theOpenAccountListAsksForTheComplianceAgreementBeforeItsBroker() {
        open();
        answer("KuiklyBridgeAppModule/getSystemInfo", "{\"appVersion\":\"10.6.0\",\"globalFontMode\":1,\"channel\":\"1\"}");
        answer("KuiklyBridgeLoginModule/getUserInfoWithCallback",
                "{\"type\":\"qq\",\"nickName\":\"Ann\",\"gOpenid\":\"g1\",\"openid\":\"o1\"}");
        UserCenter2 center = (UserCenter2) PagerManager.INSTANCE.getPager(pagerId);
        DeclarativeBaseView<?, ?> list = find(center, UserCenterMarketList.class);
        assertNotNull(list);
        // Before any open-account data arrives, the market list renders no text at all.
        assertTrue(textsIn(list).isEmpty());

        // Fed directly through `kaihu`: two HS brokers (one with `need_jump_wzq` 0 and a desc, one
        // with 1) and one HK broker.
        center.kaihu(new JSONObject("{\"show_hk_tab\":true,\"hs_can_bind\":["
                + "{\"dealer_code\":\"12800\",\"name\":\"A证券\",\"market\":\"hs\",\"need_jump_wzq\":0,\"desc\":\"极速开户\"},"
                + "{\"dealer_code\":\"10100\",\"name\":\"B证券\",\"market\":\"hs\",\"need_jump_wzq\":1}],"
                + "\"hk_market_list\":[{\"market\":\"hk\",\"traderID\":\"F\",\"traderName\":\"富途证券\"}]}"));
        List<TextView> rows = new ArrayList<>();
        texts(list, rows);
        List<String> shown = textsIn(list);
        for (String text : new String[] {"沪深开户", "港股开户", "A证券", "极速开户", "B证券", "立即前往", "新兴互联网特色持牌券商"}) {
            assertTrue(shown.toString(), shown.contains(text));
        }
        assertEquals(0, inPage(UserCenterBrokerComplianceDialog.class));

        TextView broker = rows.get(shown.indexOf("A证券"));
        // The click goes two levels above the broker's name text, onto the row. The page then
        // reads a stored item, and an empty answer makes it show the compliance dialog.
        broker.getParent().getParent().getViewEvent().onFireEvent("click", null);
        answer("KuiklyStorageModule/getGlobalItem", "{}");
        assertEquals(1, inPage(UserCenterBrokerComplianceDialog.class));

        // The log is cleared so the checks below see only what agreeing triggers.
        calls.clear();
        List<TextView> dialogTexts = new ArrayList<>();
        texts(find(center, UserCenterBrokerComplianceDialog.class), dialogTexts);
        // Every TextView reading the agree label is clicked; the dialog is looked up again, so the
        // loop works on the dialog currently shown.
        for (TextView text : dialogTexts) {
            if ("同意".equals(String.valueOf(text.getViewAttr().getProp("text")))) {
                text.getViewEvent().onFireEvent("click", null);
            }
        }
        assertEquals(0, inPage(UserCenterBrokerComplianceDialog.class));
        String made = calls.toString();
        // Agreeing stores a key carrying the dealer code 12800, reports the confirm click, and
        // then goes on through the login module toward the broker.
        assertTrue(made, made.contains("apply_compliance_agree_12800") && made.contains("compliance_confirm_click"));
        assertTrue(made, made.contains("KuiklyBridgeLoginModule/"));
    }
}
