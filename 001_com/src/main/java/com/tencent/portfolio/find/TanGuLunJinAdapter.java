/*
 * Feeds a list view with hot-discussion stock rows: setItems stores the list, getCount and getItem
 * read it, and getView inflates or recycles a row, picks a trend icon, shows the item's summary,
 * then asks SmartDBDataManager for the stock's base data. The stock name and the row's click
 * action arrive later, in that query's callback, which writes into the same ViewHolder that
 * getView filled. The ViewHolder's boundItem is the state that getView and these callbacks share,
 * and it lets a late answer for a recycled row be dropped.
 */
package com.tencent.portfolio.find;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.find.data.HotDiscussStockItemBase;
import com.tencent.portfolio.find.data.HotDiscussStockItemTypeAll;
import com.tencent.portfolio.social.ui.StockRssListActivity;

import java.util.List;

/**
 * 探股论金-热帖Adapter
 */
public class TanGuLunJinAdapter extends BaseAdapter {

  /**
   * The row click also uses this as the Activity to start from, so it must be an Activity instance
   * or the cast in the click handler fails.
   */
  Context context;
  static class ViewHolder {

    final TanGuLunJinAdapter adapter;
    View container;
    TextView title;
    ImageView icon;
    TextView subtitle;
    HotDiscussStockItemBase boundItem;

    ViewHolder(TanGuLunJinAdapter adapter) {
      this.adapter = adapter;
    }
  }

  public TanGuLunJinAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(this.context);
  }

  private List<HotDiscussStockItemBase> items;

  /**
   * Keeps the caller's list reference as is; nothing here asks the list view to redraw.
   */
  public void setItems(List<HotDiscussStockItemBase> items) {
    this.items = items;
  }

  @Override
  public int getCount() {
    return items == null || items.size() == 0 ? 0 : items.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns null for a null or empty list; otherwise position must lie within the list's range.
    return items == null || items.size() == 0 ? null : items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  private LayoutInflater inflater;

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final ViewHolder holder;
    // Only freshly inflated rows look up their child views; recycled rows get the same holder back
    // from the view tag.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.findtabcontentlayout_hotdiscussstock_item, parent, false);
      holder = new ViewHolder(this);
      holder.container = convertView.findViewById(R.id.rootcontainer);
      holder.title = (TextView) convertView.findViewById(R.id.title);
      holder.icon = (ImageView) convertView.findViewById(R.id.icon);
      holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    final HotDiscussStockItemBase itemBase = (HotDiscussStockItemBase) getItem(position);

    if (itemBase != null) {
      // Type code 0 is cast to HotDiscussStockItemTypeAll, so any item reporting 0 must be that
      // subclass. Its trend "up" picks the plus icon and any other trend the minus icon, while
      // every other type code gets the equal icon.
      if (itemBase.getTypeCode() == 0) {
        if ("up".equals(((HotDiscussStockItemTypeAll) itemBase).trend)) {
          holder.icon.setImageResource(R.drawable.find_tanguyijin_plus);
        } else {
          holder.icon.setImageResource(R.drawable.find_tanguyijin_minus);
        }
      } else {
        holder.icon.setImageResource(R.drawable.find_tanguyijin_equal);
      }
      holder.subtitle.setText(itemBase.getSummary());

      // The stock id fills both of the first two constructor arguments of the query key.
      final BaseStockData data = new BaseStockData(itemBase.stockId, itemBase.stockId, "");
      // The callback can arrive after this row has been recycled for another position, so it is
      // ignored unless the row is still bound to this item.
      holder.boundItem = itemBase;
      SmartDBDataManager.shared().queryBaseStockData(data, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {

        @Override
        public void result_queryBaseStockData(int queryId, final BaseStockData gData) {
          if (holder.boundItem != itemBase) {
            return;
          }
          // The click listener is only set when the query succeeds; on failure any listener left
          // from an earlier bind is cleared.
          if (queryId == 0) {
            holder.title.setText(gData.mStockName);
            holder.container.setOnClickListener(new View.OnClickListener() {

              @Override
              public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_prama_bsd", gData);
                TPActivityHelper.showActivity((Activity) context, StockRssListActivity.class, bundle, 102, 110);
                CBossReporter.reportTickInfo("faxian_tglj_comment");
              }
            });
          } else {
            holder.title.setText(itemBase.stockId);
            holder.container.setOnClickListener(null);
          }
        }

      });
    }
    return convertView;
  }
}
