/*
 * Binds a list of RankInfoData to ranking rows that show the rank, a background for ranks 1 to 3,
 * the user name, a statistic value and a subscribe button. setRankList replaces the list as a
 * whole and refreshes the view. Pressing the subscribe button on a row not yet subscribed passes
 * that row's uin to the registered SubscriptionListener. Rows already subscribed show a disabled
 * button.
 */
package com.tencent.portfolio.match.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.match.data.RankInfoData;

import java.util.List;

public class MatchRankingListAdapter extends BaseAdapter
{
    private Context context;
    private List<RankInfoData> rankList;
    private SubscriptionListener subscriptionListener;

    public MatchRankingListAdapter(Context context)
    {
        super();
        this.context = context;
    }

    @Override
    public Object getItem(int position) {
        return getRankInfoAt(position);
    }

    public void setSubscriptionListener(SubscriptionListener listener) {
        subscriptionListener = listener;
    }

    /**
     * Replaces the whole data set, null included, and redraws; a null list makes getCount return
     * 0.
     */
    public void setRankList(List<RankInfoData> list)
    {
        rankList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        int count = rankList == null ? 0 : rankList.size();
        return count;
    }

    @Override
    public long getItemId(int i)
    {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // Each position from 0 to getCount()-1 must have data; otherwise getView throws, with the
        // position and the count in the message.
        final RankInfoData rankInfo = getRankInfoAt(i);
        if(rankInfo == null) {
            throw new NullPointerException("MatchCenterAdapter getView() return null when: " + i + "/" + getCount());
        }

        // Row views are recycled: a holder is created once per inflated view, and every field
        // below is reset on each bind so no state from a previous row remains.
        if (view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.match_ranking_list_item, null);
            ViewHolder holder = new ViewHolder();
            holder.positionText = (TextView) view.findViewById(R.id.tv_match_ranking_listitem_position);
            holder.positionBgView = (ImageView) view.findViewById(R.id.iv_match_ranking_listitem_position_bg);
            holder.nicknameText = (TextView) view.findViewById(R.id.tv_match_ranking_listitem_nickname);
            holder.valueText = (TextView) view.findViewById(R.id.tv_match_ranking_listitem_value);
            holder.subscribeButton = (Button) view.findViewById(R.id.btn_match_ranking_listitem_subscrption);
            view.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) view.getTag();

        if (holder.positionText != null) {
            holder.positionText.setText(rankInfo.rankKey);
        }
        if(holder.positionBgView != null) {
            // rankKey is compared as text, so only the exact strings "1", "2" and "3" get their
            // top-three backgrounds; any other value, including null, hides the background view.
            if (null != rankInfo.rankKey) {
                if ("1".equals(rankInfo.rankKey)) {
                    holder.positionBgView.setVisibility(View.VISIBLE);
                    holder.positionBgView.setImageResource(R.drawable.match_rank_top1_bg);
                } else if ("2".equals(rankInfo.rankKey)) {
                    holder.positionBgView.setVisibility(View.VISIBLE);
                    holder.positionBgView.setImageResource(R.drawable.match_rank_top2_bg);
                } else if ("3".equals(rankInfo.rankKey)) {
                    holder.positionBgView.setVisibility(View.VISIBLE);
                    holder.positionBgView.setImageResource(R.drawable.match_rank_top3_bg);
                } else {
                    holder.positionBgView.setVisibility(View.GONE);
                }
            } else {
                holder.positionBgView.setVisibility(View.GONE);
            }
        }
        if (holder.nicknameText != null) {
            holder.nicknameText.setText(rankInfo.userName);
        }
        if(holder.valueText != null) {
            holder.valueText.setText(rankInfo.data);
        }
        if(holder.subscribeButton != null) {
            // Each bind of a row not yet subscribed sets a new click listener, so a recycled
            // button always reports the uin of the row it currently shows; subscribed rows get a
            // disabled button, which does not respond to clicks.
            if(!rankInfo.isFans) {
                holder.subscribeButton.setEnabled(true);
                holder.subscribeButton.setText("订阅");
                holder.subscribeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is called only when the row's uin is non-empty.
                        if(subscriptionListener != null && rankInfo != null && !TextUtils.isEmpty(rankInfo.uin)) {
                            subscriptionListener.onSubscriptionClicked(rankInfo.uin);
                        }
                    }
                });
            } else {
                holder.subscribeButton.setEnabled(false);
                holder.subscribeButton.setText("已订");
            }
        }

        return view;
    }

    /**
     * Returns null for a null list or an index outside 0..size-1; the activity's row-click handler
     * relies on this null.
     */
    public RankInfoData getRankInfoAt(int i)
    {
        if (rankList != null && i >= 0 && i < rankList.size()) {
            return rankList.get(i);
        }
        return null;
    }

    /**
     * Keeps a row's child views in its tag so findViewById runs only when the row is first
     * inflated.
     */
    private class ViewHolder {
        TextView positionText;
        ImageView positionBgView;
        TextView nicknameText;
        Button subscribeButton;
        TextView valueText;
    }

    /**
     * Implemented by the screen that hosts the list; it receives the uin of the row whose
     * subscribe button was pressed.
     */
    public static interface SubscriptionListener {
        public void onSubscriptionClicked(String uin);
    }
}
