/*
 * Draws the scrolling row of category tabs for the big-event page. It uses one of three text-view
 * arrays, chosen by the market of the stock it is given. setBaseStockData must be called before
 * anything appears: it stores the stock and fills the matching array with titles through the
 * superclass init. It then selects tab 0 and attaches that market's click handler. A click turns
 * the view id into an index and a report id, reports the event, tells the listener and then
 * recolours the tabs. When the chosen tab sits near the edge of what is visible, the row scrolls
 * toward it. Every method repeats the same US, then HK, then other market test, so they all work
 * on the same array.
 */
package com.tencent.portfolio.news2.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.example.libinterfacemodule.MDMG;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.widget.navigation.GeGuThirdNavigationScorllView;

public class StockBigEventTopBar extends GeGuThirdNavigationScorllView {

    // 接口回调
    private TabClickListener tabClickListener;

    public interface TabClickListener {
        void onTabClick(int index);
    }

    // 外部传入的数据
    private BaseStockData stockData;

    // 内部使用的控件和数据
    private final DesignSpecificationTextView[] cnTabs = new DesignSpecificationTextView[8];
    private final DesignSpecificationTextView[] hkTabs = new DesignSpecificationTextView[7];
    private final DesignSpecificationTextView[] usTabs = new DesignSpecificationTextView[6];
    /**
     * Shared by all three markets. It is set by the click handlers and applied again by
     * refreshSelection.
     */
    private int selectedIndex = 0;

    public StockBigEventTopBar(Context context) {
        super(context);
    }

    public StockBigEventTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockBigEventTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setupTabs() {
        // Without stock data no tabs are created, and the other methods also return early on null.
        if (stockData == null) {
            return;
        }

        if (stockData.isUSMarket()) {
            String[] usTabTitles = {"全部", "财务披露", "公司经营", "分红送配", "拆并股", "其他"};
            // The loop below calls setOnClickListener on every element, so init must leave each
            // slot filled.
            init(mContext, usTabs, usTabTitles);
            updateSelection(0);
            // One listener is shared by all US tabs; the clicked view's id tells the handler which
            // tab it was.
            OnClickListener usOnTabClickListener = v -> StockBigEventTopBar.this.onUsTabClick(v);
            for (DesignSpecificationTextView tab : usTabs) {
                tab.setOnClickListener(usOnTabClickListener);
            }
        } else if (stockData.isHKMarket()) {
            String[] hkTabTitles = {"全部", "财务披露", "交易提示", "公司经营", "分红送配", "拆并股", "其他"};
            init(mContext, hkTabs, hkTabTitles);
            updateSelection(0);
            OnClickListener hkOnTabClickListener = v -> StockBigEventTopBar.this.onHkTabClick(v);
            for (DesignSpecificationTextView tab : hkTabs) {
                tab.setOnClickListener(hkOnTabClickListener);
            }
        } else {
            String[] cnTabTitles = {"全部", "财务披露", "分红送配",
                    "股权变动", "公司经营", "交易提示", "风险提示", "其他"};
            init(mContext, cnTabs, cnTabTitles);
            updateSelection(0);
            OnClickListener cnOnTabClickListener = v -> StockBigEventTopBar.this.onCnTabClick(v);
            for (DesignSpecificationTextView tab : cnTabs) {
                tab.setOnClickListener(cnOnTabClickListener);
            }
        }
    }

    /**
     * Maps navigation ids 1 to 6 to indexes 0 to 5. For any other id it returns at once, leaving
     * the selection, the report and the listener untouched.
     */
    private void onUsTabClick(View v) {
        String rdrMdmgID;
        int id = v.getId();
        if (id == R.id.gegu_third_navigation1) {
            selectedIndex = 0;
            rdrMdmgID = "hq.gegu_dashitixingye.big_event_page_total_click";
        } else if (id == R.id.gegu_third_navigation2) {
            selectedIndex = 1;
            rdrMdmgID = "hq.gegu_dashitixingye.big_event_page_financial_disclosure_click";
        } else if (id == R.id.gegu_third_navigation3) {
            selectedIndex = 2;
            rdrMdmgID = "hq.gegu_dashitixingye.big_event_page_company_action_click";
        } else if (id == R.id.gegu_third_navigation4) {
            selectedIndex = 3;
            rdrMdmgID = "hq.gegu_dashitixingye.big_event_page_dividend_distribution_click";
        } else if (id == R.id.gegu_third_navigation5) {
            selectedIndex = 4;
            rdrMdmgID = "hq.gegu_dashitixingye.big_event_page_split_stock_click";
        } else if (id == R.id.gegu_third_navigation6) {
            selectedIndex = 5;
            rdrMdmgID = "hq.gegu_dashitixingye.big_event_page_other_click";
        } else {
            return;
        }
        // Every matched branch sets a report id, so in practice this only checks for stock data.
        // The stock code is reported under the "stockid" key.
        if (!TextUtils.isEmpty(rdrMdmgID) && stockData != null) {
            MDMG.getBossReportComponent().reportEvent(rdrMdmgID, "stockid", stockData.getStockCodeStr());
        }
        // The listener runs before the recolouring; in the activity, this call starts the data
        // request for the new category.
        if (tabClickListener != null) {
            tabClickListener.onTabClick(selectedIndex);
        }
        updateSelection(selectedIndex);
    }

