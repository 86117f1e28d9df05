/*
 * Supplies the child rows of an ad section. Cached data from TenPayDataManager is bound to a
 * TenPayAdapter at once. A TenPayCallCenter query for the current adId is sent when forced, or
 * when the adapter is empty and no result is recorded. Results move requestState between not
 * requested, succeeded and failed, and IAdapterNotify tells the host list to redraw. With no
 * adapter items, a single tip row reflects that state, and binding it after a failure forces a new
 * query; destroy() cancels the stored request and releases the adapter, notifier and context.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.view.View;

import com.tencent.portfolio.advertising.tenpaycgi.TenPayAdapter;
import com.tencent.portfolio.advertising.tenpaycgi.TenPayCallCenter;
import com.tencent.portfolio.advertising.tenpaycgi.TenPayDataManager;
import com.tencent.portfolio.advertising.tenpaycgi.TenPayDataSet;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.ChildCommonTipsView;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;

public class HSIdxSection1ChildrenTenpayADProvider implements IRequestNotify, IChildrenComponent {
    private TenPayAdapter adapter = null;
    private Context context = null;
    private IAdapterNotify adapterNotify = null;
    private boolean requesting = false;
    private BaseStockData stockData;
    /**
     * Sent with every query and passed to the adapter on each bind; change it with setAdId before
     * loadAd.
     */
    private String adId = "4";
    public int requestState = 0; // 0-未请求；1-成功；2-失败
    private int requestId;

    public HSIdxSection1ChildrenTenpayADProvider(Context context, IAdapterNotify notify, BaseStockData stockData) {
        this.context = context;
        adapterNotify = notify;
        this.stockData = stockData;
        adapter = new TenPayAdapter();
    }

    public void setAdId(String adId) {
        // The delegate reads this field when its callback runs, so a change while a query is
        // pending also changes what the result is bound with.
        this.adId = adId;
    }

    public void loadAd(int tabIndex, boolean force) {
        TenPayDataSet dataSet = TenPayDataManager.INSTANCE.getTenPayData();
        // Without cached data the state goes back to 0; with it the state is kept, so an earlier
        // failure or success still counts below.
        if (dataSet != null) {
            adapter.bindData(dataSet.items, context, adId, stockData);
        } else {
            requestState = 0;
        }

        // Example: with no cache and an earlier failure, the state is reset to 0 and, with an
        // empty adapter, a new query goes out. With a cache whose bind leaves the adapter empty
        // and a state of 2, nothing is sent unless forced.
        if (force || !adapter.hasData() && requestState == 0) {
            requestId = TenPayCallCenter.getInstance().queryFundList(adId, new TenPayCallCenter.GetTenPayStockListDelegate() {
                @Override
                public void onSuccess(Object data, boolean isRealReport, long lastRefreshTime) {
                    requestState = 1;
                    // A null result sets the state to 1 without binding or notifying.
                    if (data != null && adapter != null) {
                        TenPayDataSet dataSet = (TenPayDataSet) data;
                        adapter.bindData(dataSet.items, context, adId, stockData);
                        if (adapterNotify != null) {
                            adapterNotify.notifyDataChanged();
                        }
                        onRequestCode(0);
                    }

                }

                @Override
                public void onError(int errorCode, int statusCode, boolean isRealReport) {
                    // State 2 selects the failure tip and enables the retry in bindChildView.
                    requestState = 2;
                    if (adapterNotify != null) {
                        adapterNotify.notifyDataChanged();
                    }
                    onRequestResult(0, errorCode, statusCode);
                }
            });
            requesting = true;
        } else {
            requesting = false;
        }
        // Unguarded, so calling loadAd after destroy throws because adapterNotify is null.
        adapterNotify.notifyDataChanged();
    }


    public void cancelRequest() {
        // Passes the id from the last queryFundList call back to the same call center.
        TenPayCallCenter.getInstance().cancelRequest(requestId);
    }

    @Override
    public int getChildCount() {
        int count = adapter.getCount();
        return count == 0 ? 1 : count;  // 没有数据时返回1，用于显示提示视图
    }

    @Override
    public int getChildViewType(int position) {
        // 2 marks the tip row shown when the adapter is empty and 15 an ad row; position is not
        // consulted.
        return adapter.getCount() == 0 ? 2 : 15;
    }

    @Override
    public View getChildView(int position, View convertView) {
        View view = null;
        int type = getChildViewType(position);
        if (type == 15) {
            view = adapter.getView(position, convertView, null);
        } else if (type == 2) {
            int count = adapter.getCount();
            // State 0 gives tip kind 1, state 2 kind 3, and state 1 with no items kind 2.
            if (requestState == 0) {  // 未请求到数据
                view = ChildCommonTipsView.getOrCreateTipsView(context, 1, convertView);
            } else if (requestState == 2) {  // 请求数据失败
                view = ChildCommonTipsView.getOrCreateTipsView(context, 3, convertView);
            } else if (requestState == 1) {  // 请求到数据
                if (count == 0) {  // 数据为空
                    view = ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView);
                } else {  // 数据有效
                    view = ChildCommonTipsView.getOrCreateTipsView(context, 4, convertView);
                }
            } else if (requestState == 3) {
                view = ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView);
            }
            if (view != null)
                ((ChildCommonTipsView) view).setHeightScale(0.18f);
        }
        // Unlike the template provider, no loaded flag can hide these rows.
        return view;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void bindChildView(int tabIndex, View view) {
        if (getChildViewType(tabIndex) == 2) {
            if (requestState == 2) {
                // Forces a new query after a failure; with no cache, loadAd resets the state to 0,
                // so the failure tip gives way to the not-loaded tip until the query answers.
                loadAd(0, true);
                requesting = true;
                adapterNotify.notifyDataChanged();
            }
        }
    }

    @Override
    public void onRequestRefresh() {
        if (adapterNotify != null) {
            adapterNotify.notifyDataChanged();
        }
    }

    @Override
    public void onRequestCode(int pageIndex) {
        requesting = false;
        if (adapterNotify != null) {
            adapterNotify.notifyDataChanged();
            adapterNotify.notifyItemChanged(2);
        }
    }

    @Override
    public void onRequestResult(int pageIndex, int errorCode, int statusCode) {
        requesting = false;
        if (adapterNotify != null) {
            adapterNotify.notifyDataChanged();
            adapterNotify.notifyItemRangeChanged(2, errorCode, statusCode);
        }
    }

    @Override
    public void onRequestFinished(int pageIndex, boolean visible) {
        if (adapterNotify != null) {
            adapterNotify.notifyItemRangeChangedPartial(2, pageIndex, visible);
        }
    }

    @Override
    public void destroy() {
        // The pending query is cancelled before the references are dropped.
        cancelRequest();
        if (adapter != null) {
            adapter.dismissProgressDialog();
            adapter.closeAlertDialog();
            adapter = null;
        }
        adapterNotify = null;
        context = null;
    }

}
