/*
 * Supplies the child rows of an ad section in a stock detail list. It requests an ad data set from
 * ADTemplateCallCenter, binds it into an ADTemplateAdapter and tells the host list to redraw
 * through IAdapterNotify. While the adapter holds no items, a single tip row shows content chosen
 * by requestState. While the last data set's loaded flag is false, every row is swapped for a
 * hidden empty view. The refresh listener gets each successful data set, and destroy() releases
 * the adapter, notifier and context at the end of the provider's use.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.view.View;

import com.tencent.portfolio.advertising.template.ADTemplateAdapter;
import com.tencent.portfolio.advertising.template.ADTemplateCallCenter;
import com.tencent.portfolio.advertising.template.ADTemplateDataSet;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.ChildCommonTipsView;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;

public class HSIdxSection1ChildrenADTemplateProvider implements IRequestNotify, IChildrenComponent {
    private ADTemplateAdapter adapter = null;
    private Context context = null;
    private IAdapterNotify adapterNotify = null;
    private boolean requesting = false;
    private BaseStockData stockData;
    public int requestState = 0; // 0-未请求；1-成功；2-失败
    private int requestId;
    private IAdTemplateDataRefreshListener refreshListener;
    /**
     * Last data set from a successful request; getChildView hides every row while its loaded flag
     * is false.
     */
    private ADTemplateDataSet dataSet;

    public HSIdxSection1ChildrenADTemplateProvider(Context context, IAdapterNotify notify, BaseStockData stockData, IAdTemplateDataRefreshListener l) {
        this.context = context;
        adapterNotify = notify;
        this.stockData = stockData;
        refreshListener = l;
        adapter = new ADTemplateAdapter();
    }


    public void loadAd(int tabIndex, boolean force) {
        requestState = 0;
        // requestState was reset to 0 just above, so this sends a request exactly when forced or
        // when the adapter has no data; otherwise requesting is cleared.
        if (force || !adapter.hasData() && requestState == 0) {
            requestId = ADTemplateCallCenter.getInstance().requestStockList(new ADTemplateCallCenter.GetADStockListDelegate() {
                @Override
                public void onRequestSucceeded(Object result, boolean isRealReport, long lastRefreshTime) {
                    requestState = 1;
                    // A null result still moves the state to 1 but binds nothing and notifies
                    // nobody.
                    if (result != null && adapter != null) {
                        dataSet = (ADTemplateDataSet) result;

                        if (refreshListener != null) {
                            // The listener is told before the adapter binds the same object.
                            refreshListener.onDataRefresh((ADTemplateDataSet) result);
                        }
                        adapter.bindData((ADTemplateDataSet) result, context, stockData);
                        if (adapterNotify != null) {
                            adapterNotify.notifyDataChanged();
                        }
                        onRequestCode(0);
                    }

                }

                @Override
                public void onRequestFailed(int errorCode, int statusCode, boolean isRealReport) {
                    // State 2 makes the tip row show its failure kind and lets bindChildView
                    // retry.
                    requestState = 2;
                    if (adapterNotify != null) {
                        adapterNotify.notifyDataChanged();
                    }
                    onRequestResult(0, errorCode, statusCode);
                }
            }, stockData);
            requesting = true;
        } else {
            requesting = false;
        }
        // Unguarded, so calling loadAd after destroy throws because adapterNotify is null.
        adapterNotify.notifyDataChanged();
    }


    public void cancelRequest() {
        // requestId is an ADTemplateCallCenter tag, which has no cancel; it must not be handed to
        // another call center, whose own request with the same tag would be cancelled.
    }

    @Override
    public int getChildCount() {
        int count = adapter.getCount();
        return count == 0 ? 1 : count;  // 没有数据时返回1，用于显示提示视图
    }

    @Override
    public int getChildViewType(int position) {
        // The type depends only on whether the adapter is empty, never on position: 0 items gives
        // one row of type 2 (tip), and 3 items give three rows of type 15 (ad).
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
            // Tip kind follows requestState: state 0 gives kind 1, state 2 gives kind 3, and state
            // 1 with no items gives kind 2.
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
        // Checked after both branches, so a data set whose loaded flag is false hides ad and tip
        // rows alike, with a new GONE view built on each call that ignores convertView.
        if (dataSet != null && !dataSet.loaded) {  // 隐藏广告
            view = new View(context);
            view.setVisibility(View.GONE);
        }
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
        // Binding the tip row after a failure forces a reload, which resets the state to 0 and so
        // swaps the failure tip for the not-yet-loaded tip.
        if (getChildViewType(tabIndex) == 2) {
            if (requestState == 2) {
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
        cancelRequest();
        if (adapter != null) {
            adapter.dismissDialog();
            adapter = null;
        }
        adapterNotify = null;
        context = null;
    }


    // 广告视图 数据刷新之后 更新POINT+NAME
    public interface IAdTemplateDataRefreshListener {
        void onDataRefresh(ADTemplateDataSet dataSet);
    }

}
