/*
 * Opens the watch page with SHY debug mode on and checks that it has no SHY bottom bar. It also
 * checks that the reload button in the first SHY fragment's debug container starts the SHY debug
 * screen. The SHY framework is set up before the flag is set and the page is built, and tearDown
 * clears the flag for later tests.
 */
package com.tencent.portfolio.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.example.funcshymodule.SHYFragment;
import com.example.funcshymodule.widget.SHYDebugInforActivity;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.R;
import com.tencent.portfolio.appinit.application.InitShyFrameworkTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The watch page in SHY debug mode: its SHY pages carry the debug container, whose button opens the SHY debug screen, and no SHY news bar. */
@RunWith(RobolectricTestRunner.class)
public class DingPanActivityTest {

    @After
    public void tearDown() {
        PConfigurationCore.is_shy_debugMode = false;
    }

    @Test
    public void theDebugContainerOpensTheShyDebugScreen() {
        BaseAppSetup.attach();
        new InitShyFrameworkTask().run();
        PConfigurationCore.is_shy_debugMode = true;
        DingPanActivity page = Robolectric.buildActivity(DingPanActivity.class).setup().get();
        // Runs tasks posted during setup so that the views searched below are in place.
        ShadowLooper.idleMainLooper();
        assertNull(page.findViewById(R.id.shy_activity_bottom_bar));

        ViewGroup shyPage = null;
        for (Object f : page.getSupportFragmentManager().getFragments()) {
            // Keeps only the first SHYFragment found; its root view is the SHY page.
            if (f instanceof SHYFragment && shyPage == null) shyPage = (ViewGroup) ((SHYFragment) f).getView();
        }
        // The debug container is taken to be the SHY page's last child.
        ViewGroup debugContainer = (ViewGroup) shyPage.getChildAt(shyPage.getChildCount() - 1);
        debugContainer.findViewById(R.id.sd_btn_reload).performClick();

        assertEquals(SHYDebugInforActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
