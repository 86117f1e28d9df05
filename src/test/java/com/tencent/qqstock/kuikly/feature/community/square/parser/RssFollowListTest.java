/*
 * Checks parseRssFollowList on a follow response with four pinned entries and two plain posts. It
 * expects a list of five: the first three pinned entries, in order and as TopRssItem, then the
 * posts. The helpers fill only the fields the checks read and leave the rest null.
 */
package com.tencent.qqstock.kuikly.feature.community.square.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.qqstock.kuikly.feature.community.model.RssItem;
import com.tencent.qqstock.kuikly.feature.community.model.RssListFollowData;
import com.tencent.qqstock.kuikly.feature.community.model.Top;
import com.tencent.qqstock.kuikly.feature.community.model.TopInfo;
import com.tencent.qqstock.kuikly.feature.community.model.TopRssItem;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RssFollowListTest {

    private static RssItem post(String id) {
        return new RssItem("u", "n", "img", null, null, null, null, id, null, null, null, null);
    }

    private static TopInfo pinned(String id) {
        return new TopInfo("url-" + id, "title", "u", "n", "img", null, null, null, null, id, null, null, null);
    }

    @Test
    public void pinnedPostsLeadTheFollowListAndAreCutToThree() {
        // t4 is the fourth pinned entry, the one the cut to three must drop from both the result
        // and top's own list.
        Top top = new Top(new ArrayList<>(Arrays.asList(pinned("t1"), pinned("t2"), pinned("t3"), pinned("t4"))));
        RssListFollowData data = new RssListFollowData(null, top, null, null, null, null,
                Arrays.asList(post("a"), post("b")), null, null, null, null, null, null, null, null, null);

        // The Kotlin top-level function is reached from Java through its generated SubjectParserKt
        // class.
        List<RssItem> list = SubjectParserKt.parseRssFollowList(data);

        assertEquals(5, list.size());
        String[] ids = {"t1", "t2", "t3", "a", "b"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], list.get(i).getSubject_id());
        }
        assertTrue(list.get(0) instanceof TopRssItem);
        // A pinned item takes its url from the first TopInfo argument, so "url-" plus the id.
        assertEquals("url-t1", ((TopRssItem) list.get(0)).getUrl());
        // the cut is written back onto the response
        assertEquals(3, top.getRss_list().size());
    }
}
