package com.tencent.qqstock.kuikly.pages.mocktrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray;
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject;
import com.tencent.kuikly.core.views.TextView;
import com.tencent.qqstock.kuikly.pages.mocktrade.components.Reward;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The mock-trade home page opened by its registered name "MockTradeHomePage": once it appears and
 * the host answers with a logged-in user, it asks the trade server for the practice game with the
 * user's credentials, and a first entry (an amount granted) opens the mock-funds dialog; a
 * returning user sees the week rank's own row and top list.
 */
@RunWith(RobolectricTestRunner.class)
public class MockTradeHomeTest {

    private static int nextPage = 0;

    private String pagerId;
    /** callback ids of the getUserInfoWithCallback calls. */
    private final List<Object> userInfoCalls = new ArrayList<>();
    /** params and callback ids of each httpRequest the page sent to the host. */
    private final List<String> requests = new ArrayList<>();
    private final List<Object> requestCallbacks = new ArrayList<>();

    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    private static void texts(DeclarativeBaseView<?, ?> view, List<String> out) {
        if (view instanceof TextView) {
            Object text = ((TextView) view).getViewAttr().getProp("text");
            if (text != null) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                texts(child, out);
            }
        }
    }

    private List<String> pageTexts() {
        List<String> out = new ArrayList<>();
        texts((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId), out);
        return out;
    }

    private static DeclarativeBaseView<?, ?> firstClickableIn(DeclarativeBaseView<?, ?> view, boolean inReward) {
        inReward |= view instanceof Reward;
        if (inReward && view.getViewEvent().handlerOf("click") != null) {
            return view;
        }
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                DeclarativeBaseView<?, ?> found = firstClickableIn(child, inReward);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private int gameIdRequest() {
        for (int i = 0; i < requests.size(); i++) {
            String url = new JSONObject(requests.get(i)).optString("url");
            if (url.contains("/stockgame.fcgi?") && url.endsWith("&action=10")) {
                return i;
            }
        }
        return -1;
    }

    private int requestTo(String path) {
        for (int i = 0; i < requests.size(); i++) {
            if (new JSONObject(requests.get(i)).optString("url").contains(path)) {
                return i;
            }
        }
        return -1;
    }

    /** The trade server's answer to the game-id request, with the given amount and agreement flag. */
    private static JSONObject gameAnswer(String amount, String signAgreement) {
        JSONObject game = new JSONObject();
        game.put("retcode", 0);
        game.put("pratice_game_id", "g1");
        game.put("amount", amount);
        game.put("sign_agreement", signAgreement);
        return game;
    }

    private void answer(int request, JSONObject data) {
        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        answer.put("data", data.toString());
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, requestCallbacks.get(request),
                answer.toString(), null, null, null);
    }

    /** Opens the page by its registered name, shows it and answers the host's user-info calls. */
    private void openAsLoggedInUser() {
        pagerId = "mock_trade_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD) {
                if ("KuiklyBridgeLoginModule".equals(arg1) && "getUserInfoWithCallback".equals(arg2)) {
                    userInfoCalls.add(arg4);
                } else if ("KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)) {
                    requests.add((String) arg3);
                    requestCallbacks.add(arg4);
                }
            }
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("MockTradeHomePage", MockTradeHome::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "MockTradeHomePage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{}}",
                null, null, null);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "viewDidAppear", "{}",
                null, null, null);

        JSONObject user = new JSONObject();
        user.put("type", "10001");
        user.put("nickName", "n");
        user.put("openid", "o1");
        user.put("fskey", "k1");
        for (Object cb : new ArrayList<>(userInfoCalls)) {
            BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, cb, user.toString(),
                    null, null, null);
        }
    }

    @Test
    public void aLoggedInFirstEntryAsksForTheGameAndOpensTheFundsDialog() {
        openAsLoggedInUser();

        int game = gameIdRequest();
        assertTrue("no game id request in " + requests, game >= 0);
        JSONObject sent = new JSONObject(requests.get(game));
        assertEquals("GET", sent.optString("method"));
        assertTrue(sent.optString("url"), sent.optString("url").contains("qluin=o1"));
        assertTrue(sent.optString("url"), sent.optString("url").contains("qlskey=k1"));
        assertTrue(!pageTexts().contains("恭喜获得"));

        answer(game, gameAnswer("500", "1"));

        List<String> texts = pageTexts();
        assertTrue(texts.toString(), texts.contains("恭喜获得"));
        assertTrue(texts.toString(), texts.contains("模拟炒股资金"));
    }

    /**
     * A returning user (no amount granted, agreement signed) sees the week rank's container: the
     * user's own row from the rank answer (rank, nickname, weekly yield) above the top list; the
     * red bag of a reward shows what it holds; the share popup shows the share card with the user's yield
     * and rank under the titles.
     */
    @Test
    public void aReturningUserSeesTheirWeekRankRowAndSharesIt() {
        openAsLoggedInUser();
        answer(gameIdRequest(), gameAnswer("0", "1"));

        int rank = requestTo("/activity_rank.fcgi");
        assertTrue("no rank request in " + requests, rank >= 0);
        JSONObject me = new JSONObject();
        me.put("rank", "3");
        me.put("nickname", "me");
        me.put("score", "123456");
        me.put("headimgurl", "");
        JSONObject first = new JSONObject();
        first.put("nickname", "top");
        first.put("score", "500000");
        JSONArray list = new JSONArray();
        list.put(first);
        JSONObject home = new JSONObject();
        home.put("retcode", 0);
        home.put("urank", me);
        home.put("rank_list", list);
        answer(rank, home);

        List<String> texts = pageTexts();
        assertTrue(texts.toString(), texts.contains("周赛榜TOP5"));
        assertTrue(texts.toString(), texts.contains("3"));
        assertTrue(texts.toString(), texts.contains("me"));
        assertTrue(texts.toString(), texts.contains("12.35"));
        assertTrue(texts.toString(), texts.contains("top"));
        // the position tab's empty tips name positions, the entrust tab's entrusts
        assertTrue(texts.toString(), texts.contains("当前暂无持仓"));
        assertTrue(texts.toString(), texts.contains("当前暂无委托"));
        assertTrue(texts.toString(), !texts.contains("当前收益率"));

        // a red-bag reward opens the red bag: under its cover the amount with the wallet hint
        ((MockTradeHome) PagerManager.INSTANCE.getPager(pagerId)).showRewardModal("redbag");
        texts = pageTexts();
        assertTrue(texts.toString(), texts.contains("恭喜你获得") && texts.contains("去微信/QQ-钱包中查看"));

        ((MockTradeHome) PagerManager.INSTANCE.getPager(pagerId)).onShowShare();
        texts = pageTexts();
        assertTrue(texts.toString(), texts.contains("当前收益率"));
        assertTrue(texts.toString(), texts.contains("12.34"));
        assertTrue(texts.toString(), texts.contains("当前排名"));
        assertTrue(texts.toString(), texts.contains("参与A股模拟周赛"));
    }

    /**
     * While the account holds a reset card (here a used one) the board title shows the reset entry, which opens the
     * reset sheet: the reset card's row with its use state, and the card's rules under it.
     */
    @Test
    public void theResetEntryOpensTheResetCardSheet() {
        openAsLoggedInUser();
        answer(gameIdRequest(), gameAnswer("0", "1"));
        int asset = requestTo("/mn_home.fcgi");
        assertTrue("no asset request in " + requests, asset >= 0);
        assertTrue(!pageTexts().contains("重置账户"));
        JSONObject account = new JSONObject();
        account.put("can_reset", "0");
        account.put("reset_end_time", "4102444800");
        JSONObject assetData = new JSONObject();
        assetData.put("retcode", 0);
        assetData.put("account_info", account);
        answer(asset, assetData);
        assertTrue(pageTexts().toString(), pageTexts().contains("重置账户"));
        assertTrue(!pageTexts().contains("重置卡（单次）"));

        ((MockTradeHome) PagerManager.INSTANCE.getPager(pagerId)).handleResetEntryClick();
        List<String> texts = pageTexts();
        assertTrue(texts.toString(), texts.contains("重置账户"));
        assertTrue(texts.toString(), texts.contains("重置卡（单次）"));
        assertTrue(texts.toString(), texts.contains("已使用"));
        assertTrue(texts.toString(), texts.contains("重置后不可参与当前周周赛排行"));
    }

    /** The coin reward popup's first button, share, opens the share popup. */
    @Test
    public void theRewardPopupsShareButtonOpensTheSharePopup() {
        openAsLoggedInUser();
        MockTradeHome home = (MockTradeHome) PagerManager.INSTANCE.getPager(pagerId);
        home.setRewardData(new JSONObject("{\"coin_reward_value\":\"100\"}"));
        home.showRewardModal("coin");
        assertTrue(!pageTexts().contains("当前收益率"));

        firstClickableIn(home, false).getViewEvent().onFireEvent("click", null);
        assertTrue(pageTexts().toString(), pageTexts().contains("当前收益率"));
    }

    /** A sign-agreement request that the server refuses leaves the agreement dialog open. */
    @Test
    public void aRefusedAgreementSigningKeepsTheAgreementDialog() {
        openAsLoggedInUser();
        answer(gameIdRequest(), gameAnswer("0", "0"));
        MockTradeHome home = (MockTradeHome) PagerManager.INSTANCE.getPager(pagerId);
        assertTrue(home.getShowAgreementModal());

        home.signAgreement();
        JSONObject refused = new JSONObject();
        refused.put("retcode", 1);
        refused.put("retmsg", "busy");
        int sign = requests.size() - 1;
        assertTrue(requests.get(sign), new JSONObject(requests.get(sign)).optString("url").endsWith("&action=11"));
        answer(sign, refused);
        assertTrue(home.getShowAgreementModal());
    }
}
