/*
 * Exercises the plate highlights tab through a recording host. The page is created by name and the
 * host's concept detail is pushed with NATIVE_DATA_INIT_UPDATE. The httpRequest calls the page
 * sends afterwards are found by URL path and parameter, then answered through their callback ids.
 * Assertions read the texts of the pager's view tree; the PB test also finds a label view and
 * fires a click on its parent. Each test calls open first, because the update, lookup and answer
 * steps rely on the delegate and pager it installs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.android.KuiklyCoreEntry;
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
 * The plate highlights tab opened through the page registry by its name for a plate: the host's
 * concept detail shows the brief and the temperature and starts the plate's other requests; the PE
 * answer adds the valuation line with its state, value and percentile, and the related
 * plates answer adds the related plate.
 */
@RunWith(RobolectricTestRunner.class)
public class QSStockDetailPlateHighlightsTabPageTest {

    /**
     * One core entry per test instance; creation, updates, callbacks and teardown all go through
     * it.
     */
    private final KuiklyCoreEntry entry = new KuiklyCoreEntry();
    /**
     * Fixed pager id shared by every call in a test and by the teardown.
     */
    private final String pagerId = "plate_highlights_1";
    /** params and callback id of each httpRequest the page sent to the host. */
    private final List<String[]> requests = new ArrayList<>();

    /**
     * Destroys the pager open created, after each test.
     */
    @After
    public void closePage() throws Exception {
        entry.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Pre-order collection of every TextView's text; String.valueOf turns an unset text into
     * "null".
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
     * Depth-first search for the first TextView whose text prop equals the given text. equals is
     * called on the argument, so a view with no text simply fails to match; returns null when no
     * view matches.
     */
    private static TextView text(DeclarativeBaseView<?, ?> view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getViewAttr().getProp("text"))) {
            return (TextView) view;
        }
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                TextView found = text(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private List<String> shown() {
        List<String> shown = new ArrayList<>();
        texts((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId), shown);
        return shown;
    }

    /**
     * Returns the first recorded request whose url has the path, the extra parameter and some
     * parameter equal to the plate code. The leading '=' keeps the match on a parameter value.
     * Returns null when nothing matches.
     */
    private String[] request(String path, String param) {
        for (String[] request : requests) {
            String url = new JSONObject(request[0]).optString("url");
            if (url.contains(path) && url.contains(param) && url.contains("=pt01801081")) {
                return request;
            }
        }
        return null;
    }

    private void answer(String[] request, String data) throws Exception {
        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        answer.put("data", data);
        entry.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, request[1], answer.toString(), null, null, null);
    }

