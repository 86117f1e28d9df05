/*
 * Serializable activity list with a response code, a message and a count, plus the HuoDongBaseData
 * entries. The total is set on its own and is not derived from the list size.
 */
package com.tencent.portfolio.remotecontrol.data;

import java.io.Serializable;
import java.util.ArrayList;

public class HuoDongData implements Serializable {

	public static final long serialVersionUID = 87760518368034615L;

	public long time;

	public String code = null;
	public String msg = null;
	public int total = 0;// 活动总数
	public ArrayList<HuoDongBaseData> huoDongListData = null;

	/**
	 * This getter and setmHSDealers read and write huoDongListData; the list is passed by
	 * reference and stays null until set.
	 */
	public ArrayList<HuoDongBaseData> getmHSDealers() {
		return huoDongListData;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setmHSDealers(ArrayList<HuoDongBaseData> mHSDealers) {
		this.huoDongListData = mHSDealers;
	}

	/**
	 * One activity entry; its time fields are longs that stay 0 when unset.
	 */
	public static class HuoDongBaseData implements Serializable {

		private static final long serialVersionUID = -6670800068361503335L;

		public String id = null;
		public String name = null;
		public String broker = null;
		public long publish_time = 0;
		public long start_time = 0;
		public long end_time = 0;
		public int status = 0;
		public String advertiseImage = null;
		public String sharedImage = null;
		public String shareContent = "";
		public String url = null;
	}

}
