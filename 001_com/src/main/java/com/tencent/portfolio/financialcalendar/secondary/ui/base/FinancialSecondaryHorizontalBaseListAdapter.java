/*
 * List adapter with two row types: data rows built by the subclass's createItemView, and one
 * trailing load-more row. That row appears only when hasMore is set, a loadMoreListener exists and
 * there is at least one item. Binding the row calls onLoadMore, so scrolling to the end asks for
 * the next page. OnScrollChangedListenerImp lets a row's horizontal scroller follow another one,
 * such as the header.
 */
package com.tencent.portfolio.financialcalendar.secondary.ui.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.portfolio.market.ui.ObserverLinkageHScrollView;

import java.util.List;

/**
 * 横向滚动列表适配器基类
 * 每行的横向滚动区跟随表头滚动；数据行由子类的 createItemView 创建，还有更多数据时末尾多一行"加载更多"。
 */
public abstract class FinancialSecondaryHorizontalBaseListAdapter extends FinancialSecondaryBaseListAdapter<Object> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_LOAD_MORE = 1;

    public FinancialSecondaryHorizontalBaseListAdapter(Context context, List items) {
        super(context, items);
    }

    /**
     * 表头横向滚动时，把行内的横向滚动区滚到同一位置
     */
    protected class OnScrollChangedListenerImp implements ObserverLinkageHScrollView.OnScrollChangedListener {
        private ObserverLinkageHScrollView scrollView;

        public OnScrollChangedListenerImp(ObserverLinkageHScrollView scrollView) {
            this.scrollView = scrollView;
        }

        @Override
        public void onScrolled(int l, int t, int oldl, int oldt) {
            // Scrolls the row to the header's new offset with an animation rather than a jump.
            scrollView.smoothScrollTo(l, t);
        }
    }

    private int getDataCount() {
        return items == null ? 0 : items.size();
    }

    private boolean showLoadMore() {
        // An empty list never shows the extra row, so onLoadMore is never triggered from here for
        // a first page.
        return hasMore && loadMoreListener != null && getDataCount() > 0;
    }

    @Override
    public int getCount() {
        // Example: 20 items with more to load give a count of 21, where positions 0 to 19 are data
        // rows and position 20 is the load-more row.
        return showLoadMore() ? getDataCount() + 1 : getDataCount();
    }

    @Override
    public Object getItem(int position) {
        // Covers the load-more position, which equals the data count and has no item behind it.
        if (position < 0 || position >= getDataCount()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, so the list recycles a view only into
        // a row of the same type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < getDataCount() ? TYPE_ITEM : TYPE_LOAD_MORE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_LOAD_MORE) {
            // A recycled view at this position is already a load-more view, because view types
            // keep data rows out of this slot.
            View loadMoreView = convertView != null ? convertView : createLoadMoreView(position, null, parent);
            // 显示到末尾一行时加载下一页
            loadMoreListener.onLoadMore();
            return loadMoreView;
        }
        return createItemView(position, convertView, parent);
    }
}
