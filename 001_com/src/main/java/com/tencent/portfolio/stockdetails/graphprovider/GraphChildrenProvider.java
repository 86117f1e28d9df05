/*
 * Supplies the child rows of a stock details section: here at most one row, a baike info view,
 * present only while the stored baike info is non-null and not empty. getBaikeView builds or
 * reuses that view, binds it to the info and stock code, and sets this object as its click
 * listener, so clicks come back to onBaikeClick and onResearchClick. Those open a hybrid page in
 * SHYActivity with a bundle of package path, router URL and app id, then report a click event. The
 * context, stock data and baike info fields are read at call time by these methods.
 */
package com.tencent.portfolio.stockdetails.graphprovider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.view.VerticalGraphView;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.stockdetails.baike.StockDetailBaikeInfoView;
import com.tencent.portfolio.stockdetails.baike.StockDetailsBaikeInfoBean;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.interfaces.IStockPageSlideInOut;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.webview.CustomBrowserActivity;

public class GraphChildrenProvider implements StockDetailBaikeInfoView.IBaikeItemClickListener, IChildrenComponent, IStockPageSlideInOut {
    /**
     * Must be an Activity when a click handler or openInBrowser runs, since they cast it before
     * launching a screen.
     */
    protected Context context = null;
    protected BaseStockData stockData = null;
    protected StockDetailsBaikeInfoBean baikeInfo = null;

    public GraphChildrenProvider(Context context, VerticalGraphView.VerticalGraphViewCallback oCallback, BaseStockData data) {
        this.context = context;
        this.stockData = data;
    }

    protected boolean hasBaikeInfo() {
        return this.baikeInfo != null && !this.baikeInfo.isEmpty();
    }

    @Override
    public int getChildCount() {
        // One row when baike info is present, none otherwise. getChildViewType is always 0 and
        // getChildView ignores the position, so the only row is the baike view.
        return this.hasBaikeInfo() ? 1 : 0;
    }

    @Override
    public int getChildViewType(int position) {
        return 0;
    }

    @Override
    public View getChildView(int position, View convertView) {
        return this.getBaikeView(convertView);
    }

    @Override
    public void bindChildView(int position, View v) {

    }

    public void onRealtimeDataUpdated(StockRealtimeData realtimeData) {

    }

    public void onRealtimeDataChanged(StockRealtimeData newData) {

    }

    public void onDataRefreshed() {

    }

    @Override
    public void slideIn() {

    }

    @Override
    public void slideOut() {

    }

    @Override
    public void onShow() {
        this.context = null;
        this.stockData = null;
        this.baikeInfo = null;
    }

    @Override
    public void onHide() {

    }

    protected int getLastItemIndex() {
        // With baike info the count is 1, giving index 0; without it the result is -1, so
        // getBaikeView shows the top divider only when the baike row is present.
        return this.hasBaikeInfo() ? this.getChildCount() - 1 : -1;
    }

    /**
     * Prepares the provider before the page adds it: it starts with no child row, which the baike
     * row joins once setBaikeInfo hands it its info.
     */
    public void setupChildren() {
        this.baikeInfo = null;
    }

    public void setBaikeInfo(StockDetailsBaikeInfoBean bean) {
        this.baikeInfo = bean;
    }

    private String getStockCode() {
        // Falls back to an empty string without stock data, so routes and reports then carry an
        // empty symbol, as in "index?id=...&symbol=".
        return this.stockData != null ? this.stockData.getStockCodeStr() : "";
    }

    private String getStockName() {
        return this.stockData != null ? this.stockData.mStockName : "";
    }

    protected View getBaikeView(View convertView) {
        StockDetailBaikeInfoView baikeView = null;
        // A recycled view is reused only if it is already a StockDetailBaikeInfoView; any other
        // view is dropped and a new one is built with the stored context.
        if(convertView instanceof StockDetailBaikeInfoView) {
            baikeView = (StockDetailBaikeInfoView)convertView;
        }

        if(baikeView == null) {
            baikeView = new StockDetailBaikeInfoView(this.context);
        }

        // Binding and listener setup run on every call, reused or new, so a recycled view always
        // shows the current info and stock code.
        baikeView.bindInfo(this.baikeInfo, this.getStockCode());
        baikeView.setBaikeItemClickListener(this);
        baikeView.setDivideLineTopVisibility(this.getLastItemIndex() == 0 ? View.VISIBLE : View.GONE);
        return baikeView;
    }

    @Override
    public void onBaikeClick(StockDetailsBaikeInfoBean baikeInfo) {
        // Nothing opens when the baike part is empty. The route carries the baike id and stock
        // code, and the click is reported after the launch call.
        if(baikeInfo != null && !baikeInfo.isBaikeEmpty()) {
            Bundle args = new Bundle();
            args.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.stock_wiki"));
            args.putString("shyRouterUrl", String.format("index?id=%s&symbol=%s", new Object[]{baikeInfo.getBaikeId(), this.getStockCode()}));
            args.putString("shyAppID", "com.tencent.shy.stock_wiki");
            TPActivityHelper.showActivity((Activity)this.context, SHYActivity.class, args, 102, 110);
            CBossReporter.reportSingleProperty("market_baike_click", "baikeID", baikeInfo.getBaikeId());
        }
    }

    @Override
    public void onResearchClick(StockDetailsBaikeInfoBean baikeInfo) {
        // Follows onBaikeClick, but is guarded by the research part and routed with the stock code
        // and name.
        if(baikeInfo != null && !baikeInfo.isInstitutionResearchEmpty()) {
            Bundle args = new Bundle();
            args.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.research"));
            args.putString("shyRouterUrl", String.format("index?symbol=%s&name=%s", new Object[]{this.getStockCode(), this.getStockName()}));
            args.putString("shyAppID", "com.tencent.shy.research");
            TPActivityHelper.showActivity((Activity)this.context, SHYActivity.class, args, 102, 110);
            CBossReporter.reportSingleProperty("hs.hq.sd_jigoudiaoyan_click", "stockid", this.getStockCode());
        }
    }

    protected void openInBrowser(String url) {
        // A null or empty URL is ignored; otherwise it goes to CustomBrowserActivity under the
        // "url" key.
        if(!TextUtils.isEmpty(url)) {
            Bundle args = new Bundle();
            args.putString("url", url);
            TPActivityHelper.showActivity((Activity)this.context, CustomBrowserActivity.class, args, 102, 110);
        }
    }
}
