/*
 * Binds stare items to list rows that show a market icon, name, description and an on/off switch,
 * and reports each switch change. setItems swaps in a new list and refreshes the view, and getView
 * reuses recycled rows through a ViewHolder and rebinds every field. A toggle writes the new state
 * into the item, then calls the StareIndexItemStateListener with the sourceKey fixed at
 * construction.
 */
package com.tencent.portfolio.groups.stare;

import android.content.Context;
import android.text.TextUtils;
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

import java.util.List;

public class StareIndexDotManagerListAdapter extends BaseAdapter {

    private Context context;

    /**
     * This is the caller's list itself, not a copy; null reads as empty.
     */
    private List<StareIndexDotDataBean.DataBean.Bean> items;

    /**
     * This may be null, in which case toggles are neither stored nor reported.
     */
    private StareIndexItemStateListener listener = null;

    /**
     * This is handed back unchanged with every callback.
     */
    private String sourceKey;

    /**
     * Called after the item's onSwitch has already been updated; stareEnabled is the switch's new
     * state.
     */
    public static interface StareIndexItemStateListener {
        void onItemClicked(String sourceKey, StareIndexDotDataBean.DataBean.Bean bean, boolean stareEnabled);
    }

    @Override
    public int getCount() {
        if(items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    /**
     * All rows report id 0.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    public StareIndexDotManagerListAdapter(StareIndexItemStateListener listener, Context context, String sourceKey) {
        this.listener = listener;
        this.context = context;
        this.sourceKey = sourceKey;
    }

    public void setItems(List<StareIndexDotDataBean.DataBean.Bean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Returns null for a null list or an out-of-range position, never an exception.
     */
    public StareIndexDotDataBean.DataBean.Bean getItemAt(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final StareIndexDotDataBean.DataBean.Bean info = getItemAt(position);
        // A position with no item fails at once, with the position and count in the message.
        if (info == null) {
            throw new NullPointerException("StareIndexDotManagerListAdapter getView() return null when: " + position +"/"+getCount());
        }
        ViewHolder viewHolder;
        // Only fresh rows are inflated and given a ViewHolder tag; recycled rows reuse theirs.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.stareindex_dotmanager_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.marketIcon = (ImageView) convertView.findViewById(R.id.market_stocktype);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.news_hottopics_stockname);
            viewHolder.descText = (TextView) convertView.findViewById(R.id.tv_desc);
            viewHolder.switchButton = (SwitchButton) convertView.findViewById(R.id.recommend_switch_button);
            convertView.setTag(viewHolder);
        }

        viewHolder = (ViewHolder) convertView.getTag();
        int marketId = StockCode.getMarketType(info.code);

        if (viewHolder != null) {
            viewHolder.marketIcon.setVisibility(View.VISIBLE);
            // Types 2, 3 and 5 each map to one icon, and type 1 is split by the sh or sz code
            // prefix, so type 1 with a code starting 'sz' gets the sz icon. Anything else hides
            // the icon and clears it, so a recycled row drops the old one.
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

            // An empty or null desc clears the text; otherwise a recycled row would keep the
            // previous item's description.
            if (!TextUtils.isEmpty(info.desc)) {
                viewHolder.descText.setText(info.desc);
            } else {
                viewHolder.descText.setText("");
            }

            // A fresh listener per bind captures this row's item. Writing onSwitch first keeps the
            // item in step with the switch for later rebinds.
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

    /**
     * Holds the row's child views, found once at inflation and reused on every rebind.
     */
    private class ViewHolder {

        public ImageView marketIcon;
        public TextView nameText;
        public TextView descText;
        public SwitchButton switchButton;

    }
}
