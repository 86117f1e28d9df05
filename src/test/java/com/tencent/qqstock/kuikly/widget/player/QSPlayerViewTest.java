/*
 * Opens an ObserverList page, drives a QSPlayerView both before and after it is added, then reads
 * the calls its RenderView received. play is given while the view is detached and has no
 * RenderView; pause and fullscreen come after the view is added. The recorded call names must come
 * out as those three commands, in the order given, without the stop.
 */
package com.tencent.qqstock.kuikly.widget.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.kuikly.core.base.RenderView;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.qqstock.kuikly.base.BasePager;
import com.tencent.qqstock.kuikly.demo.ObserverListPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

/**
 * The player view as a news list adds it: commands given before the native view exists wait for
 * it, then go to it in order under the player's method names.
 */
@RunWith(RobolectricTestRunner.class)
public class QSPlayerViewTest {

    /**
     * Gives each test a distinct pager id in the shared singletons.
     */
    private static int nextPage = 0;

    private String pagerId;
    private BasePager page;

    @Before
    public void openPage() {
        pagerId = "player_view_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> null);
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("ObserverList", ObserverListPage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "ObserverList",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{}}",
                null, null, null);
        page = (BasePager) PagerManager.INSTANCE.getPager(pagerId);
    }

    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    @Test
    public void commandsBeforeTheNativeViewWaitThenRunInOrder() {
        QSPlayerView player = new QSPlayerView();
        // The view is detached here, so play has no native view to reach yet and has to wait.
        player.play();
        // The stop task does not wait: before the native view exists it is dropped.
        new QSPlayerViewStopTask(player).invoke();
        // There is no RenderView until the view joins a page.
        assertNull(player.getRenderView());

        // Once added, the view has a RenderView, and the waiting play reaches it before the later
        // calls.
        page.addChild(player, view -> Unit.INSTANCE);
        player.pause();
        player.enterFullScreen();

        RenderView renderView = player.getRenderView();
        assertEquals("QSPlayerView", renderView.getViewName());
        List<String> methods = new ArrayList<>();
        // Only the first member of each pair, the method name, is compared.
        for (Pair<String, String> call : renderView.getCalls()) {
            methods.add(call.getFirst());
        }
        // player_play comes first, showing the early play waited; the dropped stop is absent, and
        // enterFullScreen goes out as fullScreen.
        assertEquals(java.util.Arrays.asList("player_play", "player_pause", "fullScreen"), methods);
    }
}
