/*
 * Shows a flat list of chat-room entries two per row in a RecyclerView, so row position p draws
 * list entries 2p and 2p+1 in a left and a right card. setChatRoomList stores the caller's list
 * and forces a full rebind. getItemCount counts rows rather than entries. bindRow hides a card
 * whose entry is past the end, null or lacks GMXT info.
 */
package com.tencent.portfolio.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;

import java.util.List;

public class LiveSquareGMXTAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 列表数据
    private List<LiveChatRoomInfo> chatRoomList;


    /**
     * The context argument is ignored; rows are inflated from the parent's context in
     * createRowHolder.
     */
    public LiveSquareGMXTAdapter(Context context) {

    }

    public void setChatRoomList(List<LiveChatRoomInfo> chatRoomList) {
        this.chatRoomList = chatRoomList;
        // Every row is redrawn, even when the same list instance is passed again after an append.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRowHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // The cast holds because createRowHolder is the only source of holders for this adapter.
        ViewHolder holder = (ViewHolder) holder1;
        bindRow(holder, position);

    }

    @Override
    public int getItemCount() {
        // Rows equal the number of entries divided by two, rounded up: 5 entries give 5 / 2 = 2,
        // plus 1 for the remainder, so 3 rows. A null or empty list gives 0.
        int count = 0;
        if (chatRoomList != null) {
            count = chatRoomList.size() / 2;
            if (chatRoomList.size() % 2 != 0) {
                count++;
            }
        }
        return count;
    }

    public ViewHolder createRowHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_square_gmxt_item_view, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LiveSquareGMXTView leftView;
        LiveSquareGMXTView rightView;

        public ViewHolder(View itemView) {
            super(itemView);
            leftView = (LiveSquareGMXTView) itemView.findViewById(R.id.live_square_gmxt_item_view0);
            rightView = (LiveSquareGMXTView) itemView.findViewById(R.id.live_square_gmxt_item_view1);
        }
    }

    public void bindRow(ViewHolder holder, int position) {
        if (chatRoomList == null) {
            return;
        }
        int maxCount = chatRoomList.size();

        // Row 2 takes entry 4 for the left card and entry 5 for the right card.
        int index = position * 2;

        // Guards against a negative position, which would otherwise index the list below zero.
        if (index < 0) {
            return;
        }
        if (index < maxCount) {
            LiveChatRoomInfo info = chatRoomList.get(index);
            if (info != null && info.mGMXTInfo != null) {
                holder.leftView.setVisibility(View.VISIBLE);
                holder.leftView.bindData(info);
            } else {
                // INVISIBLE rather than GONE keeps the card's space in the row.
                holder.leftView.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.leftView.setVisibility(View.INVISIBLE);
        }

        index++;
        if (index < maxCount) {
            LiveChatRoomInfo info1 = chatRoomList.get(index);
            if (info1 != null && info1.mGMXTInfo != null) {
                holder.rightView.setVisibility(View.VISIBLE);
                holder.rightView.bindData(info1);
            } else {
                holder.rightView.setVisibility(View.INVISIBLE);
            }
        } else {
            // On an odd-length list the last row stops here: with 5 entries, row 2 reaches index
            // 5, which is not below 5, so its right card is hidden.
            holder.rightView.setVisibility(View.INVISIBLE);
        }
    }

}
