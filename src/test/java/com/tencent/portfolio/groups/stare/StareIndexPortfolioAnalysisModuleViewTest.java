package com.tencent.portfolio.groups.stare;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.tencent.foundation.JarConfig;
import com.tencent.portfolio.R;
import com.tencent.portfolio.utils.TPJarEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The watchlist header's analysis card, shown to a user who is not logged in. */
@RunWith(RobolectricTestRunner.class)
public class StareIndexPortfolioAnalysisModuleViewTest {

    @Test
    public void aStartedAndResumedCardAsksALoggedOutUserToLogIn() {
        JarConfig.sApplicationContext = RuntimeEnvironment.getApplication();
        TPJarEnv.appContext = RuntimeEnvironment.getApplication();
        StareIndexPortfolioAnalysisModuleView card = new StareIndexPortfolioAnalysisModuleView();
        TextView hint = new TextView(RuntimeEnvironment.getApplication());
        TextView rate = new TextView(RuntimeEnvironment.getApplication());
        // The card is given its two text views the way its page would lay them out.
        ReflectionHelpers.setField(card, "hintView", hint);
        ReflectionHelpers.setField(card, "changeRateView", rate);

        card.onHostStart();
        card.onHostResume();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.portfolio_analysis_logout), hint.getText().toString());
        assertEquals(View.GONE, rate.getVisibility());
    }
}
