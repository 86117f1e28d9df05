/*
 * Collects one channel's ads and empty placeholders, sorting each item by its loid value into a
 * focus list (4) or a stream list (1). doFocusPv and doStreamPv ping exposure for every collected
 * item not yet marked isPv. They do so only while the static currentChannel matches this loader's
 * channel, and then flush the queued dp3 fill items through reportDp3. clear empties all lists
 * between loads and, after the first call, issues a new loadId so later dp3 reports are grouped
 * under the new load.
 */
package com.tencent.tads.data;

import android.text.TextUtils;
import android.view.View;

import com.tencent.tads.main.IChannelAdLoader;
import com.tencent.tads.main.ITadEmptyItem;
import com.tencent.tads.main.ITadOrder;
import com.tencent.tads.main.SLog;
import com.tencent.tads.report.TadPing;
import com.tencent.tads.utility.TadUtil;

import java.util.ArrayList;

/**
 * 频道广告加载类
 */
public class ChannelAdLoader extends TadLoader implements IChannelAdLoader {

	/**
	 * Static, so one value is shared by every loader; setCurrentChannel writes it and
	 * isCurrentChannel compares against it, which decides whether the pv methods send anything.
	 */
	public static String currentChannel;
	private ArrayList<TadOrder> focusAds = new ArrayList<TadOrder>();
	private ArrayList<ITadOrder> streamAds = new ArrayList<ITadOrder>();
	private ArrayList<TadEmptyItem> focusEmptyAds = new ArrayList<TadEmptyItem>();
	private ArrayList<ITadEmptyItem> streamEmptyAds = new ArrayList<ITadEmptyItem>();
	/**
	 * Single empty slot tracked by position; checkEmpty nulls it once the list has scrolled well
	 * past it unexposed.
	 */
	public TadEmptyItem vacantEmpty;
	// 第一次加载
	private boolean isFirstLoad = true;

	public ChannelAdLoader(String channel) {
		super();
		this.channel = channel;
	}

	public ArrayList<TadOrder> getFocusAds() {
		return focusAds;
	}

	/**
	 * 重置卡片广告和卡片空广告，两个list需要同时重置
	 */
	public void resetFocusAds(ArrayList<TadOrder> focusAds, ArrayList<TadEmptyItem> FocusEmptyAds) {
		// Stores the given lists themselves rather than copies, so later changes the caller makes
		// to them are seen here, and clear empties the caller's lists.
		this.focusAds = focusAds;
		this.focusEmptyAds = FocusEmptyAds;
	}

	@Override
	public void clear() {
		focusAds.clear();
		focusEmptyAds.clear();
		streamAds.clear();
		streamEmptyAds.clear();
		vacantEmpty = null;
		// Only clears after the first give a fresh UUID, so dp3 items from the initial load keep
		// the id assigned at construction.
		if (!isFirstLoad) {
			loadId = TadUtil.getUUID();
		}
		isFirstLoad = false;
	}

	public void addOrder(TadOrder order) {
		if (order != null) {
			// Items with any loid other than 4 or 1 are silently dropped, in both addOrder and
			// addEmpty.
			if (order.loid == 4) {
				focusAds.add(order);
			} else if (order.loid == 1) {
				streamAds.add(order);
			}
		}
	}
	
	public void addEmpty(TadEmptyItem item) {
		if (item != null) {
			if (item.loid == 4) {
				focusEmptyAds.add(item);
			} else if (item.loid == 1) {
				streamEmptyAds.add(item);
			}
		}
	}
	
	public ArrayList<TadEmptyItem> getFocusEmptyAds() {
		return focusEmptyAds;
	}

	@Override
	public ArrayList<ITadEmptyItem> getStreamEmptyAds() {
		return streamEmptyAds;
	}

	@Override
	public ArrayList<ITadOrder> getStreamAds() {
		return streamAds;
	}