    /**
     * Same flow for HK, with seven ids. Index 2 is reported as the transaction-reminder tab.
     */
    private void onHkTabClick(View v) {
        String rdrMdmgID;
        int id = v.getId();
        if (id == R.id.gegu_third_navigation1) {
            selectedIndex = 0;
            rdrMdmgID = "hq.gegu_dashitixingye.big_event_page_total_click";
        } else if (id == R.id.gegu_third_navigation2) {
            selectedIndex = 1;
            rdrMdmgID = "hq.gegu_dashitixingye.big_event_page_financial_disclosure_click";
        } else if (id == R.id.gegu_third_navigation3) {
            selectedIndex = 2;
            rdrMdmgID = "hq.gegu_dashitixingye.big_event_page_transaction_reminder_click";
        } else if (id == R.id.gegu_third_navigation4) {
            selectedIndex = 3;
            rdrMdmgID = "hq.gegu_dashitixingye.big_event_page_company_action_click";
        } else if (id == R.id.gegu_third_navigation5) {
            selectedIndex = 4;
            rdrMdmgID = "hq.gegu_dashitixingye.big_event_page_dividend_distribution_click";
        } else if (id == R.id.gegu_third_navigation6) {
            selectedIndex = 5;
            rdrMdmgID = "hq.gegu_dashitixingye.big_event_page_split_stock_click";
        } else if (id == R.id.gegu_third_navigation7) {
            selectedIndex = 6;
            rdrMdmgID = "hq.gegu_dashitixingye.big_event_page_other_click";
        } else {
            return;
        }
        if (!TextUtils.isEmpty(rdrMdmgID) && stockData != null) {
            MDMG.getBossReportComponent().reportEvent(rdrMdmgID, "stockid", stockData.getStockCodeStr());
        }
        if (tabClickListener != null) {
            tabClickListener.onTabClick(selectedIndex);
        }
        updateSelection(selectedIndex);
    }

    /**
     * Same flow for the remaining markets, with eight ids. Indexes 3 and 6 report the
     * equity-change and risk-warning events, which exist only here.
     */
    private void onCnTabClick(View v) {
        String rdrMdmgID;
        int id = v.getId();
        if (id == R.id.gegu_third_navigation1) {
            selectedIndex = 0;
            rdrMdmgID = "hq.gegu_dashitixingye.big_event_page_total_click";
        } else if (id == R.id.gegu_third_navigation2) {
            selectedIndex = 1;
            rdrMdmgID = "hq.gegu_dashitixingye.big_event_page_financial_disclosure_click";
        } else if (id == R.id.gegu_third_navigation3) {
            selectedIndex = 2;
            rdrMdmgID = "hq.gegu_dashitixingye.big_event_page_dividend_distribution_click";
        } else if (id == R.id.gegu_third_navigation4) {
            selectedIndex = 3;
            rdrMdmgID = "hq.gegu_dashitixingye.big_event_page_equity_change_click";
        } else if (id == R.id.gegu_third_navigation5) {
            selectedIndex = 4;
            rdrMdmgID = "hq.gegu_dashitixingye.big_event_page_company_action_click";
        } else if (id == R.id.gegu_third_navigation6) {
            selectedIndex = 5;
            rdrMdmgID = "hq.gegu_dashitixingye.big_event_page_transaction_reminder_click";
        } else if (id == R.id.gegu_third_navigation7) {
            selectedIndex = 6;
            rdrMdmgID = "hq.gegu_dashitixingye.big_event_page_risk_warning_click";
        } else if (id == R.id.gegu_third_navigation8) {
            selectedIndex = 7;
            rdrMdmgID = "hq.gegu_dashitixingye.big_event_page_other_click";
        } else {
            return;
        }
        if (!TextUtils.isEmpty(rdrMdmgID) && stockData != null) {
            MDMG.getBossReportComponent().reportEvent(rdrMdmgID, "stockid", stockData.getStockCodeStr());
        }
        if (tabClickListener != null) {
            tabClickListener.onTabClick(selectedIndex);
        }
        updateSelection(selectedIndex);
    }

    public void setTabClickListener(TabClickListener listener) {
        this.tabClickListener = listener;
    }

