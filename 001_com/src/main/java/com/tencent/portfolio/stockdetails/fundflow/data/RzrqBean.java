/*
 * Wraps a parsed response of dated entries and turns them into chart series, a latest-value
 * summary and the labelled rows for a touched chart point. getmDrawData converts the entries
 * lazily and caches the result, rebuilding only when the requested type changes. getTouchData
 * reads one entry by index in the same order, so a chart index maps straight to a data position.
 * Values arrive as strings and are parsed with TPDouble.parseDouble at each use.
 */
package com.tencent.portfolio.stockdetails.fundflow.data;

import android.text.TextUtils;

import com.tencent.foundation.utility.TPDateTimeUtil;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.graphics.pankou.util.FormatCjlUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hkFunds.draw.DrawTopLineBottomBarData;
import com.tencent.portfolio.stockdetails.hkFunds.draw.DrawTouchData;

import java.util.ArrayList;
import java.util.List;

public class RzrqBean {
    public List<DataBean> data;
    public SummaryBean summary;
    public Integer code;
    public String msg;

    /**
     * Cache for getmDrawData, valid only for the type stored in mDrawDataType, which starts at 0.
     */
    private List<DrawTopLineBottomBarData> mDrawData;
    private int mDrawDataType = 0;

    /**
     * For example, two calls with 1 build the list once and return the same list, and a later call
     * with 0 clears the cache and rebuilds. The cached list is returned directly, so changes a
     * caller makes to it persist until the type changes.
     */
    public List<DrawTopLineBottomBarData> getmDrawData(int currenttype) {
        if (!haveData()) {
            return null;
        }
        if (currenttype != mDrawDataType) {
            mDrawData = null;
        }
        mDrawDataType = currenttype;
        if (mDrawData == null) {
            mDrawData = convertToDrawData(currenttype);
        }
        return mDrawData;
    }

    /**
     * Keeps data's order and makes one entry per element. rzjmr is always the bar; type 1 draws
     * rzrqce as the single line, and any other type draws rzye and rqye as two lines.
     */
    private List<DrawTopLineBottomBarData> convertToDrawData(int currentType) {
        List<DrawTopLineBottomBarData> mDrawData = new ArrayList<DrawTopLineBottomBarData>();
        for (DataBean dataBean : data) {
            DrawTopLineBottomBarData drawData = new DrawTopLineBottomBarData();
            drawData.mDate = dataBean.date;
            drawData.mBarData = TPDouble.parseDouble(dataBean.rzjmr);
            if (1 == currentType) {
                drawData.mLineData1 = TPDouble.parseDouble(dataBean.rzrqce);
            } else {
                drawData.mLineData1 = TPDouble.parseDouble(dataBean.rzye);
                drawData.mLineData2 = TPDouble.parseDouble(dataBean.rqye);
            }
            mDrawData.add(drawData);
        }
        return mDrawData;
    }

    public boolean haveData() {
        return data != null && data.size() != 0;
    }

    /**
     * Reads the last entry. An empty list gives "" while getDate gives "--" in the same case, and
     * a null last entry gives "--", caught here before getRzjmrDouble would dereference it.
     * Positive values get a plus sign; zero and negatives do not.
     */
    public String getRzjmr() {
        if (data == null || data.size() == 0) {
            return "";
        }
        if (data.get(data.size() - 1) == null) {
            return "--";
        }
        double rzjmrDouble = getRzjmrDouble();
        if (0 < rzjmrDouble) {
            return "+" + FormatCjlUtil.formatAmount(rzjmrDouble, 2);
        } else {
            return FormatCjlUtil.formatAmount(rzjmrDouble, 2);
        }
    }

    public double getRzjmrDouble() {
        if (data == null || data.size() == 0) {
            return 0;
        }
        return TPDouble.parseDouble(data.get(data.size() - 1).rzjmr);
    }

    public String getDate() {
        if (data == null || data.size() == 0) {
            return "--";
        }
        return TPDateTimeUtil.formatYMD(data.get(data.size() - 1).date);
    }

