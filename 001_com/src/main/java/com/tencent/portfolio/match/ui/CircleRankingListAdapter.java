/*
 * Binds a list of rank items to rows that show position, a top-three badge, nickname, earning,
 * like count and like state. The list is replaced wholesale through setItems, which redraws the
 * ListView. Rows are recycled with a ViewHolder kept in the view tag, so every bind rewrites each
 * field and visibility. Rows not yet liked forward a tap, with the item's openid, to
 * CircleLikeListener, which is the activity here.
 */
package com.tencent.portfolio.match.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.match.data.CircleRankItemData;

import java.util.List;

public class CircleRankingListAdapter extends BaseAdapter {
	/**
	 * Used only to inflate row layouts.
	 */
	private Context context;
	
	public CircleRankingListAdapter(Context ctx) {
		this.context = ctx;
	}
	
	/**
	 * Receives the openid of the row whose like container was tapped.
	 */
	public interface CircleLikeListener{
    	public void onCircleLikeClicked(String openid);
    };
    
	private CircleLikeListener listener;
	
    public void setListener(CircleLikeListener dlg){
    	
    	listener = dlg;
    }

	/**
	 * Held by reference; null counts as an empty list.
	 */
	private List<CircleRankItemData> items;
	
	/**
	 * Accepts null to clear the list, then notifies the ListView so it redraws at once.
	 */
	public void setItems(List<CircleRankItemData> models) {
		this.items = models;
		
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {

		// An out-of-range position gives null here and is turned into an exception whose message
		// shows position/count, for example 5/5.
		final CircleRankItemData item = getItemAt(position);
		if (item == null) {
			throw new NullPointerException("MatchCenterAdapter getView() return null when: " + position + "/" + getCount());
		}
		// Inflates and caches lookups only when no recycled view is offered; otherwise the holder
		// comes back from the tag.
		if (converView == null) {
			converView = LayoutInflater.from(context).inflate(R.layout.match_circle_list_item, null);
			ViewHolder holder = new ViewHolder();
			
			holder.positionView = (TextView) converView.findViewById(R.id.tv_match_ranking_listitem_position);
			holder.positionBgView = (ImageView) converView.findViewById(R.id.iv_match_ranking_listitem_position_bg);
			holder.nicknameView = (TextView) converView.findViewById(R.id.tv_match_ranking_listitem_nickname);
			holder.valueView = (TextView) converView.findViewById(R.id.tv_match_ranking_listitem_value);
			
			holder.likeContainer = converView.findViewById(R.id.ll_match_circle_likecontainer);
			holder.likeNumView= (TextView) converView.findViewById(R.id.tv_match_circle_likenum);
			holder.likeStateView = (ImageView) converView.findViewById(R.id.iv_match_circle_likestate);
			
			converView.setTag(holder);
		}
		
		ViewHolder holder = (ViewHolder) converView.getTag();
		if (holder.positionView != null) {
			holder.positionView.setText(item.key);
		}
		if (holder.positionBgView != null) {
			// key is compared as a string. "1", "2" and "3" get medal backgrounds, while any other
			// key, such as "10", or a null key hides the badge. Every branch sets visibility
			// because a recycled row may carry an earlier badge.
			if(item.key != null){
	            if ( "1".equals(item.key)) {
	                holder.positionBgView.setVisibility(View.VISIBLE);
	                holder.positionBgView.setImageResource(R.drawable.match_rank_top1_bg);
	            } else if ("2".equals(item.key)) {
	            	holder.positionBgView.setVisibility(View.VISIBLE);
	                holder.positionBgView.setImageResource(R.drawable.match_rank_top2_bg);
	            } else if ( "3".equals(item.key)) {
	            	holder.positionBgView.setVisibility(View.VISIBLE);
	                holder.positionBgView.setImageResource(R.drawable.match_rank_top3_bg);
	            } else {
	                holder.positionBgView.setVisibility(View.GONE);
	            }
			}else{
				holder.positionBgView.setVisibility(View.GONE);
			}
		}
		if (holder.nicknameView != null) {
			holder.nicknameView.setText(item.nickname);
		}
		if (holder.valueView != null) {
			holder.valueView.setText(item.earning);
		}
		
		if (holder.likeContainer != null) {
			// A true flag shows the selected icon and makes the container not clickable. Otherwise
			// a fresh listener is set on each bind, so a recycled row reports this item's openid,
			// not the previous one's.
			if(item.flag){
				holder.likeContainer.setClickable(false);
			}else{
				holder.likeContainer.setClickable(true);
				holder.likeContainer.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Without setListener, taps do nothing.
						if(listener != null){
							listener.onCircleLikeClicked(item.openid);
						}
					}
				});
			}
		}
		if (holder.likeNumView != null) {
			holder.likeNumView.setText(item.likes);
		}
		
		if (holder.likeStateView != null) {
			if(item.flag){
				holder.likeStateView.setImageResource(R.drawable.match_cirlce_like_selected);
			}else{
				holder.likeStateView.setImageResource(R.drawable.match_cirlce_like_unselected);
			}
		}
		
		return converView;
	}
	
	/**
	 * Any field may be null if the layout lacks that id, which is why each use checks for null.
	 */
	private class ViewHolder {
		TextView positionView;
		ImageView positionBgView;
		TextView nicknameView;
		TextView valueView;
		
		// 好友圈点赞相关
		View likeContainer;
		TextView likeNumView;
		ImageView likeStateView;
		
	}
	
	/**
	 * Returns null instead of throwing for a null list or a position outside 0..size-1; both
	 * getItem and getView rely on this.
	 */
	public CircleRankItemData getItemAt(int position) {
		if (items == null || position < 0 || position >= items.size()) {
			return null;
		}
		return items.get(position);
	}
}
