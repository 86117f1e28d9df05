/*
 * Writes a saved column list with two entries, HK and US, to the file the helper loads from. It
 * then clears the helper's cached singleton so that shared() must read that file, and checks the
 * IDs it reports. The finally block puts the previous singleton back and deletes the file, so
 * later tests see the helper as it was.
 */
package com.tencent.portfolio.market.editor;

import static org.junit.Assert.assertEquals;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.news2.data.NewsSubClassData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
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
        BaseAppSetup.attach();
        // Keeps whatever singleton already exists so it can be restored afterwards.
        MarketColumnHelper oldShared = ReflectionHelpers.getStaticField(MarketColumnHelper.class, "_shared_modal");
        String path = TPPathUtil.getFullPath("marketColumnsLocalData.d", TPPathUtil.PATH_TO_ROOT);
        try {
            ArrayList<NewsSubClassData> saved = new ArrayList<>();
            saved.add(new NewsSubClassData(MarketColumnHelper.MARKET_COLUMN_HK, "港股"));
            saved.add(new NewsSubClassData(MarketColumnHelper.MARKET_COLUMN_US, "美股"));
            TPFileSysUtil.writeObjectToFile(saved, path);
            // With the cached instance set to null, the next shared() call builds a new helper
            // from the file just written.
            ReflectionHelpers.setStaticField(MarketColumnHelper.class, "_shared_modal", null);

            // The saved list has two columns, fewer than three, and neither is HS or KCB. So the
            // two saved IDs keep their order and the CYB and KCB columns follow them.
            assertEquals(Arrays.asList("market_hk", "market_us", "market_cyb", "market_kcb"),
                    MarketColumnHelper.shared().getLocalSelectedColumnsIDList());
        } finally {
            ReflectionHelpers.setStaticField(MarketColumnHelper.class, "_shared_modal", oldShared);
            new File(path).delete();
        }
    }
}
