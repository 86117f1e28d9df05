/*
 * Feeds a list of live messages into a RecyclerView, inflating one item layout per row. Each row's
 * item view receives its message, the message before it, the shared operation callback, the
 * current user data and a view mode fixed at construction. setUserData only replaces the stored
 * user, so rows see the new one when they are next bound.
 */
package com.tencent.portfolio.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.live.data.LiveMsg;
import com.tencent.portfolio.social.data.SocialUserData;

import java.util.List;

public class LiveStudioAdapter extends RecyclerView.Adapter {
    /**
     * Stored by reference as given; a null list reports zero items.
     */
    private List<LiveMsg> msgs;
    private Context context;
    private QStockUnitAdapter.IQStockUnitOpera opera;
    private SocialUserData userData;
    //需多种状态的区别
    private int viewMode;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public LiveStudioAdapter(Context context, List<LiveMsg> msgs, QStockUnitAdapter.IQStockUnitOpera opera,
                             SocialUserData user, int viewMode) {
        this.context = context;
        this.msgs = msgs;
        this.opera = opera;
        this.userData = user;
        this.viewMode = viewMode;
    }

    /**
     * Does not notify the adapter, so rows already on screen keep the previous user until rebound.
     */
    public void setUserData(SocialUserData userData) {
        this.userData = userData;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.live_studio_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The cast relies on the inflated layout holding a LiveOpinionItemView under this id.
        holder.opinionItemView = (LiveOpinionItemView) view.findViewById(R.id.live_studio_item_view);
        return holder;
    }

    public void bindHolder(ViewHolder holder, int position) {
        LiveMsg last = null;
        // The first row gets null as its predecessor; for example, position 3 receives msgs[2] as
        // last.
        if (position > 0) {
            last = msgs.get(position - 1);
        }
        LiveMsg msg = msgs.get(position);
        holder.opinionItemView.bindData(opera, userData, last, msg, viewMode);
    }

    @Override
    public int getItemCount() {
        if (msgs != null) {
            return msgs.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LiveOpinionItemView opinionItemView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
