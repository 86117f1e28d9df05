/*
 * Hosts the trade-detail list for one stock. It picks a Level1 or Level2 data model from the
 * stock's market and the user's permissions, asks that model for data, and renders whatever the
 * model reports through the IMingXiDataCallback methods. Requests come from local refresh
 * broadcasts that match the stock code, from pull-to-refresh and load-more, from the retry link,
 * and from pushed Level2 data. onDataUpdated passes the model's MingXiData to PankouMingxiAdapter,
 * keeps the first visible trade in place where it can, and switches between the list, an empty
 * notice and a tappable error notice. setBsd must run before requests do anything, and release
 * stops the model and unregisters the receiver.
 */
package com.tencent.portfolio.graphics.pankou;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.control.NestedModeCallback;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.graphics.pankou.widget.NestedRefreshListView;
import com.tencent.portfolio.graphics.pankou.widget.RefreshListViewListener;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.x2c.X2C;

public class PankouMingxiModuleView extends LinearLayout implements IMingXiDataCallback {
    private View loadingView;
    private TextView errorTips;
    private TextView openDetailButton;
    private NestedRefreshListView listView;

    private ImageView arrowImage;
    private TextView fenjiaTitle;
    private TextView kcbDescView;
    private ViewGroup totalLayout;

    private PankouMingxiAdapter adapter;
    private Context context;

    /**
     * While true, the touch listener is detached from the list; see setTouchLocked.
     */
    private boolean isTouchLocked;
    /**
     * True while the list is being dragged or flung; in that state onDataUpdated replaces the data
     * without restoring the scroll position.
     */
    private boolean isListScrolling;
    private View errorTipsLayout;
    private View rootView;
    private BaseStockData stockData;
    /**
     * Null until setBsd matches a supported market; while it is null, each request method and
     * onDataUpdated returns without doing anything, and pushed Level2 data is dropped.
     */
    private IMingxiDataModel dataModel;
    private StockRefreshReceiver refreshReceiver;

    private IDetailViewClickListener detailViewClickListener;

    public interface IDetailViewClickListener {
        void onDetailClick();
    }

    public void setDetailViewClickListener(IDetailViewClickListener detailViewClickListener) {
        this.detailViewClickListener = detailViewClickListener;
    }

    public void setBsd(BaseStockData bsd) {
        // A null stock is ignored, leaving the previous stock and model in place.
        if (bsd == null) return;
        stockData = bsd;
        // Level2 applies to HK with HK Level2 permission, and to HS with HS Level2 permission when
        // isHSGPNQ is false. UK and futures always use Level2. Other HK, HS and US stocks fall back
        // to Level1.
        if ((bsd.isHKMarket() && HKPayManager.getInstance().isHkValid())
                || (bsd.isHSMarket()
                && HKPayManager.getInstance().isHsValid()
                && !bsd.isHSGPNQ())) {
            // An existing model is reused only when it already holds an equal stock and is of the
            // wanted class; otherwise a new one replaces it. For example, a HK stock whose Level2
            // permission has lapsed moves from the Level2 model to a new Level1 model.
            if (dataModel == null || dataModel.getStockData() == null || !dataModel.getStockData().equals(bsd) || !(dataModel instanceof Level2MingxiDataModel))
                dataModel = new Level2MingxiDataModel();
        } else if (bsd.isUKMarket() || bsd.isFutures()) {
            if (dataModel == null || dataModel.getStockData() == null || !dataModel.getStockData().equals(bsd) || !(dataModel instanceof Level2MingxiDataModel))
                dataModel = new Level2MingxiDataModel();
        } else if (bsd.isHKMarket() || bsd.isHSMarket() || bsd.isUSMarket()) {
            if (dataModel == null || dataModel.getStockData() == null || !dataModel.getStockData().equals(bsd) || !(dataModel instanceof Level1MingxiDataModel))
                dataModel = new Level1MingxiDataModel();
        }

        // If no market branch matched, the previous model, if there is one, is kept and pointed at
        // the new stock.
        if (dataModel != null) {
            dataModel.setStockData(bsd);
            dataModel.setCallback(this);
        }
    }

