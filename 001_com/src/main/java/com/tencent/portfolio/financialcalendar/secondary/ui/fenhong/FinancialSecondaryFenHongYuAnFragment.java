/*
 * Shows the dividend list for one market. It sets up the header columns, creates the adapter and
 * loads pages of FenHongRespData into it. addDownData and addUpData keep the latest newestInfo,
 * pass the list to setItems and report whether a full page of 20 arrived. isPageValid records the
 * selected row's date and whether its day differs from newestInfo's date. currentDateString
 * returns that recorded date.
 */
package com.tencent.portfolio.financialcalendar.secondary.ui.fenhong;

import com.tencent.portfolio.financialcalendar.secondary.data.FenHongRespData;
import com.tencent.portfolio.financialcalendar.secondary.ui.base.FinancialSecondaryBaseListAdapter;
import com.tencent.portfolio.financialcalendar.secondary.ui.base.FinancialSecondaryHorizontalBaseFragment;
import com.tencent.portfolio.financialcalendar.secondary.ui.base.SecondarySharesBaseFragment;
import com.tencent.portfolio.market.us.UsIndicatorTitleItemHeader;

import java.util.ArrayList;
import java.util.List;

public class FinancialSecondaryFenHongYuAnFragment extends FinancialSecondaryHorizontalBaseFragment {
    private int selectedPosition = -1;
    /**
     * The last result of the day comparison. It is returned again when the asked position holds no
     * DataBean.
     */
    private boolean dateChanged = false;
    private String selectedDate = "";
    /**
     * Updated only by responses that carry a non-null newestInfo, so an earlier value survives
     * responses without one.
     */
    private FenHongRespData.DataBeanX.DataBean newestInfo;

    @Override
    protected void bindIndicatorHeaders(UsIndicatorTitleItemHeader leftHeader, UsIndicatorTitleItemHeader rightHeader) {
        // The two markets share the first three columns. They differ in the titles of columns 3
        // and 4 and in the key of column 4, which is "ffr" for hk and "pxr" otherwise, matching
        // the adapter's fifth field.
        List<SecondarySharesBaseFragment.IndicatorsItem> indicatorsItems = new ArrayList<>();
        int[] indicatorType;
        indicatorsItems.clear();
        if ("hk".equals(market)) {
            indicatorsItems.add(new SecondarySharesBaseFragment.IndicatorsItem(0, "公告日", "ggr", false, false));
            indicatorsItems.add(new SecondarySharesBaseFragment.IndicatorsItem(1, "分红详情", "fhxq", false, false));
            indicatorsItems.add(new SecondarySharesBaseFragment.IndicatorsItem(2, "股权登记日", "gqdjr", false, false));
            indicatorsItems.add(new SecondarySharesBaseFragment.IndicatorsItem(3, "除净日", "cqcxr", false, false));
            indicatorsItems.add(new SecondarySharesBaseFragment.IndicatorsItem(4, "发放日", "ffr", false, false));
        } else {
            indicatorsItems.add(new SecondarySharesBaseFragment.IndicatorsItem(0, "公告日", "ggr", false, false));
            indicatorsItems.add(new SecondarySharesBaseFragment.IndicatorsItem(1, "分红详情", "fhxq", false, false));
            indicatorsItems.add(new SecondarySharesBaseFragment.IndicatorsItem(2, "股权登记日", "gqdjr", false, false));
            indicatorsItems.add(new SecondarySharesBaseFragment.IndicatorsItem(3, "除权除息日", "cqcxr", false, false));
            indicatorsItems.add(new SecondarySharesBaseFragment.IndicatorsItem(4, "派息日", "pxr", false, false));
        }

        if (indicatorsItems.size() > 0) {
            if ("hk".equals(market)) {
                // The hk and other-market type arrays differ only at index 1.
                indicatorType = new int[]{1002, 1003, 1001, 1001, 1001};
            } else {
                indicatorType = new int[]{1002, 1002, 1001, 1001, 1001};
            }

            // Both headers get the same count, types, titles and keys so their columns line up.
            leftHeader.setIndexTypes(indicatorsItems.size(), indicatorType);
            rightHeader.setIndexTypes(indicatorsItems.size(), indicatorType);

            for (int i = 0; i < indicatorsItems.size(); i++) {
                SecondarySharesBaseFragment.IndicatorsItem item = indicatorsItems.get(i);

                leftHeader.updateIndex(i, item.title, item.key, false, false);
                rightHeader.updateIndex(i, item.title, item.key, false, false);
            }
        }
    }

