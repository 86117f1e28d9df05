/*
 * Drives the background setting page through the bridge singletons alone: open() creates it under
 * a fresh pager id, with a native bridge delegate that logs each module call and keeps the
 * callback id of the storage read. Each test then fires that callback with a stored key so the
 * page can build. Views are found by walking the pager's view tree, and clicks are fired on them
 * directly. The outcome is read back from the logged putItem and closePage calls, and closePage()
 * destroys the instance after each test.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting;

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
import com.tencent.qqstock.kuikly.pages.usercenterbgsetting.component.BgCard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The header background setting page opened by its registered name "UserCenterBgSetting": the
 * stored background key picks the banner and the selected card of the page's card grid, going back
 * through the navigator stores the chosen key and closes the page, and a tapped card is the key the
 * confirm button stores.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterBgSettingTest {

    /**
     * Bumped on each open so every test gets its own pager id, because the managers are singletons
     * shared by the whole run.
     */
    private static int nextPage = 0;

    /**
     * Set by open(), which both tests call first; closePage destroys whichever instance it names.
     */
    private String pagerId;
    /** module/method and params of each call the page made to the host. */
    private final List<String> calls = new ArrayList<>();
    /**
     * The callback id the page passed with its KuiklyStorageModule getItem call; firing it answers
     * that read, with the stored key under value.data.
     */
    private Object storedKeyCallback;

    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Pre-order, depth-first walk that adds every ImageView at or below view, so out lists images
     * in tree order and the first one is the banner checked by the first test.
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
     * The same walk as images but for any type; type.isInstance also matches subclasses.
     */
    private static <T> void collect(DeclarativeBaseView<?, ?> view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                collect(child, type, out);
            }
        }
    }

    /**
     * Starts from the pager root, so only views attached to the page are found.
     */
    private <T> List<T> inPage(Class<T> type) {
        List<T> out = new ArrayList<>();
        collect((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId), type, out);
        return out;
    }

    private void open() {
        // Pre-increment, so the first id is bg_setting_1.
        pagerId = "bg_setting_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            // Only module calls are logged, as module/method followed by the params argument;
            // other bridge traffic is ignored.
            if (methodId == NativeBridge.CALL_MODULE_METHOD) {
                calls.add(arg1 + "/" + arg2 + " " + arg3);
                // arg4 of the getItem call is kept as the callback to fire later; a second getItem
                // would replace it.
                if ("KuiklyStorageModule".equals(arg1) && "getItem".equals(arg2)) {
                    storedKeyCallback = arg4;
                }
            }
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        // Registers the page class under the name that CREATE_INSTANCE passes on the next call.
        BridgeManager.INSTANCE.registerPageRouter("UserCenterBgSetting", UserCenterBgSetting::new);
        // Creation params give a 375 by 700 root on android and an empty page param.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "UserCenterBgSetting",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{}}",
                null, null, null);
        // The page must ask storage for the saved key while it is being created; otherwise the
        // tests have no way to feed it one.
        assertNotNull(storedKeyCallback);
    }

    /**
     * Returns the last putItem logged, so a later write wins; null when the page stored nothing.
     */
    private String storedKey() {
        String stored = null;
        for (String call : calls) {
            if (call.startsWith("KuiklyStorageModule/putItem ")) {
                stored = call;
            }
        }
        return stored;
    }

    private static String src(ImageView image) {
        // String.valueOf turns a missing src into "null", so the endsWith checks fail instead of
        // throwing.
        return String.valueOf(image.getViewAttr().getProp("src"));
    }

    @Test
    public void theStoredKeyPicksTheBannerAndBackStoresItAndCloses() {
        open();
        // Answers the stored-key read with "gold" before the view tree is inspected.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, storedKeyCallback,
                "{\"value\":{\"data\":\"gold\"}}", null, null, null);

        List<ImageView> images = new ArrayList<>();
        images((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId), images);
        // The message argument shows the actual src when the check fails.
        assertTrue(src(images.get(0)), src(images.get(0)).endsWith("/gold.png"));

        // The card grid: three cards in the first row, the gold one in the second, gold selected.
        List<BgCard> cards = inPage(BgCard.class);
        assertEquals(4, cards.size());
        for (BgCard card : cards) {
            // Exactly one card is selected: the one whose index is 3.
            assertEquals(card.getAttr().getIndex() == 3, card.getAttr().getCardSelected());
        }
        boolean title = false;
        for (TextView text : inPage(TextView.class)) {
            // |= keeps the flag set once any TextView carries the title text.
            title |= "自选股专属".equals(String.valueOf(text.getViewAttr().getProp("text")));
        }
        assertTrue(title);

        ImageView back = null;
        // Keeps the last image whose src ends in back.png.
        for (ImageView image : images) {
            if (src(image).endsWith("back.png")) {
                back = image;
            }
        }
        assertNotNull(back);
        // The click handler sits on the back image's parent, so the event is fired there.
        back.getParent().getViewEvent().onFireEvent("click", null);

        String stored = storedKey();
        int closes = 0;
        for (String call : calls) {
            if (call.startsWith("KuiklyBridgeRouterModule/closePage")) {
                closes++;
            }
        }
        assertNotNull(stored);
        // The stored put carries both the storage key name and the picked key.
        assertTrue(stored, stored.contains("usercenter_bg_key") && stored.contains("gold"));
        // Exactly one closePage call: going back closes the page once.
        assertEquals(1, closes);
    }

    @Test
    public void aTappedCardIsTheKeyTheConfirmButtonStores() {
        open();
        // Starting from "simple" makes sure red is not preselected.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, storedKeyCallback,
                "{\"value\":{\"data\":\"simple\"}}", null, null, null);
        BgCard red = null;
        for (BgCard card : inPage(BgCard.class)) {
            if ("red".equals(card.getAttr().getConfig().getKey())) {
                red = card;
            }
        }
        assertNotNull(red);
        assertTrue(!red.getAttr().getCardSelected());
        ((ViewContainer<?, ?>) red).getChildren().get(0).getViewEvent().onFireEvent("click", null);
        // The click was fired on the card's first child, which holds the tap handler, and it
        // changes the selection before any confirm.
        assertTrue(red.getAttr().getCardSelected());

        TextView confirm = null;
        for (TextView text : inPage(TextView.class)) {
            if ("确定".equals(String.valueOf(text.getViewAttr().getProp("text")))) {
                confirm = text;
            }
        }
        assertNotNull(confirm);
        // As with back, the click is fired on the label's parent.
        confirm.getParent().getViewEvent().onFireEvent("click", null);
        String stored = storedKey();
        assertNotNull(stored);
        // The stored key is red, the tapped card, not the stored simple.
        assertTrue(stored, stored.contains("usercenter_bg_key") && stored.contains("red"));
    }
}
