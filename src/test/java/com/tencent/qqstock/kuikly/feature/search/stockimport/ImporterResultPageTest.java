/*
 * Opens the result page with a base64 image param, starts recognition by hand and answers it with
 * a failure, then follows the retry. The fake bridge records the callback id of each httpRequest
 * whose params mention extract_securities, so the number of recorded ids equals the number of
 * recognition requests. Content state and the animation flag are read straight from the page
 * object, and the retry text from the view tree, so the checks tie the state to what is shown.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject;
import com.tencent.kuikly.core.views.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The importer result page opened by its registered name "StockImporterResultPage": when its
 * recognition request fails, the page shows the failure with a retry, and a tap on it sends the
 * request again and goes back to the scanning state.
 */
@RunWith(RobolectricTestRunner.class)
public class ImporterResultPageTest {

    /**
     * Page counter shared across tests so each test gets a fresh pager id.
     */
    private static int nextPage = 0;

    private String pagerId;
    /**
     * Callback id of each recognition request, in order.
     */
    private final List<String> ocrCallbacks = new ArrayList<>();

    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /** The view that holds, at any depth, the text shown as [shown]. */
    private static DeclarativeBaseView<?, ?> textOf(DeclarativeBaseView<?, ?> view, String shown) {
        // Pre-order search: the view itself is checked before its children, and the first TextView
        // whose text prop equals shown is returned, or null.
        if (view instanceof TextView && shown.equals(((TextView) view).getViewAttr().getProp("text"))) {
            return view;
        }
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                DeclarativeBaseView<?, ?> found = textOf(child, shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aFailedRecognitionShowsTheRetryWhichAsksAgain() {
        pagerId = "importer_result_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD && "KuiklyBridgeNetworkModule".equals(arg1)
                    && "httpRequest".equals(arg2) && ((String) arg3).contains("extract_securities")) {
                ocrCallbacks.add((String) arg4);
            }
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("StockImporterResultPage", ImporterResultPage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "StockImporterResultPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{\"image\":\"aGk=\"}}",
                null, null, null);
        ImporterResultPage page = (ImporterResultPage) PagerManager.INSTANCE.getPager(pagerId);
        // Before any failed answer, the retry text is absent.
        assertNull(textOf(page, "网络失败，点击重试"));

        // ocr is called directly with the page's own image. Since the list was empty before and
        // holds one id after, creation alone sent no request.
        page.ocr(page.getBase64Image());
        assertEquals(1, ocrCallbacks.size());
        JSONObject failed = new JSONObject();
        // success 0 is the failure answer, and with no data field it is enough to move the page to
        // the network-failed state.
        failed.put("success", 0);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, ocrCallbacks.get(0),
                failed.toString(), null, null, null);
        assertEquals(ContentState.NETWORK_FAILED, page.getContentState());

        DeclarativeBaseView<?, ?> retry = textOf(page, "网络失败，点击重试");
        // The click handler lives two levels up from the retry text, on its grandparent container.
        assertNotNull(retry);
        ((ViewContainer<?, ?>) retry.getParent().getParent()).getViewEvent().onFireEvent("click", null);
        // The retry sends a second recognition request, puts the page back to requesting and
        // starts its animation.
        assertEquals(2, ocrCallbacks.size());
        assertEquals(ContentState.REQUESTING, page.getContentState());
        assertTrue(page.isAnimation());
    }
}