    @Override
    public FinancialSecondaryBaseListAdapter createAdapter() {
        // The adapter starts with no items. headerLayout must contain the header scroll view the
        // adapter looks up, and market chooses the row layout.
        return new FinancialSecondaryFenHongYuAnAdapter(getActivity(), null, headerLayout, market);
    }

    @Override
    protected boolean addDownData(Object object) {
        if (object instanceof FenHongRespData) {
            FenHongRespData fenHongRespData = (FenHongRespData)object;
            if (fenHongRespData.newestInfo != null) {
                newestInfo = fenHongRespData.newestInfo;
            }
            if (fenHongRespData.data != null && fenHongRespData.data.dataList != null) {
                setItems(fenHongRespData.data.dataList);

                // Exactly 20 items returns true and any other count returns false, so a full page
                // means more may follow. A response with null data or a null list also returns
                // false.
                if (fenHongRespData.data.dataList.size() == 20) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    protected void handleRequestFailed(int connectionCode, int requestCode, boolean oriCach) {
        // do nothing
    }

    @Override
    protected boolean addUpData(Object object) {
        // Same handling as addDownData, for data loaded from the other end of the list.
        if (object instanceof FenHongRespData) {
            FenHongRespData fenHongRespData = (FenHongRespData)object;
            if (fenHongRespData.newestInfo != null) {
                newestInfo = fenHongRespData.newestInfo;
            }
            if (fenHongRespData.data != null && fenHongRespData.data.dataList != null) {
                setItems(fenHongRespData.data.dataList);

                if (fenHongRespData.data.dataList.size() == 20) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    protected boolean isPageValid(int position, int column) {
        // The selected position is valid only when it holds a DataBean. If the row's date and
        // newestInfo's date share the same first 10 characters, the result is false; if they
        // differ, it is true.
        if (adapter != null && adapter.getItem(position) != null && adapter.getItem(position) instanceof FenHongRespData.DataBeanX.DataBean) {
            selectedPosition = position;

            FenHongRespData.DataBeanX.DataBean dataBean = (FenHongRespData.DataBeanX.DataBean) (adapter.getItem(position));
            String currentDateStr = dataBean.date;
            // Every market, the "hs" and "hk" branches included, ends up with dataBean.date and
            // newestInfo.date.
            String realDateStr = null != newestInfo && null != newestInfo.date ? newestInfo.date : "";
            if ("hs".equals(market)) {
                currentDateStr = dataBean.date;
                realDateStr = null != newestInfo && null != newestInfo.date ? newestInfo.date : "";
            } else if ("hk".equals(market)) {
                currentDateStr = dataBean.date;
                realDateStr = null != newestInfo && null != newestInfo.date ? newestInfo.date : "";
            }
            // With no newest date, selectedDate is not updated, so currentDateString still returns
            // the earlier choice.
            if ("".equals(realDateStr)) {
                return true;
            } else {
                selectedDate = currentDateStr;
                // The new result is stored so that later calls on positions without a DataBean
                // return it again.
                dateChanged = isDifferentDay(currentDateStr, realDateStr);
                return dateChanged;
            }
        } else {
            return dateChanged;
        }
    }

    // compares the yyyy-MM-dd prefix of both date strings
    private boolean isDifferentDay(String currentDate, String realDate) {
        // Comparison needs both strings to have at least 10 characters. Null or shorter input
        // counts as the same day and returns false.
        if (null != currentDate && currentDate.length() >= 10 && null != realDate && realDate.length() >= 10) {
            if (!currentDate.substring(0, 10).equals(realDate.substring(0, 10))) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected String currentDateString() {
        // Stays "" until isPageValid sees a DataBean row while a newest date is known.
        return selectedDate;
    }
}
