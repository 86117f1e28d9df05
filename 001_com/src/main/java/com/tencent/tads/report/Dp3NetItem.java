/*
 * Holds one DP3 network report entry as ns, src and t strings, and can fold in another entry with
 * the same ns before toJson.
 */
package com.tencent.tads.report;

import org.json.JSONObject;

/**
 * DP3 网络上报数据项
 */
public class Dp3NetItem  {
	private String ns;
	private String src;
	private String t;
	
	
	public Dp3NetItem() {
		
	}
	
	public String getNs() {
		return ns;
	}
	
	public void setNs(String value) {
		this.ns = value;
	}
	
	public String getSrc() {
		return src;
	}
	
	public void setSrc(String value) {
		this.src = value;
	}
	
	public String getT() {
		return t;
	}

	public void setT(String value) {
		this.t = value;
	}
	
	/**
	 * Merges only when ns is non-null and equal, appending src and t with commas; otherwise it
	 * returns false and changes nothing.
	 */
	public boolean merge(Dp3NetItem item) {
		if (item != null) {
			if (ns != null && ns.equals(item.ns)) {
				this.src += "," + item.src;
				this.t += "," + item.t;
				return true;
			}
		}
		return false;
	}
	
	public JSONObject toJson() {
		JSONObject item = new JSONObject();
		try {
			item.put("ns", ns);
			item.put("src", src);
			item.put("t", t);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}

}
