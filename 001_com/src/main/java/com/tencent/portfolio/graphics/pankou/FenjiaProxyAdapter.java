/*
 * Shows the FenJia detail list through a level-two or a level-one inner adapter. HKPayManager's
 * level-2 permission picks the adapter, and it is checked again on every call, so both adapters
 * are kept ready. Loading sends a level-two HTTP request or a level-one PankouCallCenter request.
 * The results go to dataCallback and refreshCallback, and the matching inner adapter gets the
 * data. The status field tracks the outcome: a failure with nothing shown, or an empty level-one
 * result, collapses the list to one placeholder row.
 */
package com.tencent.portfolio.graphics.pankou;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.graphics.pankou.request.PankouCallCenter;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;

public class FenjiaProxyAdapter extends BaseAdapter {
    private Context context;
    private BaseAdapter parentAdapter;
    private LevelOneFenJiaDetailAdapter levelOneAdapter;
    private LevelTwoFenJiaDetailAdapter levelTwoAdapter;
    private BaseStockData stockData;
    /**
     * Set to 0 when a request starts and to 1 once there are rows to show. It is 2 after a failure
     * that leaves no data, and 3 after a level-one reply without usable rows.
     */
    private int status = 0;
    private FenJiaDaDanRefreshResultCallback refreshCallback;
    private FenJiaDataCallback dataCallback;
    /**
     * A level-one request id, where 0 means none was sent. Any positive id is cancelled before a
     * new request goes out.
     */
    private int pankouRequestId;
    /**
     * Non-null only while a level-two request is pending. Both the success and the failure
     * handlers set it back to null.
     */
    private TPAsyncCommonRequest request;

    public FenjiaProxyAdapter(Context context, BaseStockData stockData, BaseAdapter parentAdapter) {
        this.context = context;
        this.stockData = stockData;
        this.parentAdapter = parentAdapter;
        initLevelOneAdapter(parentAdapter);
        initLevelTwoAdapter(parentAdapter);
    }

    public void setRefreshCallback(FenJiaDaDanRefreshResultCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }


    public void setDataCallback(FenJiaDataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    private void initLevelOneAdapter(BaseAdapter parentAdapter) {
        // The inner adapter is built with the application context rather than the context field.
        // Its request listener lets it trigger a level-one reload through this class.
        levelOneAdapter = new LevelOneFenJiaDetailAdapter(
                PConfigurationCore.sApplicationContext,
                stockData,
                parentAdapter);
        levelOneAdapter.setRequestListener(this::requestLevelOne);
    }

    private void initLevelTwoAdapter(BaseAdapter parentAdapter) {
        levelTwoAdapter = new LevelTwoFenJiaDetailAdapter(
                PConfigurationCore.sApplicationContext,
                stockData,
                parentAdapter);
        levelTwoAdapter.setRequestListener(this::requestLevelTwo);
    }

    /**
     * Clears both inner adapters' data but leaves any pending request running. cancelRequest stops
     * requests.
     */
    public void release() {
        if (levelTwoAdapter != null) {
            levelTwoAdapter.clearData();
        }
        if(levelOneAdapter != null){
            levelOneAdapter.clearData();
        }
    }

    public void loadData() {
        // The permission decides which request to send. The null checks rebuild an inner adapter
        // if it is missing before it is used.
        if (HKPayManager.getInstance().hasLevel2Permission()) {
            if (levelTwoAdapter == null) {
                initLevelTwoAdapter(parentAdapter);
            }
            requestLevelTwo();
        }else {
            if(levelOneAdapter == null){
                initLevelOneAdapter(parentAdapter);
            }
            requestLevelOne();
        }
    }

    private void requestLevelTwo(){
        if (stockData == null) {
            return;
        }
        status = 0;
        String code = stockData.mStockCode.toString(12);

        // Cancels the previous level-two request so that only the newest reply updates the list.
        if (request != null) {
            request.cancelRequest();
        }

        // For an hs stock that is not expanded, the result is the level-2 server followed by
        // "/cgi/cgi-bin/trade-detail/hs/rank?code=" plus the code and
        // "&direct=down&type=TotalVolume&count=20".
        String url = DomainManager.INSTANCE.getHSLevel2DataServer() + "/cgi/cgi-bin/trade-detail/";
        url += (stockData.isHKMarket() ? "hk" : "hs");
        url += "/rank?code=";
        url += code;

        //方向
        String direct = "&direct=down";

        String type = "&type=TotalVolume";
        // An expanded list sends an empty count ("&count="), while a collapsed one asks for 20
        // rows.
        String count = "&count=" + (levelTwoAdapter.isExpanded() ? "" : 20);
        direct += type + count;
        url += direct;

        TPReqBaseStruct requestStruct = new TPReqBaseStruct(url);
        request = new TPAsyncCommonRequest();
        request.sendRequest(
                requestStruct, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
                    @Override
                    public void commonRequestSuccess(Object object, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                        handleRefreshSuccess((FenjiaJson) object, reqStruct);
                    }

                    public void handleRefreshSuccess(FenjiaJson json,
                                                     TPAsyncRequest.AsyncRequestStruct reqStruct) {
                        // Status becomes 1 even when the reply or its data is null, so the list
                        // does not switch to the placeholder row here.
                        status = 1;

                        // The summary index is always delivered before the quote fields, and the
                        // quote call is skipped when qt is missing.
                        if (json != null && json.data != null) {
                            if (dataCallback != null) {
                                dataCallback.onGetSummaryCompleted(json.data.index);
                                if (json.data.qt != null) {
                                    dataCallback.onGetQTCompleted(json.data.qt.price, json.data.qt.zde, json.data.qt.zdf);
                                }
                            }
                            levelTwoAdapter.setData(json.data);
                        }
                        // The request is cleared before refreshCallback runs, so a reload started
                        // from the callback is not cancelled as a stale request.
                        request = null;
                        if (refreshCallback != null) {
                            refreshCallback.onRefreshComplete(json);
                        }
                    }

                    @Override
                    public void commonRequestFail(int errorCode, int subCode, String msg, TPAsyncRequest.AsyncRequestStruct requestID) {
                        request = null;
                        // A failure keeps the old rows visible (status 1) when the adapter already
                        // has data, and shows the placeholder only when it is empty.
                        if (levelTwoAdapter.isDataEmpty()) {
                            status = 2;
                        } else {
                            status = 1;
                        }

                        if (refreshCallback != null) {
                            refreshCallback.onRefreshFailed();
                        }
                        if (context instanceof Activity) {
                            DesignSpecificationToast.INSTANCE.showToast((Activity) context, "网络错误，请检查网络设置");
                        }
                    }
                }
        );

    }

