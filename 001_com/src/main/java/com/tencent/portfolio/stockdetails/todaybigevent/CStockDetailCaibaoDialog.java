/*
 * Shows a stock's upcoming big events in a dialog and opens the related announcement page on tap.
 * The constructor stores the context, event bean and stock, and `onCreate` inflates a shared
 * list-dialog layout, attaches a `CStockDetailCaibaoDialogAdapter` and makes a single close
 * button. Each `show()` refreshes the adapter, so changes made to the bean's list before showing
 * are redrawn.
 */
package com.tencent.portfolio.stockdetails.todaybigevent;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.news2.ui.StockGonggaoBigEventActivity;
import com.tencent.portfolio.widget.OrientationDetectDialog;

public class CStockDetailCaibaoDialog extends OrientationDetectDialog {
    private View mGroupChooseDialogLayout;

    private ListView mListView = null;

    private CStockDetailCaibaoDialogAdapter mListViewAdapter = null;

    private Context mContext;
    /**
     * Passed to the adapter, which reads only its `mCaibaoList`; a null bean yields an empty list.
     */
    private CStockDetailTodayBigEventBean mCaibaoData ;
    /**
     * Must be non-null by `onCreate`, because `initView` reads its `mStockName` without a check.
     */
    private BaseStockData mBaseStockData;

    public CStockDetailCaibaoDialog(Context context, CStockDetailTodayBigEventBean caibaoData, BaseStockData stockData) {
        super(context, R.style.specificationAlertDialogStyle);
        // Runs in the constructor, after the base `Dialog` has created its window, so the dim is
        // set before the dialog is first shown.
        setDimAmount();

        mContext = context;
        mCaibaoData = caibaoData;
        mBaseStockData = stockData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadDialogUI();
    }

    private void loadDialogUI() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout params come from `setContentView` later.
        mGroupChooseDialogLayout = inflater.inflate(R.layout.mygroups_groupchoose_activity, null);

        initView();
    }

    private void initView() {

        PullToRefreshListView pullListView = mGroupChooseDialogLayout.findViewById(R.id
                .mygroup_choose_listview);
        if (null != pullListView) {
            pullListView.setCrashTag(pullListView.getRefreshableView(), "MyGroupsMoveStockToTopDialog");
            // `DISABLED` turns off pull-to-refresh, so the list behaves as a plain `ListView`.
            pullListView.setMode(PullToRefreshBase.Mode.DISABLED);

            mListView = pullListView.getRefreshableView();
            mListViewAdapter = new CStockDetailCaibaoDialogAdapter(
                    mContext, mCaibaoData, mBaseStockData.mStockName);

            if (null != mListView) {
                mListView.setAdapter(mListViewAdapter);
                mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                mListView.setDivider(null);
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped position is ignored, so every row opens the same event page
                        // for the stock, and only for HS-market stocks.
                        if (mBaseStockData != null && mBaseStockData.isHSMarket()) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("BaseStockData", mBaseStockData);
                            bundle.putInt("mSource", 1);
                            // The cast requires the dialog to be built with an `Activity` context;
                            // otherwise the tap throws `ClassCastException`.
                            TPActivityHelper.showActivity((Activity) mContext, StockGonggaoBigEventActivity.class, bundle, 102, 101);
                            CBossReporter.reportSingleProperty("hq.HS.sd_future_event_click", "stockid", mBaseStockData.getStockCodeStr());
                        }
                    }
                });
            }
        }

        ((TextView) mGroupChooseDialogLayout.findViewById(R.id.mygroups_groupchoose_title))
                .setText("未来大事提醒");

        ((TextView) mGroupChooseDialogLayout.findViewById(R.id.alert_dialog_button_cancel)).setVisibility(View.GONE);
        // Hiding the cancel button and its divider leaves the ok button as the only action, which
        // is relabelled as close.
        mGroupChooseDialogLayout.findViewById(R.id.alert_dialog_button_divider).setVisibility(View.GONE);

        TextView rightButton = mGroupChooseDialogLayout.findViewById(R.id.alert_dialog_button_ok);
        rightButton.setText("关闭");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CStockDetailCaibaoDialog.this.dismiss();
            }
        });
        setContentView(mGroupChooseDialogLayout);
    }

    private void refreshListView() {
        if (null == mListViewAdapter) {
            return;
        }
        // Redraws rows from the list held by the adapter; before `onCreate` the adapter is null
        // and nothing happens.
        mListViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void show() {
        super.show();
        // Calling `super.show()` first triggers `onCreate` on the first show, so the adapter
        // exists before the refresh.
        refreshListView();
    }

    private void setDimAmount() {
        if (getWindow() != null) getWindow().setDimAmount(0.5f);
    }
}
