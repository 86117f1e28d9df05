/*
 * Adapts the activity's list of LiveChatRoomInfo into rows, each a LiveSquareLiveView from the
 * item layout. setItems stores the caller's list reference, so the caller mutates that list and
 * then sends the notify call. Every row is bound with the same current room, operate object and
 * hideUnread flag, and is set to open its room for result.
 */
package com.tencent.portfolio.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;

import java.util.ArrayList;

public class LiveSquareHotAdapter extends RecyclerView.Adapter {
    private ArrayList<LiveChatRoomInfo> items;
    /**
     * Private and never changed, so every bind hides the unread badge and subscribe marker.
     */
    private boolean hideUnread = true;
    LiveSquareOperate operate;
    private Context context;
    private LiveChatRoomInfo currentRoom;

    public LiveSquareHotAdapter(Context context, LiveSquareOperate operate, LiveChatRoomInfo currentRoom) {
        this.context = context;
        this.operate = operate;

        this.currentRoom = currentRoom;
    }

    /**
     * Keeps the given list itself; the caller must notify the adapter afterwards.
     */
    public void setItems(ArrayList<LiveChatRoomInfo> rooms) {
        this.items = rooms;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder produces every holder.
        bindHolder((ViewListHolder) holder, position);
    }
    public ViewListHolder createHolder(ViewGroup parent, int rowID) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_square_list_item_view, parent, false);
        ViewListHolder viewHolder = new ViewListHolder(v);
        viewHolder.liveView = (LiveSquareLiveView) v.findViewById(R.id.live_square_list_item_view);
        return viewHolder;
    }

    public void bindHolder(ViewListHolder holder, int position) {
        // Indexes items directly; getItemCount reports 0 while items is null, so no bind happens
        // before setItems.
        bindItem(holder, items.get(position));
    }

    private void bindItem(ViewListHolder holder, LiveChatRoomInfo in) {
        holder.liveView.bind(currentRoom, in, operate, hideUnread);
        // Makes taps use LiveSquareHotActivity.REQCODE_CODE, so the activity receives the updated
        // room.
        holder.liveView.setNeedActivityForResult( true );
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class ViewListHolder extends RecyclerView.ViewHolder {
        LiveSquareLiveView liveView;

        public ViewListHolder(View root) {
            super(root);
        }
    }
}
