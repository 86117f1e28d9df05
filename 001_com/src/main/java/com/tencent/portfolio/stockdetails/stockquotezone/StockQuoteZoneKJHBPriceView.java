/*
 * Shows fund manager details in the money-fund quote zone: the jjjl text followed by a smaller
 * "(业绩)" suffix, the career time, and the one-week and 52-week ranks, each falling back to a dash
 * placeholder when missing. initViews looks up the four TextViews once after inflation. bindData
 * fills them and stores the fund code that the manager view's click handler later uses to open
 * FundManagerArchiveActivity.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

/**
 * 行情区-基金-货币型
 */
public class StockQuoteZoneKJHBPriceView extends StockQuoteZonePriceBaseView {

    /**
     * Clickable only while it shows jjjl text; bindData disables it when that text is empty.
     */
    private TextView managerView;
    /**
     * Copied from fundJingzhiRTData.fundCode on each successful bindData.
     */
    private String fundCode;

    private TextView careerTimeView;
    private TextView weekRankView;
    private TextView yearRankView;

    /**
     * Both constructors inflate the same layout into this view before initViews, because initViews
     * looks up children of that layout.
     */
    public StockQuoteZoneKJHBPriceView(Context context) {
        super(context);
        inflater.inflate(R.layout.stockquotezone_kj_price_view, this);
        initViews();
    }

    public StockQuoteZoneKJHBPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater.inflate(R.layout.stockquotezone_kj_price_view, this);
        initViews();
    }

    private void initViews() {
        // managerView is null-checked here, but bindData later uses it without a check,
        // so the layout must contain this id.
        managerView = (TextView) findViewById(R.id.SQZ_HBJJ_MANAGER);
        if (managerView != null) {
            managerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The fund code is read when the click happens, so it reflects the latest
                    // bindData; before the first update it is null and the extra becomes
                    // "jjnull".
                    bundle.putString(FundManagerArchiveActivity.FUND_CODE, "jj" + fundCode);
                    // The cast requires the view's context to be an Activity, otherwise the click
                    // throws a ClassCastException.
                    TPActivityHelper.showActivity((Activity) getContext(), FundManagerArchiveActivity.class, bundle, 102,
                            110);
                }
            });
        }

        careerTimeView = (TextView) findViewById(R.id.SQZ_HBJJ_MANAGER_CAREER_TIME);
        weekRankView = (TextView) findViewById(R.id.SQZ_HBJJ_RANK_WEEK);
        yearRankView = (TextView) findViewById(R.id.SQZ_HBJJ_RANK_YEAR);
    }

    @Override
    public void bindData(StockRealtimeData realtimeData) {
        // All three must be present; if any is null the views and fundCode keep their previous
        // values.
        if (realtimeData == null || realtimeData.fundJingzhiRTData == null || realtimeData.fundManagerInfoData == null){
            return;
        }

        fundCode = realtimeData.fundJingzhiRTData.fundCode;

        String profitText = "";
        // A null or empty jjjl leaves profitText empty, so the view shows "--" and its click is
        // disabled.
        if (realtimeData.fundManagerInfoData.jjjl != null && realtimeData.fundManagerInfoData.jjjl.length() > 0) {
            profitText = realtimeData.fundManagerInfoData.jjjl;
        }
        if (!TextUtils.isEmpty(profitText)) {
            final String subStrText = "(业绩)";
            // Example: jjjl "1.2%" has length 4 and the suffix has length 4, so the text
            // "1.2%(业绩)" has length 8; characters 0 to 3 get valueSize and 4 to 7 get desSize.
            int valueTextLength = profitText.length();
            int fullTextLength = valueTextLength + subStrText.length();
            SpannableString spannableString = new SpannableString(profitText + subStrText);
            // getDimension returns pixels as a float and the cast truncates; the one-argument
            // AbsoluteSizeSpan treats its size as pixels.
            int valueSize = (int) getResources().getDimension(R.dimen.fund_quote_hb_value_size);
            spannableString.setSpan(new AbsoluteSizeSpan(valueSize), 0, valueTextLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int desSize = (int) getResources().getDimension(R.dimen.fund_quote_hb_performance_title_text_size);
            spannableString.setSpan(new AbsoluteSizeSpan(desSize), valueTextLength, fullTextLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            managerView.setText(spannableString);
            managerView.setEnabled(true);
        } else {
            managerView.setText("--");
            managerView.setEnabled(false);
        }

        // 生涯时间
        String careerTimeText = "";
        if (realtimeData.fundManagerInfoData.ljcysj != null && realtimeData.fundManagerInfoData.ljcysj.length() > 0) {
            careerTimeText = realtimeData.fundManagerInfoData.ljcysj;
        }
        if (!TextUtils.isEmpty(careerTimeText)) {
            careerTimeView.setText(careerTimeText);
        } else {
            careerTimeView.setText("--");
        }

        // 近1周排名
        String week1RankText = "";
        if (realtimeData.fundManagerInfoData.w1hbl_rank != null && realtimeData.fundManagerInfoData.w1hbl_rank.length() > 0) {
            week1RankText = realtimeData.fundManagerInfoData.w1hbl_rank;
        }
        if (!TextUtils.isEmpty(week1RankText)) {
            weekRankView.setText(week1RankText);
        } else {
            // The ranks fall back to "--/--" rather than the single "--" used for the career time.
            weekRankView.setText("--/--");
        }

        // 近52周排名
        String week52RankText = "";
        if (realtimeData.fundManagerInfoData.w52hbl_rank != null && realtimeData.fundManagerInfoData.w52hbl_rank.length() > 0) {
            week52RankText = realtimeData.fundManagerInfoData.w52hbl_rank;
        }
        if (!TextUtils.isEmpty(week52RankText)) {
            yearRankView.setText(week52RankText);
        } else {
            yearRankView.setText("--/--");
        }
    }
}
