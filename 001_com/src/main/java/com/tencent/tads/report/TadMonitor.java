/*
 * Collects ad fill items and network timing items on the handler thread and turns them into one
 * JSON report body. Network items are merged into an existing matching item when possible, while
 * fill items are merged only when the report is built. pullRunnable drains both lists into copies
 * for a worker task, and pullMessage builds the body from the monitor's own lists, emptying them.
 * The copy constructor gives the save task a separate snapshot.
 */
package com.tencent.tads.report;

import android.os.Message;
import android.text.TextUtils;

import com.tencent.ads.utility.AdSetting;
import com.tencent.tads.main.SLog;
import com.tencent.tads.service.AdConfig;
import com.tencent.tads.utility.TadUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class TadMonitor {
	private static final String TAG = "AdMonitor";

	 private ArrayList<Dp3NetItem> mNetItems = new ArrayList<>();
	 
	private ArrayList<Dp3FillItem> mFillItems = new ArrayList<>();

	public TadMonitor() {

	}

	/**
	 * Copies only the list contents, so later clears of either monitor leave the other's lists
	 * intact. The items themselves are shared.
	 */
	public TadMonitor(TadMonitor monitor) {
		if (monitor != null) {
			if (monitor.mNetItems != null) {
				mNetItems.addAll(monitor.mNetItems);
			}

			if (monitor.mFillItems != null) {
				mFillItems.addAll(monitor.mFillItems);
			}
		}
	}

	public void reqNetItem(Dp3NetItem item) {
		// Items without an ns value are ignored. Otherwise the item goes into the first stored
		// item whose merge accepts it, or is appended.
		if (item != null && !TextUtils.isEmpty(item.getNs())) {
			boolean isMerge = false;

			for (Dp3NetItem dp3Item : mNetItems) {
				if (dp3Item != null && dp3Item.merge(item)) {
					SLog.d(TAG, "merge:" + item);
					isMerge = true;
					break;
				}
			}

			if (!isMerge) {
				SLog.d(TAG, "add:" + item);
				mNetItems.add(item);
			}
		}
	}

	public void reqFillItem(Dp3FillItem item) {
		if (item != null) {
			mFillItems.add(item);
		}
	}

	public String pullMessage() {
		String message = generateDp3Message(mFillItems, mNetItems);
		return message;
	}

	public void clear() {
		mFillItems.clear();
		mNetItems.clear();
	}
	
	public boolean isEmpty() {
		return TadUtil.isEmpty(mFillItems) && TadUtil.isEmpty(mNetItems);
	}

	public Runnable pullRunnable(Message msg) {
		MonitorRunnable task = null;
		// Without a target the message could not be sent later, so nothing is drained. Both lists
		// are copied and cleared here, so items added afterwards go to the next report. Null comes
		// back when both are empty.
		if (msg != null && msg.getTarget() != null) {
			ArrayList<Dp3FillItem> fillList = new ArrayList<>();
			if (!TadUtil.isEmpty(mFillItems)) {
				fillList.addAll(mFillItems);
				mFillItems.clear();
			}

			ArrayList<Dp3NetItem> netList = new ArrayList<>();
			if (!TadUtil.isEmpty(mNetItems)) {
				netList.addAll(mNetItems);
				mNetItems.clear();
			}

			if (!TadUtil.isEmpty(fillList) || !TadUtil.isEmpty(netList)) {
				task = new MonitorRunnable(this, fillList, netList, msg);
			}
		}
		return task;
	}

	final String generateDp3Message(ArrayList<Dp3FillItem> fillList,
			ArrayList<Dp3NetItem> netList) {
		String result = "";
		try {
			// Returns an empty string when both lists are empty or building fails.
			if (!TadUtil.isEmpty(fillList) || !TadUtil.isEmpty(netList)) {
				String configversion = AdConfig.getInstance().getVersion();
				String data = TadUtil.getEncryptDataStr();

				JSONObject bodyObj = new JSONObject();
				bodyObj.put("configversion", configversion);
				bodyObj.put("data", data);
				bodyObj.put("pf", "aphone");
				bodyObj.put("appversion", "170420");
				String chid = String.valueOf(AdSetting.getChidValue());
				bodyObj.put("chid", chid);

				// 填充量上报
				merge(fillList);
				if (!TadUtil.isEmpty(fillList)) {
					JSONArray fillArray = new JSONArray();
					for (Dp3FillItem item : fillList) {
						JSONObject itemObj = item.toJson();
						if (itemObj != null) {
							fillArray.put(itemObj);
						}
					}
					bodyObj.put("adfill", fillArray);
				}

				// 网络上报
				if (!TadUtil.isEmpty(netList)) {
					JSONArray costArray = new JSONArray();
					for (Dp3NetItem item : netList) {
						JSONObject itemObj = item.toJson();
						if (itemObj != null) {
							costArray.put(itemObj);
						}
					}
					bodyObj.put("adcost", costArray);
				}

				result = bodyObj.toString();
			}

		} catch (Throwable e) {
			SLog.e("generateDp3Message:" + e.getLocalizedMessage());
		} finally {
			// The given lists are emptied even on failure, so their items are never reported
			// twice. For pullMessage these are the monitor's own lists.
			if (!TadUtil.isEmpty(fillList)) {
				fillList.clear();
			}

			if (!TadUtil.isEmpty(netList)) {
				netList.clear();
			}
		}

		return result;
	}

	private boolean shouldRecordLog(String section, String pos) {
		if ("splash".equals(pos)) {
			return true;
		}

		HashMap<String, ArrayList<String>> channelPosMap = AdConfig
		        .getInstance().getReportChannelType();
		if (channelPosMap.containsKey(section)) {
			ArrayList<String> posList = channelPosMap.get(section);
			if (posList != null && posList.contains(pos)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Sorts the fill items, folds every later item into the first and removes it, leaving one
	 * item. Its lid and rid become comma-separated lists where a value equal to the last distinct
	 * value seen is written as 1. For example, lids a, a, b, b give a, then ,1, then ,b, then ,1,
	 * so a,1,b,1.
	 */
	private void merge(ArrayList<Dp3FillItem> list) {
		if (!TadUtil.isEmpty(list)) {
			Collections.sort(list);

			Dp3FillItem head = null;

			String lid = "";
			String rid = "";
			StringBuilder lidBuilder = null;
			StringBuilder ridBuilder = null;

			Iterator<Dp3FillItem> iterator = list.iterator();
			while (iterator.hasNext()) {
				Dp3FillItem item = iterator.next();
				if (head == null) {
					head = item;
					lid = head.lid;
					rid = head.rid;

					lidBuilder = new StringBuilder(lid);
					ridBuilder = new StringBuilder(rid);
				} else {
					// every following item is folded into the first one
					head.merge(item);
					lidBuilder.append(",");
					ridBuilder.append(",");

					if (TadUtil.isSame(item.lid, lid)) {
						lidBuilder.append("1");
					} else {
						lid = item.lid;
						lidBuilder.append(item.lid);
					}

					if (TadUtil.isSame(item.rid, rid)) {
						ridBuilder.append("1");
					} else {
						rid = item.rid;
						ridBuilder.append(item.rid);
					}
					iterator.remove();
				}
			}

			// merge lid rid
			if (head != null) {
				head.lid = lidBuilder.toString();
				head.rid = ridBuilder.toString();
			}
		}
	}

}
