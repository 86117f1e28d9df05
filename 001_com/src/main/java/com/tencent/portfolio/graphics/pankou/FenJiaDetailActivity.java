/*
 * Shows a per-price trade breakdown for one stock in a pull-to-refresh list and keeps it current.
 * onCreate reads the stock passed in the intent extras, wires the views and fires the first
 * request. The same requestFenJiaData path is reused by the refresh button, the pull-down gesture
 * and a scheduler timer that is registered in onResume and removed in onPause. Each response
 * either hands data to FenJiaDetailAdapter or swaps the list for the no-data view, and both
 * callbacks end the pull-to-refresh state. A question icon opens a help dialog, and its reference
 * in mDialog blocks a second one while it is open.
 */
package com.tencent.portfolio.graphics.pankou;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedListView;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.graphics.pankou.request.PankouCallCenter;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class FenJiaDetailActivity extends TPBaseActivity implements TPTaskScheduler.TPTimerTaskDelegate {
    @BindView(R.id.pankou_fenjia_detail_refresh)
    RefreshButton mRefreshButton;
    @BindView(R.id.pankou_fenjia_detail_listview)
    PullToRefreshPinnedListView mRefreshListView;
    @BindView(R.id.pankou_fenjia_detail_question)
    ImageView mQuestionView;
    @BindView(R.id.pankou_fenjia_detail_stock_name)
    TextView mTitleBarStockNameView;
    @BindView(R.id.pankou_fenjia_detail_nodata_view)
    TextView mNoDataView;
    @BindView(R.id.pankou_fenjia_details_container_view)
    RelativeLayout mMainView;
    private BaseStockData mStockData;
    private FenJiaDetailAdapter mAdapter;
    /**
     * SimpleDateFormat pattern for the pull-to-refresh label; only MM, dd, HH, mm and ss are
     * pattern letters here, and the spaces and other characters are written out as they stand.
     */
    private final String mLastUpdateFormat = " 最后更新 MM/dd HH:mm:ss ";
    /**
     * Non-null only while the help dialog exists; showTagDialog returns early when it is set, and
     * both the close text and the dismiss listener reset it to null.
     */
    private AlertDialog mDialog;
    @OnClick(R.id.pankou_fenjia_detail_cancel)
    public void back()
    {
        TPActivityHelper.closeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pankou_fenjiadetails_activity);
        ButterKnife.bind(this);
        // readStockData must run before initViews, which reads mStockData for the title and hands
        // it to the adapter.
        readStockData();
        initViews();
        requestFenJiaData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The task id includes this instance's hashCode so two open copies of the screen do not
        // share one timer; taskNeedDeduce compares against the same string. The interval comes
        // from the app-wide auto refresh setting.
        TPTaskScheduler.shared().addTask("FenJiaDetailsAutoRefreshTask"+this.hashCode(),
                this, AppRunningStatus.shared().autoRefreshInterval());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the task here means automatic refresh runs only while the screen is in the
        // foreground; onResume registers it again.
        TPTaskScheduler.shared().removeTask("FenJiaDetailsAutoRefreshTask"+this.hashCode());
    }

    private void readStockData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Expects the caller to put a serializable BaseStockData under the key stockData.
            mStockData = (BaseStockData) bundle.getSerializable("stockData");
        }
    }

    private void initViews() {
        mTitleBarStockNameView.setText("分价成交明细-" + mStockData.mStockName);
        if (mRefreshButton != null) {
            mRefreshButton.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {
                @Override
                public boolean onRefreshButtonClick(View view) {
                    requestFenJiaData();
                    return true;
                }
            });
        }

        mAdapter = new FenJiaDetailAdapter(this, mStockData);
        mRefreshListView.getRefreshableView().setAdapter(mAdapter);
        // Only the pull-down direction reloads; the pull-up handler does nothing.
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestFenJiaData();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        mQuestionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTagDialog();
            }
        });
    }

    /**
     * Shared entry point for the first load, the refresh button, pull-down and the timer; each
     * call issues a fresh request, and the callbacks update the views directly.
     */
    private void requestFenJiaData() {
        //开始刷新按钮的动画
        if (mRefreshButton != null) {
            mRefreshButton.startAnimation();
        }

        String  stockCode = this.mStockData.mStockCode.toString(12);
        PankouCallCenter.getInstance().requestFenJia(stockCode, new PankouCallCenter.GetFenJiaCallback() {
            @Override
            public void onFenJiaLoaded(FenJiaDetailData data) {

                // A null response, a missing or empty list, or a non-empty status string all count
                // as no data; the adapter is not given anything then and keeps its previous
                // content.
                if (data == null || data.fenJiaDetailList == null || data.fenJiaDetailList.size() == 0 || !TextUtils.isEmpty(data.status)) {
                    mNoDataView.setVisibility(View.VISIBLE);
                    mRefreshListView.setVisibility(View.GONE);
                } else {
                    mNoDataView.setVisibility(View.GONE);
                    mRefreshListView.setVisibility(View.VISIBLE);
                    mAdapter.setData(data);
                }
                // The label shows the local time at which this callback ran, not a time taken from
                // the response.
                SimpleDateFormat sdf = new SimpleDateFormat(mLastUpdateFormat, Locale.CHINA);
                mRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(sdf.format(System.currentTimeMillis()));
                // onRefreshComplete releases the pull-down gesture so the header can retract; the
                // failure callback does the same.
                mRefreshListView.onRefreshComplete();
                mRefreshButton.stopRefreshAnimation();
            }

            @Override
            public void onFenJiaFailed(int errCode) {
                QLog.de("lx", "onFenJiaDataReturnFailed_errcode:"+errCode);
                if (mRefreshButton != null) {
                    mRefreshButton.stopRefreshAnimation();
                }
                mRefreshListView.onRefreshComplete();
                // A failure hides the list even if earlier data was shown, then tells the user
                // through a toast.
                mNoDataView.setVisibility(View.VISIBLE);
                mRefreshListView.setVisibility(View.GONE);
                DesignSpecificationToast.INSTANCE.showToast(FenJiaDetailActivity.this,
                        "网络错误，请检查网络设置");
            }
        });
    }

    private void showTagDialog() {
        try {
            // Prevents a second dialog from stacking on repeated taps while one is open.
            if (this.mDialog != null) {
                return;
            }
            // This tips object is never shown here; it is only recycled when the dialog is
            // dismissed.
            final TPTips loading = new TPTips(this, R.layout.social_simple_waiting_tips);
            LayoutInflater inflater=LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.pankou_fenjia_detaill_tag_show_view,null);
            ((TextView) view.findViewById(R.id.pankou_fenjia_detail_tag_close_tv)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            });
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    new ContextThemeWrapper(this, R.style.commonAlertDialogStyle));
            mDialog = builder.create();
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    loading.recycle();
                    mDialog = null;
                }
            });
            // The custom view is installed after show(), because AlertDialog builds its own
            // content when it is first shown and would replace a view set earlier.
            mDialog.show();
            mDialog.getWindow().setContentView(view);
            Window dialogWindow = mDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            // Example: with a 1080 px screen and a 48 px margin dimension, the dialog is 1080 - 96
            // = 984 px wide and centered.
            lp.width = (int) JarEnv.sScreenWidth - getResources().getDimensionPixelOffset(R.dimen.stocktag_dialog_margin_left) * 2; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            // Pushes the edited attributes to the window so the gravity, width and height take
            // effect.
            mDialog.onWindowAttributesChanged(lp);
            // Touching outside does not close it; the close text or the back key does.
            mDialog.setCanceledOnTouchOutside(false);
        }catch (Exception e){
            QLog.e(e.toString());
        }
    }

    //---------------------------------------自动刷新相关定时器任务的接口----------------------------------
    //自动刷新
    @Override
    public void taskNeedDeduce(String taskId) {
        QLog.de("lx", "taskNeedDeduce_定时刷新接口回调！");
        // Only the id registered in onResume triggers a refresh; any other id is ignored.
        if (taskId.equals("FenJiaDetailsAutoRefreshTask"+this.hashCode()))
        {
            QLog.de("lx", "taskNeedDeduce_定时刷新！！！！");
            autoRefresh();
        }
    }

    public void autoRefresh()
    {
        // MarketsStatus decides per stock whether timer refreshes are allowed; when it refuses,
        // the tick does nothing and the screen keeps its last data.
        boolean allowAutoRefresh = MarketsStatus.shared().isCanAutoRefresh(mStockData);
        QLog.de("lx", "定时刷新！！！！allowAutoRefresh:"+allowAutoRefresh);
        if (allowAutoRefresh)
        {
            requestFenJiaData();

            if (mRefreshButton != null) {
                mRefreshButton.startAnimation();
            }
        }
    }
}
