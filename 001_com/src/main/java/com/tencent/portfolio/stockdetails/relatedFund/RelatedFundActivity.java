/*
 * Hosts the full list of related funds, either on-site (type 0) or off-site (any other type), for
 * the board type passed in the intent. The chosen list view is added to the root container with
 * weight 1 so that it fills the remaining height. The refresh button calls showLoading(true) and
 * runs a short animation. A Handler loop calls showLoading(false) every 15 seconds and reschedules
 * itself, and onDestroy clears it. In off-site mode, onPause takes an update callback out of a
 * global cache and passes it the current trade-only setting.
 */
package com.tencent.portfolio.stockdetails.relatedFund;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.market.fund.FundSecondaryOffSiteView;
import com.tencent.portfolio.market.fund.FundSecondaryOnSiteView;
import com.tencent.portfolio.market.fund.IFundTradeStatusUpdate;
import com.tencent.portfolio.utils.GlobalCacheServiceImpl;

public class RelatedFundActivity extends TPBaseActivity {
    private Handler refreshHandler;
    private FundSecondaryOffSiteView offSiteView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QLog.d("TPBaseActivity", " onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_related_fund_secondary);
        final String boardType = getIntent().getStringExtra("board_type");
        // This is a boxed Boolean that is unboxed when passed to the view constructors. A missing
        // extra gives false.
        Boolean isPt = getIntent().getBooleanExtra("is_pt", false);
        // A missing type defaults to 0, which selects the on-site list.
        int type = getIntent().getIntExtra("type", 0);
        final RefreshButton ref = (RefreshButton) findViewById(R.id.refresh_btn);
        ImageView cancel = (ImageView) findViewById(R.id.cancel);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(RelatedFundActivity.this);
                }
            });
        }
        // Unlike the cancel and refresh buttons, the title view is not null-checked, so the layout
        // must contain it.
        TextView navigationText = (TextView) findViewById(R.id.navigation_title_text);
        if (type == 0) {
            navigationText.setText("相关基金-场内基金");
            final FundSecondaryOnSiteView onSiteView = new FundSecondaryOnSiteView(this, "", boardType, isPt, true);
            // A height of 0 with weight 1 makes the list take all height left over by the other
            // children of root.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
            LinearLayout container = (LinearLayout) findViewById(R.id.root);
            container.addView(onSiteView.getContentView(), params);
            if (ref != null) {
                ref.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {
                    @Override
                    public boolean onRefreshButtonClick(View v) {
                        onSiteView.showLoading(true);
                        ref.startAnimation();
                        // The animation stops after 200 ms whether or not loading has finished.
                        ref.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ref.stopRefreshAnimation();
                            }
                        }, 200);
                        return true;
                    }
                });
            }
            // The first message arrives 15 s after creation. Each handled message schedules the
            // next one, so the loop repeats every 15 s until its messages are removed.
            refreshHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    onSiteView.showLoading(false);
                    refreshHandler.sendEmptyMessageDelayed(0, 15 * 1000);
                    return true;
                }
            });
            refreshHandler.sendEmptyMessageDelayed(0, 15 * 1000);
        } else {
            navigationText.setText("相关基金-场外基金");
            offSiteView = new FundSecondaryOffSiteView(this, "", boardType, false, isPt, true);
            // The trade-only filter defaults to false when the intent has no "is_trade" extra.
            offSiteView.setTradeOnly(getIntent().getBooleanExtra("is_trade", false));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
            LinearLayout container = (LinearLayout) findViewById(R.id.root);
            container.addView(offSiteView.getContentView(), params);
            if (ref != null) {
                ref.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {
                    @Override
                    public boolean onRefreshButtonClick(View v) {
                        offSiteView.showLoading(true);
                        ref.startAnimation();
                        ref.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ref.stopRefreshAnimation();
                            }
                        }, 200);
                        return true;
                    }
                });
            }
            // This is the same 15 s self-rescheduling loop as the on-site branch, but it drives
            // the off-site view.
            refreshHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    offSiteView.showLoading(false);
                    refreshHandler.sendEmptyMessageDelayed(0, 15 * 1000);
                    return true;
                }
            });
            refreshHandler.sendEmptyMessageDelayed(0, 15 * 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // offSiteView is set only in the off-site branch, so pausing the on-site list does nothing
        // here.
        if (offSiteView != null) {
            // The key is the board type plus "_trade_status". Because remove takes the entry out
            // of the cache, each stored callback is told about the trade-only state at most once.
            IFundTradeStatusUpdate update = (IFundTradeStatusUpdate) GlobalCacheServiceImpl.getInstance().remove(offSiteView.getBoardType() + "_trade_status");
            if (update != null) {
                update.onTradeStatusUpdate(offSiteView.isTradeOnly());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refreshHandler != null) {
            // Removing all pending messages stops the 15 s loop. Without this, handleMessage would
            // keep rescheduling itself after the activity is destroyed.
            refreshHandler.removeCallbacksAndMessages(null);
        }
    }
}
