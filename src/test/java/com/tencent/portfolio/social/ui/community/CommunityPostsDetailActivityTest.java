/*
 * Opens the post detail activity with a blank page URL, calls updateFooter twice and checks that
 * its list view ends up with exactly one footer.
 */
package com.tencent.portfolio.social.ui.community;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommunityPostsDetailActivityTest {

    @Test
    public void footerIsAddedOnceWhenUpdatedTwice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityPostsDetailActivity.class);
        intent.putExtra("post_url", "about:blank");
        CommunityPostsDetailActivity activity =
                Robolectric.buildActivity(CommunityPostsDetailActivity.class, intent).setup().get();

        // Once after the page loads and once after comments arrive.
        activity.updateFooter();
        // A second call must not add another footer; if it did, the footer count read below would
        // be 2.
        activity.updateFooter();

        assertEquals(1, activity.listView.getFooterViewsCount());
    }
}
