/*
 * Feeds the live square home list with a fixed shape: row 0 is a hot-picks block of three rooms,
 * row 1 is a DKYH block of four rooms in two rows, and later rows are live rooms, at most three.
 * setData stores the SquareListData and its liveRoomList, then refreshes everything. getItemCount,
 * getItemViewType and onBindViewHolder share one position rule: 0 maps to type 1, 1 to type 2, and
 * the rest to type 3. A block whose source list is too short keeps its slot but hides its title
 * and rows. The last live row, matched to the third room, shows a "more" entry that opens
 * LiveSquareHotActivity.
 */
package com.tencent.portfolio.live;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;
import com.tencent.portfolio.live.data.SquareListData;

import java.util.ArrayList;

/**
 * 直播广场，热门直播Adapter
 *
 */
public class LiveSquareNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Passed unchanged into every live row's bind call.
     */
    LiveSquareOperate operate;

    /**
     * Used only to launch the hot-list activity, so it must be an Activity.
     */
    private Context   context;
    private ArrayList<LiveChatRoomInfo> chatRooms;
    /**
     * Null until setData runs. While it is null, getItemCount is 0 and no row is bound.
     */
    private SquareListData              squareData;

    public LiveSquareNewAdapter(Context context, LiveSquareOperate operate) {
        this.context = context;
        this.operate = operate;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each call inflates all three layouts, then wraps only the one matching viewType in a
        // holder.
        View listItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_square_list_item_view, parent, false);
        View hotListItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_square_list_today_item, parent, false);
        View dkyhView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_square_new_dkyh_view, parent, false);

        // viewType values come from getItemViewType: 1 builds the three-slot hot block, 2 builds
        // the four-slot DKYH block, and any other value builds a single live row.
        if (viewType == 1) {
            ViewHotListHolder vHolder = new ViewHotListHolder(hotListItemView);
            vHolder.titleView = (TextView) hotListItemView.findViewById(R.id.live_square_list_title);
            vHolder.rowLayout = (LinearLayout) hotListItemView.findViewById(R.id.live_square_list_item);
            vHolder.liveView1 = (LiveSquareChosenLiveView) hotListItemView.findViewById(R.id.live_square_list_item_l1);
            vHolder.liveView2 = (LiveSquareChosenLiveView) hotListItemView.findViewById(R.id.live_square_list_item_l2);
            vHolder.liveView3 = (LiveSquareChosenLiveView) hotListItemView.findViewById(R.id.live_square_list_item_l3);

            return vHolder;
        } else if (viewType == 2) {
            ViewDKYHListHolder viewDkyh = new ViewDKYHListHolder(dkyhView);
            viewDkyh.titleView = (TextView) dkyhView.findViewById(R.id.live_square_dkyh_title);
            viewDkyh.firstRow = (LinearLayout) dkyhView.findViewById(R.id.live_square_dkyh_item_1);
            viewDkyh.secondRow = (LinearLayout) dkyhView.findViewById(R.id.live_square_dkyh_item_2);
            viewDkyh.view1 = (LiveSquareDKYHView) dkyhView.findViewById(R.id.live_square_dkyh_item_l1);
            viewDkyh.view2 = (LiveSquareDKYHView) dkyhView.findViewById(R.id.live_square_dkyh_item_l2);
            viewDkyh.view3 = (LiveSquareDKYHView) dkyhView.findViewById(R.id.live_square_dkyh_item_l3);
            viewDkyh.view4 = (LiveSquareDKYHView) dkyhView.findViewById(R.id.live_square_dkyh_item_l4);

            return viewDkyh;
        } else {
            ViewListHolder vHolder = new ViewListHolder(listItemView);
            vHolder.liveView = (LiveSquareLiveView) listItemView.findViewById(R.id.live_square_list_item_view);
            vHolder.moreLayout = (RelativeLayout) listItemView.findViewById(R.id.live_square_list_item_more);

            return vHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The casts inside the bind helpers rely on onCreateViewHolder having built the holder for
        // this same type.
        int type = getItemViewType(position);

        if (type == 2) {
            bindDkyhList(holder);
        } else if (type == 1) {
            bindHotList(holder);
        } else {
            // Live room rows are offset by the two header rows, so position 2 maps to liveRoomList
            // index 0.
            if (squareData == null || squareData.liveRoomList == null) {
                return;
            }

            int length = squareData.liveRoomList.size();

            // getItemCount caps the rows at 2 + 3. With 7 rooms, positions 2, 3 and 4 bind rooms
            // 0, 1 and 2. The bounds check only skips a position that has no room.
            if (position >= 2 && position - 2 < length) {
                bindListItem(holder, squareData.liveRoomList.get(position - 2));
            }
        }

    }

    @Override
    public int getItemViewType(int position) {

        int length = 0;
        if (chatRooms != null) {
            length = chatRooms.size();
        }

        // The type depends on position alone, so both block rows keep their slots even when their
        // lists are empty.
        if (position == 0) {
            return 1;
        } else if (position == 1){
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public int getItemCount() {

        if (squareData == null) {
            return 0;
        }

        // Both block rows count once data is set, even if they end up hidden. Examples: 1 room
        // gives 2 + 1 = 3 rows, 5 rooms give 2 + 3 = 5, and a null liveRoomList gives 2.
        int matchItem = 2;

        // chatRooms is the same list as squareData.liveRoomList, set together in setData.
        if (chatRooms != null) {
            int length = chatRooms.size();
            if (length < 3) {
                matchItem += length;
            } else {
                matchItem += 3;
            }
        }

        return matchItem;
    }

    /**
     * 绑定直播cell
     *
     * @param room
     */
    private void bindListItem(RecyclerView.ViewHolder holder, LiveChatRoomInfo room) {

        // Returns without binding when data is missing, which leaves the recycled row as it was.
        if (squareData == null || chatRooms == null || room == null) {
            return;
        }

        ViewListHolder viewHolder = (ViewListHolder)holder;
        // Bound with no header and with a divider; the divider is adjusted below.
        viewHolder.liveView.bind(null, room, operate, true);
        viewHolder.liveView.setDeviderShow(true);
        // The listener is reattached on every bind, but it can only be reached when moreLayout is
        // made visible further down.
        viewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHotActivity();
            }
        });

        int length = chatRooms.size();

        if (length > 0) {
            viewHolder.liveView.setDeviderShow(true);
        } else {
            viewHolder.liveView.setDeviderShow(false);
        }

        // Reset to hidden first because holders are recycled. Otherwise a holder that showed
        // "more" for the last row would keep it when reused for another row.
        viewHolder.moreLayout.setVisibility(View.GONE);

        // A row gets "more" only when there are three or more rooms and its roomId equals the
        // third room's, which makes it the last visible row. With 2 rooms, no row shows it.
        if (length > 0 && length >= 3) {
            LiveChatRoomInfo matchRoom = chatRooms.get(2);
            if (null != matchRoom && null != room.roomId && room.roomId.equals(matchRoom.roomId)) {
                viewHolder.moreLayout.setVisibility(View.VISIBLE);
                //如果显示“更多”布局，则不再显示分割线
                viewHolder.liveView.setDeviderShow(false);
            }
        }
    }

    /**
     * Holder for one live room row: the room view plus the "more" area, which is shown only under
     * the third room.
     */
    class ViewListHolder extends RecyclerView.ViewHolder {

        LiveSquareLiveView liveView;
        RelativeLayout moreLayout;

        public ViewListHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

    /**
     * 热门精选列表
     *
     */

    class ViewHotListHolder extends RecyclerView.ViewHolder {

        TextView       titleView;
        LinearLayout   rowLayout;

        LiveSquareChosenLiveView liveView1;
        LiveSquareChosenLiveView  liveView2;
        LiveSquareChosenLiveView   liveView3;

        public ViewHotListHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private void bindHotList(RecyclerView.ViewHolder holder) {

        // Missing data hides the hot block's title and row but keeps its list slot.
        if (squareData == null || squareData.hotRoomList == null) {
            setHotListVisible(false, holder);
        } else {

            ArrayList<LiveChatRoomInfo> groups = squareData.hotRoomList;

            // Needs at least three hot rooms. Rooms past the third are ignored, and with fewer the
            // block is hidden.
            if (groups.size() >= 3) {
                setHotListVisible(true, holder);
                ViewHotListHolder vHolder = (ViewHotListHolder)holder;
                vHolder.liveView1.bindData(groups.get(0));
                vHolder.liveView2.bindData(groups.get(1));
                vHolder.liveView3.bindData(groups.get(2));

            } else {
                setHotListVisible(false, holder);
            }

        }
    }

    /**
     * Casts to ViewHotListHolder, so call it only with a type-1 holder.
     */
    private void setHotListVisible(boolean isVisible, RecyclerView.ViewHolder holder) {

        if (isVisible) {
            ViewHotListHolder vHolder = (ViewHotListHolder)holder;
            vHolder.titleView.setVisibility(View.VISIBLE);
            vHolder.rowLayout.setVisibility(View.VISIBLE);
        } else {
            ViewHotListHolder vHolder = (ViewHotListHolder)holder;
            vHolder.titleView.setVisibility(View.GONE);
            vHolder.rowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * DKYH 列表，两行共四项
     *
     */
    class ViewDKYHListHolder extends RecyclerView.ViewHolder {

        TextView       titleView;
        LinearLayout   firstRow;
        LinearLayout   secondRow;

        LiveSquareDKYHView  view1;
        LiveSquareDKYHView  view2;
        LiveSquareDKYHView  view3;
        LiveSquareDKYHView  view4;

        public ViewDKYHListHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private void bindDkyhList(RecyclerView.ViewHolder holder) {

        // Same rule as the hot block, but four rooms are needed to fill both rows. With fewer, the
        // title and both rows are hidden.
        if (squareData == null || squareData.groupRoomList == null) {
            setDkyhListVisible(false, holder);
        } else {
            ArrayList<LiveChatRoomInfo> groups = squareData.groupRoomList;

            if (groups.size() >= 4) {
                setDkyhListVisible(true, holder);

                ViewDKYHListHolder vHolder = (ViewDKYHListHolder)holder;
                vHolder.view1.bindData(groups.get(0));
                vHolder.view2.bindData(groups.get(1));
                vHolder.view3.bindData(groups.get(2));
                vHolder.view4.bindData(groups.get(3));
            } else {
                setDkyhListVisible(false, holder);
            }
        }
    }

    /**
     * Casts to ViewDKYHListHolder, so call it only with a type-2 holder.
     */
    private void setDkyhListVisible(boolean isVisible, RecyclerView.ViewHolder holder) {

        if (isVisible) {
            ViewDKYHListHolder vHolder = (ViewDKYHListHolder)holder;
            vHolder.titleView.setVisibility(View.VISIBLE);
            vHolder.firstRow.setVisibility(View.VISIBLE);
            vHolder.secondRow.setVisibility(View.VISIBLE);
        } else {

            ViewDKYHListHolder vHolder = (ViewDKYHListHolder)holder;
            vHolder.titleView.setVisibility(View.GONE);
            vHolder.firstRow.setVisibility(View.GONE);
            vHolder.secondRow.setVisibility(View.GONE);
        }
    }

    /**
     * 打开更多直播间
     */
    private void openHotActivity() {

        // The chat-room entry is put with a null value, so the opened activity receives the key
        // but no room.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_data_chatroom", null);

        // The cast throws unless the context given to the constructor is an Activity.
        TPActivityHelper.showActivity((Activity) context,
                LiveSquareHotActivity.class, bundle, 102, 110);
    }

    /**
     * 设置数据
     *
     * @param data
     */
    public void setData(SquareListData data) {
        // data must not be null; its liveRoomList is read right away. Every call refreshes the
        // whole list.
        this.squareData = data;
        this.chatRooms = this.squareData.liveRoomList;
        this.notifyDataSetChanged();
    }
}