    private void requestLevelOne(){
        if (stockData == null) {
            return;
        }
        status = 0;

        // Cancels the previous level-one request before sending a new one, so an older reply
        // cannot overwrite newer data.
        if (pankouRequestId > 0) {
            PankouCallCenter.getInstance().cancelRequest(pankouRequestId);
        }

        pankouRequestId = PankouCallCenter.getInstance().requestFenJiaData(stockData, new PankouCallCenter.GetFenJiaCallback() {
            @Override
            public void onFenJiaLoaded(FenJiaDetailData result) {
                // A result counts as usable only when it has a non-empty detail list and an empty
                // status string. Anything else sets status 3 and shows the placeholder row.
                if (result != null && result.fenJiaDetailList != null && result.fenJiaDetailList.size() != 0
                        && TextUtils.isEmpty(result.status)) {
                    status = 1;
                    levelOneAdapter.setData(result);
                    if (dataCallback != null) {
                        dataCallback.onGetQTCompleted(result.price, result.zde, result.zdf);
                    }
                } else {
                    status = 3;
                }
                // refreshCallback gets the result even in the empty case, so its caller sees the
                // load finish.
                if (refreshCallback != null) {
                    refreshCallback.onRefreshComplete(result);
                }
            }

            @Override
            public void onFenJiaFailed(int errCode) {
                QLog.de("lx", "onFenJiaDataReturnFailed_errcode:" + errCode);
                status = 2;

                // This check decides the final status, so the 2 set just above holds only when the
                // adapter has no data.
                if (levelOneAdapter.isDataEmpty()) {
                    status = 2;
                } else {
                    status = 1;
                }

                if (refreshCallback != null) {
                    refreshCallback.onRefreshFailed();
                }
                if (context instanceof Activity) {
                    DesignSpecificationToast.INSTANCE.showToast((Activity) context, "网络错误，请检查网络设置");
                }
            }
        });
    }

    public void cancelRequest() {
        if (pankouRequestId > 0) {
            PankouCallCenter.getInstance().cancelRequest(pankouRequestId);
        }
        if (request != null) {
            request.cancelRequest();
        }
    }
    @Override
    public int getCount() {
        // Status 2 or 3 shows a single placeholder row, whatever the inner adapter holds.
        if (status == 2 || status == 3) {
            return 1;
        }

        if (HKPayManager.getInstance().hasLevel2Permission()) {
            return levelTwoAdapter.getCount();
        } else {
            return levelOneAdapter.getCount();
        }
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount and getView, this does not check status, so even the placeholder row's
        // item comes from an inner adapter.
        if (HKPayManager.getInstance().hasLevel2Permission()) {
            return levelTwoAdapter.getItem(position);
        } else {
            return levelOneAdapter.getItem(position);
        }
    }

    @Override
    public long getItemId(int position) {
        if (HKPayManager.getInstance().hasLevel2Permission()) {
            return levelTwoAdapter.getItemId(position);
        } else {
            return levelOneAdapter.getItemId(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The placeholder is built anew on every call and ignores convertView.
        if (status == 2 || status == 3) {
            return createEmptyView();
        }
        if (HKPayManager.getInstance().hasLevel2Permission()) {
            return levelTwoAdapter.getView(position, convertView, parent);
        } else {
            return levelOneAdapter.getView(position, convertView, parent);
        }
    }

    private View createEmptyView() {
        TextView emptyView = new TextView(context);
        emptyView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));

        // The minimum height is 350 dp, converted to pixels, so the placeholder fills a good part
        // of the screen.
        emptyView.setMinHeight(JarEnv.dip2pix(350.0f));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("暂无分价成交数据");
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        emptyView.setTextColor(Color.parseColor("#FF98A0B3"));
        return emptyView;
    }
}