    /** Opens the tab for plate pt01801081 with a host that records each httpRequest. */
    private void open() throws Exception {
        // Records only network-module httpRequest calls as [params, callback id]; every host call
        // returns null.
        entry.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD
                    && "KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)) {
                requests.add(new String[] {(String) arg3, (String) arg4});
            }
            return null;
        });
        entry.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "QSStockDetailPlateHighlightsTabPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\","
                        + "\"param\":{\"stockCode\":\"pt01801081\",\"stockType\":\"BK\"}}",
                null, null, null);
    }

    @Test
    public void theConceptDetailAndAnswersBuildTheSections() throws Exception {
        open();
        // The concept detail arrives nested as data.data.tab_top, and the brief and temperature
        // render from it.
        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "NATIVE_DATA_INIT_UPDATE",
                "{\"data\":{\"data\":{\"tab_top\":{\"concept_code\":\"pt01801081\",\"concept_name\":\"半导体\","
                        + "\"concept_remark\":\"芯片设计与制造\",\"market_temperature\":{\"change_desc1\":\"热度上升\","
                        + "\"total_temp\":62.5,\"update_date\":\"2024-06-28\"}}}}}", null, null, null);
        List<String> shown = shown();
        // The expected texts show change_desc1 rendered with a full stop appended and update_date
        // rendered with 更新 appended.
        assertTrue(shown.toString(), shown.containsAll(List.of("简介", "芯片设计与制造", "热度上升。", "2024-06-28更新")));
        // The related-plates heading stays out until its answer arrives.
        assertFalse(shown.toString(), shown.contains("相关板块"));

        // These lookups follow the update, and the assertions below require the PE, related-plates
        // and hotspot requests to have been sent by then.
        String[] pe = request("/xg_board_pb_pe.fcgi", "type=pe");
        String[] related = request("/xg_related_plates.fcgi", "plate_level=1");
        assertNotNull(requests.toString(), pe);
        assertNotNull(requests.toString(), related);
        assertNotNull(requests.toString(), request("/xg_plate_news_hotspot.fcgi", "plate_code"));

        // The PE answer carries the current value 25.3, its percentile 40.5, state 1 and history
        // points keyed by date. The expected texts show state 1 as 低估值区 and the percentile with a
        // percent sign.
        answer(pe, "{\"board_stat\":{\"type\":\"pe\",\"value\":\"25.3\",\"value_pct\":\"40.5\",\"state\":\"1\","
                + "\"inteval\":[\"10\",\"20\",\"30\",\"40\"]},\"hist_seq\":[{\"2024-01-02\":[\"22.1\",\"30\"]},"
                + "{\"2024-06-28\":[\"25.3\",\"40.5\"]}],\"retcode\":\"0\"}");
        shown = shown();
        assertTrue(shown.toString(), shown.containsAll(List.of("估值", "低估值区", "PE：", "25.3", "40.5%")));

        // Related plates arrive as a data array of plate_basic objects; price 1234.5 must render
        // with two decimals, as 1234.50.
        answer(related, "{\"data\":[{\"plate_basic\":{\"plate_code\":\"pt01801080\",\"plate_name\":\"存储芯片\","
                + "\"price\":1234.5,\"change_percent\":1.5}}],\"retcode\":\"0\"}");
        shown = shown();
        assertTrue(shown.toString(), shown.containsAll(List.of("相关板块", "存储芯片", "1234.50")));

        // The hotspot answer with one history reason adds the 最新热点 heading.
        answer(request("/xg_plate_news_hotspot.fcgi", "plate_code"),
                "{\"hot_spot\":{\"history_hot_spot\":[{\"hot_reason\":[\"AI芯片需求上升\"]}]},\"retcode\":\"0\"}");
        assertTrue(shown().toString(), shown().contains("最新热点"));
    }

    @Test
    public void aSectionAnsweredAfterAnEmptyStartIsShown() throws Exception {
        open();
        // The host has no concept detail for the plate, so no section has data yet.
        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "NATIVE_DATA_INIT_UPDATE", "{\"data\":{}}",
                null, null, null);
        // Even without concept detail, the related-plates request is sent, and its answer alone
        // makes that section show.
        String[] related = request("/xg_related_plates.fcgi", "plate_level=1");
        assertNotNull(requests.toString(), related);

        answer(related, "{\"data\":[{\"plate_basic\":{\"plate_code\":\"pt01801080\",\"plate_name\":\"存储芯片\","
                + "\"price\":1234.5,\"change_percent\":1.5}}],\"retcode\":\"0\"}");
        assertTrue(shown().toString(), shown().containsAll(List.of("相关板块", "存储芯片")));
    }

    @Test
    public void switchingToPBShowsThePBValuation() throws Exception {
        // Only a brief is pushed here. Both the type=pe and the type=pb requests must exist by the
        // answers below, since answer dereferences the request and would fail on null.
        open();
        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "NATIVE_DATA_INIT_UPDATE",
                "{\"data\":{\"data\":{\"tab_top\":{\"concept_remark\":\"芯片设计与制造\"}}}}", null, null, null);
        answer(request("/xg_board_pb_pe.fcgi", "type=pe"), "{\"board_stat\":{\"type\":\"pe\",\"value\":\"25.3\","
                + "\"value_pct\":\"40.5\",\"state\":\"1\",\"inteval\":[\"10\",\"20\",\"30\",\"40\"]},"
                + "\"hist_seq\":[{\"2024-01-02\":[\"22.1\",\"30\"]},{\"2024-06-28\":[\"25.3\",\"40.5\"]}],\"retcode\":\"0\"}");
        answer(request("/xg_board_pb_pe.fcgi", "type=pb"), "{\"board_stat\":{\"type\":\"pb\",\"value\":\"3.1\","
                + "\"value_pct\":\"85.2\",\"state\":\"3\",\"inteval\":[\"1\",\"2\",\"3\",\"4\"]},"
                + "\"hist_seq\":[{\"2024-01-05\":[\"2.8\",\"70\"]},{\"2024-06-28\":[\"3.1\",\"85.2\"]}],\"retcode\":\"0\"}");
        // Before the switch the PE valuation is the one shown, though the PB answer has already
        // arrived.
        assertTrue(shown().toString(), shown().containsAll(List.of("PE：", "25.3", "40.5%")));

        // The PB tab label is found by its exact text; the click that follows is fired on the
        // label's parent view, not on the label itself.
        TextView pb = text((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId), "PB市净率");
        assertNotNull(shown().toString(), pb);
        ((DeclarativeBaseView<?, ?>) pb.getParent()).getViewEvent().onFireEvent("click", null);

        // Reading the texts again after the click shows the state the event left behind.
        List<String> shown = shown();
        // After the click the PB value, its percentile and its history date show. The PE label is
        // gone, so only one valuation renders at a time.
        assertTrue(shown.toString(), shown.containsAll(List.of("PB：", "3.1", "PB百分位：", "85.2%", "2024-01-05")));
        assertFalse(shown.toString(), shown.contains("PE："));
    }
}
