/*
 * Shows earnings-release rows for the hs, hk or us market in a sideways-scrolling list. The market
 * field chooses both the row adapter and the header columns. addDownData and addUpData hand each
 * response's list to setItems and keep the response's newest entry. isPageValid checks whether the
 * row at a position falls on a different day from that newest entry, and stores the row's date so
 * currentDateString can return it. These calls share newestBean, selectedDate and dateChanged, so
 * the date check only bites once a response with newestInfo has arrived.
 */
package com.tencent.portfolio.financialcalendar.secondary.ui.yejipilu;

import com.tencent.portfolio.financialcalendar.secondary.data.YeJiPiLuRespData;
import com.tencent.portfolio.financialcalendar.secondary.ui.base.FinancialSecondaryBaseListAdapter;
import com.tencent.portfolio.financialcalendar.secondary.ui.base.FinancialSecondaryHorizontalBaseFragment;
import com.tencent.portfolio.financialcalendar.secondary.ui.base.SecondarySharesBaseFragment;
import com.tencent.portfolio.market.us.UsIndicatorTitleItemHeader;

import java.util.ArrayList;

public class FinancialHorizontalHSCaiBaoFragment extends FinancialSecondaryHorizontalBaseFragment {
    /**
     * Newest entry from the latest response that carried one; a response without newestInfo keeps
     * the previous value.
     */
    private YeJiPiLuRespData.DataBeanX.DataBean newestBean;
    /**
     * Position last checked by isPageValid, -1 until a DataBean row is checked.
     */
    private int selectedPosition = -1;
    /**
     * Outcome of the last date comparison, returned again when isPageValid gets a position that
     * holds no DataBean.
     */
    private boolean dateChanged = false;
    /**
     * Date of the last row compared against a known newest date; stays empty until then and is
     * what currentDateString returns.
     */
    private String selectedDate = "";

    @Override
    public FinancialSecondaryBaseListAdapter createAdapter() {
        // The adapter follows market: "hk" and "us" get their own adapters, and any other
        // value, including null, falls back to the HS adapter.
        if ("hk".equals(this.market)) {
            return new FinancialSecondaryYeJiPiLuHkAdapter(getActivity(), null, this.headerLayout);
        }
        if ("us".equals(this.market)) {
            return new FinancialSecondaryYeJiPiLuUsAdapter(getActivity(), null, this.headerLayout);
        }
        return new FinancialSecondaryYeJiPiLuHsAdapter(getActivity(), null, this.headerLayout);
    }

    @Override
    protected boolean addDownData(Object obj) {
        if (obj instanceof YeJiPiLuRespData) {
            YeJiPiLuRespData data = (YeJiPiLuRespData)obj;
            if (data.newestInfo != null) {
                this.newestBean = data.newestInfo;
            }
            if (data.data != null && data.data.dataList != null) {
                setItems(data.data.dataList);
                // A full page of 20 items means more may follow
                return data.data.dataList.size() == 20;
            }
        }
        // A different response type, or one without a list, reports that no further page follows.
        return false;
    }

    @Override
    protected boolean addUpData(Object obj) {
        // Handles a response exactly like addDownData: same newestInfo update, same setItems call
        // and same 20-item page rule.
        if (obj instanceof YeJiPiLuRespData) {
            YeJiPiLuRespData data = (YeJiPiLuRespData)obj;
            if (data.newestInfo != null) {
                this.newestBean = data.newestInfo;
            }
            if (data.data != null && data.data.dataList != null) {
                setItems(data.data.dataList);
                return data.data.dataList.size() == 20;
            }
        }
        return false;
    }

