/*
 * Checks the HS market parsing end to end without a network. CHSMarketHangQinRequest turns an
 * overview JSON into section packages, CMarketData.updateSectionsData stores them in the shared
 * market data, and ListViewAdapterHS renders the rank rows from that shared state.
 * CHSMarket2ndListRequest is configured with a section name and code before it parses a more-list
 * reply. Failing codes, empty rows and a row missing a field all give null.
 */
package com.tencent.portfolio.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.mmkv.MMKV;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.request.CHSMarket2ndListRequest;
import com.tencent.portfolio.market.request.CHSMarketHangQinRequest;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.utils.TPUtilsConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The Shanghai/Shenzhen market tab: the overview reply becomes the tab's index row, hot industry
 * and concept blocks, up/flat/down counts and the chosen rank list, whose rows show name, code,
 * price and the list's own column; a "more" list opened from the tab reads a rank or a block
 * collection after its section name.
 */
@RunWith(RobolectricTestRunner.class)
public class HSMarketReplyTest {

    /**
     * One stock row; the tests make variants by string replacement, such as turning it into an
     * index row or renaming the zf key so that a required field is missing. Its zxj 10.50 and hsl
     * 3.21 are the values the rank row is expected to show.
     */
    private static final String STOCK = "{\"name\":\"StockA\",\"code\":\"sz000002\",\"zxj\":\"10.50\",\"zd\":\"0.50\","
            + "\"zdf\":\"5.00\",\"hsl\":\"3.21\",\"zf\":\"4.00\",\"type\":\"GP-A\"}";
    /**
     * One block row together with its nzg_ stock fields. The overview reply repeats it four times
     * for the industry list and renames it to Chips for the concept list.
     */
    private static final String BLOCK = "{\"bd_name\":\"Banks\",\"bd_code\":\"pt01801780\",\"bd_zxj\":\"1000\",\"bd_zd\":\"5\","
            + "\"bd_zdf\":\"0.50\",\"nzg_code\":\"sh600000\",\"nzg_name\":\"Lead\",\"nzg_zxj\":\"8\",\"nzg_zd\":\"0.1\",\"nzg_zdf\":\"1.2\"}";

    private Application app;

    /**
     * Every static context holder is pointed at the Robolectric application first. The two
     * initConfig calls, MMKV.initialize and the skin manager init then run with that context
     * already in place.
     */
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

    @SuppressWarnings("unchecked")
    @Test
    public void theOverviewReplyFillsTheTabAndItsRankRows() {
        // Keys follow the section codes: zs gives the index row and "01/averatio/0" gives four
        // industry blocks. "02/averatio/0" gives one concept block, data gives the rank rows, zdp
        // gives three counts, and the /title key gives the industry source text.
        String reply = "{\"code\":\"0\",\"data\":{"
                + "\"zs\":[" + STOCK.replace("StockA", "Index").replace("sz000002", "sh000001") + "],"
                + "\"01/averatio/0\":[" + BLOCK + "," + BLOCK + "," + BLOCK + "," + BLOCK + "],"
                + "\"02/averatio/0\":[" + BLOCK.replace("Banks", "Chips") + "],"
                + "\"data\":[" + STOCK + "],"
                + "\"zdp\":[2100,300,1800],"
                + "\"01/averatio/0/title\":\"source\"}}";
        // the tab asks for the turnover list
        Object parsed = new CHSMarketHangQinRequest(null, "hsl").inThreadParseResponseData(TPAsyncRequest.ONLINE_DATA, reply);
        // Parsing only builds packages; they reach the shared CMarketData through this call, and
        // the adapter below reads from that store.
        CMarketData.shared().updateSectionsData(CMarketData.KHSMarket, (ArrayList<CNewStockData.CSectionPackage>) parsed, null, false);

        CMarketData market = CMarketData.shared();
        assertEquals("Index", market.mHSIndexDatas.hangqings.get(0).mStockName);
        // Four industry blocks are sent but three are kept, so the stored list is capped at three.
        assertEquals(3, market.mHSIndustoryDatas.blocks.size());
        assertEquals("Chips", market.mHSConceptDatas.blocks.get(0).blockName);
        // mZDPCount keeps the zdp values in order: index 0 is 2100 and index 2 is 1800. The middle
        // value, 300, is not checked.
        assertEquals(2100, market.mZDPCount[0]);
        assertEquals(1800, market.mZDPCount[2]);
        assertEquals("source", market.mHSIndustryOrigin);

        ListViewAdapterHS adapter = new ListViewAdapterHS(app);
        assertEquals(1, adapter.getCount());
        View row = adapter.getView(0, null, new FrameLayout(app));
        assertEquals("StockA", ((TextView) row.findViewById(R.id.txt_listitem_stockname)).getText().toString());
        // The code cell drops the market prefix, so sz000002 is shown as 000002.
        assertEquals("000002", ((TextView) row.findViewById(R.id.txt_listitem_stockcode)).getText().toString());
        assertEquals("10.50", ((TextView) row.findViewById(R.id.txt_listitem_dsp_value1)).getText().toString());
        // The second value column follows the requested list, here hsl, with a percent sign added,
        // so 3.21 becomes 3.21%.
        assertEquals("3.21%", ((TextView) row.findViewById(R.id.txt_listitem_dsp_value2)).getText().toString());
    }

