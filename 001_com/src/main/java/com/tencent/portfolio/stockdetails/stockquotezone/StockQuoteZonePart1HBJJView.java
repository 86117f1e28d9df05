/*
 * Fills three fund views from fundJingzhiRTData: an income title that appends the part of
 * maturityDay after its first "-", the newShouYi value, and yearShouYiLv followed by "%". A
 * missing value shows "--". The views are looked up once after inflation and are not cleared
 * between updates.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

public class StockQuoteZonePart1HBJJView extends StockQuoteZonePart1BaseView {

    private TextView wanfenIncomeTitleView;
    private TextView wanfenIncomeValueView;
    private TextView sevenDayYieldView;

    public StockQuoteZonePart1HBJJView(Context context) {
        super(context);
        inflater.inflate(R.layout.stockquotezone_part1_hbjj_view, this);
        initViews();
    }

    public StockQuoteZonePart1HBJJView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater.inflate(R.layout.stockquotezone_part1_hbjj_view, this);
        initViews();
    }

    private void initViews() {
        wanfenIncomeTitleView = (TextView) findViewById(R.id.SQZ_HBJJ_WFSY_TITLE);
        wanfenIncomeValueView = (TextView) findViewById(R.id.SQZ_HBJJ_WFSY_VALUE);
        sevenDayYieldView = (TextView) findViewById(R.id.SQZ_HBJJ_7RNH);
    }

    @Override
    public void updateRealtimeData(StockRealtimeData realtime) {
        // An early return leaves all three views showing the previous update's text.
        if (realtime == null || realtime.fundJingzhiRTData == null) {
            return;
        } else {
            // A null realtime or fundJingzhiRTData returns early. A null maturityDay falls back to
            // the title without a day.
            String maturityDay = realtime.fundJingzhiRTData.maturityDay != null
                    ? realtime.fundJingzhiRTData.maturityDay.toString() : null;
            if ((maturityDay != null) && (maturityDay.length() > 0)) {
                // indexOf returns -1 when there is no "-", so adding 1 keeps the whole string. For
                // example, "aa-bb-cc" gives "bb-cc" and "aabb" stays "aabb".
                wanfenIncomeTitleView.setText("万份收益(" + maturityDay.substring(maturityDay.indexOf("-") + 1) + ")");
            } else {
                wanfenIncomeTitleView.setText("万份收益");
            }

            if (realtime.fundJingzhiRTData.newShouYi != null) {
                wanfenIncomeValueView.setText(String.valueOf(realtime.fundJingzhiRTData.newShouYi));
            } else {
                wanfenIncomeValueView.setText("--");
            }

            if (realtime.fundJingzhiRTData.yearShouYiLv != null) {
                // For example, a value that prints as 2.5 shows "2.5%".
                sevenDayYieldView.setText(realtime.fundJingzhiRTData.yearShouYiLv + "%");
            } else {
                sevenDayYieldView.setText("--");
            }
        }
    }
}
