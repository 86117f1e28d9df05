/*
 * Creates a ChartPage with no native bridge registered and walks its view tree by position. The
 * pager's first child is the safe area: its child 0 is the refresh button and child 1 the chart.
 * The chart's child 0 is the canvas and child 1 the label container. One test clicks the button
 * and compares label texts; the other sends a LAYOUT_VIEW frame to the canvas and reads a label's
 * left and width. Any change to child order in ChartPage breaks these index lookups.
 */
package com.tencent.qqstock.kuikly.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.base.event.ClickParams;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.views.CanvasView;
import com.tencent.kuikly.core.views.compose.ButtonView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The chart demo page: its labels follow the observable point list and the bar width the canvas
 * measures.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartPageTest {

    /**
     * Static so each test gets a new pager id, chart_1, chart_2 and so on.
     */
    private static int nextPage = 0;
    private String pagerId;

    @Before
    public void openPage() {
        pagerId = "chart_" + (++nextPage);
        BridgeManager.INSTANCE.registerPageRouter("ChartPage", ChartPage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "ChartPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\"}", null, null, null);
    }

    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    private ViewContainer<?, ?> safeArea() {
        return (ViewContainer<?, ?>) ((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId)).getChildren().get(0);
    }

    private ViewContainer<?, ?> chart() {
        return (ViewContainer<?, ?>) safeArea().getChildren().get(1);
    }

    private List<DeclarativeBaseView<?, ?>> labels() {
        // Copies the children into a new list, so a list taken before the refresh keeps its labels
        // after the page rebuilds them.
        return new ArrayList<>(((ViewContainer<?, ?>) chart().getChildren().get(1)).getChildren());
    }

    private List<Object> labelTexts() {
        List<Object> texts = new ArrayList<>();
        for (DeclarativeBaseView<?, ?> label : labels()) {
            // Texts are collected in child order, and the lists are compared whole, so order
            // matters.
            texts.add(label.getViewAttr().getProp("text"));
        }
        return texts;
    }

    @Test
    public void refreshRebuildsLabelsFromNewPoints() {
        assertEquals(20, labels().size());
        List<Object> before = labelTexts();

        ButtonView refresh = (ButtonView) safeArea().getChildren().get(0);
        // onFireEvent returns true only if the click reached a handler, which the test requires.
        assertTrue(refresh.getEvent().onFireEvent("click", new ClickParams(1f, 1f, null)));

        assertEquals(20, labels().size());
        // Only requires that some text differs, not any particular value.
        assertNotEquals(before, labelTexts());
    }

    @Test
    public void canvasLayoutMovesLabelsToTheMeasuredBarWidth() {
        CanvasView canvas = (CanvasView) chart().getChildren().get(0);
        // The frame string is read as 0, 0, 300 and 200, laying the canvas out 300 wide.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.LAYOUT_VIEW, pagerId, canvas.getNativeRef(),
                "0|0|300|200", null, null, null);

        // 300 wide over 20 points: bars of 15, label i sits at 15 * i - 10
        DeclarativeBaseView<?, ?> third = labels().get(2);
        // Index 2 gives 15 * 2 - 10 = 20 for left; the width is expected to be 35, within 0.001.
        assertEquals(20f, (Float) third.getViewAttr().getProp("left"), 0.001f);
        assertEquals(35f, (Float) third.getViewAttr().getProp("width"), 0.001f);
    }
}
