package com.tencent.portfolio.stockdetails.profiles;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;
import com.tencent.mmkv.MMKV;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.utils.TPUtilsConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The profile's performance trend: the line under the bars shows the selected year's figure and,
 * when the reply has one, its growth rate.
 */
@RunWith(RobolectricTestRunner.class)
public class PerformanceTrendGraphViewTest {

    private Application app;

    @Before
    public void setUp() {
        // What the app's start sets: contexts, configuration, storage and the skin.
        app = RuntimeEnvironment.getApplication();
        JarConfig.sApplicationContext = app;
        JarEnv.sApplicationContext = app;
        JarEnv.mApplication = app;
        PConfiguration.initConfig(app);
        PConfigurationCore.initConfig(app);
        MMKV.initialize(app);
        JarConfig.initConfig(app);
        TPUtilsConfig.init(app);
        JarEnv.initEnv(app);
        SkinManager.getInstance().init(app);
    }

    @Test
    public void yearWithoutGrowthRateShowsOnlyItsFigure() {
        // A year whose reply has no "t_jlr": the parser leaves the rate unset.
        ProfilePerformanceTrendItem year = new ProfilePerformanceTrendItem();
        year.setDate("2023");
        year.setJlr("5.6亿");
        year.setfJlr("560000000");
        ArrayList<ProfilePerformanceTrendItem> years = new ArrayList<>();
        years.add(year);

        final StringBuilder shown = new StringBuilder();
        PerformanceTrendGraphView graph = new PerformanceTrendGraphView(app);
        graph.setOnBarSelectedListener(new PerformanceTrendGraphView.OnBarSelectedListener() {
            @Override
            public void onBarSelected(android.text.SpannableStringBuilder detailText) {
                shown.append(detailText);
            }
        });
        graph.setData(years, 2, "sh600000");

        assertEquals("2023年报  5.6亿    同比增长  ", shown.toString());
    }
}
