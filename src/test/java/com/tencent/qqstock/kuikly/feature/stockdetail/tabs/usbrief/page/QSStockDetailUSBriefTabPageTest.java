/*
 * Creates the US brief tab for one US stock with a host that answers every call with null. It
 * pushes one NATIVE_DATA_INIT_UPDATE holding company info, target-price forecast, shareholder,
 * short-interest and dividend data, then reads back the texts of the pager's view tree. No request
 * is answered, so every asserted text comes from the pushed data or the page's fixed labels.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.android.KuiklyCoreEntry;
import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.views.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The US brief tab opened through the page registry by its name for a US stock: the native data's
 * sections show as the views its body joins (company information, forecast price, short selling,
 * shareholders, dividends, the teaching entry): signed out, the short selling shows its update
 * date and the sign-in row instead of its chart, and a section the data lacks (revenue) stays out.
 */
@RunWith(RobolectricTestRunner.class)
public class QSStockDetailUSBriefTabPageTest {

    /**
     * One core entry per test instance; creation, update and teardown go through it.
     */
    private final KuiklyCoreEntry entry = new KuiklyCoreEntry();
    /**
     * Fixed pager id shared by every call and by the teardown.
     */
    private final String pagerId = "us_brief_1";

    @After
    public void closePage() throws Exception {
        entry.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Pre-order collection of every TextView's text; String.valueOf turns an unset text into
     * "null".
     */
    private static void texts(DeclarativeBaseView<?, ?> view, List<String> out) {
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getViewAttr().getProp("text")));
        }
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                texts(child, out);
            }
        }
    }

    @Test
    public void theNativeDataSectionsAreShown() throws Exception {
        // The host swallows every call, so the page gets no answers and renders from the native
        // data alone.
        entry.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> null);
        entry.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "QSStockDetailUSBriefTabPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\","
                        + "\"param\":{\"stockCode\":\"usAAPL.OQ\",\"stockType\":\"GP\",\"stockName\":\"苹果\"}}",
                null, null, null);
        // Sections are keyed jbxx, mbjyc, gudong, short_interest and cgfh. Nothing is given for
        // the section whose heading the last assertion rules out.
        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "NATIVE_DATA_INIT_UPDATE",
                "{\"data\":{\"jbxx\":{\"gsmc\":\"苹果公司\",\"ssrq\":\"1980-12-12\",\"jys\":\"纳斯达克\"},"
                        + "\"mbjyc\":{\"jgs\":\"40\",\"mbjj\":\"250.5\",\"minmbj\":\"180\",\"maxmbj\":\"300\",\"dqj\":\"230\"},"
                        + "\"gudong\":{\"gdtj\":{\"cggd\":{\"list\":[{\"name\":\"Vanguard\",\"cgs\":\"1300000000\",\"cgbl\":\"8.7\"}]}}},"
                        + "\"short_interest\":[{\"short\":{\"date\":\"2025-05-30\",\"ratio\":\"0.8\"},\"kline\":[]}],"
                        + "\"cgfh\":[{\"date\":\"2025-05-15\",\"desc\":\"每股派0.26美元\"}]}}",
                null, null, null);

        List<String> shown = new ArrayList<>();
        texts((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId), shown);
        assertTrue(shown.toString(), shown.containsAll(List.of("苹果公司", "1980-12-12", "纳斯达克")));
        // The forecast's average 250.5 and maximum 300 appear as given.
        assertTrue(shown.toString(), shown.containsAll(List.of("机构预测目标价格(美元)", "250.5", "300")));
        // The holding ratio 8.7 gains a percent sign.
        assertTrue(shown.toString(), shown.containsAll(List.of("股东统计", "Vanguard", "8.7%")));
        assertTrue(shown.toString(), shown.containsAll(List.of("2025-05-15", "每股派0.26美元")));
        assertTrue(shown.toString(), shown.contains("简况教程·美股篇"));
        // The short-selling block shows its date with 更新 appended and the 登录可查看最新数据 row.
        assertTrue(shown.toString(), shown.containsAll(List.of("卖空比例", "2025-05-30更新", "登录可查看最新数据")));
        // The text 收盘价 must not render with this data.
        assertFalse(shown.toString(), shown.contains("收盘价"));
        assertFalse(shown.toString(), shown.contains("主营构成"));
    }
}
