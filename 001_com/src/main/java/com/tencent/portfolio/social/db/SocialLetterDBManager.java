/*
 * Singleton front for the per-user letter database. Reads call SocialLetterDB directly on the
 * caller's thread. Each write first clones or packs its inputs, then hands them to a
 * TPAsyncOpration worker under the one name async_operation_write_socialletter_db. Write methods
 * return true once work is submitted, not when it finishes, and their completion callbacks do
 * nothing. clearSessionMessages stops that named worker before switching SocialLetterDB to another
 * user's database. Most public methods are synchronized on the manager instance.
 */
package com.tencent.portfolio.social.db;

import com.tencent.foundation.utility.TPAsyncOpration;
import com.tencent.portfolio.social.data.LetterMessage;
import com.tencent.portfolio.social.data.LetterSession;
import com.tencent.portfolio.social.data.SocialUserData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class SocialLetterDBManager {
	private static SocialLetterDBManager mInstance = null;
	private SocialLetterDBManager() {}
	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static SocialLetterDBManager getInstance()
	{
		if(mInstance == null)
			mInstance = new SocialLetterDBManager();

		return mInstance;
	}
	/**
	 * 中断异步写操作，并打开指定用户的数据库
	 */
	public synchronized void clearSessionMessages(String userId)
	{
		// The shared write worker is stopped before openUserDatabase switches to userId's
		// database. This method itself issues no delete.
		TPAsyncOpration.shared().stopWorkerThread("async_operation_write_socialletter_db");
		SocialLetterDB.getInstance().openUserDatabase(userId);
	}

	
	// session相关操作
	/**
	 * 拉取数据库中存储的session列表
	 * @return  session的列表
	 */
	public LinkedList<LetterSession> getSessionList()
	{
		// Unlike getSession this read is not synchronized. Writes still queued on the worker may
		// not be visible yet.
		return SocialLetterDB.getInstance().querySessions();
	}
	
	public synchronized LetterSession getSession(String userId)
	{
		return SocialLetterDB.getInstance().querySessionByUserId(userId);
	}
	
	public synchronized boolean saveSession(LetterSession session)
	{
		// A null session is rejected before any work is queued.
		if (session == null)
			return false;
		
		/**
		 * 不能直接使用，使用一个新的Session对象来操作，而不影响原来的Session
		 */
		final LetterSession session2 = session.clone();
		// The clone, not the caller's object, goes to the worker, so edits the caller makes after
		// this returns do not change what insertSession writes.
		TPAsyncOpration.shared().startWorkerThread(
				"async_operation_write_socialletter_db", session2,
				new TPAsyncOpration.IAsyncCallback() {
					@Override
					public Object asyncExecute(Object data) {
						if (data != null) {
							final LetterSession sessionParam = (LetterSession) data;
							SocialLetterDB.getInstance().insertSession(sessionParam);
						}
						return null;
					}
					
					@Override
					public void onExecuteComplete(long identify, long key,
							Object result) {
					}
				});
		return true;
	}
	
	/**
	 * 异步更新session的状态
	 * @param withUserId  会话对方的用户ID
	 * @param status      新的状态
	 * @return            是否已提交更新
	 */
	public synchronized boolean updateSessionStatus(String withUserId, int status)
	{
		if (withUserId == null)
			return false;
		
		// Parameters travel as strings in a map, and status is turned back into an int with
		// Integer.parseInt on the worker. For example, status 2 is sent as "2" and parsed back to
		// 2.
		HashMap<String,String> paramsMap = new HashMap<String, String>();
		paramsMap.put("userID", withUserId);
		paramsMap.put("status", String.valueOf(status));
		TPAsyncOpration.shared().startWorkerThread(
				"async_operation_write_socialletter_db", paramsMap,
				new TPAsyncOpration.IAsyncCallback() {
					@Override
					public Object asyncExecute(Object data) {
						if (data != null) {
							@SuppressWarnings("unchecked")
							final HashMap<String,String> paramsMapClone = (HashMap<String, String>) data;
							String userID = paramsMapClone.get("userID");
							int status = Integer.parseInt(paramsMapClone.get("status"));
							
							SocialLetterDB.getInstance().updateSessionStatus(userID, status);
						}
						return null;
					}
					
					@Override
					public void onExecuteComplete(long identify, long key,
							Object result) {
					}
				});
		return true;
	}
	
	/**
	 * 删除session
	 */
	public synchronized boolean deleteSession(String withUserId)
	{
		if (withUserId == null)
			return false;
		
		HashMap<String,String> paramsMap = new HashMap<String, String>();
		paramsMap.put("userID", withUserId);
		// Only the peer user id is sent; the delete runs later on the worker.
		TPAsyncOpration.shared().startWorkerThread(
				"async_operation_write_socialletter_db", paramsMap,
				new TPAsyncOpration.IAsyncCallback() {
					@Override
					public Object asyncExecute(Object data) {
						if (data != null) {
							@SuppressWarnings("unchecked")
							final HashMap<String,String> paramsMapClone = (HashMap<String, String>) data;
							String userID = paramsMapClone.get("userID");
							
							SocialLetterDB.getInstance().deleteSession(userID);
						}
						return null;
					}
					
					@Override
					public void onExecuteComplete(long identify, long key,
							Object result) {
					}
				});
		return true;
	}
	

	// message相关操作
	/**
	 * 获取与指定用户的所有消息
	 * @param withUser  会话对方的用户
	 * @return          消息列表
	 */
	public ArrayList<LetterMessage> getMessageList(SocialUserData withUser)
	{
		return SocialLetterDB.getInstance().queryMessages(withUser);
	}
	
	
	/**
	 * 复制消息列表
	 */
	public synchronized ArrayList<LetterMessage> cloneMessageList(ArrayList<LetterMessage> resouceList)
	{
		// A null source yields an empty list rather than null. Each element is replaced in the
		// result by its clone.
		ArrayList<LetterMessage> cloneList = new ArrayList<LetterMessage>();
		if (resouceList == null)
			return cloneList;
		
		for (LetterMessage message : resouceList)
		{
			cloneList.add(message.clone());
		}
		return cloneList;
	}
	
	/**
	 * 异步存储消息列表及其所属session
	 * @param messageList  要存储的消息列表
	 * @param session      消息所属的session
	 * @return             是否已提交存储
	 */
	public synchronized boolean saveMessages(ArrayList<LetterMessage> messageList, LetterSession session)
	{
		if (messageList == null || session == null)
			return false;
		
		/**
		 * 不能直接使用，使用一个新的对象来操作，而不影响原来的对象
		 */
		final ArrayList<LetterMessage> messageList2 = cloneMessageList(messageList);
		// The list and the session are both cloned before submission. They are packed into one map
		// under messageList and session, so insertMessages receives them together on the worker.
		final LetterSession session2 = session.clone();

		HashMap<String,Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("messageList", messageList2);
		paramsMap.put("session", session2);
		TPAsyncOpration.shared().startWorkerThread(
				"async_operation_write_socialletter_db", paramsMap,
				new TPAsyncOpration.IAsyncCallback() {
					@SuppressWarnings("unchecked")
					@Override
					public Object asyncExecute(Object data) {
						if (data != null) 
						{
							final HashMap<String,Object> paramsMapClone = (HashMap<String, Object>) data;
							ArrayList<LetterMessage> messageList = (ArrayList<LetterMessage>) paramsMapClone.get("messageList");
							LetterSession session = (LetterSession) paramsMapClone.get("session");
							SocialLetterDB.getInstance().insertMessages(messageList, session);
						}
						return null;
					}
					
					@Override
					public void onExecuteComplete(long identify, long key,
							Object result) {
					}
				});
		return true;
	}
	
	/**
	 * 增加单条消息
	 */
	public synchronized boolean saveMessage(LetterMessage message, LetterSession session)
	{
		if (message == null || session == null)
			return false;
		
		// Same pattern as saveMessages for a single message, with insertMessage called on the
		// worker.
		final LetterMessage message2 = message.clone();
		final LetterSession session2 = session.clone();

		HashMap<String,Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("message", message2);
		paramsMap.put("session", session2);
		TPAsyncOpration.shared().startWorkerThread(
				"async_operation_write_socialletter_db", paramsMap,
				new TPAsyncOpration.IAsyncCallback() {
					@SuppressWarnings("unchecked")
					@Override
					public Object asyncExecute(Object data) {
						if (data != null) 
						{
							final HashMap<String,Object> paramsMapClone = (HashMap<String, Object>) data;
							LetterMessage message = (LetterMessage) paramsMapClone.get("message");
							LetterSession session = (LetterSession) paramsMapClone.get("session");
							SocialLetterDB.getInstance().insertMessage(message, session);
						}
						return null;
					}
					
					@Override
					public void onExecuteComplete(long identify, long key,
							Object result) {
					}
				});
		return true;
	}
	
	public synchronized boolean updateMessageId(String oldMsgId, String newMsgId)
	{
		// Both ids are submitted as given, even when null, and this method always returns true.
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("oldMsgID", oldMsgId);
		paramsMap.put("newMsgID", newMsgId);
		TPAsyncOpration.shared().startWorkerThread(
				"async_operation_write_socialletter_db", paramsMap,
				new TPAsyncOpration.IAsyncCallback() {
					@Override
					public Object asyncExecute(Object data) {
						if (data != null) 
						{
							@SuppressWarnings("unchecked")
							final HashMap<String,String> paramsMapClone = (HashMap<String, String>) data;
							String oldMsgId = paramsMapClone.get("oldMsgID");
							String newMsgId = paramsMapClone.get("newMsgID");
							// The id change is applied on the worker in the database only;
							// LetterMessage objects held in memory keep their old id.
							SocialLetterDB.getInstance().updateMessageId(oldMsgId, newMsgId);
						}
						return null;
					}
					
					@Override
					public void onExecuteComplete(long identify, long key,
							Object result) {
					}
				});
		return true;
	}
}
