/*
 * Puts a view pager with the adapter into an activity and lays it out at 480 by 800. It jumps to
 * page 5 without animation and lays the pager out again, then checks the current item and how many
 * page views stay attached.
 */
package com.tencent.portfolio.find.personalcenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.tencent.appconfig.PConfigurationCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwitchViewpagerAdapterTest {

    @Test
    public void movingToTheLastPageDropsTheFirstPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app config's static context is set before the adapter is built.
        PConfigurationCore.sApplicationContext = activity.getApplicationContext();
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        SwitchViewpagerAdapter adapter = new SwitchViewpagerAdapter(activity, pager);
        pager.setAdapter(adapter);
        layout(pager);

        // The jump is made without smooth scrolling, and the layout after it settles which pages
        // stay attached.
        pager.setCurrentItem(5, false);
        layout(pager);

        assertEquals(5, pager.getCurrentItem());
        // Pages 4 and 5 stay attached with the default offscreen limit of 1.
        assertEquals(2, pager.getChildCount());
    }

    /**
     * Exact specs give the pager a fixed 480 by 800 size on every call.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }
}
