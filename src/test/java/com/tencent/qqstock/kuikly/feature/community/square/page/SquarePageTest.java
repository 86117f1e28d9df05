/*
 * Drives the square page through a fake native bridge and checks how it loads its feed. The bridge
 * records every host module call, and the test plays the host by firing the recorded callback ids
 * with made-up answers. The first test creates the page and answers the user-info call. It then
 * answers the feed request with a two-subject page and walks the view tree for posts and recommend
 * views. The second test reuses the first test's pager and call log, clears the log, pulls the
 * footer, and checks both the next request's body and the appended posts.
 */
package com.tencent.qqstock.kuikly.feature.community.square.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject;
import com.tencent.kuikly.core.views.FooterRefreshState;
import com.tencent.kuikly.core.views.FooterRefreshView;
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView;
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The community square opened by its registered name "SquarePage": it asks for the signed-in user
 * and then for the first page of the feed, and builds one post per subject of the answer with the
 * recommended users after them; loading more asks for the next page after the last one's place
 * and appends it, and the footer ends when the server has no more.
 */
@RunWith(RobolectricTestRunner.class)
public class SquarePageTest {

    /**
     * Static so it survives JUnit's new instance per test, giving each pager a fresh id: the first
     * run makes "square_1", the next "square_2".
     */
    private static int nextPage = 0;

    /**
     * Set by the first test and read by closePage and every callback fired. Because the second
     * test calls the first, it shares this id.
     */
    private String pagerId;
    /** {module, method, params, callback id} of each host call. */
    private final List<Object[]> hostCalls = new ArrayList<>();

