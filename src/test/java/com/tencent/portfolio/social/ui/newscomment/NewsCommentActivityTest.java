/*
 * Builds the news comment activity for one news id and title, feeds it a reply whose comment list
 * is null, and expects the no-data layout to become visible.
 */
package com.tencent.portfolio.social.ui.newscomment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.R;
import com.tencent.portfolio.social.data.CommentsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The comments screen of a news item: the server's reply for an item nobody has commented on
 * carries no comment list.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsCommentActivityTest {

    @Test
    public void replyWithoutCommentListShowsNoComments() {
        Application app = BaseAppSetup.attach();
        Intent intent = new Intent(app, NewsCommentActivity.class);
        intent.putExtra("bundle_param_news_id", "n1");
        intent.putExtra("bundle_param_news_title", "News");
        NewsCommentActivity activity = Robolectric.buildActivity(NewsCommentActivity.class, intent).setup().get();

        CommentsInfo reply = new CommentsInfo();
        // The list is null rather than empty, so the activity must treat a missing list as zero
        // comments and still finish handling the reply.
        reply.comments = null;
        activity.requestCommentByIdComplete(reply, false);

        // Only the no-data layout's visibility is checked; the comment list itself is not
        // inspected.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.newscomment_nodata_layout).getVisibility());
    }
}
