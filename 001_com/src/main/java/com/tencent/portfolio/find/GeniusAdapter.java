/*
 * RecyclerView adapter that shows one GeniusView per GeniusInfo. Each row is inflated from
 * genius_list_item_view and bound with its item and the shared follow callback. setGeniuses keeps
 * the list by reference and does not notify, so callers must call a notify method afterwards. With
 * no list set, the adapter reports zero rows.
 */
package com.tencent.portfolio.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.find.data.GeniusInfo;

import java.util.ArrayList;

class GeniusAdapter extends RecyclerView.Adapter {
    private ArrayList<GeniusInfo> geniuses;// 牛人
    private GeniusFollowOperate followOperate;

    GeniusAdapter(GeniusFollowOperate followOperate) {
        super();
        this.followOperate = followOperate;
    }

    public void setGeniuses(ArrayList<GeniusInfo> geniuses) {
        this.geniuses = geniuses;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates ViewListHolder, so this cast holds for every holder
        // bound here.
        bindViewListHolder((ViewListHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewListHolder(parent, viewType);
    }

    public ViewListHolder createViewListHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.genius_list_item_view, parent, false);
        ViewListHolder holder = new ViewListHolder(view);
        holder.geniusView = (GeniusView) view.findViewById(R.id.genius_list_item);
        return holder;
    }


    public void bindViewListHolder(ViewListHolder holder, int position) {
        // position must be within the list set last, because getItemCount reports that list's
        // size.
        bindGenius(holder, geniuses.get(position));
    }

    private void bindGenius(ViewListHolder holder, GeniusInfo info) {
        holder.geniusView.bind(info, followOperate);
    }

    @Override
    public int getItemCount() {
        if (null != geniuses) {
            return geniuses.size();
        } else {
            return 0;
        }
    }

    class ViewListHolder extends RecyclerView.ViewHolder {
        GeniusView geniusView;// 牛人

        ViewListHolder(View itemView) {
            super(itemView);
        }
    }
}