    @After
    public void closePage() {
        // Tears down the pager created under pagerId, once per test method, even when that method
        // ran the other test inside it.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Depth-first and pre-order, so matches come out in tree order and index 0 is the first one
     * laid out. It keeps descending into a view that matched, so nested matches are collected too.
     */
    private static <T> void find(DeclarativeBaseView<?, ?> view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                find(child, type, out);
            }
        }
    }

    /**
     * Keeps the calls' recorded order, so get(0) is the earliest matching call.
     */
    private List<Object[]> calls(String module, String method) {
        List<Object[]> found = new ArrayList<>();
        for (Object[] c : hostCalls) {
            if (module.equals(c[0]) && method.equals(c[1])) {
                found.add(c);
            }
        }
        return found;
    }

    /**
     * Returns the earliest httpRequest whose params JSON (index 2) has a url containing urlPart.
     * If none is found it throws, so a request the page never sent fails the test at this lookup
     * rather than later on a null.
     */
    private Object[] request(String urlPart) {
        for (Object[] c : calls("KuiklyBridgeNetworkModule", "httpRequest")) {
            if (new JSONObject((String) c[2]).optString("url").contains(urlPart)) {
                return c;
            }
        }
        throw new AssertionError("no request to " + urlPart);
    }

    /**
     * One rss_list entry for the given id: user "u"+id, name "n"+id, with every count written as a
     * string, e.g. like_num "3".
     */
    private static String rss(String id) {
        return "{\"user_id\":\"u" + id + "\",\"user_name\":\"n" + id + "\",\"user_image\":\"\",\"created_at\":\"\","
                + "\"user_type\":\"0\",\"vip_type\":\"0\",\"comment_id\":\"\",\"subject_id\":\"" + id + "\","
                + "\"like_num\":\"3\",\"like_id\":\"\",\"hot_label\":\"\",\"retweet_count\":\"1\"}";
    }

    /** A post without text: the tag patterns of the content parser are hidden in this tree. */
    private static String subject(String id) {
        // Returns a key:value fragment, not a whole object. For example, subject("s1") gives
        // "s1":{...}, and page() joins such fragments inside subject_dict's braces.
        return "\"" + id + "\":{\"subject_id\":\"" + id + "\",\"user_id\":\"u" + id + "\",\"user_name\":\"n" + id
                + "\",\"type\":\"1\",\"status\":\"1\",\"created_at\":\"2024-01-02 10:00:00+08:00\"}";
    }

    /**
     * Wraps the body as {success:1, data:"..."} with the body as a string. It then fires the
     * callback id the page left at call[3], which runs the page's handler synchronously within
     * this call.
     */
    private void answer(Object[] call, String data) {
        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        answer.put("data", data);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, call[3],
                answer.toString(), null, null, null);
    }

    /**
     * For example, page("1","b1","s1","s2") has more_flag "1", begin "b1", begin_score "sb1", two
     * rss_list entries and subject_dict keys s1 and s2. The length check writes a comma before
     * every item but the first.
     */
    private static String page(String moreFlag, String begin, String... ids) {
        StringBuilder rss = new StringBuilder();
        StringBuilder dict = new StringBuilder();
        for (String id : ids) {
            rss.append(rss.length() == 0 ? "" : ",").append(rss(id));
            dict.append(dict.length() == 0 ? "" : ",").append(subject(id));
        }
        return "{\"code\":0,\"msg\":\"\",\"data\":{\"allow_like\":1,\"begin\":\"" + begin + "\",\"begin_score\":\"s" + begin + "\","
                + "\"comment_status\":0,\"follow\":{},\"hot_stock\":[],\"hot_topic\":[],\"more_flag\":\"" + moreFlag + "\","
                + "\"rss_list\":[" + rss + "],\"subject_dict\":{" + dict + "},"
                + "\"subject_comment_dict\":{},\"unReadNum\":\"0\",\"feeds_banner\":[]}}";
    }

    @Test
    public void theFeedAnswerBuildsOnePostPerSubject() {
        pagerId = "square_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        // Only CALL_MODULE_METHOD is logged; arg1 to arg4 are kept as module, method, params and
        // callback id, the indices the helpers read. Every call gets null back.
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD) {
                hostCalls.add(new Object[] {arg1, arg2, arg3, arg4});
            }
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        // Maps the name passed to CREATE_INSTANCE onto the page constructor.
        BridgeManager.INSTANCE.registerPageRouter("SquarePage", SquarePage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "SquarePage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{}}",
                null, null, null);

        // Only checks that the banner request went out. It stays unanswered until the second test.
        request("RssService2/hotIndexBanner");
        List<Object[]> userInfo = calls("KuiklyBridgeLoginModule", "getUserInfoWithCallback");
        // Exactly one user-info call so far; firing it with this user is what lets the
        // commentIndex request appear next.
        assertEquals(1, userInfo.size());
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, userInfo.get(0)[3],
                "{\"type\":\"wx\",\"recom_off\":0}", null, null, null);

        Object[] list = request("RssService2/commentIndex");
        JSONObject sent = new JSONObject((String) list[2]);
        assertEquals("POST", sent.optString("method"));
        // more_flag "1" tells the page more pages exist, so the footer must not end yet.
        answer(list, page("1", "b1", "s1", "s2"));

        // The pager itself is the root of the view tree searched below.
        ViewContainer<?, ?> page = (ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId);
        List<SubjectComposeView> posts = new ArrayList<>();
        find(page, SubjectComposeView.class, posts);
        // Two posts in subject order (s1 then s2), and a single recommend view.
        assertEquals(2, posts.size());
        assertEquals("s1", posts.get(0).getAttr().getSquareSubjectItem().getSubjectItem().getOrigin().getSubject_id());
        assertEquals("s2", posts.get(1).getAttr().getSquareSubjectItem().getSubjectItem().getOrigin().getSubject_id());
        List<RecommendFriendsView> recommend = new ArrayList<>();
        find(page, RecommendFriendsView.class, recommend);
        assertEquals(1, recommend.size());
    }

    @Test
    public void loadingMoreAsksForTheNextPageAndAppendsItUntilTheLast() {
        // Runs the whole first test on this same instance, so pagerId and the call log carry over
        // into this one.
        theFeedAnswerBuildsOnePostPerSubject();
        // Answers the banner request left pending before the log is cleared, so lookups below see
        // only calls made while loading more.
        answer(request("RssService2/hotIndexBanner"), "{\"code\":0}");
        hostCalls.clear();

        ViewContainer<?, ?> page = (ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId);
        List<FooterRefreshView> footers = new ArrayList<>();
        find(page, FooterRefreshView.class, footers);
        // Starts loading more. As on open, the page first asks for the user again, which is
        // answered next.
        footers.get(0).beginRefresh();
        List<Object[]> userInfo = calls("KuiklyBridgeLoginModule", "getUserInfoWithCallback");
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, userInfo.get(0)[3],
                "{\"type\":\"wx\",\"recom_off\":0}", null, null, null);
        Object[] more = request("RssService2/commentIndex");
        String body = new JSONObject((String) more[2]).optString("body");
        // The body is form-encoded; pageNum=1 with begin "b1" and begin_score "sb1" come from the
        // previous page("1","b1",...) answer.
        assertTrue(body, body.contains("pageNum=1") && body.contains("begin=b1") && body.contains("begin_score=sb1"));
        // more_flag "0" marks this as the last page.
        answer(more, page("0", "b2", "s3", "s4"));

        List<SubjectComposeView> posts = new ArrayList<>();
        find(page, SubjectComposeView.class, posts);
        // Four posts: s3 and s4 are appended after s1 and s2, so s4 sits at index 3, and the
        // footer reports no more data.
        assertEquals(4, posts.size());
        assertEquals("s4", posts.get(3).getAttr().getSquareSubjectItem().getSubjectItem().getOrigin().getSubject_id());
        assertEquals(FooterRefreshState.NONE_MORE_DATA, footers.get(0).getRefreshState());
    }
}
