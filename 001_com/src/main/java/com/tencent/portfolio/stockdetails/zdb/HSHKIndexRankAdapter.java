/*
 * Fetches and displays a ranking of stocks under a Shanghai/Shenzhen or Hong Kong index, ranked by
 * change rate, turnover rate or traded amount. The caller sets the index with setStock and then
 * calls requestData. requestData builds a URL from rankType and the index's market and starts an
 * async request. The request callbacks fill items, set resultStatus and notify both listeners, and
 * getView then renders one row per item. queryStockType2 sends the loaded rows to the SmartDB type
 * query, whose result_SearchStocksType callback opens the detail screen. items, resultStatus and
 * request are shared mutable state, so requestData must not overlap the callbacks except through
 * cancelRequest.
 */
package com.tencent.portfolio.stockdetails.zdb;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.grantland.widget.AutofitTextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;

import java.util.ArrayList;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
public class HSHKIndexRankAdapter implements TPAsyncRequestCallback, ISmartDB.SmartDBStockTypeQueryDelegate {
    // 0, 1: change rate ranks, 2: turnover rate rank, 3: amount rank
    private int rankType = 0;
    /**
     * Echoed back unchanged in both requestNotify callbacks, so a listener that owns several
     * adapters can tell which one finished.
     */
    private int requestTag = 0;
    /**
     * Rows of the last successful response. It is null before any load, after setStock, and when
     * the response was not a list.
     */
    private ArrayList<StockZDBListItem> items = null;
    // 0: requesting, 1: loaded, 2: failed
    public int resultStatus = 0;
    private IRequestNotify requestNotify;
    private StockZDBResultRequest request;
    private Context context;
    private IAdapterNotify adapterNotify;
    private BaseStockData stock;
    private LayoutInflater inflater;

