/*
 * Opens an ObserverList page and attaches a QSStaticListSortHeaderView set up with a title and two
 * sort configs, then taps its sort items by firing click events on them. The configs are objects
 * the test holds, so sort type and selection are read straight from them. sortTypeChanged records
 * each config the header reports.
 */
package com.tencent.qqstock.kuikly.widget.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.qqstock.kuikly.base.BasePager;
import com.tencent.qqstock.kuikly.common.constant.QSSortType;
import com.tencent.qqstock.kuikly.demo.ObserverListPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The sort header as a list page builds it: a title column and one sort item per config; tapping a
 * column sorts by it and resets the others.
 */
@RunWith(RobolectricTestRunner.class)
public class QSStaticListSortHeaderViewTest {

    /**
     * Gives each test a distinct pager id in the shared singletons.
     */
    private static int nextPage = 0;

    private String pagerId;
    /**
     * Both configs share the same arguments apart from title and key, so the only difference
     * between them is which column is tapped.
     */
    private final QSSortItemConfig price = new QSSortItemConfig("Price", true, "price", 1f);
    private final QSSortItemConfig change = new QSSortItemConfig("Change", true, "change", 1f);
    /**
     * Configs passed to sortTypeChanged, in order.
     */
    private final List<QSSortItemConfig> reported = new ArrayList<>();
    private QSStaticListSortHeaderView header;

    @Before
    public void openPageWithHeader() {
        pagerId = "sort_header_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> null);
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("ObserverList", ObserverListPage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "ObserverList",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{}}",
                null, null, null);
        BasePager page = (BasePager) PagerManager.INSTANCE.getPager(pagerId);
        header = new QSStaticListSortHeaderView();
        header.getViewAttr().setTitle("Name");
        // Configs are added to the attr's list before the header is attached.
        header.getViewAttr().getSortConfigs().add(price);
        header.getViewAttr().getSortConfigs().add(change);
        header.getViewEvent().sortTypeChanged(config -> {
            reported.add(config);
            return Unit.INSTANCE;
        });
        page.addChild(header, view -> Unit.INSTANCE);
    }

    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Pre-order walk that collects QSSortItemView nodes; the title column is one of them.
     */
    private static List<QSSortItemView> sortItems(DeclarativeBaseView<?, ?> view, List<QSSortItemView> found) {
        if (view instanceof QSSortItemView) {
            found.add((QSSortItemView) view);
        }
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                sortItems(child, found);
            }
        }
        return found;
    }

    @Test
    public void tappingAColumnSortsItAndResetsTheOthers() {
        List<QSSortItemView> items = sortItems(header, new ArrayList<>());
        // the title column first, then one item per sort config
        assertEquals(3, items.size());
        // The title column's item carries a config whose title is the header title.
        assertEquals("Name", items.get(0).getViewAttr().getConfig().getTitle());
        // assertSame shows the header uses the given config object, so changes made by a tap
        // appear on price itself.
        assertSame(price, items.get(1).getViewAttr().getConfig());

        items.get(1).getViewEvent().onFireEvent("click", null);
        // The first tap on an unsorted column sorts it descending and selects it.
        assertEquals(QSSortType.DESC, price.getSortType());
        assertTrue(price.getSelected());

        items.get(2).getViewEvent().onFireEvent("click", null);
        assertEquals(QSSortType.DESC, change.getSortType());
        assertTrue(change.getSelected());
        // Tapping another column puts price back to NORMAL and unselected.
        assertEquals(QSSortType.NORMAL, price.getSortType());
        assertFalse(price.getSelected());

        // One report per tap, each carrying the tapped config.
        assertEquals(List.of(price, change), reported);
    }
}
