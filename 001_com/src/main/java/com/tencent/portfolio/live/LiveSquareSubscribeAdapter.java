/*
 * Lists the user's subscribed live rooms as one LiveSquareLiveView row per entry of the list given
 * to setChatRooms, with no extra header rows. Each row is bound with the header room passed to the
 * constructor, the shared operate object and showDivider. setChatRooms only swaps the list
 * reference, so the rows change only after the caller notifies the adapter.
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

/**
 * 直播广场，我的订阅Adapter
 *
 */
public class LiveSquareSubscribeAdapter extends RecyclerView.Adapter {

    LiveSquareOperate operate;

    /**
     * Assigned only here, so every row is bound without a divider.
     */
    private boolean    showDivider = false;
    /**
     * The same header object is passed to every row's bind call.
     */
    private LiveChatRoomInfo        header;
    private ArrayList<LiveChatRoomInfo> chatRooms;

    public LiveSquareSubscribeAdapter(Context context, LiveSquareOperate operate, LiveChatRoomInfo header) {
        this.operate = operate;
        this.header = header;
    }

    public void setChatRooms(ArrayList<LiveChatRoomInfo> rooms) {
        chatRooms = rooms;
    }

    public ViewListHolder createListHolder(ViewGroup parent, int viewType) {

        View listItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_square_list_item_view, parent, false);
        ViewListHolder vHolder = new ViewListHolder(listItemView);
        vHolder.liveView = (LiveSquareLiveView) listItemView.findViewById(R.id.live_square_list_item_view);

        return vHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return createListHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        bindItem((ViewListHolder) holder, position);
    }

    /**
     * position indexes chatRooms directly. This stays in range while getItemCount reports the
     * list's size.
     */
    public void bindItem(ViewListHolder holder, int position) {

        LiveChatRoomInfo room = chatRooms.get(position);

        bindRoom(holder, room);
    }

    /**
     * 绑定直播cell
     *
     * @param room
     */
    private void bindRoom(ViewListHolder holder, LiveChatRoomInfo room) {
        holder.liveView.bind(header, room, operate, showDivider);
    }

    @Override
    public int getItemCount() {

        // A null list yields zero rows, so bindItem is never called on it.
        if (chatRooms != null) {
            return chatRooms.size();
        }

        return 0;
    }

    class ViewListHolder extends RecyclerView.ViewHolder {

        LiveSquareLiveView liveView;

        public ViewListHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
