/*
 * Writes a letter session, its peer user and its last message into ContentValues under database
 * column keys.
 */
package com.tencent.portfolio.social.db;

import android.content.ContentValues;

import com.tencent.portfolio.social.data.LetterSession;

public class LetterSessionColumns {
	public static void toContentValues(LetterSession session, ContentValues cvObj)
	{
		// Without a peer user nothing is written at all, and cvObj is left untouched, including
		// the status and flag columns.
		if (session.mWithUser == null)
			return;
		
		if (session.mWithUser.mUserID != null)
			cvObj.put("with_userid", session.mWithUser.mUserID);
		
		if (session.mWithUser.mUserName != null)
			cvObj.put("with_username", session.mWithUser.mUserName);
		
		if (session.mWithUser.mUserImageLink != null)
			cvObj.put("with_userimage", session.mWithUser.mUserImageLink);
		
		cvObj.put("with_usertype", session.mWithUser.mUserType);
		
		if (session.mWithUser.mUserDesc != null)
			cvObj.put("with_userdesc", session.mWithUser.mUserDesc);
		
		if (session.mLastLetterMsg != null)
		{
			if (session.mLastLetterMsg.mContent != null)
				cvObj.put("last_content", session.mLastLetterMsg.mContent);
			
			// update_at takes the last message's creation time; without a last message the key
			// stays unset.
			if (session.mLastLetterMsg.mCreateTime != null)
				cvObj.put("update_at", session.mLastLetterMsg.mCreateTime);
		}
		
		cvObj.put("status", session.mStatus);
		
		if (session.mIsReplyed)
			cvObj.put("isrelyed", "1");
		else
			cvObj.put("isrelyed", "0");
		
		// Each call writes is_deleted as 0, whatever the session's state.
		cvObj.put("is_deleted", "0");
	}
}
