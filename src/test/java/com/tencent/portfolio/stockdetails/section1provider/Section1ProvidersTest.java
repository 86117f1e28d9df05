package com.tencent.portfolio.stockdetails.section1provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ExpandableListView;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.skin.SkinComponent;
import com.tencent.data.RemindMessage;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.msgbox.MessageCenterDB;
import com.tencent.portfolio.skin.SkinComponentModule;
import com.tencent.portfolio.stockdetails.ChildCommonTipsView;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/**
 * The stock page's first tab section: its tab bars and rows as the page's list drives them.
 */
@RunWith(RobolectricTestRunner.class)
public class Section1ProvidersTest {

    private Activity activity;

    @Before
    public void setUp() {
        BaseAppSetup.attach();
        ModuleManager.a(SkinComponent.class, new SkinComponentModule());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Both are process-wide: leave them as a fresh process has them.
        ReflectionHelpers.setStaticField(MessageCenterDB.class, "instance", null);
        MDMG.setModuleManager(null);
    }

    /** A data refresh of the page (DetailsTemplateHelper.notifyDataChanged) keeps the tab bar. */
    @Test
    public void futuresTabBarStaysPinnedAfterADataRefresh() {
        FuturesSection1Provider bar = new FuturesSection1Provider(activity, 2, null);
        bar.refreshGroup();
        assertTrue(bar.isHeaderPinned());
        assertEquals(2, bar.getGroupPositions().size());
    }

    /** Shown, hidden (its requests cancelled) and shown again, the money fund's news section still draws. */
    @Test
    public void moneyFundNewsRowsDrawAfterThePageWasHidden() {
        HBJJSection1ChildrenProvider rows = new HBJJSection1ChildrenProvider(activity, null);
        rows.setStockData(new BaseStockData("HB", "sh511990", "JJ"));
        rows.onShow();
        rows.release();
        rows.onShow();
        assertEquals(1, rows.getChildCount());
        assertTrue(rows.getChildView(0, null) instanceof ChildCommonTipsView);
    }

    /** hkCES300's board has no related funds; before its rank data comes, its first tab shows the tips row. */
    @Test
    public void hgtIndexRankTabShowsItsTipsRowBeforeTheData() {
        BaseStockData index = new BaseStockData("CES300", "hkCES300", "ZS");
        HKIdxHGTSection1ChildrenProvider rows = new HKIdxHGTSection1ChildrenProvider(activity,
                new ExpandableListView(activity), new StockDetailsFragment(), null, index);
        assertEquals(2, rows.getChildViewType(0));
        assertTrue(rows.getChildView(0, null) instanceof ChildCommonTipsView);
    }

    /** Opening an HK stock's dividend tab marks its dividend messages read, so their dot stays off. */
    @Test
    public void hkDividendTabMarksTheStocksDividendMessagesRead() {
        ReflectionHelpers.setStaticField(MessageCenterDB.class, "instance", null);
        MessageCenterDB db = MessageCenterDB.getInstance(activity);
        RemindMessage dividend = new RemindMessage();
        dividend.id = "1";
        dividend.stockCode = "hk00700";
        dividend.type = "2011";
        dividend.date = "2021-02-01 10:00";
        db.addMessages(65536, Collections.singletonList(dividend), 0);
        assertEquals(1, db.getUnreadMessageNum(65536, "hk00700", "1"));

        HKGPSection1Provider bar = new HKGPSection1Provider(activity, 2, null, new BaseStockData("T", "hk00700", "GP"));
        bar.selectedIndexChanged(null, 2);
        assertEquals(0, db.getUnreadMessageNum(65536, "hk00700", "1"));
    }
}
