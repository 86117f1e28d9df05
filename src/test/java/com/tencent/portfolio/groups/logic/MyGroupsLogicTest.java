/*
 * Robolectric tests of the MyGroupsLogic singleton over the plain group database. Each test first
 * hands the application to the config holders and registers a login module, then drives the
 * singleton through adds, deletes, quote updates, sort changes and pin moves. In-memory results
 * are read straight from MyGroupsLogic. What reaches the database is read through MyStockDBHelper
 * and polled by storedWhen, because the stored state may only match after the call has returned.
 * Stocks are matched by their toString(12) code, and each test uses its own code range so that
 * codes() can leave out stocks that other tests put into the same system group.
 */
package com.tencent.portfolio.groups.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.example.bizloginsmodule.LoginsModule;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.ModuleManager;
import com.tencent.portfolio.appinit.ModuleManagerImpl;
import com.example.libinterfacemodule.modules.groups.data.AddStockResultType;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;
import com.tencent.mmkv.MMKV;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.groups.data.DataQueryParam;
import com.tencent.portfolio.groups.db.MyStockDBHelper;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.tempModule.LoginModule;
import com.tencent.portfolio.utils.TPUtilsConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.function.Predicate;

/**
 * The watchlist's groups as a guest keeps them: adding a stock to the system group files it under
 * its market's auto group too and writes both to the user's stock database; removing it from the
 * system group takes it out of both again. The rules the list rests on: the change column's sort
 * (suspended stocks last), and a pinned stock staying above later additions.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGroupsLogicTest {

    @Before
    public void setUp() {
        // All of these holders get the application before the initConfig calls, so those calls
        // already find it in place.
        Application app = RuntimeEnvironment.getApplication();
        PConfiguration.sApplicationContext = app;
        PConfigurationCore.application = app;
        JarConfig.sApplicationContext = app;
        TPUtilsConfig.appContext = app;
        JarEnv.sApplicationContext = app;
        JarEnv.mApplication = app;
        PConfiguration.initConfig(app);
        PConfigurationCore.initConfig(app);
        MMKV.initialize(app);
        // The host has no wcdb native library for the encrypted store: the plain one takes its
        // place (same tables, same operations).
        PConfigurationCore.__open_groups_cipherDB = false;
        // The module manager and the login component registered under LoginComponent are set
        // before initUserData, which runs last, so the user data is set up with LoginModule as the
        // login component.
        MDMG.setModuleManager(new ModuleManagerImpl());
        LoginsModule loginsModule = new LoginsModule();
        loginsModule.loginComponent = new LoginModule();
        ModuleManager.a(LoginComponent.class, loginsModule);
        MyGroupsLogic.INSTANCE.initUserData();
    }

    /**
     * Searches the groups one by one by id and returns null when no group has that id. A caller
     * must check for null before passing the result to holds, as the add test's first predicate
     * does.
     */
    private static PortfolioGroupData group(ArrayList<PortfolioGroupData> groups, String id) {
        for (PortfolioGroupData g : groups) {
            if (g.mGroupID.equals(id)) {
                return g;
            }
        }
        return null;
    }

    /**
     * True when any item of the group has the given code in toString(12) form. An empty group
     * gives false.
     */
    private static boolean holds(PortfolioGroupData g, String code) {
        for (PortfolioGroupItem item : g.mGroupItems) {
            if (code.equals(item.mStock.mStockCode.toString(12))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads every group from the store and reads again every 50 ms until done holds or 100 retries
     * have passed, about five seconds in all. The last read is returned either way, so a write
     * that never arrives shows up as a failed assertion on the returned list.
     */
    private static ArrayList<PortfolioGroupData> storedWhen(Predicate<ArrayList<PortfolioGroupData>> done) throws InterruptedException {
        ArrayList<PortfolioGroupData> stored = MyStockDBHelper.INSTANCE.getUserAllGroupData();
        for (int i = 0; i < 100 && !done.test(stored); i++) {
            Thread.sleep(50);
            stored = MyStockDBHelper.INSTANCE.getUserAllGroupData();
        }
        return stored;
    }

    /**
     * Builds a one-item group update that carries a quote for a single stock: the item has the
     * given group id, a BaseStockData with the given status character, and the change percent
     * parsed by TNumber.
     */
    private static PortfolioGroupData quotes(String groupId, String code, String name, String percent, char status) {
        PortfolioGroupData update = new PortfolioGroupData();
        update.mGroupID = groupId;
        BaseStockData stock = new BaseStockData(name, code, "GP-A", status);
        PortfolioGroupItem item = new PortfolioGroupItem();
        item.mGroupID = groupId;
        item.mStock = new PortfolioStockData(stock);
        item.mStock.mStockWavePercent = TNumber.stringToNumber(percent);
        update.mGroupItems.add(item);
        return update;
    }

    /** The group's codes in list order, of the stocks whose code starts with prefix. */
    private static String codes(PortfolioGroupData g, String prefix) {
        // Codes are joined by spaces and the trailing space is trimmed, so three matches give
        // "sz000013 sz000011 sz000012" and no match gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (PortfolioGroupItem item : g.mGroupItems) {
            if (item.mStock.mStockCode.toString(12).startsWith(prefix)) {
                sb.append(item.mStock.mStockCode.toString(12)).append(' ');
            }
        }
        return sb.toString().trim();
    }

    @Test
    public void addAndRemoveAStockPersistsInTheSystemAndMarketGroup() throws Exception {
        PortfolioGroupData system = MyGroupsLogic.INSTANCE.getSystemGroup();
        BaseStockData stock = new BaseStockData("StockA", "sz000021", "GP-A");
        String code = stock.mStockCode.toString(12);

        // A SUCCESS result type is the precondition for the membership checks that follow.
        assertEquals(AddStockResultType.SUCCESS, MyGroupsLogic.INSTANCE.addGroupStock(system, stock).resultType);
        assertTrue(MyGroupsLogic.INSTANCE.isStockInPortfolioList(code));
        // the stock is filed under its market's auto group (A shares: "5") as well, and both land in the store
        ArrayList<PortfolioGroupData> stored = storedWhen(s -> group(s, "5") != null && holds(group(s, "5"), code));
        assertTrue(holds(group(stored, system.mGroupID), code));
        assertTrue(holds(group(stored, "5"), code));

        // After the delete, the in-memory market group "5" must no longer hold the stock either;
        // the store is then polled until both groups have dropped it.
        assertTrue(MyGroupsLogic.INSTANCE.deleteGroupStock(system, stock, true));
        assertFalse(MyGroupsLogic.INSTANCE.isStockInPortfolioList(code));
        assertFalse(holds(MyGroupsLogic.INSTANCE.getOneGroupAllPortfolioData("5"), code));
        stored = storedWhen(s -> !holds(group(s, "5"), code) && !holds(group(s, system.mGroupID), code));
        assertFalse(holds(group(stored, system.mGroupID), code));
        assertFalse(holds(group(stored, "5"), code));
    }

    @Test
    public void theChangeSortRanksQuotedStocksAndPutsSuspendedOnesLast() {
        PortfolioGroupData system = MyGroupsLogic.INSTANCE.getSystemGroup();
        MyGroupsLogic.INSTANCE.addGroupStock(system, new BaseStockData("Low", "sz000011", "GP-A"));
        MyGroupsLogic.INSTANCE.addGroupStock(system, new BaseStockData("Halted", "sz000012", "GP-A"));
        MyGroupsLogic.INSTANCE.addGroupStock(system, new BaseStockData("High", "sz000013", "GP-A"));
        // Low is open at -1.50 and High is open at 3.20, while Halted has status 'S' at 9.00. The
        // halted stock has the largest change, so its place at the end shows that the suspended
        // rule comes before the percent.
        MyGroupsLogic.INSTANCE.updateGroupQT(quotes(system.mGroupID, "sz000011", "Low", "-1.50", BaseStockData.STOCK_STATUS_OPEN));
        MyGroupsLogic.INSTANCE.updateGroupQT(quotes(system.mGroupID, "sz000012", "Halted", "9.00", 'S'));
        MyGroupsLogic.INSTANCE.updateGroupQT(quotes(system.mGroupID, "sz000013", "High", "3.20", BaseStockData.STOCK_STATUS_OPEN));

        // the sort bar's change column, clicked once: descending
        DataQueryParam param = MyGroupsLogic.INSTANCE.getGroupQueryParam(system);
        param.sortType = 2;
        param.sortOrder = 1;
        MyGroupsLogic.INSTANCE.updateGroupQueryParam(system, param);
        // Descending by change: sz000013 (3.20) comes before sz000011 (-1.50), and sz000012 is
        // last despite its 9.00.
        assertEquals("sz000013 sz000011 sz000012", codes(MyGroupsLogic.INSTANCE.getPortfolioGroupData(system), "sz00001"));

        // clicked again: ascending, the suspended stock still last
        param.sortOrder = 2;
        MyGroupsLogic.INSTANCE.updateGroupQueryParam(system, param);
        // Ascending: -1.50 comes before 3.20, and the halted stock still follows both.
        assertEquals("sz000011 sz000013 sz000012", codes(MyGroupsLogic.INSTANCE.getPortfolioGroupData(system), "sz00001"));
        // The order is set back to 0 after the checks so the sort set here does not stay on the
        // system group that the other tests use.
        param.sortOrder = 0;
        MyGroupsLogic.INSTANCE.updateGroupQueryParam(system, param);
    }

    @Test
    public void aPinnedStockStaysAboveLaterAdditionsInTheListAndTheStore() throws Exception {
        PortfolioGroupData system = MyGroupsLogic.INSTANCE.getSystemGroup();
        MyGroupsLogic.INSTANCE.addGroupStock(system, new BaseStockData("First", "sz000031", "GP-A"));
        MyGroupsLogic.INSTANCE.addGroupStock(system, new BaseStockData("Second", "sz000032", "GP-A"));
        // sz000031 is pinned while sz000032 is already in the group, and sz000033 is added only
        // after the pin.
        assertTrue(MyGroupsLogic.INSTANCE.moveStockToTop(system.mGroupID, "sz000031"));
        MyGroupsLogic.INSTANCE.addGroupStock(system, new BaseStockData("Third", "sz000033", "GP-A"));

        // Trace: the later addition sz000033 goes in below the pinned sz000031 but above sz000032,
        // giving "sz000031 sz000033 sz000032". The store is then required to reach the same order.
        assertEquals("sz000031 sz000033 sz000032", codes(MyGroupsLogic.INSTANCE.getOneGroupAllPortfolioData(system.mGroupID), "sz00003"));
        ArrayList<PortfolioGroupData> stored = storedWhen(s -> codes(group(s, system.mGroupID), "sz00003").equals("sz000031 sz000033 sz000032"));
        assertEquals("sz000031 sz000033 sz000032", codes(group(stored, system.mGroupID), "sz00003"));
    }
}
