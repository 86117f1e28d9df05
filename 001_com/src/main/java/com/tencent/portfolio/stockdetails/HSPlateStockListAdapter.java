/*
 * Backs a list of a plate's member stocks. loadStockData builds a section query from the plate's
 * code and asks CMarketCallCenter for it, with this object as the callback. onComplete stores the
 * returned rows, sets loadState to 1 and notifies both listeners, while onFailed sets loadState to
 * 2 only if no rows have arrived yet. getView binds each row's market icon, name, code, last price
 * and change or status text. queryStockType2 hands a copy of the rows to SmartDBDataManager, whose
 * answer arrives in result_SearchStocksType and opens the stock detail screen.
 */
package com.tencent.portfolio.stockdetails;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.CNewStockData.CHangqingSection;
import com.tencent.portfolio.market.data.CNewStockData.CHangqingStockData;
import com.tencent.portfolio.market.data.CNewStockData.CSectionPackage;
import com.tencent.portfolio.market.request.CMarketCallCenter;
import com.tencent.portfolio.market.request.CMarketCallCenter.CMarketCallSectionCallback;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.zdb.StockHolder;
import com.tencent.portfolio.stockdetails.zdb.StockZDBResultRequest;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

/**
 * Holds the stock list of one plate, loads it through CMarketCallCenter and opens stock details
 * through SmartDBDataManager.
 */
public class HSPlateStockListAdapter implements ISmartDB.SmartDBStockTypeQueryDelegate, CMarketCallCenter.CMarketCallSectionCallback {
    private Context context = null;
    private IAdapterNotify adapterNotify = null;
    private LayoutInflater inflater = null;
    private IRequestNotify requestNotify;
    private BaseStockData stockData;
    private StockZDBResultRequest stockRequest;
    /**
     * Null until the first successful onComplete, so getCount returns 0 until then. The rows are
     * also BaseStockData, since queryStockType2 adds them to a BaseStockData list.
     */
    private ArrayList<CNewStockData.CHangqingStockData> stockList = null;
    /**
     * 0 once requestSection accepts a query, 1 after rows arrive, 2 after a failure while no rows
     * exist.
     */
    public int loadState = 0;
    /**
     * Passed back unchanged to IRequestNotify so the caller can tell which list answered.
     */
    private int listType = 0;
    /**
     * The last query requestSection accepted; cancelSectionRequest cancels by this value.
     */
    private String sectionQuery;

    public HSPlateStockListAdapter(Context context, IAdapterNotify notify, IRequestNotify requestNotify, int iType) {
        this.context = context;
        this.adapterNotify = notify;
        this.requestNotify = requestNotify;
        this.listType = iType;
        this.inflater = LayoutInflater.from(context);
    }

    public int getLoadState() {
        return this.loadState;
    }

    public int getCount() {
        if (this.stockList != null) {
            return this.stockList.size();
        }
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        StockHolder holder = null;
        View view = null;
        // A recycled view is reused with its tagged holder only if its id is stockL; otherwise a
        // fresh row is inflated.
        if (convertView != null && convertView.getId() == R.id.stockL) {
            holder = (StockHolder) convertView.getTag();
            view = convertView;
        }
        if (view == null) {
            holder = new StockHolder();
            view = this.inflater.inflate(R.layout.cp_item_eyepick_stock, null);
            holder.iconView = (ImageView) view.findViewById(R.id.img_market);
            holder.firstTextView = (TextView) view.findViewById(R.id.tx_name);
            holder.secondTextView = (TextView) view.findViewById(R.id.tx_code);
            holder.firstAutofitTextView = (AutofitTextView) view.findViewById(R.id.tx_shizhi);
            holder.secondAutofitTextView = (AutofitTextView) view.findViewById(R.id.tx_zhangdie);
            view.setTag(holder);
        }
        // With 5 rows, positions 0 to 4 are bound; any other position returns the row without new
        // data.
        if (position >= 0 && position <= this.stockList.size() - 1) {
            CNewStockData.CHangqingStockData hangqingData = this.stockList.get(position);
            if (hangqingData != null) {
                if (holder.iconView != null) {
                    Drawable drawable = null;
                    // Stays 0 when the row has no code, so neither the hk nor the us icon is
                    // chosen.
                    int nType = 0;
                    if (hangqingData.mStockCode != null) {
                        nType = hangqingData.mStockCode.getMarketType();
                    }
                    if (nType == 2) {
                        drawable = SkinResourcesUtils.getDrawable(R.drawable.portfolio_market_hk_icon);
                    } else if (nType == 3) {
                        drawable = SkinResourcesUtils.getDrawable(R.drawable.portfolio_market_us_icon);
                    }
                    // A row without a code keeps the icon chosen above.
                    if (hangqingData.mStockCode != null && hangqingData.mStockCode.isSH()) {
                        drawable = SkinResourcesUtils.getDrawable(R.drawable.portfolio_market_sh_icon);
                    } else if (hangqingData.mStockCode != null && hangqingData.mStockCode.isSZ()) {
                        drawable = SkinResourcesUtils.getDrawable(R.drawable.portfolio_market_sz_icon);
                    }
                    holder.iconView.setImageDrawable(drawable);
                }
                if (holder.firstTextView != null) {
                    // Passes the 66dp width and a starting size of 16 to TextViewUtil for the
                    // stock name.
                    TextViewUtil.setAndShrinkTextSize(holder.firstTextView, this.context.getResources().getDimensionPixelOffset(R.dimen.portfolio_66dp), hangqingData.mStockName, 16);
                }
                if (!(holder.secondTextView == null || hangqingData.mStockCode == null)) {
                    holder.secondTextView.setText(hangqingData.mStockCode.toString(12));
                }
                if (holder.firstAutofitTextView != null) {
                    holder.firstAutofitTextView.setText(hangqingData.lastPrice.toString());
                }
                if (holder.secondAutofitTextView != null) {
                    // A U, S or D status replaces the percentage. Otherwise a positive change gets
                    // an explicit plus, e.g. 1.5 becomes "+1.5%", while zero or negative values
                    // are shown as printed, followed by "%".
                    String strStatus = getMarketStatusText(hangqingData.mStockStatus);
                    if (strStatus == null) {
                        if (hangqingData.movePercent.doubleValue > 0.0d) {
                            strStatus = "+" + hangqingData.movePercent + "%";
                        } else {
                            strStatus = hangqingData.movePercent + "%";
                        }
                    }
                    holder.secondAutofitTextView.setText(strStatus);
                    // The colour follows the numeric change even when status text is shown.
                    TextViewUtil.updateColorByValue(holder.secondAutofitTextView, hangqingData.movePercent.doubleValue);
                }
            }
        }
        return view;
    }

