/*
 * Inner list of FenHongRespData rows whose four column titles and keys depend on the market, with
 * one adapter for "hs" and another for every other market. Both response handlers replace the rows
 * and keep the newest entry the server reports. isPageValid compares the date field of a clicked
 * row with that newest entry, storing the clicked date for currentDateString.
 */
package com.tencent.portfolio.financialcalendar.secondary.ui.fenhong;

import com.tencent.portfolio.financialcalendar.secondary.data.FenHongRespData;
import com.tencent.portfolio.financialcalendar.secondary.ui.base.FinancialSecondaryBaseListAdapter;
import com.tencent.portfolio.financialcalendar.secondary.ui.base.FinancialSecondaryHorizontalBaseFragment;
import com.tencent.portfolio.financialcalendar.secondary.ui.base.SecondarySharesBaseFragment;
import com.tencent.portfolio.market.us.UsIndicatorTitleItemHeader;

import java.util.ArrayList;
import java.util.List;

public class FinancialSecondaryFenHongShiShiFragment extends FinancialSecondaryHorizontalBaseFragment {

    /**
     * The newest entry from the latest response. isPageValid compares clicked rows against
     * it.
     */
    private FenHongRespData.DataBeanX.DataBean latestItem;
    private int clickedPosition = -1;
    /**
     * Date string of the last row checked by isPageValid; it stays "" until a row is compared
     * against a newest entry that has a date.
     */
    private String selectedCode = "";
    /**
     * Result of the last comparison; it is returned again when the item at the given position is
     * not a row.
     */
    private boolean dateChanged = false;


    @Override
    protected void bindIndicatorHeaders(UsIndicatorTitleItemHeader header, UsIndicatorTitleItemHeader copiedHeader) {
        List<SecondarySharesBaseFragment.IndicatorsItem> items = new ArrayList<>();
        items.clear();
        if ("hs".equals(market)) {
            items.add(new SecondarySharesBaseFragment.IndicatorsItem(0, "股权登记日", "ggr", false, false));
            items.add(new SecondarySharesBaseFragment.IndicatorsItem(1, "分红详情", "fhxq", false, false));
            items.add(new SecondarySharesBaseFragment.IndicatorsItem(2, "除权除息日", "cqcxr", false, false));
            items.add(new SecondarySharesBaseFragment.IndicatorsItem(3, "派息日", "pxr", false, false));
        } else if ("hk".equals(market)) {
            items.add(new SecondarySharesBaseFragment.IndicatorsItem(0, "除净日", "cjr", false, false));
            items.add(new SecondarySharesBaseFragment.IndicatorsItem(1, "分红详情", "fhxq", false, false));
            items.add(new SecondarySharesBaseFragment.IndicatorsItem(2, "股权登记日", "gqdjr", false, false));
            items.add(new SecondarySharesBaseFragment.IndicatorsItem(3, "发放日", "ffr", false, false));
        } else {
            items.add(new SecondarySharesBaseFragment.IndicatorsItem(0, "除权除息日", "ggr", false, false));
            items.add(new SecondarySharesBaseFragment.IndicatorsItem(1, "分红详情", "fhxq", false, false));
            items.add(new SecondarySharesBaseFragment.IndicatorsItem(2, "股权登记日", "gqdjr", false, false));
            items.add(new SecondarySharesBaseFragment.IndicatorsItem(3, "发放日", "ffr", false, false));
        }
        // items always holds four entries here, matching the four values in each align array. "hk"
        // and "us" use a different value for the second column.
        if (items.size() > 0) {
            int[] alignTypes;
            if ("hk".equals(market)
                    || FinancialSecondaryFenHongActivity.MARKET_TYPE_US.equals(market)) {
                alignTypes = new int[]{1002, 1003, 1001, 1001};
            } else {
                alignTypes = new int[]{1002, 1002, 1001, 1001};
            }
            header.setIndexTypes(items.size(), alignTypes);
            copiedHeader.setIndexTypes(items.size(), alignTypes);
            for (int i = 0; i < items.size(); i++) {
                SecondarySharesBaseFragment.IndicatorsItem item = items.get(i);
                header.updateIndex(i, item.title, item.key, false, false);
                copiedHeader.updateIndex(i, item.title, item.key, false, false);
            }
        }
    }

    @Override
    public FinancialSecondaryBaseListAdapter createAdapter() {
        if ("hs".equals(market)) {
            return new FinancialSecondaryFenHongShiShiHsAdapter(getActivity(), null, headerLayout);
        } else {
            return new FinancialSecondaryFenHongShiShiHkUsAdapter(getActivity(), null, headerLayout, market);
        }
    }

    @Override
    protected boolean addDownData(Object response) {
        if (response instanceof FenHongRespData) {
            FenHongRespData shiShiRespData = (FenHongRespData) response;
            if (shiShiRespData.newestInfo != null) {
                latestItem = shiShiRespData.newestInfo;
            }
            if (shiShiRespData.data != null && shiShiRespData.data.dataList != null) {
                setItems(shiShiRespData.data.dataList);
                return shiShiRespData.data.dataList.size() == 20;
            }
        }
        return false;
    }

    @Override
    protected boolean addUpData(Object response) {
        if (response instanceof FenHongRespData) {
            FenHongRespData shiShiRespData = (FenHongRespData) response;
            if (shiShiRespData.newestInfo != null) {
                latestItem = shiShiRespData.newestInfo;
            }
            if (shiShiRespData.data != null && shiShiRespData.data.dataList != null) {
                setItems(shiShiRespData.data.dataList);
                return shiShiRespData.data.dataList.size() == 20;
            }
        }
        return false;
    }

    @Override
    protected void handleRequestFailed(int connectionCode, int requestCode, boolean oriCach) {
    }

    @Override
    protected boolean isPageValid(int itemPosition, int parent) {
        if (adapter != null && adapter.getItem(itemPosition) != null && adapter.getItem(itemPosition) instanceof FenHongRespData.DataBeanX.DataBean) {
            clickedPosition = itemPosition;
            FenHongRespData.DataBeanX.DataBean clickedItem = (FenHongRespData.DataBeanX.DataBean) adapter.getItem(itemPosition);
            // The date field read depends on the market: djr by default, cjr for "hk", and
            // cqr for "us".
            String selectedCode = clickedItem.djr;
            String defaultCode = "";
            if (latestItem != null && latestItem.djr != null) {
                defaultCode = latestItem.djr;
            }
            if ("hk".equals(market)) {
                selectedCode = clickedItem.cjr;
                defaultCode = "";
                if (latestItem != null && latestItem.cjr != null) {
                    defaultCode = latestItem.cjr;
                }
            } else if ("us".equals(market)) {
                selectedCode = clickedItem.cqr;
                defaultCode = "";
                if (latestItem != null && latestItem.cqr != null) {
                    defaultCode = latestItem.cqr;
                }
            }
            if ("".equals(defaultCode)) {
                return true;
            }
            this.selectedCode = selectedCode;
            dateChanged = isDifferentDay(selectedCode, defaultCode);
            return dateChanged;
        }
        return dateChanged;
    }

    private boolean isDifferentDay(String date1, String date2) {
        // Only the first 10 characters are compared, so anything after the date part is ignored; a
        // null or too-short value counts as the same day.
        return date1 != null && date1.length() >= 10 && date2 != null && date2.length() >= 10 && !date1.substring(0, 10).equals(date2.substring(0, 10));
    }

    @Override
    protected String currentDateString() {
        return selectedCode;
    }
}
