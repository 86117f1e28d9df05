/*
 * A message record list with its count string; the constructor sets an empty count and an empty
 * list, so neither is null.
 */
package com.tencent.portfolio.groups.share.data;

import java.io.Serializable;
import java.util.ArrayList;

//消息记录列表结构
public class MsgRecordData implements Serializable {
	private static final long serialVersionUID = 3879367978415733850L;
	public String mMsgCount;
	public ArrayList<MsgRecordItem> mMsgs;
	public MsgRecordData() {
		mMsgCount = "";
		mMsgs = new ArrayList<MsgRecordItem>();
	}

}