    /**
     * With bIsHuShenPlateData true, the query is "hs_data/0#" followed by the plate code's
     * toString(12); false uses "/1#" instead. A null argument does nothing. If requestSection
     * refuses the query, sectionQuery and loadState keep their old values.
     */
    public void loadStockData(BaseStockData baseStockData, boolean bIsHuShenPlateData) {
        if (baseStockData != null) {
            this.stockData = baseStockData;
            // Runs before sectionQuery is replaced, so it cancels the previous plate's request.
            cancelSectionRequest();
            if (this.stockData != null) {
                String strSection = "hs_data";
                String strHSPlateType = bIsHuShenPlateData ? strSection + "/0#" : strSection + "/1#";
                String localName = this.stockData.mStockName;
                String strQuery = strHSPlateType + this.stockData.mStockCode.toString(12);
                // Request type 0 matches the 0 that cancelSectionRequest passes to cancelSection.
                if (CMarketCallCenter.getInstance().requestSection(0, strQuery, localName, null, this)) {
                    this.sectionQuery = strQuery;
                    this.loadState = 0;
                }
            }
        }
    }

    public void cancelSectionRequest() {
        // Skipped before the first loadStockData and after release, since both leave stockData
        // null.
        if (this.stockData != null) {
            // Requests are cancelled by the section query passed to requestSection.
            CMarketCallCenter.getInstance().cancelSection(0, this.sectionQuery);
        }
    }

    @Override
    public void onComplete(String sectionName, CNewStockData.CSectionPackage sec, boolean bLoaded) {
        if (sec != null && sec.sectionObject != null) {
            this.loadState = 1;
            this.stockList = ((CNewStockData.CHangqingSection) sec.sectionObject).hangqings;
            if (this.adapterNotify != null) {
                this.adapterNotify.notifyDataChanged();
            }
            if (this.requestNotify != null) {
                this.requestNotify.onRequestCode(this.listType);
            }
        }
    }

    @Override
    public void onFailed(String sectionName, int nErrorno, int reason, boolean bIsTimerRequest) {
        // Once any rows have loaded, later failures are ignored: the old rows stay and loadState
        // stays 1.
        if (this.stockList == null) {
            this.loadState = 2;
            if (this.adapterNotify != null) {
                this.adapterNotify.notifyDataChanged();
            }
            if (this.requestNotify != null) {
                this.requestNotify.onRequestResult(this.listType, nErrorno, reason);
            }
        }
    }

    /**
     * Copies the rows into a new list for SmartDBDataManager. An empty list or a negative index
     * sends no query, so no detail screen opens.
     */
    public void queryStockType2(int iclickIndex) {
        ArrayList<BaseStockData> arrayList = new ArrayList<>();
        if (this.stockList != null && this.stockList.size() > 0) {
            arrayList.addAll(this.stockList);
        }
        if (arrayList != null && arrayList.size() > 0 && iclickIndex >= 0) {
            SmartDBDataManager.shared().queryStockType(arrayList, iclickIndex, this);
        }
    }

    /**
     * Clears stockList in place, so any holder of the same list reference, such as the section
     * package, also sees it empty.
     */
    public void release() {
        this.context = null;
        this.adapterNotify = null;
        this.inflater = null;
        this.stockData = null;
        if (this.stockRequest != null) {
            this.stockRequest.cancelRequest();
            this.stockRequest = null;
        }
        if (this.stockList != null) {
            this.stockList.clear();
            this.stockList = null;
        }
    }

    @Override
    public void result_SearchStocksType(ArrayList<BaseStockData> arrayList, int currentItem) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("simpledatalist", arrayList);
        bundle.putInt("current", currentItem);
        CBossReporter.reportTickProperty("stock_detail_from_index", "stockID", arrayList.get(currentItem).mStockCode.toString(12));
        TPActivityHelper.showActivity((Activity) this.context, StockDetailsActivity.class, bundle, 102, 110);
    }

    /**
     * Maps U (not yet listed), S (suspended) and D (delisted) to display text. Any other status
     * gives null, so getView shows the percentage instead.
     */
    private String getMarketStatusText(char cStatus) {
        String strStatus = null;
        if (cStatus == 'U') {
            strStatus = "未上市";
        } else if (cStatus == 'S') {
            strStatus = "停牌";
        } else if (cStatus == 'D') {
            strStatus = "退市";
        }
        return strStatus;
    }
}
