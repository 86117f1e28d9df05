/*
 * Base for ad loaders that tags each load with a UUID loadId and queues dp3 fill items for
 * reporting. Error codes are wrapped into Dp3FillItem entries carrying the current channel and
 * loadId. reportDp3 hands every queued item to TadPing.recordDp3FillItem and then empties the
 * queue, so an item is reported once unless it is queued again.
 */
package com.tencent.tads.data;

import com.tencent.tads.main.SLog;
import com.tencent.tads.report.Dp3FillItem;
import com.tencent.tads.report.TadPing;
import com.tencent.tads.utility.TadUtil;

import java.util.ArrayList;

/**
 * 广告加载类的基类
 */
public abstract class TadLoader {
	public String TAG;
	public String channel;
	/** 用于noad、fill等dp3数据上报 */
	public String loadId;
	/**
	 * Created on the first addDp3Item call; reportDp3 treats null as empty.
	 */
	private ArrayList<Dp3FillItem> dp3FillItems;
	
	public TadLoader() {
		loadId = TadUtil.getUUID();
	}

	/**
	 * 如果该加载类有效被展示时上报pv
	 */
	public void onPageShown() {
	}

	/**
	 * 关于出错类型，发拉取返回错误处理
	 * @param loid 广告类型
	 * @param errCode 错误码
	 */
	public void addErrorCode(int loid, int errCode) {
		// Captures the loadId current at call time, so items queued before a subclass replaces
		// loadId keep the old id.
		addDp3Item(new Dp3FillItem(loid, channel, "", "", loadId, "", errCode));
	}
	
	/**
	 * 加载广告关于出错类型
	 * @param loid 广告类型
	 * @param errCode 错误码
	 * @param msg 错误原因
	 */
	public void addErrorCode(int loid, int errCode, String msg) {
		addDp3Item(new Dp3FillItem(loid, channel, "", "", loadId, msg, errCode));
	}

	public void addDp3Item(Dp3FillItem item) {
		if (item != null) {
			SLog.d("addDp3Item:" + item);
			if (dp3FillItems == null) {
				dp3FillItems = new ArrayList<Dp3FillItem>();
			}
			dp3FillItems.add(item);
		}
	}

	public void reportDp3() {
		if (!TadUtil.isEmpty(dp3FillItems)) {
			for (Dp3FillItem dp3FillItem : dp3FillItems) {
				TadPing.recordDp3FillItem(dp3FillItem);
			}
			// Emptied only after every item has been recorded, so the same items are not sent
			// again on the next call.
			dp3FillItems.clear();
		}
	}
}