    /**
     * Builds four rows (time, rzye, rqye and rzjmr) plus a fifth for rzrqce when isHaveRzrqce is
     * set. Only the two signed rows take their value colour from getColorByValue; the others all
     * use one label colour resource. Returns null when there is no data or when position is at or
     * past the end.
     */
    public List<DrawTouchData> getTouchData(int position, boolean isHaveRzrqce) {
        if (!haveData() || position >= data.size()) {
            return null;
        }
        DataBean rzrqBean = data.get(position);

        List<DrawTouchData> mTouchData = new ArrayList<DrawTouchData>();
        DrawTouchData drawTouchData = new DrawTouchData();
        drawTouchData.text = "时间";
        drawTouchData.textColor = SkinResourcesUtils.a(R.color.stock_detail_hk_fund_touch_label_text_color);
        drawTouchData.valueText = TPDateTimeUtil.formatMD(rzrqBean.date);
        drawTouchData.colorValue = SkinResourcesUtils.a(R.color.stock_detail_hk_fund_touch_label_text_color);

        mTouchData.add(drawTouchData);

        DrawTouchData rzye = new DrawTouchData();
        rzye.text = "融资余额";
        rzye.textColor = SkinResourcesUtils.a(R.color.stock_detail_hk_fund_touch_label_text_color);
        rzye.valueText = FormatCjlUtil.formatAmount(TPDouble.parseDouble(rzrqBean.rzye), 2);
        rzye.colorValue = SkinResourcesUtils.a(R.color.stock_detail_hk_fund_touch_label_text_color);
        mTouchData.add(rzye);

        DrawTouchData rqye = new DrawTouchData();
        rqye.text = "融券余额";
        rqye.textColor = SkinResourcesUtils.a(R.color.stock_detail_hk_fund_touch_label_text_color);
        rqye.valueText = FormatCjlUtil.formatAmount(TPDouble.parseDouble(rzrqBean.rqye), 2);
        rqye.colorValue = SkinResourcesUtils.a(R.color.stock_detail_hk_fund_touch_label_text_color);
        mTouchData.add(rqye);

        DrawTouchData rzjmr = new DrawTouchData();
        rzjmr.text = "融资净买入";
        rzjmr.textColor = SkinResourcesUtils.a(R.color.stock_detail_hk_fund_touch_label_text_color);
        rzjmr.valueText = getShowString(rzrqBean.rzjmr, 2);
        rzjmr.colorValue = getColorByValue(TPDouble.parseDouble(rzrqBean.rzjmr));
        mTouchData.add(rzjmr);

        if (isHaveRzrqce) {
            DrawTouchData rzrqce = new DrawTouchData();
            rzrqce.text = "融资融券差额";
            rzrqce.textColor = SkinResourcesUtils.a(R.color.stock_detail_hk_fund_touch_label_text_color);
            rzrqce.valueText = getShowString(rzrqBean.rzrqce, 2);
            rzrqce.colorValue = getColorByValue(TPDouble.parseDouble(rzrqBean.rzrqce));
            mTouchData.add(rzrqce);
        }

        return mTouchData;
    }

    /**
     * Empty or null input returns "0" without going through formatAmount. Otherwise "-200" becomes
     * formatAmount(-200.0, digi) with no prefix, and "200" gets a leading plus.
     */
    private static String getShowString(String a, int digi) {
        if (TextUtils.isEmpty(a)) {
            return "0";
        }
        double aa = TPDouble.parseDouble(a);
        return getShowStringByDouble(aa, digi);
    }

    private static String getShowStringByDouble(double aa, int digi) {
        if (0 < aa) {
            return "+" + FormatCjlUtil.formatAmount(aa, digi);
        } else {
            return FormatCjlUtil.formatAmount(aa, digi);
        }
    }

    /**
     * Delegates with the flag fixed to true, so every value coloured here shares that setting.
     */
    public static int getColorByValue(double value) {
        return TextViewUtil.getColorByValue(value, true);
    }

    public SummaryBean getSummary() {
        return summary;
    }

    public class DataBean {
        public String date;
        public String rzjmr;
        public String rqye;
        public String rzye;
        public String rzmr;
        public String rzrqce;
    }

    public class SummaryBean {
        public String s0;
    }
}
