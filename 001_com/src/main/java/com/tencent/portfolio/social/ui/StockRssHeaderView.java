package com.tencent.portfolio.social.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.social.data.MyStockAttitude;

/**
 * The stance header above a stock's post list: how many users are bullish ("1") and bearish ("2")
 * on the stock, and a button for each. A tap hands the stance to the page (addUserAttribute sends
 * it and answers the price it was taken at, "" when none was sent); a sent stance is counted at
 * once and both buttons stay off until the next bind.
 */
public class StockRssHeaderView extends LinearLayout {

    public interface IStockRssHeader {
        String addUserAttribute(String attr);
    }

    private IStockRssHeader listener;
    private MyStockAttitude attitude;
    private final TextView supportCountText;
    private final TextView againstCountText;
    private final Button supportButton;
    private final Button againstButton;

    public StockRssHeaderView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.stock_rss_header_view, this, true);
        supportCountText = (TextView) findViewById(R.id.stock_rss_header_support_count);
        againstCountText = (TextView) findViewById(R.id.stock_rss_header_against_count);
        supportButton = (Button) findViewById(R.id.stock_rss_header_support_btn);
        againstButton = (Button) findViewById(R.id.stock_rss_header_against_btn);
        supportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAttitude("1");
            }
        });
        againstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAttitude("2");
            }
        });
    }

    public void setStockRssHeaderViewListener(IStockRssHeader listener) {
        this.listener = listener;
    }

    public void bind(MyStockAttitude attitude, String stockCode) {
        this.attitude = attitude;
        refresh();
    }

    private void sendAttitude(String attr) {
        if (listener == null || attitude == null) {
            return;
        }
        String price = listener.addUserAttribute(attr);
        if (TextUtils.isEmpty(price)) {
            return;
        }
        attitude.mUserAttitudeType = attr;
        if ("1".equals(attr)) {
            attitude.mSupportCnt++;
        } else {
            attitude.mAgainstCnt++;
        }
        refresh();
    }

    private void refresh() {
        if (attitude == null) {
            return;
        }
        supportCountText.setText(String.valueOf(attitude.mSupportCnt));
        againstCountText.setText(String.valueOf(attitude.mAgainstCnt));
        // "0": no stance given yet
        boolean canVote = "0".equals(attitude.mUserAttitudeType);
        supportButton.setEnabled(canVote);
        againstButton.setEnabled(canVote);
    }
}
