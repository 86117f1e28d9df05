package com.tencent.portfolio.stockdetails.stockquotezone;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.utils.TPUtilsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The quote zone's detail views as a stock page fills them from a realtime quote.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StockQuoteZoneViewsTest {

    /**
     * A Shenzhen quote whose record ends before the product state (the parser leaves it null)
     * is an ordinary stock: no risk bar, and the update goes through.
     */
    @Test
    public void shenzhenQuoteWithoutProductStateShowsNoRiskBar() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        QuoteStRiskViewHelper helper = new QuoteStRiskViewHelper(RuntimeEnvironment.getApplication(), root);
        StockRealtimeData data = new StockRealtimeData(new BaseStockData("平安银行", "sz000001", "GP-A"));

        helper.onDataUpdated(data);

        assertEquals(0, root.getChildCount());
    }

    /**
     * A thinly traded fund's turnover of 50 yuan (cje 0.005, in 万) shows as 50.
     */
    @Test
    public void fundTurnoverUnderOneHundredYuanShowsTheAmount() {
        // The context the app's start hands to the utilities (the icon font), the saved fold
        // state and the skin's drawables that the view reads as it is built.
        TPUtilsConfig.init(RuntimeEnvironment.getApplication());
        PConfigurationCore.initConfig(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        BaseStockData fund = new BaseStockData("分级A", "sz150001", "FJ");
        SQZDetailViewFJ view = new SQZDetailViewFJ(RuntimeEnvironment.getApplication(), fund);
        StockRealtimeData data = new StockRealtimeData(fund);
        data.realtimeLongHS.cje = TNumber.stringToNumber("0.005");
        view.setRealtimeData(data);

        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 700, view.getMeasuredHeight());

        assertEquals("50", ((TextView) view.findViewById(R.id.sqz_detail_fj_value_21)).getText().toString());
    }

    /**
     * A money fund's quote that arrives before its net-value part keeps the view as it was.
     */
    @Test
    public void moneyFundQuoteWithoutNetValuePartKeepsTheView() {
        StockQuoteZonePart1HBJJView view = new StockQuoteZonePart1HBJJView(RuntimeEnvironment.getApplication());
        TextView title = view.findViewById(R.id.SQZ_HBJJ_WFSY_TITLE);
        CharSequence before = title.getText();

        view.updateRealtimeData(new StockRealtimeData(new BaseStockData("货币基金", "jj000009", "KJ-HB")));

        assertEquals(before, title.getText());
    }
}
