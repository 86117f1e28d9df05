/*
 * Turns one section of the shared CMarketData map, chosen by key, into list rows, and leaves each
 * row's view to a SecondaryListItem. A section holds either quote rows or collection items. The
 * adapter keeps the list the section type points to and leaves the other null, and when both are
 * set, collection items win in getCount and getView. reloadSection reads the map again and
 * notifies the list so rows are rebuilt from current data.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.secondary.SecondaryListItem;

import java.util.ArrayList;

public class CSecondaryMarketAdapter extends BaseAdapter {

    private ArrayList<CNewStockData.CHangqingStockData> hangqingStocks;
    private ArrayList<CNewStockData.CCollectionItemData> collectionItems;

    private LayoutInflater inflater;
    private String sectionKey;
    private SecondaryListItem listItem;

    public CSecondaryMarketAdapter(Context context, String key, SecondaryListItem item) {
        inflater = LayoutInflater.from(context);
        sectionKey = key;
        listItem = item;

        // Only the list and collection types are handled here; any other type or a missing key
        // leaves both lists null and the adapter empty until reloadSection runs.
        CNewStockData.CSectionPackage sp = CMarketData.shared().mHashDataMap.get(sectionKey);
        if (sp != null) {
            switch (sp.sectionType) {
                case EListSection:
                    hangqingStocks = ((CNewStockData.CHangqingSection) sp.sectionObject).hangqings;
                    break;
                case ECollectionSection:
                    collectionItems = ((CNewStockData.CCollectionSection) sp.sectionObject).items;
                    break;
            }
        }
    }

    /**
     * Looks the section up by the key passed in, not the one stored at construction, and nulls the
     * unused list so getCount never counts stale rows. HGT_CCBD sections are read as quote-row
     * sections.
     */
    public void reloadSection(String sectionKey) {
        CNewStockData.CSectionPackage sp= CMarketData.shared().mHashDataMap.get(sectionKey);
        if (sp != null) {
            switch (sp.sectionType) {
                case EListSection:
                    hangqingStocks = ((CNewStockData.CHangqingSection)sp.sectionObject).hangqings;
                    collectionItems = null;
                    break;
                case ECollectionSection:
                    collectionItems = ((CNewStockData.CCollectionSection)sp.sectionObject).items;
                    hangqingStocks = null;
                    break;
                case HGT_CCBD:
                    hangqingStocks = ((CNewStockData.CHangqingSection)sp.sectionObject).hangqings;
                    collectionItems = null;
                    break;
                default:
                    collectionItems = null;
                    hangqingStocks = null;
                    break;
            }
        } else {
            collectionItems = null;
            hangqingStocks = null;
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int nCount = 0;
        if (collectionItems != null) {
            nCount = collectionItems.size();
        } else if (hangqingStocks != null) {
            nCount = hangqingStocks.size();
        }
        return nCount;
    }

    /**
     * Returns the position itself, not a data object.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Collection rows and plain quote rows return the item view directly. Only the
     * CHangqingAHStockData branch goes on to the null check below.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (collectionItems != null) {
            CNewStockData.CCollectionItemData data = collectionItems.get(position);
            return listItem.createItemView(inflater, convertView, data, null);
        } else if (hangqingStocks != null) {
            // Only the first row's type is checked; when it matches, every row is cast to
            // CHangqingAHStockData.
            if ((hangqingStocks.size() > 0) && (hangqingStocks.get(0) instanceof CNewStockData.CHangqingAHStockData)) {
                CNewStockData.CHangqingAHStockData data = (CNewStockData.CHangqingAHStockData) hangqingStocks.get(position);
                convertView = listItem.createItemView(inflater, convertView, null, data);
            } else {
                CNewStockData.CHangqingStockData data = hangqingStocks.get(position);
                return listItem.createItemView(inflater, convertView, null, data);
            }
        }

        // A null view from the CHangqingAHStockData branch ends in an exception carrying the
        // position and count.
        if (convertView == null) {
            throw new NullPointerException("CMarketListView ListViewAdapter getView() return null when: " + position + "/" + getCount());
        }

        return convertView;
    }
}
