/*
 * Binds sorted SortLetterBean rows to list views that show a market icon, the item name and an
 * on/off switch. setItems swaps in a new list and refreshes, and getView reuses recycled rows
 * through a ViewHolder and rebinds every field. A switch toggle writes the new state into the item
 * and reports it to the listener, along with the sourceKey given at construction.
 * findPositionByLetter maps an index letter to a row number.
 */
package com.tencent.portfolio.groups.stare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.SwitchButton;

import java.util.ArrayList;

public class SortLetterStareIndexDotManagerListAdapter extends BaseAdapter {

    private Context context;

    /**
     * This holds the caller's list itself. setItems may set it to null, which getCount reads as
     * empty.
     */
    private ArrayList<SortLetterBean> items = new ArrayList<SortLetterBean>();

    /**
     * This may be null, in which case a toggle neither updates onSwitch nor reports.
     */
    private StareIndexDotManagerListAdapter.StareIndexItemStateListener listener = null;

    /**
     * This is passed back unchanged with every toggle report.
     */
    private String sourceKey;

    @Override
    public int getCount() {
        if(items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getSortItem(i);
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    public SortLetterStareIndexDotManagerListAdapter(StareIndexDotManagerListAdapter.StareIndexItemStateListener listener, Context context, String sourceKey) {
        this.listener = listener;
        this.context = context;
        this.sourceKey = sourceKey;
    }

    public void setItems(ArrayList<SortLetterBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Returns null for a null list or an out-of-range position rather than throwing.
     */
    public SortLetterBean getSortItem(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SortLetterBean mSortBean = getSortItem(position);
        // A missing row, or one without its item, fails at once with the position and count in the
        // message.
        if (mSortBean == null || mSortBean.bean == null) {
            throw new NullPointerException("StareIndexDotManagerListAdapter getView() return null when: " + position +"/"+getCount());
        }
        final StareIndexDotDataBean.DataBean.Bean info = mSortBean.bean;
        ViewHolder viewHolder;
        // Only fresh rows are inflated; recycled ones already carry their ViewHolder as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.stareindex_dotmanager_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.marketIcon = (ImageView) convertView.findViewById(R.id.market_stocktype);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.news_hottopics_stockname);
            viewHolder.switchButton = (SwitchButton) convertView.findViewById(R.id.recommend_switch_button);
            convertView.setTag(viewHolder);
        }

        viewHolder = (ViewHolder) convertView.getTag();
        int marketId = StockCode.getMarketType(info.code);

        if (viewHolder != null) {
            viewHolder.marketIcon.setVisibility(View.VISIBLE);
            // Market types 2, 3 and 5 each have an icon, and type 1 is split by the code's sh or
            // sz prefix. Any other case hides the icon and clears its image, so a recycled row
            // never keeps the previous item's icon.
            if (marketId == 2) {
                viewHolder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_hk));
            } else if (marketId == 3) {
                viewHolder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_us));
            } else if (marketId == 1 && info.code.startsWith("sh")) {
                viewHolder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sh));
            } else if (marketId == 1 && info.code.startsWith("sz")) {
                viewHolder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sz));
            }else if (marketId == 5) {
                viewHolder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_uk));
            } else {
                viewHolder.marketIcon.setVisibility(View.INVISIBLE);
                viewHolder.marketIcon.setImageResource(0);
            }

            viewHolder.nameText.setText(info.name);

            // An onSwitch of '1' shows the switch on, and any other value shows it off.
            if (info.onSwitch.equals("1")) {
                viewHolder.switchButton.setToggleOn(false);
            } else {
                viewHolder.switchButton.setToggleOff(false);
            }

            // A new listener is set on every bind, capturing this row's item. onSwitch is written
            // before the report, so a later rebind shows the new state.
            viewHolder.switchButton.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
                @Override
                public void onToggle(boolean on) {
                    if (listener != null) {
                        info.onSwitch = on ? "1" : "0";
                        listener.onItemClicked(sourceKey, info, on);
                    }
                }
            });
        }
        return convertView;
    }

    private class ViewHolder {
        public ImageView marketIcon;
        public TextView nameText;
        public SwitchButton switchButton;
    }

    /**
     * Scans in list order for the first key whose upper-cased first char equals ch, and returns
     * that index plus one. For example, keys 'AN' and 'BAO' with 'B' give 2. No match gives -1.
     */
    public int findPositionByLetter(char ch) {
        for(int i=0; i<items.size(); i++) {
            SortLetterBean bean = items.get(i);
            String letter = bean.getSortKey().toUpperCase();
            char firstChar = letter.charAt(0);
            if (firstChar == ch) {
                return i+1;
            }
        }
        return -1;
    }

}
