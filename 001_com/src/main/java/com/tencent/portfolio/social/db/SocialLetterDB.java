/*
 * Stores a user's private-letter sessions and their messages in a per-user SQLite file, reached
 * through one shared instance. openUserDatabase must run first: it closes the previous helper and
 * opens the given user's file into the static sDatabase, which every query and write then uses;
 * while it is null, most methods return an empty result or false. Sessions live in the session
 * table, one row per peer user ID, and messages live in lettermessage, keyed by msg_id and linked
 * to the peer by with_user_id. Writing messages also replaces the peer's session row in the same
 * transaction, and deleting a session removes its messages in the same transaction. Database
 * errors in the public methods are logged and turned into empty results or false rather than
 * thrown.
 */
package com.tencent.portfolio.social.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.social.data.LetterMessage;
import com.tencent.portfolio.social.data.LetterSession;
import com.tencent.portfolio.social.data.SocialUserData;

import java.util.ArrayList;
import java.util.LinkedList;

public class SocialLetterDB {
	/**
	 * Log tag passed to every QLog.dd call in this class.
	 */
	private static final String DIANA_SOCIAL_LETTER_DB = "diana_social_letter_db";

	/**
	 * Schema version handed to SocailLetterDBbOpenHelper; the constructor sets it to 1 and nothing
	 * here changes it.
	 */
	private int mDbVersion;

	/** 数据库对象 **/
	private static SQLiteDatabase sDatabase;
	/**
	 * Helper for the file that is open now; openUserDatabase closes and replaces it whenever the
	 * user changes.
	 */
	private SocailLetterDBbOpenHelper mOpenHelper;
	/**
	 * Base file name; the full name is sUserPrefix followed by this.
	 */
	private static String sDbName = "socialletter.db";
    /**
     * ID of the user whose file is open, or empty when none is; openUserDatabase compares against
     * it to avoid reopening.
     */
    private static String sUserPrefix = "";

	private static SocialLetterDB sInstance;

	private SocialLetterDB() {
		this.mDbVersion = 1;
	}

	/**
	 * Creates the instance on the first call and returns that same one afterwards; the database
	 * opened through it is static, so all callers share it.
	 */
	public static SocialLetterDB getInstance() {
		if (sInstance == null)
			sInstance = new SocialLetterDB();
		return sInstance;
	}

	/**
	 * Each user gets a separate database file named by prefixing the user ID, e.g. "123" opens
	 * "123socialletter.db". A null or empty ID leaves the current database open. Passing the same
	 * ID again does not reopen anything. The previous user's database is closed first, so a failed
	 * open leaves no database open and the same ID is tried again on the next call.
	 */
	public synchronized void openUserDatabase(String userID) {
        if((userID == null) || TextUtils.isEmpty(userID))
        {
            return;
        }
        // The prefix is set before the open is attempted and cleared again after a failed open,
        // so the same ID is retried.
        if(!SocialLetterDB.sUserPrefix.equals(userID)) {
            SocialLetterDB.sUserPrefix = userID;
            // Closing the old helper and clearing both references before the new open means that
            // if the open throws, later calls see a null database, not the previous user's data.
            if (this.mOpenHelper != null) {
                this.mOpenHelper.close();
            }
            this.mOpenHelper = null;
            this.sDatabase = null;
            try {
                this.mOpenHelper = new SocailLetterDBbOpenHelper(PConfigurationCore.sApplicationContext, SocialLetterDB.sUserPrefix + this.sDbName);
                // On the first open of this user's file, the helper's onCreate builds both tables
                // and their indexes.
                this.sDatabase = this.mOpenHelper.getWritableDatabase();
            } catch (Exception e) {
                SocialLetterDB.sUserPrefix = "";
                QLog.dd(DIANA_SOCIAL_LETTER_DB, "openUserDatabase fail" + e.toString());
            }
        }
	}

	// =====================================对会话的CRUD======================================

