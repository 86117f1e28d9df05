/*
 * Shows a five-tab horizontal bar for company-profile sub-sections and scrolls the stock detail
 * list to the chosen one. A tap maps the view id to a tab, reports one analytics event when a
 * stock code is known, then goes through selectTab. selectTab recolors this bar and its twin,
 * converts the tab to its position among visible tabs, and scrolls the list. The row is computed
 * from the list's header count and the first groups of the fragment's template helper, then
 * applied twice with setSelectionFromTop below the parent's height. While this runs, the buttons
 * are disabled and the bound scroll listener is detached.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.example.libinterfacemodule.MDMG;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.control.ViewItemInterface;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.widget.navigation.GeGuThirdNavigationScorllView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Section1ProfileSubBar extends GeGuThirdNavigationScorllView implements ViewItemInterface {
    /**
     * One view per tab, created by init; the array position is the real tab index.
     */
    private final DesignSpecificationTextView buttons[] = new DesignSpecificationTextView[5];
    /**
     * Real index of the selected tab, 0 to 4, read by refreshSelection, getSelectedVisibleBtnIndex
     * and getSelectedItemName.
     */
    private int selectedIndex = 0;
    private View.OnClickListener clickListener;
    private StockDetailsFragment stockDetailsFragment;
    private AbsListView.OnScrollListener scrollListener;
    /**
     * Mirror bar that receives selection and visibility changes from this one; the link is
     * one-way.
     */
    private Section1ProfileSubBar twinsView;

    public Section1ProfileSubBar(Context context) {
        super(context);
        initView(context);
    }

    public Section1ProfileSubBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Section1ProfileSubBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        String btnTexts[] = {"公司概况", "所属板块", "经营分析", "股东股本", "分红送配"};
        init(context, buttons, btnTexts);

        clickListener = view -> onButtonClick(view);

        applySelection(0);

        for (DesignSpecificationTextView btn : buttons) {
            btn.setOnClickListener(clickListener);
        }
    }

    private void onButtonClick(View view) {
        int btnId = view.getId();
        int newSelectedIndex;
        String mdmgKey;

        if (btnId == R.id.gegu_third_navigation1) {
            newSelectedIndex = 0;
            mdmgKey = "hq.gegu_xiangqingye.brief_tag_company_profile";

        } else if (btnId == R.id.gegu_third_navigation2) {
            newSelectedIndex = 1;
            mdmgKey = "hq.gegu_xiangqingye.brief_tag_plate_action";

        } else if (btnId == R.id.gegu_third_navigation3) {
            newSelectedIndex = 2;
            mdmgKey = "hq.gegu_xiangqingye.brief_tag_business_conditions";

        } else if (btnId == R.id.gegu_third_navigation4) {
            newSelectedIndex = 3;
            mdmgKey = "hq.gegu_xiangqingye.brief_tag_equity_shareholders";

        } else if (btnId == R.id.gegu_third_navigation5) {
            newSelectedIndex = 4;
            mdmgKey = "hq.gegu_xiangqingye.brief_tag_corporate_action";

        } else {
            return;
        }

        // Reported only when the bound fragment has a stock code; the selection below changes
        // either way.
        if (stockDetailsFragment != null && stockDetailsFragment.getStockData() != null && stockDetailsFragment.getStockData().mStockCode != null) {
            Map<String, String> map = new HashMap<>();
            map.put("stockid", stockDetailsFragment.getStockData().mStockCode.toString(4));
            MDMG.getBossReportComponent().reportEvent(mdmgKey, map);
        }

        selectedIndex = newSelectedIndex;
        // A click always passes a top correction of 0, so the row lands just below the parent's
        // measured height.
        selectTab(selectedIndex, 0);
    }

    /**
     * Setting the twin immediately copies the current selection to it, so both bars start out
     * matching.
     */
    public void setTwinsView(Section1ProfileSubBar view) {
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
     * index is the tab's position among visible tabs. It becomes a list row as follows: header
     * rows, plus for each of the first two groups (at most getGroupCount() groups) one group row and its getChildCount(i)
     * children, plus one row for this section's group. For example, with 1 header and groups of 3
     * and 2 children: 1+(1+3)+(1+2)+1 = 9, so tab 2 is row 11.
     */
    private void scrollListToTab(final int index, final int topCorrection) {
        if (stockDetailsFragment == null
                || stockDetailsFragment.getAdapter() == null || stockDetailsFragment.getAdapter().getTemplateHelper() == null
                || stockDetailsFragment.getListView() == null || stockDetailsFragment.getListView().getRefreshableView() == null) {
            return;
        }

        // The buttons and the listener are restored only by restoreScrollListener at the end of
        // the posted chain; if the guard above returns, neither is changed.
        setButtonsEnabled(false);
        if (scrollListener != null) {
            stockDetailsFragment.removeScrollListener(scrollListener);
        }

        final ExpandableListView listView = stockDetailsFragment.getListView().getRefreshableView();

        int parentCount = stockDetailsFragment.getListView().getRefreshableView().getHeaderViewsCount();
        for (int i = 0; i < 2 && i < stockDetailsFragment.getAdapter().getTemplateHelper().getGroupCount(); i++) {
            parentCount += 1;// group;
            parentCount += stockDetailsFragment.getAdapter().getTemplateHelper().getChildCount(i);
        }
        parentCount += 1; // group;

        final int position = parentCount + index;

        // Deferred to the list's message queue, so the scroll runs after the current call returns.
        listView.post(() -> scrollWithOffset(topCorrection, listView, position));
    }

    /**
     * Returns on indexes outside 0 to 4. Only the button colors and the bar's scroll change;
     * selectedIndex is left alone.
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
     * Fixed bounds of the tab range, whatever the buttons' visibility.
     */
    private int getFirstVisibleIndex() {
        return 0;
    }

    private int getLastVisibleIndex() {
        return 4;
    }

    /**
     * Tab 0 scrolls the bar fully left and tab 4 toward the right end, each posted through a
     * Handler on the calling thread's Looper. Other tabs leave the bar where it is.
     */
    private void scrollToEdge(int index) {
        // scroll the bar to its edge when an edge tab is selected
        if (index == getFirstVisibleIndex()) {
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Section1ProfileSubBar.this.fullScroll(FOCUS_LEFT);
                }
            });

        } else if (index == getLastVisibleIndex()) {
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Section1ProfileSubBar.this.scrollTo(10000, getScrollY());
                }
            });
        }
    }

    /**
     * The row's top is placed at the parent's measured height plus offset, so it sits below the
     * container holding this bar; with no ViewGroup parent, only offset is used. Example: a parent
     * 120 px tall and offset 0 give a top of 120.
     */
    private void scrollWithOffset(int offset, ExpandableListView listView,
                                  int position) {
        final int topPadding;
        if (getParent() instanceof ViewGroup) {
            final ViewGroup TabsBar = (ViewGroup) getParent();
            topPadding = TabsBar.getMeasuredHeight();
        } else {
            topPadding = 0;
        }
        final int finalTopOffset = topPadding + offset;

        // select and scroll
        listView.setSelectionFromTop(position, finalTopOffset);

        // The second setSelectionFromTop is posted after the first and repeats the same position
        // and top once the list has handled the first call. Only after that is the listener
        // restored.
        listView.post(() -> selectAndScroll(listView, position, finalTopOffset));
    }

    private void selectAndScroll(ExpandableListView listView, int position,
                                 int finalTopOffset) {
        listView.setSelectionFromTop(position, finalTopOffset);

        listView.post(() -> restoreScrollListener());
    }

    private void restoreScrollListener() {
        // Reattaches scrollListener even when it was null and nothing was removed.
        stockDetailsFragment.addScrollListener(scrollListener);
        setButtonsEnabled(true);
    }

    private void setButtonsEnabled(boolean enable) {
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setEnabled(enable);
        }
    }

    private boolean isValidSelectedIndex(int index) {
        return index >= 0 && index <= 4;
    }

    /**
     * Maps a position among visible buttons to the real index and selects it on this bar and its
     * twin, without scrolling the list. Does nothing if index is negative or no more than index
     * buttons are visible. Example: with button 0 hidden, index 0 selects button 1.
     */
    public void selectVisibleIndex(int index) {
        int visibleIndex = 0;
        for (int buttonIndex = 0; buttonIndex < buttons.length; buttonIndex++) {
            if (buttons[buttonIndex].getVisibility() == View.VISIBLE) {
                if (visibleIndex == index) {
                    selectedIndex = buttonIndex;
                    applySelection(buttonIndex);
                    if (twinsView != null) {
                        twinsView.applySelection(buttonIndex);
                    }
                    return;
                }
                visibleIndex += 1;
            }
        }
    }

    /**
     * Returns only -1 or 0. It gives -1 when no button is visible or when the first visible button
     * comes after selectedIndex, and 0 otherwise. Example: with button 0 hidden, selectedIndex 0
     * gives -1 and selectedIndex 2 gives 0.
     */
    public int getSelectedVisibleBtnIndex() {
        int i;
        for (i = 0; i < buttons.length; i++) {
            if (buttons[i].getVisibility() == View.VISIBLE) {
                break;
            }
        }
        if (i >= buttons.length) {
            return -1;
        }
        if (i > selectedIndex) {
            return -1;
        }
        return 0;
    }

    public void setBarVisibility(boolean show) {

        // Uses GONE rather than INVISIBLE, so the hidden bar and its twin take no layout space.
        setVisibility(show ? View.VISIBLE : View.GONE);

        if (twinsView != null) {
            twinsView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setButtonVisibility(int index, boolean show) {
        // index must be 0 to 4; any other value throws ArrayIndexOutOfBoundsException. The twin's
        // button at the same index changes too.
        if (buttons[index] != null) {
            buttons[index].setVisibility(show ? View.VISIBLE : View.GONE);
        }

        if (twinsView != null) {
            twinsView.buttons[index].setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void refreshSelection() {
        // Recolors only this bar for the stored selection; the twin and the list are untouched.
        applySelection(selectedIndex);
    }

    /**
     * select the tab and scroll the list to it
     *
     * @param index tab index
     */
    public void selectTab(int index, int offset) {
        selectedIndex = index;
        applySelection(index);

        if (twinsView != null) {
            twinsView.applySelection(index);
        }
        // The list is scrolled by visible position. A hidden tab, for which visibleIndexOf gives
        // -1, is recolored but not scrolled to.
        final int selectVisibleIndex = visibleIndexOf(index);
        if (!isValidSelectedIndex(selectVisibleIndex)) {
            return;
        }
        scrollListToTab(selectVisibleIndex, offset);
    }

    /**
     * Returns the count of visible buttons before realIndex, or -1 if the button at realIndex is
     * hidden. Example: with button 1 hidden, realIndex 3 gives 2. For a realIndex past the end,
     * the loop finishes and the total visible count is returned.
     */
    private int visibleIndexOf(int realIndex) {
        int visibleIndex = 0;
        int buttonIndex = 0;
        for (; buttonIndex < buttons.length; buttonIndex++) {
            if (buttonIndex == realIndex) {
                break;
            }
            if (buttons[buttonIndex].getVisibility() == View.VISIBLE) {
                visibleIndex += 1;
            }
        }
        if (buttonIndex >= buttons.length) {
            return visibleIndex;
        }
        if (buttons[buttonIndex].getVisibility() != View.VISIBLE) {
            return -1;
        }
        return visibleIndex;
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

    /**
     * 返回bar的参数化值的类表
     *
     * @return list
     */
    @Override
    public List<CharSequence> getNameList() {
        // Names in button order, matching the values getSelectedItemName returns.
        List<CharSequence> list = new ArrayList<>();
        list.add("gsgk");
        list.add("ssbk");
        list.add("jyfx");
        list.add("gdgb");
        list.add("fhps");
        return list;
    }

    @Override
    public CharSequence getSelectedItemName() {
        // Maps selectedIndex to the name at the same position in getNameList; any other value
        // falls back to the first name.
        switch (selectedIndex) {
            case 0:
                return "gsgk";
            case 1:
                return "ssbk";
            case 2:
                return "jyfx";
            case 3:
                return "gdgb";
            case 4:
                return "fhps";
            default:
                return "gsgk";
        }
    }
}