    /**
     * Restores the plain title state: the title area is shown but no longer clickable, and both
     * the arrow and the open-detail button are hidden.
     */
    public void resetTitle() {
        if (totalLayout != null) {
            totalLayout.setVisibility(View.VISIBLE);
            totalLayout.setOnClickListener(null);
        }

        if (arrowImage != null) {
            arrowImage.setVisibility(View.GONE);
        }

        if (fenjiaTitle != null) {
            fenjiaTitle.setText("分时成交");
        }
        setBottomTipsVisibility(false);
    }

    public void setBottomTipsVisibility(boolean isVisible) {
        if (openDetailButton != null) {
            openDetailButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only swaps the arrow drawable from the current skin; visibility is left as it is, and
     * resetTitle sets it to GONE.
     */
    public void setArrowUp(boolean isArrowUp) {
        if (isArrowUp) {
            arrowImage.setBackground(SkinResourcesUtils.getDrawable(R.drawable.handicap_detail_arrow_image_up));
        } else {
            arrowImage.setBackground(SkinResourcesUtils.getDrawable(R.drawable.handicap_detail_arrow_image_bottom));
        }
    }

    /**
     * When shown, the text is one of two board descriptions chosen by isKcb; hiding the view
     * leaves its old text in place.
     */
    public void updateBoardDesc(boolean isShow, boolean isKcb) {
        kcbDescView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            kcbDescView.setText(isKcb ? R.string.pankou_kcb_desc : R.string.pankou_cyb_desc);
        }
    }

    public PankouMingxiModuleView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PankouMingxiModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public PankouMingxiModuleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Every constructor calls this, and the rootView check keeps a second call from inflating the
     * layout and registering the receiver again.
     */
    private void initView() {
        //初始化复用存在性判断
        if (rootView != null)
            return;

        LayoutInflater.from(context);
        // The layout is inflated into this view with attach set to true, so the findViewById calls
        // below search this view's own children.
        rootView = X2C.inflate(context, R.layout.pankou_mingxi_module_view, this, true);
        errorTips = findViewById(R.id.error_tips);
        errorTipsLayout = findViewById(R.id.error_tips_layout);
        openDetailButton = findViewById(R.id.tv_open_detail_activity);
        openDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // HS stocks that are not GPNQ open one detail page with page_index 1; every other
                // stock, including a null one, opens the other detail page with only the stock in
                // the bundle.
                if (stockData != null && stockData.isHSMarket() && !stockData.isHSGPNQ()) {
                    //沪深市场跳转到二次分时大单界面
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("stockData", stockData);
                    bundle.putInt("page_index", 1);
                    RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://FenJiaDaDan2ndPage", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("stockData", stockData);
                    RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://FenJiaDetail2ndPage", bundle);
                }
            }
        });
        loadingView = findViewById(R.id.loading);
        listView = findViewById(R.id.listview);
        arrowImage = findViewById(R.id.handicap_detail_arrow_image);
        adapter = new PankouMingxiAdapter(getContext());
        listView.setAdapter(adapter);
        // Pull-to-refresh and load-more both start disabled; onDataUpdated turns load-more on once
        // deals exist.
        listView.setLoadMoreEnable(false);
        listView.setRefreshEnable(false);
        listView.setRefreshListViewListener(new RefreshListViewListener() {
            @Override
            public void onRefresh() {
                // Without a network, a toast is shown and the refresh indicator is stopped at
                // once, because no request is made whose callback would stop it later.
                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    requestData();
                } else {
                    String message = "网络错误，请检查网络设置";
                    DesignSpecificationToast.INSTANCE.showToast((Activity) context, message);
                    listView.stopRefresh();
                }
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int state) {
                // Any non-idle scroll state counts as scrolling. onDataUpdated reads this to
                // decide whether to restore the scroll position.
                isListScrolling = state != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });

        // The listener is attached by default, which matches isTouchLocked starting as false.
        listView.setOnTouchListener(touchListener);
        listView.setDivider(null);
        kcbDescView = findViewById(R.id.pankou_kcb_desc);
        fenjiaTitle = findViewById(R.id.pandkou_list_fenjia_title);
        totalLayout = findViewById(R.id.handicap_detail_total_layout);
        totalLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailViewClickListener != null) {
                    detailViewClickListener.onDetailClick();
                }
            }
        });

        // The receiver stays registered for the life of the view until release unregisters it.
        refreshReceiver = new StockRefreshReceiver();
        refreshReceiver.register();
    }

    /**
     * Returning true keeps the event from the list's own onTouchEvent. ACTION_MOVE is passed on
     * only while isTouchLocked is true, and every other action is always consumed.
     */
    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                return !isTouchLocked;
            }
            return true;
        }
    };

    public void refreshData(boolean isAutoRefresh) {
        QLog.de("lx", "pankou_refreshData_autoRefresh:" + isAutoRefresh);
        // An automatic refresh resets the load-more footer before the new request is made.
        if (isAutoRefresh)
            listView.resetLoadMore();

        if (dataModel != null)
            dataModel.requestMingXiData(!isAutoRefresh); //requestMingXiData的参数定义为 "是否为手动刷新" , 故这里取反
    }

    public void setNestedModeCallback(NestedModeCallback nestedModeCallback) {
        if (listView != null)
            listView.setNestedModeCallback(nestedModeCallback);
    }

    /**
     * Locking detaches touchListener so the list handles touches itself, and unlocking reattaches
     * it; listView must already exist, which initView ensures.
     */
    public void setTouchLocked(boolean isLocked) {
        isTouchLocked = isLocked;
        if (isTouchLocked){
            listView.setOnTouchListener(null);
        } else{
            listView.setOnTouchListener(touchListener);
        }
    }

    /**
     * Used by pull-to-refresh; by the meaning given in refreshData, the false argument marks the
     * request as not manual.
     */
    void requestData() {
        if (dataModel != null)
            dataModel.requestMingXiData(false);
    }

    /**
     * Load-more calls the model's refreshMingXiData rather than requestMingXiData.
     */
    void loadMore() {
        if (dataModel != null)
            dataModel.refreshMingXiData();
    }

    //Level2逐比数据更新
    public void setLevel2Data(MingXiData data) {
        // Pushed data is dropped unless the current model is the Level2 one.
        if (dataModel instanceof Level2MingxiDataModel)
            ((Level2MingxiDataModel) dataModel).onPushData(data);
    }

    @Override
    public void onDataUpdated() {
        if (dataModel == null)
            return;
        listView.stopLoadMore();
        loadingView.setVisibility(GONE);
        errorTips.setVisibility(View.VISIBLE);
        listView.stopRefresh();
        if (dataModel.getMingXiData() != null) {
            if (!isListScrolling) {
                int pos = listView.getFirstVisiblePosition();
                View firstChild = listView.getChildAt(0);
                int top = 0;
                EachDeal deal = null;
                // When the list is scrolled away from the top and idle, the trade at the first
                // visible position and its pixel offset are remembered. After the swap, that trade
                // is searched for from pos onward. For example, a trade at index 3 with two new
                // trades added in front is found at 5 and selected at 5 with the same offset. At
                // position 0 nothing is remembered, so the list stays at the top.
                if (pos != 0 && firstChild != null) {
                    deal = adapter.getDeal(pos);
                    top = firstChild.getTop() - listView.getPaddingTop();
                }
                adapter.setData(dataModel.getMingXiData());
                if (deal != null && deal.id != null) {
                    for (int i = pos; i < dataModel.getMingXiData().deals.size(); i++) {
                        if (deal.id.equals(dataModel.getMingXiData().deals.get(i).id)) {
                            listView.setSelectionFromTop(i, top);
                            break;
                        }
                    }
                }
            } else {
                adapter.setData(dataModel.getMingXiData());
            }
        }
        // With deals present, the list replaces the notice and load-more is enabled; when the
        // model reports no more data, the no-more footer is shown as well.
        if (dataModel.getMingXiData() != null && dataModel.getMingXiData().deals.size() > 0) {
            fenjiaTitle.setVisibility(VISIBLE);
            listView.setVisibility(VISIBLE);
            errorTipsLayout.setVisibility(GONE);
            if (dataModel.hasMoreData()) {
                listView.setLoadMoreEnable(true);
            } else {
                listView.setLoadMoreEnable(true);
                listView.showNoMoreData();
            }
        } else {
            // An empty result shows the retry link if the request failed, and a plain no-data
            // notice otherwise.
            if (dataModel.isRequestFailed()) {
                listView.setVisibility(GONE);
                errorTipsLayout.setVisibility(VISIBLE);
                showLoadErrorTip();
            } else {
                listView.setVisibility(GONE);
                errorTipsLayout.setVisibility(VISIBLE);
                errorTips.setText("暂无明细数据");
            }
        }
    }

    /**
     * A failed request is shown the same way as an update: onDataUpdated reads isRequestFailed.
     */
    @Override
    public void onDataFailed() {
        onDataUpdated();
    }

    public void onNoMoreData() {
        listView.showNoMoreData();
    }

    /**
     * Stops the model from listening and unregisters the broadcast receiver; the receiver's flag
     * makes a repeated call return early.
     */
    public void release() {
        if (dataModel != null)
            dataModel.stopListening();

        if (refreshReceiver != null) {
            refreshReceiver.unregister();
        }
    }

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent inside this app process
     * reach it.
     */
    public class StockRefreshReceiver extends BroadcastReceiver {
        private boolean registered;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a broadcast whose stockCode equals the current stock triggers a refresh; a
            // missing isAutoRefresh extra counts as an automatic refresh.
            String code = intent.getStringExtra("stockCode");
            boolean isAutoRefresh = intent.getBooleanExtra("isAutoRefresh", true);
            if (stockData != null && stockData.mStockCode != null && stockData.mStockCode.equals(code)) {
                refreshData(isAutoRefresh);
            }
        }

        /**
         * The registered flag turns repeated register or unregister calls into no-ops, and it
         * changes only when a non-null context was available.
         */
        private void register() {
            if (registered)
                return;
            IntentFilter filter = new IntentFilter("com.tencent.portfolio.BROADCAST_STOCK_DETAIL_REFRESH");
            if (context != null) {
                LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
                registered = true;
            }
        }

        private void unregister() {
            if (!registered)
                return;
            if (context != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                registered = false;
            }
        }
    }

    /**
     * Builds the error notice with a tappable tail: span range 5 to 9 of the nine-character text,
     * that is its last four characters, gets a blue colour and the click handler.
     */
    private void showLoadErrorTip() {
        ClickableSpan errorRefreshSpanTV = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The retry is a manual request; the loading view is shown and the tip hidden
                // until onDataUpdated runs again.
                refreshData(false);
                loadingView.setVisibility(View.VISIBLE);
                errorTips.setVisibility(View.GONE);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the span in the paint's link colour without an underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        SpannableStringBuilder errorTipsTextSb = new SpannableStringBuilder("加载出错，点击重试");
        final ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.parseColor("#FF007AFF"));
        errorTipsTextSb.setSpan(foregroundSpan, 5, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        errorTipsTextSb.setSpan(errorRefreshSpanTV, 5, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        errorTips.setText(errorTipsTextSb);
        // LinkMovementMethod is needed for the TextView to deliver taps to the ClickableSpan.
        errorTips.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
