/*
 * Writes a letter message's fields into ContentValues under its database column keys.
 */
package com.tencent.portfolio.social.db;

import android.content.ContentValues;

import com.tencent.portfolio.social.data.LetterMessage;

public class LetterMessageColumns {
	public static void toContentValues(LetterMessage message, ContentValues cvObj)
	{
		// Optional fields are put only when they are non-null, so an absent value leaves its key
		// unset. The two user ids instead fall back to an empty string.
		if (message.mMsgID != null)
			cvObj.put("msg_id", message.mMsgID);
		
		if (message.mWithUser != null && message.mWithUser.mUserID != null)
			cvObj.put("with_user_id", message.mWithUser.mUserID);
		else
			cvObj.put("with_user_id", "");
		
		if (message.mFromUser != null && message.mFromUser.mUserID != null)
			cvObj.put("from_user_id", message.mFromUser.mUserID);
		else
			cvObj.put("from_user_id", "");
		
		if (message.mContent != null)
			cvObj.put("content", message.mContent);
		
		if (message.mCreateTime != null)
			cvObj.put("create_at", message.mCreateTime);
		
		if (message.mUpdateTime != null)
			cvObj.put("update_at", message.mUpdateTime);
		
		// The boolean is stored as the string 1 or 0.
		if (message.mIsShowTime)
			cvObj.put("is_showtime", "1");
		else
			cvObj.put("is_showtime", "0");
	}
}
