/*
 * Binds up to three commodity quotes into one row of item views and routes their taps. bindData
 * picks entries by list size, passes each to QHItemView.bind along with whether a detail page
 * exists, and attaches a click listener to each slot. bindData stores the world group that
 * isDetailAvailable reads, both at bind time and at tap time. A tap either looks the stock up in
 * SmartDB and routes to the detail scheme, or shows a toast through the callback given to
 * setClickItemCallback.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CommodityData;
import com.tencent.portfolio.market.data.WorldCommodityData;
import com.tencent.portfolio.market.util.QHUtils;

import java.util.ArrayList;

/**
 * 行情——期货商品子节点，每行最多展示三个商品
 */
public class QHChildItemView extends LinearLayout {
    private Context context;
    private QHItemView firstItemView;
    private QHItemView secondItemView;
    private QHItemView thirdItemView;
    private View divider;

    /**
     * Set by bindData before any item is bound, so the availability checks during binding and on
     * later taps use the group from the most recent bindData call.
     */
    private WorldCommodityData worldData;
	/**
	 * Optional; when it is unset, a tap on an item without a detail page has no visible effect.
	 */
	private ExpandableListViewAdapterQH.ShowHoldToast clickCallback;

    public QHChildItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public QHChildItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public QHChildItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated with attachToRoot true, so the three item views and the divider become children
        // of this row and the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.market_qh_list_child_item, this, true);

        firstItemView = (QHItemView) findViewById(R.id.market_qh_1);
        secondItemView = (QHItemView) findViewById(R.id.market_qh_2);
        thirdItemView = (QHItemView) findViewById(R.id.market_qh_3);
        divider = findViewById(R.id.market_qh_devider_2);
    }

	public void setClickItemCallback(ExpandableListViewAdapterQH.ShowHoldToast callBack){
		this.clickCallback = callBack;
	}

	 public void bindData(WorldCommodityData world, final ArrayList<CommodityData> indexList) {
        // A null or empty list returns before anything changes, so the row keeps what it showed
        // after the previous bind.
        if(indexList == null || indexList.size() == 0) {
            return;
        }

        this.worldData = world;

        CommodityData first = null;
        CommodityData second = null;
        CommodityData third = null;

        // Each size fills slots from the left and leaves the rest null, and bind(null) hides a
        // slot's content while keeping its space. For example, two entries fill first and second,
        // show the divider and hide the third slot. More than three entries match no branch, so
        // all three slots are bound as empty and the divider keeps its last visibility.
        if(indexList.size() == 1) {
            first = indexList.get(0);

            divider.setVisibility(GONE);
        } else if(indexList.size() == 2) {
            first = indexList.get(0);
            second = indexList.get(1);

            divider.setVisibility(VISIBLE);
        } else if(indexList.size() == 3) {
            first = indexList.get(0);
            second = indexList.get(1);
            third = indexList.get(2);

            divider.setVisibility(VISIBLE);
        }

        // Listeners are reattached on every bind because each one captures this call's commodity;
        // an empty slot still gets a listener, which only logs when tapped.
        firstItemView.bind(first, isDetailAvailable(first));
        bindClickListener(firstItemView, first);
        
        secondItemView.bind(second, isDetailAvailable(second));
        bindClickListener(secondItemView, second);
        
        thirdItemView.bind(third, isDetailAvailable(third));
        bindClickListener(thirdItemView, third);

        refresh();
    }

    public void refresh() {
        
    }

    private void bindClickListener(QHItemView view, final CommodityData commodity) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(commodity != null) {
                    // Availability is checked again at tap time against the current worldData, not
                    // the value used when the slot was bound.
                    if(isDetailAvailable(commodity)) {
                        openStockDetail(commodity);
						// The report is skipped for an empty code, but the detail page has already
						// been requested.
						if(!TextUtils.isEmpty(commodity.qtcode)){
							CBossReporter.reportSingleProperty("hq.hangqing_shangpin_tabye.jump_to_stockdetail", "stockid", commodity.qtcode);
						}
                    } else {
                        if(clickCallback != null){
                            clickCallback.showToast("暂无详情，敬请期待");
                        }
                    }
                } else {
                    QLog.dd("marketdev", "item indexData null");
                }
            }
        });
    }

    /**
     * The lookup is asynchronous, and navigation happens only in the callback and only for return
     * code 0. It passes a one-item list with index 0 as the selected entry.
     */
    private void openStockDetail(CommodityData commodity) {
        final BaseStockData stockData = new BaseStockData();
        stockData.mStockCode = new StockCode(commodity.qtcode);
        stockData.mStockName = commodity.name;
        SmartDBDataManager.shared().queryBaseStockData(stockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
            @Override
            public void result_queryBaseStockData(int retcode, BaseStockData bsd) {
                if(retcode == 0) {
                    Bundle bundle = new Bundle();
                    ArrayList<BaseStockData> dataList = new ArrayList<BaseStockData>();
                    dataList.add(bsd);
                    bundle.putSerializable("simpledatalist", dataList);
                    bundle.putInt("current", 0);
                    
                    RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://StockDetail?", bundle);
                }
            }
        });

    }

    /**
     * Null is never available. When worldData is a financial futures group, every commodity in it
     * counts as having a detail page; otherwise the commodity itself decides.
     */
    public boolean isDetailAvailable(CommodityData c) {
        if(c == null) {
            return false;
        }

        if(QHUtils.isFinancialFutures(worldData)) {
            return true;
        }

        return QHUtils.isFuturesCommodity(c);
    }

}
