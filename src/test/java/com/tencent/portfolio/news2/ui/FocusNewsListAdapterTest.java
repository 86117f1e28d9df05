/*
 * Checks that rendering a row leaves the JVM-wide default time zone alone. The test sets the
 * default to Europe/London, renders the first row of a focus news adapter built from one dated
 * item, and checks that the default is still London. The finally block restores the zone from
 * before, so later tests in the same JVM keep theirs.
 */
package com.tencent.portfolio.news2.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.TimeZone;

/**
 * The focus news list: showing the headline row leaves the app's default time zone as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class FocusNewsListAdapterTest {

    @Test
    public void theHeadlineRowKeepsTheDefaultTimeZone() {
        Application app = RuntimeEnvironment.getApplication();
        PConfiguration.sApplicationContext = app;
        PConfigurationCore.application = app;
        JarConfig.sApplicationContext = app;
        JarEnv.sApplicationContext = app;
        TimeZone before = TimeZone.getDefault();
        // Setting a known default first lets the check after getView tell a change made by the row
        // apart from whatever zone the JVM started in.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));

        CEachNews2ListItem item = new CEachNews2ListItem();
        item.newsTitle = "Headline";
        item.newsDatetime = "2026-01-02 10:00:00";
        ArrayList<CEachNews2ListItem> list = new ArrayList<>();
        list.add(item);
        try {
            new FocusNewsListAdapter(app, list, 0).getView(0, null, null);
            assertEquals("Europe/London", TimeZone.getDefault().getID());
        } finally {
            TimeZone.setDefault(before);
        }
    }
}
