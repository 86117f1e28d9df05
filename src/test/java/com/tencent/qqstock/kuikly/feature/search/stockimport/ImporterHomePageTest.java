/*
 * Opens the importer home page with empty params and a fake bridge that answers two module calls.
 * urlEncode returns the URL-encoded content field of its JSON argument, and openPage records the
 * JSON it receives. The test finds the upload prompt, then clicks the container that holds the
 * sample-link text. It then splits the recorded url at the info query key, URL-decodes the
 * remainder and reads the page key and title from the decoded JSON. The decode here reverses the
 * encode done in the delegate.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The importer home page opened by its registered name "StockImporterHomePage": with no recognition
 * result it shows the upload prompt, and its sample link opens the result page by name.
 */
@RunWith(RobolectricTestRunner.class)
public class ImporterHomePageTest {

    /**
     * Page counter shared across tests so each test gets a fresh pager id.
     */
    private static int nextPage = 0;

    private String pagerId;
    /**
     * JSON argument of each openPage call, in call order.
     */
    private final List<String> opened = new ArrayList<>();

    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /** The container holding the text shown as [shown] directly. */
    private static ViewContainer<?, ?> holderOf(DeclarativeBaseView<?, ?> view, String shown) {
        // Checks each direct child for a TextView showing the text before descending into that
        // child, so the first holder in tree order wins. Gives null when nothing matches or the
        // view is not a container.
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                // equals is called on shown because the prop is an Object that may be null or not
                // a string.
                if (child instanceof TextView && shown.equals(((TextView) child).getViewAttr().getProp("text"))) {
                    return (ViewContainer<?, ?>) view;
                }
                ViewContainer<?, ?> found = holderOf(child, shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theUploadPromptShowsAndTheSampleLinkOpensTheResultPage() throws Exception {
        pagerId = "importer_home_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD && "KuiklyBridgeCryptionModule".equals(arg1)
                    && "urlEncode".equals(arg2)) {
                try {
                    // Answers synchronously with the UTF-8 encoding of the content field. Checked
                    // exceptions are rethrown unchecked because the lambda cannot declare them.
                    return URLEncoder.encode(new JSONObject((String) arg3).optString("content"), "UTF-8");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            if (methodId == NativeBridge.CALL_MODULE_METHOD && "KuiklyBridgeRouterModule".equals(arg1)
                    && "openPage".equals(arg2)) {
                // arg3 is the JSON params of openPage; the url inside it is read back after the
                // click.
                opened.add((String) arg3);
            }
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("StockImporterHomePage", ImporterHomePage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "StockImporterHomePage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{}}",
                null, null, null);

        ViewContainer<?, ?> page = (ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId);
        // Non-null only if some container directly holds the upload prompt text.
        assertNotNull(holderOf(page, "添加截图"));

        // The click goes to the container that holderOf returns, not to the text itself. The
        // handler runs synchronously, so openPage has already been recorded by the next line.
        holderOf(page, "用示意图试着导入看看 >").getViewEvent().onFireEvent("click", null);
        assertEquals(1, opened.size());
        String url = new JSONObject(opened.get(0)).optString("url");
        // indexOf finds the start of "?info=", and adding its 6 characters skips past it. The rest
        // is URL-decoded back into the JSON params the page built.
        String info = URLDecoder.decode(url.substring(url.indexOf("?info=") + 6), StandardCharsets.UTF_8.name());
        assertEquals("qqstock://Kuikly", url.substring(0, url.indexOf("?info=")));
        JSONObject params = new JSONObject(info);
        // p_key names the page to open, and p_title gives its title.
        assertEquals("StockImporterResultPage", params.optString("p_key"));
        assertEquals("股票识别", params.optString("p_title"));
    }
}