    /**
     * Setting the stock rebuilds the tabs for its market; the activity calls this once from
     * initViews.
     */
    public void setBaseStockData(BaseStockData stockData) {
        this.stockData = stockData;
        setupTabs();
    }

    /**
     * Each market's upper bound is its array length minus one. A position out of range, such as 6
     * for US, returns without scrolling or recolouring.
     */
    private void updateSelection(int position) {
        if (stockData == null) {
            return;
        }
        if (stockData.isUSMarket()) {
            if (position < 0 || position > 5) {
                return;
            }
            scrollToIndex(position);
            for (int i = 0; i < usTabs.length; i++) {
                // Only the tab whose index equals position is drawn as selected; every other tab
                // gets the unselected state.
                updateBtnColorByState(usTabs[i], i == position);
            }
        } else if (stockData.isHKMarket()) {
            if (position < 0 || position > 6) {
                return;
            }
            scrollToIndex(position);
            for (int i = 0; i < hkTabs.length; i++) {
                updateBtnColorByState(hkTabs[i], i == position);
            }
        } else {
            if (position < 0 || position > 7) {
                return;
            }
            scrollToIndex(position);
            for (int i = 0; i < cnTabs.length; i++) {
                updateBtnColorByState(cnTabs[i], i == position);
            }
        }
    }

    /**
     * 选中项靠近可见区域边缘时，向对应方向滚动
     *
     * @param position 选中的下标
     */
    private void scrollToIndex(int position) {
        // Both indexes come from which tab views are now visible on screen, so the result changes
        // as the row scrolls.
        int firstIndex = getFirstVisibleIndex();
        int lastIndex = getLastVisibleIndex();

        // If the selected tab is the first or second visible one, the row scrolls 120 dp left; if
        // it is the last or second-to-last, it scrolls right. Example: with tabs 2 to 5 visible,
        // choosing 3 scrolls left and choosing 4 scrolls right. When both tests match, as with
        // only two tabs visible, the left scroll wins.
        if (position == firstIndex || position == firstIndex + 1) {
            // The scroll is posted to the current thread's message queue, so it runs after the
            // present click handling has finished.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollBy(-JarEnv.dip2pix(120.0F), 0);
                }
            });
        } else if (position == lastIndex || position == lastIndex - 1) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollBy(JarEnv.dip2pix(120.0F), 0);
                }
            });
        }
    }


    /**
     * 获取第一个可见的item下标
     */
    private int getFirstVisibleIndex() {
        // getLocalVisibleRect returns true when any part of the view is visible; the first such
        // tab in array order is returned. If none is visible, the result is 0.
        if (stockData == null) {
            return 0;
        }
        if (stockData.isUSMarket()) {
            for (int i = 0; i < usTabs.length; i++) {
                Rect globalVisibleRect = new Rect();
                if (usTabs[i].getLocalVisibleRect(globalVisibleRect)) {
                    return i;
                }
            }
        } else if (stockData.isHKMarket()) {
            for (int i = 0; i < hkTabs.length; i++) {
                Rect globalVisibleRect = new Rect();
                if (hkTabs[i].getLocalVisibleRect(globalVisibleRect)) {
                    return i;
                }
            }
        } else {
            for (int i = 0; i < cnTabs.length; i++) {
                Rect globalVisibleRect = new Rect();
                if (cnTabs[i].getLocalVisibleRect(globalVisibleRect)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 获取最后一个可见的item下标
     */
    private int getLastVisibleIndex() {
        if (stockData == null) {
            return 0;
        }
        if (stockData.isUSMarket()) {
            // Searches from the end of the array, so the result is the right-most tab that is
            // partly visible.
            for (int i = usTabs.length - 1; i >= 0; i--) {
                Rect globalVisibleRect = new Rect();
                if (usTabs[i].getLocalVisibleRect(globalVisibleRect)) {
                    return i;
                }
            }
            // If no tab is visible, the last index is returned, which matches the upper bound in
            // updateSelection.
            return 5;
        } else if (stockData.isHKMarket()) {
            for (int i = hkTabs.length - 1; i >= 0; i--) {
                Rect globalVisibleRect = new Rect();
                if (hkTabs[i].getLocalVisibleRect(globalVisibleRect)) {
                    return i;
                }
            }
            return 6;
        } else {
            for (int i = cnTabs.length - 1; i >= 0; i--) {
                Rect globalVisibleRect = new Rect();
                if (cnTabs[i].getLocalVisibleRect(globalVisibleRect)) {
                    return i;
                }
            }
            return 7;
        }
    }

    /**
     * Applies the stored selection again without reporting or calling the listener; the activity
     * uses it after a theme update.
     */
    public void refreshSelection() {
        updateSelection(selectedIndex);
    }
}