	/**
	 * 获取所有会话列表
	 * 
	 * @return
	 */
	public LinkedList<LetterSession> querySessions() {
		LinkedList<LetterSession> sessionList = new LinkedList<LetterSession>();

		// Rows flagged is_deleted = 1, which deleteSession keeps for shielded peers, are filtered
		// out, and the list is newest row first.
		StringBuffer sb = new StringBuffer();
		sb.append("select * from ").append("session").append(" where ")
				.append("is_deleted").append(" = '0'")
				.append(" order by _id desc ");// 按ID倒叙排列
		if (this.sDatabase != null) {
			Cursor cursor = null;
			try {
				long start = System.currentTimeMillis();
				QLog.dd(DIANA_SOCIAL_LETTER_DB, "queryAllSession begin--" + String.valueOf(start));
				cursor = this.sDatabase.rawQuery(sb.toString(), null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						LetterSession s = new LetterSession();
						s.mWithUser = new SocialUserData();
						// Column indexes are looked up by name for each row, so the reads do not
						// depend on column order in the table.
						String userid = cursor.getString(cursor.getColumnIndex("with_userid"));
						String username = cursor.getString(cursor.getColumnIndex("with_username"));
						String userimage = cursor.getString(cursor.getColumnIndex("with_userimage"));
						int usertype = cursor.getInt(cursor.getColumnIndex("with_usertype"));
						String userdesc = cursor.getString(cursor.getColumnIndex("with_userdesc"));

						s.mWithUser.mUserID = userid;
						s.mWithUser.mUserName = username;
						s.mWithUser.mUserImageLink = userimage;
						s.mWithUser.mUserType = usertype;
						s.mWithUser.mUserDesc = userdesc;

						String lastmsg = cursor.getString(cursor.getColumnIndex("last_content"));
						String upddatetime = cursor.getString(cursor.getColumnIndex("update_at"));
						s.setLastMsg(lastmsg, upddatetime);
						s.mStatus = cursor.getInt(cursor.getColumnIndex("status"));
						// isrelyed is compared as text, so only a stored 1 counts as replied.
						s.mIsReplyed = "1".equals(cursor.getString(cursor.getColumnIndex("isrelyed")));

						sessionList.add(s);
					}
					long finish = System.currentTimeMillis();
					QLog.dd(DIANA_SOCIAL_LETTER_DB, "queryAllSession end-begin-" + String.valueOf(finish - start));
				}
			} catch (Exception e) {
				// On any error the sessions read so far are still returned, so a failure partway
				// through the scan gives a partial list.
				QLog.dd(DIANA_SOCIAL_LETTER_DB, "queryAllSession fail" + e.toString());
			} finally {
				try {
					if (cursor != null)
						cursor.close();
				} catch (Exception e) {
					QLog.dd(DIANA_SOCIAL_LETTER_DB, "cursor close: " + e);
				}
			}

		}

