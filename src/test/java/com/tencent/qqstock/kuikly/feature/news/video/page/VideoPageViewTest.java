/*
 * Hosts the video tab on a bare pager registered as VideoTabHost, with the test acting as the host
 * app. A NativeBridge delegate records every module call, and the test answers the video list
 * request by firing its callback id. The tab's data list is read through a getter found by
 * reflection, and its view tree is walked for cards and texts. hostCalls holds the shared record,
 * and closePage destroys the pager after the test.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject;
import com.tencent.kuikly.core.views.TextView;
import com.tencent.qqstock.kuikly.base.BasePager;
import com.tencent.qqstock.kuikly.feature.news.video.model.VideoModel;
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The video tab, once loaded, asks for the first page of the video list and builds its list from
 * the answer: every video in answer order, less a live card that came without its live info,
 * each shown as one card row of the list.
 * (The tab lives inside the news page; here a bare page hosts it.)
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPageViewTest {

    public static class HostPage extends BasePager {
        /**
         * The body only places the video tab in the page root, and the second argument sets
         * nothing on the tab.
         */
        @Override
        public Function1<ViewContainer<?, ?>, Unit> body() {
            return c -> {
                VideoPageViewKt.videoPage(c, v -> Unit.INSTANCE);
                return Unit.INSTANCE;
            };
        }
    }

    /**
     * A fixed id serves because only one test here opens a page.
     */
    private final String pagerId = "video_tab_1";
    /** {module, method, params, callback id} of each host call. */
    private final List<Object[]> hostCalls = new ArrayList<>();

    @After
    public void closePage() {
        // Destroys the pager the test created, so it does not stay registered after the run.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    private VideoPageView tab(ViewContainer<?, ?> view) {
        // Looks only at direct children of the pager and returns null when the tab is nested
        // deeper.
        for (Object child : view.getChildren()) {
            if (child instanceof VideoPageView) {
                return (VideoPageView) child;
            }
        }
        return null;
    }

    /** Cards under view, or (cards null) the texts under view. */
    private static void find(Object view, List<VideoCardView> cards, List<Object> texts) {
        // When cards are collected, a card is taken whole and not descended into. With cards null,
        // the walk enters cards and gathers their texts in tree order.
        if (cards != null && view instanceof VideoCardView) {
            cards.add((VideoCardView) view);
        } else if (view instanceof TextView) {
            texts.add(((TextView) view).getViewAttr().getProp("text"));
        } else if (view instanceof ViewContainer) {
            for (Object child : ((ViewContainer<?, ?>) view).getChildren()) {
                find(child, cards, texts);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static List<VideoModel> videos(VideoPageView tab) throws Exception {
        // Matching by prefix also accepts a getter whose name carries a suffix, as Kotlin gives
        // internal members; the first public no-argument match is used.
        for (Method m : VideoPageView.class.getMethods()) {
            if (m.getName().startsWith("getVideos") && m.getParameterCount() == 0) {
                return (List<VideoModel>) m.invoke(tab);
            }
        }
        throw new AssertionError("no videos getter");
    }

    private static String video(String id, int type) {
        // The title is t_ plus the id, so card texts can be traced to their entry; no live info
        // field is ever added.
        return "{\"news_id\":\"" + id + "\",\"news_title\":\"t_" + id + "\",\"news_type\":" + type + ",\"media_id\":\"m_" + id + "\"}";
    }

    @Test
    public void theFirstPageAnswerBuildsTheListLessALiveCardWithoutLiveInfo() throws Exception {
        NativeBridge bridge = new NativeBridge();
        // Records only module calls as {module, method, params, callback id} and returns null to
        // every synchronous one.
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD) {
                hostCalls.add(new Object[] {arg1, arg2, arg3, arg4});
            }
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("VideoTabHost", HostPage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "VideoTabHost",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{}}",
                null, null, null);

        Object[] listRequest = null;
        // The last recorded video/list request is kept; if none was made, listRequest stays null
        // and reading it throws.
        for (Object[] c : hostCalls) {
            if ("KuiklyBridgeNetworkModule".equals(c[0]) && "httpRequest".equals(c[1])
                    && new JSONObject((String) c[2]).optString("url").contains("video/list")) {
                listRequest = c;
            }
        }
        JSONObject request = new JSONObject((String) listRequest[2]);
        assertEquals("POST", request.optString("method"));
        // The body is the assertion message, so a failure shows what was sent.
        assertTrue(request.optString("body"), request.optString("body").contains("page_num=1"));

        VideoPageView tab = tab((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId));
        // Until the answer is fired the list stays empty, so the request is the page's first step.
        assertEquals(0, videos(tab).size());

        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        // Three entries in order v1, live1 with type 14, then v2; the live entry is the one
        // expected to be dropped.
        answer.put("data", "{\"code\":0,\"data\":{\"has_more\":true,\"list\":[" + video("v1", 7) + ","
                + video("live1", 14) + "," + video("v2", 8) + "]}}");
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, listRequest[3],
                answer.toString(), null, null, null);

        List<VideoModel> videos = videos(tab);
        // Two of three remain, and answer order is kept around the dropped entry.
        assertEquals(2, videos.size());
        assertEquals("v1", videos.get(0).getNews_id());
        assertEquals("v2", videos.get(1).getNews_id());
        List<VideoCardView> cards = new ArrayList<>();
        find(tab, cards, new ArrayList<>());
        assertEquals(2, cards.size());
        // Each card carries its video in its attributes, so card order can be checked against list
        // order.
        assertEquals("v1", cards.get(0).getViewAttr().getVideo().getNews_id());
        assertEquals("v2", cards.get(1).getViewAttr().getVideo().getNews_id());
        List<Object> texts = new ArrayList<>();
        // Passing null cards makes the walk collect the texts inside the second card, where its
        // title t_v2 must appear.
        find(cards.get(1), null, texts);
        assertTrue(texts.toString(), texts.contains("t_v2"));
    }
}
