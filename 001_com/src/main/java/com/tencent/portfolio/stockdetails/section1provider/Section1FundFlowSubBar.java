/*
 * Shows a four-tab horizontal bar for fund-flow sub-sections and drives the stock detail list from
 * it. A tap maps the view id to a tab and reports two analytics events when a stock code is known.
 * It then stores the index and calls selectTabFromUser, which recolors this bar and its twin and,
 * if an offset provider is set, scrolls the fragment's list to that tab's position. The twin is a
 * second instance whose selection, visibility and offset provider follow this one, and
 * linkScrolling can also tie their horizontal scrolling. Reporting and list scrolling both read
 * the fragment set by bindFragment, so they do nothing until it has been called.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.example.libinterfacemodule.MDMG;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.control.ScrollableToolsBar;
import com.tencent.portfolio.common.control.ViewItemInterface;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.widget.navigation.GeGuThirdNavigationScorllView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Section1FundFlowSubBar extends GeGuThirdNavigationScorllView implements ViewItemInterface, ISection1FundFlowSubBar {
    /**
     * One view per tab, filled by init in initView; the array position is the tab index used by
     * selectedIndex, applySelection and the visibility methods.
     */
    private final DesignSpecificationTextView buttons[] = new DesignSpecificationTextView[4];
    /**
     * Real button index of the selected tab, 0 to 3. applySelection does not write it, so each
     * public path that changes the selection must set it itself.
     */
    private int selectedIndex = 0;
    private View.OnClickListener clickListener;
    private StockDetailsFragment stockDetailsFragment;
    private AbsListView.OnScrollListener scrollListener;
    /**
     * Instance that mirrors this bar. The link is one-way: calls here push state to the twin, but
     * the twin pushes nothing back unless its own twin is set.
     */
    private Section1FundFlowSubBar twinsView;
    private ScrollableToolsBar.OnScrollChangedListener scrollChangedListener;
    /**
     * Maps a tab index to the list position passed to scrollListToTab. Without it, selecting a tab
     * only recolors the bars.
     */
    private IOffsetProvider offsetProvider;


    public Section1FundFlowSubBar(Context context) {
        super(context);
        initView(context);
    }

    public Section1FundFlowSubBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Section1FundFlowSubBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        String btnTexts[] = {"主力资金", "融资融券", "龙虎榜", "大宗交易"};
        init(context, buttons, btnTexts);

        clickListener = view -> onButtonClick(view);

        // Colors tab 0 as selected, matching the initial selectedIndex, before any click listener
        // is attached.
        applySelection(0);

        for (DesignSpecificationTextView btn : buttons) {
            btn.setOnClickListener(clickListener);
        }
    }

    /**
     * Any id other than the four navigation ids returns early, leaving both the selection and the
     * reporting untouched.
     */
    private void onButtonClick(View view) {
        int btnId = view.getId();
        int newSelectedIndex;
        String btnClickKey;
        String mdmgKey;

        if (btnId == R.id.gegu_third_navigation1) {
            newSelectedIndex = 0;
            btnClickKey = "hq.gegu_xiangqingye.fund_tag_zlzj";
            mdmgKey = "hq.gegu_xiangqingye.zijin.tag_zlzj_click";

        } else if (btnId == R.id.gegu_third_navigation2) {
            newSelectedIndex = 1;
            btnClickKey = "hq.gegu_xiangqingye.fund_tag_rzrq";
            mdmgKey = "hq.gegu_xiangqingye.zijin.tag_rzrq_click";

        } else if (btnId == R.id.gegu_third_navigation3) {
            newSelectedIndex = 2;
            btnClickKey = "hq.gegu_xiangqingye.fund_tag_lhb";
            mdmgKey = "hq.gegu_xiangqingye.zijin.tag_lhb_click";

        } else if (btnId == R.id.gegu_third_navigation4) {
            newSelectedIndex = 3;
            btnClickKey = "hq.gegu_xiangqingye.fund_tag_dzjy";
            mdmgKey = "hq.gegu_xiangqingye.zijin.tag_dzjy_click";

        } else {
            return;
        }

        // Events are sent only when the bound fragment has a stock code, and the same stock-id map
        // goes to both keys. The selection below changes either way.
        if (stockDetailsFragment != null && stockDetailsFragment.getStockData() != null && stockDetailsFragment.getStockData().mStockCode != null) {
            Map<String, String> map = new HashMap<>();
            map.put("stockid", stockDetailsFragment.getStockData().mStockCode.toString(4));
            MDMG.getBossReportComponent().reportEvent(btnClickKey, map);
            MDMG.getBossReportComponent().reportEvent(mdmgKey, map);
        }

        // selectTabFromUser does not store the index, so it is saved here first; refreshSelection
        // and getSelectedItemName read it.
        selectedIndex = newSelectedIndex;
        selectTabFromUser(newSelectedIndex);
    }

    /**
     * Setting the twin immediately copies the current selection to it, so both bars start out
     * matching.
     */
    public void setTwinsView(Section1FundFlowSubBar view) {
        twinsView = view;
        if (twinsView != null) {
            twinsView.applySelection(selectedIndex);
        }
    }

    public void bindFragment(StockDetailsFragment stockDetailsFragment, AbsListView.OnScrollListener scrollListener) {
        this.stockDetailsFragment = stockDetailsFragment;
        this.scrollListener = scrollListener;
    }

    /**
     * index is a list position, not a tab index; callers pass the provider's offset for the tab.
     * If the fragment or any link in its list chain is missing, the method returns before
     * disabling anything.
     */
    private void scrollListToTab(final int index) {
        if (stockDetailsFragment == null
                || stockDetailsFragment.getAdapter() == null || stockDetailsFragment.getAdapter().getTemplateHelper() == null
                || stockDetailsFragment.getListView() == null || stockDetailsFragment.getListView().getRefreshableView() == null) {
            return;
        }

        // Buttons stay disabled until the last posted step re-enables them, so a second tap cannot
        // start an overlapping sequence. The listener is detached so it gets no callbacks from the
        // programmatic scroll.
        setButtonsEnabled(false);
        if (scrollListener != null) {
            stockDetailsFragment.removeScrollListener(scrollListener);
        }

        final ExpandableListView listView = stockDetailsFragment.getListView().getRefreshableView();

        final int finalIndex = index;
        // Each step is posted after the previous one. The second scrollListTo(index) corrects the position
        // after layout has settled, and the listener is reattached only after that pass.
        listView.post(() -> {
            // select and scroll
            stockDetailsFragment.scrollListTo(finalIndex);

            // final calibration
            listView.post(() -> {
                stockDetailsFragment.scrollListTo(finalIndex);

                // restore listener
                listView.post(() -> {
                    // If scrollListener was null, nothing was removed, but addScrollListener(null) is still called
                    // here.
                    stockDetailsFragment.addScrollListener(scrollListener);
                    setButtonsEnabled(true);
                });
            });
        });
    }

    /**
     * Returns on indexes outside 0 to 3. Only the button colors and the bar's horizontal scroll
     * change; selectedIndex and the list are left alone.
     */
    private void applySelection(int index) {
        if (!isValidSelectedIndex(index)) {
            return;
        }

        scrollToEdge(index);

        for (int i = 0; i < buttons.length; i++) {
            updateBtnColorByState(buttons[i], i == index);
        }
    }

    /**
     * Fixed bounds of the tab range, whatever the buttons' visibility; scrollToEdge compares
     * against them.
     */
    private int getFirstVisibleIndex() {
        return 0;
    }

    private int getLastVisibleIndex() {
        return 3;
    }

    private void setSelectBtnAndScroll(int index) {}

    /**
     * Selecting tab 0 scrolls the bar fully left and tab 3 scrolls it toward the right end; middle
     * tabs leave the bar where it is. Each scroll is posted through a Handler on the calling
     * thread's Looper, so it runs after the current call returns and needs a thread that has a
     * Looper.
     */
    private void scrollToEdge(int index) {
        // scroll the bar to its edge when an edge tab is selected
        if (index == getFirstVisibleIndex()) {
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Section1FundFlowSubBar.this.fullScroll(FOCUS_LEFT);
                }
            });

        } else if (index == getLastVisibleIndex()) {
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Section1FundFlowSubBar.this.scrollTo(10000, getScrollY());
                }
            });
        }
    }

    private void setButtonsEnabled(boolean enable) {
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setEnabled(enable);
        }
    }

    private boolean isValidSelectedIndex(int index) {
        return index >= 0 && index <= 3;
    }

    /**
     * 选中项已经变化，需要刷新选中
     */
    public void refreshSelection() {
        // Recolors only this bar from the stored index; the twin and the list are not touched.
        applySelection(selectedIndex);
    }

    /**
     * 点击TAB
     *
     * @param index tab索引
     */
    public void selectTabFromUser(final int index) {
        // Recolors without writing selectedIndex, so callers such as onButtonClick must set it
        // beforehand.
        applySelection(index);

        if (twinsView != null) {
            twinsView.applySelection(index);
        }

        if (offsetProvider != null) {
            // The provider's offset for the tab is used directly as the list position, with no
            // section count added, unlike selectTab.
            int offset = offsetProvider.getOffsetAt(index);
            scrollListToTab(offset);
        }
    }

    public void setBarVisibility(boolean show) {

        // Uses GONE rather than INVISIBLE, so the hidden bar and its twin take no layout space.
        setVisibility(show ? View.VISIBLE : View.GONE);

        if (twinsView != null) {
            twinsView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置btn visibility
     */
    public void setButtonVisibility(int index, boolean show) {
        // index must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException. The twin's
        // button at the same index changes too.
        if (buttons[index] != null) {
            buttons[index].setVisibility(show ? View.VISIBLE : View.GONE);
        }

        if (twinsView != null) {
            twinsView.buttons[index].setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Calls the superclass first, then forwards every change to the single listener set by
        // setOnScrollChangedListener, which linkScrolling uses.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangedListener(ScrollableToolsBar.OnScrollChangedListener listener) {
        scrollChangedListener = listener;
    }

    /**
     * link the scrolling of two views:
     * every move on next will cause the same move on previous.
     *
     * @param previous the view that follows.
     * @param next     the view whose scrolling is followed.
     */
    public static void linkScrolling(final Section1FundFlowSubBar previous,
                                     final Section1FundFlowSubBar next) {
        // Replaces any listener already on next. The position check skips scrollTo when previous
        // already matches, which also ends the loop when two bars are linked both ways.
        next.setOnScrollChangedListener(new ScrollableToolsBar.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (previous == null) {
                    return;
                }
                if (previous.getScrollX() != l || previous.getScrollY() != t) {
                    previous.scrollTo(l, t);
                }
            }
        });
    }

    /**
     * select the tab and scroll the list to it
     *
     * @param index tab index
     */
    public void selectTab(int index, int sectionCount) {
        // Unlike selectTabFromUser, this stores index itself and adds sectionCount to the
        // provider's offset. For example, offset 12 with sectionCount 3 scrolls to list position
        // 15.
        selectedIndex = index;
        applySelection(index);

        if (twinsView != null) {
            twinsView.applySelection(index);
        }

        if (offsetProvider != null) {
            int offset = offsetProvider.getOffsetAt(index);
            scrollListToTab(offset + sectionCount);
        }
    }

    /**
     * sync the selection with the offset provider.
     */
    public void syncSelection() {
        if (offsetProvider == null || buttons == null) {
            return;
        }
        // The provider's current offset is read as a visible-tab position, and values of 0 or
        // below or of 4 or above fall back to 0. For example, 2 selects the third visible button,
        // while 5 selects the first. No list scroll happens here.
        int index = offsetProvider.getOffset();
        if (index <= 0 || index >= buttons.length) {
            index = 0;
        }
        selectVisibleIndex(index);
    }

    /**
     * index counts visible buttons only. Hidden buttons are skipped without advancing the visible
     * counter. For example, if button 0 is hidden and index is 0, the first visible button is
     * selected.
     */
    public void selectVisibleIndex(int index) {
        int visibleIndex = 0;
        int buttonIndex = 0;
        // Stops at the first visible button whose visible position equals index; buttonIndex then
        // holds that button's real index.
        for (; buttonIndex < buttons.length; ) {
            if (buttons[buttonIndex].getVisibility() == View.VISIBLE) {
                if (visibleIndex == index) {
                    break;
                }
                visibleIndex += 1;
            }
            buttonIndex += 1;
        }
        // Reached when index is negative or fewer than index + 1 buttons are visible; the
        // selection is then left unchanged. Example: with button 1 hidden, index 1 walks past
        // buttons 0 and 1 and stops at button 2.
        if (buttonIndex >= buttons.length) {
            return;
        }

        selectedIndex = buttonIndex;
        applySelection(buttonIndex);
        if (twinsView != null) {
            twinsView.applySelection(buttonIndex);
        }
    }

    /**
     * Counts only buttons whose visibility is exactly VISIBLE; INVISIBLE and GONE both count as
     * hidden.
     */
    public int getVisibleBtnCount() {
        int count = 0;
        for (DesignSpecificationTextView btn : buttons) {
            if (btn.getVisibility() == View.VISIBLE) {
                count += 1;
            }
        }
        return count;
    }

    @Override
    public void setOffsetProvider(IOffsetProvider provider) {
        // The equality check ends the recursion when two bars are each other's twin: the call that
        // returns to this bar sees the same provider and stops.
        if (offsetProvider == provider) {
            return;
        }
        offsetProvider = provider;
        if (twinsView != null) {
            twinsView.setOffsetProvider(provider);
        }
    }


    /**
     * 返回bar的参数化值的类表
     *
     * @return list
     */
    @Override
    public List<CharSequence> getNameList() {
        // Five names in a fixed order, built fresh on each call regardless of which buttons are
        // shown.
        List<CharSequence> list = new ArrayList<>();
        list.add("zlzj");
        list.add("bxzj");
        list.add("rzrq");
        list.add("lhb");
        list.add("dzjy");
        return list;
    }

    @Override
    public CharSequence getSelectedItemName() {
        // Maps selectedIndex to its name; any value outside 0 to 3 falls back to the first name.
        switch (selectedIndex) {
            case 0:
                return "zlzj";
            case 1:
                return "rzrq";
            case 2:
                return "lhb";
            case 3:
                return "dzjy";
            default:
                return "zlzj";
        }
    }
}
