/*
 * Groups the room lists, topic entries and ads of one listing page with paging counters; no list
 * is created here, so each stays null until assigned.
 */
package com.tencent.portfolio.live.data;

import java.util.ArrayList;

public class SquareListData {
	public  ArrayList<LiveChatRoomInfo> recommendRoomList;

	public ArrayList<LiveChatRoomInfo> subscribedRoomList; 
	public ArrayList<LiveChatRoomInfo> liveRoomList;
	public ArrayList<LiveChatRoomInfo> groupRoomList;
	public ArrayList<LiveChatRoomInfo> hotRoomList;
	public ArrayList<LiveChatRoomInfo> replayRoomList; 

	public int totalNum;
	public int pageNum;
	public boolean hasMore; 
	public ArrayList<TopicLiveChat> topicLiveList; 
	public ArrayList<LiveAdInfo> adList;
}
