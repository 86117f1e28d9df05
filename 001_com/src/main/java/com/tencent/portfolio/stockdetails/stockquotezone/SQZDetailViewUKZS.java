/*
 * Vertical grid of seven labelled cells for an index quote: today's open, previous close, 52-week
 * high, day high, day low, 52-week low and day swing. The constructors inflate the layout, and
 * initViews looks up the title and value cells and labels the titles once from titleLabels.
 * setData accepts data only when realtimeLongUK is present and writes every value cell straight
 * away, with no dependence on the view's size.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import java.util.ArrayList;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

public class SQZDetailViewUKZS extends LinearLayout{

    private TextView titleView00, titleView01, titleView02, titleView10, titleView11, titleView12, titleView20;
    private AutofitTextView todayValue, yesterdayValue, highestYearValue, highestValue, lowestValue, lowestYearValue, swingValue;
    private StockRealtimeData realtimeData;
    private Context context = null;
    /**
     * Order matches the order in which fillTitles adds the title views, so index i labels the i-th
     * cell; the array must have at least as many entries as titleViews or fillTitles throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] titleLabels = {"今　开", "昨　收", "52周高", "最　高", "最　低", "52周低", "振　幅"};
    /**
     * Rebuilt by fillTitles and used only to pair each title cell with its label by index.
     */
    private ArrayList<TextView> titleViews = new ArrayList<>();

    public SQZDetailViewUKZS(Context context) {
        super(context);
        setOrientation(VERTICAL);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.stockquotezone_detail_zs_uk, this);
        this.initViews();
    }

    public SQZDetailViewUKZS(Context context, AttributeSet attrs) {
        super(context,attrs);
        setOrientation(VERTICAL);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.stockquotezone_detail_zs_uk, this);
        this.initViews();
    }

    private void initViews() {
        this.titleView00 = (TextView) this.findViewById(R.id.sqz_detail_zs_uk_title_00);
        this.titleView01 = (TextView) this.findViewById(R.id.sqz_detail_zs_uk_title_01);
        this.titleView02 = (TextView) this.findViewById(R.id.sqz_detail_zs_uk_title_02);
        this.titleView10 = (TextView) this.findViewById(R.id.sqz_detail_zs_uk_title_10);
        this.titleView11 = (TextView) this.findViewById(R.id.sqz_detail_zs_uk_title_11);
        this.titleView12 = (TextView) this.findViewById(R.id.sqz_detail_zs_uk_title_12);
        this.titleView20 = (TextView) this.findViewById(R.id.sqz_detail_zs_uk_title_20);
        this.todayValue = (AutofitTextView) this.findViewById(R.id.sqz_detail_zs_uk_value_00);
        this.yesterdayValue = (AutofitTextView) this.findViewById(R.id.sqz_detail_zs_uk_value_01);
        this.highestYearValue = (AutofitTextView) this.findViewById(R.id.sqz_detail_zs_uk_value_02);
        this.highestValue = (AutofitTextView) this.findViewById(R.id.sqz_detail_zs_uk_value_10);
        this.lowestValue = (AutofitTextView) this.findViewById(R.id.sqz_detail_zs_uk_value_11);
        this.lowestYearValue = (AutofitTextView) this.findViewById(R.id.sqz_detail_zs_uk_value_12);
        this.swingValue = (AutofitTextView) this.findViewById(R.id.sqz_detail_zs_uk_value_20);

        fillTitles();
    }

    /**
     * 设置titleView的文字
     */
    private void fillTitles() {
        if(this.titleViews != null) {
            // Clearing first lets a repeated call rebuild the list without adding duplicate
            // entries.
            this.titleViews.clear();
            this.titleViews.add(this.titleView00);
            this.titleViews.add(this.titleView01);
            this.titleViews.add(this.titleView02);
            this.titleViews.add(this.titleView10);
            this.titleViews.add(this.titleView11);
            this.titleViews.add(this.titleView12);
            this.titleViews.add(this.titleView20);
            int count = this.titleViews.size();
            for (int i = 0; i < count; i++) {
                this.titleViews.get(i).setText(titleLabels[i]);
            }
        }
    }

    /**
     * Null data, or data without realtimeLongUK, is ignored and the previously shown values stay
     * on screen.
     */
    public void setData(StockRealtimeData realtimeData) {
        if (null != realtimeData && null != realtimeData.realtimeLongUK) {
            this.realtimeData = realtimeData;
            updateValues();
        }
    }

    private void updateValues() {
        if(this.realtimeData.realtimeLongUK != null) {

            String todayStr = String.valueOf(this.realtimeData.realtimeLongUK.cqToday);//今日开盘数据

            // An opening value within 1e-8 of zero is shown as "--"; every other field is printed
            // as it comes, even when it is zero.
            if(Math.abs(this.realtimeData.realtimeLongUK.cqToday.doubleValue) < 1e-8) {
                todayStr = "--";
            }
            todayValue.setText(todayStr);
            yesterdayValue.setText(String.valueOf(this.realtimeData.realtimeLongUK.cqYesterday));
            highestYearValue.setText(String.valueOf(this.realtimeData.realtimeLongUK.highestPricePerYear));
            highestValue.setText(String.valueOf(this.realtimeData.realtimeLongUK.highestPrice));
            lowestValue.setText(String.valueOf(this.realtimeData.realtimeLongUK.lowestPrice));
            lowestYearValue.setText(String.valueOf(this.realtimeData.realtimeLongUK.lowestPricePerYear));
            // The "%%" adds a literal percent sign after the swing text, e.g. "1.23" gives
            // "1.23%"; since the value goes in through %s, the locale does not change the digits.
            swingValue.setText(String.format(Locale.getDefault(), "%s%%", String.valueOf(this.realtimeData.realtimeLongUK.swingDay)));
        }
    }

    @SuppressWarnings("unused")
    public void setEnableGoneAreaVisibleOrGone(boolean gone) {
    }

}
