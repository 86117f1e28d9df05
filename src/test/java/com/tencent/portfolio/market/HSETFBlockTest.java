package com.tencent.portfolio.market;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;
import com.tencent.mmkv.MMKV;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.utils.TPUtilsConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * An ETF block of the HS tab that showed a fund's labels shows no labels once it is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class HSETFBlockTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PConfiguration.sApplicationContext = app;
        PConfigurationCore.application = app;
        JarConfig.sApplicationContext = app;
        TPUtilsConfig.appContext = app;
        JarEnv.sApplicationContext = app;
        JarEnv.mApplication = app;
        PConfiguration.initConfig(app);
        PConfigurationCore.initConfig(app);
        MMKV.initialize(app);
        SkinManager.getInstance().init(app);
    }

    @Test
    public void aClearedBlockHidesTheLabelsOfTheFundBoundBefore() {
        HSETFBlock block = new HSETFBlock(app);
        CNewStockData.CETFStockData fund = new CNewStockData.CETFStockData();
        fund.etfCode = "sh510300";
        fund.etfName = "300ETF";
        fund.labels = new ArrayList<>();
        fund.labels.add("规模大增");
        block.bindData(fund);
        assertEquals(1, block.labelContainer.getChildCount());

        block.bindData(null);

        assertEquals(0, block.labelContainer.getChildCount());
        assertEquals(View.GONE, block.labelContainer.getVisibility());
        assertEquals(View.VISIBLE, block.descText.getVisibility());
        assertEquals("--", block.descText.getText().toString());
    }
}
