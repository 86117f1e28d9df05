/*
 * Opens the HK brief tab through a KuiklyCoreEntry, pushes the native data as a
 * NATIVE_DATA_INIT_UPDATE update, and inspects the rendered tree in two ways. One walk collects
 * the text prop of every TextView; the other counts CanvasViews. The first test pushes a full
 * payload and checks each section's title with some of its values, plus a tutorial text and the
 * absence of the buy-back title. The second pushes an empty payload and then one with only
 * executives, to show that a later update replaces the empty state. Both tests share one fixed
 * pager id, which the @After destroy releases between them.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.android.KuiklyCoreEntry;
import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.views.CanvasView;
import com.tencent.kuikly.core.views.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The HK brief tab opened through the page registry by its name for an HK stock: the native data's
 * sections show as the views its body joins (company profile with its plate, executives, dividends,
 * shareholders, the rating overview's charts), and a section the data lacks (the buy-backs) stays out.
 */
@RunWith(RobolectricTestRunner.class)
public class QSStockDetailHKBriefTabPageTest {

    private final KuiklyCoreEntry entry = new KuiklyCoreEntry();
    /**
     * Fixed rather than counted, so each test relies on closePage having destroyed the previous
     * test's pager under this same id.
     */
    private final String pagerId = "hk_brief_1";

    @After
    public void closePage() throws Exception {
        entry.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Pre-order like the other walks; String.valueOf turns a missing text prop into "null" rather
     * than skipping the view.
     */
    private static void texts(DeclarativeBaseView<?, ?> view, List<String> out) {
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getViewAttr().getProp("text")));
        }
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                texts(child, out);
            }
        }
    }

    /**
     * Counts the view itself and then adds the counts of all its descendants, so every canvas in
     * the tree is counted exactly once.
     */
    private static int canvases(DeclarativeBaseView<?, ?> view) {
        int count = view instanceof CanvasView ? 1 : 0;
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                count += canvases(child);
            }
        }
        return count;
    }

    @Test
    public void theNativeDataSectionsAreShown() throws Exception {
        // Every native call is answered with null, so only the pushed update supplies data.
        entry.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> null);
        entry.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "QSStockDetailHKBriefTabPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\","
                        + "\"param\":{\"stockCode\":\"hk00700\",\"stockType\":\"GP\",\"stockName\":\"腾讯控股\"}}",
                null, null, null);
        // The payload carries basic info with one plate, one executive, one dividend, one month of
        // ratings and one holder, and has no buy-back key.
        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "NATIVE_DATA_INIT_UPDATE",
                "{\"data\":{\"basic\":{\"ChiName\":\"腾讯控股有限公司\",\"plate\":[{\"id\":\"HK1234\",\"name\":\"软件服务\"}]},"
                        + "\"director\":[{\"dname\":\"马化腾\",\"dposition\":\"主席\"}],"
                        + "\"fhpx\":[{\"PAY_DATE\":\"2025-05-16\",\"CONTENT\":\"每股派4.5港元\"}],"
                        + "\"tzpj\":{\"jgpj\":[{\"date\":\"2025-05\",\"zjc\":{\"buy\":\"3\",\"hold\":\"2\",\"sell\":\"1\"}}]},"
                        + "\"gudong\":{\"gdtj\":{\"cggd\":{\"list\":[{\"name\":\"Prosus\",\"cgs\":\"2300000000\",\"cgbl\":\"24.9\"}]}}}}}",
                null, null, null);

        List<String> shown = new ArrayList<>();
        texts((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId), shown);
        assertTrue(shown.toString(), shown.containsAll(List.of("公司简介", "软件服务")));
        assertTrue(shown.toString(), shown.containsAll(List.of("公司高管", "马化腾", "主席")));
        assertTrue(shown.toString(), shown.containsAll(List.of("分红送配", "2025-05-16", "每股派4.5港元")));
        // The holding ratio is pushed as a bare number and shown with a percent sign appended, so
        // 24.9 appears as 24.9%.
        assertTrue(shown.toString(), shown.containsAll(List.of("股东统计", "Prosus", "24.9%")));
        // This text is not in the payload, so the page adds it itself whenever data is present.
        assertTrue(shown.toString(), shown.contains("简况教程·港股篇"));
        // With no buy-back key in the data, that section's title must not be rendered at all.
        assertFalse(shown.toString(), shown.contains("公司回购"));
        // The rating overview's two charts: the monthly ratings and the price history.
        assertEquals(2, canvases((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId)));
    }

    @Test
    public void dataAfterAnEmptyPushLeavesTheEmptyState() throws Exception {
        entry.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> null);
        entry.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "QSStockDetailHKBriefTabPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\","
                        + "\"param\":{\"stockCode\":\"hk00700\",\"stockType\":\"GP\",\"stockName\":\"腾讯控股\"}}",
                null, null, null);
        // The empty data object first puts the page into its empty state; the next update must
        // then rebuild the sections from the new data rather than stay empty.
        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "NATIVE_DATA_INIT_UPDATE", "{\"data\":{}}",
                null, null, null);
        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "NATIVE_DATA_INIT_UPDATE",
                "{\"data\":{\"director\":[{\"dname\":\"马化腾\",\"dposition\":\"主席\"}]}}", null, null, null);

        List<String> shown = new ArrayList<>();
        texts((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId), shown);
        assertTrue(shown.toString(), shown.containsAll(List.of("公司高管", "马化腾", "主席")));
    }
}
