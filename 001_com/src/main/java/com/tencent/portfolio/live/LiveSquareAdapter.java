/*
 * Feeds a RecyclerView with one flat list made of section headers, an optional top-rooms row and
 * room rows. updateData is the entry point: it copies the my, subscribed and top room lists,
 * records the totals, and works out which adapter positions are headers or the top row before
 * calling notifyDataSetChanged. getItemViewType reads those positions. onBindViewHolder maps every
 * other position back to an index in rooms by subtracting the fixed rows above it. The room set by
 * setChatRoom is passed to every room row and to the activities that openRoomList starts.
 */
package com.tencent.portfolio.live;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;

import java.util.ArrayList;
import java.util.List;

public class LiveSquareAdapter
  extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  private Context context;
  /**
   * Passed to every room row and put into the bundle of both list activities; set through
   * setChatRoom.
   */
  private LiveChatRoomInfo chatRoom;
  LiveSquareOperate operate;
  /**
   * Adapter positions shown as section headers; updateData rebuilds this list and always leaves
   * one or two entries in it.
   */
  private ArrayList<Integer> headerPositions = new ArrayList(2);
  /**
   * Kept as the list object passed in, not copied; its first myRooms.size() entries back the
   * my-rooms rows and the remaining entries come after the second header.
   */
  private List<LiveChatRoomInfo> rooms;
  private boolean hasMyRooms;
  private boolean hasSubscribeRooms;
  private boolean hasTopRooms;
  private ArrayList<LiveChatRoomInfo> myRooms;
  private ArrayList<LiveChatRoomInfo> subscribeRooms;
  private ArrayList<LiveChatRoomInfo> topRooms;
  /**
   * Holds the position of the top-rooms row, or nothing when fewer than three top rooms were
   * supplied.
   */
  private ArrayList<Integer> topRoomPositions = new ArrayList(1);
  /**
   * Totals passed to updateData; bindListItem compares them to decide whether the last row of a
   * section shows the more label.
   */
  private int myRoomTotal = 0;
  private int subscribeRoomTotal = 0;
  
  public LiveSquareAdapter(Context paramContext, LiveSquareOperate paramLiveSquareOperate)
  {
    this.context = paramContext;
    this.operate = paramLiveSquareOperate;
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    // All three layouts are inflated on each call, but only the one that matches the view type
    // goes into the returned holder: type 1 is a header, 3 is the top-rooms row, and any other
    // type is a room row.
    View localView = LayoutInflater.from(paramViewGroup.getContext()).inflate(2130903227, paramViewGroup, false);
    View localView1 = LayoutInflater.from(paramViewGroup.getContext()).inflate(2130903225, paramViewGroup, false);
    View localView2 = LayoutInflater.from(paramViewGroup.getContext()).inflate(2130903228, paramViewGroup, false);
    if (paramInt == 1)
    {
      LiveSquareAdapter$ViewItemHeaderHolder localHeaderHolder = new LiveSquareAdapter$ViewItemHeaderHolder(localView1);
      localHeaderHolder.titleView = ((TextView)localView1.findViewById(2131428572));
      return localHeaderHolder;
    }
    if (paramInt == 3)
    {
      LiveSquareAdapter$ViewHotListHolder localHotListHolder = new LiveSquareAdapter$ViewHotListHolder(localView2);
      localHotListHolder.firstLiveView = ((LiveSquareTodayLiveView)localView2.findViewById(2131428577));
      localHotListHolder.secondLiveView = ((LiveSquareTodayLiveView)localView2.findViewById(2131428578));
      localHotListHolder.thirdLiveView = ((LiveSquareTodayLiveView)localView2.findViewById(2131428579));
      return localHotListHolder;
    }
    LiveSquareAdapter$ViewListHolder localListHolder = new LiveSquareAdapter$ViewListHolder(localView);
    localListHolder.liveView = ((LiveSquareLiveView)localView.findViewById(2131428575));
    localListHolder.moreView = ((TextView)localView.findViewById(2131428576));
    return localListHolder;
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    int i = getItemViewType(paramInt);
    if (i == 1)
    {
      // Only the header at position 0 can get the my-rooms title, and only when my rooms exist;
      // every other header gets the other fixed title.
      if (paramInt == 0)
      {
        bindHeader(paramViewHolder, this.hasMyRooms);
        return;
      }
      bindHeader(paramViewHolder, false);
      return;
    }
    if (i == 3)
    {
      bindTopRooms(paramViewHolder);
      return;
    }
    // Room indices are shifted by the section headers and the top-room row above them
    if (this.hasMyRooms)
    {
      i = this.myRooms.size();
      LiveChatRoomInfo localLiveChatRoomInfo;
      boolean bool;
      if (this.hasTopRooms)
      {
        // With my rooms and the top row, the layout is header, my rooms 1..n, top row n+1, header
        // n+2, then the rest. This header check mirrors the second header position registered in
        // updateData.
        if (paramInt == i + 2)
        {
          bindHeader(paramViewHolder, false);
          return;
        }
        // Example with 2 my rooms and a top row: positions 1 and 2 read rooms 0 and 1 as my rooms,
        // 3 is the top row, 4 is the header, and position 5 reads rooms.get(2).
        if (paramInt <= i)
        {
          localLiveChatRoomInfo = this.rooms.get(paramInt - 1);
          bool = false;
        }
        else
        {
          localLiveChatRoomInfo = this.rooms.get(paramInt - 3);
          bool = true;
        }
      }
      else
      {
        // Without a top row the second header sits right after my rooms, at n+1, so later rows are
        // shifted by two.
        if (paramInt == i + 1)
        {
          bindHeader(paramViewHolder, false);
          return;
        }
        if (paramInt <= i)
        {
          localLiveChatRoomInfo = this.rooms.get(paramInt - 1);
          bool = false;
        }
        else
        {
          localLiveChatRoomInfo = this.rooms.get(paramInt - 2);
          bool = true;
        }
      }
      bindListItem(paramViewHolder, localLiveChatRoomInfo, bool);
      return;
    }
    // Without my rooms there is a single header, at 0, or at 1 when a top row takes 0, so room
    // rows start at position 1 or 2 and all are bound with the flag true.
    bindListItem(paramViewHolder, this.hasTopRooms ? this.rooms.get(paramInt - 2) : this.rooms.get(paramInt - 1), true);
  }
  
  @Override
  public int getItemViewType(int paramInt)
  {
    if (this.headerPositions.contains(Integer.valueOf(paramInt))) {
      return 1;
    }
    if (this.topRoomPositions.contains(Integer.valueOf(paramInt))) {
      return 3;
    }
    return 2;
  }
  
  @Override
  public int getItemCount()
  {
    // The count is rooms.size() plus the fixed rows: one header, one more header when my rooms
    // exist, and one row for the top strip. For example, 5 rooms with both extras give 8. A null
    // or empty rooms list gives zero rows even when top rooms exist.
    int i = 0;
    if ((this.rooms != null) && (this.rooms.size() > 0))
    {
      int k = this.rooms.size();
      int j = 1;
      if ((this.hasMyRooms) && (this.hasTopRooms)) {
        j = 3;
      } else if ((this.hasMyRooms) || (this.hasTopRooms)) {
        j = 2;
      }
      i = j + k;
    }
    return i;
  }
  
  /**
   * Binds one room row; the flag is true for rooms after the my-rooms section. The more label is
   * hidden first and shown again only on the last row of its section, because a recycled holder
   * would otherwise keep an earlier row's visible label.
   */
  private void bindListItem(RecyclerView.ViewHolder paramViewHolder, LiveChatRoomInfo paramLiveChatRoomInfo, boolean paramBoolean)
  {
    ((LiveSquareAdapter$ViewListHolder)paramViewHolder).liveView.setSubscribeRooms(this.subscribeRooms);
    ((LiveSquareAdapter$ViewListHolder)paramViewHolder).liveView.bindRoom(this.chatRoom, paramLiveChatRoomInfo, this.operate, paramBoolean);
    ((LiveSquareAdapter$ViewListHolder)paramViewHolder).moreView.setVisibility(8);
    ((LiveSquareAdapter$ViewListHolder)paramViewHolder).moreView.setOnClickListener(new LiveSquareAdapter$1(this, paramBoolean));
    int i;
    if (paramBoolean)
    {
      i = this.subscribeRooms.size();
      // Shows the label on the row whose room id matches the last subscribed room, and only when
      // the subscribed total is at least 10.
      if ((i > 0) && (paramLiveChatRoomInfo != null) && (this.subscribeRoomTotal >= 10) && (paramLiveChatRoomInfo.roomId.equals(this.subscribeRooms.get(i - 1).roomId))) {
        ((LiveSquareAdapter$ViewListHolder)paramViewHolder).moreView.setVisibility(0);
      }
    }
    else
    {
      i = this.myRooms.size();
      // For my rooms the total must be above 3, so a total of exactly 3 shows no label.
      if ((i > 0) && (paramLiveChatRoomInfo != null) && (this.myRoomTotal > 3) && (paramLiveChatRoomInfo.roomId.equals(this.myRooms.get(i - 1).roomId))) {
        ((LiveSquareAdapter$ViewListHolder)paramViewHolder).moreView.setVisibility(0);
      }
    }
  }
  
  /**
   * Sets the first fixed title when the flag is true, which onBindViewHolder passes only for the
   * header at position 0 while my rooms exist; otherwise it sets the second title.
   */
  private void bindHeader(RecyclerView.ViewHolder paramViewHolder, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      ((LiveSquareAdapter$ViewItemHeaderHolder)paramViewHolder).titleView.setText("我的直播");
      return;
    }
    ((LiveSquareAdapter$ViewItemHeaderHolder)paramViewHolder).titleView.setText("人气榜单");
  }
  
  private void bindTopRooms(RecyclerView.ViewHolder paramViewHolder)
  {
    // This guard matches hasTopRooms in updateData, so the strip is bound only when there are at
    // least three rooms; entries past the third are ignored.
    if (this.topRooms.size() >= 3)
    {
      ((LiveSquareAdapter$ViewHotListHolder)paramViewHolder).firstLiveView.bindRoom(this.topRooms.get(0));
      ((LiveSquareAdapter$ViewHotListHolder)paramViewHolder).secondLiveView.bindRoom(this.topRooms.get(1));
      ((LiveSquareAdapter$ViewHotListHolder)paramViewHolder).thirdLiveView.bindRoom(this.topRooms.get(2));
    }
  }
  
  /**
   * Starts LiveSquareSubsribeActivity for true and LiveSquareHotActivity for false, each with the
   * current chat room in the bundle. The context must be an Activity, because it is cast here.
   */
  void openRoomList(boolean paramBoolean)
  {
    Bundle localBundle = new Bundle();
    if (paramBoolean)
    {
      localBundle.putSerializable("bundle_data_chatroom", this.chatRoom);
      TPActivityHelper.showActivity((Activity)this.context, LiveSquareSubsribeActivity.class, localBundle, 102, 110);
      return;
    }
    localBundle.putSerializable("bundle_data_chatroom", this.chatRoom);
    TPActivityHelper.showActivity((Activity)this.context, LiveSquareHotActivity.class, localBundle, 102, 110);
  }
  
  /**
   * Parameters in order: all rooms, my rooms, my-room total, subscribed rooms, subscribed total,
   * top rooms. The three section lists are copied into lists the adapter owns, so a null input
   * leaves that list empty.
   */
  public void updateData(List<LiveChatRoomInfo> paramList1, List<LiveChatRoomInfo> paramList2, int paramInt1, List<LiveChatRoomInfo> paramList3, int paramInt2, List<LiveChatRoomInfo> paramList4)
  {
    this.rooms = paramList1;
    if (this.subscribeRooms == null) {
      this.subscribeRooms = new ArrayList();
    }
    this.subscribeRooms.clear();
    if (paramList3 != null) {
      this.subscribeRooms.addAll(paramList3);
    }
    if ((this.subscribeRooms != null) && (this.subscribeRooms.size() > 0)) {
      this.hasSubscribeRooms = true;
    } else {
      this.hasSubscribeRooms = false;
    }
    this.myRoomTotal = paramInt1;
    this.subscribeRoomTotal = paramInt2;
    if (this.myRooms == null) {
      this.myRooms = new ArrayList();
    }
    this.myRooms.clear();
    if (paramList2 != null) {
      this.myRooms.addAll(paramList2);
    }
    if ((this.myRooms != null) && (this.myRooms.size() > 0))
    {
      this.hasMyRooms = true;
      // From here on paramInt1 holds the count of my rooms, not the total, which has already been
      // stored.
      paramInt1 = this.myRooms.size();
    }
    else
    {
      this.hasMyRooms = false;
      paramInt1 = 0;
    }
    if (this.topRooms == null) {
      this.topRooms = new ArrayList();
    }
    this.topRooms.clear();
    if (paramList4 != null) {
      this.topRooms.addAll(paramList4);
    }
    // A top row needs at least three entries to match its three cards; with one or two, no top row
    // is laid out.
    if ((this.topRooms != null) && (this.topRooms.size() >= 3)) {
      this.hasTopRooms = true;
    } else {
      this.hasTopRooms = false;
    }
    // Section headers: one at the top, and one after my rooms when they exist
    this.headerPositions.clear();
    // The first header goes at position 0 when my rooms exist or when there is nothing else, and
    // at 1 when the top row takes position 0.
    if (this.hasMyRooms) {
      this.headerPositions.add(Integer.valueOf(0));
    } else if (this.hasTopRooms) {
      this.headerPositions.add(Integer.valueOf(1));
    } else {
      this.headerPositions.add(Integer.valueOf(0));
    }
    // The second header is added whenever my rooms exist, and it is placed after the top row when
    // there is one.
    if ((this.hasMyRooms) && (this.hasTopRooms)) {
      // Example: with 2 my rooms the second header is at 4 when there is a top row and at 3 when
      // there is not.
      this.headerPositions.add(Integer.valueOf(paramInt1 + 2));
    } else if (this.hasMyRooms) {
      this.headerPositions.add(Integer.valueOf(paramInt1 + 1));
    }
    this.topRoomPositions.clear();
    if (this.hasTopRooms)
    {
      // The top row sits between my rooms and the second header when my rooms exist; otherwise it
      // goes first.
      if (this.hasMyRooms) {
        this.topRoomPositions.add(Integer.valueOf(paramInt1 + 1));
      } else {
        this.topRoomPositions.add(Integer.valueOf(0));
      }
    }
    // Called last so that the RecyclerView reads the counts and positions computed above.
    notifyDataSetChanged();
  }
  
  /**
   * Drops the room lists so getItemCount returns 0; the header and top-row positions stay as they
   * were until updateData rebuilds everything.
   */
  public void clear()
  {
    this.subscribeRooms = null;
    this.rooms = null;
    this.myRooms = null;
    notifyDataSetChanged();
  }
  
  public void setChatRoom(LiveChatRoomInfo paramLiveChatRoomInfo)
  {
    this.chatRoom = paramLiveChatRoomInfo;
  }
}
