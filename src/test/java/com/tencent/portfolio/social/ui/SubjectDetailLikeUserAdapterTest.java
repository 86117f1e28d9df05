/*
 * Checks, under Robolectric, that a grid cell of the like-users adapter, once recycled from the
 * count cell, hides the count text and shows the avatar image again when it is bound to an
 * ordinary position.
 */
package com.tencent.portfolio.social.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.portfolio.R;
import com.tencent.portfolio.social.data.Subject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubjectDetailLikeUserAdapterTest {

    @Test
    public void cellBeyondLoadedUsersDoesNotKeepRecycledCountText() {
        Context context = RuntimeEnvironment.getApplication();
        SubjectDetailLikeUserAdapter adapter = new SubjectDetailLikeUserAdapter(context);
        Subject subject = new Subject();
        // 20 likes, but the server sent no like users.
        subject.mLikeNum = 20;
        adapter.setSubject(subject);
        FrameLayout parent = new FrameLayout(context);

        // The count cell at 17, then recycled for the cell at 5.
        View convertView = adapter.getView(17, null, parent);
        // Passing the view built for position 17 as convertView makes the adapter rebind that same
        // view. Any visibility set for the count cell must therefore be reset here, even though no
        // user was loaded for position 5.
        View cell = adapter.getView(5, convertView, parent);

        assertEquals(View.GONE,
                cell.findViewById(R.id.stockrss_details_like_users_gridview_tv).getVisibility());
        assertEquals(View.VISIBLE,
                cell.findViewById(R.id.stockrss_details_like_users_gridview_imv).getVisibility());
    }
}
