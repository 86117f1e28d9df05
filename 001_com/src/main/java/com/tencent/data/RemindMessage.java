/*
 * Serializable value object for a remind message: public text fields plus a local read flag, with
 * equality and hashing over the text fields and a printString dump of every field for logging.
 */
package com.tencent.data;

import android.text.TextUtils;

import java.io.Serializable;

public class RemindMessage implements Serializable {
	
	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable after compatible
	 * class changes.
	 */
	private static final long serialVersionUID = 5195091622327065137L;
	
	public String id;
	public String stockCode;
	public String type;
	public String date;
	public String title;
	public String content;
	public String url;
	public String hasRead;
	public boolean isLocalRead;//本地是否已读
	
	// 重写hashCode方法
	@Override
	public int hashCode()
	{
		// Hash joins the eight text fields, and equality compares those same fields. isLocalRead is left
		// out, so a copy marked read locally still matches its original.
		String allField = id + stockCode + type + date + title + content + url + hasRead;
		return allField.hashCode();
	}
	
	// 重写equals方法
	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		RemindMessage temp = (RemindMessage) obj;
		// TextUtils.equals treats two null fields as equal, and the hash agrees with this because
		// a null field concatenates as the text "null".
		return TextUtils.equals(id, temp.id) && TextUtils.equals(stockCode, temp.stockCode)
				&& TextUtils.equals(type, temp.type) && TextUtils.equals(date, temp.date)
				&& TextUtils.equals(title, temp.title) && TextUtils.equals(content, temp.content)
				&& TextUtils.equals(url, temp.url) && TextUtils.equals(hasRead, temp.hasRead);
	}
	
	public String printString()
	{
		String temp = " msg content:" + content;
		temp += " msg id:" + id;
		temp += " msg stockCode:" + stockCode;
		temp += " msg type:" + type;
		temp += " msg date:" + date;
		temp += " msg title:" + title;
		temp += " msg url:" + url;
		temp += " msg hasREad:" + hasRead; 
		temp += " msg isLocalRead:" + isLocalRead;
		return temp;
	}
}