    public HSHKIndexRankAdapter(Context context, IAdapterNotify adapterInterface, IRequestNotify requestInterface, int requestTag, int type) {
        this.context = context;
        this.rankType = type;
        this.adapterNotify = adapterInterface;
        this.requestNotify = requestInterface;
        this.requestTag = requestTag;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Clears the old rows and marks the adapter as requesting, so rows from the previous index are
     * not shown. It does not fetch anything; requestData must be called afterwards.
     */
    public void setStock(BaseStockData mStock) {
        this.stock = mStock;
        this.resultStatus = 0;
        this.items = null;
    }

    public int getResultStatus() {
        return this.resultStatus;
    }

    /**
     * Requires both a list and a finished state. The rows are therefore hidden while a new request
     * is pending, since requestData sets the status back to 0.
     */
    public boolean hasData() {
        return this.items != null && this.resultStatus != 0;
    }

    public int getCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    /**
     * Inflates rows on demand and reuses a recycled view only if its id matches the expected row
     * id. Any other view is discarded, so a holder tag of another type is never cast.
     */
    public View getView(int position, View contentView, ViewGroup viewGroup) {
        StockHolder holder = null;
        if (contentView == null || contentView.getId() != 2131693904) {
            contentView = null;
        } else {
            holder = (StockHolder) contentView.getTag();
        }
        if (contentView == null) {
            StockHolder holder2 = new StockHolder();
            contentView = this.inflater.inflate(R.layout.zdb_list_item, null);
            holder2.iconView = (ImageView) contentView.findViewById(R.id.stock_market_from_logo);
            holder2.firstTextView = (TextView) contentView.findViewById(R.id.stock_name);
            holder2.secondTextView = (TextView) contentView.findViewById(R.id.stock_code);
            holder2.firstAutofitTextView = (AutofitTextView) contentView.findViewById(R.id.stock_price);
            holder2.secondAutofitTextView = (AutofitTextView) contentView.findViewById(R.id.stock_zdf);
            contentView.setTag(holder2);
            holder = holder2;
        }
        // Fills the row only for positions inside the list; a holder whose sub-views are missing
        // is skipped field by field.
        if (position >= 0 && position <= this.items.size() - 1) {
            if (holder.iconView != null) {
                Drawable mDrawable = null;
                // Market type 2 gets the HK logo and type 3 the US logo; any other market sets a
                // null drawable, which clears an icon left over from a recycled row.
                int marketType = this.items.get(position).mStockCode.getMarketType();
                if (marketType == 2) {
                    mDrawable = this.context.getResources().getDrawable(R.drawable.stockdetail_logo_hk);
                } else if (marketType == 3) {
                    mDrawable = this.context.getResources().getDrawable(R.drawable.stockdetail_logo_us);
                }
                holder.iconView.setImageDrawable(mDrawable);
            }
            if (holder.firstTextView != null) {
                TextViewUtil.setAndShrinkTextSize(holder.firstTextView, this.context.getResources().getDimensionPixelOffset(R.dimen.list_view_item_stock_name_text_size), this.items.get(position).getStockName(), 16);
            }
            if (holder.secondTextView != null) {
                holder.secondTextView.setText(this.items.get(position).getStockCode());
            }
            if (holder.firstAutofitTextView != null) {
                holder.firstAutofitTextView.setText(this.items.get(position).getStockPrice());
            }
            if (holder.secondAutofitTextView != null) {
                String stockText = "";
                // Both change-rate ranks color the value by its sign and show the change; the
                // turnover and amount ranks use plain white text.
                switch (this.rankType) {
                    case 0:
                        setChangeColor(holder, position, BaseUtilsRunningStatus.getInstance().getShowMode() == 0);
                        stockText = this.items.get(position).getStockZDF();
                        break;
                    case 1:
                        setChangeColor(holder, position, BaseUtilsRunningStatus.getInstance().getShowMode() == 0);
                        stockText = this.items.get(position).getStockZDF();
                        break;
                    case 2:
                        holder.secondAutofitTextView.setTextColor(Color.WHITE);
                        stockText = this.items.get(position).getStockHLS();
                        break;
                    case 3:
                        holder.secondAutofitTextView.setTextColor(Color.WHITE);
                        stockText = this.items.get(position).getStockCJE();
                        break;
                }
                // When an index is set, a recognised status character replaces the ranked value
                // with a status label. For example, an item with status 'S' shows its label
                // instead of its change rate.
                if (this.stock != null) {
                    String subStockText = getStatusText(this.items.get(position).mStockStatus);
                    if (subStockText != null) {
                        stockText = subStockText;
                    }
                }
                holder.secondAutofitTextView.setText(stockText);
            }
        }
        return contentView;
    }

    /**
     * Requires stock to be set. Change-rate ranks work for both markets and differ only in sort
     * order: type 0 sends "0" or "asc", and type 1 sends "1" or "desc". Turnover (2) exists only
     * for HS indexes and amount (3) only for HK indexes. Any other combination leaves the URL
     * null. The configuration flag picks between two hosts with identical query templates, and
     * each template fixes a page of 20.
     */
    private String buildUrl() {
        String strUrl = null;
        switch (this.rankType) {
            case 0:
                if (this.stock.isHSZS()) {
                    strUrl = String.format(PConfiguration.__env_use_release_server_urls ? "http://quotes.example/appstock/app/StockRank/hs?l=20&p=1&t=%s&e=%s&o=%s" : "http://203.0.113.10/quotes.example/appstock/app/StockRank/hs?l=20&p=1&t=%s&e=%s&o=%s", new Object[]{this.stock.mStockCode.toString(12), "chr", "0"});
                    break;
                } else if (this.stock.isHKZS()) {
                    strUrl = String.format(PConfiguration.__env_use_release_server_urls ? "http://quotes.example/appstock/app/StockRank/hk?board=%s&metric=change_rate&pageSize=20&reqPage=0&order=%s&var_name=a" : "http://203.0.113.10/quotes.example/appstock/app/StockRank/hk?board=%s&metric=change_rate&pageSize=20&reqPage=0&order=%s&var_name=a", new Object[]{this.stock.mStockCode.toString(12), "asc"});
                    break;
                }
                break;
            case 1:
                if (this.stock.isHSZS()) {
                    strUrl = String.format(PConfiguration.__env_use_release_server_urls ? "http://quotes.example/appstock/app/StockRank/hs?l=20&p=1&t=%s&e=%s&o=%s" : "http://203.0.113.10/quotes.example/appstock/app/StockRank/hs?l=20&p=1&t=%s&e=%s&o=%s", new Object[]{this.stock.mStockCode.toString(12), "chr", "1"});
                    break;
                } else if (this.stock.isHKZS()) {
                    strUrl = String.format(PConfiguration.__env_use_release_server_urls ? "http://quotes.example/appstock/app/StockRank/hk?board=%s&metric=change_rate&pageSize=20&reqPage=0&order=%s&var_name=a" : "http://203.0.113.10/quotes.example/appstock/app/StockRank/hk?board=%s&metric=change_rate&pageSize=20&reqPage=0&order=%s&var_name=a", new Object[]{this.stock.mStockCode.toString(12), "desc"});
                    break;
                }
                break;
            case 2:
                if (this.stock.isHSZS()) {
                    strUrl = String.format(PConfiguration.__env_use_release_server_urls ? "http://quotes.example/appstock/app/StockRank/hs?l=20&p=1&t=%s&e=%s&o=%s" : "http://203.0.113.10/quotes.example/appstock/app/StockRank/hs?l=20&p=1&t=%s&e=%s&o=%s", new Object[]{this.stock.mStockCode.toString(12), "trunr", "0"});
                    break;
                }
                break;
            case 3:
                if (this.stock.isHKZS()) {
                    strUrl = String.format(PConfiguration.__env_use_release_server_urls ? "http://quotes.example/appstock/app/StockRank/hk?board=%s&metric=amount&pageSize=20&reqPage=0&order=%s&var_name=a" : "http://203.0.113.10/quotes.example/appstock/app/StockRank/hk?board=%s&metric=amount&pageSize=20&reqPage=0&order=%s&var_name=a", new Object[]{this.stock.mStockCode.toString(12), "asc"});
                    break;
                }
                break;
        }
        return strUrl;
    }

    /**
     * Cancels any request still running first, so a late callback from an older request cannot
     * overwrite newer rows. Each call then creates a new request object with its own worker
     * thread. Exceptions are only printed, and the status is set to requesting either way.
     */
    public void requestData() {
        cancelRequest();
        try {
            AsyncRequestStruct asyncReqStruct = new AsyncRequestStruct();
            asyncReqStruct.url = buildUrl();
            this.request = new StockZDBResultRequest(this);
            this.request.startHttpThread("stockZDBResultRequest");
            this.request.doRequest(asyncReqStruct);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.resultStatus = 0;
    }

    /**
     * Can be called repeatedly; after the first call request is null, so later calls do nothing.
     */
    public void cancelRequest() {
        if (this.request != null) {
            this.request.cancelRequest();
            this.request.stop_working_thread();
            this.request = null;
        }
    }

    @Override
    public void onRequestComplete(AsyncRequestStruct asyncReqSTruct) {
        // A non-null response counts as loaded even if its result is not a list. In that case
        // items is null and getCount returns 0, so an empty ranking is shown rather than an error.
        if (asyncReqSTruct != null) {
            this.resultStatus = 1;
            if (asyncReqSTruct.reqResultObj instanceof ArrayList) {
                this.items = (ArrayList) asyncReqSTruct.reqResultObj;
            } else {
                this.items = null;
            }
            // The view listener is notified before requestNotify, so the adapter already reports
            // its new rows when the request listener runs.
            if (this.adapterNotify != null) {
                this.adapterNotify.notifyDataChanged();
            }
            if (this.requestNotify != null) {
                this.requestNotify.onRequestCode(this.requestTag);
            }
        }
        // Runs on every completion, including a null struct, so the worker thread of a finished
        // request is always stopped and the reference dropped.
        cancelRequest();
    }

    @Override
    public void onReqeustFailed(AsyncRequestStruct asyncReqSTruct) {
        // The request is torn down before the status changes to failed; requestNotify then gets
        // the tag together with the connection and request codes from the failed struct.
        cancelRequest();
        this.resultStatus = 2;
        if (this.adapterNotify != null) {
            this.adapterNotify.notifyDataChanged();
        }
        if (this.requestNotify != null) {
            this.requestNotify.onRequestResult(this.requestTag, asyncReqSTruct.connectionCode, asyncReqSTruct.requestCode);
        }
    }

    /**
     * The rows are copied into a new list of the base stock type, so the query does not hold the
     * adapter's own list. Nothing is queried when there are no rows or the index is negative. The
     * manager reports back through result_SearchStocksType, because this adapter is passed as the
     * delegate.
     */
    public void queryStockType2(int mIndex) {
        ArrayList<BaseStockData> stockItems = new ArrayList<>();
        if (this.items != null && this.items.size() > 0) {
            stockItems.addAll(this.items);
        }
        if (stockItems != null && stockItems.size() > 0 && mIndex >= 0) {
            SmartDBDataManager.shared().queryStockType(stockItems, mIndex, this);
        }
    }

    /**
     * Like cancelRequest, this also stops the request's worker thread. requestNotify is kept.
     */
    public void release() {
        this.context = null;
        this.adapterNotify = null;
        this.inflater = null;
        this.stock = null;
        if (this.request != null) {
            this.request.cancelRequest();
            this.request.stop_working_thread();
            this.request = null;
        }
        // The list is cleared in place before being dropped, which also empties it for anyone else
        // holding the same list from the response.
        if (this.items != null) {
            this.items.clear();
            this.items = null;
        }
    }

    @Override
    public void result_SearchStocksType(ArrayList<BaseStockData> stockData, int index) {
        Bundle mData = new Bundle();
        mData.putSerializable("simpledatalist", stockData);
        mData.putInt("current", index);
        CBossReporter.reportTickProperty("stock_detail_from_index", "stockID", stockData.get(index).mStockCode.toString(12));
        TPActivityHelper.showActivity((Activity) this.context, StockDetailsActivity.class, mData, 102, 110);
    }

    /**
     * The color flag is true in show mode 0, where status 1 gets the custom color value and a
     * negative status gets green. In any other mode the two are swapped, and status 0 stays white
     * in both modes.
     */
    private void setChangeColor(StockHolder holder, int pos, boolean color) {
        if (color) {
            if (this.items.get(pos).getStockZDFItemNumStatus() == 1) {
                holder.secondAutofitTextView.setTextColor(-49919);
            } else if (this.items.get(pos).getStockZDFItemNumStatus() == 0) {
                holder.secondAutofitTextView.setTextColor(Color.WHITE);
            } else {
                holder.secondAutofitTextView.setTextColor(Color.GREEN);
            }
        } else if (this.items.get(pos).getStockZDFItemNumStatus() == 1) {
            holder.secondAutofitTextView.setTextColor(Color.GREEN);
        } else if (this.items.get(pos).getStockZDFItemNumStatus() == 0) {
            holder.secondAutofitTextView.setTextColor(Color.WHITE);
        } else {
            holder.secondAutofitTextView.setTextColor(-49919);
        }
    }

    /**
     * Returns null for any other character, so getView keeps the ranked value.
     */
    private String getStatusText(char statusChar) {
        String statusStr = null;
        if (statusChar == 'U') {
            statusStr = "未上市";
        } else if (statusChar == 'S') {
            statusStr = "停牌";
        } else if (statusChar == 'D') {
            statusStr = "退市";
        }
        return statusStr;
    }
}