	public void setStreamAds(ArrayList<ITadOrder> streamAds) {
		this.streamAds = streamAds;
	}

	/**
	 * 将当前位置已越过的、未曝光的空白广告置空
	 * 
	 * @param playerView
	 * @param currentPos
	 */
	public void checkEmpty(View playerView, int currentPos) {
		if (playerView != null && vacantEmpty != null) {
			// Clears only when the unexposed slot is more than two positions behind; with position
			// 5, currentPos 7 keeps it and currentPos 8 drops it. The outer currentPos check is
			// implied by the inner one.
			if (!vacantEmpty.isExposured && currentPos > vacantEmpty.position) {
				if (currentPos > vacantEmpty.position + 2) {
					vacantEmpty = null;
				}
			}
		}
	}

	public void doFocusPv() {
		if (isCurrentChannel()) {
			if (!TadUtil.isEmpty(focusAds)) {
				for (TadOrder order : focusAds) {
					if (order != null && !order.isPv) {
						TadPing.pingExposure(order, false);
						SLog.v("pvPingFodderAd: " + order);
					}
				}
			}
			if (!TadUtil.isEmpty(focusEmptyAds)) {
				for (TadEmptyItem item : focusEmptyAds) {
					if (item != null && !item.isPv) {
						TadPing.pingEmpty(item, false);
						SLog.v("pvPingFodderEmpty: " + item);
					}
				}
			}
			// Runs even when both lists are empty, so queued error and fill items are still
			// flushed, but only for the current channel.
			reportDp3();
		}
	}

	public void doStreamPv() {
		if (isCurrentChannel()) {
			if (!TadUtil.isEmpty(streamAds)) {
				for (ITadOrder order : streamAds) {
					// The stream list is typed as the interface, so each element is cast to
					// TadOrder; null elements pass the cast and are then skipped.
					TadOrder torder = (TadOrder) order;
					if (torder != null && !torder.isPv) {
						TadPing.pingExposure(torder, false);
						SLog.v("pvPingStreamAd: " + torder);
					}
				}
			}
			if (!TadUtil.isEmpty(streamEmptyAds)) {
				for (ITadEmptyItem item : streamEmptyAds) {
					TadEmptyItem titem = (TadEmptyItem) item;
					if (titem != null && !titem.isPv) {
						TadPing.pingEmpty(titem, false);
						SLog.v("pvPingStreamEmpty: " + titem);
					}
				}
			}
			reportDp3();
		}
	}

	public boolean isCurrentChannel() {
		// Compared ignoring case, so "News" and "news" count as the same channel.
		return TadUtil.isSameIgnoreCase(currentChannel, channel);
	}

	@Override
	public String toString() {
		// The channel name is appended directly after the literal "channel", and each non-empty
		// list is followed by a newline.
		StringBuilder sBuilder = new StringBuilder("channel");
		if (!TextUtils.isEmpty(channel)) {
			sBuilder.append(channel);
		}
		sBuilder.append("{");
		if (!TadUtil.isEmpty(focusAds)) {
			sBuilder.append(focusAds);
			sBuilder.append("\n");
		}
		if (!TadUtil.isEmpty(streamAds)) {
			sBuilder.append(streamAds);
			sBuilder.append("\n");
		}
		if (!TadUtil.isEmpty(focusEmptyAds)) {
			sBuilder.append(focusEmptyAds);
			sBuilder.append("\n");
		}
		if (!TadUtil.isEmpty(streamEmptyAds)) {
			sBuilder.append(streamEmptyAds);
			sBuilder.append("\n");
		}
		sBuilder.append("}");
		return sBuilder.toString();
	}

	@Override
	public String getChannel() {
		return channel;
	}

	@Override
	public String getCurrentChannel() {
		return currentChannel;
	}

	@Override
	public void setCurrentChannel(String currentChannel) {
		ChannelAdLoader.currentChannel = currentChannel;
	}

	
}
