/*
 * Requests picture ads for one article in one channel. It sends a single slot and, on response,
 * hands the base class the first picture ad found among the parsed channels.
 */
package com.tencent.tads.lview;

import com.tencent.tads.data.ChannelAdItem;
import com.tencent.tads.data.TadItem;
import com.tencent.tads.utility.TadUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class PicLview extends RealTimeLview {

	private String articleId;
	private String essence;
	
	public PicLview(String ch, String articleId, boolean essence) {
		super(TadUtil.getUUID(), ch, 2);
		this.articleId = articleId;
		// Stored as the string flag "1" or "0" for the slot's essence field.
		this.essence = essence ? "1" : "0";
	}
	
	@Override
	protected TadItem getTadItem() {
		TadItem picAd = null;
		// The first non-null picture ad found wins, and the result is null when no channel has
		// one.
		for (ChannelAdItem item : channelMap.values()) {
			if (item != null && item.getPicAd() != null) {
				picAd = item.getPicAd();
				break;
			}
		}
		return picAd;
	}

	@Override
	public JSONArray createSlotJsonArray() {
		JSONArray slots = null;
		try {
			slots = new JSONArray();
			JSONObject slotJson = new JSONObject();
			slotJson.put("loid", String.valueOf(2));
			slotJson.put("article_id", articleId);
			slotJson.put("channel", channel);
			slotJson.put("essence", essence);
			slots.put(slotJson);
		} catch (Throwable e) {
			slots = null;
		}
		return slots;
	}

}
