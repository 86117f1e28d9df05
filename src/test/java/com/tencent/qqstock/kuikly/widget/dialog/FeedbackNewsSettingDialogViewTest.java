/*
 * Opens an ObserverList page through the bridge, then attaches a FeedbackNewsSettingDialogView to
 * it by hand, with an action-button handler that records each index. The native bridge delegate
 * logs the first four arguments of every call, so the dialog's reason report can be found as text
 * among them. The test shows the dialog and taps two reasons and confirm through their TextViews.
 * It then checks both the index handed on and the check flags in the report.
 */
package com.tencent.qqstock.kuikly.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.views.TextView;
import com.tencent.qqstock.kuikly.base.BasePager;
import com.tencent.qqstock.kuikly.demo.ObserverListPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The news feedback dialog on an open page: its default content lists the dislike reasons and
 * the cancel/confirm row; confirm reports the picked reasons and hands button index 1 on.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackNewsSettingDialogViewTest {

    /**
     * Gives each test a distinct pager id in the shared singleton managers.
     */
    private static int nextPage = 0;

    private String pagerId;
    private FeedbackNewsSettingDialogView dialog;
    /**
     * One "arg0|arg1|arg2|arg3" entry for every call the page makes to the host, whatever the
     * method id.
     */
    private final List<String> nativeCalls = new ArrayList<>();
    /**
     * Indices the dialog hands to its clickActionButton handler, in click order.
     */
    private final List<Integer> pressedButtons = new ArrayList<>();

    @Before
    public void openPageWithDialog() {
        pagerId = "feedback_dialog_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            nativeCalls.add(arg0 + "|" + arg1 + "|" + arg2 + "|" + arg3);
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("ObserverList", ObserverListPage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "ObserverList",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{}}",
                null, null, null);
        BasePager page = (BasePager) PagerManager.INSTANCE.getPager(pagerId);
        dialog = new FeedbackNewsSettingDialogView();
        // The handler is set before the dialog is attached, so it is in place for the first click.
        dialog.getViewEvent().clickActionButton(params -> {
            pressedButtons.add(params.getButtonIndex());
            return Unit.INSTANCE;
        });
        // Attached with a builder that adds nothing, so the dialog's own content is all it holds.
        page.addChild(dialog, view -> Unit.INSTANCE);
    }

    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Pre-order walk that appends every TextView at or below view to found and returns found for
     * chaining.
     */
    private static List<TextView> texts(DeclarativeBaseView<?, ?> view, List<TextView> found) {
        if (view instanceof TextView) {
            found.add((TextView) view);
        }
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                texts(child, found);
            }
        }
        return found;
    }

    /**
     * Returns the first TextView whose text prop equals shown; if none matches, an AssertionError
     * names the missing text.
     */
    private TextView text(String shown) {
        for (TextView view : texts(dialog, new ArrayList<>())) {
            if (shown.equals(view.getViewAttr().getProp("text"))) {
                return view;
            }
        }
        throw new AssertionError("no text " + shown);
    }

    /**
     * Returns the first logged call that mentions feedback_dlg_reason, so nativeCalls must be
     * cleared before a second report is looked up.
     */
    private String reasonReport() {
        for (String call : nativeCalls) {
            if (call.contains("feedback_dlg_reason")) {
                return call;
            }
        }
        throw new AssertionError("no reason report in " + nativeCalls);
    }

    @Test
    public void confirmReportsPickedReasonsAndPassesButtonOne() {
        // Before showAlert the dialog holds no TextView; the content appears only once it is
        // shown.
        assertTrue(texts(dialog, new ArrayList<>()).isEmpty());

        dialog.getViewAttr().showAlert(true);
        // first and last of the four reasons
        text("内容相似度高").getViewEvent().onFireEvent("click", null);
        text("感觉到打扰").getViewEvent().onFireEvent("click", null);
        // Confirm hands index 1 to the handler, which records it once.
        text("确定").getViewEvent().onFireEvent("click", null);

        assertEquals(List.of(1), pressedButtons);
        String report = reasonReport();
        // Each reason maps to a check flag, "1" when picked and "0" otherwise: picking the first
        // and fourth reasons gives "1" for check1 and check4.
        assertTrue(report, report.contains("\"check1\":\"1\""));
        assertTrue(report, report.contains("\"check2\":\"0\""));
        assertTrue(report, report.contains("\"check3\":\"0\""));
        assertTrue(report, report.contains("\"check4\":\"1\""));

        // the picks were reset: a second confirm reports none
        nativeCalls.clear();
        text("确定").getViewEvent().onFireEvent("click", null);
        // With no picks, no flag in the report reads "1".
        assertFalse(reasonReport().contains("\"1\""));
    }
}
