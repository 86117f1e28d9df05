package com.tencent.portfolio.stockdetails.todaybigevent;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The financial-report dialog's rows: a row the list recycles from an event without a calendar
 * button shows the button again for a complete event.
 */
@RunWith(RobolectricTestRunner.class)
public class CStockDetailCaibaoDialogAdapterTest {

    @Test
    public void recycledRowShowsCalendarButtonForCompleteEvent() {
        Application app = BaseAppSetup.attach();
        CStockDetailTodayBigEventBean bean = new CStockDetailTodayBigEventBean();
        bean.mCaibaoList.add(event(null));
        bean.mCaibaoList.add(event("2023年年度报告"));
        CStockDetailCaibaoDialogAdapter adapter = new CStockDetailCaibaoDialogAdapter(app, bean, "浦发银行");
        FrameLayout parent = new FrameLayout(app);

        // An event without a description gets no calendar button.
        View row = adapter.getView(0, null, parent);
        View button = row.findViewById(R.id.bt_calender);
        assertEquals(View.INVISIBLE, button.getVisibility());

        // The same row, recycled for the complete event.
        adapter.getView(1, row, parent);
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    private static CStockDetailTodayBigEventBean.BigEvent event(String desc) {
        CStockDetailTodayBigEventBean.BigEvent event = new CStockDetailTodayBigEventBean.BigEvent();
        event.symbol = "sh600000";
        event.date = "2024-04-30 00:00:00";
        event.typename = "年报披露";
        event.desc = desc;
        return event;
    }
}
