/*
 * Runs the lock-up expiry list. Responses arrive in pages: the first page replaces the rows and
 * later pages are appended. A page of exactly 20 entries signals that more may follow. The
 * fragment tracks the newest entry reported by the server and sets up three header columns. When a
 * row is selected, it checks whether that row's day differs from the newest entry's day and keeps
 * the selected date for currentDateString.
 */
package com.tencent.portfolio.financialcalendar.secondary.ui.xianshoujiejin;

import com.tencent.portfolio.financialcalendar.secondary.data.XianShouJieJinRespData;
import com.tencent.portfolio.financialcalendar.secondary.ui.base.FinancialSecondaryBaseListAdapter;
import com.tencent.portfolio.financialcalendar.secondary.ui.base.FinancialSecondaryHorizontalBaseFragment;
import com.tencent.portfolio.financialcalendar.secondary.ui.base.SecondarySharesBaseFragment;
import com.tencent.portfolio.market.us.UsIndicatorTitleItemHeader;

import java.util.ArrayList;
import java.util.List;

public class FinancialSecondaryXianShouJieJinFragment extends FinancialSecondaryHorizontalBaseFragment
        implements FinancialSecondaryBaseListAdapter.ILoadMoreTailData{
    /**
     * Newest entry from the last response that carried one; responses without it keep the earlier
     * value.
     */
    private XianShouJieJinRespData.DataBeanX.DataBean latestItem;
    private int selectedPosition = -1;
    /**
     * The last result of isPageValid, returned again when the position holds no lock-up entry.
     */
    private boolean dateChanged = false;
    private String selectedDate = "";
    @Override
    public FinancialSecondaryBaseListAdapter createAdapter() {
        // The adapter starts with no list, and its rows sync their scrolling with headerLayout.
        return new FinancialSecondaryXianShouJieJinAdapter(getActivity(),null,headerLayout);//子类adapter
    }

    @Override
    protected boolean addUpData(Object data) {
        if (data instanceof XianShouJieJinRespData) {
            XianShouJieJinRespData object = (XianShouJieJinRespData)data;
            if (object.newestInfo != null) latestItem = object.newestInfo;
            if (object.data != null && object.data.dataList != null) {
                setItems(object.data.dataList);
                // A full page of 20 returns true and a page of 19 returns false. A response
                // without a list also returns false and leaves the rows unchanged.
                return (object.data.dataList.size() == 20 ? true : false);
            }
        }
        return false;
    }

    @Override
    protected boolean addDownData(Object data) {
        if (data instanceof XianShouJieJinRespData) {
            XianShouJieJinRespData object = (XianShouJieJinRespData) data;
            if (object.newestInfo != null) latestItem = object.newestInfo;
            if (object.data != null && object.data.dataList != null) {
                showMoreItems(object.data.dataList);
                return (object.data.dataList.size() == 20);
            }
        }
        return false;
    }

    /** 设置指标项目，按照业务不同放在子类里面 */
    @Override
    protected void bindIndicatorHeaders(UsIndicatorTitleItemHeader upsideHeader, UsIndicatorTitleItemHeader underderHeader) {
        // Column order matches the adapter's cells: index 0 is the date, 1 the amount and 2 the
        // ratio.
        List<SecondarySharesBaseFragment.IndicatorsItem> headerItems = new ArrayList<>();
        headerItems.clear();
        headerItems.add(new SecondarySharesBaseFragment.IndicatorsItem(0, "上市流通日","ssltr", false, false));
        headerItems.add(new SecondarySharesBaseFragment.IndicatorsItem(1, "解禁数量", "jjsl",  false, false));
        headerItems.add(new SecondarySharesBaseFragment.IndicatorsItem(2, "解禁比例", "jjbl", false, false));
        if (headerItems.size() > 0) {
            upsideHeader.setIndexNum(headerItems.size());
            underderHeader.setIndexNum(headerItems.size());
            for (int i = 0; i< headerItems.size() ; i++) {
                SecondarySharesBaseFragment.IndicatorsItem item = headerItems.get(i);
                // A text size of -1 takes updateIndex, which passes no explicit size; any other
                // value is passed through to both headers.
                if (item.getTextSize() == -1) {
                    upsideHeader.updateIndex(i, item.title, item.key,false, false);
                    underderHeader.updateIndex(i, item.title, item.key,false, false);
                } else {
                    upsideHeader.updateIndexWithTextSize(i, item.title, item.key,false, false, item.getTextSize());
                    underderHeader.updateIndexWithTextSize(i, item.title, item.key,false, false, item.getTextSize());
                }
            }
        }
    }


    @Override
    protected boolean isPageValid(int position, int cid) {
        if (adapter == null ||
                adapter.getItem(position) == null ||
                !(adapter.getItem(position) instanceof XianShouJieJinRespData.DataBeanX.DataBean)) {
            return dateChanged;
        }

        selectedPosition = position;
        XianShouJieJinRespData.DataBeanX.DataBean res = (XianShouJieJinRespData.DataBeanX.DataBean)(adapter.getItem(position));
        String selected = res.date;
        String latest = "";
        if (latestItem != null && latestItem.date != null) {
            latest = latestItem.date;
        }
        selectedDate = selected;
        dateChanged = isDifferentDate(selected, latest);
        return dateChanged;
    }

    /**
     * Only the first 10 characters are compared, the yyyy-MM-dd part of dates like those the
     * adapter parses. Two times on the same day give false. A null or short string also gives
     * false, so an empty latest value never counts as different.
     */
    private boolean isDifferentDate(String selected, String latest) {
        if (selected != null && selected.length() >= 10 && latest != null && latest.length() >= 10 && !selected.substring(0, 10).equals(latest.substring(0, 10))) {
            return true;
        }
        return false;
    }

    @Override
    protected void handleRequestFailed(int connectionCode, int requestCode, boolean oriCach) {

    }


    @Override
    protected String currentDateString() {
        return selectedDate;
    }

}
