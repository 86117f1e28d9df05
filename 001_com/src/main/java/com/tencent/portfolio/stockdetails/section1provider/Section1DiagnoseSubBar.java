/*
 * Draws a horizontally scrolling row of five sub-tab buttons that move the stock detail list to
 * sections, and keeps a twin bar in step. A click sets the selected index, reports an event with
 * the stock id when one is available, and highlights the tab in both bars. With an offset provider
 * set, it then scrolls the fragment's list to that tab's offset in three posted steps, with the
 * fragment's scroll listener removed and the buttons disabled. syncWithOffsetProvider and
 * selectTabByVisibleIndex only highlight, counting visible buttons. The twin shares visibility,
 * highlight and offset provider, and linkScrolling mirrors horizontal scroll from one bar to
 * another.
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
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.widget.navigation.GeGuThirdNavigationScorllView;

import java.util.HashMap;
import java.util.Map;

public class Section1DiagnoseSubBar extends GeGuThirdNavigationScorllView implements ISection1DiagnoseSubBar {

    /**
     * Fixed at five, matching the five labels. Single buttons can be hidden, so an array index and
     * a visible position can differ.
     */
    private final DesignSpecificationTextView[] buttons = new DesignSpecificationTextView[5];
    /**
     * The paired bar. Highlight, visibility and offset provider set here are copied to it, while
     * its own selectedIndex is left alone.
     */
    private Section1DiagnoseSubBar twinsView;
    private StockDetailsFragment fragment;
    private AbsListView.OnScrollListener scrollListener;
    /**
     * Array index of the selected button. It is set by clicks and by selectTabByVisibleIndex, not
     * by selectTabWithOffset.
     */
    private int selectedIndex = 0;
    private IOffsetProvider offsetProvider;
    private ScrollableToolsBar.OnScrollChangedListener scrollChangedListener;
    private OnClickListener clickListener;

    public Section1DiagnoseSubBar(Context context) {
        super(context);
        initButtons(context);
    }

    public Section1DiagnoseSubBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initButtons(context);
    }

    public Section1DiagnoseSubBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initButtons(context);
    }

    private void initButtons(Context context) {
        // overview(总览), technical(技术), money(资金), marketview(市场观点), fundamental(基本面)
        String[] texts = {"总览", "技术", "资金", "市场观点", "基本面"};
        init(context, buttons, texts);
        // One listener serves all buttons and tells them apart by view id.
        clickListener = (v) -> onButtonClicked(v);
        highlightButton(0);

        for (DesignSpecificationTextView btn : buttons) {
            btn.setOnClickListener(clickListener);
        }
    }

    private void onButtonClicked(View v) {
        String dcCode;
        final int id = v.getId();
        if (id == R.id.gegu_third_navigation1) {
            selectedIndex = 0;
            dcCode = "hq.gegu_xiangqingye.zengu.tag_overview_click";
        } else if (id == R.id.gegu_third_navigation2) {
            selectedIndex = 1;
            dcCode = "hq.gegu_xiangqingye.zengu.tag_tech_click";
        } else if (id == R.id.gegu_third_navigation3) {
            selectedIndex = 2;
            dcCode = "hq.gegu_xiangqingye.zengu.tag_zijin_click";
        } else if (id == R.id.gegu_third_navigation4) {
            selectedIndex = 3;
            dcCode = "hq.gegu_xiangqingye.zengu.tag_marketview_click";
        } else if (id == R.id.gegu_third_navigation5) {
            selectedIndex = 4;
            dcCode = "hq.gegu_xiangqingye.zengu.tag_fundamental_click";
        } else {
            // Ids other than the five buttons are ignored, so there is no report and no scroll.
            return;
        }

        // The event is reported only when the fragment has stock data with a code; selection and
        // scrolling go on either way.
        if (fragment != null && fragment.getStockData() != null && fragment.getStockData().mStockCode != null) {
            Map<String, String> itemInfo = new HashMap<>();
            itemInfo.put("stockid", fragment.getStockData().mStockCode.toString(4));
            MDMG.getBossReportComponent().reportEvent(dcCode, itemInfo);
        }

        selectTab(selectedIndex);
    }

    public void setTwinsView(Section1DiagnoseSubBar twinsView) {
        this.twinsView = twinsView;
        if (this.twinsView != null) {
            // The new twin is set at once to this bar's current highlight.
            this.twinsView.highlightButton(selectedIndex);
        }
    }

    public void bindFragment(StockDetailsFragment fragment, AbsListView.OnScrollListener scrollListener) {
        this.fragment = fragment;
        this.scrollListener = scrollListener;
    }

    private void scrollToTab(final int offset) {
        // If the fragment, adapter, template helper or list views are missing, nothing scrolls and
        // the buttons stay enabled.
        if (null != fragment && fragment.getAdapter() != null && fragment.getAdapter().getTemplateHelper() != null && this.fragment.getListView() != null
                && this.fragment.getListView().getRefreshableView() != null) {
            // 禁用二级tab按钮
            setButtonsEnabled(false);

            // The fragment's scroll listener is detached while the list jumps, so it does not
            // react to the programmatic scroll; restoreScrollListener adds it back three posts
            // later.
            if (scrollListener != null) {
                // bridge listener
                fragment.removeScrollListener(scrollListener);
            }

            final ExpandableListView listView = fragment.getListView().getRefreshableView();
            // Each step is posted to the list view so it runs only after the previous step has
            // been handled on the UI thread.
            listView.post(() -> prepareScrollToTab(offset, listView));
        }
    }

    private void prepareScrollToTab(int mScrollerListTo, final ExpandableListView listView) {
        // step one: scroll to position then listView start scroller
        fragment.scrollListTo(mScrollerListTo);

        // step two: seemless scroll to position
        listView.post(() -> finishScrollToTab(mScrollerListTo, listView));
    }

    private void finishScrollToTab(int mScrollerListTo, final ExpandableListView listView) {
        // The same position is applied a second time, after the list has handled the first jump.
        fragment.scrollListTo(mScrollerListTo);

        // step three: rollback stock details listener
        listView.post(() -> restoreScrollListener());
    }

    // 恢复 StockDetails Listener
    private void restoreScrollListener() {
        // Adds back the listener that scrollToTab removed and re-enables the buttons, ending the
        // disabled period.
        fragment.addScrollListener(scrollListener);

        // 恢复可用
        setButtonsEnabled(true);
    }

    // 设置是否可用
    private void setButtonsEnabled(boolean enabled) {
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setEnabled(enabled);
        }
    }

    public void syncWithOffsetProvider() {
        if (null != offsetProvider && buttons != null) {
            int offset = offsetProvider.getOffset();
            // Only offsets 1 to 4 count as a visible index. Zero, negatives and 5 or more fall
            // back to visible tab 0; for example, an offset of 7 selects the first visible button.
            selectTabByVisibleIndex((offset > 0 && offset < buttons.length) ? offset : 0);
        }
    }

    public void selectTabByVisibleIndex(int visibleTabIndex) {
        int targetPosition = -1;
        int currentVisibleIndex = 0;
        // The counter goes up only for visible buttons; when too few are visible the loop finds
        // no target and returns.
        for (int i = 0; i < buttons.length; i ++) {
            // For example, with the button at index 1 hidden and visibleTabIndex 1: index 0 raises
            // the counter to 1, index 1 is skipped, and index 2 is chosen.
            if (buttons[i].getVisibility() == VISIBLE && currentVisibleIndex == visibleTabIndex) {
                targetPosition = i;
                break;
            }
            if (buttons[i].getVisibility() == VISIBLE) currentVisibleIndex++;
        }
        if (targetPosition < 0) {
            return;
        }
        // Only highlights; unlike selectTab it neither reports an event nor scrolls the list.
        selectedIndex = targetPosition;
        highlightButton(targetPosition);
        if (twinsView != null) {
            twinsView.highlightButton(targetPosition);
        }
    }

    /**
     * Both ends are fixed array indexes, 0 and 4, whatever the button visibility.
     */
    private int getFirstVisibleIndex() { return 0; }
    private int getLastVisibleIndex() {
        return buttons.length - 1;
    }

    public int getVisibleBtnCount() {
        int result = 0;
        for (int i = 0; i < buttons.length; i ++) {
            if (buttons[i].getVisibility() == VISIBLE) {
                result++;
            }
        }
        return result;
    }

    private void highlightButton(int index) {
        // Out-of-range indexes leave the highlight and scroll unchanged.
        if (!(index >= 0 && index <= buttons.length - 1)) {
            return;
        }
        scrollButtonIntoView(index);

        for (int i = 0; i < buttons.length; i++) {
            updateBtnColorByState(buttons[i], index == i);
        }
    }

    private void scrollButtonIntoView(int index) {
        // Only the first and last indexes scroll the bar, to the left edge or to x 10000 toward
        // the right end; middle indexes keep the current scroll. Both scrolls are posted, so they
        // run after the current message.
        if (index == getFirstVisibleIndex()) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    fullScroll(View.FOCUS_LEFT);
                }
            });
        } else if (index == getLastVisibleIndex()) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    scrollTo(10000, getScrollY());
                }
            });
        }
    }

    public void setBarVisibility(boolean visible) {
        // Shows or hides this bar and its twin together.
        this.setVisibility(visible ? VISIBLE : GONE);
        if (twinsView != null) {
            twinsView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setButtonVisible(int index, boolean visible) {
        // index must be 0 to 4, or the array access throws; the twin's matching button changes
        // too.
        if (buttons[index] != null) {
            buttons[index].setVisibility(visible ? VISIBLE : GONE);
        }
        if (twinsView != null) {
            twinsView.buttons[index].setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void refreshSelection() {
        // Reapplies the highlight for selectedIndex in this bar only.
        highlightButton(selectedIndex);
    }

    public void selectTab(int index) {
        selectTabWithOffset(index, 0);
    }

    public void selectTabWithOffset(int index, int offset) {
        // Highlights both bars but leaves selectedIndex as it was. The list scrolls only when an
        // offset provider is set, to that provider's offset for index plus the extra offset.
        highlightButton(index);
        if (twinsView != null) {
            twinsView.highlightButton(index);
        }
        if (null != offsetProvider) {
            int offsetVal = offsetProvider.getOffsetAt(index);
            scrollToTab(offsetVal + offset);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            // Forwards horizontal scroll changes to the listener set through
            // setOnScrollChangedListener, as linkScrolling does.
            scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangedListener(ScrollableToolsBar.OnScrollChangedListener scrollChangedListener) {
        this.scrollChangedListener = scrollChangedListener;
    }

    public static void linkScrolling(final Section1DiagnoseSubBar source, Section1DiagnoseSubBar target) {
        target.setOnScrollChangedListener(new ScrollableToolsBar.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (source != null) {
                    // Skipping the scroll when source is already at the position stops endless
                    // back-and-forth when two bars are linked both ways.
                    if (source.getScrollX() != l || source.getScrollY() != t) {
                        // 同步滚动事件
                        source.scrollTo(l, t);
                    }
                }
            }
        });
    }

    @Override
    public void setOffsetProvider(IOffsetProvider offsetProvider) {
        // The same-provider check ends the recursion when two bars are each other's twin: A passes
        // the provider to B, B passes it back to A, and A returns.
        if (this.offsetProvider == offsetProvider) return;
        this.offsetProvider = offsetProvider;
        if (twinsView != null) {
            twinsView.setOffsetProvider(offsetProvider);
        }
    }
}
