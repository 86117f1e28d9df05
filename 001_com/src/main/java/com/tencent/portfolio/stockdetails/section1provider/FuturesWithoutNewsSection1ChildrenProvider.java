/*
 * Supplies the child rows of a futures contract section, drawing them from a
 * FuturesContractDetailAdapter that reports back through the IRequestNotify callbacks on this
 * object. setStockData must come before loadData, because loadData reads the stock code to start a
 * contract request and then asks IAdapterNotify to refresh. While the adapter holds rows with load
 * state 1, every row is its adapter view; otherwise a single tip row is shown, picked from the
 * adapter's load state. The result, error and finish callbacks clear the request flag where
 * relevant and pass refresh notifications upward with the fixed value 2.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.view.View;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.ChildCommonTipsView;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;

/**
 * @ClassName FuturesWithoutNewsSection1ChildrenProvider
 * @Description 国内商品期货（不包含期货新闻）视图构建者
 * */
public class FuturesWithoutNewsSection1ChildrenProvider implements IRequestNotify,IChildrenComponent {

    /**
     * Built in the constructor with this provider as its notifier, so its request outcomes arrive
     * in the onRequest* methods below.
     */
    protected FuturesContractDetailAdapter adapter;
    /**
     * Only mode 0 is handled; with any other mode getChildCount returns 0 and getChildView falls
     * through to a tip view.
     */
    protected int mode = 0;                             // 显示模式 0:合约
    protected Context context=null;
    protected BaseStockData stockData=null;
    protected IAdapterNotify adapterNotify=null;        // 可通过回调来更新适配器
    /**
     * Set when loadData starts a request, cleared by onRequestCode and onRequestResult.
     */
    protected boolean requested = false;                // 数据请求状态
    protected int pageSize = 20;

    public FuturesWithoutNewsSection1ChildrenProvider(Context con, IAdapterNotify iAdapterNotify) {
        adapter=new FuturesContractDetailAdapter(con,this,0,false);
        context=con;
        adapterNotify=iAdapterNotify;
    }

    /** 设置行情数据 当构造ChildProvider后需要及时设置行情数据 */
    public void setStockData(BaseStockData stock){
        // Must be set before loadData, which reads stockData.mStockCode and would throw
        // NullPointerException on null.
        stockData=stock;
    }


    /** 加载数据 */
    public void loadData(int m,boolean isFirstLoad) {
        mode = m;
        if (mode == 0) {
            //合约
            if (isFirstLoad||adapter.getCount()==0) {
                adapter.requestContract(stockData.mStockCode.toString(12));
                requested = true;
            } else {
                requested = false;
            }
        }
        //通知适配器刷新
        adapterNotify.refreshData();
    }

    public void recycle() {
        if (null!=adapter){
            // Only cancels the pending request; the adapter and all other references stay in
            // place.
            adapter.cancelRequest();
        }
    }


    ///////////////////////////////////////////////////////////////////////
    // 数据获取
    //

    /** 子视图总个数 */
    @Override
    public int getChildCount() {
        // In mode 0 the count is never below 1, so an empty adapter still yields one tip row: 0
        // rows gives 1, 5 rows gives 5.
        int count = 0;
        if (mode == 0) {
            if (adapter!=null){
                count=adapter.getCount();
            }
            if (count == 0) {
                count = 1;
            }
        }
        return count;
    }

    /** 根据指定位置获取对应的view type */
    @Override
    public int getChildViewType(int position) {
        // Position is ignored, so every row gets type 38 once the adapter is in load state 1 with
        // rows, and type 2 otherwise.
        int type = 2;
        if (mode==0){
            if (adapter!=null && adapter.loadState==1 && adapter.getCount() > 0) {
                type= 38;
            }
        }
        return type;
    }

    /** 根据指定的位置获取对应的视图 */
    @Override
    public View getChildView(int position, View convertView) {
        View contentView = null;
        if (getChildViewType(position)==2) {
            int count = -1;
            int loadState = -1;
            // For a mode other than 0 both values stay -1, which reaches the default case with a
            // non-zero count and so tip kind 4.
            if (mode != 0) {
                loadState = -1;
                count = -1;
            } else {
                count = adapter.getCount();
                loadState = adapter.loadState;
            }
            // Load state 0 gives tip kind 1, state 2 gives 3, state 3 gives 2, and state 1 or any
            // other state gives 2 when empty and 4 otherwise.
            switch (loadState) {
                case 0:
                    contentView = ChildCommonTipsView.getOrCreateTipsView(context, 1, convertView);
                    break;
                case 1:
                    if (count == 0) {
                        contentView = ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView);
                    } else {
                        contentView = ChildCommonTipsView.getOrCreateTipsView(context, 4, convertView);
                    }
                    break;
                case 2:
                    contentView = ChildCommonTipsView.getOrCreateTipsView(context, 3, convertView);
                    break;
                case 3:
                    contentView = ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView);
                    break;
                default:
                    if (count == 0) {
                        contentView = ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView);
                    } else {
                        contentView = ChildCommonTipsView.getOrCreateTipsView(context, 4, convertView);
                    }
                    break;
            }
        } else if (getChildViewType(position)== 38){
            // The adapter builds the row itself; a null parent is passed.
            contentView = adapter.getView(position,convertView,null);
        }
        return contentView;
    }


    ///////////////////////////////////////////////////////////////////////
    // 生命周期相关回调
    //

    @Override
    public void onShow() {
        // onShow resumes the adapter and keeps every reference for later loadData or getChildView.
        if (adapter!=null){
            adapter.onResume();
        }
    }

    @Override
    public void onHide() {
        if (adapter!=null){
            adapter.onResume();
        }
    }

    @Override
    public void bindChildView(int position, View childView) {

    }


    ///////////////////////////////////////////////////////////////////////
    // 子页面构造器回调
    //

    /** 数据回调，当数据变化时通知适配器更新视图等 */
    @Override
    public void onRequestRefresh() {
        // Forwards a data change without touching the request flag.
        if (adapterNotify!=null){
            adapterNotify.refreshData();
        }
    }

    /** 数据回调，请求错误时 */
    @Override
    public void onRequestCode(int code) {
        // On error the flag is cleared first, then the whole list is refreshed and item 2 is
        // notified.
        requested=false;
        if (adapterNotify!=null){
            adapterNotify.refreshData();
            adapterNotify.notifyItemChanged(2);
        }
    }

    /**
     * 数据回调，请求成功时
     *
     * @param mark  标记，标识当前是属于哪一部分的数据回调
     * @param start 开始位置
     * @param count 总数
     * */
    @Override
    public void onRequestResult(int mark,int start,int count){
        // On success the flag is cleared and the range from start spanning count rows is reported
        // under the value 2.
        requested=false;
        if (adapterNotify!=null){
            adapterNotify.refreshData();
            adapterNotify.notifyItemRangeChanged(2,start,count);
        }
    }

    /**
     * 数据回调，请求完成后
     * @param index 当前ChildrenProvider位置
     * @param haveNews 是否加载到新闻
     */
    @Override
    public void onRequestFinished(int index,boolean haveNews){
        // Passes index and haveNews on unchanged and leaves the request flag as it is.
        if (null!=adapterNotify){
            adapterNotify.notifyItemRangeChangedPartial(2,index,haveNews);
        }
    }

}
