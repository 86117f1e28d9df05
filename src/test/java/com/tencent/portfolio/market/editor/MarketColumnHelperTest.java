package com.tencent.portfolio.market.editor;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.news2.data.NewsSubClassData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The saved market column list is repaired on first load: a list trimmed to fewer than three
 * columns, without 沪深 and 科创板, gets 创业板 and 科创板 added at its end.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketColumnHelperTest {

    @Test
    public void aShortSavedListWithoutHsGetsTheNewColumnsAppended() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JarConfig.sApplicationContext = app;
        String oldSandbox = JarEnv.sandboxFilesPath;
        JarEnv.sandboxFilesPath = app.getFilesDir().getAbsolutePath();
        Field shared = MarketColumnHelper.class.getDeclaredField("_shared_modal");
        shared.setAccessible(true);
        Object oldShared = shared.get(null);
        String path = TPPathUtil.getFullPath("marketColumnsLocalData.d", TPPathUtil.PATH_TO_ROOT);
        try {
            ArrayList<NewsSubClassData> saved = new ArrayList<>();
            saved.add(new NewsSubClassData(MarketColumnHelper.MARKET_COLUMN_HK, "港股"));
            saved.add(new NewsSubClassData(MarketColumnHelper.MARKET_COLUMN_US, "美股"));
            TPFileSysUtil.writeObjectToFile(saved, path);
            shared.set(null, null);

            assertEquals(Arrays.asList("market_hk", "market_us", "market_cyb", "market_kcb"),
                    MarketColumnHelper.shared().getLocalSelectedColumnsIDList());
        } finally {
            shared.set(null, oldShared);
            JarEnv.sandboxFilesPath = oldSandbox;
            new File(path).delete();
        }
    }
}
