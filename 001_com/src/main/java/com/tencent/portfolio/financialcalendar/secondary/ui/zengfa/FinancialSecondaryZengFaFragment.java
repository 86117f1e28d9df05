/*
 * Shows the 增发 list: it creates the row adapter bound to its header layout, loads response pages
 * into it, keeps the newest item the server reports, and sets the three right-hand column headers.
 * addDownData passes a page to showMoreItems and addUpData replaces the list through setItems.
 * Both keep newestInfo when present and report more pages only when exactly 20 rows arrived.
 * isPageValid records the selected row's date, which currentDateString later returns, and flags
 * whether that row's day differs from the newest item's day.
 */
package com.tencent.portfolio.financialcalendar.secondary.ui.zengfa;

import com.tencent.portfolio.financialcalendar.secondary.data.ZengFaRespData;
import com.tencent.portfolio.financialcalendar.secondary.ui.base.FinancialSecondaryBaseListAdapter;
import com.tencent.portfolio.financialcalendar.secondary.ui.base.FinancialSecondaryHorizontalBaseFragment;
import com.tencent.portfolio.financialcalendar.secondary.ui.base.SecondarySharesBaseFragment;
import com.tencent.portfolio.market.us.UsIndicatorTitleItemHeader;

import java.util.ArrayList;
import java.util.List;

public class FinancialSecondaryZengFaFragment extends FinancialSecondaryHorizontalBaseFragment {

    /**
     * Newest item from the latest response; isPageValid compares the selected row's day against
     * it.
     */
    private ZengFaRespData.DataBeanX.DataBean latestInfo;
    private int selectedPosition = -1;
    /**
     * Last result of isPageValid; it is returned unchanged when the position holds no DataBean.
     */
    private boolean dateChanged = false;
    /**
     * Empty until a row has been checked by isPageValid; currentDateString hands it to the base
     * class.
     */
    private String selectedDate = "";

    @Override
    public FinancialSecondaryBaseListAdapter createAdapter() {
        return new FinancialSecondaryZengFaAdapter(getActivity(), null, headerLayout);
    }

    @Override
    protected boolean addDownData(Object data) {
        // Any other response type changes nothing and reports no further pages.
        if (!(data instanceof ZengFaRespData)) {
            return false;
        }
        ZengFaRespData result = (ZengFaRespData) data;
        boolean hasMore = false;
        if (result.newestInfo != null) {
            latestInfo = result.newestInfo;
        }

        if (result.data != null && result.data.dataList != null) {
            // A pull-down page goes in front; a load-more page is added at the end.
            showMoreItems(result.data.dataList);
            // A full page of 20 means another page may exist; 19 rows, or a missing list, ends
            // paging.
            hasMore = (result.data.dataList.size() == 20);
        }
        return hasMore;
    }

    @Override
    protected boolean addUpData(Object data) {
        if (!(data instanceof ZengFaRespData)) {
            return false;
        }
        ZengFaRespData result = (ZengFaRespData) data;
        boolean hasMore = false;
        if (result.newestInfo != null) {
            latestInfo = result.newestInfo;
        }
        if (result.data != null && result.data.dataList != null) {
            setItems(result.data.dataList);
            hasMore = (result.data.dataList.size() == 20);
        }
        return hasMore;
    }


    @Override
    protected void handleRequestFailed(int connectionCode, int requestCode, boolean oriCach) {

    }

    @Override
    protected boolean isPageValid(int position, int prevPosition) {
        // Missing or foreign items keep the previous selection and flag.
        if (adapter == null || adapter.getItem(position) == null) return dateChanged;
        if (!(adapter.getItem(position) instanceof ZengFaRespData.DataBeanX.DataBean)) return dateChanged;
        selectedPosition = position;
        String selectedItemDate = ((ZengFaRespData.DataBeanX.DataBean) adapter.getItem(position)).date;
        String lastDate = "";
        if (latestInfo != null && latestInfo.date != null) {
            lastDate = latestInfo.date;
        }
        selectedDate = selectedItemDate;
        // Compares the yyyy-MM-dd prefix, so two times on the same day count as equal; without a
        // newest item lastDate is "", which also gives false.
        dateChanged = isDifferentDay(selectedItemDate, lastDate);
        return dateChanged;
    }

    /**
     * Both strings need at least ten characters; a null or shorter string counts as the same day,
     * so it never flags a change.
     */
    private boolean isDifferentDay(String date1, String date2) {
        if (date1 == null || date1.length() < 10) {
            return false;
        }
        if (date2 == null || date2.length() < 10) {
            return false;
        }
        if (date1.substring(0, 10).equals(date2.substring(0, 10))) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected String currentDateString() {
        return selectedDate;
    }

    @Override
    protected void bindIndicatorHeaders(UsIndicatorTitleItemHeader titleLeft, UsIndicatorTitleItemHeader titleRight) {
        // Header titles are listing date, issue price and issue amount, in the same order the
        // adapter fills dateText, issuePriceText and sharesText.
        List<SecondarySharesBaseFragment.IndicatorsItem> indicatorsItemList = new ArrayList();
        indicatorsItemList.clear();
        indicatorsItemList.add(new SecondarySharesBaseFragment.IndicatorsItem(0, "上市日期", "ssrq", false, false));
        indicatorsItemList.add(new SecondarySharesBaseFragment.IndicatorsItem(1, "发行价", "fxj", false, false));
        indicatorsItemList.add(new SecondarySharesBaseFragment.IndicatorsItem(2, "发行数量", "fxsl", false, false));
        if (indicatorsItemList.size() > 0) {
            titleLeft.setIndexNum(indicatorsItemList.size());
            titleRight.setIndexNum(indicatorsItemList.size());
            for (int i = 0; i < indicatorsItemList.size(); i++) {
                SecondarySharesBaseFragment.IndicatorsItem item = indicatorsItemList.get(i);
                // A text size of -1 keeps the header's default size; any other value is passed on
                // to both title views.
                if (item.getTextSize()==-1) {
                    titleLeft.updateIndex(i, item.title, item.key, false, false);
                    titleRight.updateIndex(i, item.title, item.key, false, false);
                } else {
                    titleLeft.updateIndexWithTextSize(i, item.title, item.key, false, false,item.getTextSize());
                    titleRight.updateIndexWithTextSize(i, item.title, item.key, false, false,item.getTextSize());
                }
            }
        }
    }
}
