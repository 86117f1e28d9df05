/*
 * Parses main-income replies with the real request, feeds them to ProfilesIncomesMainView and
 * checks which of its two panels is visible. setUp prepares the static contexts, configuration,
 * MMKV storage and skin that the view is built with, and incomes() turns report dates into a reply
 * body and returns the parsed income data. The test loads two reports, picks the second one, then
 * loads a reply that holds only the first.
 */
package com.tencent.portfolio.stockdetails.profiles;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;
import com.tencent.mmkv.MMKV;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.utils.TPUtilsConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The profile's main business incomes: after the user picks an older report, a refreshed reply
 * that no longer lists that report shows the no-data panel.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilesIncomesMainViewTest {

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
        // MMKV has to be initialized before any MMKV instance is opened in the process.
        MMKV.initialize(app);
        JarConfig.initConfig(app);
        TPUtilsConfig.init(app);
        JarEnv.initEnv(app);
        SkinManager.getInstance().init(app);
    }

    /**
     * Each date becomes one zysr entry with a single sector breakdown: Banking, income 120 in 亿,
     * share 100. So incomes("2024-06-30") yields one entry and two dates yield two.
     */
    private static ProfilesIncomesMainData incomes(String... dates) {
        StringBuilder body = new StringBuilder("{\"code\":\"0\",\"data\":{\"zysr\":[");
        for (int i = 0; i < dates.length; i++) {
            // A comma goes only before the second and later entries, so the array stays valid
            // JSON.
            body.append(i > 0 ? "," : "").append("{\"date\":\"").append(dates[i])
                    .append("\",\"detail\":[{\"type\":\"sector\",\"detail\":[{\"name\":\"Banking\",")
                    .append("\"income\":\"120\",\"unit\":\"亿\",\"zb\":\"100\"}]}]}");
        }
        body.append("]}}");
        HSProfileListItem item = (HSProfileListItem) new CHsProfilesRequest(null).inThreadParseResponseData(0, body.toString());
        return item.getIncomesMainData();
    }

    @Test
    public void refreshWithoutThePickedReportShowsNoData() {
        ProfilesIncomesMainView view = new ProfilesIncomesMainView(app);
        view.useIndustryLabels();
        view.setProfilesIncomeMainData(incomes("2024-06-30", "2023-12-31"));
        view.setReportData(1);

        // Index 1, picked above, now lies past the end of the one-report lists that the new data
        // holds.
        view.setProfilesIncomeMainData(incomes("2024-06-30"));

        assertEquals(View.VISIBLE, view.findViewById(R.id.hs_main_income_no_data_layout).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.hs_main_income_layout).getVisibility());
    }
}
