/*
 * Parses comma-separated server strings into parallel arrays of order ids, feed positions and
 * per-order server data. The three-argument constructor must call setOids before setServerData,
 * because the server data array is sized from orderArray. isValidStream then checks that every
 * order has exactly one matching position.
 */
package com.tencent.tads.data;

import android.text.TextUtils;

import com.tencent.tads.utility.TadUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TadItem implements Serializable {
	private static final long serialVersionUID = -3722108114002442434L;
	private String loc;
	private String reqId;
	private String[] orderArray;
	private int[] seqArray;
	private String[] serverDataArray;

	public TadItem() {
		super();
	}

	/**
	 * A null or empty argument leaves its matching array null, except that server data also needs
	 * a non-empty orderArray.
	 */
	public TadItem(String strOids, String strSeq, String strServerData) {
		super();
		setOids(strOids);
		setSeq(strSeq);
		setServerData(strServerData);
	}

	public String[] getOrderArray() {
		return orderArray;
	}

	private void setOids(String strOids) {
		// Empty pieces are removed, so "a,,b" becomes [a, b]; a new array is built only when
		// something was actually dropped.
		if (!TextUtils.isEmpty(strOids)) {
			String[] tmp = strOids.split(",");
			if (!TadUtil.isEmpty(tmp)) {
				List<String> list = new ArrayList<String>(tmp.length);
				int length = tmp.length;
				for (int i = 0; i < length; ++i) {
					if (!TextUtils.isEmpty(tmp[i])) {
						list.add(tmp[i]);
					}
				}
				if (list.size() < tmp.length) {
					tmp = list.toArray(new String[0]);
				}
			}
			orderArray = tmp;
		}
	}

	/**
	 * 设置广告的位置，只保留严格递增且大于1的序号
	 */
	private void setSeq(String strSeq) {
		if (!TextUtils.isEmpty(strSeq)) {
			String[] tmpSeqArray = strSeq.split(",");
			int[] seqArray = null;
			if (tmpSeqArray == null || tmpSeqArray.length == 0)
				return;
			seqArray = new int[tmpSeqArray.length];
			int index = 0;
			// Starting lastSeq at 1 means the first kept value must be at least 2, and each later
			// value must exceed the last kept one; "3,2,5,1" yields [3, 5].
			int lastSeq = 1;
			for (String string : tmpSeqArray) {
				if (string != null) {
					string = string.trim();
				}
				if (TadUtil.isNumeric(string)) {
					int tmp = Integer.parseInt(string);
					if (tmp > lastSeq) {
						lastSeq = tmp;
						seqArray[index++] = tmp;
					}
				}
			}
			// With no usable entries, seqArray keeps its earlier value, which is null for a newly
			// built item.
			if (index == 0)
				return;
			// When some entries were skipped, the array is trimmed to the count kept, so its
			// length can differ from orderArray and fail isValidStream.
			if (index == tmpSeqArray.length) {
				this.seqArray = seqArray;
			} else {
				int[] tmp = new int[index];
				System.arraycopy(seqArray, 0, tmp, 0, index);
				this.seqArray = tmp;
			}
		}
	}

	/**
	 * 设置serverData
	 */
	private void setServerData(String strServerData) {
		// The result always has orderArray.length slots: extra values are dropped and missing ones
		// stay null; for orders a,b,c with "x,y", the result is [x, y, null].
		if (!TadUtil.isEmpty(orderArray) && !TextUtils.isEmpty(strServerData)) {
			String[] tmpServerDataArray = new String[orderArray.length];
			String[] tmpServerData = strServerData.split(",");
			if (tmpServerData.length < tmpServerDataArray.length) {
				System.arraycopy(tmpServerData, 0, tmpServerDataArray, 0, tmpServerData.length);
			} else if (tmpServerData.length > tmpServerDataArray.length) {
				System.arraycopy(tmpServerData, 0, tmpServerDataArray, 0, tmpServerDataArray.length);
			} else {
				// When the counts match, the split array is stored as is, with no copy.
				tmpServerDataArray = tmpServerData;
			}
			this.serverDataArray = tmpServerDataArray;
		}
	}

	public boolean isValidStream() {
		return orderArray != null && seqArray != null && orderArray.length == seqArray.length;
	}

	public int[] getSeqArray() {
		return seqArray;
	}

	public String getReqId() {
		return reqId;
	}

	public void setReqId(String reqId) {
		this.reqId = reqId;
	}

	public String getLoc() {
		return loc;
	}

	public void setLoc(String loc) {
		this.loc = loc;
	}

	/**
	 * Returns "" when there is no server data, when position is past the end (including slots
	 * padded with null), or when the entry is empty.
	 */
	public String getServerData(int position) {
		if (serverDataArray == null) {
			return "";
		}
		if (position >= serverDataArray.length) {
			return "";
		}
		return TextUtils.isEmpty(serverDataArray[position]) ? "" : serverDataArray[position];
	}

	@Override
	public String toString() {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(loc).append(",").append(reqId);
		sBuilder.append(",rot:").append(Arrays.toString(orderArray));
		sBuilder.append(",seq:").append(Arrays.toString(seqArray));
		sBuilder.append(",ser:").append(Arrays.toString(serverDataArray));
		return sBuilder.toString();
	}

}