		return sessionList;
	}

	/**
	 * Always returns a new LetterSession; mWithUser and the other fields are filled only when a
	 * row exists for userID, and the unique with_userid index lets the loop run at most once.
	 * Unlike querySessions, this lookup ignores is_deleted, so a row kept only to remember a
	 * shield is still returned.
	 */
	public synchronized LetterSession querySessionByUserId(String userID) {
		LetterSession session = new LetterSession();
		if (userID == null)
			return session;

		StringBuffer sb = new StringBuffer();
		sb.append("select * from ").append("session").append(" where ")
				.append("with_userid").append(" =").append("?");

		if (this.sDatabase != null) {
			Cursor cursor = null;
			try {
				cursor = this.sDatabase.rawQuery(sb.toString(), new String[] { userID });
				if (cursor != null) {
					while (cursor.moveToNext()) {
						session.mWithUser = new SocialUserData();
						String userid = cursor.getString(cursor.getColumnIndex("with_userid"));
						String username = cursor.getString(cursor.getColumnIndex("with_username"));
						String userimage = cursor.getString(cursor.getColumnIndex("with_userimage"));
						int usertype = cursor.getInt(cursor.getColumnIndex("with_usertype"));
						String userdesc = cursor.getString(cursor.getColumnIndex("with_userdesc"));

						session.mWithUser.mUserID = userid;
						session.mWithUser.mUserName = username;
						session.mWithUser.mUserImageLink = userimage;
						session.mWithUser.mUserType = usertype;
						session.mWithUser.mUserDesc = userdesc;

						String lastmsg = cursor.getString(cursor.getColumnIndex("last_content"));
						String upddatetime = cursor.getString(cursor.getColumnIndex("update_at"));
						session.setLastMsg(lastmsg, upddatetime);
						session.mStatus = cursor.getInt(cursor.getColumnIndex("status"));
						session.mIsReplyed = "1".equals(cursor.getString(cursor.getColumnIndex("isrelyed")));
					}
				}
			} catch (Exception e) {
				QLog.dd(DIANA_SOCIAL_LETTER_DB, "getLetterSession fail" + e.toString());
			} finally {
				try {
					if (cursor != null)
						cursor.close();
				} catch (Exception e) {
					QLog.dd(DIANA_SOCIAL_LETTER_DB, "cursor close: " + e);
				}
			}
		}
		return session;
	}

	/**
	 * 插入会话记录
	 * 
	 * @param session
	 */
	public synchronized boolean insertSession(LetterSession session) {
		if ((session == null) || (session.mWithUser == null))
			return false;

		ContentValues values = new ContentValues();
		LetterSessionColumns.toContentValues(session, values);
		if (this.sDatabase != null) {
			try {
				// SQLiteDatabase.insert reports a failure such as a second row for the same
				// with_userid by returning -1 instead of throwing, so true means only that no
				// exception occurred; replaceSession is the path that overwrites an existing peer
				// row.
				this.sDatabase.insert("session", null, values);
				return true;
			} catch (Exception e) {
				QLog.dd(DIANA_SOCIAL_LETTER_DB, "insertSession fail" + e.toString());
			}
		}
		return false;
	}

	/**
	 * 更新会话列表中，某一个会话的状态
	 * 
	 * @param userID
	 * @param status
	 * @return
	 */
	public synchronized boolean updateSessionStatus(String userID, int status) {
		if (userID == null)
			return false;
		ContentValues cv = new ContentValues();
		String where = "with_userid" + " = ?";
		String[] who = new String[] { userID };

		cv.put("status", status);

		if (this.sDatabase != null) {
			try {
				// Setting status back to 0 on a session that deleteSession only flagged as deleted
				// removes the row outright, because the row was kept only to hold status 1; every
				// other case just writes the new status.
				if (status == 0 && this.isSessionDeleted(userID)) { // 会话已标记删除时直接删除记录
					this.sDatabase.delete("session", where, who);
				} else {
					this.sDatabase.update("session", cv, where, who);
				}
				// True is returned even when no row matches userID.
				return true;
			} catch (Exception e) {
				QLog.dd(DIANA_SOCIAL_LETTER_DB, "updateSessionStatus fail" + e.toString());
			}
		}
		return false;
	}

	/**
	 * 替换会话记录
	 * 
	 * @param sessionORG
	 */
	private synchronized boolean replaceSession(LetterSession sessionORG) {
		// Called only from the transactions in insertMessages and insertMessage, so the session
		// write commits or rolls back with the messages.
		if ((sessionORG == null) || (sessionORG.mWithUser == null))
			return false;
		LetterSession session = sessionORG.clone();
		ContentValues values = new ContentValues();
		LetterSessionColumns.toContentValues(session, values);
		if (this.sDatabase != null) {
			try {
				// REPLACE settles a clash on the unique with_userid index by dropping the old row
				// and inserting this one, so each peer keeps a single session row.
				this.sDatabase.replace("session", null, values);
				return true;
			} catch (Exception e) {
				QLog.dd(DIANA_SOCIAL_LETTER_DB, "replaceSession fail" + e.toString());
			}
		}
		return false;
	}

	/**
	 * 删除会话
	 * 
	 * @param userID
	 */
	public synchronized boolean deleteSession(String userID) {
		if (userID == null)
			return false;

		boolean isUpdated = false;
		// Returns false without touching anything when no session row exists for userID.
		if (this.isSessionExist(userID) && this.sDatabase != null) {
			try {
				// 开启事务
				this.sDatabase.beginTransaction();
				// 进行数据库访问的操作

				if (this.isSessionShielded(userID)) {
					// A shielded peer's row is kept but flagged deleted and not replied, so
					// querySessions hides it while isSessionShielded still reads status 1; a row
					// that is not shielded is removed.
					ContentValues cv = new ContentValues();
					cv.put("is_deleted", "1");
					cv.put("isrelyed", "0");
					this.sDatabase.update("session", cv, "with_userid" + " = ?", new String[] { userID });
					isUpdated = true;
				} else
					this.sDatabase.delete("session", "with_userid" + " = ?", new String[] { userID });

				// 删除该会话下面的消息记录
				this.deleteMessagesByUserId(userID);

				// 事务执行成功
				this.sDatabase.setTransactionSuccessful();
				return true;
			} catch (Exception e) {
				QLog.dd(DIANA_SOCIAL_LETTER_DB, "deleteSession fail" + e.toString());
			} finally {
				try {
					// 结束事务
					this.sDatabase.endTransaction();
				} catch (Exception e) {
					QLog.dd(DIANA_SOCIAL_LETTER_DB, "endTransaction exception: " + e);
				}
			}
		}

		return isUpdated;
	}

	/**
	 * Counts every row for userID, including rows flagged is_deleted, so a flagged shielded
	 * session still counts as existing.
	 */
	private synchronized boolean isSessionExist(String userID) {
		if (userID == null)
			return false;

		boolean isExist = false;
		StringBuffer sb = new StringBuffer();
		sb.append("select * from ").append("session").append(" where ").append("with_userid").append(" = ")
				.append("?");
		Cursor cursor = null;
		try {
			if (this.sDatabase != null) {
				cursor = this.sDatabase.rawQuery(sb.toString(), new String[] { userID });
				if (cursor != null) {
					int counts = cursor.getCount();
					if (counts > 0) {
						isExist = true;
					}
				}
			}
		} catch (Exception e) {
			QLog.dd(DIANA_SOCIAL_LETTER_DB, "isSesssionExist fail" + e.toString());
		} finally {
			try {
				if (cursor != null)
					cursor.close();
			} catch (Exception e) {
				QLog.dd(DIANA_SOCIAL_LETTER_DB, "cursor close: " + e);
			}
		}
		return isExist;
	}

	/**
	 * 判断会话是否已被屏蔽
	 * 
	 * @param userID
	 * @return
	 */
	private synchronized boolean isSessionShielded(String userID) {
		if (userID == null)
			return false;

		boolean isShielded = false;
		StringBuffer sb = new StringBuffer();
		sb.append("select ").append("status").append(" from ").append("session").append(" where ")
				.append("with_userid").append(" = ").append("?");
		Cursor cursor = null;
		try {
			if (this.sDatabase != null) {
				// Only the first matching row is read; status 1 means shielded, while any other
				// value, a NULL that reads as 0, or no row gives false.
				cursor = this.sDatabase.rawQuery(sb.toString(), new String[] { userID });
				if (cursor != null) {
					if (cursor.moveToNext()) {
						int status = cursor.getInt(0);
						if (status == 1) {
							isShielded = true;
						}
					}
				}
			}
		} catch (Exception e) {
			QLog.dd(DIANA_SOCIAL_LETTER_DB, "isSesssionStatusShield fail" + e.toString());
		} finally {
			try {
				if (cursor != null)
					cursor.close();
			} catch (Exception e) {
				QLog.dd(DIANA_SOCIAL_LETTER_DB, "cursor close: " + e);
			}
		}

		return isShielded;
	}

	/**
	 * 判断会话是否已被标记删除
	 * 
	 * @param userID
	 * @return
	 */
	private synchronized boolean isSessionDeleted(String userID) {
		if (userID == null)
			return false;

		boolean isDeleted = false;
		StringBuffer sb = new StringBuffer();
		sb.append("select ").append("is_deleted").append(" from ").append("session").append(" where ")
				.append("with_userid").append(" = ").append("?");
		Cursor cursor = null;
		try {
			if (this.sDatabase != null) {
				// A value of 1 means deleteSession flagged the row; no row, a NULL that reads as
				// 0, or any other value gives false.
				cursor = this.sDatabase.rawQuery(sb.toString(), new String[] { userID });
				if (cursor != null) {
					if (cursor.moveToNext()) {
						int deleted = cursor.getInt(0);
						if (deleted == 1) {
							isDeleted = true;
						}
					}
				}
			}
		} catch (Exception e) {
			QLog.dd(DIANA_SOCIAL_LETTER_DB, "isSesssionStatusDeleted fail" + e.toString());
		} finally {
			try {
				if (cursor != null)
					cursor.close();
			} catch (Exception e) {
				QLog.dd(DIANA_SOCIAL_LETTER_DB, "cursor close: " + e);
			}
		}

		return isDeleted;
	}

	// =====================================对消息的CRUD======================================
	public ArrayList<LetterMessage> queryMessages(SocialUserData withUser) {
		ArrayList<LetterMessage> list = new ArrayList<LetterMessage>();

		if (withUser == null)
			return list;
		String mUserID = withUser.mUserID;
		StringBuffer sb = new StringBuffer();
		// Sorting by _id ascending returns the messages in the order they were stored.
		sb.append("select * from ").append("lettermessage").append(" where ").append("with_user_id").append(" = ")
				.append("?")
				.append(" order by _id ");// 按ID从小到大排列

		Cursor cursor = null;
		try {
			if (this.sDatabase != null) {
				long start = System.currentTimeMillis();
				QLog.dd(DIANA_SOCIAL_LETTER_DB, "begin--" + String.valueOf(start));
				// String.valueOf turns a null mUserID into the text "null", so the query then
				// matches only a peer stored under that text.
				cursor = this.sDatabase.rawQuery(sb.toString(), new String[] { String.valueOf(mUserID) });
				if (cursor != null) {
					while (cursor.moveToNext()) {
						LetterMessage msg = new LetterMessage();
						msg.mMsgID = cursor.getString(cursor.getColumnIndex("msg_id"));

						msg.mWithUser = withUser;// 直接使用请求的对象
						// Only the sender ID is read from the row; both user objects come from the
						// caller or from getMyselfSocialUserData, not from stored columns.
						String fromUserId = cursor.getString(cursor.getColumnIndex("from_user_id"));

						// 根据发送者ID判断消息来源
						if (mUserID != null && mUserID.equals(fromUserId))
							msg.mFromUser = withUser;
						else
							msg.mFromUser = SocialUserData.getMyselfSocialUserData();
						msg.mContent = cursor.getString(cursor.getColumnIndex("content"));
						msg.mCreateTime = cursor.getString(cursor.getColumnIndex("create_at"));
						msg.mUpdateTime = cursor.getString(cursor.getColumnIndex("update_at"));
						// is_showtime is compared as text, so only a stored 1 sets mIsShowTime.
						msg.mIsShowTime = "1".equals(cursor.getString(cursor.getColumnIndex("is_showtime")));

						list.add(msg);
					}
				}
				long finish = System.currentTimeMillis();
				QLog.dd(DIANA_SOCIAL_LETTER_DB, "end-begin-" + String.valueOf(finish - start));
			}
		} catch (Exception e) {
			// On error the messages read so far are still returned.
			QLog.dd(DIANA_SOCIAL_LETTER_DB, "queryAllMessageBySession fail" + e.toString());
		} finally {
			try {
				if (cursor != null)
					cursor.close();
			} catch (Exception e) {
				QLog.dd(DIANA_SOCIAL_LETTER_DB, "cursor close: " + e);
			}
		}

		return list;
	}

	/**
	 * 批量插入消息列表
	 * 
	 * @param msgList
	 */
	public synchronized boolean insertMessages(ArrayList<LetterMessage> msgList, LetterSession session) {

		// A null list is rejected, but an empty list still runs replaceSession and commits.
		if (msgList == null) {
			return false;
		}

		// Messages are written as multi-row statements of the form INSERT INTO lettermessage(...)
		// select ... union all select ..., which avoids one statement per row. For example, three
		// messages produce one statement with two " union all " joins. UNION ALL keeps every row
		// in message order.
		StringBuilder insertmessages = new StringBuilder(51200);
		if (this.sDatabase != null) {
			try {
				// 开启事务
				this.sDatabase.beginTransaction();

				int size = msgList.size();
				for (int i = 0; i < size; i++) {

					if (insertmessages.length() == 0) {
						insertmessages.append("INSERT INTO ");
						insertmessages.append("lettermessage(");
						insertmessages.append("msg_id,");
						insertmessages.append("with_user_id,");
						insertmessages.append("from_user_id,");
						insertmessages.append("content,");
						insertmessages.append("create_at,");
						insertmessages.append("update_at,");
						insertmessages.append("is_showtime)");
					}
					LetterMessage msg = msgList.get(i);
					// Each value is embedded as a quoted literal, so single quotes are doubled:
					// O'Neil becomes 'O''Neil'. String.valueOf turns a null ID or time into the
					// text "null".
					String msgID = String.valueOf(msg.mMsgID).replace("'", "''");
					String withuserID = String.valueOf(msg.mWithUser != null ? msg.mWithUser.mUserID : "").replace("'", "''");
					String fromuserID = String.valueOf(msg.mFromUser != null ? msg.mFromUser.mUserID : "").replace("'", "''");
					// mContent is not passed through String.valueOf, so a null content throws
					// here; the catch logs it and the rollback leaves nothing written.
					String content = msg.mContent.replace("'", "''");
					String createtime = String.valueOf(msg.mCreateTime).replace("'", "''");
					String updatetime = String.valueOf(msg.mUpdateTime).replace("'", "''");
					// is_showtime is written as the quoted text '1' or '0'.
					int isshowtime = msg.mIsShowTime ? 1 : 0;

					insertmessages.append("select '" + msgID + "',");
					insertmessages.append("'" + withuserID + "',");
					insertmessages.append("'" + fromuserID + "',");
					insertmessages.append("'" + content + "',");
					insertmessages.append("'" + createtime + "',");
					insertmessages.append("'" + updatetime + "',");
					insertmessages.append("'" + isshowtime + "'");

					// A statement runs after the last message or once its text reaches 40 * 1024 =
					// 40960 characters, which keeps each statement bounded. For example, if the
					// text passes 40960 characters at message 120 of 300, messages 1 to 120 run
					// together, and message 121 starts a new INSERT INTO header because the
					// builder was emptied.
					if (i != size - 1 && insertmessages.length() < 1024 * 40) {
						insertmessages.append(" union all ");
					} else {
						//批量插入
						this.sDatabase.execSQL(insertmessages.toString());
						insertmessages.setLength(0);
					}

				}

				// 插入session
				this.replaceSession(session);

				// 事务执行成功
				this.sDatabase.setTransactionSuccessful();
				return true;
			} catch (Exception e) {
				QLog.dd(DIANA_SOCIAL_LETTER_DB, "insertMsgList fail" + e.toString());

			} finally {
				try {
					// 结束事务
					this.sDatabase.endTransaction();
				} catch (Exception e) {
					QLog.dd(DIANA_SOCIAL_LETTER_DB, "endTransaction exception: " + e);
				}
			}
		}

		return false;
	}

	/**
	 * 单条数据插入数据库
	 * 
	 * @param msg
	 * @param session
	 * @return
	 */
	public synchronized boolean insertMessage(LetterMessage msg, LetterSession session) {
		if ((msg == null) || (session == null))
			return false;

		ContentValues values = new ContentValues();
		LetterMessageColumns.toContentValues(msg, values);
		if (this.sDatabase != null) {
			try {
				// 开启事务
				this.sDatabase.beginTransaction();
				// insert returns -1 instead of throwing on a duplicate msg_id, so the session row
				// is still replaced and true is returned.
				this.sDatabase.insert("lettermessage", null, values);

				this.replaceSession(session);

				// 事务执行成功
				this.sDatabase.setTransactionSuccessful();
				return true;
			} catch (Exception e) {
				QLog.dd(DIANA_SOCIAL_LETTER_DB, "insertMsg fail" + e.toString());
			} finally {
				try {
					// 结束事务
					this.sDatabase.endTransaction();
				} catch (Exception e) {
					QLog.dd(DIANA_SOCIAL_LETTER_DB, "endTransaction exception: " + e);
				}
			}
		}
		return false;
	}

	/**
	 * 
	 * 更新消息的MSGID
	 * 
	 * @param oldMsgID
	 * @param newMsgID
	 * @return
	 */
	public synchronized boolean updateMessageId(String oldMsgID, String newMsgID) {

		if (oldMsgID == null || newMsgID == null)
			return false;

		try {
			// If oldMsgID is not stored, or no database is open, nothing changes and true is
			// returned.
			if (this.isMessageExist(oldMsgID)) {
				ContentValues cv = new ContentValues();
				String where = "msg_id" + " = ?";
				String[] who = new String[] { oldMsgID };
				cv.put("msg_id", newMsgID);
				// Because of the unique msg_id index, update throws when newMsgID already belongs
				// to another message; the exception is caught and false is returned.
				this.sDatabase.update("lettermessage", cv, where, who);
			}
		} catch (Exception e) {
			QLog.dd(DIANA_SOCIAL_LETTER_DB, "updateMsgID fail" + e.toString());
			return false;
		}

		return true;
	}

	/**
	 * 删除一个会话下的所有消息
	 * 
	 * @param userID
	 * @return
	 */
	private synchronized boolean deleteMessagesByUserId(String userID) {
		if (userID == null)
			return false;

		// Once userID is non-null this always returns true, whether or not rows existed; a delete
		// error is caught and logged here, so it never reaches deleteSession's catch.
		if (this.isUserMessageExist(userID)) {
			try {
				String where = "with_user_id" + " = ?";
				String[] who = new String[] { userID };
				if (this.sDatabase != null)
					this.sDatabase.delete("lettermessage", where, who);
				return true;
			} catch (Exception e) {
				QLog.dd(DIANA_SOCIAL_LETTER_DB, "deleteMessageByUserID fail" + e.toString());
			}
		}

		return true;
	}

	/**
	 * 判断某条消息是否存在
	 * 
	 * @param msgID
	 * @return
	 */
	private synchronized boolean isMessageExist(String msgID) {
		if (msgID == null)
			return false;

		boolean isExist = false;
		StringBuffer sb = new StringBuffer();
		sb.append("select * from ").append("lettermessage").append(" where ").append("msg_id").append(" = ")
				.append("?");
		Cursor cursor = null;
		try {
			if (this.sDatabase != null) {
				// Existence is judged by the cursor's row count, which the unique msg_id index
				// keeps at 0 or 1.
				cursor = this.sDatabase.rawQuery(sb.toString(), new String[] { msgID });
				if (cursor != null) {
					int counts = cursor.getCount();
					if (counts > 0) {
						isExist = true;
					}
				}
			}
		} catch (Exception e) {
			QLog.dd(DIANA_SOCIAL_LETTER_DB, "isMsgExist fail" + e.toString());
		} finally {
			try {
				if (cursor != null)
					cursor.close();
			} catch (Exception e) {
				QLog.dd(DIANA_SOCIAL_LETTER_DB, "cursor close: " + e);
			}
		}
		return isExist;
	}

	/**
	 * 判断某一个会话的消息是否存在
	 * 
	 * @param userID
	 * @return
	 */
	private synchronized boolean isUserMessageExist(String userID) {
		if (userID == null)
			return false;

		boolean isExist = false;
		StringBuffer sb = new StringBuffer();
		sb.append("select * from ").append("lettermessage").append(" where ").append("with_user_id").append(" = ")
				.append("?");

		Cursor cursor = null;
		try {
			if (this.sDatabase != null) {
				// Any count above 0 means the peer has stored messages.
				cursor = this.sDatabase.rawQuery(sb.toString(), new String[] { userID });
				if (cursor != null) {
					int counts = cursor.getCount();
					if (counts > 0) {
						isExist = true;
					}
				}
			}
		} catch (Exception e) {
			QLog.dd(DIANA_SOCIAL_LETTER_DB, "isUserMsgExist fail" + e.toString());
		} finally {
			try {
				if (cursor != null)
					cursor.close();
			} catch (Exception e) {
				QLog.dd(DIANA_SOCIAL_LETTER_DB, "cursor close: " + e);
			}
		}

		return isExist;
	}

	/**
	 * An inner class, so the constructor can read the outer mDbVersion.
	 */
	private class SocailLetterDBbOpenHelper extends SQLiteOpenHelper {

		public SocailLetterDBbOpenHelper(final Context context, String dbName) {
			// SQLiteOpenHelper calls onCreate when the file is new and onUpgrade when the stored
			// version is lower than mDbVersion.
			super(context, dbName, null, SocialLetterDB.this.mDbVersion);
		}

		private StringBuffer mSessionTableSql = new StringBuffer().append("CREATE TABLE IF NOT EXISTS ").append("session").append("(")
				.append(" _id INTEGER PRIMARY KEY AUTOINCREMENT" + ",").append("with_userid" + " VARCHAR NOT NULL,")
				.append("with_username" + " VARCHAR,").append("with_userimage" + " VARCHAR,")
				.append("with_usertype" + " INTEGER,").append("with_userdesc" + " VARCHAR,")
				.append("last_content" + " VARCHAR,").append("update_at" + " VARCHAR,")
				.append("status" + " INTEGER,").append("isrelyed" + " INTEGER,")
				.append("is_deleted" + " INTEGER);");

		/**
		 * Unique index on the peer ID, giving session one row per peer; replaceSession's REPLACE
		 * and the single-row loop in querySessionByUserId depend on it.
		 */
		private StringBuffer mSessionIndexSql = new StringBuffer().append("CREATE UNIQUE INDEX ").append("with_userid")
				.append(" ON ").append("session")
				.append("(").append("with_userid")
				.append(")");

		private StringBuffer mMessageTableSql = new StringBuffer().append("CREATE TABLE IF NOT EXISTS ").append("lettermessage").append("(")
				.append(" _id INTEGER PRIMARY KEY AUTOINCREMENT" + ",").append("msg_id" + " VARCHAR NOT NULL,")
				.append("with_user_id" + " VARCHAR,").append("from_user_id" + " VARCHAR,")
				.append("content" + " VARCHAR,").append("create_at" + " VARCHAR,")
				.append("update_at" + " VARCHAR,").append("is_showtime" + " INTEGER);");

		/**
		 * Unique msg_id index, so a repeated message ID is a constraint error for execSQL and
		 * update.
		 */
		private StringBuffer mMessageMsgIdIndexSql = new StringBuffer().append("CREATE UNIQUE INDEX ").append("msg_id").append(" ON ")
				.append("lettermessage").append("(")
				.append("msg_id")
				.append(")");

		/**
		 * Non-unique index for loading and deleting a peer's messages by with_user_id.
		 */
		private StringBuffer mMessageUserIndexSql = new StringBuffer().append("CREATE  INDEX ").append("with_user_id").append(" ON ")
				.append("lettermessage")
				.append("(").append("with_user_id")
				.append(")");

		/**
		 * Non-unique index on the creation time column.
		 */
		private StringBuffer mMessageCreateIndexSql = new StringBuffer().append("CREATE  INDEX ").append("create_at").append(" ON ")
				.append("lettermessage")
				.append("(").append("create_at")
				.append(")");

		@Override
		public void onCreate(SQLiteDatabase db) {
			if (db != null) {
				try {
					// Each table is created before its indexes; if one statement throws
					// SQLException, the remaining ones are skipped and the error is only logged.
					db.execSQL(this.mSessionTableSql.toString());
					db.execSQL(this.mSessionIndexSql.toString());

					db.execSQL(this.mMessageTableSql.toString());
					db.execSQL(this.mMessageMsgIdIndexSql.toString());
					db.execSQL(this.mMessageUserIndexSql.toString());
					db.execSQL(this.mMessageCreateIndexSql.toString());
				} catch (SQLException e) {
					QLog.dd(DIANA_SOCIAL_LETTER_DB, "SocailLetterDBbOpenHelper SQLException onCreate fail" + e.toString());
				}
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
