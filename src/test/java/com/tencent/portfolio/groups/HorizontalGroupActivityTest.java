/*
 * Empties the group list held by GroupsDataModel through reflection, creates and then destroys the
 * landscape group page, and checks that it is finishing.
 */
package com.tencent.portfolio.groups;

import static org.junit.Assert.assertTrue;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.groups.data.GroupsDataModel;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The landscape watchlist page, opened while the user has no group: it closes itself and goes away without a crash. */
@RunWith(RobolectricTestRunner.class)
public class HorizontalGroupActivityTest {

    @Test
    public void withNoGroupThePageClosesWithoutCrashing() {
        BaseAppSetup.attach();
        Object groups = ReflectionHelpers.getField(GroupsDataModel.INSTANCE, "mPortfolioGroupsList");
        ReflectionHelpers.setField(GroupsDataModel.INSTANCE, "mPortfolioGroupsList", new ArrayList<>());
        try {
            // Only create and destroy run, so the page must reach finishing from onCreate alone.
            HorizontalGroupActivity page = Robolectric.buildActivity(HorizontalGroupActivity.class).create().destroy().get();
            assertTrue(page.isFinishing());
        } finally {
            // Puts the original list back even when the assertion fails, so later tests see it.
            ReflectionHelpers.setField(GroupsDataModel.INSTANCE, "mPortfolioGroupsList", groups);
        }
    }
}
