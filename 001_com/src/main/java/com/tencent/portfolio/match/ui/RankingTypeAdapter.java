/*
 * Binds a list of RankTypeInfoData to rows that show each type's name, message and highest value,
 * inflating the rows from the application context. setRankTypes replaces the list as a whole and
 * redraws. getRankTypeAt gives callers bounds-checked access to the items.
 */
package com.tencent.portfolio.match.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.R;
import com.tencent.portfolio.match.data.RankTypeInfoData;

import java.util.ArrayList;

public class RankingTypeAdapter extends BaseAdapter {

	private ArrayList<RankTypeInfoData> rankTypes;
	
	public RankingTypeAdapter() {
        super();
    }
	
	public void setRankTypes(ArrayList<RankTypeInfoData> rankTypes) {
	    this.rankTypes = rankTypes;
	    this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return rankTypes != null ? rankTypes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getRankTypeAt(position);
	}
	
	public RankTypeInfoData getRankTypeAt(int position) {
	    // Returns null when the list is null or the position lies outside 0..size-1.
	    return rankTypes != null && position >= 0 && position < rankTypes.size() ? rankTypes.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Uses the position itself as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
	    
	    ViewHolder holder = null;
        
        // Each row is inflated once and its child views are kept in a ViewHolder tag; recycled
        // rows reuse that holder.
        if(convertView == null){
            convertView = LayoutInflater.from(PConfiguration.sApplicationContext).inflate(R.layout.match_ranktype_list_item,null);
            holder = new ViewHolder();
            holder.highestText = (TextView)convertView.findViewById(R.id.tv_match_ranktype_listitem_highest);
            holder.msgText = (TextView)convertView.findViewById(R.id.tv_match_ranktype_listitem_msg);
            holder.nameText = (TextView)convertView.findViewById(R.id.tv_match_ranktype_listitem_name);
            
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Reads the list directly, so the list must be set and position must lie within
        // 0..getCount()-1.
        final RankTypeInfoData rankTypeInfoData = rankTypes.get(position);
        
        // Each text is set on every bind, so a recycled row shows only the current item.
        if(holder.nameText != null) {
            holder.nameText.setText(rankTypeInfoData.rowName);
        }
        if(holder.msgText != null) {
            holder.msgText.setText(rankTypeInfoData.message);
        }
        if(holder.highestText != null) {
            holder.highestText.setText(rankTypeInfoData.highest);
        }
        
		return convertView;
	}

	private class ViewHolder{
		
		TextView highestText;
		TextView msgText;
		TextView nameText;
	}

}
