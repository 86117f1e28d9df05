/*
 * Starts the bond ranking activity, recreates it as a configuration change would, and reads the
 * rebuilt activity's own fragments list by reflection. The first two entries of that list must
 * both be among the fragments the fragment manager holds, so the page cannot be driving instances
 * left over from before the rebuild.
 */
package com.tencent.portfolio.market.bond;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.foundation.framework.TPBaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The bond ranking page after it is rebuilt (a rotation): the tabs it loads and refreshes are the
 * ones the pager shows.
 */
@RunWith(RobolectricTestRunner.class)
public class BondRankingActivityTest {

    @Test
    public void afterARebuildThePageDrivesTheTabsOnScreen() {
        BaseAppSetup.attach();
        ActivityController<BondRankingActivity> page = Robolectric.buildActivity(BondRankingActivity.class).setup();

        try {
            // recreate() destroys the activity and builds a new one from its saved state, as a
            // rotation does.
            page.recreate();

            BondRankingActivity rebuilt = page.get();
            List<TPBaseFragment> tabs = ReflectionHelpers.getField(rebuilt, "fragments");
            List<Fragment> shown = rebuilt.getSupportFragmentManager().getFragments();
            assertTrue(shown.contains(tabs.get(0)));
            assertTrue(shown.contains(tabs.get(1)));
        } finally {
            // Tears the rebuilt activity down even when an assertion fails.
            page.pause().stop().destroy();
        }
    }
}
