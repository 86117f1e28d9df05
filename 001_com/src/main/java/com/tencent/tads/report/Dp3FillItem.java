/*
 * Holds one DP3 fill report record: the channel, the order, creative, load and request ids, the
 * position and sequence, and the error code. It is built from raw values, a TadOrder or a
 * TadEmptyItem. It can absorb other records through merge, sorts by its ids, and is serialised by
 * toJson.
 */
package com.tencent.tads.report;

import com.tencent.tads.data.TadEmptyItem;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.utility.TadUtil;

import org.json.JSONObject;

/**
 * DP3 填充上报数据项
 */
public class Dp3FillItem implements Comparable<Dp3FillItem> {
	public String ch;   //channel
	public String cid;  //creative id
	public String oid;  //order id
	public String lid;  //load id
	public String rid;  //request id
	public String ec;   //error code
	/**
	 * index and seq default to "1"; only the order and empty-item constructors replace them.
	 */
	public String index = "1";
	public String seq = "1";
	public String adtype;

	public Dp3FillItem(int type, String channel, String orderId, String creativeId, String loadId, String reqId, int errorCode) {
		this.ch = channel;
		this.oid = orderId;
		this.cid = creativeId;
		this.lid = loadId;
		this.rid = reqId;
		this.ec = String.valueOf(errorCode);

		// The numeric type is turned into adtype text by TadUtil.getAdTypeStrByID.
		this.adtype = TadUtil.getAdTypeStrByID(type);
	}
	
	public Dp3FillItem(TadOrder order, int errorCode) {
		// With a null order only ec is set; the other fields stay null, apart from index and seq.
		if (order != null) {
			this.ch = order.channel;
			this.oid = order.oid;
			this.cid = order.cid;
			this.lid = order.loadId;
			this.rid = order.requestId;
			this.seq = String.valueOf(order.seq);
			this.index = String.valueOf(order.index);
			this.adtype = TadUtil.getAdTypeStrByID(order.loid);
		}
		this.ec = String.valueOf(errorCode);
	}
	
	public Dp3FillItem(TadEmptyItem emptyItem, int errorCode) {
		if (emptyItem != null) {
			this.ch = emptyItem.channel;
			this.oid = emptyItem.oid;
			// An empty item has no creative, so cid is the empty string.
			this.cid = "";
			this.lid = emptyItem.loadId;
			this.rid = emptyItem.requestId;
			this.seq = String.valueOf(emptyItem.seq);
			this.index = String.valueOf(emptyItem.index);
			this.adtype = TadUtil.getAdTypeStrByID(emptyItem.loid);
		}
		this.ec = String.valueOf(errorCode);
	}
	
	/**
	 * Only adtype and channel are set; the ids and ec stay null.
	 */
	public Dp3FillItem(String adtype, String channel) {
		this.adtype = adtype;
		this.ch = channel;
	}
	
	/**
	 * Appends the other item's values to each field with a comma, so oid "1" merged with "2"
	 * becomes "1,2". lid and rid are not touched and keep this item's values.
	 */
	public void merge(Dp3FillItem item) {
		if (item != null) {
			oid += "," + item.oid;
			ch += "," + item.ch;
			cid += "," + item.cid;
			ec += "," + item.ec;
			adtype += "," + item.adtype;
			index += "," + item.index;
			seq += "," + item.seq;
		}
	}
	
	public String getAdtype() {
		return adtype;
	}

	@Override
	public int compareTo(Dp3FillItem another) {
		if (another == null) {
			return 1;
		}

		
		if (this.lid == null) {
			return -1;
		} else if (another.lid == null) {
			return 1;
		} else {
			int cmp = lid.compareTo(another.lid);
			if (cmp != 0) {
				return cmp;
			}

			/**
			 * request id
			 */
			if (this.rid == null) {
				return -1;
			} else if (another.rid == null) {
				return 1;
			} else {
				cmp = rid.compareTo(another.rid);
				if (cmp != 0) {
					return cmp;
				}
			}
			
			cmp = oid.compareTo(another.oid);
			if (cmp != 0) {
				return cmp;
			}

			if (this.ch == null) {
				return -1;
			} else if (another.ch == null) {
				return 1;
			} else {
				cmp = ch.compareTo(another.ch);
				if (cmp != 0) {
					return cmp;
				}

				if (this.seq == null) {
					return -1;
				} else if (another.seq == null) {
					return 1;
				} else {
					cmp = seq.compareTo(another.seq);
					if (cmp != 0) {
						return cmp;
					}
				}

			}

			/**
			 * fill state
			 */
			if (this.ec == null) {
				return -1;
			} else if (another.ec == null) {
				return 1;
			} else {
				cmp = ec.compareTo(another.ec);
				if (cmp != 0) {
					return cmp;
				}
			}
			return 0;
		}
	}

	public JSONObject toJson() {
		JSONObject item = null;
		try {
			item = new JSONObject();
			item.put("adtype", this.adtype);
			item.put("ch", this.ch);
			item.put("oid", this.oid);
			item.put("cid", this.cid);
			item.put("lid", this.lid);
			item.put("rid", this.rid);
			item.put("index", this.index);
			item.put("seq", this.seq);
			item.put("ec", this.ec);
		} catch (Throwable t) {
			// Any failure yields null rather than a partly filled object.
			item = null;
		}
		return item;
	}

	@Override
	public String toString() {
		// Produces oid,cid,lid,rid,ch,adtype,ec followed by a trailing comma; index and seq are
		// left out.
		StringBuilder values = new StringBuilder();
		values.append(oid).append(",");
		values.append(cid).append(",");
		values.append(lid).append(",");
		values.append(rid).append(",");
		values.append(ch).append(",");
		values.append(adtype).append(",");
		values.append(ec).append(",");

		return values.toString();
	}

}
