/*
 * Serializable snapshot of cached ad state: a map of ChannelAdItem values, a dislike list, a map
 * of TadOrder values, a date string and a TadPlayRound. It only stores what its setters receive,
 * so every field stays null until set, and the getters hand back the live collections rather than
 * copies.
 */
package com.tencent.tads.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class TadCacheChannel implements Serializable {

	private static final long serialVersionUID = 897570033068375845L;
	private HashMap<String, ChannelAdItem> channelMap;
	private ArrayList<String> dislikeList;
	private HashMap<String, TadOrder> orderMap;
	private String date;
	private TadPlayRound playRound;

	public TadPlayRound getPlayRound() {
		return playRound;
	}

	public void setPlayRound(TadPlayRound playRound) {
		this.playRound = playRound;
	}

	public HashMap<String, ChannelAdItem> getChannelMap() {
		return channelMap;
	}

	public void setChannelMap(HashMap<String, ChannelAdItem> channelMap) {
		this.channelMap = channelMap;
	}

	public ArrayList<String> getDislikeList() {
		return dislikeList;
	}

	public void setDislikeList(ArrayList<String> dislikeList) {
		this.dislikeList = dislikeList;
	}

	public HashMap<String, TadOrder> getOrderMap() {
		return orderMap;
	}

	public void setOrderMap(HashMap<String, TadOrder> orderMap) {
		this.orderMap = orderMap;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
