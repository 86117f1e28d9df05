/*
 * Shows the meetings list for the selected market. It creates the row adapter with the shared
 * header layout and feeds each response page to it through setItems, reporting whether another
 * page may follow. It configures two header columns, with a different time-column title for the us
 * market. isPageValid records the selected row's meetingDate, returned later by currentDateString,
 * and reports whether that day differs from the newest meeting's day.
 */
package com.tencent.portfolio.financialcalendar.secondary.ui.huiyi;

import com.tencent.portfolio.financialcalendar.secondary.data.HuiYiRespData;
import com.tencent.portfolio.financialcalendar.secondary.ui.base.FinancialSecondaryBaseListAdapter;
import com.tencent.portfolio.financialcalendar.secondary.ui.base.FinancialSecondaryHorizontalBaseFragment;
import com.tencent.portfolio.financialcalendar.secondary.ui.base.SecondarySharesBaseFragment;
import com.tencent.portfolio.market.us.UsIndicatorTitleItemHeader;

import java.util.ArrayList;
import java.util.List;

public class FinancialSecondaryHuiYiFragment extends FinancialSecondaryHorizontalBaseFragment {

    private int selectedPosition = -1;
    /**
     * Keeps the last computed result. isPageValid returns it unchanged when the selected position
     * has no item.
     */
    private boolean dateChanged = false;
    /**
     * Starts empty, and currentDateString returns it as-is until a meeting row has been checked.
     */
    private String selectedDate = "";
    /**
     * Replaced only when a response carries newestInfo, so an earlier value survives responses
     * without one.
     */
    private HuiYiRespData.DataBeanX.DataBean newestInfo;

    @Override
    public FinancialSecondaryBaseListAdapter createAdapter() {
        // The adapter reads headerLayout when it inflates rows, so that field must be set before
        // the first row is created.
        return new FinancialSecondaryHuiYiAdapter(getActivity(), null, headerLayout);
    }

    @Override
    protected boolean addUpData(Object respData) {
        if (respData instanceof HuiYiRespData) {
            HuiYiRespData hyData = (HuiYiRespData) respData;
            if (hyData.newestInfo != null) {
                newestInfo = hyData.newestInfo;
            }

            if (hyData.data != null && hyData.data.dataList != null) {
                setItems(hyData.data.dataList);

                // A full page of 20 means more data may follow
                if (hyData.data.dataList.size() == 20) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected boolean addDownData(Object respData) {
        if (respData instanceof HuiYiRespData) {
            HuiYiRespData hyData = (HuiYiRespData) respData;
            if (hyData.newestInfo != null) {
                newestInfo = hyData.newestInfo;
            }

            if (hyData.data != null && hyData.data.dataList != null) {
                setItems(hyData.data.dataList);

                if (hyData.data.dataList.size() == 20) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void bindIndicatorHeaders(UsIndicatorTitleItemHeader mHeader, UsIndicatorTitleItemHeader mHeaderC) {
        List<SecondarySharesBaseFragment.IndicatorsItem> indicators = new ArrayList<>();
        indicators.clear();

        // The two branches differ only in the time-column title. The keys zksj and sjlx are the
        // same for every market.
        if ("us".equals(market)) {
            indicators.add(new SecondarySharesBaseFragment.IndicatorsItem(0, "召开时间\n(美东时间)", "zksj", false, false));
            indicators.add(new SecondarySharesBaseFragment.IndicatorsItem(1, "事件类型", "sjlx", false, false));
        } else {
            indicators.add(new SecondarySharesBaseFragment.IndicatorsItem(0, "召开时间", "zksj", false, false));
            indicators.add(new SecondarySharesBaseFragment.IndicatorsItem(1, "事件类型", "sjlx", false, false));
        }
        if (indicators.size() > 0) {
            mHeader.setIndexNum(indicators.size());
            mHeaderC.setIndexNum(indicators.size());
            for (int n = 0; n < indicators.size(); n++) {
                SecondarySharesBaseFragment.IndicatorsItem item = indicators.get(n);
                // A text size of -1.0F selects the default-size update. Any other value is passed
                // on to both headers.
                if (item.getTextSize() == -1.0F) {
                    mHeader.updateIndex(n, item.title, item.key, false, false);
                    mHeaderC.updateIndex(n, item.title, item.key, false, false);
                } else {
                    mHeader.updateIndexWithTextSize(n, item.title, item.key, false, false, item.getTextSize());
                    mHeaderC.updateIndexWithTextSize(n, item.title, item.key, false, false, item.getTextSize());
                }
            }
        }
    }

    @Override
    protected boolean isPageValid(int selectedPosition, int column) {
        // With no adapter, or no item at this position, the previous dateChanged is returned and
        // selectedDate is left unchanged.
        if (adapter == null || adapter.getItem(selectedPosition) == null) {
            return dateChanged;
        }
        Object dateObject = adapter.getItem(selectedPosition);
        if (dateObject instanceof HuiYiRespData.DataBeanX.DataBean) {
            this.selectedPosition = selectedPosition;
            String thisDate = ((HuiYiRespData.DataBeanX.DataBean) adapter.getItem(selectedPosition)).meetingDate;
            // Without newestInfo this is "", which is shorter than 10 characters, so
            // isDifferentDay returns false and the page is reported as not changed.
            String latestDate = newestInfo != null && newestInfo.meetingDate != null ? newestInfo.meetingDate : "";
            selectedDate = thisDate;
            dateChanged = isDifferentDay(thisDate, latestDate);
        }
        return dateChanged;
    }

    /**
     * Only the first ten characters, the date part, are compared, so two times on the same day
     * give false. A null string or one under 10 characters also gives false.
     */
    private boolean isDifferentDay(String oneDate, String anotherDate) {
        return oneDate != null && oneDate.length() >= 10 &&
                anotherDate != null && anotherDate.length() >= 10 &&
                !oneDate.substring(0, 10).equals(anotherDate.substring(0, 10));
    }

    @Override
    protected void handleRequestFailed(int connectionCode, int requestCode, boolean oriCach) {
    }

    @Override
    protected String currentDateString() {
        return selectedDate;
    }
}