    @Override
    protected void bindIndicatorHeaders(UsIndicatorTitleItemHeader usIndicatorTitleItemHeader, UsIndicatorTitleItemHeader usIndicatorTitleItemHeader2) {
        // For hk the four columns match the adapter's value1 to value4 cells in order: date, yye,
        // mgtbyl and the dividend.
        ArrayList arrayList = new ArrayList();
        arrayList.clear();
        if ("hk".equals(this.market)) {
            arrayList.add(new SecondarySharesBaseFragment.IndicatorsItem(0, "发布日期", "fbrq", false, false));
            arrayList.add(new SecondarySharesBaseFragment.IndicatorsItem(0, "营业额\n(港币)", "yye", false, false, 12.0f));
            arrayList.add(new SecondarySharesBaseFragment.IndicatorsItem(0, "每股摊薄盈利\n(港币)", "mgtbyl", false, false, 12.0f));
            arrayList.add(new SecondarySharesBaseFragment.IndicatorsItem(0, "股息\n(港币)", "mggx", false, false, 12.0f));
        } else if ("us".equals(this.market)) {
            arrayList.add(new SecondarySharesBaseFragment.IndicatorsItem(0, "发布日期\n(美东时间)", "fbrq", false, false));
            arrayList.add(new SecondarySharesBaseFragment.IndicatorsItem(0, "营业收入", "yysy", false, false));
            arrayList.add(new SecondarySharesBaseFragment.IndicatorsItem(0, "每股收益", "mgsy", false, false));
            arrayList.add(new SecondarySharesBaseFragment.IndicatorsItem(0, "每股股息", "mggx", false, false));
            arrayList.add(new SecondarySharesBaseFragment.IndicatorsItem(0, "每股现金流", "mgxjl", false, false));
        } else {
            arrayList.add(new SecondarySharesBaseFragment.IndicatorsItem(0, "发布日期", "fbrq", false, false));
            arrayList.add(new SecondarySharesBaseFragment.IndicatorsItem(0, "每股收益", "mgsy", false, false));
            arrayList.add(new SecondarySharesBaseFragment.IndicatorsItem(0, "每股净资产", "mgjzc", false, false));
            arrayList.add(new SecondarySharesBaseFragment.IndicatorsItem(0, "净利润", "jlr", false, false));
            arrayList.add(new SecondarySharesBaseFragment.IndicatorsItem(0, "净资产收益率", "jzcsyl", false, false));
        }
        if (arrayList.size() > 0) {
            // Both headers get the same count and titles so their columns stay aligned.
            usIndicatorTitleItemHeader.setIndexNum(arrayList.size());
            usIndicatorTitleItemHeader2.setIndexNum(arrayList.size());
            for (int i = 0; i < arrayList.size(); i++) {
                SecondarySharesBaseFragment.IndicatorsItem indicatorsItem = (SecondarySharesBaseFragment.IndicatorsItem)arrayList.get(i);
                // Items whose getTextSize is -1 use plain updateIndex; the three hk money columns
                // pass 12f and go through updateIndexWithTextSize.
                if (indicatorsItem.getTextSize() == -1.0f) {
                    usIndicatorTitleItemHeader.updateIndex(i, indicatorsItem.title, indicatorsItem.key, false, false);
                    usIndicatorTitleItemHeader2.updateIndex(i, indicatorsItem.title, indicatorsItem.key, false, false);
                } else {
                    usIndicatorTitleItemHeader.updateIndexWithTextSize(i, indicatorsItem.title, indicatorsItem.key, false, false, indicatorsItem.getTextSize());
                    usIndicatorTitleItemHeader2.updateIndexWithTextSize(i, indicatorsItem.title, indicatorsItem.key, false, false, indicatorsItem.getTextSize());
                }
            }
        }
    }

    @Override
    protected void handleRequestFailed(int connectionCode, int requestCode, boolean oriCach) {
    }

    @Override
    protected boolean isPageValid(int i, int i2) {
        if (this.adapter != null && this.adapter.getItem(i) != null && (this.adapter.getItem(i) instanceof YeJiPiLuRespData.DataBeanX.DataBean)) {
            this.selectedPosition = i;
            String pickedDate = ((YeJiPiLuRespData.DataBeanX.DataBean)this.adapter.getItem(this.selectedPosition)).date;
            String newestDate = "";
            if (this.newestBean != null && this.newestBean.date != null) {
                newestDate = this.newestBean.date;
            }
            // With no known newest date, every DataBean row is accepted and selectedDate is left
            // as it was.
            if ("".equals(newestDate)) {
                return true;
            }
            this.selectedDate = pickedDate;
            // True only when the first ten characters of both dates differ; the same day, a short
            // string or a null picked date all give false.
            this.dateChanged = isDifferentDate(pickedDate, newestDate);
            return this.dateChanged;
        }
        // A missing adapter or a non-DataBean position repeats the last outcome instead of
        // deciding again.
        return this.dateChanged;
    }

    // Compares only the leading yyyy-MM-dd part of both timestamps
    private boolean isDifferentDate(String firstDate, String secondDate) {
        if (firstDate == null || firstDate.length() < 10) {
            return false;
        }
        // A second date that is null or shorter than ten characters counts as the same day, so
        // true needs two full prefixes that differ.
        return (secondDate == null || secondDate.length() < 10 || firstDate.substring(0, 10).equals(secondDate.substring(0, 10))) ? false : true;
    }

    @Override
    protected String currentDateString() {
        return this.selectedDate;
    }
}