    @Test
    public void aMoreListReadsARankOrABlockCollectionAfterItsSectionName() {
        String reply = "{\"code\":\"0\",\"data\":[" + STOCK + "]}";
        CHSMarket2ndListRequest rank = new CHSMarket2ndListRequest(null);
        // configure runs before parsing because the section name and code decide how the reply is
        // read; "ranka/chr/0" yields a list section.
        rank.configure("Gainers", "ranka/chr/0", "");
        CNewStockData.CSectionPackage rankPackage = (CNewStockData.CSectionPackage) rank.inThreadParseResponseData(TPAsyncRequest.ONLINE_DATA, reply);
        assertEquals(CNewStockData.ESectionType.EListSection, rankPackage.sectionType);
        CNewStockData.CHangqingSection list = (CNewStockData.CHangqingSection) rankPackage.sectionObject;
        assertEquals("Gainers", list.sectionName);
        // The row in the reply has no status key, yet the parser gives it status 'O'.
        assertEquals('O', list.hangqings.get(0).mStockStatus);

        CHSMarket2ndListRequest blocks = new CHSMarket2ndListRequest(null);
        // An averatio code makes the same request type produce a collection of blocks instead of a
        // rank list.
        blocks.configure("Industries", "01/averatio/0", "");
        CNewStockData.CSectionPackage blockPackage = (CNewStockData.CSectionPackage) blocks.inThreadParseResponseData(
                TPAsyncRequest.ONLINE_DATA, "{\"code\":\"0\",\"data\":[" + BLOCK + "]}");
        assertEquals(CNewStockData.ESectionType.ECollectionSection, blockPackage.sectionType);
        assertEquals("Banks", ((CNewStockData.CCollectionSection) blockPackage.sectionObject).items.get(0).bdName);
    }

    @Test
    public void aFailedOrEmptyReplyGivesNoSections() {
        // A code other than "0" gives null even though a data object is present.
        assertNull(new CHSMarketHangQinRequest(null, "zdf").inThreadParseResponseData(TPAsyncRequest.ONLINE_DATA, "{\"code\":\"-1\",\"data\":{}}"));
        CHSMarket2ndListRequest rank = new CHSMarket2ndListRequest(null);
        rank.configure("Gainers", "ranka/chr/0", "");
        // An empty data array counts as no section rather than as an empty one.
        assertNull(rank.inThreadParseResponseData(TPAsyncRequest.ONLINE_DATA, "{\"code\":\"0\",\"data\":[]}"));
        // one row missing a required field drops the whole page
        assertNull(rank.inThreadParseResponseData(TPAsyncRequest.ONLINE_DATA, "{\"code\":\"0\",\"data\":[" + STOCK.replace("\"zf\"", "\"zz\"") + "]}"));
    }
}
