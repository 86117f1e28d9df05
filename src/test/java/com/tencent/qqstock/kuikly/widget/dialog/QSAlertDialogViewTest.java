/*
 * Builds a QSAlertDialogView on an open ObserverList page through the QSAlertDialog builder,
 * keeping the view in a field and counting button and mask clicks through its event handlers. The
 * tests then toggle showAlert on attr and inspect the tree. Before the dialog is shown there is no
 * ModalView; once shown, the title, message, buttons and a blur layer appear. Hiding waits for the
 * card transition to finish before the modal goes and alertDidExit fires.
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
import com.tencent.kuikly.core.views.BlurView;
import com.tencent.kuikly.core.views.ModalView;
import com.tencent.kuikly.core.views.TextView;
import com.tencent.kuikly.core.views.TransitionType;
import com.tencent.kuikly.core.views.TransitionView;
import com.tencent.kuikly.core.views.compose.ButtonView;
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
 * The alert dialog put on an open page the way its callers build it: title, message and two
 * action buttons from attr, click handlers from event.
 */
@RunWith(RobolectricTestRunner.class)
public class QSAlertDialogViewTest {

    /**
     * Gives each test a distinct pager id within the shared singleton managers.
     */
    private static int nextPage = 0;

    private String pagerId;
    private QSAlertDialogView dialog;
    /**
     * Indices passed to clickActionButton, in click order.
     */
    private final List<Integer> clickedButtons = new ArrayList<>();
    private int maskClicks = 0;

    @Before
    public void openPageWithDialog() {
        pagerId = "alert_dialog_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        // The delegate answers every host call with null and records nothing.
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> null);
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("ObserverList", ObserverListPage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "ObserverList",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{}}",
                null, null, null);
        BasePager page = (BasePager) PagerManager.INSTANCE.getPager(pagerId);
        // The builder puts the dialog on the page and hands it to this lambda, where it is
        // captured for the tests.
        QSAlertDialogViewKt.QSAlertDialog(page, view -> {
            dialog = view;
            view.attr(attr -> {
                attr.title("Delete group?");
                attr.message("Stocks in it are removed too.");
                // Three titles with a blank middle one, so the test can show that a blank title is
                // left out.
                attr.actionButtons("Cancel", " ", "Delete");
                return Unit.INSTANCE;
            });
            view.event(event -> {
                event.clickActionButton(index -> {
                    clickedButtons.add(index);
                    return Unit.INSTANCE;
                });
                // The mask handler only counts; its params are ignored.
                event.clickBackgroundMask(params -> {
                    maskClicks++;
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Pre-order walk that adds every view of the given type at or below view, subclasses included,
     * and returns found.
     */
    private static <T> List<T> find(DeclarativeBaseView<?, ?> view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                find(child, type, found);
            }
        }
        return found;
    }

    @Test
    public void showsTitleMessageAndButtonsAndReportsButtonIndex() {
        // No ModalView exists until showAlert(true).
        assertTrue(find(dialog, ModalView.class, new ArrayList<>()).isEmpty());

        dialog.getViewAttr().showAlert(true);

        List<String> texts = new ArrayList<>();
        for (TextView text : find(dialog, TextView.class, new ArrayList<>())) {
            texts.add((String) text.getViewAttr().getProp("text"));
        }
        assertTrue(texts.contains("Delete group?"));
        assertTrue(texts.contains("Stocks in it are removed too."));
        // the blank title is dropped: two buttons, in a row
        List<ButtonView> buttons = find(dialog, ButtonView.class, new ArrayList<>());
        // Three titles yield two ButtonViews.
        assertEquals(2, buttons.size());
        assertTrue(texts.contains("Cancel"));
        assertTrue(texts.contains("Delete"));
        // off iOS the card lays a blur layer under its content
        assertEquals(1, find(dialog, BlurView.class, new ArrayList<>()).size());

        // The second button is clicked before the first, so the recorded [1, 0] shows the index
        // comes from the button and not from the order of clicks.
        buttons.get(1).getViewEvent().onFireEvent("click", null);
        buttons.get(0).getViewEvent().onFireEvent("click", null);
        assertEquals(List.of(1, 0), clickedButtons);
    }

    @Test
    public void maskClickGoesToMaskHandlerOnly() {
        dialog.getViewAttr().showAlert(true);
        // The first TransitionView in tree order is taken as the mask.
        TransitionView mask = find(dialog, TransitionView.class, new ArrayList<>()).get(0);

        mask.getViewEvent().onFireEvent("click", null);

        assertEquals(1, maskClicks);
        // A mask click reports no button index.
        assertTrue(clickedButtons.isEmpty());
    }

    @Test
    public void hidingKeepsTheDialogUntilTheCardTransitionEndsThenReportsExit() {
        // An array, so the lambda can count into it.
        int[] exits = {0};
        dialog.getViewEvent().alertDidExit(() -> {
            exits[0]++;
            return Unit.INSTANCE;
        });
        dialog.getViewAttr().showAlert(true);
        TransitionView card = null;
        // Keeps the last CUSTOM transition as the card; if none exists, card stays null and the
        // next line throws.
        for (TransitionView transition : find(dialog, TransitionView.class, new ArrayList<>())) {
            if (transition.getType() == TransitionType.CUSTOM) {
                card = transition;
            }
        }
        // transitionFinish is fired with true after showing and with false after hiding.
        card.getViewEvent().onFireEvent("transitionFinish", true);

        dialog.getViewAttr().showAlert(false);
        // After hiding, the modal is still in the tree and no exit has been reported.
        assertFalse(find(dialog, ModalView.class, new ArrayList<>()).isEmpty());
        assertEquals(0, exits[0]);

        card.getViewEvent().onFireEvent("transitionFinish", false);
        // Only the finish with false removes the modal and fires alertDidExit, and it fires once.
        assertTrue(find(dialog, ModalView.class, new ArrayList<>()).isEmpty());
        assertEquals(1, exits[0]);
    }
}
