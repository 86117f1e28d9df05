/*
 * Drives the ETF fund-money tab through a KuiklyCoreEntry the way a host would. It creates the
 * pager with only the stock params, then pushes the data with a NATIVE_DATA_INIT_UPDATE update, so
 * both sections are built from that update. The test reads every TextView's text prop in tree
 * order and checks the sections by position, and the toggles and chart by attribute. It then fires
 * click events to open and close the money-flow explanation dialog. find, texts and divs all share
 * one pre-order walk, which is what makes the index-based slices of the text list meaningful.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.android.KuiklyCoreEntry;
import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.views.DivView;
import com.tencent.kuikly.core.views.TextView;
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component.FeneSizeChartView;
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component.HighlightIndicatorView;
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component.MoneyFlowView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The ETF fund-money tab opened through the page registry by its name for an ETF: the host's data
 * builds the money-flow section and the share-and-size section, dated by their last rows, with the
 * share series chosen, its chart given the rows, and the first and last dates under the chart.
 */
@RunWith(RobolectricTestRunner.class)
public class QSStockDetailFundMoneyTabPageTest {

    /**
     * Static so each test method, run on a new instance, still gets a distinct pager id.
     */
    private static int nextPage = 0;

    /**
     * One entry per test instance; the same entry creates, updates and destroys the pager.
     */
    private final KuiklyCoreEntry entry = new KuiklyCoreEntry();
    private String pagerId;

    @After
    public void closePage() throws Exception {
        entry.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    private static <T> void find(DeclarativeBaseView<?, ?> view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                find(child, type, out);
            }
        }
    }

    @Test
    public void theHostDataBuildsBothSections() throws Exception {
        pagerId = "fund_money_tab_" + (++nextPage);
        // Every native call is answered with null, so no host reply feeds the page; its data comes
        // only from the update below.
        entry.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> null);
        entry.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "QSStockDetailFundMoneyTabPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\","
                        + "\"param\":{\"stockCode\":\"sh510300\",\"stockType\":\"JJ\"}}", null, null, null);
        // The share section gets three rows against the flow section's two, so the chart's row
        // count checked below can't be confused with the flow rows.
        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "NATIVE_DATA_INIT_UPDATE",
                "{\"data\":{\"cwjsg\":{\"desc\":\"场外资金\",\"data\":["
                        + "{\"date\":\"2024-06-27\",\"af_shares_chg\":\"1.5\",\"last\":\"3.5\"},"
                        + "{\"date\":\"2024-06-28\",\"af_shares_chg\":\"-0.4\",\"last\":\"3.6\"}]},"
                        + "\"jjfe\":{\"desc\":\"份额说明\",\"data\":["
                        + "{\"date\":\"2024-06-26\",\"shares\":\"900000000\",\"fund_size\":\"3150000000\",\"last\":\"3.5\"},"
                        + "{\"date\":\"2024-06-27\",\"shares\":\"950000000\",\"fund_size\":\"3325000000\",\"last\":\"3.5\"},"
                        + "{\"date\":\"2024-06-28\",\"shares\":\"1000000000\",\"fund_size\":\"3600000000\",\"last\":\"3.6\","
                        + "\"split_ratio\":\"\"}]}}}", null, null, null);

        ViewContainer<?, ?> page = (ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId);
        List<TextView> textViews = new ArrayList<>();
        find(page, TextView.class, textViews);
        List<String> shown = new ArrayList<>();
        // String.valueOf turns a missing text prop into "null", so every TextView still takes one
        // slot and the positions stay aligned.
        for (TextView text : textViews) {
            shown.add(String.valueOf(text.getViewAttr().getProp("text")));
        }
        // Sections are found by title index, so the checks don't depend on how many texts come
        // before each one; size > flow requires the money-flow section to come first.
        int flow = shown.indexOf("资金流向");
        int size = shown.indexOf("份额和规模走势");
        assertTrue(shown.toString(), flow >= 0 && size > flow);
        // Title, the header's info icon glyph, the update date, the description, the Y-axis title.
        assertEquals(List.of("份额和规模走势", "\uE62A", "2024-06-28更新", "份额说明", "基金份额"), shown.subList(size, size + 5));
        // The last two texts of the whole page are expected to be the first and last share-row
        // dates under the chart; the middle row's date is not among them.
        assertEquals(List.of("2024-06-26", "2024-06-28"), shown.subList(shown.size() - 2, shown.size()));

        List<HighlightIndicatorView> toggles = new ArrayList<>();
        find(page, HighlightIndicatorView.class, toggles);
        // Exactly two toggles are built. The share toggle, first in tree order, starts highlighted
        // and the size toggle does not, which matches showShare being true on the chart.
        assertEquals(2, toggles.size());
        assertEquals("基金份额", toggles.get(0).getAttr().getMessage());
        assertTrue(toggles.get(0).getAttr().getHighlight());
        assertEquals("基金规模", toggles.get(1).getAttr().getMessage());
        assertTrue(!toggles.get(1).getAttr().getHighlight());

        List<FeneSizeChartView> charts = new ArrayList<>();
        find(page, FeneSizeChartView.class, charts);
        assertEquals(1, charts.size());
        // All three share rows reach the chart.
        assertEquals(3, charts.get(0).getAttr().getDataList().size());
        assertTrue(charts.get(0).getAttr().getShowShare());

        // the money-flow section's info button opens its explanation dialog, which its button closes
        List<MoneyFlowView> flows = new ArrayList<>();
        find(page, MoneyFlowView.class, flows);
        // Before the click, no text anywhere on the page reads the dialog's button label, so the
        // dialog does not exist until it is opened.
        assertEquals(0, texts(page).stream().filter("我知道了"::equals).count());
        List<TextView> icons = new ArrayList<>();
        find(flows.get(0), TextView.class, icons);
        // Only the money-flow section is searched, because the share section's header shows the
        // same glyph; findFirst().get() throws and fails the test if no such icon exists.
        icons.stream().filter(icon -> "\uE62A".equals(icon.getViewAttr().getProp("text"))).findFirst().get()
                .getViewEvent().onFireEvent("click", null);
        List<String> dialog = texts(flows.get(0));
        // Of the dialog's texts, the third from last is the title and the last is the button
        // label; the text between them is not checked.
        assertEquals(List.of("资金流向", "我知道了"), List.of(dialog.get(dialog.size() - 3), dialog.get(dialog.size() - 1)));
        for (DivView div : new ArrayList<>(divs(flows.get(0)))) {
            // Only a div that has a click handler and whose sole text is the button label is
            // fired, so other clickable divs in the section are left alone.
            if (div.getEvent().handlerOf("click") != null && texts(div).equals(List.of("我知道了"))) {
                div.getEvent().onFireEvent("click", null);
            }
        }
        // After the close click, the label is gone from the whole page again.
        assertEquals(0, texts(page).stream().filter("我知道了"::equals).count());
    }

    private static List<DivView> divs(DeclarativeBaseView<?, ?> view) {
        List<DivView> out = new ArrayList<>();
        find(view, DivView.class, out);
        return out;
    }

    private static List<String> texts(DeclarativeBaseView<?, ?> view) {
        List<TextView> textViews = new ArrayList<>();
        find(view, TextView.class, textViews);
        List<String> shown = new ArrayList<>();
        for (TextView text : textViews) {
            shown.add(String.valueOf(text.getViewAttr().getProp("text")));
        }
        return shown;
    }
}
