/*
 * Opens an ObserverList page, then builds PriceChangeCell content straight into the page for a
 * StockItem with a given price change and finds the resulting QSRankListValueView. The single
 * TextView inside it is checked for the text shown and for its colour against the page theme's up,
 * down and flat colours.
 */
package com.tencent.qqstock.kuikly.widget.ranklist;

import static org.junit.Assert.assertEquals;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.views.TextView;
import com.tencent.qqstock.kuikly.base.BasePager;
import com.tencent.qqstock.kuikly.demo.ObserverListPage;
import com.tencent.qqstock.kuikly.demo.PriceChangeCell;
import com.tencent.qqstock.kuikly.demo.StockItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A rank-list value cell as the change column builds it: the signed value is shown as given and
 * coloured by its sign, with "--" left flat.
 */
@RunWith(RobolectricTestRunner.class)
public class QSRankListValueViewTest {

    /**
     * Gives each test a distinct pager id in the shared singletons.
     */
    private static int nextPage = 0;

    private String pagerId;
    private BasePager page;

    @Before
    public void openPage() {
        pagerId = "rank_value_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> null);
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("ObserverList", ObserverListPage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "ObserverList",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{}}",
                null, null, null);
        page = (BasePager) PagerManager.INSTANCE.getPager(pagerId);
    }

    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Pre-order walk that adds every TextView at or below view to found.
     */
    private static void texts(DeclarativeBaseView<?, ?> view, List<TextView> found) {
        if (view instanceof TextView) {
            found.add((TextView) view);
        }
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                texts(child, found);
            }
        }
    }

    /**
     * Each call adds another cell to the page; the loop keeps the last QSRankListValueView child,
     * which is the one just built. If none is found, cell stays null, found stays empty and the
     * size check fails.
     */
    private TextView changeCell(String change) {
        StockItem item = new StockItem();
        item.setPriceChange(change);
        QSRankListValueView cell = null;
        // invoke(page) builds the cell as a child of the page itself, so it shows up among
        // page.getChildren().
        new PriceChangeCell(item).invoke(page);
        for (DeclarativeBaseView<?, ?> child : page.getChildren()) {
            if (child instanceof QSRankListValueView) {
                cell = (QSRankListValueView) child;
            }
        }
        List<TextView> found = new ArrayList<>();
        texts(cell, found);
        // The cell must hold exactly one TextView.
        assertEquals(1, found.size());
        return found.get(0);
    }

    @Test
    public void signedChangeIsColouredBySign() {
        TextView up = changeCell("+1.20");
        // The text is shown as given, sign included.
        assertEquals("+1.20", up.getViewAttr().getProp("text"));
        // Colours are compared against the theme's values, so the check holds whatever those
        // values are.
        assertEquals(page.getTheme().getPriceUp(), up.getViewAttr().getProp("color"));

        TextView down = changeCell("-0.35");
        // A leading "-" on a number gives the down colour.
        assertEquals(page.getTheme().getPriceDown(), down.getViewAttr().getProp("color"));

        // the placeholder starts with "-" but is not a fall
        TextView none = changeCell("--");
        // "--" must give the flat colour, so a leading minus alone does not decide down.
        assertEquals(page.getTheme().getFlat(), none.getViewAttr().getProp("color"));
    }
}
