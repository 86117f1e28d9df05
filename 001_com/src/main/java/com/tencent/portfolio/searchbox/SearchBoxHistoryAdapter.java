/*
 * Feeds a pinned-section list with one saved stock history. List position 0 is a pinned header
 * with a clear control, and positions 1 to n show the n stored stocks. setItems and setGroupItems
 * copy the caller's lists into the adapter's own, so later changes to the caller's lists show only
 * after they are set again. Row taps and releases on the clear control go out through the
 * SearchBoxViewEventListener. Row views also receive the ViewOperationCallBack passed to the
 * constructor.
 */
package com.tencent.portfolio.searchbox;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.hb.views.PinnedSectionListView;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.common.data.BaseStockData;

import java.util.ArrayList;

/**
 * @description <p>聚合搜索条中历史情况的adapter类</p>
 */
public class SearchBoxHistoryAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * Indexed by data index, which is one less than the list position because the header takes
     * position 0.
     */
    private ArrayList<BaseStockData> historyItems = new ArrayList<>();
    // the watchlist's stocks, against which isSelfStockItem checks a row
    private ArrayList<PortfolioGroupItem> groupItems = new ArrayList<>();
    public Context context;
    public SearchBoxViewEventListener eventListener;
    private SearchStockItemView.ViewOperationCallBack callBack;
    private int itemWidth = 0;
    //1为搜索历史；6为龙虎榜股票查询历史
    private int listType = 1;

    public SearchBoxHistoryAdapter(Context context, SearchBoxViewEventListener listener, SearchStockItemView.ViewOperationCallBack callBack, int listType) {
        super();
        this.context = context;
        Resources res = PConfiguration.sApplicationContext.getResources();
        itemWidth = (int) (JarEnv.sScreenWidth
                - res.getDimensionPixelOffset(R.dimen.portfolioItemInfoIconColWidth) - res
                .getDimensionPixelOffset(R.dimen.searchbox_marginLeft) - res
                .getDimensionPixelOffset(R.dimen.searchbox_add_width) - res
                .getDimensionPixelOffset(R.dimen.searchbox_add_marginRight));
        this.eventListener = listener;
        this.callBack = callBack;
        this.listType = listType;
    }

    /**
     * A null argument just empties the list; always returns true. It does not notify the list
     * itself, so the caller has to call notifyDataSetChanged for the change to show.
     */
    public boolean setItems(ArrayList<BaseStockData> objects) {
        historyItems.clear();
        if (objects != null)
            historyItems.addAll(objects);
        return true;
    }

    public void setGroupItems(ArrayList<PortfolioGroupItem> items) {
        groupItems.clear();
        if (items != null)
            groupItems.addAll(items);
    }

    /**
     * Whether the row at this list position (the header shifts rows by one, as in createItemView)
     * holds a stock of the watchlist given to setGroupItems.
     */
    public boolean isSelfStockItem(int position) {
        // Maps the list position to a data index: position 3 becomes index 2, while 0 is left as
        // 0.
        position = position > 0 ? position - 1 : position;
        if (position < 0 || position >= historyItems.size() || historyItems.get(position) == null
                || historyItems.get(position).mStockCode == null) {
            return false;
        }
        // A row counts as a watchlist stock when its stock code string equals the code of any
        // non-null item's stock.
        for (PortfolioGroupItem item : groupItems) {
            if (item != null && item.mStock != null && historyItems.get(position).mStockCode.equals(item.mStock.mStockCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 撮制片段的headerview
     */
    protected View createHeaderView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Reuses convertView only if it is tagged with the header layout id; anything else leads
        // to a fresh inflate.
        View retView = (convertView != null && convertView.getTag() instanceof Integer
                && (Integer) convertView.getTag() == R.layout.searchbox_search_result) ?
                convertView : null;
        if (retView == null && layoutInflater != null) {
            retView = layoutInflater.inflate(R.layout.searchbox_search_result, parent, false);
            retView.setTag(R.layout.searchbox_search_result);
            TextView headerText = (TextView) retView.findViewById(R.id.history_result_text);
            // Only a winner-list adapter replaces the header text; other types keep the layout's
            // text. This runs only on inflation, and a reused header keeps what was set then.
            if(listType == 6){
                headerText.setText("龙虎榜股票查询记录");
            }
            View clearBtn = retView.findViewById(R.id.history_clearBtn);
            clearBtn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    // Only a release clears. The touch is kept so that the release also reaches
                    // the pinned copy of this header, which is not attached and gets no click.
                    if (arg1.getActionMasked() == MotionEvent.ACTION_UP && eventListener != null) {
                        eventListener.onListViewFooterClicked();
                        CBossReporter.reportEventName("base.search.history.delete.click");
                    }
                    return true;
                }

            });
        }
        return retView;
    }

    /**
     * 撮片段的itemVIew
     */
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        // Shifts past the header: position 1 shows historyItems[0].
        position = position > 0 ? position - 1 : position;
        SearchStockItemView descItemContainer = null;
        View retView = convertView;
        // Reuses only a view tagged "SearchStockItemView"; any other recycled view is discarded
        // and a new item view is built.
        if (retView == null || retView.getTag() == null || !"SearchStockItemView".equals(retView.getTag())) {
            descItemContainer = null;
        } else {
            descItemContainer = (SearchStockItemView) convertView;
        }

        if (descItemContainer == null) {
            descItemContainer = new SearchStockItemView(context);
            descItemContainer.setCallBack(callBack);
            descItemContainer.setTag("SearchStockItemView");
            QLog.dd("morgan", "创建SearchStockItemView");
        }
        // getItem takes the already shifted data index; an out-of-range index yields null, which
        // is still passed to bindData.
        final BaseStockData stockData = (BaseStockData) getItem(position);

        descItemContainer.bindData(stockData, listType,null);
        // A new listener is set on every bind and captures this row's stock, so a recycled view
        // reports the stock it now shows, not the one it first showed.
        descItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (eventListener != null) {
                    eventListener.onListItemClicked(stockData);
                }
            }
        });

        return descItemContainer;
    }

    @Override
    public int getCount() {
        // An empty history gives zero rows, so no header is shown alone; otherwise the count is n
        // stocks plus one header.
        if (historyItems == null || historyItems.size() <= 0)
            return 0;
        return historyItems.size() + 1;
    }

    @Override
    public Object getItem(int index) {
        // Expects a data index, not a list position; anything out of range returns null.
        if (index < 0 || historyItems == null || index >= historyItems.size())
            return null;
        return historyItems.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            return createHeaderView(position, convertView, parent);
        }
        return createItemView(position, convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (type 0) and every other position is a stock row (type 1),
        // matching getView's branch.
        if (position == 0)
            return 0;
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, 0 and 1, keep headers and rows in separate recycle pools, so getView is not
        // handed the wrong kind of view.
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int position) {
        // Only the header is pinned by PinnedSectionListView.
        if (position == 0) {
            return true;
        }
        return false;
    }
}
